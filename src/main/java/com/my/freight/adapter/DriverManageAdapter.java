/*
 * Shows a RecyclerView list of DriverListBean entries, each row with a driver name, phone and a
 * bound-vehicle count line. onCreateViewHolder inflates item_my_driver, and the holder binds its
 * views through ButterKnife. onBindViewHolder fills the views and tags the row with its position.
 * Row clicks come back to this adapter's onClick, which forwards that position to a listener
 * registered with setOnCarClickListener.
 */
package com.my.freight.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.my.freight.R;
import com.my.freight.bean.DriverListBean;

import java.util.List;

public class DriverManageAdapter extends RecyclerView.Adapter<DriverManageAdapter.CarViewHolder>  implements View.OnClickListener {
    /**
     * The context inflates rows and resolves the highlight color; driverList is the caller's own
     * list object, so the caller's edits to it are what the adapter shows.
     */
    public Context context;
    public List<DriverListBean> driverList;
    public OnCarClickListener carClickListener;

    /**
     * 构造方法传参
     */
    public DriverManageAdapter(Context cxt, List<DriverListBean> driverList) {
        this.context = cxt;
        this.driverList = driverList;
    }
    @Override
    public void onBindViewHolder(CarViewHolder holder, int position) {
        DriverListBean driverListBean = driverList.get(position);
        holder.itemView.setOnClickListener(this);
        // The position tag is what onClick casts back to Integer for the listener; the phone text
        // gets two leading spaces.
        holder.itemView.setTag(position);
        holder.tvName.setText(driverListBean.getGroupDriver().getDriverName());
        holder.driverPhone.setText("  "+driverListBean.getGroupDriver().getDriverTel());
        // The count shown is the fixed text "已绑定车辆0", with the part after "辆" colored by
        // highlightCarText.
        holder.driverNum.setText(highlightCarText("已绑定车辆0"));
    }
    @Override
    public int getItemCount() {
        return driverList.size() > 0 ? driverList.size() : 0;
    }
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
    @Override
    public void onClick(View view) {
        //如果接口没有初始化，直接return，不会调用下面的代码
        if (carClickListener == null) {
            return;
        }
        // Only a clicked view with id ll_detail reaches the listener, and its tag is read as the
        // Integer position.
        switch (view.getId()) {
            case R.id.ll_detail: {
                carClickListener.onCarClick((Integer) view.getTag());
                break;
            }
        }
    }
    /**
     * 条目点击事件接口
     */
    public interface OnCarClickListener {
        void onCarClick(int position);
    }
    public void setOnCarClickListener(OnCarClickListener listener) {
        this.carClickListener = listener;
    }
    @Override
    public CarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //获取Item的View视图，并进行绑定
        View mView = LayoutInflater.from(context).inflate(R.layout.item_my_driver, parent , false);
        return new CarViewHolder(mView);
    }
    /**
     * 内部类，绑定控件
     */
    public class CarViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_detail)
        public RelativeLayout llDetailLayout;
        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.car_telephone)
        public TextView driverPhone;
        @BindView(R.id.driver_number)
        public TextView driverNum;
        public CarViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    /**
     * 设置页面文字颜色
     */
    public final SpannableStringBuilder highlightCarText(String s) {
        // Colors from just after the first "辆" to the end, or the whole string when it has none;
        // for "已绑定车辆0" the "辆" is at index 4, so the span covers index 5 to 6, the digit "0".
        SpannableStringBuilder style = new SpannableStringBuilder(s);
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red_fb2c2c)),
                s.indexOf("辆") == -1 ? 0 : s.indexOf("辆") + 1,
                s.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }
}
