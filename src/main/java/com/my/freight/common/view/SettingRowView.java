/*
 * Displays a settings row made of an optional icon, an aligned title and a value text, filled from
 * the SettingRowView XML attributes once at construction; setValue changes the value later.
 */
package com.my.freight.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.freight.common.R;

public class SettingRowView extends RelativeLayout {
    public ImageView iconView;
    public AlignedTextView titleView;
    public TextView valueView;

    public SettingRowView(Context context) {
        this(context, null);
    }

    public SettingRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public final void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_setting_row, this);
        iconView = (ImageView) view.findViewById(R.id.iv_icon_row);
        titleView = (AlignedTextView) view.findViewById(R.id.tv_message_row);
        titleView.setAlignedlenth(5);
        valueView = (TextView) view.findViewById(R.id.tv_row_row);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SettingRowView);
        String message = array.getString(R.styleable.SettingRowView_setting_table_msg);
        if (!TextUtils.isEmpty(message)) {
            titleView.setText(message);
        }
        // 0 means no icon attribute; the icon is then hidden and takes no space, rather than
        // keeping the layout's image.
        int icon = array.getResourceId(R.styleable.SettingRowView_setting_table_icon, 0);
        if (icon != 0) {
            iconView.setImageResource(icon);
        } else {
            iconView.setVisibility(GONE);
        }

        // Set only when non-empty, so an empty attribute keeps whatever text the layout defines.
        String vale = array.getString(R.styleable.SettingRowView_setting_rowview_value);
        if (!TextUtils.isEmpty(vale)) {
            valueView.setText(vale);
        }
        array.recycle();
    }

    /**
     * Unlike the attribute path, any value given here replaces the text, including an empty one.
     */
    public void setValue(String value) {
        valueView.setText(value);
    }
}
