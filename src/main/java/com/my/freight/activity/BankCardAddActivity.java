/*
 * Runs the screen for binding a bank card to the signed-in carrier, in three modes: adding a new
 * card, re-binding an existing card (when a JSON card record arrives in the "hashmap" extra), or
 * account opening (inputType 3). initView parses the extras and builds the dialogs; initData fills
 * the form and fires the template, bank-list and, for an existing card, detail requests. The add
 * button runs submitBankCard, which writes the inputs into the loaded template or detail record
 * and upserts it. In mode 3 the reply may lead to an agreement dialog; otherwise an SMS code
 * dialog feeds bindConfirm. The scan icon leads through the image picker, onActivityResult and an
 * OCR upload to showScanResult, which fills the card number and preselects the bank.
 */
package com.my.freight.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.base.BaseActivity;
import com.my.freight.common.bean.DataMap;
import com.my.freight.common.bean.event.MessageEvent;
import app.ui.dialog.bottom.SelectItem;
import com.my.freight.common.widget.dialog.AgreementDialog;
import com.my.freight.common.widget.dialog.SmsCodeDialog;
import com.my.freight.common.http.callback.JsonCallback;
import app.net.crypto.GsonUtils;
import app.net.bean.QueryMsg;
import com.my.freight.common.util.ImageSelector;
import app.util.SelectionUtils;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.my.freight.R;
import com.my.freight.common.bean2023.Identity;
import com.my.freight.common.util.Constant;
import com.my.freight.common.util.PickImage;
import com.my.freight.common.util.TimeUtil;
import com.my.freight.common.util.ViewUtil;
import com.my.freight.common.view.CustomEditText;
import com.my.freight.common.view.EditTextPhone;
import com.my.freight.common.view.SelectionEditViewLocal;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import win.smartown.android.library.certificateCamera.CameraActivity;

/**
 * Screen behaviour comes from the BaseActivity hooks below: immersive status bar and the default
 * toolbar on, EventBus registration off, though events are still posted through the default bus.
 */
public class BankCardAddActivity extends BaseActivity {
    @BindView(R.id.et_bank_card_code)
    public EditText etBankCardCode;
    @BindView(R.id.tv_havecardname_layout)
    public TextView tvHavecardnameLayout;
    @BindView(R.id.tv_personnumber_name)
    public TextView tvPersonnumberName;
    @BindView(R.id.et_bank_card_tel)
    public EditTextPhone etBankCardTel;

    @BindView(R.id.et_havecardname_layout)
    public CustomEditText etHavecardnameLayout;
    @BindView(R.id.et_personnumber_layout)
    public EditText etPersonnumberLayout;
    @BindView(R.id.tcv_belongbank_from)
    public SelectionEditViewLocal tcvBelongBankFrom;
    @BindView(R.id.tv_bank_card_code)
    public TextView tvBankCardCode;
    @BindView(R.id.tv_bank_card_tel)
    public TextView tvBankCardTel;
    @BindView(R.id.btn_add)
    public Button btnAdd;
    @BindView(R.id.iv_scan_bank_num)
    public ImageView ivScanBank;
    @BindView(R.id.rl_smscode)
    public RelativeLayout mRlSmsCode;
    @BindView(R.id.tv_verify_hint)
    public TextView tvVerifyHint;
    @BindView(R.id.et_resetting_verify)
    public EditText etVerify;
    @BindView(R.id.tv_resetting_phone_verify)
    public TextView tvSendCode;
    @BindView(R.id.tv_verify)
    public TextView tvVerify;
    @BindView(R.id.ll_all)
    public LinearLayout llAll;

    /**
     * Bank options filled by loadBankList. showScanResult later walks this same list to check the
     * scanned bank, so it stays empty until that request succeeds.
     */
    public List<SelectItem> bankList = new ArrayList<>();
    /**
     * Last successful OCR reply for the card photo. Its "url" becomes the card image at submit,
     * and a failed upload resets it to null so that no earlier image is sent.
     */
    public DataMap<String, Object> scanResult;
    /**
     * Template record from loadEntity. submitBankCard refuses to run while this is null, then
     * fills its nested maps and sends it as JSON for a new card.
     */
    public DataMap<String, Object> formData;
    /**
     * Existing card parsed from the "hashmap" extra. Non-null means re-bind, and that choice is
     * made again in the title, form ids and payload. loadCardDetails adds a "cardId" entry to it.
     */
    public DataMap<String, Object> bankCardInfo;
    /**
     * Full record of the existing card. Its "bean" map is the payload sent when re-binding.
     */
    public DataMap bankCardDetail;
    public ImageSelector imageSelector;
    /**
     * 3 selects account opening. Any other value, including the default 0 when the extra is
     * absent, follows the add or re-bind path with SMS confirmation.
     */
    public int inputType;
    /**
     * Id of the last clicked view, kept so onImagePicked only acts on images requested from the
     * scan icon.
     */
    public int clickedViewId;
    public CountDownTimer countDownTimer;
    /**
     * Transaction id from the upsert reply in the SMS path. bindConfirm sends it back together
     * with the typed code.
     */
    public String bindingTxSn;
    public String confirmCode;
    public SmsCodeDialog smsCodeDialog;
    public AgreementDialog agreementDialog;

    /**
     * 是否沉浸式状态栏
     *
     * @return 是否沉浸 true-沉浸 false-不沉浸
     */
    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    /**
     * 是否启用EventBus
     *
     * @return true-启用 false-不启用
     */
    @Override
    public boolean isEventBusEnabled() {
        return false;
    }

    /**
     * 是否启用默认ToolBar
     *
     * @return true-启用 false-不启用
     */
    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    /**
     * 设置布局ID
     *
     * @return 布局ID
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_bank_card_add;
    }

    /**
     * 初始化View
     */
    @Override
    public void initView() {
        refreshStatusBar();
        // The JSON string handed to start(from, hashmap) is parsed back into a map here. The later
        // branches only test whether the result is null.
        bankCardInfo = (DataMap<String, Object>) GsonUtils.fromJson(getIntent().getStringExtra("hashmap"), new TypeToken<DataMap<String, Object>>() {}.getType());
        inputType = getIntent().getIntExtra("inputType", 0);
        imageSelector = new ImageSelector(this);
        imageSelector.setLimit(3);

        agreementDialog = new AgreementDialog(this);
        agreementDialog.setCancelText("取消");
        agreementDialog.setConfirmText("确定");
        agreementDialog.setTitle("协议签署");
        agreementDialog.setMessage("请进行中金支付协议签署！");
        // Confirming opens the signing screen and closes this one. Cancelling does nothing here,
        // so the user stays on the form.
        agreementDialog.setListener(new AgreementDialog.AgreementListener() {
            @Override
            public void onResult(Dialog dialog, boolean confirm) {
                if (confirm) {
                    ZjSignActivity.start(BankCardAddActivity.this);
                    finish();
                }
            }
        });

        smsCodeDialog = new SmsCodeDialog(this);
        smsCodeDialog.setHint("请输入收到验证码");
        smsCodeDialog.setConfirmText("确定");
        smsCodeDialog.setTitle("短信验证码");
        smsCodeDialog.setDefaultValue("");
        // Only a confirmed entry is stored and sent. bindConfirm itself returns early if the text
        // is empty.
        smsCodeDialog.setListener(new SmsCodeDialog.SmsCodeListener() {
            @Override
            public void onResult(Dialog dialog, String text, boolean confirm) {
                if (confirm) {
                    confirmCode = text;
                    bindConfirm();
                }
            }
        });
        // Counts down 60000 ms in 1000 ms steps. With 42500 ms left, for example, integer division
        // shows 42 in the label. The send-code view stays disabled until onFinish restores its
        // text and enables it.
        countDownTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                tvSendCode.setText(millisUntilFinished / 1000 + "秒后重试");
                tvSendCode.setEnabled(false);
            }

            @Override
            public void onFinish() {
                countDownTimer.cancel();
                tvSendCode.setText("获取验证码");
                tvSendCode.setEnabled(true);
            }
        };
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // The name field can never gain focus, so the holder name comes only from the stored
        // identity and cannot be edited.
        etHavecardnameLayout.setFocusable(false);
        etHavecardnameLayout.setFocusableInTouchMode(false);
        // Re-bind: the fields are prefilled from the record's "Bankcard" map and the picker is
        // pointed at its bankId before the full record is requested.
        if (bankCardInfo != null) {
            DataMap<String, Object> cardDetail = bankCardInfo.getMap("Bankcard");
            etBankCardCode.setText(cardDetail.getAllString("bankAccountNumber"));
            etHavecardnameLayout.setText(Constant.mPreManager.getIdName());
            etPersonnumberLayout.setText(Constant.mPreManager.getIdNumber());
            etBankCardTel.setText(cardDetail.getAllString("bankPhoneNumber"));
            tcvBelongBankFrom.setAheadKey(cardDetail.getInteger("bankId"));
            loadCardDetails();
        }
        // With an identity number on file, both identity fields are filled and their keyboards are
        // turned off. Without one, only a prompt to verify identity is shown, and the screen stays
        // usable.
        if (!Constant.mPreManager.getIdNumber().isEmpty()) {
            etHavecardnameLayout.setText(Constant.mPreManager.getIdName());
            etPersonnumberLayout.setText(Constant.mPreManager.getIdNumber());
            etHavecardnameLayout.setInputType(EditorInfo.TYPE_NULL);
            etPersonnumberLayout.setInputType(EditorInfo.TYPE_NULL);
        } else {
            showToast("请先进行身份认证！");
        }
        // Mode 3 only changes the button label. The other modes label the button for sending a
        // code, choose the title by whether a card was passed in, and show the scan icon. The SMS
        // row is hidden in both branches.
        if (inputType == 3) {
            setToolbarTitle("银行开户");
            btnAdd.setText("确定");
            mRlSmsCode.setVisibility(View.GONE);
        } else {
            btnAdd.setText("发送验证码");
            if (bankCardInfo != null) {
                setToolbarTitle("重绑银行卡");
            } else {
                setToolbarTitle("添加银行卡");
            }
            ivScanBank.setVisibility(View.VISIBLE);
            mRlSmsCode.setVisibility(View.GONE);
        }
        // Both requests run at the same time and may finish in any order. submitBankCard checks
        // formData itself rather than relying on this order.
        loadEntity();
        loadBankList();
    }

    public void loadEntity() {
        HttpParams params = new HttpParams();
        // Template form id: 1080131 in mode 3, 1080132 otherwise. The same pair is chosen again in
        // submitBankCard for a new card.
        params.put("formId", inputType == 3 ? 1080131 : 1080132);
        OkGo.<QueryMsg<DataMap<String, Object>>>post("https://api.service.example/v1/app/model/loadEntity").params(params).execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(BankCardAddActivity.this, true) {
            @Override
            public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String error) {
                // The whole template is kept. Its nested maps such as "bankcard" and "identity"
                // are filled at submit time.
                formData = response.body().getData();
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }
        });
    }

    public final void loadBankList() {
        HttpParams params = new HttpParams();
        // The bank list always uses 1080131, whatever the mode. On a failure the bank picker stays
        // empty and the error is shown.
        params.put("formId", 1080131);
        OkGo.<QueryMsg<DataMap<String, Object>>>post("https://api.service.example/v1/app/model/initFormSelect").params(params).execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(BankCardAddActivity.this, false) {
            @Override
            public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String error) {
                DataMap<String, Object> data = response.body().getData();
                // The "bankId" options are passed to the helper together with the picker and
                // bankList, so the picker and the scan matching use the same items.
                List<DataMap<String, Object>> dataList = data.getList("bankId");
                SelectionUtils.fillSelectionEditView(dataList, tcvBelongBankFrom, bankList);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }
        });
    }

    /**
     * Skipped for a new card. The form id is 1080131 in mode 3 and 1080331 otherwise, and the
     * card's "license" value identifies which record to load.
     */
    public void loadCardDetails() {
        if (bankCardInfo == null) {
            return;
        }
        HttpParams params = new HttpParams();
        if (inputType == 3) {
            params.put("formId", 1080131);
        } else {
            params.put("formId", 1080331);
        }
        params.put("dataLicense", bankCardInfo.getString("license"));
        OkGo.<QueryMsg<DataMap<String, Object>>>post("https://api.service.example/v1/app/model/doSearchDetails").params(params).execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(BankCardAddActivity.this, true) {
            @Override
            public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String error) {
                bankCardDetail = response.body().getData();
                // Copies bean.bankcard.cardId into bankCardInfo, where submitBankCard reads it
                // back as "cardId". Until this reply arrives, submitting a re-bind is refused.
                bankCardInfo.put("cardId", bankCardDetail.getMap("bean").getMap("bankcard").getInteger("cardId"));
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }
        });
    }

    /**
     * Steps are: check that the loaded records are present, require the four text fields, fill the
     * template maps from the stored user data and the inputs, require a chosen bank, then pick the
     * form id and payload and upsert.
     */
    public final void submitBankCard() {
        if (formData == null) {
            showToast("数据加载异常，请返回重试");
            return;
        }
        // A re-bind sends bankCardDetail's bean, so it must have loaded even when the template
        // has.
        if (bankCardInfo != null && bankCardDetail == null) {
            showToast("数据加载异常，请返回重试");
            return;
        }
        if (ViewUtil.isNull(etBankCardCode)) {
            return;
        }
        if (ViewUtil.isNull(etPersonnumberLayout)) {
            return;
        }
        if (ViewUtil.isNull(etHavecardnameLayout)) {
            return;
        }
        if (ViewUtil.isNull(etBankCardTel)) {
            return;
        }
        HashMap<String, Object> bankCard = formData.getMap("bankcard");
        HashMap<String, Object> carrier = formData.getMap("carrier");
        HashMap<String, Object> carrierAccount = formData.getMap("carrierAccount");
        HashMap<String, Object> identity = formData.getMap("identity");
        HashMap<String, Object> vaccount = formData.getMap("vaccount");
        vaccount.put("identityId", Constant.mPreManager.getIdentityId());
        Identity idEntity = Constant.mPreManager.getIdEntity();
        // Identity details are copied only when a stored identity object exists. Otherwise the
        // template's identity map keeps whatever values it already had.
        if (idEntity != null) {
            identity.put("code", idEntity.getCode());
            identity.put("realname", idEntity.getRealname());
            identity.put("id", Constant.mPreManager.getIdentityId());
            identity.put("startDate", idEntity.getStartDate());
            identity.put("endDate", idEntity.getEndDate());
            identity.put("front", idEntity.getFront());
            identity.put("reverse", idEntity.getReverse());
            identity.put("createTime", idEntity.getCreateTime());
            identity.put("address", idEntity.getAddress());
            identity.put("issuedBy", idEntity.getIssuedBy());
            identity.put("race", idEntity.getRace());
            identity.put("sex", idEntity.getSex());
        }
        carrier.put("carrierId", Constant.mPreManager.getUserId());
        carrier.put("identityId", Constant.mPreManager.getIdentityId());
        carrierAccount.put("carrierAccountId", Constant.mPreManager.getAccountId());

        // The card image is attached only after a successful scan, because a failed upload sets
        // scanResult back to null.
        if (scanResult != null) {
            bankCard.put("cardImg", scanResult.getAllString("url"));
        }
        // The chosen bank is read from the tag on the picker's title view. A null tag means
        // nothing was picked, so the submit stops after the maps above are already written.
        DataMap bankInfo = (DataMap) tcvBelongBankFrom.getTitlevalueView().getTag();
        if (bankInfo == null) {
            showToast("请选择开户行");
            return;
        }
        bankCard.put("bankId", bankInfo.getAllString("value"));
        bankCard.put("bankName", bankInfo.getAllString("name"));
        bankCard.put("bankAccountName", Constant.mPreManager.getUserName());
        bankCard.put("bankAccountNumber", ViewUtil.getViewString(etBankCardCode));
        bankCard.put("bankPhoneNumber", etBankCardTel.getPhoneText());
        bankCard.put("bankCardType", 10);
        bankCard.put("cardStatus", 10);
        // For a re-bind the same bank, number and phone are also written into bean.bankcard, since
        // that bean, not formData, is the payload in that case. Here the account name comes from
        // the name field rather than the stored user name.
        if (bankCardDetail != null) {
            HashMap<String, Object> cardDetail = bankCardDetail.getMap("bean").getMap("bankcard");
            cardDetail.put("bankId", bankInfo.getAllString("value"));
            cardDetail.put("bankName", bankInfo.getAllString("name"));
            cardDetail.put("bankAccountName", etHavecardnameLayout.getText().toString());
            cardDetail.put("bankAccountNumber", ViewUtil.getViewString(etBankCardCode));
            cardDetail.put("bankPhoneNumber", etBankCardTel.getPhoneText());
        }
        bankCard.put("accountId", Constant.mPreManager.getAccountId());
        bankCard.put("userName", etHavecardnameLayout.getText().toString());
        bankCard.put("bindTime", TimeUtil.getNowStr());
        bankCard.put("identityId", Constant.mPreManager.getIdentityId());
        // Re-bind keeps the cardId copied in by loadCardDetails and the old bindingTxSn from the
        // passed-in Bankcard map.
        if (bankCardInfo != null) {
            bankCard.put("cardId", bankCardInfo.getString("cardId"));
            bankCard.put("bindingTxSn", bankCardInfo.getMap("Bankcard").getString("bindingTxSn"));
        }
        HttpParams params = new HttpParams();
        int formId;
        // Form id and payload: mode 3 always uses 1080131, sending formData for a new card or the
        // detail bean for an existing one. Other modes use 1080132 with formData for a new card
        // and 1080331 with the bean otherwise. For example, inputType 0 with a passed card sends
        // 1080331 and the bean JSON.
        if (inputType == 3) {
            formId = 1080131;
            if (bankCardInfo == null) {
                params.put("json", GsonUtils.toJson(formData));
            } else {
                params.put("json", GsonUtils.toJson(bankCardDetail.getMap("bean")));
            }
        } else {
            if (bankCardInfo == null) {
                formId = 1080132;
                params.put("json", GsonUtils.toJson(formData));
            } else {
                formId = 1080331;
                params.put("json", GsonUtils.toJson(bankCardDetail.getMap("bean")));
            }
        }
        params.put("formId", formId);
        OkGo.<QueryMsg<DataMap<String, Object>>>post("https://api.service.example/v1/app/model/doUpsert").params(params).execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(BankCardAddActivity.this, true) {
            @Override
            public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String error) {
                DataMap<String, Object> data = response.body().getData();
                // Mode 3 announces the change through two events and shows the server message. It
                // opens the agreement dialog only when bindingStatus and status both equal 30, and
                // otherwise closes the screen.
                if (inputType == 3) {
                    EventBus.getDefault().post(new MessageEvent(2008));
                    EventBus.getDefault().post(new MessageEvent(201));
                    showToast(error);
                    if (inputType == 3 && data.getInteger("bindingStatus") == 30 && data.getInteger("status") == 30) {
                        agreementDialog.show();
                    } else {
                        finish();
                    }
                } else {
                    // SMS path: the transaction id is kept for bindConfirm before the code dialog
                    // opens.
                    bindingTxSn = data.getString("bindingTxSn");
                    showToast(error);
                    smsCodeDialog.show();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // The same two events are posted on a failed upsert as on a mode 3 success.
                super.onFail(code, msg);
                EventBus.getDefault().post(new MessageEvent(2008));
                EventBus.getDefault().post(new MessageEvent(201));
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }
        });

    }

    @OnClick({R.id.btn_add, R.id.iv_scan_bank_num})
    public void onViewClicked(View view) {
        // Recorded before the switch so a later image result can be traced to the scan icon.
        clickedViewId = view.getId();
        switch (view.getId()) {
            case R.id.btn_add:
                if (inputType == 3) {
                    submitBankCard();
                } else {
                    // Outside mode 3 an empty phone number is caught here, before submitBankCard
                    // and its field checks run.
                    if (!etBankCardTel.getPhoneText().isEmpty()) {
                        submitBankCard();
                    } else {
                        showToast("请输入手机号！");
                    }
                }
                break;
            case R.id.iv_scan_bank_num:
                imageSelector.selectImage(null);
                break;
        }
    }

    /**
     * Images requested by any other view are ignored. Type 2 marks a bank card scan, the only type
     * showScanResult and clearScanResult act on.
     */
    public final void onImagePicked(String localPathOrUrl) {
        if (clickedViewId != R.id.iv_scan_bank_num) {
            return;
        }
        uploadOcrImage(localPathOrUrl, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored. Each request code reads its path differently: 19
        // from the certificate camera result, 100 from the gallery URI, and 1000 from the file at
        // ImageSelector.cameraImagePath.
        if (RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case 19: {
                String imgPath = CameraActivity.getResult(data);
                onImagePicked(imgPath);
                break;
            }
            case 100: {
                String imgPath = ImageSelector.getImagePath(this, data.getData());
                onImagePicked(imgPath);
                break;
            }
            case 1000: {
                Uri uri = Uri.fromFile(new File(ImageSelector.cameraImagePath));
                onImagePicked(uri.getPath());
                break;
            }
        }
    }

    /**
     * The image at path is compressed with the value 500 and sent with the scan type. On success
     * the reply goes to showScanResult; on failure or error clearScanResult drops any earlier
     * result.
     */
    public void uploadOcrImage(String path, int type) {
        HttpParams params = new HttpParams();
        params.put("type", type);
        params.put("file", PickImage.compressImage(path, 500));
        OkGo.<QueryMsg<DataMap<String, Object>>>post("https://api.service.example/v1/file/uploadOCR").params(params).execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(BankCardAddActivity.this, true) {
            @Override
            public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String error) {
                showToast(error);
                DataMap<String, Object> data = response.body().getData();
                showScanResult(type, data);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                clearScanResult(type);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                clearScanResult(type);
            }
        });
    }

    /**
     * Only type 2 is handled. It stores the reply, fills the card number, turns the recognised
     * bank name into the form used by the list, marks matches, and pushes the list back into the
     * picker.
     */
    public final void showScanResult(int type, DataMap<String, Object> data) {
        if (type == 2) {
            scanResult = data;
            etBankCardCode.setText(data.getAllString("bindBankAccount"));
            String bankName = data.getAllString("bindBankName");
            // The one name compared here becomes empty, so no item matches. Any other name loses
            // every occurrence of the prefix text; for example "中国X银行" becomes "X银行", which is
            // then compared with each item name exactly.
            if (!bankName.equals("中国银行")) {
                bankName = bankName.replace("中国", "");
            } else {
                bankName = "";
            }
            // Every item with that name is checked, and all other items are unchecked here.
            for (SelectItem selectItem : bankList) {
                selectItem.setCheck(selectItem.getName().equals(bankName));
            }
            tcvBelongBankFrom.setListBottomData(bankList);
        }
    }

    /**
     * Other scan types leave scanResult unchanged.
     */
    public final void clearScanResult(int type) {
        if (type == 2) {
            scanResult = null;
        }
    }

    /**
     * No extras are passed, so bankCardInfo ends up unset and inputType defaults to 0: the
     * add-card path.
     */
    public static void start(Activity from) {
        from.startActivity(new Intent(from, BankCardAddActivity.class));
    }

    /**
     * Passes a card JSON, which selects re-bind with inputType 0.
     */
    public static void start(Activity from, String hashmap) {
        Intent intent = new Intent(from, BankCardAddActivity.class);
        intent.putExtra("hashmap", hashmap);
        from.startActivity(intent);
    }

    /**
     * Passes both the card JSON and the mode, for example 3 for account opening.
     */
    public static void start(Activity from, String hashmap, int inputType) {
        Intent intent = new Intent(from, BankCardAddActivity.class);
        intent.putExtra("hashmap", hashmap);
        intent.putExtra("inputType", inputType);
        from.startActivity(intent);
    }


    /**
     * @describe 绑定确认
     */
    public final void bindConfirm() {
        // Both the typed code and the transaction id from the upsert are required. Without either,
        // the call returns silently and the dialog result is dropped.
        if (TextUtils.isEmpty(confirmCode)) {
            return;
        }
        if (TextUtils.isEmpty(bindingTxSn)) {
            return;
        }
        HttpParams params = new HttpParams();
        params.put("bindingTxSn", bindingTxSn);
        params.put("confirmCode", confirmCode);
        // 1080132 for a new card and 1080331 for a re-bind, matching the ids used by the upsert in
        // the SMS path.
        params.put("formId", bankCardInfo == null ? 1080132 : 1080331);
        OkGo.<QueryMsg<DataMap<String, Object>>>post("https://api.service.example/v1/app/act/bindConfirm").params(params).execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(BankCardAddActivity.this, true) {
            @Override
            public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String error) {
                DataMap<String, Object> data = response.body().getData();
                showToast(error);
                EventBus.getDefault().post(new MessageEvent(201));
                EventBus.getDefault().post(new MessageEvent(2008));
                // The screen closes only when the reply's cardStatus is 30. For any other status
                // it stays open after the message and events.
                if (data.getInteger("cardStatus") == 30) {
                    finish();
                }
            }
            @Override
            public void onFail(int code, String msg) {
                // A failed confirmation posts one event and closes the screen.
                super.onFail(code, msg);
                EventBus.getDefault().post(new MessageEvent(201));
                finish();
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopped on destroy so no tick tries to update the label of a destroyed view.
        countDownTimer.cancel();
        countDownTimer = null;
    }
}
