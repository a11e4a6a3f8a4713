/*
 * Builds a row with an optional icon, a title, an EditText and a divider, all styled from the
 * ShowInputRowView XML attributes in a single pass of initView. The EditText is read-only by
 * default and becomes editable only when inputs_onlyShow is false. getText, setDataText and
 * getDataView give access to its content afterwards.
 */
package com.my.freight.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.my.freight.common.R;
import com.my.freight.common.util.ViewUtil;

public class ShowInputRowView extends RelativeLayout {
    public View lineView;
    public ImageView iconView;
    public AlignedTextView titleView;
    public EditText dataView;

    public ShowInputRowView(Context context) {
        this(context, null);
    }

    public ShowInputRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public final void initView(Context context, AttributeSet attrs) {
        // The inflated layout is attached to this view, so the findViewById calls below find its
        // children directly.
        LayoutInflater.from(context).inflate(R.layout.view_show_input_row, this);
        iconView = (ImageView) findViewById(R.id.iv_icon_row);
        titleView = (AlignedTextView) findViewById(R.id.tv_message_row);
        dataView = (EditText) findViewById(R.id.et_rightmsg_row);
        lineView = findViewById(R.id.view_line_row);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ShowInputRowView);
        int icon = array.getResourceId(R.styleable.ShowInputRowView_inputs_icon, 0);
        if (icon != 0) {
            iconView.setVisibility(VISIBLE);
            iconView.setImageResource(icon);
        } else {
            iconView.setVisibility(GONE);
        }

        String title = array.getString(R.styleable.ShowInputRowView_inputs_title);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        // An absent attribute falls back to 14sp converted to pixels, for example 42px at a scaled
        // density of 3; passing COMPLEX_UNIT_PX stops it from being scaled a second time. Only an
        // explicit 0 skips the call.
        float titleSize = array.getDimension(R.styleable.ShowInputRowView_inputs_titleSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
        if (titleSize != 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        }

        // 0, whether given or absent, leaves the alignment length untouched.
        int align = array.getInteger(R.styleable.ShowInputRowView_inputs_aligned_size, 0);
        if (align != 0) {
            titleView.setAlignedlenth(align);
        }

        String data = array.getString(R.styleable.ShowInputRowView_inputs_data);
        if (!TextUtils.isEmpty(data)) {
            dataView.setText(data);
        }

        String hint = array.getString(R.styleable.ShowInputRowView_inputs_dataHint);
        if (!TextUtils.isEmpty(hint)) {
            dataView.setHint(hint);
        }
        float dataSize = array.getDimension(R.styleable.ShowInputRowView_inputs_dataSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
        if (dataSize != 0) {
            dataView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dataSize);
        }

        boolean onlyShow = array.getBoolean(R.styleable.ShowInputRowView_inputs_onlyShow, true);
        // Read-only mode, the default, removes focusability, the movement method and the key
        // listener, so the field can neither be edited nor bring up the keyboard.
        if (onlyShow) {
            dataView.setFocusable(false);
            dataView.setFocusableInTouchMode(false);
            dataView.setMovementMethod(null);
            dataView.setKeyListener(null);
        } else {
            dataView.setFocusable(true);
            dataView.setFocusableInTouchMode(true);
        }

        // An absent attribute gives -1, which clears any right-hand drawable set in the layout.
        int  input_right_image = array.getResourceId(R.styleable.ShowInputRowView_input_right_image, -1);
        if (input_right_image > -1){
            dataView.setCompoundDrawables(null, null, loadDrawable(getContext(), input_right_image), null);
        }else{
            dataView.setCompoundDrawables(null, null, null, null);
        }

        int dataColor =  array.getColor(R.styleable.ShowInputRowView_inputs_dataColor, -1);
        // hasValue decides, so the -1 default is never applied and the layout's colors stay unless
        // the attribute is set.
        if (array.hasValue(R.styleable.ShowInputRowView_inputs_dataColor)){
            dataView.setTextColor(dataColor);
        }
        int dataHintColor = array.getColor(R.styleable.ShowInputRowView_inputs_dataHintColor, -1);
        if (array.hasValue(R.styleable.ShowInputRowView_inputs_dataHintColor)){
            dataView.setHintTextColor(dataHintColor);
        }


        // 0 is left, 1 (the default) is right and 2 is center; any other value keeps the layout's
        // gravity.
        int gravity = array.getInteger(R.styleable.ShowInputRowView_inputs_gravity,1);
        if (gravity ==0){
            dataView.setGravity(Gravity.LEFT);
        }else if (gravity==1){
            dataView.setGravity(Gravity.RIGHT);
        }else if(gravity==2){
            dataView.setGravity(Gravity.CENTER);
        }

        // The divider is hidden unless inputs_showLine is true.
        boolean showLine = array.getBoolean(R.styleable.ShowInputRowView_inputs_showLine, false);

        if (showLine) {
            lineView.setVisibility(VISIBLE);
        } else {
            lineView.setVisibility(GONE);
        }
        array.recycle();
    }

    public EditText getDataView() {
        return dataView;
    }

    public String getText() {
        return ViewUtil.getViewString(dataView);
    }

    public void  setDataText(String text){
        dataView.setText(text);
    }
    /**
     * setCompoundDrawables uses the drawable's current bounds, so they are set here to its minimum
     * size; without bounds the drawable would not appear.
     */
    public static Drawable loadDrawable(Context context, int resId) {
        Drawable drawable = context.getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }
}
