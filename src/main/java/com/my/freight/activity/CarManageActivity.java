/*
 * Lists the user's trucks page by page in a refresh layout. It lets the user return one as a
 * result, edit one, unbind one or add a new one. Edit fetches the truck's details and opens
 * CarAuthActivity with them; add opens CarAuthActivity empty. Unbind goes through a confirmation
 * dialog to unbindTruck. The list reloads after an unbind, after a delete, and on event code 400,
 * which CarAuthActivity posts after a confirmed save.
 */
package com.my.freight.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.my.freight.R;
import com.my.freight.adapter.CarManageAdapter;
import com.my.freight.bean.SelectBean;
import com.my.freight.common.util.DpUtil;
import com.my.freight.common.util.GetJsonDataUtil;
import com.my.freight.common.util.RecycleViewDivider;
import com.my.freight.common.view.MySmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.ui.base.BaseActivity;
import com.my.freight.common.bean.DataMap;
import com.my.freight.common.bean.event.MessageEvent;
import app.net.bean.QueryMsg;
import app.net.bean.RowListMsg;
import com.my.freight.common.http.callback.JsonCallback;
import app.net.crypto.GsonUtils;
import com.my.freight.common.widget.dialog.DeleteDialog;
import app.util.ListLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class CarManageActivity extends BaseActivity {
    @BindView(R.id.rlv_car)
    public RecyclerView mRecyclerView;
    @BindView(R.id.srl)
    public MySmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_detail)
    public RelativeLayout llDetail;

    /**
     * One list shared by the adapter and the refresh layout; ListLoader fills it from each
     * response, so the adapter always shows this same instance.
     */
    public List<DataMap<String, Object>> carList = new ArrayList<>();
    /**
     * Loaded in initView before the adapter is built, and passed to the adapter by reference.
     */
    public ArrayList<SelectBean> carTypes = new ArrayList<>();
    public CarManageAdapter adapter;
    public DeleteDialog deleteDialog;

    /**
     * Code 400 comes from CarAuthActivity after a confirmed save and triggers a reload; other
     * codes are ignored. Delivery depends on isEventBusEnabled returning true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event.getCode() == 400) {
            mRefreshLayout.refresh();
        }
    }

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.acitivty_car_manage;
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
        // Flags the layout as refreshing, then loads from the layout's start page.
        mRefreshLayout.setIsRefresh(true);
        loadCars(mRefreshLayout.getStart());
    }

    /**
     * 初始化view
     */
    @Override
    public void initView() {
        super.initView();

        refreshStatusBar();

        toolbar.setBackgroundResource(R.color.white);
        // The "return" extra selects pick mode and defaults to false; start never sets it.
        boolean select = getIntent().getBooleanExtra("return", false);
        if (select) {
            setToolbarTitle("车辆选择");
        } else {
            setToolbarTitle("我的车辆");
        }

        carTypes.addAll(loadCarTypes("cartype.json"));

        showStatusView(StatusType.NORMAL_STATUS, mRecyclerView);

        cn.we.swipe.helper.WeSwipe.attach(mRecyclerView).setType(2);

        LinearLayoutManager mRecyclerViewLayoutManager = new LinearLayoutManager(getActivityContext());
        mRecyclerViewLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(mRecyclerViewLayoutManager);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivityContext(), LinearLayoutManager.VERTICAL, DpUtil.dp2px(getActivityContext(), 10), getResources().getColor(R.color.common_color_bg)));
        // The adapter takes carList and carTypes as they are, so both must be the instances later
        // filled.
        adapter = new CarManageAdapter(getActivityContext(), carList, carTypes);
        mRecyclerView.setAdapter(adapter);

        // 绑定到刷新布局
        mRefreshLayout.bindData(carList, adapter);

        DeleteDialog dialog = new DeleteDialog(this);
        dialog.setConfirmText("确定");
        dialog.setDeleteText("删除关系");
        dialog.setMessage("是否确认解绑当前车辆吗？");
        dialog.setListener(new DeleteDialog.DeleteListener() {
            @Override
            public void onConfirm(Dialog dialog, boolean isConfirm) {
                // The item is the row passed to setItem in onDeleteClick just before show; it is
                // cast back unchecked.
                DataMap<String, Object> item = (DataMap<String, Object>) deleteDialog.getItem();
                if (isConfirm) {
                    // truckId and bindingType come from the row's "CarrierInfo" map and are
                    // unboxed into int.
                    DataMap<String, Object> carrierInfo = item.getMap("CarrierInfo");
                    int truckId = carrierInfo.getInteger("truckId");
                    int bindingType = carrierInfo.getInteger("bindingType");
                    unbindTruck(truckId, bindingType);
                }
            }
        });
        deleteDialog = dialog;
    }

    @Override
    public void initListener() {
        // Both the header row and the toolbar's right button open a blank authentication.
        llDetail.setOnClickListener(view -> {
            CarAuthActivity.start(this);
        });

        toolbar.getBtnRight().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CarAuthActivity.start(CarManageActivity.this);
                    }
                }
        );
        adapter.setOnCarClickListener(new CarManageAdapter.CarManageActionListener() {
            @Override
            public void onItemClick(int pos) {
                // In pick mode a tap returns the row as JSON under "carMap" with RESULT_OK and
                // closes; otherwise taps do nothing.
                boolean select = getIntent().getBooleanExtra("return", false);
                if (select) {
                    Intent intent = new Intent();
                    intent.putExtra("carMap", GsonUtils.toJson(carList.get(pos)));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onDeleteClick(DataMap<String, Object> truck) {
                deleteDialog.setItem(truck);
                deleteDialog.show();
            }

            @Override
            public void onEditClick(DataMap<String, Object> truck) {
                // The plate comes from "license". Form id 1012252 is not 1010250, so loadCarDetail
                // opens CarAuthActivity in edit mode with the details.
                String truckPlateNum = truck.getAllString("license");
                loadCarDetail(1012252, truckPlateNum);
            }
        });

        // Refresh and load-more both call loadCars with the page number the layout supplies.
        mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout, int page) {
                loadCars(page);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout, int page) {
                loadCars(page);
            }
        });
    }

    /**
     * Reads the named JSON text through GetJsonDataUtil, parses it as an array and maps each
     * element to a SelectBean with Gson. Any exception is printed and stops the loop, but the
     * beans already added are still returned.
     */
    public ArrayList<SelectBean> loadCarTypes(String fileName) {
        GetJsonDataUtil jsonUtil = new GetJsonDataUtil();
        String JsonData = jsonUtil.getJson(CarManageActivity.this, fileName);
        ArrayList<SelectBean> types = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONArray(JsonData);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                SelectBean prod = gson.fromJson(jsonObject.toString(), SelectBean.class);
                types.add(prod);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return types;
    }


    /**
     * Requests one page of the list for form id 1012241, with start as the page and length as the
     * layout's page size.
     */
    public final void loadCars(int page) {
        HttpParams params = new HttpParams();
        params.put("start", page);
        params.put("length", mRefreshLayout.getPageNum());
        params.put("formId", 1012241);

        PostRequest<RowListMsg<List<DataMap<String, Object>>>> request = OkGo.<RowListMsg<List<DataMap<String, Object>>>>post("https://api.freight.example/v1/app/model/doSearchByForm")
                .params(params);
        request.execute(new JsonCallback<RowListMsg<List<DataMap<String, Object>>>>(CarManageActivity.this, true) {
            @Override
            public void onSuccess(Response<RowListMsg<List<DataMap<String, Object>>>> response, String message) {
                // ListLoader puts the rows into carList and updates the refresh layout and the
                // status view.
                new ListLoader<List<DataMap<String, Object>>>().handleResponse(CarManageActivity.this, response, mRefreshLayout, statusManager, carList);
            }

            @Override
            public void onError(String errorMsg) {
                // Error and failure handling are the same: stop the loading animation and show the
                // error status.
                mRefreshLayout.finishLoading();
                statusManager.showErrorStatus();
            }

            @Override
            public void onFail(int code, String msg) {
                mRefreshLayout.finishLoading();
                statusManager.showErrorStatus();
            }
        });
    }

    /**
     * Fetches one truck's details by plate. formId 1010250 sends the nested bean.carrierInfo to
     * deleteCar; any other id opens CarAuthActivity with the bean.
     */
    public void loadCarDetail(int formId, String truckPlateNum) {
        HttpParams params = new HttpParams();
        params.put("formId", formId);
        params.put("dataLicense", truckPlateNum);

        PostRequest<QueryMsg<DataMap<String, Object>>> request = OkGo.<QueryMsg<DataMap<String, Object>>>post("https://api.freight.example/v1/app/model/doSearchDetails")
                .params(params);
        request.execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(CarManageActivity.this, true) {

            @Override
            public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String message) {
                DataMap<String, Object> data = response.body().getData();
                if (formId == 1010250) {
                    DataMap<String, Object> bean = data.getMap("bean").getMap("carrierInfo");
                    deleteCar(bean, bean.getAllString("license"));
                } else {
                    DataMap<String, Object> bean = data.getMap("bean");
                    CarAuthActivity.startWithData(CarManageActivity.this, GsonUtils.toJson(bean));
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
     * Deletes using carrierId and infoId from the given map and the plate; a successful delete
     * shows the server message and reloads the list.
     */
    public void deleteCar(DataMap<String, Object> map, String truckPlateNum) {
        HttpParams params = new HttpParams();
        params.put("formId", 1010250);
        params.put("carrierId", map.getAllString("carrierId"));
        params.put("infoId", map.getAllString("infoId"));
        params.put("dataLicense", truckPlateNum);

        PostRequest<QueryMsg<Object>> request = OkGo.<QueryMsg<Object>>post("https://api.freight.example/v1/app/model/doDeleteEntity")
                .params(params);
        request.execute(new JsonCallback<QueryMsg<Object>>(CarManageActivity.this, true) {
            @Override
            public void onSuccess(Response<QueryMsg<Object>> response, String message) {
                showToast(message);
                mRefreshLayout.refresh();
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
     * Removes the binding identified by truckId and bindingType; a successful unbind shows the
     * server message and reloads the list.
     */
    public void unbindTruck(int truckId, int bindingType) {
        HttpParams params = new HttpParams();
        params.put("truckId", truckId);
        params.put("bindingType", bindingType);

        PostRequest<QueryMsg<Object>> request = OkGo.<QueryMsg<Object>>post("https://api.freight.example/v1/app/truck/unbindCarrierTruck")
                .params(params);
        request.execute(new JsonCallback<QueryMsg<Object>>(CarManageActivity.this, true) {
            @Override
            public void onSuccess(Response<QueryMsg<Object>> response, String message) {
                showToast(message);
                mRefreshLayout.refresh();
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
     * Opens without the "return" extra, so the screen runs in plain list mode titled 我的车辆.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CarManageActivity.class);
        activity.startActivity(intent);
    }
}
