/*
 * Lays out a list of PaymentInfo records as three parallel columns, type, price and cood, and lets
 * the user edit the cells that allow it, writing edits back into the same records. setData stores
 * the list and calls refreshCells, which clears all three columns and rebuilds one cell per record
 * in each. For each field, a disabled field gets a grey plain cell, an enabled editable one gets
 * an EditText whose watcher updates the record, and an enabled read-only one gets a plain cell.
 * loadIcon supplies the bounded pen icon shown on empty edit fields.
 */
package com.my.freight.common.view.tableview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.freight.common.R;

import app.model.bill.PaymentInfo;

import java.util.List;

public class TableCellsInputView extends RelativeLayout{
    public LinearLayout typeLayout;
    public LinearLayout priceLayout;
    public LinearLayout coodLayout;

    /**
     * Kept from initView so refreshCells can inflate cells for every row without looking the
     * inflater up again.
     */
    public LayoutInflater inflater;

    /**
     * Edits are written into the elements of this list, so the caller sees them through the same
     * record objects.
     */
    public List<PaymentInfo> cellData;
    public TableCellsInputView(Context context) {
        super(context);
        initView(context, null);
    }

    public final void initView(Context context, AttributeSet attrs){
        inflater = LayoutInflater.from(context);
        View mView = LayoutInflater.from(context).inflate(R.layout.view_input_table_cells, this);
        typeLayout = (LinearLayout) mView.findViewById(R.id.ll_paymenttype_layout);
        priceLayout = (LinearLayout) mView.findViewById(R.id.ll_payment_layout);
        coodLayout = (LinearLayout)mView.findViewById(R.id.ll_paymentcood_layout);

    }

    /**
     * The list reference is stored as given and must be non-null, because refreshCells reads its
     * size at once.
     */
    public void setData(List<PaymentInfo> data){
        cellData = data;
        refreshCells();
    }

    public TableCellsInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * Rebuilds from scratch on each call, dropping the previous views and watchers; row i of each
     * column always belongs to cellData element i.
     */
    public void refreshCells(){
        typeLayout.removeAllViews();
        priceLayout.removeAllViews();
        coodLayout.removeAllViews();

        TextView type_tv;
        TextView price_tv;
        TextView cood_tv;
        for(int i = 0;i < cellData.size();i++){
            PaymentInfo info = cellData.get(i);
            type_tv = (TextView) inflater.inflate(R.layout.textview_table, null);
            // enabled is checked before readOnly, so a disabled field is grey whatever readOnly
            // says.
            if(!info.getPaymentType1().enabled){
                type_tv.setBackgroundResource(R.drawable.table_kuang_hui);
                typeLayout.addView(type_tv);
                type_tv.setText(info.getPaymentType());
            } else if(!info.getPaymentType1().readOnly){
                View view = inflater.inflate(R.layout.edittext_table, null);
                final EditText et = (EditText)view.findViewById(R.id.et_edittext_table);
                // Text is set before the watcher is attached, so filling the field does not write
                // back into the record or change the icon.
                et.setText(info.getPaymentType());

                // The row index is stored on the EditText and read back in the watcher to find the
                // record to update.
                et.setTag(i);
                et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // An empty field shows the pen icon on the left; any text removes it.
                        if (s.toString().length() > 0) {
                            et.setCompoundDrawables(null,null,null,null);
                        }else{
                            Drawable drawable = TableCellsInputView.loadIcon(getContext(), R.mipmap.pen_icon);
                            et.setCompoundDrawables(drawable,null,null,null);
                        }
                        // Each change writes the whole current text into the type field object of
                        // the record at the saved index.
                        cellData.get((Integer) et.getTag()).getPaymentType1().setText(s.toString());
                    }
                });
                typeLayout.addView(view);
            } else {
                // An enabled but read-only field is shown as a plain cell without the grey
                // background.
                typeLayout.addView(type_tv);
                type_tv.setText(info.getPaymentType());
            }

            // The price column follows the same three-way rule as the type column.
            price_tv = (TextView) inflater.inflate(R.layout.textview_table, null);
            if(!info.getPaymentPrice1().enabled){
                price_tv.setBackgroundResource(R.drawable.table_kuang_hui);
                priceLayout.addView(price_tv);
                price_tv.setText(info.getPaymentPrice());
            } else if(!info.getPaymentPrice1().readOnly){
                View view = inflater.inflate(R.layout.edittext_table, null);
                final EditText et = (EditText)view.findViewById(R.id.et_edittext_table);
                et.setText(info.getPaymentPrice());

                et.setTag(i);
                et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (s.toString().length() > 0) {
                            et.setCompoundDrawables(null,null,null,null);
                        }else{
                            Drawable drawable = TableCellsInputView.loadIcon(getContext(), R.mipmap.pen_icon);
                            et.setCompoundDrawables(drawable,null,null,null);
                        }
                        // Edits land in the price field object of the record at the saved index.
                        cellData.get((Integer) et.getTag()).getPaymentPrice1().setText(s.toString());
                    }
                });
                priceLayout.addView(view);
            } else {
                priceLayout.addView(price_tv);
                price_tv.setText(info.getPaymentPrice());
            }

            // The cood column follows the same three-way rule as the type column.
            cood_tv = (TextView) inflater.inflate(R.layout.textview_table, null);
            if(!info.getPaymentCood1().enabled){
                cood_tv.setBackgroundResource(R.drawable.table_kuang_hui);
                coodLayout.addView(cood_tv);
                cood_tv.setText(info.getPaymentCood());
            } else if(!info.getPaymentCood1().readOnly){
                View view = inflater.inflate(R.layout.edittext_table, null);
                final EditText et = (EditText)view.findViewById(R.id.et_edittext_table);
                et.setText(info.getPaymentCood());

                et.setTag(i);
                et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (s.toString().length() > 0) {
                            et.setCompoundDrawables(null,null,null,null);
                        }else{
                            Drawable drawable = TableCellsInputView.loadIcon(getContext(), R.mipmap.pen_icon);
                            et.setCompoundDrawables(drawable,null,null,null);
                        }
                        // Edits land in the cood field object of the record at the saved index.
                        cellData.get((Integer) et.getTag()).getPaymentCood1().setText(s.toString());
                    }
                });
                coodLayout.addView(view);
            } else {
                coodLayout.addView(cood_tv);
                cood_tv.setText(info.getPaymentCood());
            }
        }
    }

    /**
     * Returns the drawable sized to its own minimum width and height, so it can go straight into
     * setCompoundDrawables.
     */
    public static Drawable loadIcon(final Context context, final int loadRes) {
        final Resources res = context.getResources();
        Drawable draw = res.getDrawable(loadRes);
        //调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
        draw.setBounds(0,0, draw.getMinimumWidth(), draw.getMinimumHeight());
        return draw;
    }
}
