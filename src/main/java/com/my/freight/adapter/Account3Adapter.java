/*
 * Shows a list of editable rows, each a DataMap, in a RecyclerView and writes edits straight back
 * into the maps. Rows are appended from a template and bound with editors for pay type, amount,
 * entry and exit text and an invoice image. Deleting sets deleteFlag to -1, and the row is then
 * drawn at zero height rather than removed. The owner learns of amount changes and image taps
 * through OnCarClickListener.
 */
package com.my.freight.adapter;

import android.content.Context;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.my.freight.R;
import com.my.freight.common.view.SelectionEditViewLocal;
import com.my.freight.common.view.tableview.TitleRowEditView;
import com.my.freight.view.SelectImageView;

import app.ui.dialog.bottom.SelectItem;
import com.my.freight.common.bean.DataMap;

import java.util.ArrayList;
import java.util.List;

public class Account3Adapter extends RecyclerView.Adapter<Account3Adapter.AccountViewHolder> implements View.OnClickListener {
    public Context context;
    /**
     * Kept by reference, so additions and edits appear in the caller's list; it must not be null
     * because getItemCount reads its size.
     */
    public List<DataMap<String, Object>> items;
    public OnCarClickListener carClickListener;
    /**
     * The two pay type choices, tagged 1 and 2, shared by every row; the tag is what gets stored
     * as payType.
     */
    public ArrayList<SelectItem> payTypes = new ArrayList<>();
    /**
     * When set, addItem copies its entries into each new row; only rows whose deleteFlag reads as
     * 1 are shown.
     */
    public DataMap<String, Object> template;

    public Account3Adapter(Context context, List<DataMap<String, Object>> items) {
        this.context = context;
        this.items = items;
        payTypes.add(new SelectItem("现金支付", 1));
        payTypes.add(new SelectItem("ETC支付", 2));
    }

    @Override
    public int getItemCount() {
        if (items.size() > 0) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onClick(View view) {
        // Without a listener set, the delete tap is ignored.
        if (carClickListener == null) return;
        switch (view.getId()) {
            case R.id.tv_unbind_plan:
                DataMap<String, Object> data = (DataMap<String, Object>)view.getTag();;
                // The map stays in items with deleteFlag -1; the rebind collapses its row and
                // reports onAmountChanged from the hidden branch.
                data.put("deleteFlag",-1);
                notifyDataSetChanged();
                break;
        }
    }

    public interface OnCarClickListener {
        void onAmountChanged();
        void onImageSelected(int index);
    }
    public void setOnCarClickListener(OnCarClickListener carClickListener) {
        this.carClickListener = carClickListener;
    }
    /**
     * Appends one row at the end and notifies only that new position.
     */
    public void addItem() {
        DataMap<String, Object> newItem = new DataMap<String, Object>();
        if (template != null) {
            newItem.putAll(template);
        } else {
            newItem.put("deleteFlag",1);
        }
        items.add(newItem);
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //在这里实例化布局
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_etc_item, parent, false);
        return new AccountViewHolder(view);

    }

    public class AccountViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_etc_amount)
        public TitleRowEditView rvEtcAmount;
        @BindView(R.id.rv_in)
        public TitleRowEditView rvIn;
        @BindView(R.id.rv_out)
        public TitleRowEditView rvOut;
        @BindView(R.id.tv_unbind_plan)
        public TextView tvUnbindPlan;
        @BindView(R.id.tcv_pay_type)
        public SelectionEditViewLocal tcvPayType;
        @BindView(R.id.siv_select_image)
        public SelectImageView sivSelectImage;
        public AccountViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setTemplate(DataMap<String, Object> newItem) {
        this.template =  newItem;
    }
    public void addItems(List<DataMap<String, Object>> newItems) {
        // Only null is skipped; an empty list appends nothing but still rebinds every row.
        if (newItems == null) {
            return;
        }
        items.addAll(newItems);
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(final AccountViewHolder holder, final int position) {
        // The listeners below capture this item, so each edit lands in the map of the row being
        // bound.
        final DataMap<String, Object> item = items.get(position);
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(item);
        // Only deleteFlag 1 draws the row; any other value collapses it in the else branch.
        if (item.getInteger("deleteFlag") == 1) {
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, restoring a holder that an earlier bind
            // may have set to height 0.
            holder.itemView.getLayoutParams().height = -2;
            holder.tvUnbindPlan.setOnClickListener(Account3Adapter.this);
            holder.tvUnbindPlan.setTag(item);
            holder.tcvPayType.setAheadKey(item.getInteger("payType"));
            holder.sivSelectImage.setLocalPath(item.getAllString("etcInvoice"));

            // Checks the entry whose tag matches the row's pay type; since payTypes is shared, the
            // marks follow whichever row was bound last.
            for (SelectItem selectItem : payTypes) {
                int value = (int) selectItem.getTag();
                if (holder.tcvPayType.getAheadKey() == value) {
                    selectItem.setCheck(true);
                } else {
                    selectItem.setCheck(false);
                }
            }
            holder.tcvPayType.setOnItemClickListener(new SelectionEditViewLocal.OnItemClickListener() {
                @Override
                public void onItemSelected(SelectionEditViewLocal selectView, Object data) {
                    // The picked tag, an Integer such as 1 or 2, is stored as payType with no
                    // other effect on the row.
                    int value = (Integer)selectView.getTitlevalueView().getTag();
                    item.put("payType", value);
                }
            });
            holder.tcvPayType.setListBottomData(payTypes);
            holder.rvEtcAmount.setTextChangedListener(new TitleRowEditView.TextChangedListener() {
                @Override
                public void onTextChanged(View v, Editable s, boolean isOldTable, boolean isFocus) {
                    // Stored only once focus is lost: "30" stores 30.0, unparseable text such as
                    // an empty string stores 0. The listener hears every change regardless of
                    // focus.
                    if (isFocus == false) {
                        try {
                            item.put("etcAmount", Double.valueOf(s.toString()));
                        } catch(Exception e) {
                            item.put("etcAmount", 0);
                        }
                    }
                    if (carClickListener != null) {
                        carClickListener.onAmountChanged();
                    }
                }
            });
            holder.rvEtcAmount.setValueNotCount(item.getAllString("etcAmount"));
            holder.rvIn.setTextChangedListener(new TitleRowEditView.TextChangedListener() {
                @Override
                public void onTextChanged(View v, Editable s, boolean isOldTable, boolean isFocus) {
                    if (isFocus) {
                        return;
                    }
                    // Entry and exit text are stored as typed, without parsing, and only after
                    // focus leaves the field.
                    item.put("inGate", s.toString());
                }
            });
            holder.rvOut.setTextChangedListener(new TitleRowEditView.TextChangedListener() {
                @Override
                public void onTextChanged(View v, Editable s, boolean isOldTable, boolean isFocus) {
                    if (isFocus) {
                        return;
                    }
                    item.put("outGate", s.toString());
                }
            });
            holder.rvIn.setValueNotCount(item.getAllString("inGate"));
            holder.rvOut.setValueNotCount(item.getAllString("outGate"));
            holder.sivSelectImage.setOnCallBackListener(new SelectImageView.ImageSelectCallback() {
                @Override
                public void onViewClicked(int index) {
                    if (carClickListener != null) {
                        // getAdapterPosition gives the holder's current index, not the position
                        // captured at bind time; it is RecyclerView.NO_POSITION (-1) when the
                        // holder has none.
                        carClickListener.onImageSelected(holder.getAdapterPosition());
                    }
                }
            });
        } else {
            // The row still exists in items; reporting onAmountChanged lets the owner recompute
            // totals after a delete rebinds the list.
            holder.itemView.getLayoutParams().height = 0;
            if (carClickListener != null) {
                carClickListener.onAmountChanged();
            }
        }
    }
    @Override
    public int getItemViewType(int position) {
        //根据不同情况返回不同的类型,这里一般我们页面只加载了一种类型的容器所以返回0
        return super.getItemViewType(position);
    }

}
