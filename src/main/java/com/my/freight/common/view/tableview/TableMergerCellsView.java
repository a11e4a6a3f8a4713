/*
 * Shows MergerCellsBean rows as three columns of text cells, goods name, price type and send car
 * num, beside a price column that holds one cell for all of them. setData rebuilds the three
 * per-row columns, and setPrice separately replaces the single price cell. Because each method
 * clears only its own layouts, the two can be called in either order and neither removes the
 * other's cells.
 */
package com.my.freight.common.view.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.freight.common.R;

import app.model.bill.MergerCellsBean;

import java.util.List;

public class TableMergerCellsView extends RelativeLayout{
    public LinearLayout goodsNameLayout;
    public LinearLayout priceTypeLayout;
    public LinearLayout priceLayout;
    public LinearLayout sendCarNumLayout;

    public LayoutInflater inflater;

    public TableMergerCellsView(Context context) {
        this(context, null);
    }

    public final void initView(Context context, AttributeSet attrs){
        inflater = LayoutInflater.from(context);
        View mView = LayoutInflater.from(context).inflate(R.layout.view_table_mergercells, this);
        goodsNameLayout = (LinearLayout) mView.findViewById(R.id.ll_goodsname_layout);
        priceTypeLayout = (LinearLayout) mView.findViewById(R.id.ll_pricetype_layout);
        priceLayout = (LinearLayout) mView.findViewById(R.id.ll_price_layout);
        sendCarNumLayout = (LinearLayout)mView.findViewById(R.id.ll_sendcarnum_layout);
    }

    /**
     * priceLayout is not cleared here; its content comes only from setPrice.
     */
    public void setData(List<MergerCellsBean> data){
        goodsNameLayout.removeAllViews();
        priceTypeLayout.removeAllViews();
        sendCarNumLayout.removeAllViews();

        // One cell per bean goes into each of the three columns, so row i of every column shows
        // bean i; an empty list leaves them empty and a null list throws.
        for(MergerCellsBean info:data){
            TextView goodsname_tv = (TextView) inflater.inflate(R.layout.textview_table, null);
            TextView pricetype_tv = (TextView) inflater.inflate(R.layout.textview_table, null);
            TextView sadnum_tv = (TextView) inflater.inflate(R.layout.textview_table, null);

            goodsNameLayout.addView(goodsname_tv);
            priceTypeLayout.addView(pricetype_tv);
            sendCarNumLayout.addView(sadnum_tv);

            goodsname_tv.setText(info.getGoodsName());
            pricetype_tv.setText(info.getPriceType());
            sadnum_tv.setText(info.getSendCarNum());
        }
    }

    /**
     * Clears the price column and adds a single cell that fills it, so one price stands beside all
     * rows set by setData, however many there are.
     */
    public void setPrice(String price){
        priceLayout.removeAllViews();
        TextView price_tv = (TextView) inflater.inflate(R.layout.textview_table, null);
        // The params are set before addView, so the cell is added with match-parent in both
        // directions instead of the defaults.
        ViewGroup.LayoutParams layoutparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        price_tv.setLayoutParams(layoutparams);
        priceLayout.addView(price_tv);
        price_tv.setText(price);
    }
    /**
     * Both constructors reach initView, so the layouts exist before setData or setPrice is called.
     */
    public TableMergerCellsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }
}
