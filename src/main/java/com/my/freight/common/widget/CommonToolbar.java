/*
 * Inflates a toolbar with back, title and right views. The setters change their text, colours and
 * images. Only the back view gets a click handler here: it finds the hosting activity and sends it
 * a back press. Callers reach the right view through getBtnRight to attach their own click
 * handling.
 */
package com.my.freight.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.freight.common.R;

/**
 * Title bar of every BaseActivity screen: a back button on the left that closes the activity, the
 * title in the middle and a right button that stays hidden until it gets a text or an image.
 */
public class CommonToolbar extends RelativeLayout implements View.OnClickListener {
    public ImageView backView;
    public TextView titleView;
    public TextView btnRight;

    public CommonToolbar(Context context) {
        super(context);
        initView(context);
    }

    public CommonToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_common_toolbar, this);
        backView = view.findViewById(R.id.iv_toolbar_back);
        titleView = view.findViewById(R.id.tv_toolbar_title);
        btnRight = view.findViewById(R.id.tv_toolbar_right);
        backView.setOnClickListener(this);
        // Hidden until setRightText or setRightImage gives it content, and each of those makes it
        // visible.
        btnRight.setVisibility(GONE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleNameColor(int colorRes) {
        // Takes a colour resource id, not a colour value. getColor resolves it.
        titleView.setTextColor(getResources().getColor(colorRes));
    }

    public void setLeftImage(int resId) {
        backView.setImageResource(resId);
    }

    public void setRightText(String text, int colorRes) {
        btnRight.setText(text);
        btnRight.setTextColor(getResources().getColor(colorRes));
        btnRight.setVisibility(VISIBLE);
    }

    public void setRightImage(int resId) {
        // The text is cleared so only the drawable, placed to the right of the empty text, shows.
        btnRight.setText("");
        btnRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        btnRight.setVisibility(VISIBLE);
    }

    public TextView getBtnRight() {
        return btnRight;
    }

    @Override
    public void onClick(View v) {
        Context context = getContext();
        // The view's context may be a wrapper, e.g. a themed wrapper around the activity.
        // Unwrapping base contexts stops at the activity or at the first context that is not a
        // wrapper.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // If no activity is found, the click does nothing. Otherwise onBackPressed lets the
        // activity's own back handling run.
        if (context instanceof Activity) {
            ((Activity) context).onBackPressed();
        }
    }
}
