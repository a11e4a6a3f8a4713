/*
 * Popup list of suggestions for an input field, built on PopupWindow with a RecyclerView and
 * ListAdapter. setItems refills the one list the adapter holds, and setOnItemClickListener passes
 * row clicks on. show either opens the popup below the anchor or, when it is already open, moves
 * and resizes it.
 */
package com.my.freight.common.util;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.my.freight.common.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.dialog.bottom.ListAdapter;
import app.ui.dialog.bottom.SelectItem;

/**
 * Suggestion list shown under an input field. It does not take focus, so typing continues while
 * it is open; setItems replaces the rows and show places it below the anchor, as wide as the anchor.
 */
public class AssociaPopup extends PopupWindow {
    public Activity activity;
    public List<SelectItem> items = new ArrayList<>();
    public ListAdapter adapter;

    public AssociaPopup(Activity activity) {
        // The false argument makes the popup unfocusable, so keystrokes keep going to the input
        // field.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_associa, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        this.activity = activity;
        RecyclerView listView = getContentView().findViewById(R.id.rlv_associa_list);
        listView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ListAdapter(items, activity);
        listView.setAdapter(adapter);
        // A background, here transparent, is set because on older Android versions PopupWindow
        // only dismisses on outside touches when it has one.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        // INPUT_METHOD_NEEDED lets the popup work with the soft keyboard even though it is not
        // focusable, so the keyboard stays up while suggestions show.
        setInputMethodMode(INPUT_METHOD_NEEDED);
    }

    public void setItems(List<SelectItem> newItems) {
        // Refills the same list rather than replacing it, because the adapter was built on this
        // list. A null argument just empties the list.
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(ListAdapter.OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }

    public void show(View anchor, int xOff, int yOff) {
        // Skips showing on a finishing Activity, whose window may already be going away.
        if (activity.isFinishing()) {
            return;
        }
        // The width follows the anchor on every call, so a field that changed size gets a popup to
        // match.
        setWidth(anchor.getWidth());
        if (isShowing()) {
            update(anchor, xOff, yOff, anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            showAsDropDown(anchor, xOff, yOff);
        }
    }
}
