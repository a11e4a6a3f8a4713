/*
 * Shows shop entries as list rows, one per item. Each row gets the shop's name, address, phone,
 * minimum price and picture, plus a straight-line distance from the position held in
 * Constant.upLat/upLon. The phone and navigation views are registered as child click targets, so
 * the host list's child-click listener handles them rather than this adapter.
 */
package com.my.freight.adapter;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.my.freight.R;
import com.my.freight.bean.ShopMallData;
import com.my.freight.common.util.Constant;
import com.my.freight.common.util.StringUtil;
import com.my.freight.common.view.NiceImageView;

import kotlin.jvm.internal.Intrinsics;

public final class HomeMallAdapter extends BaseQuickAdapter<ShopMallData, BaseViewHolder> {
    public HomeMallAdapter() {
        super(R.layout.item_shop_mall_layout);
    }

    @Override
    public void convert(BaseViewHolder helper, ShopMallData item) {
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        // Registering these ids on each bind is what lets the adapter's child-click callback fire
        // for the navigation and phone views of this row.
        helper.addOnClickListener(R.id.tv_navigation_station, R.id.phone);
        String tv_distance = "未知";
        // Distance is computed only when the shop latitude is non-empty and upLat truncated to int
        // is nonzero; otherwise the row keeps "未知" as its distance text.
        if ((item != null ? item.getShopLatitude() : null) != null && (item != null ? Boolean.valueOf(item.getShopLatitude().length() > 0) : null).booleanValue() && (int) Constant.upLat != 0) {
            LatLng ll = new LatLng(Double.parseDouble(item.getShopLatitude()), Double.parseDouble(item.getShopLongitude()));

            LatLng ll2 = new LatLng(Constant.upLat, Constant.upLon);
            // calculateLineDistance returns metres between the shop and the stored position.
            String distance2 = String.valueOf(AMapUtils.calculateLineDistance(ll, ll2));
            double distance3 = StringUtil.getBigDecimalValue(distance2);
            // Dividing by 1000 turns metres into kilometres, e.g. 2350.0 m becomes 2.35 before
            // doubleToString formats it for the "km" label.
            tv_distance = StringUtil.doubleToString(distance3 / Double.parseDouble("1000"));
        }
        // A missing phone number falls back to the text "电话未知".
        helper.setText(R.id.shopName, item != null ? item.getShopName() : null)
                .setText(R.id.shopInfo, item != null ? item.getShopAddress() : null)
                .setText(R.id.phone, item != null && item.getShopConnectorTel() != null ? item.getShopConnectorTel() : "电话未知")
                .setText(R.id.tv_distance, "距您:" + tv_distance + "km")
                .setText(R.id.shopPrice, String.valueOf(item != null ? item.getMinPrice() : null));

        NiceImageView iv = helper.getView(R.id.ivPic);
        Glide.with(iv).load(item != null ? item.getShopPicUrl() : null).into(iv);
    }
}
