/* Stand-in for the freight-tracking SDK's com.hdgq.locationlib.listener.OnResultListener (called on the caller's thread). */
package com.hdgq.locationlib.listener;

import com.hdgq.locationlib.entity.ShippingNoteInfo;

import java.util.List;

public interface OnResultListener {
    void onSuccess(List<ShippingNoteInfo> notes);
    void onFailure(String errorCode, String errorMsg);
}
