/*
 * List adapter that inflates getLayoutId for each new row, keeps a ViewHolder in the row's tag,
 * and lets subclasses fill rows through bindItem, with each view looked up once per id and cached
 * in the holder.
 */
package app.ui.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 通用ListAdapter
 */
public abstract class BaseListAdapter<T> extends ArrayAdapter<T> {
    public BaseListAdapter(Context context, List<T> objects) {
        // Resource id 0 is passed because getView is overridden and inflates getLayoutId itself.
        super(context, 0, objects);
    }

    public static class ViewHolder {

        public View itemView;
        public SparseArray<View> views;

        public ViewHolder(Context context, View itemView) {
            this.itemView = itemView;
            this.views = new SparseArray<>();

        }

        /**
         * The cast is unchecked, so asking for the wrong view type fails with ClassCastException
         * where the result is used. An id that is not found stays null and is searched again on
         * each call.
         */
        public <T extends View> T findView(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
            }

            return (T) view;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        ViewHolder holder;
        // A recycled row already carries its holder in the tag, so only new rows inflate and look
        // up their views.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(getLayoutId(), parent, false);
            holder = new ViewHolder(getContext(), convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        bindItem(holder, item, position);
        return convertView;
    }

    public abstract int getLayoutId();

    public abstract void bindItem(ViewHolder holder, T item, int position);
}
