/*
 * Builds the user's personal page: initView fills in the name and phone stored in
 * Constant.mPreManager, hides one row and moves the header below the status bar. onViewClicked
 * opens a different activity for each tapped row or icon. initData loads nothing and
 * isEventBusEnabled returns false, so the page shows only what mPreManager holds when the view is
 * set up.
 */
package com.my.freight.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.freight.R;
import com.my.freight.activity.BindingActivity;
import com.my.freight.activity.CaptainListActivity;
import com.my.freight.activity.CarManageActivity;
import com.my.freight.activity.CostActivity;
import com.my.freight.activity.DriverAuthActivity;
import com.my.freight.activity.DriverBandBankActivity;
import com.my.freight.activity.PdfActivity;
import com.my.freight.activity.QRCoodActivity;
import com.my.freight.activity.SettingActivity;
import com.my.freight.common.util.Constant;
import com.my.freight.common.util.StatusBarUtil;
import com.my.freight.common.view.CircleImage;
import com.my.freight.common.view.PersonRowView;
import com.my.freight.common.view.originView.MyTextView;
import com.my.freight.text.TextCarryActivity;

import app.ui.base.BaseFragment;

public class FaceMineFragment extends BaseFragment {
    @BindView(R.id.iv_qr)
    public ImageView ivQr;
    @BindView(R.id.rl_top_layout)
    public RelativeLayout rlTopLayout;
    @BindView(R.id.iv_head_person)
    public CircleImage ivHeadPerson;
    @BindView(R.id.tv_name_person)
    public TextView tvNamePerson;
    @BindView(R.id.tv_status_person)
    public CheckBox tvStatusPerson;
    @BindView(R.id.tv_telephone_person)
    public TextView tvTelephonePerson;
    @BindView(R.id.tv_carsource_mine)
    public MyTextView tvCarsourceMine;
    @BindView(R.id.tv_mycar_mine)
    public MyTextView tvMycarMine;
    @BindView(R.id.tv_idmsg_mine)
    public MyTextView tvIdmsgMine;
    @BindView(R.id.tv_comment_mine)
    public MyTextView tvCommentMine;
    @BindView(R.id.tv_contract_packet)
    public PersonRowView tvContractPacket;
    @BindView(R.id.tv_attestation_mine)
    public PersonRowView tvAttestationMine;
    @BindView(R.id.tv_bank_list)
    public PersonRowView tvBankList;
    @BindView(R.id.tv_text_mine)
    public PersonRowView tvTextMine;
    @BindView(R.id.tv_belong_mine)
    public PersonRowView tvBelongMine;
    @BindView(R.id.tv_setting_mine)
    public PersonRowView tvSettingMine;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_home;
    }


    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        super.initView();
        // These values are read once at setup; nothing in this class updates the text views
        // afterward.
        tvNamePerson.setText(Constant.mPreManager.getIdName());
        tvTelephonePerson.setText(Constant.mPreManager.getUserTel());
        // tv_text_mine is hidden, so its click case below can run only if the row is made visible
        // again.
        tvTextMine.setVisibility(View.GONE);

        // The cast requires rlTopLayout's parent to be a LinearLayout; the top margin equals the
        // status bar height, so a 72 px bar pushes the header down by 72 px.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rlTopLayout.getLayoutParams();
        lp.setMargins(0, StatusBarUtil.getStatusBarHeight(getActivity()), 0, 0);
    }

    @Override
    public boolean isEventBusEnabled() {
        return false;
    }


    /**
     * tv_replace_mine and tv_account_book are wired for clicks without bound fields; every other
     * id listed here also appears as a field above.
     */
    @OnClick({R.id.iv_qr, R.id.tv_mycar_mine, R.id.tv_idmsg_mine, R.id.tv_contract_packet, R.id.tv_replace_mine,
            R.id.tv_account_book, R.id.tv_text_mine, R.id.tv_belong_mine,
            R.id.tv_setting_mine, R.id.tv_bank_list})
    public void onViewClicked(View view) {
        // Each case maps one view id to one activity launch; any id without a case does nothing.
        switch (view.getId()) {
            case R.id.iv_qr://二维码
                QRCoodActivity.startQRCood((Activity) getActivity());
                break;
            case R.id.tv_mycar_mine://我的车辆
                CarManageActivity.start((Activity) getActivity());
                break;
            case R.id.tv_idmsg_mine://实名认证
                DriverAuthActivity.start((Activity) getActivity());
                break;
            case R.id.tv_contract_packet://合同资料
                // This row opens a fixed PDF address that is the same for every user, and the
                // toast is shown right after the viewer is started.
                String pdfUrl = "https://file.logistics.example/android/apk/20211203/21_1638525121275.pdf";
                PdfActivity.start(getActivity(), pdfUrl);
                showToast("这是展示信息");
                break;
            // Opens CaptainListActivity through launch rather than the start used by the other
            // cases.
            case R.id.tv_replace_mine:
                CaptainListActivity.launch((Activity) getActivity());
                break;
            case R.id.tv_account_book://记账本
                CostActivity.start((Activity) getActivity());
                break;
            case R.id.tv_bank_list://绑定银行卡
                DriverBandBankActivity.start((Activity) getActivity());
                break;
            case R.id.tv_text_mine:
                TextCarryActivity.start((Activity) getActivity());
                break;
            case R.id.tv_belong_mine://业务归属
                BindingActivity.start((Activity) getActivity());
                break;
            case R.id.tv_setting_mine://设置
                SettingActivity.start((Activity) getActivity());
                break;
        }
    }
}
