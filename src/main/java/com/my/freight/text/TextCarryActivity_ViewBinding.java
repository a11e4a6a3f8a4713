package com.my.freight.text;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.my.freight.R;

import d.c.c_2;

/**
 * Assigns TextCarryActivity's bound view field and clears it again.
 */
public class TextCarryActivity_ViewBinding implements Unbinder {
  public TextCarryActivity target;

  public TextCarryActivity_ViewBinding(TextCarryActivity target, View source) {
    this.target = target;

    target.mRecyclerView = c_2.b(source, R.id.rcy_selectcar, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void a() {
    TextCarryActivity target = this.target;
    // A second call throws, since the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
