/*
 * Combines a search icon, an EditText, a search label and a clear icon into one inflated row,
 * configured from the SearchLayout XML attributes. Text changes go to an optional
 * OnEditTextClickListener and also show or hide the clear icon. Taps on the icon or the label, and
 * the keyboard enter action, all lead to OnKeyBoardClickListener.onSearchClick. Both listeners are
 * plain fields read when each event fires, so they can be set at any time after construction.
 */
package com.my.freight.common.view;

import android.content.Context;
import android.content.res.TypedArray;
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
import com.my.freight.common.util.EdittextSoftKeyboardEnter;
import com.my.freight.common.util.ToastUtils;

public class SearchLayout extends LinearLayout implements View.OnClickListener {

    public ImageView iv_search, iv_delect;
    public EditText et_Search;
    public  TextView tv_search;
    /**
     * Receives search requests from the icon, the label and the keyboard enter action; while it is
     * null, onClick ignores every tap, including taps on the clear icon.
     */
    public OnKeyBoardClickListener listener;
    public OnEditTextClickListener etlistener;


    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public final void initView(Context context,AttributeSet attrs ) {
        // Inflating with this as the root attaches the layout to this view and returns it, so the
        // lookups below search this row's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.common_edittext, this);

        iv_search = (ImageView) view.findViewById(R.id.iv_commonEdit_search);
        iv_delect = (ImageView) view.findViewById(R.id.iv_commonEdit_delect);
        et_Search = (EditText) view.findViewById(R.id.et_commonEdit_search);
        tv_search = (TextView) view.findViewById(R.id.tv_commonEdit_search);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SearchLayout);

        // -1 marks an absent attribute, so the layout's own drawable stays unless a resource is
        // given; the clear icon below is handled the same way.
        int search = array.getResourceId(R.styleable.SearchLayout_SearchLayout_search, -1);
        if (search != -1) {
            iv_search.setImageResource(search);
        }
        int delect = array.getResourceId(R.styleable.SearchLayout_SearchLayout_delect, -1);
        if (delect != -1) {
            iv_delect.setImageResource(delect);
        }
        String title = array.getString(R.styleable.SearchLayout_SearchLayout_hint);
        if (!TextUtils.isEmpty(title)) {
            et_Search.setHint(title);
        }
        iv_delect.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        tv_search.setOnClickListener(this);

        // Keeps the clear icon in step with the content: for "  " the trimmed length is 0, so the
        // icon is hidden, while " a" shows it. The external listener is notified before the
        // visibility changes.
        et_Search.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {

                if(etlistener != null){
                    etlistener.afterTextChanged2(arg0);
                }

                if (arg0.toString().trim().length() > 0) {
                    iv_delect.setVisibility(VISIBLE);
                } else {
                    iv_delect.setVisibility(GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                if(etlistener != null){
                    etlistener.onTextChanged(arg0,arg1,arg2,arg3);
                }
            }

        });
        // Routes the soft keyboard's enter action to the same onSearchClick used by the search
        // icon and the label.
        EdittextSoftKeyboardEnter.SetEnter(et_Search, new EdittextSoftKeyboardEnter.OnClickListener() {

            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onSearchClick();
                }

            }
        });
        // Released only after every attribute has been read; the TypedArray must not be used after
        // this call.
        array.recycle();
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.iv_commonEdit_search||v.getId() == R.id.tv_commonEdit_search) {
            listener.onSearchClick();
            return;
        }
        if (v.getId() == R.id.iv_commonEdit_delect) {
            // The clear icon has two roles: with text present it empties the field; otherwise it
            // shows the trimmed hint as a toast, or a fixed prompt when the hint is blank.
            if (et_Search.getText().length() > 0) {
                et_Search.getText().clear();
            } else {
                String sting = et_Search.getHint().toString().trim();
                if (!TextUtils.isEmpty(sting)) {
                    ToastUtils.showToast(getContext(), sting);
                } else {
                    ToastUtils.showToast(getContext(), "请输入");
                }

            }
        }

    }

    public EditText getEtSearch() {
        return et_Search;
    }

    public void setOnKeyBoardClickListener(OnKeyBoardClickListener listener) {
        this.listener = listener;
    }
    public void setOnEditTextClickListener(OnEditTextClickListener listener) {
        this.etlistener = listener;
    }
    public interface OnKeyBoardClickListener {
        void onSearchClick();
    }

    public interface OnEditTextClickListener {
        void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3);
        void afterTextChanged2(Editable arg0);
    }
}
