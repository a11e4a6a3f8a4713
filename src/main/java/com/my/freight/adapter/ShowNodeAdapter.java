/*
 * Lists waybill figures in a RecyclerView, each row showing a ShowNodeBean's value and name. A
 * non-zero colour resource on the node tints its value; otherwise the dark default text colour is
 * used. The node list is held by reference, so callers change it and notify.
 */
package com.my.freight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.my.freight.R;
import com.my.freight.bean.ShowNodeBean;

import java.util.List;

/**
 * Figures of a waybill (amounts, weights): the value above its name. A node with a colour resource
 * shows its value in that colour.
 */
public class ShowNodeAdapter extends RecyclerView.Adapter<ShowNodeAdapter.NodeHolder> {
    public Context context;
    public List<ShowNodeBean> nodes;

    public ShowNodeAdapter(Context context, List<ShowNodeBean> nodes) {
        this.context = context;
        this.nodes = nodes;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return nodes == null ? 0 : nodes.size();
    }

    @Override
    public NodeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NodeHolder(LayoutInflater.from(context).inflate(R.layout.item_show_node, parent, false));
    }

    @Override
    public void onBindViewHolder(NodeHolder holder, int position) {
        ShowNodeBean node = nodes.get(position);
        holder.nameView.setText(node.getName());
        holder.valueView.setText(node.getValue());
        // Zero means no colour, because the two-argument ShowNodeBean constructor leaves colorRes
        // at 0. Setting a colour on every bind also clears a colour left behind by a recycled row.
        int color = node.getColorRes() != 0 ? node.getColorRes() : R.color.ui_text_dark;
        // The id must name a colour resource, otherwise getColor throws
        // Resources.NotFoundException.
        holder.valueView.setTextColor(context.getResources().getColor(color));
    }

    public static class NodeHolder extends RecyclerView.ViewHolder {
        public TextView nameView, valueView;

        public NodeHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_show_name);
            valueView = itemView.findViewById(R.id.tv_show_value);
        }
    }
}
