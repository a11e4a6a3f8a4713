/*
 * Shows a user's bank cards in a RecyclerView, followed by one trailing add row, and passes taps
 * on to a BankCardActionListener. getItemCount adds one to the card count. getItemViewType marks
 * the position equal to that count as type 1, and onCreateViewHolder inflates the add layout for
 * that type and the card layout for every other. onBindViewHolder fills each card from its
 * "Bankcard" sub-map and from the account status stored in Constant.mPreManager. It also tags the
 * clickable views with the card's map so onClick can hand that map to the listener. While no
 * listener is set, clicks do nothing.
 */
package com.my.freight.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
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
import com.my.freight.common.util.Constant;

import swipe.item.slide.helper.ItemSlideHelper;

import com.my.freight.common.bean.DataMap;

import java.util.List;

/**
 * 我的银行卡
 */
public class BankCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    public Context context;
    /**
     * Null until setOnDelClickListener is called; onClick returns early while it is null.
     */
    public BankCardActionListener listener;
    /**
     * Kept by reference from the constructor. Each entry is a map holding a "Bankcard" sub-map,
     * and the list's size decides at which position the add row sits.
     */
    public List<DataMap<String, Object>> cards;

    public BankCardAdapter(Context context, List<DataMap<String, Object>> mData) {
        this.context = context;
        this.cards = mData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is only produced by getItemViewType for the position just past the last card.
        if (viewType == 1) { // 底部添加项
            View view = LayoutInflater.from(context).inflate(R.layout.item_add_bank, parent, false);
            return new AddHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_bank_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Position cards.size() is one past the last card. For example, with 3 cards, positions 0
        // to 2 are cards and 3 is the add row. The base class returns 0 for every other position.
        if (position == cards.size()) {
            return 1;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder holder1 = (ViewHolder) holder;

            // Only card holders reach this branch, so position is below cards.size() and get stays
            // in range.
            DataMap<String, Object> cardInfo = cards.get(position);
            DataMap<String, Object> card = cardInfo.getMap("Bankcard");
            // The account status is a single stored value, not a per-card one, so every card row
            // shows the same open-account state.
            int vStatus = Constant.mPreManager.getVAccountStatus();

            // Listeners and tags are set again on every bind because holders are recycled; onClick
            // reads the tag to know which card was tapped.
            holder1.tvOpenAccount.setOnClickListener(this);
            holder1.tvOpenAccount.setTag(cardInfo);
            holder1.csvBank.setTag(cardInfo);
            holder1.csvBank.setOnClickListener(this);
            holder1.slide.setTag(cardInfo);
            holder1.slide.setOnClickListener(this);

            String bankNum = card.getAllString("bankAccountNumber");
            // Keeps the first and last four characters, e.g. "6222021234567890" becomes "6222 ****
            // **** 7890". Numbers of four characters or fewer are not written here.
            if (bankNum.length() > 4) {
                holder1.tvBankNum.setText(bankNum.substring(0, 4) + " **** **** " + bankNum.substring(bankNum.length() - 4, bankNum.length()));
            }
            // Visibility and colour are reset first because a recycled holder may still carry the
            // green colour of an approved card. statusDefaultColors holds the layout's original
            // colours.
            holder1.ivStatusIcon.setVisibility(View.VISIBLE);
            holder1.ivStatusIcon.setTextColor(holder1.statusDefaultColors);
            // Account status 0 or 40 takes precedence; the card's own cardStatus is only read when
            // the account is in any other state.
            if (vStatus == 0 || vStatus == 40) { // 未开户 、虚拟账户开户失败
                holder1.tvOpenAccount.setVisibility(View.VISIBLE);
                if (vStatus == 0) { //0未开户
                    holder1.ivStatusIcon.setText("未开户");
                    holder1.tvOpenAccount.setText("银行开户");
                } else {
                    holder1.tvOpenAccount.setText("重新开户");
                    holder1.ivStatusIcon.setText("开户失败");
                }
            } else {
                // 绑卡失败
                if (card.getInteger("cardStatus") == 40) {
                    holder1.ivStatusIcon.setText("绑卡失败");
                    holder1.tvOpenAccount.setText("重新绑卡");
                    holder1.tvOpenAccount.setVisibility(View.VISIBLE);
                } else {
                    // Here cardStatus is not 40. A value of 30 shows green approved text, and any
                    // other value shows the under-review text; both hide the open button.
                    holder1.tvOpenAccount.setVisibility(View.GONE); // 不显示开户按钮
                    if (card.getInteger("cardStatus") == 30) {
                        holder1.ivStatusIcon.setText("已通过");
                        holder1.ivStatusIcon.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_2CA96D));
                    } else {
                        holder1.ivStatusIcon.setText("审核中");
                    }
                }
            }

            String bankName = card.getAllString("bankName");
            holder1.tvBankName.setText(bankName);
            // The checks run in this order and the first substring match wins. A name matching
            // none of them gets the bank_yinlian background and icon.
            if (bankName.contains("农业")) { // 农行
                holder1.slideItemView.setBackgroundResource(R.mipmap.bank_nongye_bg);
                holder1.ivBankImg.setImageResource(R.mipmap.bank_nongye_icon);
            } else if (bankName.contains("工商")) { // 工行
                holder1.slideItemView.setBackgroundResource(R.mipmap.bank_gongshang_bg);
                holder1.ivBankImg.setImageResource(R.mipmap.bank_gongshang_icon);
            } else if (bankName.contains("建设")) { // 建行
                holder1.slideItemView.setBackgroundResource(R.mipmap.bank_jianshe_bg);
                holder1.ivBankImg.setImageResource(R.mipmap.bank_jianshe_icon);
            } else if (bankName.contains("交通")) { // 交通
                holder1.slideItemView.setBackgroundResource(R.mipmap.bank_jiaotong_bg);
                holder1.ivBankImg.setImageResource(R.mipmap.bank_jiaotong_icon);
            } else if (bankName.contains("中国银行")) { // 中行
                holder1.slideItemView.setBackgroundResource(R.mipmap.bank_zhongguo_bg);
                holder1.ivBankImg.setImageResource(R.mipmap.bank_zhongguo_icon);
            } else if (bankName.contains("邮政")) { // 邮政
                holder1.slideItemView.setBackgroundResource(R.mipmap.bank_youzheng_bg);
                holder1.ivBankImg.setImageResource(R.mipmap.bank_youzheng_icon);
            } else if (bankName.contains("光大")) { // 光大
                holder1.slideItemView.setBackgroundResource(R.mipmap.bank_guangda_bg);
                holder1.ivBankImg.setImageResource(R.mipmap.bank_guangda_icon);
            } else if (bankName.contains("招商")) { // 招行
                holder1.slideItemView.setBackgroundResource(R.mipmap.bank_zhaoshang_bg);
                holder1.ivBankImg.setImageResource(R.mipmap.bank_zhaoshang_icon);
            } else if (bankName.contains("民生")) { // 民生
                holder1.slideItemView.setBackgroundResource(R.mipmap.bank_minsheng_bg);
                holder1.ivBankImg.setImageResource(R.mipmap.bank_minsheng_icon);
            } else {
                holder1.slideItemView.setBackgroundResource(R.mipmap.bank_yinlian_bg);
                holder1.ivBankImg.setImageResource(R.mipmap.bank_yinlian_icon);
            }
        } else if (holder instanceof AddHolder) {
            AddHolder holder1 = (AddHolder) holder;
            // The add row's whole item view uses the adapter as its click listener. It sets no
            // tag, which matches onAddClick taking no argument.
            holder1.itemView.setOnClickListener(this);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the card count for the add row, so an empty list still shows the add row
        // on its own.
        return cards.size() + 1;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        // Dispatches on the tapped view's id. The casts rely on the tags set in onBindViewHolder,
        // which for tv_open_account, csv_bank and slide are the card's outer map.
        switch (v.getId()) {
            case R.id.tv_open_account: //开户按钮
                listener.onOpenAccountClick((DataMap<String, Object>) v.getTag());
                break;
            case R.id.ll_detail: // 添加新银行卡
                listener.onAddClick();
                break;
            case R.id.csv_bank:
                listener.onCardBankClick((DataMap<String, Object>) v.getTag());
                break;
            case R.id.slide:
                listener.onSlideClick((DataMap<String, Object>) v.getTag());
                break;
            default:
                break;
        }
    }

    /**
     * Holds one card row and answers ItemSlideHelper's queries: slideItemView as the slide view,
     * csvBank as the content view, and the width of slide as the slide width.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements ItemSlideHelper.Callback {

        @BindView(R.id.iv_bank_img)
        public ImageView ivBankImg;
        @BindView(R.id.tv_bank_name)
        public TextView tvBankName;
        @BindView(R.id.tv_bank_num)
        public TextView tvBankNum;
        @BindView(R.id.iv_status_icon)
        public TextView ivStatusIcon;
        @BindView(R.id.csv_bank)
        public RelativeLayout csvBank;
        @BindView(R.id.slide_itemView)
        public RelativeLayout slideItemView;
        @BindView(R.id.tv_open_account)
        public TextView tvOpenAccount;
        @BindView(R.id.slide)
        public LinearLayout slide;
        @BindView(R.id.tv_del)
        public TextView tvDel;
        private final ColorStateList statusDefaultColors;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Captured right after binding, before any bind changes the colour, so
            // onBindViewHolder can restore it on recycled rows.
            statusDefaultColors = ivStatusIcon.getTextColors();
        }

        @Override
        public View getSlideView() {
            return slideItemView;
        }

        @Override
        public View getContentView() {
            return csvBank;
        }

        @Override
        public float getSlideWidth() {
            // This is the measured width, which is 0 until the view has been laid out.
            return slide.getWidth();
        }
    }

    public class AddHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_add_bank)
        public TextView tvAdd;

        public AddHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Every callback that takes a map receives the card's outer map (the one holding "Bankcard"),
     * not the inner card map.
     */
    public interface BankCardActionListener {

        /**
         * 开户按钮被点击了
         *
         * @param obj item的内容
         */
        void onOpenAccountClick(DataMap<String, Object> obj);

        /**
         * 新增银行卡
         */
        void onAddClick();

        /**
         * item被点击了
         *
         * @param obj item的内容
         */
        void onCardBankClick(DataMap<String, Object> obj);

        /**
         * slide 被点击了
         *
         * @param obj 信息
         */
        void onSlideClick(DataMap<String, Object> obj);
    }

    /**
     * 设置监听器
     */
    public void setOnDelClickListener(BankCardActionListener listener) {
        // Replaces any earlier listener; passing null turns click handling off.
        this.listener = listener;
    }
}
