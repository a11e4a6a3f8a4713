/*
 * Draws a waybill's vertical time line: each TimeNodeBean becomes a row with its name and time,
 * and a connecting line runs down from every row except the last. The node list is held by
 * reference; callers change it and notify.
 */
package com.my.freight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.my.freight.R;
import com.my.freight.bean.TimeNodeBean;

import java.util.List;

/**
 * Vertical time line of a waybill: a dot, the node name and its time per row, joined by a line
 * that stops at the last node.
 */
public class TimeNodeAdapter extends RecyclerView.Adapter<TimeNodeAdapter.NodeHolder> {
    public Context context;
    public List<TimeNodeBean> nodes;

    public TimeNodeAdapter(Context context, List<TimeNodeBean> nodes) {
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
        return new NodeHolder(LayoutInflater.from(context).inflate(R.layout.item_time_node, parent, false));
    }

    @Override
    public void onBindViewHolder(NodeHolder holder, int position) {
        TimeNodeBean node = nodes.get(position);
        holder.nameView.setText(node.getName());
        holder.timeView.setText(node.getTime());
        // INVISIBLE keeps the line's space, unlike GONE. With three nodes, rows 0 and 1 show the
        // line and row 2 hides it. Because this depends on the list size, after appending a node
        // the former last row must be rebound to show its line.
        holder.lineView.setVisibility(position == nodes.size() - 1 ? View.INVISIBLE : View.VISIBLE);
    }

    public static class NodeHolder extends RecyclerView.ViewHolder {
        public TextView nameView, timeView;
        public View lineView;

        public NodeHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_node_name);
            timeView = itemView.findViewById(R.id.tv_node_time);
            lineView = itemView.findViewById(R.id.view_node_line);
        }
    }
}
