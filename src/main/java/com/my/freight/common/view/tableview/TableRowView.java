/*
 * A single table row with a title and a MyEditText value that can be switched between editable and
 * display-only. initView reads the title, a value string and the isInput flag from XML; in input
 * mode the value string becomes a hint, otherwise it becomes the shown text. Every later change to
 * the value text is forwarded to textChangedListener together with the current input flag.
 * setIsInput switches the mode after construction.
 */
package com.my.freight.common.view.tableview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.freight.common.R;
import com.my.freight.common.view.originView.MyEditText;

public class TableRowView extends RelativeLayout{
    public MyEditText valueView;
    public TextView titleView;
    /**
     * Set only after construction, so it is null while initView runs.
     */
    public TextChangedListener textChangedListener;

    public TableRowView(Context context) {
        this(context, null);
    }

    public TableRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public MyEditText getValueView() {
        return valueView;
    }

    /**
     * Writes the text into titleView, not into the value's hint.
     */
    public void setHint(String text){
        titleView.setText(text);
    }

    /**
     * Changes focusability and the MyEditText input flag only; the hint or text placed by initView
     * stays as it was.
     */
    public void setIsInput(boolean b){
        valueView.setMyInput(b);
        if(b){
            valueView.setFocusable(true);
            valueView.setFocusableInTouchMode(true);
        }else {
            valueView.setFocusable(false);
            valueView.setFocusableInTouchMode(false);
        }
    }

    public void setTextChangedListener(TextChangedListener l){
        this.textChangedListener = l;
    }

    public void setValue(String text){
        valueView.setText(text);
    }

    public interface TextChangedListener{
        void onTextChanged2(View v, Editable s, boolean is);
    }

    public final void initView(Context context, AttributeSet attrs){
        View mView = LayoutInflater.from(context).inflate(R.layout.view_table_row, this);
        titleView = (TextView) mView.findViewById(R.id.tv_title_table);
        valueView = (MyEditText) mView.findViewById(R.id.tv_value_table);
        TypedArray typedArray =context.obtainStyledAttributes(attrs, R.styleable.TableRowView);
        String title = typedArray.getString(R.styleable.TableRowView_table_title);
        if(!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }
        // Only a context that is itself an Activity sizes the title to a quarter of the display
        // width, e.g. 1080 px gives 270 px; a wrapped Activity context keeps the layout's width.
        if(context instanceof Activity) {
            WindowManager wm = ((Activity) context).getWindowManager();
            int width = wm.getDefaultDisplay().getWidth();
            titleView.setWidth(width/4);
        }
        String hint = typedArray.getString(R.styleable.TableRowView_table_value);
        // Defaults to false, so a row is display-only unless XML says otherwise.
        boolean isInput = typedArray.getBoolean(R.styleable.TableRowView_isInput, false);
        valueView.setMyInput(isInput);
        if(isInput){
            valueView.setFocusable(true);
            valueView.setFocusableInTouchMode(true);
            if(!TextUtils.isEmpty(hint)){
                valueView.setHint(hint);
            }
        }else {
            valueView.setFocusable(false);
            valueView.setFocusableInTouchMode(false);
            if(!TextUtils.isEmpty(hint)){
                // In display mode the attribute is shown as real text, so it counts as the value.
                valueView.setText(hint);
            }
        }
        // Attached after the initial text is set, so that text is never reported.
        valueView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(textChangedListener != null){
                    // The flag is read at the moment of each change, so it reflects any later
                    // setIsInput call.
                    textChangedListener.onTextChanged2(TableRowView.this, s, valueView.isMyInput());
                }
            }
        });
        typedArray.recycle();
    }
}
