/*
 * Holds two text views of a list row, with ids tv_plan_number and tv_path_name. Its constructor
 * does not bind them, so they stay null until a SelePathAdapter$ViewHolder_ViewBinding is created
 * for it.
 */
package com.my.freight.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.my.freight.R;

public class SelePathAdapter$ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_plan_number)
    public TextView mTvPlanNumber;
    @BindView(R.id.tv_path_name)
    public TextView mTvPathName;

    protected SelePathAdapter$ViewHolder(View itemView) {
        super(itemView);
    }

}
