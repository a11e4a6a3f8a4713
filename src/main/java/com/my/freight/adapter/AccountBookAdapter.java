/*
 * Lists account-book entries of two kinds in one RecyclerView: entries with a non-zero waybillId
 * show as waybill rows, and all others as cost rows. getItemViewType picks the type,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder tells the
 * holders apart with instanceof and copies DataMap fields into the views. Each clickable view
 * carries its entry as a tag and has the adapter as its click listener. onClick then hands that
 * entry to onOrderClick or onEditClick of the listener set by setOnCarClickListener, depending on
 * the clicked view's id.
 */
package com.my.freight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.my.freight.R;
import com.my.freight.common.view.BoldTextView;
import com.my.freight.common.view.MarqueeText;

import com.my.freight.common.bean.DataMap;

import java.util.List;

public class AccountBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Entries read by position; getItemCount calls size on it directly, so it has to be non-null.
     */
    public List<DataMap<String, Object>> data;
    public LayoutInflater inflater;
    /**
     * Null until setOnCarClickListener is called; while null, onClick does nothing.
     */
    public OnCarClickListener carClickListener;

    public AccountBookAdapter(Context context, List<DataMap<String, Object>> data) {
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0, the same value size() returns.
        return data.size()>0?data.size():0;
    }

    @Override
    public int getItemViewType(int position) {
        DataMap<String, Object> item = data.get(position);

        // Any non-zero waybillId gives type 1; zero falls through to the base type, which is 0,
        // and onCreateViewHolder sends every type other than 1 to the cost row.
        if(item.getInteger("waybillId") != 0){
            return 1;
        }else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DataMap<String, Object> item = data.get(position);

        if (viewHolder instanceof OrderViewHolder) {
            final OrderViewHolder holder = (OrderViewHolder) viewHolder;

            // The entry rides on the row view, so onClick can hand it to the listener without
            // looking up a position.
            holder.itemView.setTag(item);
            holder.itemView.setOnClickListener(this);


            holder.mTvPlanNumber.setText("运单编号："+item.getAllString("billCode"));
            String truckCode = item.getAllString("truckCode");
            // Plate split: the first character goes into one view and the rest into another, e.g.
            // "AB1234" gives "A" and "B1234"; an empty code clears both, so a recycled row shows
            // no stale plate.
            if(!truckCode.isEmpty()){
                holder.mTvFirstCarCode.setText(truckCode.substring(0,1));
                holder.mTvCarCode.setText(truckCode.substring(1,truckCode.length()));
            }else {
                holder.mTvFirstCarCode.setText("");
                holder.mTvCarCode.setText("");
            }
            holder.mTvPathName.setText("线路："+item.getAllString("routeName"));
            holder.mTvStartCity.setText(item.getAllString("loadAddress"));
            holder.mTvEndCity.setText(item.getAllString("unloadAddress"));
            holder.mTvMaterialName.setText("货物："+item.getAllString("goodName"));
            holder.mTvPricePlan.setText(item.getDoubleDecimalString("totalAmount"));
            holder.mTvTimeStatus.setText("记账时间："+ item.getAllString("createTime"));

            // Both branches set visibility, so the sign mark never lingers from an earlier entry
            // in a recycled holder.
            if(item.getInteger("signStatus") == 1){
                holder.ivSignStatus.setVisibility(View.VISIBLE);
            }else {
                holder.ivSignStatus.setVisibility(View.GONE);
            }


        } else {
            // Any holder that is not an OrderViewHolder is cast to CarViewHolder, which works
            // because onCreateViewHolder makes only these two types.
            final CarViewHolder holder = (CarViewHolder) viewHolder;

            // Here the edit button, not the row, is the click target; it is hidden first and shown
            // again below only when signStatus is not 1.
            holder.tvEditPlan.setOnClickListener(this);
            holder.tvEditPlan.setTag(item);
            holder.tvEditPlan.setVisibility(View.GONE);


            holder.mTvPlanNumber.setText("发票号："+item.getAllString("costInvoiceNum"));
            String truckPlateNum = item.getAllString("truckPlateNum");
            if(!truckPlateNum.isEmpty()){
                holder.mTvFirstCarCode.setText(truckPlateNum.substring(0,1));
                holder.mTvCarCode.setText(truckPlateNum.substring(1,truckPlateNum.length()));
            }else {
                holder.mTvFirstCarCode.setText("");
                holder.mTvCarCode.setText("");
            }
            holder.mTvPathName.setText("费用类型："+item.getAllString("typeName"));

            holder.mTvPricePlan.setText(item.getDoubleDecimalString("costAmount"));
            holder.mTvTimeStatus.setText("记账时间："+ item.getAllString("createTime"));

            // signStatus 1 shows the sign mark and keeps edit hidden; any other value hides the
            // mark and shows the edit button.
            if(item.getInteger("signStatus") == 1){
                holder.ivSignStatus.setVisibility(View.VISIBLE);
            }else {
                holder.ivSignStatus.setVisibility(View.GONE);
                holder.tvEditPlan.setVisibility(View.VISIBLE);
            }


        }
    }

    @Override
    public void onClick(View v) {
        if (carClickListener == null) return;

        // Dispatch by id: rl_order_item sends onOrderClick and tv_edit_plan sends onEditClick,
        // both with the view's tagged entry; other ids are ignored.
        if (v.getId() == R.id.rl_order_item) {
            carClickListener.onOrderClick((DataMap) v.getTag());
        } else if (v.getId() == R.id.tv_edit_plan) {
            carClickListener.onEditClick((DataMap) v.getTag());
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 matches the waybill case in getItemViewType; each layout must contain every id
        // its holder binds.
        if(viewType == 1){
            View view = inflater.inflate(R.layout.item_account_book1,parent,false);
            return new OrderViewHolder(view);
        }else {
            View view = inflater.inflate(R.layout.item_account_book2,parent,false);
            return new CarViewHolder(view);
        }
    }

    /**
     * Waybill row holder; its route and goods views are filled only in the OrderViewHolder branch.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.circle_blue)
        public TextView mCircleBlue;
        @BindView(R.id.circle_blue_line)
        public View mCircleBlueLine;
        @BindView(R.id.circle_red)
        public TextView mCircleRed;
        @BindView(R.id.ll_carcood_layout)
        public LinearLayout mLlCarcoodLayout;
        @BindView(R.id.rl_address_layout)
        public RelativeLayout mRlAddressLayout;
        @BindView(R.id.rl_goodsmanage_layout)
        public RelativeLayout mRlGoodsmanageLayout;
        @BindView(R.id.rl_order_item)
        public RelativeLayout mRlOrderItem;
        @BindView(R.id.tv_car_code)
        public TextView mTvCarCode;
        @BindView(R.id.tv_end_city)
        public BoldTextView mTvEndCity;
        @BindView(R.id.tv_first_car_code)
        public TextView mTvFirstCarCode;
        @BindView(R.id.tv_material_name)
        public MarqueeText mTvMaterialName;
        @BindView(R.id.tv_path_name)
        public TextView mTvPathName;
        @BindView(R.id.tv_plan_number)
        public TextView mTvPlanNumber;

        @BindView(R.id.tv_price_hint1)
        public BoldTextView mTvPriceHint1;
        @BindView(R.id.tv_price_plan)
        public BoldTextView mTvPricePlan;
        @BindView(R.id.tv_start_city)
        public BoldTextView mTvStartCity;
        @BindView(R.id.tv_time_status)
        public MarqueeText mTvTimeStatus;
        @BindView(R.id.iv_sign_status)
        public ImageView ivSignStatus;

        public OrderViewHolder(View view) {
            super(view);

            // Binds the annotated fields from the row view; this must happen before
            // onBindViewHolder reads them.
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Cost row holder; it uses the same ids as the waybill row where they overlap, plus
     * tv_edit_plan.
     */
    public class CarViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_goodsmanage_layout)
        public RelativeLayout mRlGoodsmanageLayout;
        @BindView(R.id.ll_carcood_layout)
        public LinearLayout mLlCarcoodLayout;
        @BindView(R.id.tv_car_code)
        public TextView mTvCarCode;
        @BindView(R.id.tv_first_car_code)
        public TextView mTvFirstCarCode;
        @BindView(R.id.tv_path_name)
        public TextView mTvPathName;

        @BindView(R.id.tv_price_hint1)
        public BoldTextView mTvPriceHint1;
        @BindView(R.id.tv_price_plan)
        public BoldTextView mTvPricePlan;
        @BindView(R.id.tv_plan_number)
        public TextView mTvPlanNumber;

        @BindView(R.id.rl_order_item)
        public RelativeLayout mRlOrderItem;
        @BindView(R.id.tv_edit_plan)
        public TextView tvEditPlan;
        @BindView(R.id.iv_sign_status)
        public ImageView ivSignStatus;
        @BindView(R.id.tv_time_status)
        public MarqueeText mTvTimeStatus;

        public CarViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns click forwarding off.
     */
    public void setOnCarClickListener(OnCarClickListener listener){
        this.carClickListener = listener;
    }

    /**
     * Both callbacks receive the entry stored as the clicked view's tag.
     */
    public interface OnCarClickListener {
        void onOrderClick(DataMap<String, Object> item);
        void onEditClick(DataMap<String, Object> item);
    }
}
