/*
 * Assigns OilRecordActivity's six view fields from views found by id under the source view, and
 * clears them again when unbound.
 */
package com.my.freight.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.my.freight.R;
import com.my.freight.common.view.MySmartRefreshLayout;

public class OilRecordActivity_ViewBinding implements Unbinder {
  public OilRecordActivity target;

  public OilRecordActivity_ViewBinding(OilRecordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class; the quoted string names the field in that error.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tabLayout'", TabLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
    target.mExchangeNum = Utils.findRequiredViewAsType(source, R.id.tv_exchange_num, "field 'mExchangeNum'", TextView.class);
    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.ivFilter, "field 'ivFilter'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    OilRecordActivity target = this.target;
    // unbind can run only once per binding; a second call throws because target was already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so this binding no longer points at
    // the activity.
    this.target = null;

    target.tabLayout = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mExchangeNum = null;
    target.ivFilter = null;
    target.etSearch = null;
  }
}
