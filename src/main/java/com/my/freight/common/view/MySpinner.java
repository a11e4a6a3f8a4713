/*
 * Inflates a name label and builds, once, a PopupWindow holding a RecyclerView whose adapter reads
 * the shared items list and position fields. Tapping the view opens the popup below it. Tapping a
 * row dismisses the popup and calls setItemPosition, which updates the label, the row highlight
 * and the listener. position stays -1 until the first addItem.
 */
package com.my.freight.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.my.freight.common.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.dialog.bottom.SelectItem;

/**
 * Drop-down choice: shows the selected item's name and opens a popup list below itself when
 * tapped. Built with new MySpinner(activity) it is used only as a popup menu, opened with
 * showAt(anchor). The first item added is shown as selected without notifying the listener;
 * choosing in the list or setItemPosition selects and notifies.
 */
public class MySpinner extends LinearLayout implements View.OnClickListener {
    public TextView nameView;
    public List<SelectItem> items = new ArrayList<>();
    /**
     * -1 means no item has been added yet; addItem sets it to 0 once.
     */
    public int position = -1;
    public PopupWindow popupWindow;
    public SpinnerAdapter adapter;
    public OnItemSelectedListener listener;

    public MySpinner(Activity activity) {
        super(activity);
        initView(activity);
    }

    public MySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        // Inflated with this view as the root, so the layout's views become its children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_my_spinner, this);
        nameView = view.findViewById(R.id.tv_spinner_name);
        setOnClickListener(this);
        // The popup content is inflated without a parent because the PopupWindow hosts it.
        View content = LayoutInflater.from(context).inflate(R.layout.popup_spinner_list, null);
        RecyclerView listView = content.findViewById(R.id.rlv_popup_list);
        listView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SpinnerAdapter();
        listView.setAdapter(adapter);
        // A focusable popup takes touches and the back key. A background drawable (transparent
        // here) is set together with outside-touchable so that a tap outside closes it.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
    }

    public void addItem(SelectItem item) {
        items.add(item);
        // Only the first item becomes selected, and silently; unlike setItemPosition, the listener
        // is not called.
        if (position == -1) {
            position = 0;
            nameView.setText(item.getName());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Selects the item at position and notifies the listener. Out-of-range positions are ignored.
     */
    public void setItemPosition(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        // Choosing the position that is already selected still notifies the listener.
        this.position = position;
        SelectItem item = items.get(position);
        nameView.setText(item.getName());
        // The notify rebinds the rows so the highlight moves to the new position.
        adapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onItemSelected(this, item);
        }
    }

    public void showAt(View anchor) {
        // An empty list opens no popup.
        if (items.isEmpty()) {
            return;
        }
        popupWindow.showAsDropDown(anchor);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // A spinner placed in a layout opens its list below itself.
        showAt(this);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(View view, SelectItem item);
    }

    public class SpinnerAdapter extends RecyclerView.Adapter<SpinnerAdapter.ItemHolder> {

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spinner, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, final int i) {
            SelectItem item = items.get(i);
            holder.nameView.setText(item.getName());
            // Only the chosen row's name view gets the selected state, which the highlight relies
            // on.
            holder.nameView.setSelected(i == position);
            // An image resource of 0 means no icon; the icon view is GONE so it takes no space.
            if (item.getImageResource() != 0) {
                holder.iconView.setVisibility(VISIBLE);
                holder.iconView.setImageResource(item.getImageResource());
            } else {
                holder.iconView.setVisibility(GONE);
            }
            // The listener captures the bind index i; every notifyDataSetChanged rebinds the rows,
            // so the index stays current.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed before selecting, so the listener runs with the popup
                    // already closed.
                    popupWindow.dismiss();
                    setItemPosition(i);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * The holder keeps the icon and name views so each bind does not need findViewById.
         */
        public class ItemHolder extends RecyclerView.ViewHolder {
            public ImageView iconView;
            public TextView nameView;

            public ItemHolder(View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.iv_spinner_item_icon);
                nameView = itemView.findViewById(R.id.tv_spinner_item_name);
            }
        }
    }
}
