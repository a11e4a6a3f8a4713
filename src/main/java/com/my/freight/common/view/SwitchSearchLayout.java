/*
 * Wires a search bar inflated from a layout. The delete icon tracks whether the field holds
 * non-blank text and clears it on click. Both the keyboard search action and the search label call
 * the same listener. The listener gets no arguments, so callers reach the field and spinner
 * through the getters and read the query themselves in the callback.
 */
package com.my.freight.common.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.freight.common.R;

/**
 * Search bar with a MySpinner in front of the input (to switch what is searched), a delete icon
 * and a search label. The keyboard's search action and the label both report onKeyBoardClick.
 */
public class SwitchSearchLayout extends LinearLayout implements View.OnClickListener {
    public MySpinner mySpinner;
    public EditText etSearch;
    public ImageView deleteView;
    public TextView searchView;
    public OnKeyBoardClickListener listener;

    public SwitchSearchLayout(Context context) {
        super(context);
        initView(context);
    }

    public SwitchSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_switch_search, this);
        mySpinner = view.findViewById(R.id.ms_switch_spinner);
        etSearch = view.findViewById(R.id.et_switch_search);
        deleteView = view.findViewById(R.id.iv_switch_delete);
        searchView = view.findViewById(R.id.tv_switch_search);
        deleteView.setOnClickListener(this);
        searchView.setOnClickListener(this);
        // Hidden at first. afterTextChanged shows or hides it on every later text change.
        deleteView.setVisibility(GONE);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means a field of only spaces, e.g. "  ", still hides the delete icon.
                deleteView.setVisibility(s.toString().trim().length() > 0 ? VISIBLE : GONE);
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Covers keyboards that send the search action id and those that send a raw Enter
                // key. Only the Enter key-down matches, so one press fires the listener once and
                // not again on key-up.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (listener != null) {
                        listener.onKeyBoardClick();
                    }
                    // Returning true marks the action as handled even when no listener is set.
                    return true;
                }
                // Other actions, such as next or done, fall through to the default handling.
                return false;
            }
        });
    }

    public EditText getEtSearch() {
        return etSearch;
    }

    public MySpinner getMySpinner() {
        return mySpinner;
    }

    public void setOnKeyBoardClickListener(OnKeyBoardClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_switch_delete) {
            // Clearing the Editable fires afterTextChanged, which hides the delete icon again.
            etSearch.getText().clear();
        } else if (v.getId() == R.id.tv_switch_search && listener != null) {
            listener.onKeyBoardClick();
        }
    }

    public interface OnKeyBoardClickListener {
        void onKeyBoardClick();
    }
}
