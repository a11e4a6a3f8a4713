/*
 * Shows a list of account transaction records in a RecyclerView, each record a DataMap of nested
 * maps, all rows using one layout. onCreateViewHolder inflates a row and its holder binds the
 * views; onBindViewHolder then reads the nested maps for that position and writes labelled text
 * into those views. onClick passes taps on the edit and close views to the single
 * PlanClickListener set through setOnRobClickListener, handing over the DataMap found in the
 * tapped view's tag.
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
import com.my.freight.common.view.BoldTextView;

import com.my.freight.common.bean.DataMap;

import java.util.List;

public class WaterAccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    public LayoutInflater inflater;
    /**
     * May be null, which getItemCount treats as an empty list; the caller's list itself is kept,
     * so later changes to it appear only after the adapter is notified.
     */
    public List<DataMap<String, Object>> dataList;
    public PlanClickListener clickListener;

    public WaterAccountAdapter(Context context, List<DataMap<String, Object>> dataList) {
        this.dataList = dataList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The row expects the Logistics, DealType, DriverAccountRecord and PayType entries to be
        // present, since each one is read from directly below.
        final DataMap<String, Object> map = dataList.get(position);
        DataMap carrierMap = map.getMap("Carrier");
        DataMap logisticsMap = map.getMap("Logistics");
        DataMap DealType = map.getMap("DealType");
        DataMap DriverAccount = map.getMap("DriverAccount");
        DataMap DriverAccountRecord = map.getMap("DriverAccountRecord");
        DataMap PayType = map.getMap("PayType");

        if (holder instanceof ComPanyViewHolder) {
            final ComPanyViewHolder cHolder = (ComPanyViewHolder) holder;
            // Both buttons are hidden on every bind, so a recycled row never shows them, whatever
            // a previous use left behind.
            cHolder.tvClosePlan.setVisibility(View.GONE);
            cHolder.tvEditPlan.setVisibility(View.GONE);

            cHolder.tvDepartmentName.setText(logisticsMap.getAllString("logisticsName"));
            // The spaced slash makes the record code read as a suffix; for example, code X1
            // becomes "  /  X1".
            cHolder.tvRoleName.setText("  /  " + DriverAccountRecord.getAllString("recodeCode"));
            // The Chinese labels read transaction type, amount, amount before, amount after, bank
            // serial number, payment method and payment time; each value is the nested map's
            // getAllString result appended to its label.
            cHolder.tvUserName.setText("交易类型：" + DealType.getAllString("dealName"));
            cHolder.tvPeopleTel.setText("金额：" + DriverAccountRecord.getAllString("advanceAmount"));
            cHolder.tvJobCode.setText("交易前金额：" + DriverAccountRecord.getAllString("advanceBeforeAmount"));
            cHolder.tvLoginName.setText("交易后金额：" + DriverAccountRecord.getAllString("advanceAfterAmount"));
            cHolder.tvJobCode2.setText("银行流水号：" + DriverAccountRecord.getAllString("recodeBankCode"));
            cHolder.tvLoginName2.setText("支付方式：" + PayType.getAllString("typeName"));
            cHolder.tvCreatPeopleTime.setText("打款时间：" + DriverAccountRecord.getAllString("createTime"));

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // viewType is ignored because every row shares one layout; attachToRoot is false because
        // RecyclerView adds the row to the parent itself.
        View view = inflater.inflate(R.layout.adapter_outwater_item, viewGroup, false);
        return new ComPanyViewHolder(view);
    }

    @Override
    public void onClick(View v) {
        // Does nothing until a listener is set. After that, the tapped view's tag is cast to a
        // DataMap, so a tag of another type throws ClassCastException and an unset tag is passed
        // on as null.
        if (clickListener == null) return;
        switch (v.getId()) {
            case R.id.tv_close_plan:
                clickListener.onClosePlanClick((DataMap<String, Object>) v.getTag());
                break;
            case R.id.tv_edit_plan:
                clickListener.onEditPlanClick((DataMap<String, Object>) v.getTag());
                break;
        }
    }

    public class ComPanyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_department_name)
        public BoldTextView tvDepartmentName;
        @BindView(R.id.tv_role_name)
        public TextView tvRoleName;
        @BindView(R.id.view_dingweidian)
        public TextView viewDingweidian;
        @BindView(R.id.tv_user_name)
        public TextView tvUserName;
        @BindView(R.id.tv_people_tel)
        public TextView tvPeopleTel;
        @BindView(R.id.tv_job_code)
        public TextView tvJobCode;
        @BindView(R.id.tv_login_name)
        public TextView tvLoginName;
        @BindView(R.id.tv_job_code2)
        public TextView tvJobCode2;
        @BindView(R.id.tv_login_name2)
        public TextView tvLoginName2;
        @BindView(R.id.tv_creat_people_time)
        public TextView tvCreatPeopleTime;
        @BindView(R.id.tv_edit_plan)
        public TextView tvEditPlan;
        @BindView(R.id.tv_close_plan)
        public TextView tvClosePlan;
        @BindView(R.id.ll_button_plan)
        public LinearLayout llButtonPlan;

        public ComPanyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    public interface PlanClickListener {
        void onEditPlanClick(DataMap<String, Object> data);

        void onClosePlanClick(DataMap<String, Object> data);
    }

    /**
     * Replaces any earlier listener; passing null turns click forwarding off.
     */
    public void setOnRobClickListener(PlanClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
