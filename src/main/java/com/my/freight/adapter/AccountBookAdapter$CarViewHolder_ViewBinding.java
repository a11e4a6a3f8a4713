/*
 * Fills each view field of AccountBookAdapter.CarViewHolder by finding its id in the row view with
 * a type check, and nulls the fields again in unbind. Most of its ids also appear in the order
 * holder's binding, plus tv_edit_plan, so both row layouts share ids such as tv_plan_number and
 * rl_order_item. The holder's constructor reaches this class through ButterKnife.bind.
 */
package com.my.freight.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.freight.R;
import com.my.freight.common.view.BoldTextView;
import com.my.freight.common.view.MarqueeText;

public class AccountBookAdapter$CarViewHolder_ViewBinding implements Unbinder {

     /**
      * Set to null in unbind, which is how a repeated unbind is detected.
      */
     public AccountBookAdapter.CarViewHolder target;

     public AccountBookAdapter$CarViewHolder_ViewBinding(AccountBookAdapter.CarViewHolder target, View view) {
          this.target = target;

          // Any id missing from item_account_book2, the layout inflated for this holder, or bound
          // there to a view of another class makes this constructor throw, naming the quoted
          // field.
          target.mTvPlanNumber = Utils.findRequiredViewAsType(view, R.id.tv_plan_number, "field 'mTvPlanNumber'", TextView.class);
          target.mTvFirstCarCode = Utils.findRequiredViewAsType(view, R.id.tv_first_car_code, "field 'mTvFirstCarCode'", TextView.class);
          target.mTvCarCode = Utils.findRequiredViewAsType(view, R.id.tv_car_code, "field 'mTvCarCode'", TextView.class);
          target.mLlCarcoodLayout = Utils.findRequiredViewAsType(view, R.id.ll_carcood_layout, "field 'mLlCarcoodLayout'", LinearLayout.class);

          target.mTvPathName = Utils.findRequiredViewAsType(view, R.id.tv_path_name, "field 'mTvPathName'", TextView.class);
          // tv_time_status must be a MarqueeText in the layout, not a plain TextView, or the typed
          // lookup throws.
          target.mTvTimeStatus = Utils.findRequiredViewAsType(view, R.id.tv_time_status, "field 'mTvTimeStatus'", MarqueeText.class);
          target.mRlGoodsmanageLayout = Utils.findRequiredViewAsType(view, R.id.rl_goodsmanage_layout, "field 'mRlGoodsmanageLayout'", RelativeLayout.class);

          target.mTvPriceHint1 = Utils.findRequiredViewAsType(view, R.id.tv_price_hint1, "field 'mTvPriceHint1'", BoldTextView.class);

          target.mTvPricePlan = Utils.findRequiredViewAsType(view, R.id.tv_price_plan, "field 'mTvPricePlan'", BoldTextView.class);

          target.mRlOrderItem = Utils.findRequiredViewAsType(view, R.id.rl_order_item, "field 'mRlOrderItem'", RelativeLayout.class);

          // tv_edit_plan exists only in this binding; the adapter uses it as its own click target
          // for edit requests.
          target.tvEditPlan = Utils.findRequiredViewAsType(view, R.id.tv_edit_plan, "field 'tvEditPlan'", TextView.class);

          target.ivSignStatus = Utils.findRequiredViewAsType(view, R.id.iv_sign_status, "field 'ivSignStatus'", ImageView.class);
     }

     @Override
     public void unbind() {
          AccountBookAdapter.CarViewHolder target = this.target;
          // A second call throws instead of silently doing nothing.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          this.target = null;

          // Every field set in the constructor is cleared here, so a field added above needs a
          // matching line below.
          target.mTvPlanNumber = null;
          target.mTvFirstCarCode = null;
          target.mTvCarCode = null;
          target.mLlCarcoodLayout = null;

          target.mTvPathName = null;
          target.mTvTimeStatus = null;
          target.mRlGoodsmanageLayout = null;
          target.mTvPriceHint1 = null;
          target.mTvPricePlan = null;
          target.mRlOrderItem = null;
          target.tvEditPlan = null;
          target.ivSignStatus = null;
     }
}
