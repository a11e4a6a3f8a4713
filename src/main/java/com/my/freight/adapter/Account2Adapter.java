/*
 * Shows a list of editable rows, each a DataMap, in a RecyclerView and writes the user's edits
 * straight back into those maps. Rows are appended from a template and bound with editors for pay
 * type, station, amount, quantity and an invoice image. Deleting a row does not remove it: it sets
 * deleteFlag to -1, and the row is then drawn at zero height. The owner learns of amount changes
 * and image taps through OnCarClickListener, and setStationList supplies the station choices.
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
import app.util.SelectionUtils;
import com.my.freight.common.bean.DataMap;

import java.util.ArrayList;
import java.util.List;

public class Account2Adapter extends RecyclerView.Adapter<Account2Adapter.AccountViewHolder> implements View.OnClickListener {
    public Context context;
    /**
     * Kept by reference, so rows added here and edits made in the rows appear in the caller's list
     * too; it must not be null because getItemCount reads its size.
     */
    public List<DataMap<String, Object>> items;
    public OnCarClickListener carClickListener;
    /**
     * Choices for the station selector, read on every bind, which is why setStationList rebinds
     * all rows.
     */
    public List<DataMap<String, Object>> stationList;
    /**
     * The two pay type choices, tagged 1 and 2, shared by every row; tag 1 hides the station
     * selector both at bind time and when the user picks it.
     */
    public ArrayList<SelectItem> payTypes = new ArrayList<>();
    /**
     * When set, addItem copies its entries into each new row; only rows whose deleteFlag reads as
     * 1 are shown, so the template decides whether new rows appear.
     */
    public DataMap<String, Object> template;

    public Account2Adapter(Context context, List<DataMap<String, Object>> items) {
        this.context = context;
        this.items = items;
        payTypes.add(new SelectItem("现金支付", 1));
        payTypes.add(new SelectItem("合作商户", 2));
    }
    public void setStationList(List<DataMap<String, Object>> stationList) {
        this.stationList = stationList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Same as items.size(); an empty list gives 0.
        if (items.size() > 0) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onClick(View view) {
        // Without a listener set, a tap on the delete text is ignored entirely.
        if (carClickListener == null) return;
        // The row view also sends its clicks here, but only the delete text's id has a case, so
        // taps elsewhere on the row do nothing.
        switch (view.getId()) {
            case R.id.tv_unbind_plan:
                DataMap<String, Object> data = (DataMap<String, Object>)view.getTag();;
                // The map stays in items with deleteFlag -1; the full rebind collapses its row
                // and, through the hidden branch of onBindViewHolder, reports onAmountChanged so
                // totals can be recomputed.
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
     * Appends one row at the end and notifies only that position; with 3 items the new row lands
     * at index 3.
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
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_lng_item, parent, false);
        return new AccountViewHolder(view);

    }

    /**
     * ButterKnife.bind fills these fields from the ids in the annotations, all of which must exist
     * in adapter_lng_item.
     */
    public class AccountViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_lng_amount)
        public TitleRowEditView rvLngAmount;
        @BindView(R.id.rv_lng_number)
        public TitleRowEditView rvLngNumber;
        @BindView(R.id.tcv_pay_type)
        public SelectionEditViewLocal tcvPayType;
        @BindView(R.id.tcv_station)
        public SelectionEditViewLocal tcvStation;
        @BindView(R.id.tv_unbind_plan)
        public TextView tvUnbindPlan;
        @BindView(R.id.siv_select_image)
        public SelectImageView selectImageView;
        public AccountViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setTemplate(DataMap<String, Object> newItem) {
        this.template =  newItem;
    }
    /**
     * Null or empty input does nothing; otherwise the maps are appended and every row is rebound.
     */
    public void addItems(List<DataMap<String, Object>> newItems) {
        if (newItems == null || newItems.size() == 0) {
            return;
        }
        items.addAll(newItems);
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(final AccountViewHolder holder, final int position) {
        // The listeners set below capture this item, so each edit is written into the map of the
        // row being bound.
        final DataMap<String, Object> item = items.get(position);
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(item);
        // Only deleteFlag 1 draws the row; any other value goes to the else branch and collapses
        // it.
        if (item.getInteger("deleteFlag") == 1) {
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, which restores a holder that an earlier
            // bind may have set to height 0.
            holder.itemView.getLayoutParams().height = -2;
            holder.tvUnbindPlan.setOnClickListener(Account2Adapter.this);
            holder.tvUnbindPlan.setTag(item);
            holder.tcvPayType.setAheadKey(item.getInteger("payType"));
            // Pay type 1 hides the station picker and any other value shows it; the pay type
            // callback applies the same rule when the user changes it.
            if (item.getInteger("payType") == 1) {
                holder.tcvStation.setVisibility(View.GONE);
            } else {
                holder.tcvStation.setVisibility(View.VISIBLE);
            }
            holder.tcvStation.setAheadKey(item.getInteger("lngId"));
            holder.selectImageView.setLocalPath(item.getAllString("lngInvoice"));
            // Checks the entry whose tag equals the row's pay type and clears the other; since
            // payTypes is shared, the marks reflect the row bound last, just before the list is
            // handed to the picker.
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
                    // The picked value is read from the tag of the selector's value view, expected
                    // to be an Integer such as 1 or 2.
                    int payType = (Integer)selectView.getTitlevalueView().getTag();
                    item.put("payType", payType);
                    if (payType == 1) {
                        holder.tcvStation.setVisibility(View.GONE);
                    } else {
                        holder.tcvStation.setVisibility(View.VISIBLE);
                    }
                }
            });
            holder.tcvPayType.setListBottomData(payTypes);
            holder.tcvStation.setOnItemClickListener(new SelectionEditViewLocal.OnItemClickListener() {
                @Override
                public void onItemSelected(SelectionEditViewLocal selectView, Object data) {
                    // The station value view's tag is expected to be a DataMap whose value and
                    // name keys become lngId and shopName on the row.
                    DataMap<String, Object> item1 = (DataMap)selectView.getTitlevalueView().getTag();
                    item.put("lngId", item1.getInteger("value"));
                    item.put("shopName", item1.getAllString("name"));
                }
            });
            SelectionUtils.fillSelectionEditView(stationList, holder.tcvStation, null);
            holder.rvLngAmount.setTextChangedListener(new TitleRowEditView.TextChangedListener() {
                @Override
                public void onTextChanged(View v, Editable s, boolean isOldTable, boolean isFocus) {
                    // The amount is stored only once the field has lost focus: "12.5" stores 12.5,
                    // and text that does not parse, such as an empty string, stores 0. The
                    // listener is told of every change, focused or not.
                    if (!isFocus) {
                        try {
                            item.put("lngAmount", Double.valueOf(s.toString()));
                        } catch (Exception e) {
                            item.put("lngAmount", 0);
                        }
                    }
                    if (carClickListener != null) {
                        carClickListener.onAmountChanged();
                    }
                }
            });
            holder.rvLngAmount.setValueNotCount(item.getAllString("lngAmount"));
            holder.rvLngNumber.setTextChangedListener(new TitleRowEditView.TextChangedListener() {
                @Override
                public void onTextChanged(View v, Editable s, boolean isOldTable, boolean isFocus) {
                    // Same focus and parse rule as the amount, but no callback, since the quantity
                    // does not feed onAmountChanged.
                    if (isFocus) {
                        return;
                    }
                    try {
                        item.put("lngNumber", Double.valueOf(s.toString()));
                    } catch (Exception e) {
                        item.put("lngNumber", 0);
                    }
                }
            });
            holder.rvLngNumber.setValueNotCount(item.getAllString("lngNumber"));
            holder.selectImageView.setOnCallBackListener(new SelectImageView.ImageSelectCallback() {
                @Override
                public void onViewClicked(int index) {
                    if (carClickListener != null) {
                        // getAdapterPosition gives the holder's current index rather than the
                        // position captured at bind time; it is RecyclerView.NO_POSITION (-1)
                        // while the holder has no position.
                        carClickListener.onImageSelected(holder.getAdapterPosition());
                    }
                }
            });
        } else {
            // The row is still in items; reporting onAmountChanged here lets the owner recompute
            // totals after a delete triggers a rebind.
            holder.itemView.getLayoutParams().height = 0;
            if (carClickListener != null) {
                carClickListener.onAmountChanged();
            }
        }
    }
    /**
     * There is a single row layout, so onCreateViewHolder ignores viewType.
     */
    @Override
    public int getItemViewType(int position) {
        //根据不同情况返回不同的类型,这里一般我们页面只加载了一种类型的容器所以返回0
        return super.getItemViewType(position);
    }

}
