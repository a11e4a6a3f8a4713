/*
 * An EditText that suggests matches while the user types. Each text change goes into a subject
 * that waits for 400 ms of quiet, drops empty text, asks the listener for matches on an io thread,
 * and shows the returned JSON list in a popup on the main thread. Picking an item fills the text,
 * records the item, reports the choice, and stops further searching until the text is blanked.
 * Pressing enter on the soft keyboard sends the current text to the listener. The popup exists
 * only when the context is an Activity, and the text and suggestion paths use it directly, so the
 * view expects an Activity context.
 */
package com.my.freight.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

import com.my.freight.R;
import com.my.freight.common.util.Constant;
import com.my.freight.common.util.EdittextSoftKeyboardEnter;

import app.net.crypto.GsonUtils;
import app.ui.dialog.bottom.ListAdapter;
import app.ui.dialog.bottom.SelectItem;
import com.my.freight.common.util.AssociaPopup;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 联想输入框
 */
public class EdittextAssociaView extends AppCompatEditText implements TextWatcher, View.OnFocusChangeListener {

    /**
     * Read from index 0 of the EdittextAssociaView styleable. When true, losing focus with no
     * selected item empties the text.
     */
    public boolean clearWhenUnfocused = false;
    /**
     * Assigned only when a popup item is picked and never reset here. Once any item has been
     * chosen, the clear-on-unfocus rule no longer applies.
     */
    public SelectItem selectedItem;
    public AssociaPopup associaPopup;
    public PublishSubject<String> querySubject;
    /**
     * Set false by picking an item and back to true when the text becomes blank. While false,
     * typing emits no query.
     */
    public boolean allowSearch = true;

    public EdittextAssociaView(Context context) {
        this(context, null);
    }

    public EdittextAssociaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(attrs);
        // Only an Activity can host the popup. With any other context, associaPopup stays null.
        if (context instanceof Activity) {
            initPopup((Activity) context);
        }
    }

    public EdittextAssociaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(attrs);
        if (context instanceof Activity) {
            initPopup((Activity) context);
        }
    }

    public final void setupView(AttributeSet attrs) {
        setInputType(EditorInfo.TYPE_CLASS_TEXT);
        // Limits input to 20 characters.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        addTextChangedListener(this);
        setOnFocusChangeListener(this);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.EdittextAssociaView);
        clearWhenUnfocused = typedArray.getBoolean(0, false);
        typedArray.recycle();

        // 处理输入流：延时、过滤空串、异步查询联想结果后显示
        querySubject = PublishSubject.create();
        // Only the last text within a 400 ms quiet window goes on. For example, typing "ab" and
        // then "abc" within 400 ms queries only "abc".
        querySubject.debounce(400, TimeUnit.MILLISECONDS)
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) throws Exception {
                        // Empty strings are dropped, so no query is made for them.
                        return s.length() > 0;
                    }
                }).switchMap(new io.reactivex.functions.Function<String, ObservableSource<?>>() {
            @Override
            public ObservableSource<String> apply(String query) throws Exception {
                return searchAssocia(query);
            }
        })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.observers.DisposableObserver() {
                    @Override
                    public void onNext(Object json) {
                        // Only String results are parsed, as a JSON list of SelectItem, and shown.
                        if (json instanceof String) {
                            List<SelectItem> items = (List<SelectItem>) GsonUtils.fromJson((String) json, new com.google.gson.reflect.TypeToken<List<SelectItem>>() {
                            }.getType());
                            showSuggestions(items);
                        }
                    }

                    // An error reaching this observer ends the subscription, so no further
                    // suggestions appear after it.
                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // Enter on the soft keyboard hands the current text to the listener's onSearch.
        EdittextSoftKeyboardEnter.SetEnter(this, new EdittextSoftKeyboardEnter.OnClickListener() {

            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onSearch(getText().toString());
                }
            }
        });

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Blank or whitespace-only text hides the popup and re-enables searching, so the user can
        // start over after picking an item.
        if (s.toString().trim().isEmpty()) {
            associaPopup.dismiss();
            allowSearch = true;
            return;
        }
        // A query is emitted only when searching is allowed and a listener exists, because the
        // listener is what produces results.
        if (allowSearch && listener != null) {
            emitQuery(s.toString());
        }
    }

    public final void emitQuery(String value) {
        querySubject.onNext(value);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Gaining focus sends Constant.EMPTY_MSG through the same debounced, empty-filtered
            // stream.
            emitQuery(Constant.EMPTY_MSG);
        } else {
            if (selectedItem == null && clearWhenUnfocused) {
                //没选择ITEM 而且设置了 失去焦点时清除内容
                setText("");
            }
        }
    }

    public final void showSuggestions(List<SelectItem> items) {
        associaPopup.setItems(items);
        // Anchors the popup to this view with zero x and y offsets.
        associaPopup.show(EdittextAssociaView.this, 0, 0);
    }


    public final void initPopup(Activity activity) {
        associaPopup = new AssociaPopup(activity);
        associaPopup.setOnItemClickListener(new ListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SelectItem item, int position) {
                // Searching is disabled before setText, so the afterTextChanged that setText
                // triggers does not emit a query for the chosen name.
                allowSearch = false;
                associaPopup.dismiss();
                setText(item.getName());
                selectedItem = item;
                if (listener != null) {
                    listener.onSelected(item);
                }
            }
        });

    }

    /**
     * Wraps the listener's onQuery in an observable that runs on the io scheduler. The listener
     * pushes result strings through the emitter. An error turns into an empty stream, so one
     * failed query does not end the debounced subscription. With no listener, nothing is emitted.
     */
    public final Observable<String> searchAssocia(String query) {
        return Observable.create(new io.reactivex.ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter<String> emitter) throws Exception {
                if (listener != null) {
                    listener.onQuery(query, emitter);
                }
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .onErrorResumeNext(Observable.<String>empty());
    }

    /**
     * Handles queries, selections and enter presses. It is read at each call, so it can be set
     * after construction.
     */
    public AssociaListener listener;

    public void setOnRobClickListener(AssociaListener listener) {
        this.listener = listener;
    }

    public interface AssociaListener {
        /**
         * 选中了列表的项
         *
         * @param item 选中列表的项
         */
        void onSelected(SelectItem item);

        /**
         * 按输入自动联想
         *
         * @param query 输入内容
         * @param emitter 回调发射器
         */
        void onQuery(String query, io.reactivex.ObservableEmitter<String> emitter);

        /**
         * 点击回车键
         * @param query 输入内容
         */
        void onSearch(String query);
    }
}
