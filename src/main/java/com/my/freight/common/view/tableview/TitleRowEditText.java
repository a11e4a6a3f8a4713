/*
 * Builds a form row by inflating the title-row layout and hiding its right part. It then applies
 * the title, hint, value, editability and a required star from XML attributes. setIsInput is the
 * single switch for editability: it is used at inflation, by the two-argument setValue and by
 * callers directly.
 */
package com.my.freight.common.view.tableview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.my.freight.common.R;
import com.my.freight.common.view.AlignedTextView;

/**
 * Form row of a title and a text field, without unit.
 */
public class TitleRowEditText extends LinearLayout {
    public AlignedTextView titleView;
    public EditText valueView;

    public TitleRowEditText(Context context) {
        super(context);
        initView(context, null);
    }

    public TitleRowEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public final void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_title_row_edit, this);
        titleView = view.findViewById(R.id.tv_row_title);
        valueView = view.findViewById(R.id.et_row_value);
        // TitleRowEditView inflates the same layout. Hiding this block removes its unit and icon
        // from this row.
        view.findViewById(R.id.ll_row_right).setVisibility(GONE);
        // Given 4 through setAlignedlenth, the same value TitleRowEditView uses, so titles of both
        // row types line up alike.
        titleView.setAlignedlenth(4);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleRowEditText);
        String title = array.getString(R.styleable.TitleRowEditText_row_title);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        String hint = array.getString(R.styleable.TitleRowEditText_row_hint);
        if (!TextUtils.isEmpty(hint)) {
            valueView.setHint(hint);
        }
        String value = array.getString(R.styleable.TitleRowEditText_row_value);
        if (!TextUtils.isEmpty(value)) {
            valueView.setText(value);
        }
        // Rows are editable unless row_isInput is set to false.
        setIsInput(array.getBoolean(R.styleable.TitleRowEditText_row_isInput, true));
        if (array.getBoolean(R.styleable.TitleRowEditText_row_showStar, false)) {
            Drawable star = getResources().getDrawable(R.mipmap.star_key_icon);
            // setCompoundDrawables needs explicit bounds. The star's minimum size is used, and the
            // star goes on the right of the title.
            star.setBounds(0, 0, star.getMinimumWidth(), star.getMinimumHeight());
            // Star drawn at the title's right edge. No star is set when the attribute is false,
            // and nothing here removes one later.
            titleView.setCompoundDrawables(null, null, star, null);
        }
        array.recycle();
    }

    public EditText getValueView() {
        return valueView;
    }

    public void setValue(String value) {
        valueView.setText(value);
    }

    /**
     * Sets the text and whether it may still be edited, e.g. after OCR filled it in.
     */
    public void setValue(String value, boolean isInput) {
        setValue(value);
        setIsInput(isInput);
    }

    public void setIsInput(boolean isInput) {
        // Turning off focusability alone would leave an already focused field focused, so focus is
        // also cleared below. Turning it back on does not request focus.
        valueView.setFocusable(isInput);
        valueView.setFocusableInTouchMode(isInput);
        valueView.setCursorVisible(isInput);
        if (!isInput) {
            valueView.clearFocus();
        }
    }
}
