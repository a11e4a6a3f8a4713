/*
 * Shows a list of editable rows, each a DataMap, in a RecyclerView and writes edits straight back
 * into the maps. Each row has an amount, a name and an invoice image. Deleting sets deleteFlag to
 * -1, and the row is then drawn at zero height rather than removed from items. The owner hears of
 * amount changes and image taps through OnCarClickListener.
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
import com.my.freight.common.view.tableview.TitleRowEditView;
import com.my.freight.view.SelectImageView;

import com.my.freight.common.bean.DataMap;

import java.util.List;

public class Account4Adapter extends RecyclerView.Adapter<Account4Adapter.AccountViewHolder> implements View.OnClickListener {
    public Context context;
    /**
     * Kept by reference, so changes appear in the caller's list; it must not be null since
     * getItemCount reads its size.
     */
    public List<DataMap<String, Object>> items;
    public OnCarClickListener carClickListener;
    public DataMap<String, Object> template;

    public Account4Adapter(Context context, List<DataMap<String, Object>> items) {
        this.context = context;
        this.items = items;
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
        // Without a listener set, the delete tap does nothing.
        if (carClickListener == null) return;
        switch (view.getId()) {
            case R.id.tv_unbind_plan:
                DataMap<String, Object> data = (DataMap<String, Object>)view.getTag();;
                // The map stays in items; the rebind collapses its row and reports onAmountChanged
                // from the hidden branch.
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
     * Appends one row at the end, copying the template's entries if one is set; only rows whose
     * deleteFlag reads as 1 are shown.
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
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_other_item, parent, false);
        return new AccountViewHolder(view);

    }

    public class AccountViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_unbind_plan)
        public TextView tvUnbindPlan;
        @BindView(R.id.rv_other_amount)
        public TitleRowEditView rvOtherAmount;
        @BindView(R.id.rv_name)
        public TitleRowEditView rvName;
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
        // Only null is skipped; an empty list still rebinds every row.
        if (newItems == null) {
            return;
        }
        items.addAll(newItems);
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(final AccountViewHolder holder, final int position) {
        final DataMap<String, Object> item = items.get(position);
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(item);
        // Only deleteFlag 1 draws the row; any other value collapses it. -2 below is
        // ViewGroup.LayoutParams.WRAP_CONTENT, undoing an earlier height of 0 on a recycled
        // holder.
        if (item.getInteger("deleteFlag") == 1) {
            holder.itemView.getLayoutParams().height = -2;
            holder.tvUnbindPlan.setOnClickListener(this);
            holder.tvUnbindPlan.setTag(item);
            holder.sivSelectImage.setLocalPath(item.getAllString("itemInvoice"));
            holder.rvOtherAmount.setTextChangedListener(new TitleRowEditView.TextChangedListener() {
                @Override
                public void onTextChanged(View v, Editable s, boolean isOldTable, boolean isFocus) {
                    // Stored only after focus is lost: "8.5" stores 8.5, unparseable text such as
                    // an empty string stores 0. The listener is notified on every change, focused
                    // or not.
                    if (isFocus == false) {
                        try {
                            item.put("itemAmount", Double.valueOf(s.toString()));
                        } catch(Exception e) {
                            item.put("itemAmount", 0);
                        }
                    }
                    if (carClickListener != null) {
                        carClickListener.onAmountChanged();
                    }
                }
            });
            holder.rvOtherAmount.setValueNotCount(item.getAllString("itemAmount"));
            holder.rvName.setTextChangedListener(new TitleRowEditView.TextChangedListener() {
                @Override
                public void onTextChanged(View v, Editable s, boolean isOldTable, boolean isFocus) {
                    if (isFocus) {
                        return;
                    }
                    // The name is stored as typed, only once focus leaves the field.
                    item.put("itemName", s.toString());
                }
            });
            holder.rvName.setValueNotCount(item.getAllString("itemName"));
            holder.sivSelectImage.setOnCallBackListener(new SelectImageView.ImageSelectCallback() {
                @Override
                public void onViewClicked(int index) {
                    if (carClickListener != null) {
                        // getAdapterPosition gives the holder's current index rather than the
                        // position captured at bind time, or RecyclerView.NO_POSITION (-1) when it
                        // has none.
                        carClickListener.onImageSelected(holder.getAdapterPosition());
                    }
                }
            });
        } else {
            // Reporting onAmountChanged for a collapsed row lets the owner recompute totals after
            // a delete triggers a rebind.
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
