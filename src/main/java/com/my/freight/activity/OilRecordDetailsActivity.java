/*
 * Shows one bill record passed in as a JSON string together with an integer type. initView reads
 * both intent extras, decodes the JSON into a DataMap and picks the title and header image from
 * the type. initData then fills the screen. Type 0 keeps the layout's row labels and reads the
 * CarrierCard, CardType, PayType and PayClass maps. Any other type relabels the rows and reads
 * ShopConsume and PayType. initData uses the type and data fields set in initView, so it requires
 * initView to have run first.
 */
package com.my.freight.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.my.freight.R;
import com.my.freight.common.view.AlignedTextView;
import com.my.freight.common.view.BoldTextView;

import app.ui.base.BaseActivity;
import com.my.freight.common.bean.DataMap;
import app.net.crypto.GsonUtils;

import com.google.gson.reflect.TypeToken;

public class OilRecordDetailsActivity extends BaseActivity {

    /**
     * Header views: the party name, the signed amount and the status text.
     */
    @BindView(R.id.companyName)
    public BoldTextView companyName;
    @BindView(R.id.payMoney)
    public BoldTextView payMoney;
    @BindView(R.id.orderStatus)
    public TextView orderStatus;

    /**
     * Ten generic label/value row pairs. The recharge branch keeps the labels the layout defines,
     * while the consumption branch rewrites each label.
     */
    @BindView(R.id.name1)
    public AlignedTextView name1;
    @BindView(R.id.value1)
    public TextView value1;

    @BindView(R.id.name2)
    public AlignedTextView name2;
    @BindView(R.id.value2)
    public TextView value2;

    @BindView(R.id.name3)
    public AlignedTextView name3;
    @BindView(R.id.value3)
    public TextView value3;

    @BindView(R.id.name4)
    public AlignedTextView name4;
    @BindView(R.id.value4)
    public TextView value4;

    @BindView(R.id.name5)
    public AlignedTextView name5;
    @BindView(R.id.value5)
    public TextView value5;

    @BindView(R.id.name6)
    public AlignedTextView name6;
    @BindView(R.id.value6)
    public TextView value6;

    @BindView(R.id.name7)
    public AlignedTextView name7;
    @BindView(R.id.value7)
    public TextView value7;

    @BindView(R.id.name8)
    public AlignedTextView name8;
    @BindView(R.id.value8)
    public TextView value8;

    @BindView(R.id.name9)
    public AlignedTextView name9;
    @BindView(R.id.value9)
    public TextView value9;

    @BindView(R.id.name10)
    public AlignedTextView name10;
    @BindView(R.id.value10)
    public TextView value10;

    @BindView(R.id.llTop)
    public LinearLayout llTop;

    /**
     * The balance rows shown before and after the transaction; both branches fill them.
     */
    @BindView(R.id.amountBefore)
    public AlignedTextView amountBefore;
    @BindView(R.id.amountBeforeValue)
    public TextView amountBeforeValue;
    @BindView(R.id.amountAfter)
    public AlignedTextView amountAfter;
    @BindView(R.id.amountAfterValue)
    public TextView amountAfterValue;

    @BindView(R.id.llBottom)
    public LinearLayout llBottom;

    @BindView(R.id.ivPic)
    public ImageView ivPic;

    /**
     * Shown only for a consumption record whose payStatus is -10.
     */
    @BindView(R.id.ivCancel)
    public ImageView ivCancel;

    /**
     * Row containers whose visibility differs per branch: row 4 is hidden for recharge, and rows 4
     * and 10 are shown for consumption.
     */
    @BindView(R.id.layout4)
    public LinearLayout layout4;
    @BindView(R.id.layout10)
    public LinearLayout layout10;

    /**
     * tvCarCode receives the truck number in the consumption branch; tvFirstCarCode is not written
     * by this class.
     */
    @BindView(R.id.tv_first_car_code)
    public TextView tvFirstCarCode;
    @BindView(R.id.tv_car_code)
    public TextView tvCarCode;

    @BindView(R.id.carNoLayout)
    public LinearLayout carNoLayout;

    @BindView(R.id.layout7)
    public LinearLayout layout7;

    /**
     * Set from the "type" extra: 0 selects the recharge layout and every other value selects
     * consumption.
     */
    public int type;
    /**
     * Decoded from the "data" extra in initView; while it is null, initData leaves every view as
     * inflated.
     */
    public DataMap<String, Object> data;

    /**
     * The caller passes the list's tab position as type and the row map already serialized to
     * JSON.
     */
    public static void start(Activity activity,int type, String data) {
        Intent intent = new Intent(activity, OilRecordDetailsActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("data", data);
        activity.startActivity(intent);
    }

    @Override
    public void initData() {
        if (data == null) return;
        if (type == 0) {
            /******** 充值账单 ********/
            DataMap<String, Object> cardMap = data.getMap("CarrierCard");
            // The record must contain all four nested maps, because each one is dereferenced below
            // without a null check.
            DataMap<String, Object> payTypeMap = data.getMap("PayType");
            DataMap<String, Object> cardTypeMap = data.getMap("CardType");
            DataMap<String, Object> payClassMap = data.getMap("PayClass");
            companyName.setText(cardMap.getAllString("payGroupName"));
            // Recharge amounts are shown with a "+" prefix and consumption amounts with a "-"
            // prefix.
            payMoney.setText("+" + cardMap.getDoubleDecimalString("rechargeAmount"));
            orderStatus.setText("交易成功");
            value1.setText(cardMap.getAllString("cardCode"));
            value2.setText(cardTypeMap.getAllString("typeName"));
            value3.setText(cardMap.getAllString("userName"));
            // Row 4 has no recharge field, so it is blanked and its container hidden.
            value4.setText("");
            layout4.setVisibility(View.GONE);
            value5.setText(payTypeMap.getAllString("typeName"));
            value6.setText(payClassMap.getAllString("className"));
            value7.setText(cardMap.getAllString("rechargeTime"));
            // An empty or missing description falls back to a fixed placeholder text; rechargeDesc
            // and cardDesc are handled the same way.
            if (TextUtils.isEmpty(cardMap.getAllString("rechargeDesc"))) {
                value8.setText("暂无");
            } else {
                value8.setText(cardMap.getAllString("rechargeDesc"));
            }
            if (TextUtils.isEmpty(cardMap.getAllString("cardDesc"))) {
                value9.setText("暂无");
            } else {
                value9.setText(cardMap.getAllString("cardDesc"));
            }
            // Both balances are prefixed with the currency sign and use the same formatter as the
            // amount.
            amountBeforeValue.setText("￥" + cardMap.getDoubleDecimalString("rechargeBeforeAmount"));
            amountAfterValue.setText("￥" + cardMap.getDoubleDecimalString("rechargeAfterAmount"));
        }
        else {
            /******** 消费账单 ********/
            DataMap<String, Object> consumeMap = data.getMap("ShopConsume");
            // ShopLngBill is read here, but no view below uses it.
            DataMap<String, Object> payTypeMap = data.getMap("PayType");
            DataMap<String, Object> lngBillMap = data.getMap("ShopLngBill");
            // This branch makes visible the plate row and rows 4 and 10. The recharge branch
            // leaves those containers as the layout inflates them.
            carNoLayout.setVisibility(View.VISIBLE);
            name1.setText("车牌号");
            name2.setText("消费单号");
            name3.setText("消费商品");
            layout10.setVisibility(View.VISIBLE);
            name10.setText("商品单价");
            name4.setText("消费数量");
            layout4.setVisibility(View.VISIBLE);
            name5.setText("收银人");
            name6.setText("折扣金额");
            name7.setText("支付账号");
            name8.setText("支付方式");
            name9.setText("消费时间");
            amountBefore.setText("消费前余额");
            amountAfter.setText("消费后余额");
            companyName.setText(consumeMap.getAllString("shopName"));
            payMoney.setText("-" + consumeMap.getDoubleDecimalString("payAmount"));
            // Only a payStatus of exactly -10 shows the cancelled status text and the cancel icon;
            // any other value shows the success text and hides the icon.
            if (consumeMap.getInteger("payStatus") == -10) {
                orderStatus.setText("交易撤销");
                ivCancel.setVisibility(View.VISIBLE);
            }
            else {
                orderStatus.setText("交易成功");
                ivCancel.setVisibility(View.GONE);
            }
            // The truck number goes into the separate plate views, so value1 in the same row is
            // cleared.
            tvCarCode.setText(consumeMap.getAllString("truckNum"));
            value1.setText("");
            value2.setText(consumeMap.getAllString("consumeCode"));
            value3.setText(consumeMap.getAllString("goodsName"));
            // Quantity uses a different formatter from the money fields.
            value4.setText(consumeMap.getDoubleDecimalString3("goodsNum"));
            value5.setText(consumeMap.getAllString("checkerName"));
            value6.setText("￥" + consumeMap.getDoubleDecimalString("discountAmount"));
            value7.setText(consumeMap.getAllString("payAccountCode"));
            value8.setText(payTypeMap.getAllString("typeName"));
            value9.setText(consumeMap.getAllString("consumeTime"));
            // The unit price is assembled from two fields. For example, a goodsUnit of "4.5" and a
            // unit of "kg" give "￥4.5/kg".
            value10.setText("￥" + consumeMap.getAllString("goodsUnit") + "/" + consumeMap.getAllString("unit"));
            amountBeforeValue.setText("￥" + consumeMap.getDoubleDecimalString("payBeforeAmount"));
            amountAfterValue.setText("￥" + consumeMap.getDoubleDecimalString("payAfterAmount"));
        }
    }

    @Override
    public void initView() {
        super.initView();
        refreshStatusBar();
        toolbar.setBackgroundResource(R.color.white);
        // A missing "type" extra defaults to 0, the recharge layout.
        type = getIntent().getIntExtra("type", 0);
        // The anonymous TypeToken keeps the generic DataMap<String, Object> type so Gson can
        // target it.
        data = (DataMap<String, Object>) GsonUtils.fromJson(getIntent().getStringExtra("data"), new TypeToken<DataMap<String, Object>>() {}.getType());
        if (type == 0) {
            setToolbarTitle("充值账单");
            ivPic.setImageResource(R.mipmap.oil_record_details_company);
        }
        else {
            setToolbarTitle("消费账单");
            ivPic.setImageResource(R.mipmap.oil_record_details_station);
        }
    }

    /**
     * No listeners are added beyond the base class's.
     */
    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_oil_record_detatils;
    }

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    public boolean isEventBusEnabled() {
        // This screen does not register for EventBus messages.
        return false;
    }
}
