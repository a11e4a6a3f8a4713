/*
 * A vertical LinearLayout of horizontal rows, rebuilt completely on each setKeyBoardData call.
 * Each key's text is stored as its view tag, and onClick reads the tag back to choose the
 * callback. Rows get a 1dp top margin and keys a 1dp left margin, so the keyboard background shows
 * through as grid lines.
 */
package com.my.freight.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.freight.common.R;

/**
 * Number pad built from setKeyBoardData, three keys per row. A key whose text is "backspace" is the
 * delete key and an empty text is a blank, unclickable key. A number key reports onNumberClick,
 * the delete key onDeleteClick, and both are followed by afterKeyClick.
 */
public class KeyBoardView extends LinearLayout implements View.OnClickListener {
    public static final String KEY_DELETE = "backspace";
    public OnKeyBoardItemClickListener listener;

    public KeyBoardView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public KeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setKeyBoardData(String[] keys) {
        // Old rows are removed first so the keyboard can be rebuilt with new keys without
        // duplicating them.
        removeAllViews();
        // Keys are 52dp high and the gaps 1dp, both converted to pixels for the current screen.
        int keyHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, getResources().getDisplayMetrics());
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        setBackgroundColor(getResources().getColor(R.color.ui_key_board_bg));
        LinearLayout row = null;
        for (int i = 0; i < keys.length; i++) {
            // A new row starts every third key, so 12 keys make 4 rows. Keys have width 0 and
            // weight 1, so with 10 keys the last row's single key spans the full width.
            if (i % 3 == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, keyHeight);
                rowParams.topMargin = gap;
                addView(row, rowParams);
            }
            String key = keys[i];
            TextView keyView = new TextView(getContext());
            keyView.setGravity(Gravity.CENTER);
            keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            keyView.setTextColor(Color.BLACK);
            // The tag carries the key text to onClick; it is null for a null key.
            keyView.setTag(key);
            if (KEY_DELETE.equals(key)) {
                // The delete key shows an erase symbol instead of its "backspace" text and uses
                // the keyboard background colour.
                keyView.setText("\u232B");
                keyView.setBackgroundColor(getResources().getColor(R.color.ui_key_board_bg));
                keyView.setOnClickListener(this);
            } else if (key == null || key.isEmpty()) {
                keyView.setBackgroundColor(getResources().getColor(R.color.ui_key_board_bg));
            } else {
                keyView.setText(key);
                keyView.setBackgroundColor(Color.WHITE);
                keyView.setOnClickListener(this);
            }
            LayoutParams keyParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            // Only the first key of a row has no left margin, so the 1dp lines appear between keys
            // and not at the row's edge.
            if (i % 3 != 0) {
                keyParams.leftMargin = gap;
            }
            row.addView(keyView, keyParams);
        }
    }

    public void setOnKeyBoardItemClickListener(OnKeyBoardItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, taps are ignored.
        if (listener == null) {
            return;
        }
        String key = (String) v.getTag();
        if (KEY_DELETE.equals(key)) {
            listener.onDeleteClick(v);
        } else {
            // For a number key, the value passed is its text taken from the tag.
            listener.onNumberClick(v, key);
        }
        // afterKeyClick runs after both number and delete clicks.
        listener.afterKeyClick(v);
    }

    public interface OnKeyBoardItemClickListener {
        void onNumberClick(View view, String value);

        void afterKeyClick(View view);

        void onDeleteClick(View view);
    }
}
