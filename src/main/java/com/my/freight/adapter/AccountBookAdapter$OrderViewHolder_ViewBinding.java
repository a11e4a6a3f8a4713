/*
 * Looks up every view that AccountBookAdapter.OrderViewHolder declares inside its row, checking
 * each view's type, and stores it in the holder's field; unbind clears them all. Besides the ids
 * it shares with the car binding, it finds the route views and the material name. These route
 * views are the two circles, the line between them, the start and end city and the address layout.
 * ButterKnife.bind in the holder constructor reaches this class, so every id below must exist in
 * item_account_book1, the layout inflated for view type 1.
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

public class AccountBookAdapter$OrderViewHolder_ViewBinding implements Unbinder {

     /**
      * Set to null in unbind; that null is the only record that unbinding already happened.
      */
     public AccountBookAdapter.OrderViewHolder target;

     public AccountBookAdapter$OrderViewHolder_ViewBinding(AccountBookAdapter.OrderViewHolder target, View view) {
          this.target = target;

          // Each typed lookup throws, naming the quoted field, if the id is absent or the view has
          // a different class.
          target.mTvPlanNumber = Utils.findRequiredViewAsType(view, R.id.tv_plan_number, "field 'mTvPlanNumber'", TextView.class);
          
          target.mTvFirstCarCode = Utils.findRequiredViewAsType(view, R.id.tv_first_car_code, "field 'mTvFirstCarCode'", TextView.class);
          
          target.mTvCarCode = Utils.findRequiredViewAsType(view, R.id.tv_car_code, "field 'mTvCarCode'", TextView.class);
          
          target.mLlCarcoodLayout = Utils.findRequiredViewAsType(view, R.id.ll_carcood_layout, "field 'mLlCarcoodLayout'", LinearLayout.class);
          
          target.mCircleBlue = Utils.findRequiredViewAsType(view, R.id.circle_blue, "field 'mCircleBlue'", TextView.class);
          
          // Looked up without a type check because the holder field is a plain View, so any view
          // class in the layout fits.
          target.mCircleBlueLine = Utils.findRequiredView(view, R.id.circle_blue_line, "field 'mCircleBlueLine'");
          
          target.mTvStartCity = Utils.findRequiredViewAsType(view, R.id.tv_start_city, "field 'mTvStartCity'", BoldTextView.class);
          
          target.mCircleRed = Utils.findRequiredViewAsType(view, R.id.circle_red, "field 'mCircleRed'", TextView.class);
          
          target.mTvEndCity = Utils.findRequiredViewAsType(view, R.id.tv_end_city, "field 'mTvEndCity'", BoldTextView.class);
          
          target.mRlAddressLayout = Utils.findRequiredViewAsType(view, R.id.rl_address_layout, "field 'mRlAddressLayout'", RelativeLayout.class);
          
          target.mTvPathName = Utils.findRequiredViewAsType(view, R.id.tv_path_name, "field 'mTvPathName'", TextView.class);
          
          // Both marquee fields must be MarqueeText instances in the layout, or the typed lookup
          // throws.
          target.mTvMaterialName = Utils.findRequiredViewAsType(view, R.id.tv_material_name, "field 'mTvMaterialName'", MarqueeText.class);
          
          target.mTvTimeStatus = Utils.findRequiredViewAsType(view, R.id.tv_time_status, "field 'mTvTimeStatus'", MarqueeText.class);
          
          target.mRlGoodsmanageLayout = Utils.findRequiredViewAsType(view, R.id.rl_goodsmanage_layout, "field 'mRlGoodsmanageLayout'", RelativeLayout.class);
          
          target.mTvPriceHint1 = Utils.findRequiredViewAsType(view, R.id.tv_price_hint1, "field 'mTvPriceHint1'", BoldTextView.class);
          
          target.mTvPricePlan = Utils.findRequiredViewAsType(view, R.id.tv_price_plan, "field 'mTvPricePlan'", BoldTextView.class);
          
          // rl_order_item is the id the adapter's onClick compares against before sending an order
          // click.
          target.mRlOrderItem = Utils.findRequiredViewAsType(view, R.id.rl_order_item, "field 'mRlOrderItem'", RelativeLayout.class);
          
          target.ivSignStatus = Utils.findRequiredViewAsType(view, R.id.iv_sign_status, "field 'ivSignStatus'", ImageView.class);
     }

     @Override
     public void unbind() {
          AccountBookAdapter.OrderViewHolder target = this.target;
          // Only one unbind is allowed per binding; target doubles as the already-unbound flag.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          this.target = null;

          // Every field filled in the constructor is nulled here, so adding a field means adding
          // it in both places.
          target.mTvPlanNumber = null;
          target.mTvFirstCarCode = null;
          target.mTvCarCode = null;
          target.mLlCarcoodLayout = null;
          target.mCircleBlue = null;
          target.mCircleBlueLine = null;
          target.mTvStartCity = null;
          target.mCircleRed = null;
          target.mTvEndCity = null;
          target.mRlAddressLayout = null;
          target.mTvPathName = null;
          target.mTvMaterialName = null;
          target.mTvTimeStatus = null;
          target.mRlGoodsmanageLayout = null;
          target.mTvPriceHint1 = null;
          target.mTvPricePlan = null;
          target.mRlOrderItem = null;
          target.ivSignStatus = null;
     }
}
