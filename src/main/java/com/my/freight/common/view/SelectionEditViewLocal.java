/*
 * Shows a title and a selected value, letting the user pick from a list handed in through
 * setListBottomData; searching filters that stored list in memory rather than loading anything. A
 * tap on the value opens a SearchListDialog, and a choice there writes the text and tag into the
 * value view and notifies OnItemClickListener. The enabled flag, set through setIsSelect, gates
 * those taps, and setAheadKey passes each non-null key on to OnAheadKeyListener.
 */
package com.my.freight.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.freight.common.R;

import app.ui.dialog.bottom.SearchListDialog;
import app.ui.dialog.bottom.SelectItem;

import java.util.ArrayList;
import java.util.List;

public class SelectionEditViewLocal extends RelativeLayout implements View.OnClickListener {

    public TextView valueView;
    public SearchListDialog picker;
    /**
     * Full list from the last setListBottomData call; searches always filter this copy, never the
     * filtered list the dialog is currently showing.
     */
    public List<SelectItem> items;
    public OnItemClickListener itemClickListener;
    public OnAheadKeyListener aheadKeyListener;
    public int aheadKey = -1;
    public boolean enabled = true;
    public AlignedTextView titleView;

    public SelectionEditViewLocal(Context context) {
        super(context);
        initView(context, null);
    }

    public SelectionEditViewLocal(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public int getAheadKey() {
        return aheadKey;
    }

    // 获取当前选中的内容
    public TextView getTitlevalueView(){
        return valueView;
    }

    public final void initView(Context context, AttributeSet attrs) {
        items = new ArrayList<>();
        View view = LayoutInflater.from(context).inflate(R.layout.view_table_carcood, this);
        titleView = (AlignedTextView) view.findViewById(R.id.tv_title_table);
        valueView = (TextView) view.findViewById(R.id.tv_value_table);
        // Only the value text is clickable, not the whole row.
        valueView.setOnClickListener(this);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SelectionView);
        String string = array.getString(R.styleable.SelectionView_selection_title);
        if (!TextUtils.isEmpty(string)) {
            titleView.setText(string);
            valueView.setHint("请选择" + string);
        }
        // 字段大小
        int text_size = array.getInteger(R.styleable.SelectionView_selection_text_size, -1);
        // The attribute is an integer and setTextSize(float) treats it as sp, so 16 gives 16sp on
        // both title and value; -1 keeps the layout's sizes.
        if (text_size!=-1){
            titleView.setTextSize(text_size);
            valueView.setTextSize(text_size);
        }
        titleView.setAlignedlenth(4);
        if (array.getBoolean(R.styleable.SelectionView_selection_show_star, false)) {
            Drawable drawable = getResources().getDrawable(R.mipmap.star_key_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titleView.setCompoundDrawables(null, null, drawable, null);
        }
        // Defaults to true, so the field can be tapped unless the attribute turns it off.
        setIsSelect(array.getBoolean(R.styleable.SelectionView_selection_isSelect, true));
        array.recycle();

        // The Activity lookup only decides whether the dialog is built; the dialog itself is given
        // the original context.
        if (findActivity(context) != null) {
            SearchListDialog picker = new SearchListDialog(context);
            picker.setCloseOnTouchOutside(false);
            picker.setTitle("选择" + (string == null ? "" : string));
            picker.setListener(new SearchListDialog.OnSearchListener() {
                @Override
                public void onItemSelected(String text, Object tag) {
                    valueView.setText(text);
                    valueView.setTag(tag);
                    if (itemClickListener != null) {
                        itemClickListener.onItemSelected(SelectionEditViewLocal.this, tag);
                    }
                }

                @Override
                public void onSearch(String text, boolean isInit) {
                    // For a term, every item's check flag is cleared first, then items whose name
                    // contains the term as a case-sensitive substring are shown; "12" matches
                    // "A123" and "B912" but not "A21". An empty term restores the full list.
                    if (!text.isEmpty()) {
                        for (SelectItem data : items) {
                            data.setCheck(false);// 去掉选中状态
                        }
                        List<SelectItem> filteredModelList = new ArrayList<>();
                        for (SelectItem model : items) {
                            if (model.getName().contains(text)) {
                                filteredModelList.add(model);
                            }
                        }
                        picker.setItems(filteredModelList);
                    } else {
                        picker.setItems(items);
                    }
                }
            });
            this.picker = picker;
        }
    }

    /**
     * Follows getBaseContext through the wrappers, so a ContextThemeWrapper around an Activity
     * yields that Activity; returns null when the chain ends in a context that is not a wrapper.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        if (!enabled) return;
        this.picker.show();
        // Clearing after show resets the search box each time the dialog opens.
        this.picker.clearSearch();
    }

    public void setAheadKey(Integer key) {
        // A null key keeps the previous key and does not notify the listener.
        if (key != null) {
            this.aheadKey = key;
            if (aheadKeyListener != null) aheadKeyListener.onAheadKeyChanged(key);
        }
    }

    /**
     * False blocks onClick and swaps in the no_input_bg background; true restores a tappable field
     * with no background.
     */
    public void setIsSelect(boolean isSelect) {
        if (isSelect) {
            this.enabled = true;
            this.setBackground(null);
        } else {
            this.enabled = false;
            this.setBackgroundResource(R.drawable.no_input_bg);
        }
    }

    /**
     * items must be non-null, since its size is read. The value is reset first, so a list with no
     * checked item leaves the field empty; with several checked items the last one wins and the
     * listener fires once for each.
     */
    public void setListBottomData(List<SelectItem> items) {
        // 选中数据重置
        valueView.setText("");
        valueView.setTag(null);
        if (items.size() > 0) {
            for (SelectItem item : items) {
                if (item.isCheck()) {
                    valueView.setText(item.getName());
                    valueView.setTag(item.getTag());
                    if (itemClickListener != null) {
                        itemClickListener.onItemSelected(SelectionEditViewLocal.this, valueView.getTag());
                    }
                }
            }
        }
        // The stored list is replaced by the new one, even when empty. It is the source for
        // later searches.
        this.items.clear();
        this.items.addAll(items);
        picker.setItems(items);
    }

    public interface OnItemClickListener {
        void onItemSelected(SelectionEditViewLocal view, Object data);
    }

    public interface OnAheadKeyListener {
        void onAheadKeyChanged(Integer key);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnSetKeyListener(OnAheadKeyListener listener) {
        this.aheadKeyListener = listener;
    }
}
