/*
 * Shows a list of account entries, each a DataMap, in a RecyclerView with one row layout and one
 * holder type. onBindViewHolder reads two nested maps in each entry: a non-empty WaybillSettlement
 * map yields a freight income row tagged with the entry, and a non-empty VaccountRecord map yields
 * a withdrawal row with no tag. Both kinds of row read their status labels from the nested Status
 * map. Row clicks go through the adapter's own onClick, which forwards the tag to the listener set
 * by setOnRobClickListener.
 */
package com.my.freight.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.my.freight.R;
import com.my.freight.common.util.ViewUtil;
import com.my.freight.common.view.BoldTextView;

import com.my.freight.common.bean.DataMap;

import java.util.List;

public class AccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Backing list, read by position; a null list counts as zero rows.
     */
    public List<DataMap<String, Object>> data;
    public Context context;
    public LayoutInflater inflater;
    /**
     * Null until setOnRobClickListener is called.
     */
    public OnRobClickListener robClickListener;

    public AccountAdapter(Context context, List<DataMap<String, Object>> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DataMap<String, Object> item = data.get(position);

        if (viewHolder instanceof OrderViewHolder) {
            final OrderViewHolder holder = (OrderViewHolder) viewHolder;
            // The adapter is the click listener for every row, so onClick has to tell rows apart
            // by the view's id and tag.
            holder.itemView.setOnClickListener(this);

            final DataMap WaybillSettlement = item.getMap("WaybillSettlement");
            final DataMap VaccountRecord = item.getMap("VaccountRecord");
            final DataMap<String, Object> Status = item.getMap("Status");

            // Settlement branch: both paths of the payeeStatus test set all colors, because
            // holders are recycled and would otherwise keep colors from a row bound earlier.
            if (WaybillSettlement != null && !WaybillSettlement.isEmpty()) {

                String statusName = Status.getAllString("statusName");
                // onClick passes this tag on, so only settlement rows hand a non-null entry to the
                // listener.
                holder.itemView.setTag(item);

                holder.info1.setVisibility(View.VISIBLE);

                // payeeStatus 1 picks the first title text and one color for the name and amount;
                // any other value picks the second text and a separate pair of colors.
                if (WaybillSettlement.getInteger("payeeStatus") == 1) {
                    holder.companyName.setText("车队长运费收入"+"(" +statusName+")");
                    holder.companyName.setTextColor(Color.parseColor("#566BEB"));
                    holder.moneyCost.setTextColor(Color.parseColor("#566BEB"));
                    holder.moneyUnit.setTextColor(Color.parseColor("#566BEB"));
                } else {
                    holder.companyName.setText("本人运费收入"+"(" + statusName + ")");
                    holder.companyName.setTextColor(Color.parseColor("#142C3D"));
                    holder.moneyCost.setTextColor(Color.parseColor("#E22121"));
                    holder.moneyUnit.setTextColor(Color.parseColor("#E22121"));
                }

                holder.companyName.setCompoundDrawables(
                        ViewUtil.getDrawble(context,
                                R.mipmap.account_yunfei_icon),
                        null, null, null);


                holder.moneyCost.setText(WaybillSettlement.
                        getDoubleDecimalString("settlementAmount"));
                holder.info2.setText("收入时间"+" | " +WaybillSettlement.
                        getAllString("settlementTime"));
                holder.info1.setText("关联运单"+" | " +WaybillSettlement.
                        getAllString("waybillCode"));

            }
            // Runs after the settlement branch, so an entry holding both non-empty maps ends up
            // shown as a withdrawal row with a null tag.
            if (VaccountRecord != null && !VaccountRecord.isEmpty()) {
                String dealType = Status.getAllString("dealType");
                holder.itemView.setTag(null);
                // info1 is hidden here and made visible again in the settlement branch, since a
                // recycled holder may carry either state.
                holder.info1.setVisibility(View.GONE);
                holder.companyName.setTextColor(Color.parseColor("#142C3D"));
                holder.moneyCost.setTextColor(Color.parseColor("#E22121"));
                holder.moneyUnit.setTextColor(Color.parseColor("#E22121"));
                String bankAccountNumber = VaccountRecord.getAllString("bankAccountNumber");

                // dealType 3 leaves the account digits out of the title; any other value appends
                // the last four characters of bankAccountNumber in parentheses.
                if(VaccountRecord.getInteger("dealType") == 3 ){
                    holder.companyName.setText(VaccountRecord.
                            getAllString("dealTypeDesc") + "至 " + VaccountRecord.getAllString("bankName")+VaccountRecord.getAllString("payStatusDesc"));

                }else {
                    holder.companyName.setText(VaccountRecord.
                            getAllString("dealTypeDesc") + "至 " + VaccountRecord.getAllString("bankName")+"(" +
                            (bankAccountNumber.isEmpty()?"":bankAccountNumber.substring(Math.max(0, bankAccountNumber.length()-4),bankAccountNumber.length()))+")"+VaccountRecord.getAllString("payStatusDesc"));
                }

                holder.companyName.setCompoundDrawables(
                        ViewUtil.getDrawble(context,
                                R.mipmap.account_redwallet_icon),
                        null, null, null);


                holder.moneyCost.setText(VaccountRecord.
                        getDoubleDecimalString("dealAmount"));
                holder.info2.setText("提现时间"+" | " +VaccountRecord.
                        getAllString("createTime"));
            }
        }
    }


    @Override
    public void onClick(View v) {
        // With no listener, every click is dropped.
        if(robClickListener == null) return;

        // Only a view whose id is rl_order_item forwards its tag, and that tag is null on
        // withdrawal rows, so the listener can receive null.
        if (v.getId() == R.id.rl_order_item) {
            robClickListener.onRobClick((DataMap) v.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every row; viewType is always the default because getItemViewType is
        // not overridden.
        View view = inflater.inflate(R.layout.item_account_layout,parent,false);
        return new OrderViewHolder(view);
    }

    /**
     * As an inner (non-static) class, each holder keeps a reference to its adapter.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.companyName)
        public BoldTextView companyName;
        @BindView(R.id.info1)
        public TextView info1;
        @BindView(R.id.info2)
        public TextView info2;
        @BindView(R.id.infoLayout)
        public ConstraintLayout infoLayout;
        @BindView(R.id.moneyCost)
        public BoldTextView moneyCost;
        @BindView(R.id.moneyUnit)
        public TextView moneyUnit;
        @BindView(R.id.orderNo)
        public TextView orderNo;

        public OrderViewHolder(View itemView) {
            super(itemView);

            // Fills the annotated fields from itemView; this must happen before onBindViewHolder
            // touches them.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns forwarding off.
     */
    public void setOnRobClickListener(OnRobClickListener listener){
        this.robClickListener = listener;
    }

    public interface OnRobClickListener {
        void onRobClick(DataMap<String, Object> item);
    }
}
