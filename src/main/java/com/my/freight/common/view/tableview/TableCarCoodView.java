/*
 * Shows a title and a tappable value field that opens a bottom list dialog; the item picked there
 * is written into valueView's text and tag and reported to itemClickListener. initView takes the
 * title and an initial value text from the TableRowView attributes. Only when the context unwraps
 * to an Activity does it size the title to a quarter of the display width and build the picker.
 * setListBottomData hands the list to the picker and shows its first item without calling the
 * listener.
 */
package com.my.freight.common.view.tableview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.freight.common.R;

import app.ui.dialog.bottom.BottomListDialog;
import app.ui.dialog.bottom.SelectItem;

import java.util.List;

public class TableCarCoodView extends RelativeLayout implements View.OnClickListener{
    /**
     * With null attributes obtainStyledAttributes returns defaults, so title and value keep what
     * the layout gives them.
     */
    public TableCarCoodView(Context context) {
        super(context);
        initView(context, null);
    }

    public TextView valueView;
    public TextView titleView;
    public BottomListDialog selectionPicker;
    public TextView placeholderView;

    public ItemClickListener itemClickListener;

    public TableCarCoodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TextView getTitlevalueView() {
        return valueView;
    }

    /**
     * data must be non-null. The picker receives the list before the first item is shown.
     */
    public void setListBottomData(List<SelectItem> data){
        if (selectionPicker != null) {
            selectionPicker.setItems(data);
        }
        // The first item is shown whatever its check flag, the flag is left unchanged and the
        // listener is not called; an empty list leaves the current value and tag in place.
        if(data.size() > 0){
            SelectItem selectItem = data.get(0);
            valueView.setText(selectItem.getName());
            valueView.setTag(selectItem.getTag());
        }
    }

    public interface ItemClickListener{
        void onItemClick(TableCarCoodView view, Object value);
    }

    public void setOnItemClickListener(ItemClickListener listener){
        this.itemClickListener = listener;
    }

    public final void initView(Context context, AttributeSet attrs){
        placeholderView = new TextView(context);
        View mView = LayoutInflater.from(context).inflate(R.layout.view_table_carcood, this);
        titleView = (TextView) mView.findViewById(R.id.tv_title_table);
        valueView = (TextView) mView.findViewById(R.id.tv_value_table);
        valueView.setOnClickListener(this);

        TypedArray typedArray =context.obtainStyledAttributes(attrs, R.styleable.TableRowView);
        String title = typedArray.getString(R.styleable.TableRowView_table_title);
        if(!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }

        // The table_value attribute is set as real text, not as a hint, and a later pick or
        // setListBottomData replaces it.
        String hint = typedArray.getString(R.styleable.TableRowView_table_value);
        if(!TextUtils.isEmpty(hint)){
            valueView.setText(hint);
        }
        typedArray.recycle();

        Activity activity = findActivity(context);
        if(activity != null) {
            WindowManager wm = activity.getWindowManager();
            int width = wm.getDefaultDisplay().getWidth();
            // The title takes a quarter of the display width, e.g. 1080 px / 4 = 270 px. This
            // happens only when the context leads to an Activity.
            titleView.setWidth(width/4);
            // The dialog is built with the original context; the Activity found above is used only
            // for the display width.
            BottomListDialog picker = new BottomListDialog(context);
            picker.setCloseOnTouchOutside(false);
            // A missing title gives the dialog title "选择" alone.
            picker.setTitle("选择"+(title == null ? "" : title));
            picker.setListener(new BottomListDialog.OnSelectListener() {
                @Override
                public void onItemSelected(String name, Object tag) {
                    valueView.setText(name);
                    valueView.setTag(tag);

                    if(itemClickListener != null){
                        itemClickListener.onItemClick(TableCarCoodView.this, tag);
                    }
                }
            });
            selectionPicker = picker;
        }
    }

    @Override
    public void onClick(View v) {
        // There is no selectable check: every tap on the value opens the picker, if there is one.
        if (selectionPicker != null) {
            selectionPicker.showWithSelection(placeholderView);
        }
    }

    /**
     * Walks base contexts until an Activity is found and returns null once a non-wrapper context
     * is reached; in that case no picker exists and taps do nothing.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
