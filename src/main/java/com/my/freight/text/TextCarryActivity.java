/*
 * Test menu that lists two entries in a three-column staggered grid; tapping one opens the
 * matching location screen. initData creates the items and the adapter. initListener attaches the
 * click handler to that adapter, so it needs initData to have run first. mRecyclerView is assigned
 * by TextCarryActivity_ViewBinding.
 */
package com.my.freight.text;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.my.freight.R;

import app.ui.TextAdapter;
import app.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TextCarryActivity extends BaseActivity {
    @BindView(R.id.rcy_selectcar)
    public RecyclerView mRecyclerView;

    public List<String> items;
    public TextAdapter adapter;

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_textcarry;
    }

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public void initData() {
        items = new ArrayList<>();
        // These labels double as the keys matched in initListener, so renaming one needs the same
        // change in the switch.
        items.add("获取经纬度");
        items.add("获取经纬度2");
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        adapter = new TextAdapter(this, items);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initView() {
        refreshStatusBar();
        setToolbarTitle("测试");

    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String tag) {
                // A tag matching neither case does nothing.
                switch (tag) {
                    case "获取经纬度":
                        GetLocationActivity.start(TextCarryActivity.this);
                        break;
                    case  "获取经纬度2":
                        GetLocationActivity2.start(TextCarryActivity.this);
                        break;
                }
            }
        });
    }

    /**
     * Opens this screen from the given activity with no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, TextCarryActivity.class);
        activity.startActivity(intent);
    }
}
