/*
 * Runs a two-page truck authentication form and submits it as one upsert. The pages are
 * xingshiFragment at index 0 and daoluFragment at index 1, shown in a NoScrollViewPager. With a
 * "carmap" JSON extra the screen edits that record; without one it first fetches an empty form
 * template through loadEntity. The first page reports a plate through onCarCode, which looks up an
 * existing truck and pushes it to both pages. The pages call onNext to advance or to save. After a
 * successful save, confirming the dialog posts event code 400 and closes the screen.
 */
package com.my.freight.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.my.freight.R;
import com.my.freight.common.util.Constant;
import com.my.freight.common.util.TimeUtil;
import com.my.freight.common.view.NoScrollViewPager;
import com.my.freight.fragment.car.DaoluAuthFragment;
import com.my.freight.fragment.car.XingshiAuthFragment;

import com.my.freight.adapter.AuthPagerAdapter;
import app.ui.base.BaseActivity;
import app.ui.base.BaseFragment;
import com.my.freight.common.bean.DataMap;
import com.my.freight.common.bean.event.MessageEvent;
import app.net.bean.QueryMsg;
import com.my.freight.common.http.callback.JsonCallback;
import app.net.crypto.GsonUtils;
import com.my.freight.common.widget.dialog.AgreementDialog;
import com.my.freight.listener.DataLoadListener;
import com.my.freight.listener.NextListener;
import com.my.freight.listener.CarCodeListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆认证
 */
public class CarAuthActivity extends BaseActivity implements CarCodeListener, View.OnClickListener, NextListener {
    /**
     * cbOne and cbTwo work both as tab buttons and as progress marks; their checked state is
     * always rewritten by updateCheckBoxes from the pager position.
     */
    @BindView(R.id.cb_one)
    public CheckBox cbOne;
    @BindView(R.id.cb_two)
    public CheckBox cbTwo;
    @BindView(R.id.ll_tab_layout)
    public LinearLayout llTabLayout;
    /**
     * Pages are changed from code, in onClick and onNext, using the same indexes as the fragments
     * list.
     */
    @BindView(R.id.vp_carrydetail)
    public NoScrollViewPager vpCarrydetail;

    /**
     * Order matters: index 0 is xingshiFragment and index 1 is daoluFragment, matching
     * setCurrentItem calls and updateCheckBoxes positions.
     */
    public List<BaseFragment> fragments;
    public AuthPagerAdapter pagerAdapter;
    public XingshiAuthFragment xingshiFragment;

    public DaoluAuthFragment daoluFragment;

    /**
     * Built once in initView; saveTruck only sets its message and shows it.
     */
    public AgreementDialog confirmDialog;
    /**
     * Empty form template from loadEntity, used for a new authentication; stays null until that
     * response arrives, or if it carries no data.
     */
    public DataMap<String, Object> formData;
    /**
     * Record parsed from the "carmap" extra; non-null means edit mode, which changes the form id
     * and the success message in saveTruck and skips loadEntity.
     */
    public DataMap<String, Object> carMap;
    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_auth;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // Only the first page gets the plate listener; both pages get this activity as next
        // listener, so each page's submission arrives in onNext.
        xingshiFragment = new XingshiAuthFragment();
        xingshiFragment.setTitle("行驶证认证");
        xingshiFragment.setOnCarCodeListener(this);
        xingshiFragment.setOnButNextListener(this);

        daoluFragment = new DaoluAuthFragment();
        daoluFragment.setTitle("道路运输证认证");
        daoluFragment.setOnButNextListener(this);

        fragments = new ArrayList<>();
        fragments.add(xingshiFragment);
        fragments.add(daoluFragment);

        pagerAdapter = new AuthPagerAdapter(getSupportFragmentManager(), fragments);
        vpCarrydetail.setAdapter(pagerAdapter);

        // carMap is set in initView, so initView must already have run for edit mode to be
        // detected here; otherwise the template is fetched from the network.
        if (carMap != null) {
            for (Fragment fragment : fragments) {
                // Every page must implement DataLoadListener, or this cast throws
                // ClassCastException.
                DataLoadListener principal = (DataLoadListener) fragment;
                principal.onDataLoaded(carMap.getMap("truck"), true, false);
            }
        } else {
            loadEntity();
        }
    }

    /**
     * 初始化view
     */
    @Override
    public void initView() {
        super.initView();
        refreshStatusBar();

        setToolbarTitle("认证");

        // getStringExtra gives null when the screen was opened through start rather than
        // startWithData.
        String s = getIntent().getStringExtra("carmap");
        carMap = GsonUtils.fromJson(s, new TypeToken<DataMap<String, Object>>() {
        }.getType());

        AgreementDialog dialog = new AgreementDialog(this);
        dialog.setCancelText("取消");
        dialog.setConfirmText("确定");
        dialog.setTitle("车辆");
        // Only confirm acts: it posts code 400, which CarManageActivity answers by refreshing its
        // list, then closes this screen; cancel leaves it open.
        dialog.setListener(new AgreementDialog.AgreementListener() {
            @Override
            public void onResult(Dialog dialog, boolean isConfirm) {
                if (isConfirm) {
                    EventBus.getDefault().post(new MessageEvent(400));
                    finish();
                }
            }
        });
        confirmDialog = dialog;
    }

    @Override
    public void initListener() {
        cbOne.setOnClickListener(this);
        cbTwo.setOnClickListener(this);
        // Keeps the two boxes in step with whichever page becomes current.
        vpCarrydetail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateCheckBoxes(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Marks progress rather than a single tab: position 0 checks only cbOne, positions 1 and 2
     * check both, and any other position leaves the boxes as they are.
     */
    public final void updateCheckBoxes(int pos) {
        if (pos == 0) {
            cbOne.setChecked(true);
            cbTwo.setChecked(false);
        } else if (pos == 1) {
            cbOne.setChecked(true);
            cbTwo.setChecked(true);
        } else if (pos == 2) {
            cbOne.setChecked(true);
            cbTwo.setChecked(true);
        }
    }

    /**
     * Opens with no extra, so carMap has no record and the screen runs as a new authentication.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CarAuthActivity.class);
        activity.startActivity(intent);
    }

    /**
     * data must be the JSON of a DataMap whose "truck" entry holds the truck fields; initData
     * fills both pages from it.
     */
    public static void startWithData(Activity activity, String data) {
        Intent intent = new Intent(activity, CarAuthActivity.class);
        intent.putExtra("carmap", data);
        activity.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //获取该Activity下的所有Fragment
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        //遍历所有Fragment
        for (Fragment fragment : fragments) {
            if (fragment == null) {
                continue;
            }
            if (fragment.isVisible()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // A click first lets the CheckBox toggle itself, then jumps to its page. Re-deriving both
        // boxes from the real current item undoes that toggle, and it also covers a tap on the
        // current page, where onPageSelected does not fire.
        int vId = v.getId();
        if (vId == R.id.cb_one) {
            vpCarrydetail.setCurrentItem(0);
        } else if (vId == R.id.cb_two) {
            vpCarrydetail.setCurrentItem(1);
        }
        updateCheckBoxes(vpCarrydetail.getCurrentItem());
    }

    @Override
    public void onCarCode(String code) {
        searchTruck(code);
    }

    /**
     * Sends the current truck values with the plate replaced, e.g. a truck map {truckPlateNum:
     * "A", truckId: 0} and code "B" send {truckPlateNum: "B", truckId: 0}, naming truckPlateNum as
     * the searched field.
     */
    public void searchTruck(String code) {
        // A null or empty plate sends no request.
        if (code == null || code.isEmpty()) {
            return;
        }
        DataMap<String, Object> map = new DataMap<>();

        // Uses formData, which only loadEntity sets, and falls back to carMap in edit mode.
        DataMap<String, Object> source = formData != null ? formData : carMap;
        if (source != null) {
            DataMap<String, Object> truckMap = source.getMap("truck");
            map.putAll(truckMap);
        }
        map.put("truckPlateNum", code);

        HttpParams params = new HttpParams();
        params.put("json", GsonUtils.toJson(map));
        params.put("inputNames", "truckPlateNum");

        PostRequest<QueryMsg<DataMap<String, Object>>> request = OkGo.<QueryMsg<DataMap<String, Object>>>post("https://api.freight.example/v1/app/model/doSearchByEntity")
                .params(params);
        request.execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(CarAuthActivity.this, true) {

            @Override
            public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String message) {
                DataMap<String, Object> data = response.body().getData();
                Integer truckId = data.getInteger("truckId");
                // A match is a nonzero truckId; only then are both pages refilled from the found
                // record. Otherwise the form keeps what the user typed.
                if (truckId != 0){
                    for (Fragment fragment : fragments) {
                        DataLoadListener principal = (DataLoadListener) fragment;
                        principal.onDataLoaded(data, true, true);
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }
        });
    }

    /**
     * Fetches the template for form id 1010133, the same id saveTruck sends for a new record. It
     * keeps the whole response in formData and passes only its "truck" part to the pages.
     */
    public void loadEntity() {
        HttpParams params = new HttpParams();
        params.put("formId", 1010133);

        PostRequest<QueryMsg<DataMap<String, Object>>> request = OkGo.<QueryMsg<DataMap<String, Object>>>post("https://api.freight.example/v1/app/model/loadEntity")
                .params(params);
        request.execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(CarAuthActivity.this, true) {

            @Override
            public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String message) {
                formData = response.body().getData();
                // With no data, the pages stay untouched and formData stays null, so a later
                // saveTruck in this mode stops with a toast.
                if (formData != null) {
                    DataMap<String, Object> truck = formData.getMap("truck");
                    formData.getMap("carrierInfo");

                    for (Fragment fragment : fragments) {
                        DataLoadListener principal = (DataLoadListener) fragment;
                        principal.onDataLoaded(truck, true, false);
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }
        });
    }

    @Override
    public void onNext(DataMap<String, Object> map, int current) {
        if (current == 2) {
            daoluFragment.onDataLoaded(map, true, true);
            vpCarrydetail.setCurrentItem(1);
        } else if (current == 3) {
            saveTruck(map);
        }
    }

    public final void saveTruck(DataMap<String, Object> map) {
        HttpParams params = new HttpParams();
        // At least one container is needed to build the request body; otherwise the user is asked
        // to retry and nothing is sent.
        if (carMap == null && formData == null) {
            showToast("数据加载失败，请重试");
            return;
        }
        // New-record path: fills the template's carrierInfo with binding fields for the stored
        // user and uses form id 1010133; edit mode keeps the record's own carrierInfo and uses
        // 1012252.
        if (carMap == null) {
            DataMap<String, Object> carrier = formData.getMap("carrierInfo");
            params.put("formId", 1010133);

            Integer gid = map.getInteger("truckId");
            // truckId is copied only when nonzero, that is when the plate search matched an
            // existing truck; gid is unboxed for the comparison.
            if (gid != 0) {
                carrier.put("truckId", map.getInteger("truckId"));
            }
            carrier.put("groupId", 0);
            carrier.put("carrierId", Constant.mPreManager.getUserId());
            carrier.put("bindingUserId", Constant.mPreManager.getUserId());
            // Falls back to getIdName when the stored user name is empty.
            carrier.put("bindingUserName", Constant.mPreManager.getUserName().isEmpty() ? Constant.mPreManager.getIdName() : Constant.mPreManager.getUserName());
            carrier.put("bindingTime", TimeUtil.getNowStr());
            formData.put("carrierInfo", carrier);
        } else {
            params.put("formId", 1012252);
        }

        // The submitted truck map replaces "truck" in whichever container the mode picked, and
        // that whole container is serialized as the json parameter.
        if (carMap == null) {
            formData.put("truck", map);
            formData.getMap("carrierInfo");
            params.put("json", GsonUtils.toJson(formData));
        } else {
            carMap.put("truck", map);
            carMap.getMap("carrierInfo");
            params.put("json", GsonUtils.toJson(carMap));
        }

        PostRequest<QueryMsg<Object>> request = OkGo.<QueryMsg<Object>>post("https://api.freight.example/v1/app/model/doUpsert")
                .params(params);
        request.execute(new JsonCallback<QueryMsg<Object>>(CarAuthActivity.this, true) {
            @Override
            public void onSuccess(Response<QueryMsg<Object>> response, String message) {
                // The message depends on the mode; the dialog's confirm handler then posts code
                // 400 and finishes.
                if (carMap == null) {
                    confirmDialog.setMessage("车辆认证成功！");
                } else {
                    confirmDialog.setMessage("车辆修改成功！");
                }
                confirmDialog.show();
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }
        });
    }
}
