/*
 * Shows a list of PaymentInfo records as three read-only columns of text cells: type, price and
 * cood. initView inflates the frame and finds the three column layouts; setData clears them and
 * adds one cell per record to each, so row i in every column shows record i. The list is not kept
 * after setData returns, so a change to the records shows only after another setData call.
 */
package com.my.freight.common.view.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.freight.common.R;

import app.model.bill.PaymentInfo;

import java.util.List;

public class TableCellsView extends RelativeLayout{
    public LinearLayout typeLayout;
    public LinearLayout priceLayout;
    public LinearLayout coodLayout;

    public LayoutInflater inflater;

    public TableCellsView(Context context) {
        this(context, null);
    }

    public final void initView(Context context, AttributeSet attrs){
        inflater = LayoutInflater.from(context);
        View mView = LayoutInflater.from(context).inflate(R.layout.view_table_cells, this);
        typeLayout = (LinearLayout) mView.findViewById(R.id.ll_paymenttype_layout);
        priceLayout = (LinearLayout) mView.findViewById(R.id.ll_payment_layout);
        coodLayout = (LinearLayout)mView.findViewById(R.id.ll_paymentcood_layout);
    }

    /**
     * Each call replaces all cells; an empty list leaves the columns empty, and a null list throws
     * as soon as the loop starts.
     */
    public void setData(List<PaymentInfo> data){
        typeLayout.removeAllViews();
        priceLayout.removeAllViews();
        coodLayout.removeAllViews();

        for(PaymentInfo info:data){
            TextView type_tv = (TextView) inflater.inflate(R.layout.textview_table, null);
            TextView price_tv = (TextView) inflater.inflate(R.layout.textview_table, null);
            TextView cood_tv = (TextView) inflater.inflate(R.layout.textview_table, null);

            typeLayout.addView(type_tv);
            priceLayout.addView(price_tv);
            coodLayout.addView(cood_tv);

            type_tv.setText(info.getPaymentType());
            price_tv.setText(info.getPaymentPrice());
            cood_tv.setText(info.getPaymentCood());
        }
    }

    /**
     * Both constructors reach initView, so the three layouts exist before setData can run.
     */
    public TableCellsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }
}
