/*
 * Builds an editable form row from the shared title-row layout and reports edits to one listener.
 * A text watcher and a focus listener cooperate through two fields. On focus gain, focusText
 * stores the current text, and each later report compares the text with it to compute the changed
 * flag. muted is set only inside setValueNotCount and blocks the text watcher around that
 * programmatic setText. The other setters change the text, unit, editability and star directly.
 */
package com.my.freight.common.view.tableview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.freight.common.R;
import com.my.freight.common.view.AlignedTextView;

/**
 * Form row: title (with an optional required star), value field and a right part holding the
 * unit and an optional icon (getRightLayout, e.g. a scan button). The TextChangedListener hears
 * every text change, with the field's current focus as the last argument, and once more with
 * false when the field loses focus. setValueNotCount sets the text without telling the listener.
 */
public class TitleRowEditView extends LinearLayout {
    public AlignedTextView titleView;
    public EditText valueView;
    public LinearLayout rightLayout;
    public TextView unitView;
    public ImageView rightIconView;
    public TextChangedListener textChangedListener;
    /**
     * True only while setValueNotCount's setText runs. The focus-loss report does not check it.
     */
    public boolean muted;
    /**
     * Text seen when the field last gained focus. It is empty until the first focus, so before
     * then any non-empty text counts as changed. E.g. focusText "12" and typing "123" gives
     * changed true; deleting back to "12" gives false.
     */
    public String focusText = "";

    public TitleRowEditView(Context context) {
        super(context);
        initView(context, null);
    }

    public TitleRowEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public final void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_title_row_edit, this);
        titleView = view.findViewById(R.id.tv_row_title);
        valueView = view.findViewById(R.id.et_row_value);
        rightLayout = view.findViewById(R.id.ll_row_right);
        unitView = view.findViewById(R.id.tv_row_unit);
        rightIconView = view.findViewById(R.id.iv_row_right);
        titleView.setAlignedlenth(4);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleRowEditView);
        String title = array.getString(R.styleable.TitleRowEditView_row_title);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        String hint = array.getString(R.styleable.TitleRowEditView_row_hint);
        if (!TextUtils.isEmpty(hint)) {
            valueView.setHint(hint);
        }
        String value = array.getString(R.styleable.TitleRowEditView_row_value);
        if (!TextUtils.isEmpty(value)) {
            // The XML value is set before the text watcher is added below, so it produces no
            // listener call.
            valueView.setText(value);
        }
        // A null or empty unit hides the unit view.
        setUnit(array.getString(R.styleable.TitleRowEditView_row_unit));
        int icon = array.getResourceId(R.styleable.TitleRowEditView_row_right_icon, 0);
        if (icon != 0) {
            rightIconView.setImageResource(icon);
            // Visibility is set in both branches, so the layout's own default does not matter.
            rightIconView.setVisibility(VISIBLE);
        } else {
            rightIconView.setVisibility(GONE);
        }
        setIsInput(array.getBoolean(R.styleable.TitleRowEditView_row_isInput, true));
        setisShowStar(array.getBoolean(R.styleable.TitleRowEditView_row_showStar, false));
        array.recycle();

        valueView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!muted && textChangedListener != null) {
                    // hasFocus is read at call time. Typed text usually reports true, while
                    // setValue on an unfocused field reports false.
                    textChangedListener.onTextChanged(TitleRowEditView.this, s,
                            !focusText.equals(s.toString()), valueView.hasFocus());
                }
            }
        });
        valueView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus gain only records the baseline and reports nothing. Focus loss reports the
                // final text with hasFocus false, even when nothing changed.
                if (hasFocus) {
                    focusText = valueView.getText().toString();
                } else if (textChangedListener != null) {
                    textChangedListener.onTextChanged(TitleRowEditView.this, valueView.getText(),
                            !focusText.equals(valueView.getText().toString()), false);
                }
            }
        });
    }

    public EditText getValueView() {
        return valueView;
    }

    public LinearLayout getRightLayout() {
        return rightLayout;
    }

    public void setValue(String value) {
        // Unlike setValueNotCount, this reaches the listener.
        valueView.setText(value);
    }

    /**
     * Sets the text without calling the TextChangedListener, e.g. for computed results.
     */
    public void setValueNotCount(String value) {
        // TextView calls its watchers synchronously inside setText, so bracketing the call with
        // muted is enough to silence them. focusText is left as it was, so a later edit still
        // compares against the old baseline.
        muted = true;
        valueView.setText(value);
        muted = false;
    }

    public void setUnit(String unit) {
        unitView.setText(unit);
        unitView.setVisibility(TextUtils.isEmpty(unit) ? GONE : VISIBLE);
    }

    public void setIsInput(boolean isInput) {
        valueView.setFocusable(isInput);
        valueView.setFocusableInTouchMode(isInput);
        valueView.setCursorVisible(isInput);
        if (!isInput) {
            // When the field had focus, clearing it fires the focus listener above, which sends a
            // focus-loss report.
            valueView.clearFocus();
        }
    }

    public void setisShowStar(boolean showStar) {
        if (showStar) {
            Drawable star = getResources().getDrawable(R.mipmap.star_key_icon);
            star.setBounds(0, 0, star.getMinimumWidth(), star.getMinimumHeight());
            titleView.setCompoundDrawables(null, null, star, null);
        } else {
            // Removes every compound drawable of the title, not only the star.
            titleView.setCompoundDrawables(null, null, null, null);
        }
    }

    public void setTextChangedListener(TextChangedListener listener) {
        // Only one listener is kept; setting another replaces it.
        this.textChangedListener = listener;
    }

    public interface TextChangedListener {
        /**
         * @param changed  whether the text differs from what it was when the field got focus
         * @param hasFocus whether the field has focus; false for the call made on focus loss
         */
        void onTextChanged(View v, Editable s, boolean changed, boolean hasFocus);
    }
}
