/*
 * Shows the signed-in driver's profile page: name, phone, avatar, identity-verification state and
 * three account amounts, plus rows that each open another screen. Profile values are read from the
 * preference manager in Constant.mPreManager, and the amounts come from a POST request whose first
 * result row fills three text views. refreshUserInfo ties the two together: it starts the amount
 * request and then redraws the profile views. It runs from initView and again whenever a
 * MessageEvent with code 2009 arrives. Views are injected by the companion binding class, which
 * also sends every click to onViewClicked.
 */
package com.my.freight.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.freight.R;
import com.my.freight.activity.AccountActivity;
import com.my.freight.activity.AccountMsgActivity;
import com.my.freight.activity.BindingActivity;
import com.my.freight.activity.CaptainListActivity;
import com.my.freight.activity.CarManageActivity;
import com.my.freight.activity.ContractListActivity;
import com.my.freight.activity.CostActivity;
import com.my.freight.activity.CreatComplaintActivity;
import com.my.freight.activity.DriverAuthActivity;
import com.my.freight.activity.DriverBandBankActivity;
import com.my.freight.activity.OilRecordActivity;
import com.my.freight.activity.QRCoodActivity;
import com.my.freight.activity.SettingActivity;
import com.my.freight.common.util.Constant;
import com.my.freight.common.util.ImageGlideUtil;
import com.my.freight.common.util.StatusBarUtil;
import com.my.freight.common.util.TextUtil;
import com.my.freight.common.view.CircleImage;
import com.my.freight.common.view.PersonRowView;
import com.my.freight.text.TextCarryActivity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import app.ui.base.BaseFragment;
import com.my.freight.common.bean.DataMap;
import com.my.freight.common.bean.event.MessageEvent;
import com.my.freight.common.http.callback.JsonCallback;
import app.net.bean.RowListMsg;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class FaceMineFragment2 extends BaseFragment {
    /**
     * These fields are assigned by FaceMineFragment2_ViewBinding and set back to null by its
     * unbind, so any code that touches them must run only while the view is bound.
     */
    @BindView(R.id.iv_setting)
    public ImageView ivSetting;
    @BindView(R.id.iv_head_person)
    public CircleImage ivHeader;
    @BindView(R.id.tv_name_person)
    public TextView tvNamePerson;
    @BindView(R.id.tv_telephone_person)
    public TextView tvTelephonePerson;
    /**
     * Used as a verified badge: refreshUserInfo unchecks it first and checks it only when both the
     * ID and driver sign statuses equal 1.
     */
    @BindView(R.id.tv_status_person)
    public CheckBox tvStatusPerson;
    /**
     * initView casts this view's layout params to LinearLayout.LayoutParams, so its parent in the
     * layout must be a LinearLayout or that cast throws.
     */
    @BindView(R.id.rl_top_layout)
    public RelativeLayout rlTopLayout;
    @BindView(R.id.tv_identity_mine)
    public PersonRowView tvIdentityMine;
    @BindView(R.id.tv_car_mine)
    public PersonRowView tvCarMine;
    @BindView(R.id.tv_account_mine)
    public PersonRowView tvAccountMine;
    @BindView(R.id.tv_bank_mine)
    public PersonRowView tvBankMine;
    @BindView(R.id.tv_contract_mine)
    public PersonRowView tvContractMine;
    @BindView(R.id.tv_complaint_mine)
    public PersonRowView tvComplaintMine;
    @BindView(R.id.tv_text_mine)
    public PersonRowView tvTextMine;
    @BindView(R.id.tv_account_amount)
    public TextView tvAccountAmount;
    @BindView(R.id.tv_oil_amount)
    public TextView tvOilAmount;
    @BindView(R.id.tv_all_amount)
    public TextView tvAllAmount;

    /**
     * The layout must contain every id that the binding class requires, or binding throws when the
     * view is created.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_home2;
    }

    /**
     * Returns true; the Event subscriber below receives messages only while this fragment is
     * registered with EventBus.
     */
    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Delivered on the main thread, which refreshUserInfo needs because it writes to views; any
     * code other than 2009 is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if (messageEvent.getCode() == 2009) {
            refreshUserInfo();
        }
    }
    @Override
    public void initView() {
        super.initView();
        // Runs once the views are bound, so the first frame shows the stored profile while the
        // amount request is still in flight.
        refreshUserInfo();
        // Hidden here, so the tv_text_mine case in onViewClicked cannot be reached by a tap.
        tvTextMine.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)rlTopLayout.getLayoutParams();
        // A top margin equal to the status bar height pushes the header below the status bar. The
        // params object is changed in place rather than replaced.
        layoutParams.setMargins(0, StatusBarUtil.getStatusBarHeight(getActivity()), 0, 0);
    }

    @Override
    public void initData() {

    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
    }

    /**
     * Asks for the first page (start 0, length 10) of the form search for the current user, then
     * reads only the first row. It is called from refreshUserInfo, so each refresh sends a new
     * request.
     */
    public final void loadAmounts() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("start", 0);
        httpParams.put( "length",10);
        httpParams.put( "userId",Constant.mPreManager.getUserId());
        httpParams.put( "formId",1080541);
        ((PostRequest)OkGo.post("https://api.freight.example/v1/app/model/doSearchByForm"))
                .params(httpParams)
                .execute(new JsonCallback<RowListMsg<List<DataMap<String, Object>>>>(getActivity(), false) {
                    @Override
                    public void onSuccess(Response<RowListMsg<List<DataMap<String, Object>>>> response, String message) {
                        // If the list is null or empty, the three amount views keep whatever text
                        // they had before.
                        List<DataMap<String,Object>> dataList = response.body().getData();
                        if (dataList != null)
                            if(dataList.size() > 0) {
                                // The first row holds two nested maps: "Vaccount" feeds the
                                // account balance, and "CarrierAccount" feeds the oil and recharge
                                // totals.
                                DataMap<String,Object> initData = dataList.get(0);
                                DataMap<String,Object> vaccount = initData.getMap("Vaccount");
                                DataMap<String,Object> accountAmount = initData.getMap("CarrierAccount");
                                FaceMineFragment2.this.tvAccountAmount.setText(vaccount.getDoubleDecimalString("accountAmount"));
                                // The oil figure is the sum of the two fuel fields. For example,
                                // lngAmount 120.5 plus oilAmount 300.0 gives 420.5, which is then
                                // formatted by TextUtil.getDouble.
                                FaceMineFragment2.this.tvOilAmount.setText(TextUtil.getDouble(accountAmount.getDouble("lngAmount").doubleValue() + accountAmount.getDouble("oilAmount").doubleValue()));
                                // Saves the LNG amount string to preferences as a side effect of
                                // each successful load.
                                Constant.mPreManager.setLngAmount(accountAmount.getDoubleDecimalString("lngAmount"));
                                FaceMineFragment2.this.tvAllAmount.setText(accountAmount.getDoubleDecimalString("totalRechargeAmount"));
                            }
                    }

                    // Errors and failures are silently dropped, so the views keep their last
                    // values.
                    @Override
                    public void onError(String message) {}

                    @Override
                    public void onFail(int code, String message) {}
                });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Every listed id reaches this method through the binding class. Both tv_oil_mine and
     * ll_oil_layout open the same oil record screen.
     */
    @OnClick({R.id.iv_setting, R.id.tv_identity_mine, R.id.tv_car_mine, R.id.tv_account_mine, R.id.tv_bank_mine, R.id.tv_contract_mine, R.id.tv_complaint_mine, R.id.tv_text_mine, R.id.tv_dispatch_mine, R.id.tv_belong_mine, R.id.tv_replace_mine, R.id.tv_oil_mine, R.id.iv_qr, R.id.ll_oil_layout, R.id.ll_account_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_text_mine:
                TextCarryActivity.start(getActivity());
                break;

            case R.id.tv_complaint_mine:
                CreatComplaintActivity.start(getActivity());
                break;

            case R.id.tv_contract_mine:
                ContractListActivity.start(getActivity());
                break;

            case R.id.tv_bank_mine:
                DriverBandBankActivity.start(getActivity());
                break;

            case R.id.tv_account_mine:
                AccountMsgActivity.launch(getActivity());
                break;

            case R.id.tv_car_mine:
                CarManageActivity.start(getActivity());
                break;

            case R.id.tv_identity_mine:
                DriverAuthActivity.start(getActivity());
                break;

            case R.id.iv_setting:
                SettingActivity.start(getActivity());
                break;

            case R.id.tv_dispatch_mine:
                CostActivity.start(getActivity());
                break;

            case R.id.tv_belong_mine:
                BindingActivity.start(getActivity());
                break;

            case R.id.tv_replace_mine:
                CaptainListActivity.launch(getActivity());
                break;

            case R.id.tv_oil_mine:
                OilRecordActivity.start(getActivity());
                break;

            case R.id.iv_qr:
                QRCoodActivity.startQRCood(getActivity());
                break;

            case R.id.ll_oil_layout:
                OilRecordActivity.start(getActivity());
                break;

            case R.id.ll_account_layout:
                AccountActivity.launch(getActivity());
                break;
        }
    }

    /**
     * The order of steps matters: the amount request starts before the profile fields are redrawn,
     * and its callback writes to the amount views later, on success only.
     */
    public final void refreshUserInfo() {
        loadAmounts();

        // Display name: nickname, then ID name, then driver name, else the phone number
        String str = Constant.mPreManager.getUserTel();
        if (!Constant.mPreManager.getNickName().isEmpty()) {
            str = Constant.mPreManager.getNickName();
        } else if (!Constant.mPreManager.getIdName().isEmpty()) {
            str = Constant.mPreManager.getIdName();
        } else if (!Constant.mPreManager.getDriverName().isEmpty()) {
            str = Constant.mPreManager.getDriverName();
        }
        ImageGlideUtil.instance(getActivity()).loadHeader(Constant.mPreManager.getUserImage(), this.ivHeader);
        this.tvNamePerson.setText(str);
        this.tvTelephonePerson.setText(Constant.mPreManager.getUserTel());
        // Reset before the status chain, so the badge stays unchecked unless the final branch is
        // taken.
        this.tvStatusPerson.setChecked(false);
        // An empty ID number wins over any sign status. Status values -2, -1 and 0 each pick their
        // own label.
        if (Constant.mPreManager.getIdNumber().isEmpty()) {
            this.tvIdentityMine.setValue("未认证");
        } else if (Constant.mPreManager.getIdSignStatus() == -2) {
            this.tvIdentityMine.setValue("驳回");
        } else if (Constant.mPreManager.getIdSignStatus() == -1) {
            this.tvIdentityMine.setValue("待复审");
        } else if (Constant.mPreManager.getIdSignStatus() == 0) {
            this.tvIdentityMine.setValue("待审核");
        } else if (Constant.mPreManager.getIdSignStatus() == 1 && Constant.mPreManager.getDriverSignStatus() == 1) {
            this.tvIdentityMine.setValue("已认证");
            this.tvStatusPerson.setChecked(true);
        }
        ImageGlideUtil.instance(getActivity()).loadHeader(Constant.mPreManager.getUserImage(), this.ivHeader);
    }
}
