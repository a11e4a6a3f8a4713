/*
 * Builds a bottom sheet like BottomListDialog's, at full width and half the screen height, with a
 * search box above a single-choice list. The owner supplies the results: each text change while
 * the dialog is showing, and each keyboard search action, calls onSearch with the current text and
 * a flag telling which of the two fired, and the listener can answer with setItems. Tapping a row
 * makes it the only checked item, reports its name and tag through onItemSelected and closes the
 * dialog.
 */
package app.ui.dialog.bottom;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.my.freight.common.util.ViewUtil;
import com.my.freight.common.view.SearchLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchListDialog {
    public Dialog dialog;
    public View contentView;
    public RecyclerView recyclerView;
    public SearchLayout searchLayout;
    public ListAdapter adapter;
    public List<SelectItem> items;
    public TextView titleView;
    public OnSearchListener listener;

    public SearchListDialog(Context context) {
        dialog = new Dialog(context, R.style.BottomDialog);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_search_list, null);
        recyclerView = contentView.findViewById(R.id.bottom_list_id);
        searchLayout=contentView.findViewById(R.id.search_layout);
        titleView = (TextView) contentView.findViewById(R.id.tv_title_bottomlist);
        dialog.setContentView(contentView);
        // Params exist only after setContentView has attached the view; the height is the integer
        // half of heightPixels, so 2340 gives 1170.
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
        // The adapter shares this list, so setItems must change it in place.
        adapter = new ListAdapter(items, context);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SelectItem item, int position) {
                // With no listener a tap only closes the dialog.
                if(listener!=null){
                    for (SelectItem selectItem : items) {
                        selectItem.setCheck(false);
                    }
                    listener.onItemSelected(item.getName(), item.getTag());
                    item.setCheck(true);
                    adapter.notifyDataSetChanged();
                }
                dismiss();
            }
        });
        searchLayout.setOnKeyBoardClickListener(new SearchLayout.OnKeyBoardClickListener() {
            @Override
            public void onSearchClick() {
                if(listener!=null){
                    // true marks an explicit search action from the keyboard, as opposed to
                    // typing.
                    listener.onSearch(ViewUtil.getViewString(searchLayout.getEtSearch()),true);
                }
            }
        });
        searchLayout.getEtSearch().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(listener!=null){
                    // The isShowing check keeps text changes made while hidden, such as
                    // clearSearch before show, from reaching the listener.
                    if(dialog.isShowing()){
                        listener.onSearch(ViewUtil.getViewString(searchLayout.getEtSearch()),false);
                    }
                }
            }
        });
    }
    public SearchListDialog dismiss() {
        dialog.dismiss();
        return this;
    }

    /**
     * Returns the live list the adapter draws, not a copy; changes to it appear only after the
     * adapter is notified.
     */
    public List<SelectItem> getItems() {
        return items;
    }

    public SearchListDialog show() {
        dialog.show();
        return this;
    }

    public SearchListDialog setItems(List<SelectItem> items) {
        if (items != null) {
            // Copying first matters when the caller passes the list from getItems: clearing
            // this.items would otherwise empty the source before addAll reads it.
            List<SelectItem> copy = new ArrayList<SelectItem>(items);
            this.items.clear();
            this.items.addAll(copy);
        }else{
            // Unlike BottomListDialog, a null argument empties the list.
            this.items.clear();
        }
        adapter.notifyDataSetChanged();
        return this;
    }
    public SearchListDialog clearSearch(){
        // While the dialog is showing, this fires onSearch with empty text and false.
        searchLayout.getEtSearch().setText("");
        return this;
    }

    public SearchListDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public SearchListDialog setCloseOnTouchOutside(boolean isClose) {
        dialog.setCanceledOnTouchOutside(isClose);
        return this;
    }

    public SearchListDialog setListener(OnSearchListener listener) {
        this.listener = listener;
        return this;
    }

    public static interface OnSearchListener {
        void onItemSelected(String name, Object tag);
        void onSearch(String content,boolean isSearchBtn);
    }
}
