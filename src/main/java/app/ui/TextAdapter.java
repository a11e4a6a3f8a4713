/*
 * Shows a list of strings as clickable text items in a RecyclerView. Each bound row forwards its
 * own string to the single OnItemClickListener, which is read when the click happens, so it may be
 * set or replaced at any time.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.my.freight.R;

import java.util.List;

/**
 * Grid of text buttons; a click reports the button's text as its tag.
 */
public class TextAdapter extends RecyclerView.Adapter<TextAdapter.TextHolder> {
    public Context context;
    public List<String> items;
    public OnItemClickListener listener;

    public TextAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public TextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the parent's layout params
        // while leaving attachment to RecyclerView.
        return new TextHolder(LayoutInflater.from(context).inflate(R.layout.item_text, parent, false));
    }

    @Override
    public void onBindViewHolder(TextHolder holder, int position) {
        final String text = items.get(position);
        holder.textView.setText(text);
        // A fresh listener replaces the one from the row's previous binding, so a recycled row
        // reports its current text.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive before a listener is set are dropped.
                if (listener != null) {
                    listener.onItemClick(v, text);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, String tag);
    }

    public static class TextHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public TextHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_text_item);
        }
    }
}
