/*
 * Single callback handing a string-keyed DataMap and two boolean flags onward.
 */
package com.my.freight.listener;

import com.my.freight.common.bean.DataMap;

/**
 * 宿主 Activity 把加载到的认证数据交给页面显示
 */
public interface DataLoadListener {
    void onDataLoaded(DataMap<String, Object> data, boolean first, boolean second);
}
