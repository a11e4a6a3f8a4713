/*
 * Shows a title and a selected value; a tap opens a SearchListDialog whose items are loaded
 * asynchronously through a caller-supplied SelectionCallback. Each load request passes through
 * emitQuery into querySubject, which debounces, drops empty keys, switches to the newest loader on
 * an IO thread, and hands the JSON result to setListBottomData on the main thread. Empty keys are
 * filtered out, so the default list is requested with the placeholder "默认", and createLoader turns
 * it back into "". autoShow and allowCache are shared with this pipeline and are read when a load
 * actually runs.
 */
package com.my.freight.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.freight.common.R;
import com.my.freight.common.util.ToastUtils;

import app.net.crypto.GsonUtils;
import app.ui.dialog.bottom.SearchListDialog;
import app.ui.dialog.bottom.SelectItem;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SelectionEditView extends RelativeLayout implements View.OnClickListener {
    public TextView valueView;
    public SearchListDialog picker;
    public SelectionCallback itemClickListener;
    public boolean fixed = false;
    public int aheadKey = -1;
    public PublishSubject<String> querySubject;
    public io.reactivex.disposables.CompositeDisposable disposables;
    public AlignedTextView titleView;
    /**
     * Result of SelectionCallback.toCheckTag for the latest selection, whether it was picked in
     * the dialog or preselected by a loaded item's check flag.
     */
    public Object checkTag;
    /**
     * Overwritten by every emitQuery call; the constructor's first request passes false, so the
     * initial load does not open the dialog.
     */
    public boolean autoShow = true;//加载成功后是否自动弹出窗口.
    public boolean allowCache = true;

    public SelectionEditView(Context context) {
        this(context, null);

    }

    public SelectionEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public int getAheadKey() {
        return aheadKey;
    }

    public Object getCheckTag() {
        return checkTag;
    }

    public TextView getTvValue() {
        return valueView;
    }

    public final void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_edit_table, this);
        titleView = (AlignedTextView) view.findViewById(R.id.tv_title_table);
        valueView = (TextView) view.findViewById(R.id.tv_value_table);
        view.setOnClickListener(this);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SelectionView);
        String string = array.getString(R.styleable.SelectionView_selection_title);
        if (!TextUtils.isEmpty(string)) {
            titleView.setText(string);
            valueView.setHint("请选择" + string);
        }
        titleView.setAlignedlenth(4);
        if (array.getBoolean(R.styleable.SelectionView_selection_show_star, false)) {
            // Bounds are set here because setCompoundDrawables draws with the drawable's existing
            // bounds.
            Drawable drawable = getResources().getDrawable(R.mipmap.star_key_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titleView.setCompoundDrawables(null, null, drawable, null);
        }

        String value = array.getString(R.styleable.SelectionView_selection_value);
        if (!TextUtils.isEmpty(value)) {
            valueView.setText(value);
        }
        array.recycle();

        // The dialog needs an Activity; with any other context, picker stays null and onClick does
        // nothing.
        if (context instanceof Activity) {
            SearchListDialog picker = new SearchListDialog((Activity) context);
            picker.setTitle("选择" + string);
            picker.setListener(new SearchListDialog.OnSearchListener() {
                @Override
                public void onItemSelected(String text, Object tag) {
                    valueView.setText(text);
                    if (itemClickListener != null) {
                        checkTag = itemClickListener.toCheckTag(tag);
                        itemClickListener.onItemSelected(SelectionEditView.this, checkTag);
                    }
                }

                @Override
                public void onSearch(String text, boolean isInit) {
                    if (!text.isEmpty()) {
                        SelectionEditView.this.emitQuery(text, true, isInit);
                        if (isInit) {
                            picker.setItems((List) null);
                        }
                    } else {
                        SelectionEditView.this.emitQuery("默认", true, false);
                    }
                }
            });
            this.picker = picker;
        }

        querySubject = PublishSubject.create();
        // Example: keys "a", "ab" and "abc" sent less than 400 ms apart lead to a single load for
        // "abc". With switchMap, a key that arrives while a load is running disposes the earlier
        // loader, so its result never reaches onNext.
        io.reactivex.disposables.Disposable subscription = querySubject
                .debounce(400L, TimeUnit.MILLISECONDS)
                .filter(new io.reactivex.functions.Predicate<String>() {
                    @Override
                    public boolean test(String s) throws Exception {
                        return s.length() > 0;
                    }
                })
                .switchMap(new io.reactivex.functions.Function<String, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<String> apply(String param) throws Exception {
                        // A failing loader becomes an empty completion, so one failed fetch does
                        // not end the querySubject chain and later queries still load.
                        return createLoader(param).onErrorResumeNext(Observable.<String>empty());
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.observers.DisposableObserver<Object>() {

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onNext(Object response) {
                        // Only String emissions are handled; each one is parsed as a JSON array of
                        // SelectItem before it replaces the dialog's list.
                        if (response instanceof String) {
                            String result = (String) response;
                            List<SelectItem> items = GsonUtils.fromJson(result, new com.google.gson.reflect.TypeToken<List<SelectItem>>() {
                            }.getType());
                            setListBottomData(items);
                            if (autoShow && SelectionEditView.this.picker != null) {
                                SelectionEditView.this.picker.show();
                            }
                        }
                    }

                    @Override
                    public void onComplete() { }

                });
        disposables = new io.reactivex.disposables.CompositeDisposable();
        disposables.add(subscription);

        // Starts loading the default list at construction, with the dialog kept closed and caching
        // off.
        emitQuery("默认", false, false);
    }

    @Override
    public void onClick(View v) {
        if (this.picker == null) {
            return;
        }
        // With no items yet, a tap requests the default list with autoShow and allowCache on; the
        // dialog opens only once that result arrives.
        if (this.picker.getItems() == null || this.picker.getItems().size() == 0) {
            emitQuery("默认", true, true);
            ToastUtils.ToastMessage(getContext(), "数据拉取中，请稍后...", "", -1);
        } else {
            this.picker.show();
        }
    }

    public void setAheadKey(Integer key) {
        if (key != null) {
            this.aheadKey = key;
        }
    }

    /**
     * Fixed removes the click listener, so taps do nothing, and greys the background; unfixed
     * restores this view as the listener and clears the background.
     */
    public void setFixation(boolean fixed) {
        this.fixed = fixed;
        if (!fixed) {
            super.setOnClickListener(this);
            this.setBackground(null);
        } else {
            super.setOnClickListener(null);
            this.setBackgroundResource(R.color.TextGrayF5);
        }
    }

    /**
     * Each checked item sets the displayed value and notifies the callback, so with several
     * checked items the last one wins and the callback fires once per item. The list, even when
     * null or empty, then replaces the dialog's items.
     */
    public void setListBottomData(List<SelectItem> items) {
        if (items != null && items.size() > 0) {
            for (SelectItem item : items) {
                if (item.isCheck()) {
                    valueView.setText(item.getName());
                    if (itemClickListener != null) {
                        checkTag = itemClickListener.toCheckTag(item.getTag());
                        itemClickListener.onItemSelected(SelectionEditView.this, checkTag);
                    }
                }
            }
        }
        if (this.picker != null) {
            this.picker.setItems(items);
        }
    }

    public interface SelectionCallback {
        Object toCheckTag(Object o);

        void onItemSelected(SelectionEditView view, Object data);

        /**
         * Called on an IO scheduler thread with "" for the default list; each String it emits
         * through the emitter is parsed as JSON on the main thread.
         */
        void fetchData(String text, io.reactivex.ObservableEmitter<String> emitter, boolean allowCache);
    }

    public void setOnItemClickListener(SelectionCallback listener) {
        this.itemClickListener = listener;
    }

    public void setSeleTitle(String title) {
        picker.setTitle(title);
    }

    /**
     * Nothing runs until switchMap subscribes, and the subscription then happens on
     * Schedulers.io(); without a callback the observable emits nothing.
     */
    public final Observable<String> createLoader(final String param) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter<String> emitter) throws Exception {
                if (itemClickListener != null) {
                    // "默认" stands for the unfiltered query
                    if (param.equals("默认")) {
                        itemClickListener.fetchData("", emitter, allowCache);
                    } else {
                        itemClickListener.fetchData(param, emitter, allowCache);
                    }
                }
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * The key is pushed before the flags change, but the debounce delays the load by at least 400
     * ms, so the loader reads the flags set by the latest call.
     */
    public final void emitQuery(String key, boolean autoShow, boolean allowCache) {
        querySubject.onNext(key);
        this.autoShow = autoShow;
        this.allowCache = allowCache;
    }
}
