/*
 * Lists vehicle bindings in a RecyclerView, one row per entry of items, and reports taps back as
 * list positions through a BindingActionListener. onBindViewHolder reads each entry's "Truck",
 * "Logistics" and "CarrierInfo" sub-maps to fill the plate, company name and binding time. It also
 * tags the row and its two buttons with the position so onClick can pass that position on. Clicks
 * are ignored until setOnCarClickListener supplies a listener.
 */
package com.my.freight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.my.freight.R;

import com.my.freight.common.bean.DataMap;

import java.util.List;

public class BindingAdapter extends RecyclerView.Adapter<BindingAdapter.CarViewHolder> implements View.OnClickListener {

    public Context context;
    public BindingActionListener listener;
    /**
     * Held by reference rather than copied, so the caller's changes show up only after it notifies
     * the adapter.
     */
    public List<DataMap<String, Object>> items;

    public BindingAdapter(Context context, List<DataMap<String, Object>> mData) {
        this.context = context;
        this.items = mData;
    }

    @Override
    public CarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_binding_item, parent, false);
        return new CarViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // The base class returns 0 here, so every row uses the single layout from
        // onCreateViewHolder.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(CarViewHolder holder, int position) {
        DataMap<String, Object> item = items.get(position);
        holder.itemView.setOnClickListener(this);
        // The tag is the position at bind time; if items shift without a rebind, a click reports
        // the old position.
        holder.itemView.setTag(position);
        holder.tvEditPlan.setOnClickListener(this);
        holder.tvEditPlan.setTag(position);
        holder.tvUnbindPlan.setOnClickListener(this);
        holder.tvUnbindPlan.setTag(position);
        DataMap<String, Object> truck = item.getMap("Truck");
        DataMap<String, Object> logistics = item.getMap("Logistics");
        DataMap<String, Object> carrierInfo = item.getMap("CarrierInfo");

        String carCode = truck.getAllString("truckPlateNum");
        // The first character goes to its own view, e.g. "京A12345" gives "京" and "A12345". An
        // empty plate clears both views.
        if (!carCode.isEmpty()) {
            holder.tvFirstCarCode.setText(carCode.substring(0, 1));
            holder.tvCarCode.setText(carCode.substring(1, carCode.length()));
        } else {
            holder.tvFirstCarCode.setText("");
            holder.tvCarCode.setText("");
        }
        holder.tvCreditCode.setText("所属物流公司:" + logistics.getAllString("name"));
        holder.tvCreatTime.setText("绑定时间：" + carrierInfo.getAllString("bindingTime"));
    }

    @Override
    public int getItemCount() {
        // Equals items.size(); an empty list gives 0.
        return items.size() > 0 ? items.size() : 0;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        // Each tag is an Integer set during binding, so the int and Integer casts both unbox the
        // same position.
        if (v.getId() == R.id.ll_detail) {
            listener.onDetailClick((int) v.getTag());
        } else if (v.getId() == R.id.tv_unbind_plan) {
            listener.onUnbindClick((Integer) v.getTag());
        } else if (v.getId() == R.id.tv_edit_plan) {
            listener.onEditClick((Integer) v.getTag());
        }
    }

    public class CarViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_first_car_code)
        public TextView tvFirstCarCode;
        @BindView(R.id.tv_car_code)
        public TextView tvCarCode;
        @BindView(R.id.tv_credit_code)
        public TextView tvCreditCode;
        @BindView(R.id.tv_check_status)
        public TextView tvCheckStatus;
        @BindView(R.id.view_dingweidian)
        public TextView viewDingweidian;
        @BindView(R.id.tv_creat_time)
        public TextView tvCreatTime;
        @BindView(R.id.tv_edit_plan)
        public TextView tvEditPlan;
        @BindView(R.id.tv_unbind_plan)
        public TextView tvUnbindPlan;
        @BindView(R.id.ll_button_plan)
        public LinearLayout llButtonPlan;

        public CarViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor means every field is set before onBindViewHolder first
            // runs.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface BindingActionListener {

        /**
         * item 被点击
         */
        void onDetailClick(int position);

        /**
         * 解绑
         */
        void onUnbindClick(int position);


        /**
         * 编辑
         */
        void onEditClick(int position);

    }

    /**
     * 设置监听器
     */
    public void setOnCarClickListener(BindingActionListener listener) {
        this.listener = listener;
    }
}
