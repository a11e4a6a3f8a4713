/*
 * Renders record rows from nested DataMap items in one of two modes picked by recordType. With 0
 * it shows a card recharge built from the CarrierCard, CardType and PayType maps. Any other value
 * shows a shop purchase built from ShopConsume and PayType. Both modes write the same info1–info6,
 * order, company, plate and amount views with different labels, then switch the cancel marker and
 * plate row. Finally they set mode-specific icons on the company and first info lines. recordType
 * defaults to 0, so rows render as recharges until setRecordType is called.
 */
package com.my.freight.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.my.freight.R;
import com.my.freight.common.util.StringUtil;

import com.my.freight.common.bean.DataMap;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class OilRecordAdapter extends BaseQuickAdapter<DataMap<String, Object>, BaseViewHolder> {
    /**
     * convert reads recordType at bind time, so rows already bound keep their old mode until the
     * list rebinds them.
     */
    public final void setRecordType(int recordType1) {
        recordType = recordType1;
    }

    @Override
    public void convert(BaseViewHolder helper, DataMap<String, Object> item) {
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        Intrinsics.checkParameterIsNotNull(item, "item");
        // Recharge mode hides the cancel marker and plate row and blanks tv_car_code, so a
        // recycled row from the other mode shows no stale plate.
        if (recordType == 0) {
            helper.setGone(R.id.rlCancel, false);
            DataMap map = item.getMap("CarrierCard");
            DataMap other = item.getMap("PayType");

            // Labels and values go in separate views (info3/info4, info5/info6), so each pair must
            // be set together.
            helper.setText(R.id.info1, "充值类型  |  " + item.getMap("CardType").getAllString("typeName"))
                    .setText(R.id.info2, "充值人 |  " + map.getAllString("userName"))
                    .setText(R.id.info3, "支付类型")
                    .setText(R.id.info4, "  |  " + other.getAllString("typeName"))
                    .setText(R.id.info5, "充值时间  |  ")
                    .setText(R.id.info6, map.getAllString("rechargeTime"))
                    .setText(R.id.orderNo, "充值单号:" + map.getAllString("cardCode"))
                    .setText(R.id.companyName, map.getAllString("payGroupName"))
                    .setText(R.id.tv_car_code, "")
                    .setText(R.id.moneyCost, map.getDoubleDecimalString("rechargeAmount").toString())
                    .setGone(R.id.carNoLayout, false);
        } else {
            DataMap map2 = item.getMap("ShopConsume");
            DataMap other2 = item.getMap("PayType");
            item.getMap("ShopLngBill");
            Integer payStatus = map2.getInteger("payStatus");
            // The cancel marker is visible only when payStatus is exactly -10; a null or any other
            // status hides it.
            helper.setGone(R.id.rlCancel, payStatus != null && payStatus.intValue() == -10);

            // Builds name, unit price and unit in one line, e.g. goodsName "LNG", goodsUnit "4.5",
            // unit "kg" gives "商品  |  LNG  ￥4.5/kg".
            helper.setText(R.id.info1, "商品  |  " + map2.getAllString("goodsName") + "  ￥" + map2.getAllString("goodsUnit") + "/" + map2.getAllString("unit"))
                    .setText(R.id.info2, "收银人 |  " + map2.getAllString("checkerName"))
                    .setText(R.id.info3, "支付方式")
                    .setText(R.id.info4, "  |  " + other2.getAllString("typeName"))
                    .setText(R.id.info5, "消费时间  |  ")
                    .setText(R.id.info6, map2.getAllString("consumeTime"))
                    .setText(R.id.orderNo, "消费单号:" + map2.getAllString("consumeCode"))
                    .setText(R.id.companyName, map2.getAllString("shopName"))
                    .setText(R.id.tv_car_code, map2.getAllString("truckNum"))
                    .setText(R.id.moneyCost, map2.getDoubleDecimalString("payAmount").toString())
                    .setGone(R.id.carNoLayout, true);
        }

        TextView companyName = helper.getView(R.id.companyName);
        TextView info1 = helper.getView(R.id.info1);
        // Icons follow the same recordType test as the text, so each mode gets its own pair of
        // icons.
        Drawable drable1 = ContextCompat.getDrawable(mContext, recordType == 0 ? R.mipmap.oil_record_order_company : R.mipmap.shop_station_icon);
        // Both drawables are applied with identical arguments, so the company line and the first
        // info line match in icon placement.
        StringUtil.setTextDrawable(mContext, companyName, drable1, 0, 15, 16, 4);
        Drawable drable2 = ContextCompat.getDrawable(mContext, recordType == 0 ? R.mipmap.oil_record_order_pay_type : R.mipmap.oil_record_order_goods);
        StringUtil.setTextDrawable(mContext, info1, drable2, 0, 15, 16, 4);
    }

    /**
     * Public and also writable directly; setRecordType just assigns it.
     */
    public int recordType;

    public OilRecordAdapter(int layoutResId, List<? extends DataMap<String, Object>> data) {
        // The raw List cast lets the wildcard-typed list pass to the superclass constructor.
        super(layoutResId, (List) data);
    }
}
