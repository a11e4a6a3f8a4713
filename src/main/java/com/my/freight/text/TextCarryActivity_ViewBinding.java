/*
 * Butter Knife binding for TextCarryActivity: the constructor finds the RecyclerView in source and
 * assigns it to the target's field, and unbind clears that field again.
 */
package com.my.freight.text;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.my.freight.R;

import butterknife.internal.Utils;

public class TextCarryActivity_ViewBinding implements Unbinder {
  public TextCarryActivity target;

  public TextCarryActivity_ViewBinding(TextCarryActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_selectcar, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TextCarryActivity target = this.target;
    // unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
