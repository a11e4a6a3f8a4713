/*
 * Builds a single-choice list that slides up from the bottom of the screen at full width and half
 * the screen height, drawn by a ListAdapter that shares this class's items list. Callers chain
 * setItems, setTitle and setListener, then open it with show or showWithSelection. A tap clears
 * every item's check, marks the tapped one, reports its name and tag to the listener and closes
 * the dialog. When it is opened through showWithSelection, the chosen position is written into the
 * passed view's tag so the next opening can restore the check mark.
 */
package app.ui.dialog.bottom;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.my.freight.common.R;
import com.my.freight.common.util.DpUtil;
import com.my.freight.common.util.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class BottomListDialog {
    public Dialog dialog;
    public View contentView;
    public RecyclerView recyclerView;
    public ListAdapter adapter;
    public List<SelectItem> items;
    public TextView titleView;
    public OnSelectListener listener;
    /**
     * View whose Integer tag holds the last chosen position between openings; null until
     * showWithSelection is called.
     */
    public View selectedView;

    public BottomListDialog(Context context) {
        dialog = new Dialog(context, R.style.BottomDialog);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_list, null);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.bottom_list_id);
        titleView = (TextView) contentView.findViewById(R.id.tv_title_bottomlist);
        dialog.setContentView(contentView);
        // The view only has layout params once setContentView has attached it, so this resize must
        // come after that call; a 1080x2340 screen gives a 1080x1170 panel.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = (int) (context.getResources().getDisplayMetrics().heightPixels / 2);
        contentView.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        items = new ArrayList<SelectItem>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(context, 1, DpUtil.dp2px(context, 1.0F), context.getResources().getColor(R.color.common_color_bg)));
        // The adapter keeps this same list instance, so setItems edits it in place rather than
        // replacing it.
        adapter = new ListAdapter(items, context);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SelectItem item, int position) {
                // With no listener the tap changes no check state and only closes the dialog.
                if(listener!=null){
                    for (SelectItem selectItem : items) {
                        selectItem.setCheck(false);
                    }
                   // This tag is what showWithSelection reads back on the next opening.
                   if(selectedView!=null){
                       selectedView.setTag(position);
                   }
                    listener.onItemSelected(item.getName(), item.getTag());
                    item.setCheck(true);
                    adapter.notifyDataSetChanged();
                }
                dialog.dismiss();
            }
        });
    }

    public BottomListDialog setItems(List<SelectItem> items) {
        // A null argument keeps the current items but still refreshes the adapter.
        if (items != null) {
            if (this.items.size() > 0) {
                this.items.clear();
            }
            this.items.addAll(items);
        }
        adapter.notifyDataSetChanged();
        return this;
    }

    public BottomListDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public BottomListDialog setCloseOnTouchOutside(boolean isClose) {
        dialog.setCanceledOnTouchOutside(isClose);
        return this;
    }

    public BottomListDialog setListener(OnSelectListener listener) {
        this.listener = listener;
        return this;
    }


    public BottomListDialog show() {
        dialog.show();
        return this;
    }

    /**
     * selectedView must not be null, since its tag is read directly.
     */
    public BottomListDialog showWithSelection(View selectedView) {
        this.selectedView = selectedView;
        // A missing or non-Integer tag leaves the check states as they are. An out-of-range tag,
        // say 5 with three items, throws inside items.get and is swallowed, leaving every item
        // unchecked.
        if(selectedView.getTag()!=null&&selectedView.getTag() instanceof Integer){
            for (SelectItem item : items) {
                item.setCheck(false);
            }
            try{
                items.get((Integer) selectedView.getTag()).setCheck(true);
            }catch (Exception e){
            }
        }
        dialog.show();
        return this;
    }

    public static interface OnSelectListener {
        void onItemSelected(String name, Object tag);
    }
}
