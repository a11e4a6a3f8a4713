/*
 * Shows a title and a tappable value field that opens a bottom list dialog; the item picked there
 * is written into valueView's text and tag and passed to itemClickListener. initView inflates the
 * row, applies the XML attributes and builds the picker only when the context unwraps to an
 * Activity. onClick shows that picker unless the row is marked not selectable. setListBottomData
 * hands the item list to the picker and preselects a value from it, while setAheadKey stores a
 * separate key string and reports it to aheadKeyListener.
 */
package com.my.freight.common.view.tableview;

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
import com.my.freight.common.view.AlignedTextView;

import app.ui.dialog.bottom.BottomListDialog;
import app.ui.dialog.bottom.SelectItem;

import java.util.List;

public class SelectionView extends RelativeLayout implements View.OnClickListener{
    public TextView valueView;
    public AlignedTextView titleView;
    public BottomListDialog selectionPicker;
    public TextView placeholderView;

    /**
     * Called when the user picks in the dialog and also when setListBottomData preselects an item,
     * in both cases with valueView's tag as the value.
     */
    public ItemClickListener itemClickListener;

    //前缀码
    public String aheadKey = "";
    /**
     * Notified by setAheadKey with each non-null key, even when it equals the current one.
     */
    public AheadKeyListener aheadKeyListener;

    /**
     * Read only by onClick; setIsSelect keeps it in step with the background.
     */
    public boolean selectable = true;

    public SelectionView(Context context) {
        this(context, null);
    }

    public SelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public String getAheadKey() {
        return aheadKey;
    }

    public TextView getTitlevalueView() {
        return valueView;
    }

    /**
     * A null key is ignored and the listener is not called, so aheadKey never becomes null through
     * this setter.
     */
    public void setAheadKey(String aheadKey){
        if(aheadKey != null){
            this.aheadKey = aheadKey;
            if(aheadKeyListener != null){
                aheadKeyListener.onKeyChanged(aheadKey);
            }
        }
    }

    public interface AheadKeyListener{
        void onKeyChanged(String key);
    }

    /**
     * The disabled state gets no_input_bg, while the enabled state drops any background, including
     * one set in XML.
     */
    public void setIsSelect(boolean isSelect){
        if(isSelect){
            selectable = true;
            setBackground(null);
        }else{
            selectable = false;
            setBackgroundResource(R.drawable.no_input_bg);
        }
    }

    /**
     * data must not be null, since size() is read before anything else.
     */
    public void setListBottomData(List<SelectItem> data){
        if(data.size() > 0){
            // A single item is marked checked and shown whether or not it was checked before, and
            // the listener fires once.
            if(data.size() == 1){
                SelectItem selectItem = data.get(0);
                selectItem.setCheck(true);
                valueView.setText(selectItem.getName());
                valueView.setTag(selectItem.getTag());

                if(itemClickListener != null){
                    itemClickListener.onItemClick(this, valueView.getTag());
                }
            }else {
                // With several items every checked one is shown and reported in turn, so if two
                // are checked the listener fires twice and the last one stays on screen; with none
                // checked the current value and tag are kept.
                for (SelectItem item : data) {
                    if (item.isCheck()) {
                        valueView.setText(item.getName());
                        valueView.setTag(item.getTag());

                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(this, valueView.getTag());
                        }
                    }
                }
            }
        }else {
            // An empty list clears the value and tag without calling the listener.
            valueView.setText("");
            valueView.setTag(null);
        }

        // The picker gets the list after the check flags are set, so a lone item arrives already
        // checked.
        if(selectionPicker != null){
            selectionPicker.setItems(data);
        }
    }

    public interface ItemClickListener{
        void onItemClick(SelectionView view, Object value);
    }

    public void setOnItemClickListener(ItemClickListener listener){
        this.itemClickListener = listener;
    }

    public void setOnSetKeyListener(AheadKeyListener listener){
        this.aheadKeyListener = listener;
    }

    public final void initView(Context context, AttributeSet attrs){
        // Created but never added to the layout; it is only handed to showWithSelection on each
        // tap.
        placeholderView = new TextView(context);
        View mView = LayoutInflater.from(context).inflate(R.layout.view_table_carcood, this);
        titleView = (AlignedTextView) mView.findViewById(R.id.tv_title_table);
        valueView = (TextView) mView.findViewById(R.id.tv_value_table);
        valueView.setOnClickListener(this);

        TypedArray typedArray =context.obtainStyledAttributes(attrs, R.styleable.SelectionView);
        String title = typedArray.getString(R.styleable.SelectionView_selection_title);
        if(!TextUtils.isEmpty(title)){
            titleView.setText(title);
            // The hint is the title with "请选择" in front, so a row without a title attribute keeps
            // the layout's own hint.
            valueView.setHint("请选择"+title);
        }
        // -1 marks the attribute as absent, so a size of -1 cannot be requested from XML; any
        // other value is applied to both title and value.
        int textSize = typedArray.getInteger(R.styleable.SelectionView_selection_text_size, -1);
        if(textSize != -1){
            titleView.setTextSize(textSize);
            valueView.setTextSize(textSize);
        }
        titleView.setAlignedlenth(4);

        boolean isShowStar = typedArray.getBoolean(R.styleable.SelectionView_selection_show_star, false);
        if(isShowStar){
            //必须要知道显示到的哪个位置
            Drawable startDrawable = getResources().getDrawable(R.mipmap.star_key_icon);
            // Bounds must be set before setCompoundDrawables or the star is not drawn; it sits to
            // the right of the title.
            startDrawable.setBounds(0 , 0 , startDrawable.getMinimumWidth(),startDrawable.getMinimumHeight());
            titleView.setCompoundDrawables(null,null,startDrawable,null);
        }
        // Rows are selectable unless the XML sets this attribute to false.
        boolean isSelect = typedArray.getBoolean(R.styleable.SelectionView_selection_isSelect, true);
        setIsSelect(isSelect);
        // title is held in a local, so it stays usable for the picker title after the array is
        // recycled.
        typedArray.recycle();

        // The picker is built only when an Activity lies behind the context; otherwise selectionPicker stays null.
        Activity activity = findActivity(context);
        if(activity != null) {
            BottomListDialog picker = new BottomListDialog(activity);
            picker.setCloseOnTouchOutside(false);
            // A missing title gives a dialog title of just "选择".
            picker.setTitle("选择"+(title == null ? "" : title));
            picker.setListener(new BottomListDialog.OnSelectListener() {
                @Override
                public void onItemSelected(String name,  Object tag) {
                    valueView.setText(name);
                    valueView.setTag(tag);

                    if(itemClickListener != null){
                        itemClickListener.onItemClick(SelectionView.this, tag);
                    }
                }
            });
            selectionPicker = picker;
        }
    }

    @Override
    public void onClick(View v) {
        // A tap does nothing when the row is not selectable or when no Activity was found to build
        // the picker.
        if(!selectable){
            return;
        }
        if(selectionPicker == null){
            return;
        }
        selectionPicker.showWithSelection(placeholderView);
    }

    /**
     * Unwraps ContextWrapper layers through getBaseContext until it meets an Activity, and returns
     * null once it reaches a context that is not a ContextWrapper.
     */
    private static Activity findActivity(Context context){
        while(context instanceof ContextWrapper){
            if(context instanceof Activity){
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
