package com.my.freight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.my.freight.R;

import java.util.List;

/**
 * Photo grid over the caller's list of paths or urls (the list is not copied; callers change it and
 * notify). When editable, every photo has a delete button and one extra cell at the end adds a
 * photo; that cell is always counted while editable and only hidden once maxCount photos are
 * there, so a notifyItemRemoved after removing a path keeps the item count consistent.
 */
public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageHolder> {
    public Context context;
    public List<String> paths;
    public boolean editable;
    public int maxCount;
    public ImageItemListener listener;

    public ImageGridAdapter(Context context, List<String> paths, boolean editable, int maxCount) {
        this.context = context;
        this.paths = paths;
        this.editable = editable;
        this.maxCount = maxCount;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ImageItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        int size = paths == null ? 0 : paths.size();
        return editable ? size + 1 : size;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(context).inflate(R.layout.item_image_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(final ImageHolder holder, int position) {
        if (position >= paths.size()) {
            // The add cell.
            holder.itemView.setVisibility(paths.size() < maxCount ? View.VISIBLE : View.GONE);
            holder.deleteView.setVisibility(View.GONE);
            Glide.with(context).clear(holder.imageView);
            holder.imageView.setImageResource(R.mipmap.icon_add_imgs2);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && paths.size() < maxCount) {
                        listener.onAddClick();
                    }
                }
            });
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        Glide.with(context).load(paths.get(position)).into(holder.imageView);
        holder.imageView.setOnClickListener(null);
        holder.deleteView.setVisibility(editable ? View.VISIBLE : View.GONE);
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION && pos < paths.size()) {
                    listener.onDeleteClick(pos);
                }
            }
        });
    }

    public interface ImageItemListener {
        void onAddClick();

        /**
         * The caller removes the path at position from its list and notifies the adapter.
         */
        void onDeleteClick(int position);
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView deleteView;

        public ImageHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_grid_image);
            deleteView = itemView.findViewById(R.id.iv_grid_delete);
        }
    }
}
