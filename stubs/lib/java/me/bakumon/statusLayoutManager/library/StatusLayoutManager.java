/*
 * Stand-in for StatusLayoutManager (bakumon) me.bakumon.statusLayoutManager.library.StatusLayoutManager:
 * swaps the content view in its parent with an empty/error/loading view (same position and layout
 * params) and back. The Builder takes the empty view, the error layout id (inflated lazily),
 * the child ids whose clicks go to OnStatusChildClickListener (the whole status view when the id is not
 * in it) and a background colour for them. Several names of the same calls are kept because the app
 * uses them all (showErrorLayout = showError/showErrorView/showErrorStatus, restoreLayout = restore/showContent).
 */
package me.bakumon.statusLayoutManager.library;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

public class StatusLayoutManager {
    private final Builder b;
    private View current;
    private View emptyView;
    private View errorView;
    private View loadingView;

    private StatusLayoutManager(Builder builder) { b = builder; current = builder.contentView; }

    public void showEmptyLayout() {
        if (emptyView == null) {
            emptyView = make(b.emptyLayout, 0);
            bindClick(emptyView, b.emptyClickViewId, 0);
        }
        swapTo(emptyView);
    }

    public void showErrorLayout() {
        if (errorView == null) {
            errorView = make(null, b.errorLayoutId);
            bindClick(errorView, b.errorClickViewId, 1);
        }
        swapTo(errorView);
    }

    public void showError() { showErrorLayout(); }
    public void showErrorView() { showErrorLayout(); }
    public void showErrorStatus() { showErrorLayout(); }

    public void showLoadingLayout() {
        // A bare ProgressBar is shown here rather than the library's default loading layout.
        if (loadingView == null) { loadingView = new ProgressBar(b.contentView.getContext()); }
        swapTo(loadingView);
    }

    public void restoreLayout() { swapTo(b.contentView); }
    public void restore() { restoreLayout(); }
    public void showContent() { restoreLayout(); }

    private View make(View view, int layoutId) {
        if (view == null && layoutId != 0) {
            ViewGroup parent = b.contentView.getParent() instanceof ViewGroup ? (ViewGroup) b.contentView.getParent() : null;
            view = LayoutInflater.from(b.contentView.getContext()).inflate(layoutId, parent, false);
        }
        // With no empty view and no layout id, this shows a blank View, unlike the library's
        // default status layouts with text and a click button.
        if (view == null) view = new View(b.contentView.getContext());
        if (b.backgroundColor != null) view.setBackgroundColor(b.backgroundColor);
        return view;
    }

    private void bindClick(View statusView, int id, final int kind) {
        View target = id != 0 ? statusView.findViewById(id) : null;
        if (target == null) target = statusView;
        target.setOnClickListener((v) -> {
            OnStatusChildClickListener l = b.listener;
            if (l == null) return;
            if (kind == 0) l.onEmptyChildClick(v);
            else l.onErrorChildClick(v);
        });
    }

    private void swapTo(View view) {
        if (view == current) return;
        ViewGroup parent = (ViewGroup) current.getParent();
        if (parent == null) return;
        int index = parent.indexOfChild(current);
        ViewGroup.LayoutParams lp = b.contentView.getLayoutParams();
        parent.removeViewAt(index);
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        if (lp != null) parent.addView(view, index, lp);
        else parent.addView(view, index);
        current = view;
    }

    public static final class Builder {
        private final View contentView;
        private View emptyLayout;
        private int errorLayoutId;
        private int emptyClickViewId;
        private int errorClickViewId;
        private Integer backgroundColor;
        private OnStatusChildClickListener listener;

        public Builder(View contentView) { this.contentView = contentView; }
        public Builder setEmptyLayout(View view) { emptyLayout = view; return this; }
        public Builder setErrorLayout(int layoutId) { errorLayoutId = layoutId; return this; }
        public Builder setEmptyClickViewID(int id) { emptyClickViewId = id; return this; }
        public Builder setErrorClickViewID(int id) { errorClickViewId = id; return this; }
        public Builder setDefaultLayoutsBackgroundColor(int color) { backgroundColor = color; return this; }

        public Builder setOnStatusChildClickListener(OnStatusChildClickListener listener) {
            this.listener = listener;
            return this;
        }

        public StatusLayoutManager build() { return new StatusLayoutManager(this); }
    }
}
