/*
 * Shows the details of one account record whose integer type picks the layout: 0 for a recharge, 1
 * for a consumption, and any other value for a freight settlement. A caller opens the screen
 * through start, which stores the type and the record as a JSON string in the intent. initView
 * reads both back, parses the JSON into a DataMap, and picks the toolbar title and header image.
 * initData then reads nested maps of that record into a fixed grid of ten label/value rows plus
 * before and after balances. The recharge branch keeps the layout's own labels, while the other
 * two branches relabel rows and show or hide parts of the grid.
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

import com.google.gson.reflect.TypeToken;
import com.my.freight.R;
import com.my.freight.common.view.AlignedTextView;
import com.my.freight.common.view.BoldTextView;

import app.ui.base.BaseActivity;
import com.my.freight.common.bean.DataMap;
import app.net.crypto.GsonUtils;

/**
 * @描述:账单详情 0:充值账单   1:消费账单   其他:运费账单
 */
public class AccountRecordDetailsActivity extends BaseActivity {

    /**
     * Header image, chosen in initView by the same three-way type split that initData uses.
     */
    @BindView(R.id.ivPic)
    public ImageView ivPic;
    /**
     * Only the consumption branch sets this: visible when payStatus is -10, gone otherwise.
     */
    @BindView(R.id.ivCancel)
    public ImageView ivCancel;
    @BindView(R.id.tv_first_car_code)
    public TextView tvFirstCarCode;
    /**
     * Holds the plate number for consumption and freight records; it sits in carNoLayout, which
     * those two branches make visible.
     */
    @BindView(R.id.tv_car_code)
    public TextView tvCarCode;
    @BindView(R.id.companyName)
    public BoldTextView companyName;
    @BindView(R.id.payMoney)
    public BoldTextView payMoney;
    @BindView(R.id.orderStatus)
    public TextView orderStatus;

    /**
     * The nameN/valueN pairs form rows 1 to 10 of the detail grid, with labels in nameN and data
     * in valueN; a change to one row must keep both views of that row in step.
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

    /**
     * Wraps row 4: hidden for recharge records and shown for the other two types.
     */
    @BindView(R.id.layout4)
    public LinearLayout layout4;
    @BindView(R.id.layout7)
    public LinearLayout layout7;
    /**
     * Wraps row 10; only the consumption branch makes it visible, to show the unit price.
     */
    @BindView(R.id.layout10)
    public LinearLayout layout10;
    @BindView(R.id.carNoLayout)
    public LinearLayout carNoLayout;

    /**
     * Comes from the "type" extra and falls back to 0 when the extra is absent, which selects the
     * recharge branch.
     */
    public int recordType;
    /**
     * Parsed record JSON; when it is null, initData returns at once and the layout keeps its
     * default texts.
     */
    public DataMap<String, Object> recordData;

    /**
     * 启动
     *
     * @param activity 来源
     * @param type 账单类型
     * @param data 账单数据 JSON
     */
    public static void start(Activity activity, int type, String data) {
        // The extra keys "type" and "data" must match the keys initView reads; the record travels
        // as a raw JSON string and is parsed only on the receiving side.
        Intent intent = new Intent(activity, AccountRecordDetailsActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("data", data);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_oil_record_detatils;
    }

    @Override
    public void initView() {
        super.initView();
        refreshStatusBar();
        // The toolbar's background is set to white here, after the status bar refresh.
        toolbar.setBackgroundResource(R.color.white);
        recordType = getIntent().getIntExtra("type",0);
        // The anonymous TypeToken subclass keeps the full generic type DataMap<String, Object>, so
        // Gson builds that map type rather than a raw object.
        recordData = GsonUtils.fromJson(getIntent().getStringExtra("data"), new TypeToken<DataMap<String, Object>>() {}.getType());
        // Any value other than 0 or 1, for example 2 or -1, falls to the freight title and image,
        // matching the final else in initData.
        if (recordType==0) {
            setToolbarTitle("充值账单");
            ivPic.setImageResource(R.mipmap.oil_record_details_company);
        } else if (recordType==1) {
            setToolbarTitle("消费账单");
            ivPic.setImageResource(R.mipmap.oil_record_details_station);
        } else {
            setToolbarTitle("运费账单");
            ivPic.setImageResource(R.mipmap.ic_account_details);
        }
    }
    @Override
    public void initData() {
        if (recordData==null) {
            return;
        }
        // Recharge keeps the layout's preset labels for rows 1 to 9; the details come from the
        // nested "CarrierCard" map, and the card type, pay type and pay class names come from
        // sibling maps.
        if (recordType==0) { //充值账单
            DataMap<String,Object> ShopRecharge = recordData.getMap("CarrierCard");
            DataMap<String,Object> PayType = recordData.getMap("PayType");
            DataMap<String,Object> CardType = recordData.getMap("CardType");
            DataMap<String,Object> PayClass = recordData.getMap("PayClass");

            companyName.setText(ShopRecharge.getAllString("payGroupName"));
            // The plus sign marks money received, as in the freight branch; the consumption branch
            // uses a minus sign instead.
            payMoney.setText("+"+ShopRecharge.getDoubleDecimalString("rechargeAmount"));
            orderStatus.setText("交易成功");

            value1.setText(ShopRecharge.getAllString("cardCode"));
            value2.setText(CardType.getAllString("typeName"));
            value3.setText(ShopRecharge.getAllString("userName"));
            // Row 4 has no recharge field, so its value is cleared and its whole row is hidden.
            value4.setText("");
            layout4.setVisibility(View.GONE);

            value5.setText(PayType.getAllString("typeName"));
            value6.setText(PayClass.getAllString("className"));
            value7.setText(ShopRecharge.getAllString("rechargeTime"));

            // TextUtils.isEmpty is true for both null and "", so a missing or blank description
            // shows the "暂无" placeholder instead of an empty cell; the card description below
            // follows the same rule.
            if (TextUtils.isEmpty(ShopRecharge.getAllString("rechargeDesc"))) {
                value8.setText("暂无");
            } else {
                value8.setText(ShopRecharge.getAllString("rechargeDesc"));
            }
            if (TextUtils.isEmpty(ShopRecharge.getAllString("cardDesc"))) {
                value9.setText("暂无");
            } else {
                value9.setText(ShopRecharge.getAllString("cardDesc"));
            }

            amountBeforeValue.setText("￥"+ShopRecharge.getDoubleDecimalString("rechargeBeforeAmount"));
            amountAfterValue.setText("￥"+ShopRecharge.getDoubleDecimalString("rechargeAfterAmount"));
        } else if (recordType==1) { //消费账单
            DataMap<String,Object> ShopConsume = recordData.getMap("ShopConsume");
            DataMap<String,Object> PayType = recordData.getMap("PayType");
            DataMap<String,Object> ShopLngBill = recordData.getMap("ShopLngBill");

            // Row 1 is labelled as the plate number, but value1 is cleared further down; the plate
            // itself goes into tvCarCode in this visible row.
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

            companyName.setText(ShopConsume.getAllString("shopName"));
            payMoney.setText("-"+ShopConsume.getDoubleDecimalString("payAmount"));
            // Both visibility states of ivCancel are set explicitly, so the status text and the
            // image always agree.
            if (ShopConsume.getInteger("payStatus")==-10) {
                orderStatus.setText("交易撤销");
                ivCancel.setVisibility(View.VISIBLE);
            } else {
                orderStatus.setText("交易成功");
                ivCancel.setVisibility(View.GONE);
            }

            tvCarCode.setText(ShopConsume.getAllString("truckNum"));
            value1.setText("");
            value2.setText(ShopConsume.getAllString("consumeCode"));
            value3.setText(ShopConsume.getAllString("goodsName"));
            // Quantity uses getDoubleDecimalString3, while the money fields use
            // getDoubleDecimalString.
            value4.setText(ShopConsume.getDoubleDecimalString3("goodsNum"));
            value5.setText(ShopConsume.getAllString("checkerName"));
            value6.setText("￥"+ShopConsume.getDoubleDecimalString("discountAmount"));
            value7.setText(ShopConsume.getAllString("payAccountCode"));
            value8.setText(PayType.getAllString("typeName"));
            value9.setText(ShopConsume.getAllString("consumeTime"));
            // Unit price and unit are joined unformatted: for example, goodsUnit "4.50" and unit
            // "kg" give "￥4.50/kg".
            value10.setText("￥"+ShopConsume.getAllString("goodsUnit") + "/" +ShopConsume.getAllString("unit"));

            amountBeforeValue.setText("￥"+ShopConsume.getDoubleDecimalString("payBeforeAmount"));
            amountAfterValue.setText("￥"+ShopConsume.getDoubleDecimalString("payAfterAmount"));
        } else { //运费账单
            DataMap<String,Object> WaybillSettlement = recordData.getMap("WaybillSettlement");
            DataMap<String,Object> Status = recordData.getMap("Status");

            // Freight records use only rows 1 to 5 plus the balances.
            carNoLayout.setVisibility(View.VISIBLE);

            name1.setText("车牌号");
            name2.setText("运单号");
            name3.setText("信息费");
            name4.setText("差价");
            layout4.setVisibility(View.VISIBLE);
            name5.setText("收入时间");

            // Rows 6 to 10 are hidden one view at a time: the labels here and the values further
            // below.
            name6.setVisibility(View.GONE);
            name7.setVisibility(View.GONE);
            name8.setVisibility(View.GONE);
            name9.setVisibility(View.GONE);
            name10.setVisibility(View.GONE);

            amountBefore.setText("收入前余额");
            amountAfter.setText("收入后余额");
            // The heading puts the record's statusName in parentheses after the payee wording, so
            // a statusName of "X" shows as "...(X)".
            int payeeStatus = WaybillSettlement.getInteger("payeeStatus"); //主收款方标识（1 为车队长）
            if (payeeStatus == 1) {
                companyName.setText("车队长运费收入("+Status.getAllString("statusName")+")");
            } else {
                companyName.setText("本人运费收入("+Status.getAllString("statusName")+")");
            }

            payMoney.setText("+"+WaybillSettlement.getDoubleDecimalString("settlementAmount"));

            tvCarCode.setText(WaybillSettlement.getAllString("waybillPlateNum"));
            value1.setText("");
            value2.setText(WaybillSettlement.getAllString("waybillCode"));
            value3.setText("￥"+WaybillSettlement.getDoubleDecimalString("infoAmount"));

            // Row 4, relabelled above, shows discountAmount with a currency sign.
            value4.setText("￥"+WaybillSettlement.getDoubleDecimalString("discountAmount"));

            value5.setText(WaybillSettlement.getAllString("settlementTime"));

            value6.setVisibility(View.GONE);
            value7.setVisibility(View.GONE);
            value8.setVisibility(View.GONE);
            value9.setVisibility(View.GONE);
            value10.setVisibility(View.GONE);

            // Before and after balances here are those of the payee account, not the card balances
            // used by the other two branches.
            amountBeforeValue.setText("￥"+WaybillSettlement.getDoubleDecimalString("payeeAccountBeforeBalance"));
            amountAfterValue.setText("￥"+WaybillSettlement.getDoubleDecimalString("payeeAccountAfterBalance"));
        }
    }
    @Override
    public void initListener() {
        // No listeners beyond those of the base class are added.
        super.initListener();
    }

    @Override
    public boolean isToolbarEnabled() {
        // initView sets the toolbar background and title, so the toolbar stays enabled.
        return true;
    }

    @Override
    public boolean isEventBusEnabled() {
        return false;
    }
    @Override
    public boolean isImmersiveEnabled() { return true; }
}
