/*
 * Shows SelectItem rows in a RecyclerView, drawing the checked row in blue with a tick icon and
 * the others in dark grey with no icon, and passes row taps to one OnItemClickListener. The
 * adapter keeps the caller's list reference, so the owning dialog edits that list and then calls
 * notifyDataSetChanged. Each bound row carries its position as an Integer tag, which the shared
 * click handler reads back.
 */
package app.ui.dialog.bottom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.my.freight.common.R;

import java.util.List;

public class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public List<SelectItem> items;
    public OnItemClickListener listener;
    public Context context;

    public ListAdapter(List<SelectItem> items, Context context) {
        this.items = items;
        this.context = context;
        LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.dialog_list_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        SelectItem item = items.get(i);
        if(item.isCheck()){
            holder.nameView.setTextColor(0xff2c7af7);
            holder.iconView.setBackgroundResource(R.drawable.dispatch_duigou_icon);
        }else{
            holder.nameView.setTextColor(0xff333333);
            holder.iconView.setBackground(null);
        }
        // One click handler serves every row, and the position tag set next tells the rows apart.
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(i);
        holder.nameView.setText(item.getName());
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return items == null ? 0 : items.size();
    }

    public static interface OnItemClickListener {
        void onItemClick(SelectItem select, int position);
    }

    @Override
    public long getItemId(int position) {
        // A row's position doubles as its id.
        return position;
    }

    @Override
    public void onClick(View view) {
        if (listener == null) {
            return;
        }
        // Only clicks on a view with id rl_select_layout are passed on; the tag is the position
        // stored in onBindViewHolder.
        if (view.getId() == R.id.rl_select_layout) {
            listener.onItemClick(items.get((Integer) view.getTag()), (Integer) view.getTag());
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView iconView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.cb_dialog_item);
            iconView = (ImageView) itemView.findViewById(R.id.iv_dialog_item);
        }

    }
}
