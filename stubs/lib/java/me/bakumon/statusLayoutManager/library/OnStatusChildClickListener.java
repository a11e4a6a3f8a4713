/* Stand-in for StatusLayoutManager me.bakumon.statusLayoutManager.library.OnStatusChildClickListener. */
package me.bakumon.statusLayoutManager.library;

import android.view.View;

public interface OnStatusChildClickListener {
    void onEmptyChildClick(View view);
    void onErrorChildClick(View view);
    /** Default so that implementers without custom status views (e.g. BaseFragment) need not write it. */
    default void onCustomerChildClick(View view) { }
}
