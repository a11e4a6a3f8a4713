/*
 * Inflates a fixed row layout into itself and fills its icon, title and value from optional XML
 * attributes. Only the value can be changed afterwards, through setValue.
 */
package com.my.freight.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.freight.common.R;

/**
 * Menu row of the mine page: icon, title, a value on the right (e.g. a status) and an arrow.
 * person_icon, person_title and person_value set them from XML.
 */
public class PersonRowView extends LinearLayout {
    public ImageView iconView;
    public TextView titleView, valueView;

    public PersonRowView(Context context) {
        super(context);
        // With null attrs the styled attributes hold no row values, so the row falls back to the
        // defaults handled below.
        initView(context, null);
    }

    public PersonRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public final void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_person_row, this);
        iconView = view.findViewById(R.id.iv_person_icon);
        titleView = view.findViewById(R.id.tv_person_title);
        valueView = view.findViewById(R.id.tv_person_value);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PersonRowView);
        // Zero means no icon attribute. The icon view is then set to GONE, so it takes no space
        // and leaves no empty gap.
        int icon = array.getResourceId(R.styleable.PersonRowView_person_icon, 0);
        if (icon != 0) {
            iconView.setImageResource(icon);
        } else {
            iconView.setVisibility(GONE);
        }
        String title = array.getString(R.styleable.PersonRowView_person_title);
        // An empty or absent string leaves whatever text the inflated layout already holds.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        String value = array.getString(R.styleable.PersonRowView_person_value);
        if (!TextUtils.isEmpty(value)) {
            valueView.setText(value);
        }
        // Recycled only after all three attributes are read, because the array must not be used
        // after this call.
        array.recycle();
    }

    public void setValue(String value) {
        // Unlike the XML path, an empty value here does replace the text.
        valueView.setText(value);
    }
}
