/*
 * Shows virtual-account records in a RecyclerView: each element of data holds a nested
 * VaccountRecord map whose deal type, creation time and amount fill one row's three text views.
 * The list is held by reference and not copied, so callers change it and then notify the adapter.
 */
package com.my.freight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.my.freight.R;
import com.my.freight.common.bean.DataMap;

import java.util.List;

/**
 * Virtual-account records: what happened (dealTypeDesc), when (createTime) and the amount
 * (dealAmount), read from each row's VaccountRecord map.
 */
public class AccountMsgAdapter extends RecyclerView.Adapter<AccountMsgAdapter.MsgHolder> {
    public Context context;
    public List<DataMap<String, Object>> data;

    public AccountMsgAdapter(Context context, List<DataMap<String, Object>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound while data is null.
        return data == null ? 0 : data.size();
    }

    @Override
    public MsgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MsgHolder(LayoutInflater.from(context).inflate(R.layout.item_account_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(MsgHolder holder, int position) {
        // getMap yields an empty DataMap when VaccountRecord is absent, so such a row shows a
        // blank title and time and an amount of "0.00".
        DataMap<String, Object> record = data.get(position).getMap("VaccountRecord");
        holder.titleView.setText(record.getAllString("dealTypeDesc"));
        holder.timeView.setText(record.getAllString("createTime"));
        // The amount always has two decimals, rounded half-up: 12.5 becomes "12.50", 3.456 becomes
        // "3.46".
        holder.amountView.setText(record.getDoubleDecimalString("dealAmount"));
    }

    public static class MsgHolder extends RecyclerView.ViewHolder {
        public TextView titleView, timeView, amountView;

        public MsgHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_msg_title);
            timeView = itemView.findViewById(R.id.tv_msg_time);
            amountView = itemView.findViewById(R.id.tv_msg_amount);
        }
    }
}
