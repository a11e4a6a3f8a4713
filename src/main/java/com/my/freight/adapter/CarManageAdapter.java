/*
 * Lists the user's vehicles in a RecyclerView and passes taps to a CarManageActionListener. Each
 * entry's "Truck" sub-map supplies the plate, owner and creation time, and its "Type" sub-map
 * supplies the vehicle type. The item view is tagged with its position, while the edit and delete
 * buttons are tagged with the entry's map. Which of the two onClick reports therefore depends on
 * the tapped view. Nothing is reported until setOnCarClickListener supplies a listener.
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
import com.my.freight.bean.SelectBean;

import com.my.freight.common.bean.DataMap;

import java.util.ArrayList;
import java.util.List;

public class CarManageAdapter extends RecyclerView.Adapter<CarManageAdapter.CarViewHolder> implements View.OnClickListener {

    public Context context;
    public CarManageActionListener listener;
    /**
     * Held by reference from the constructor; getItemCount treats a null list as empty.
     */
    public List<DataMap<String, Object>> items;

    public CarManageAdapter(Context context, List<DataMap<String, Object>> mData, ArrayList<SelectBean> select) {
        this.context = context;
        this.items = mData;
    }

    @Override
    public CarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_car, parent, false);
        return new CarViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // The base class returns 0 here, so every row uses the single item_my_car layout.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(CarViewHolder holder, int position) {
        DataMap<String, Object> carInfo = items.get(position);
        DataMap<String, Object> car = carInfo.getMap("Truck");
        DataMap<String, Object> type = carInfo.getMap("Type");
        // Tags are set on every bind because holders are recycled. The item view gets a position,
        // and the two buttons get the entry map.
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(position);
        holder.tvEditPlan.setOnClickListener(this);
        holder.tvEditPlan.setTag(carInfo);
        holder.tvDel.setOnClickListener(this);
        holder.tvDel.setTag(carInfo);

        String carCode = car.getAllString("truckPlateNum");
        // The first character goes to its own view, e.g. "京A12345" gives "京" and "A12345". An
        // empty plate clears both views.
        if (!carCode.isEmpty()) {
            holder.tvFirstCarCode.setText(carCode.substring(0, 1));
            holder.tvCarCode.setText(carCode.substring(1, carCode.length()));
        } else {
            holder.tvFirstCarCode.setText("");
            holder.tvCarCode.setText("");
        }
        holder.tvBelongName.setText(car.getAllString("truckOwner")); //所属人
        holder.tvCarTime.setText("创建时间：" + car.getAllString("createTime")); // 创建时间
        holder.tvBelongType.setText(type.getAllString("typeName")); // 车辆类型
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty; any other list returns its size.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        // The int cast matches the position tag on the item view, and the map casts match the
        // entry tags set on the edit and delete buttons.
        if (v.getId() == R.id.slide_itemView) {
            listener.onItemClick((int) v.getTag());
        } else if (v.getId() == R.id.tv_edit_plan) {
            listener.onEditClick((DataMap<String, Object>) v.getTag());
        } else if (v.getId() == R.id.tv_del) {
            listener.onDeleteClick((DataMap<String, Object>) v.getTag());
        }
    }

    public class CarViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_first_car_code)
        public TextView tvFirstCarCode;
        @BindView(R.id.tv_car_code)
        public TextView tvCarCode;
        @BindView(R.id.ll_carcood_layout)
        public LinearLayout llCarcoodLayout;
        @BindView(R.id.tv_belong_name)
        public TextView tvBelongName;
        @BindView(R.id.tv_belong_type)
        public TextView tvBelongType;
        @BindView(R.id.tv_car_time)
        public TextView tvCarTime;
        @BindView(R.id.tv_del)
        public TextView tvDel;
        @BindView(R.id.tv_edit_plan)
        public TextView tvEditPlan;
        @BindView(R.id.ll_button_plan)
        public LinearLayout llButtonPlan;

        public CarViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * onItemClick receives a position, while onEditClick and onDeleteClick receive the entry's
     * outer map holding "Truck" and "Type".
     */
    public interface CarManageActionListener {

        /**
         * item 被点击
         */
        void onItemClick(int position);

        /**
         * 编辑
         */
        void onEditClick(DataMap<String, Object> car);

        /**
         * 删除
         */
        void onDeleteClick(DataMap<String, Object> car);

    }

    /**
     * 设置监听器
     */
    public void setOnCarClickListener(CarManageActionListener listener) {
        // Replaces any earlier listener; null turns click handling off.
        this.listener = listener;
    }
}
