/*
 * Lists carrier binding records, each a DataMap holding nested maps such as "Carrier1",
 * "Carrier2", "CarrierPayee" and "PayeeContract". For each row, onBindViewHolder compares
 * PayeeContract's carrierId with the logged-in user id from Constant.mPreManager. On a match it
 * shows Carrier2 as 车队长 (fleet leader); otherwise it shows Carrier1 as 司机 (driver). The agreement
 * label comes from CarrierPayee's payeeContractStatus. Clicks carry the row position, stored as
 * the view's tag, to the CarClickListener set with setOnCarClickListener.
 */
package com.my.freight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.my.freight.R;
import com.my.freight.common.util.Constant;
import com.my.freight.common.view.BoldTextView;

import com.my.freight.common.bean.DataMap;

import java.util.List;

/**
 * 承运人替换
 */
public class ReplaceAdapter extends RecyclerView.Adapter<ReplaceAdapter.CarViewHolder> implements View.OnClickListener {
    /**
     * Must not be null: getItemCount calls size() on it directly.
     */
    public List<DataMap<String, Object>> carList;
    /**
     * Kept so that onCreateViewHolder can build an inflater for each new row.
     */
    public Context context;

    /**
     * 初始化
     *
     * @param context 上下文
     * @param list    列表
     */
    public ReplaceAdapter(Context context, List<DataMap<String, Object>> list) {
        this.context = context;
        this.carList = list;
    }

    /**
     * 绑定数据视图
     *
     * @param holder   列表视图类
     * @param position 位置
     */
    @Override
    public void onBindViewHolder(final CarViewHolder holder, int position) {
        // Holders are recycled, so every label and tag below is rewritten for this position.
        final DataMap<String, Object> item = carList.get(position);
        // The row root's clicks reach onDetailClick only if the row layout's root has id
        // ll_detail, since onClick matches no other id for it.
        holder.itemView.setOnClickListener(this);
        // The position is boxed to Integer as the tag; onClick unboxes it with an (int) cast.
        holder.itemView.setTag(position);
        holder.mTvCheckAgreement.setOnClickListener(this);
        holder.mTvCheckAgreement.setTag(position);
        holder.mTvDel.setOnClickListener(this);
        holder.mTvDel.setTag(position);
        DataMap<String, Object> dataMap1 = item.getMap("Carrier1");
        DataMap<String, Object> dataMap2 = item.getMap("Carrier2");

        item.getMap("CarrierAccount1");
        item.getMap("CarrierAccount2");
        DataMap<String, Object> dataMap5 = item.getMap("CarrierPayee");
        DataMap<String, Object> dataMap6 = item.getMap("PayeeContract");

        // intValue() unboxes carrierId so it is compared by value with getUserId.
        if (dataMap6.getInteger("carrierId").intValue() == Constant.mPreManager.getUserId()) {
            holder.mTvBelongName.setText("车队长：" + dataMap2.getAllString("userName"));
            holder.mTvUserTel.setText(dataMap2.getAllString("tel"));
            holder.mTvCarTime.setText("创建时间：" + dataMap5.getAllString("bindTime"));
            // Status 0 shows 协议签署 (sign), 1 shows 对方签署中 (other party signing), and any other
            // value, such as 2, shows 查看协议 (view agreement).
            if (dataMap5.getInteger("payeeContractStatus").intValue() == 0) {
                holder.mTvCheckAgreement.setText("协议签署");
            } else if (dataMap5.getInteger("payeeContractStatus").intValue() == 1) {
                holder.mTvCheckAgreement.setText("对方签署中");
            } else {
                holder.mTvCheckAgreement.setText("查看协议");
            }

        } else {
            holder.mTvBelongName.setText("司机：" + dataMap1.getAllString("userName"));
            holder.mTvUserTel.setText(dataMap1.getAllString("tel"));
            // In both branches, the creation time comes from CarrierPayee's bindTime, not from the
            // carrier map.
            holder.mTvCarTime.setText("创建时间：" + dataMap5.getAllString("bindTime"));

            if (dataMap5.getInteger("payeeContractStatus").intValue() == 0) {
                holder.mTvCheckAgreement.setText("协议签署");
            } else if (dataMap5.getInteger("payeeContractStatus").intValue() == 1) {
                holder.mTvCheckAgreement.setText("对方签署中");
            } else {
                holder.mTvCheckAgreement.setText("查看协议");
            }

        }
        // The plate from PayeeContract is split like the order list: "X12345" becomes "X" and
        // "12345". An empty plate clears both views.
        String truckPlateNum = dataMap6.getAllString("truckPlateNum");
        // Same split as the order list: "X12345" shows as "X" and "12345", and a one-char plate
        // leaves the second view empty.
        if (!truckPlateNum.isEmpty()) {
            holder.mTvFirstCarCode.setText(truckPlateNum.substring(0, 1));
            holder.mTvCarCode.setText(truckPlateNum.substring(1, truckPlateNum.length()));
        } else {
            holder.mTvFirstCarCode.setText("");
            holder.mTvCarCode.setText("");
        }
    }

    /**
     * 返回数量
     */
    @Override
    public int getItemCount() {
        // Equal to carList.size() for any list, since a size is never negative; an empty list
        // yields 0.
        return carList.size() > 0 ? carList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the default type 0 is used, so one row layout serves all positions.
        return super.getItemViewType(position);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until a listener is set.
        if (clickListener == null) {
            return;
        }
        if (v.getId() == R.id.ll_detail) {
            // Unboxes the Integer tag set in onBindViewHolder back to the position.
            clickListener.onDetailClick((int) v.getTag());
        } else if (v.getId() == R.id.tv_del) {
            clickListener.onDelClick((int) v.getTag());
        } else if (v.getId() == R.id.tv_check_agreement) {
            clickListener.onCheckAgreementClick((int) v.getTag());
        }
    }

    /**
     * Null until setOnCarClickListener is called.
     */
    public CarClickListener clickListener;


    /**
     * 点击事件监听
     */
    public interface CarClickListener {
        /**
         * 查看详情
         *
         * @param position 位置
         */
        void onDetailClick(int position);

        /**
         * 删除
         *
         * @param position 位置
         */
        void onDelClick(int position);

        /**
         * 查看协议
         *
         * @param position 位置
         */
        void onCheckAgreementClick(int position);
    }


    /**
     * 设置监听事件
     */
    public void setOnCarClickListener(CarClickListener listener) {
        // Replaces any earlier listener; null turns click forwarding off.
        this.clickListener = listener;
    }


    @NonNull
    @Override
    public CarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A new LayoutInflater is built from context for each row; attachToRoot is false because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_replace_item, parent, false);
        return new CarViewHolder(view);
    }

    public class CarViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_belong_name)
        public BoldTextView mTvBelongName;
        @BindView(R.id.tv_user_tel)
        public BoldTextView mTvUserTel;
        @BindView(R.id.tv_check_agreement)
        public TextView mTvCheckAgreement;
        @BindView(R.id.tv_first_car_code)
        public TextView mTvFirstCarCode;
        @BindView(R.id.tv_car_code)
        public TextView mTvCarCode;
        @BindView(R.id.ll_carcood_layout)
        public LinearLayout mLlCarcoodLayout;
        @BindView(R.id.tv_car_time)
        public TextView mTvCarTime;
        @BindView(R.id.tv_del)
        public TextView mTvDel;

        public CarViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through ReplaceAdapter$CarViewHolder_ViewBinding; the
            // returned Unbinder is discarded.
            ButterKnife.bind(this, itemView);
        }
    }
}
