/*
 * Shows the logged-in user's bank cards in a paged pull-to-refresh list, and lets the user add a
 * card, open an account for one, or remove one. initView builds the adapter over the shared
 * bankCards list and the delete confirmation dialog. initListener sends both refresh and load-more
 * to requestBankCards, and routes card actions either to that dialog or to BankCardAddActivity. A
 * successful unbind, or a MessageEvent of type 201, calls autoRefresh, which reloads through the
 * same request path. initListener uses bankCardAdapter, so initView must run first or that call
 * fails on null.
 */
package com.my.freight.fragment.driver;

import android.app.Dialog;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.my.freight.R;
import com.my.freight.activity.BankCardAddActivity;
import com.my.freight.adapter.BankCardAdapter;
import com.my.freight.common.util.Constant;
import com.my.freight.common.view.MySmartRefreshLayout;

import app.ui.base.BaseFragment;
import com.my.freight.listener.DataLoadListener;
import com.my.freight.common.bean.DataMap;
import com.my.freight.common.bean.event.MessageEvent;
import com.my.freight.common.http.callback.JsonCallback;
import com.my.freight.common.widget.dialog.ConfirmDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.net.bean.QueryMsg;
import app.net.bean.RowListMsg;
import app.net.crypto.GsonUtils;
import app.util.ListLoader;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 银行卡列表
 */
public class BandBankFragment extends BaseFragment implements DataLoadListener {

    @BindView(R.id.rlv_bank_card)
    public RecyclerView mRecyclerView;
    @BindView(R.id.srf)
    public MySmartRefreshLayout mRefreshLayout;
    /**
     * One list is shared by the adapter and the refresh layout, and the response handler is given
     * it to fill. The click handlers read its size and its first row to decide which actions are
     * allowed.
     */
    public List<DataMap<String, Object>> bankCards = new ArrayList<>();
    public BankCardAdapter bankCardAdapter;
    /**
     * Built once in initView. onSlideClick stores the chosen row on it with setData before show,
     * and the confirm listener reads that row back.
     */
    public ConfirmDialog deleteDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bind_bank;
    }

    /**
     * Runs on the main thread because it touches the refresh layout. Only type 201 is handled, and
     * every other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        switch (event.getType()) {
            case 201:
                mRefreshLayout.autoRefresh();
                break;
        }
    }

    /*获取当前登录人的银行卡*/
    public final void requestBankCards(int start) {
        // Posts a paged search in which start is the offset (0 on the first load, otherwise the
        // value the refresh layout supplies) and length is the layout's page size.
        HttpParams params = new HttpParams();
        params.put("start", start);
        params.put("length", mRefreshLayout.getPageNum());
        // The stored ID number is sent as code only when it is longer than 10 characters.
        // Otherwise the literal "0" is sent, so an empty ID yields code "0".
        if (Constant.mPreManager.getIdNumber().length() > 10) {
            params.put("code", Constant.mPreManager.getIdNumber());
        } else {
            params.put("code", "0");
        }
        params.put("formId", 1080331);
        OkGo.<RowListMsg<List<DataMap<String, Object>>>>post("https://api.logistics.example/v1/app/model/doSearchByForm")
                .params(params)
                .execute(new JsonCallback<RowListMsg<List<DataMap<String, Object>>>>(getActivity(), true) {
                    // Errors and failures only stop the refresh and restore the status view, so
                    // bankCards keeps whatever it held before.
                    @Override
                    public void onError(String msg) {
                        mRefreshLayout.finishRefresh();
                        statusManager.restore();
                    }

                    @Override
                    public void onFail(int responseCode, String responseMsg) {
                        mRefreshLayout.finishRefresh();
                        statusManager.restore();
                    }

                    @Override
                    public void onSuccess(Response<RowListMsg<List<DataMap<String, Object>>>> response, String msg) {
                        // On success the response, the refresh layout and bankCards go to
                        // ListLoader with null as the fourth argument. Unlike the error paths,
                        // this handler does not finish the refresh itself.
                        new ListLoader<>().handleResponse(getActivity(), response, mRefreshLayout, null, bankCards);
                    }
                });
    }


    @Override
    public void initData() {
        // The first load starts at offset 0.
        requestBankCards(0);
    }

    @Override
    public void initView() {
        showStatusView(FragmentStatusType.NORMAL_STATUS, mRecyclerView);
        cn.we.swipe.helper.WeSwipe.attach(mRecyclerView).setType(2);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        bankCardAdapter = new BankCardAdapter(getContext(), bankCards);
        mRecyclerView.setAdapter(bankCardAdapter);
        // The refresh layout gets the same list and adapter that the RecyclerView shows, so its
        // paging works on the displayed data.
        mRefreshLayout.bindData(bankCards, bankCardAdapter);
        deleteDialog = new ConfirmDialog(getActivity());
        deleteDialog.setPositiveText("确定");
        deleteDialog.setTitle("删除银行卡");
        deleteDialog.setMessage("是否确认删除银行卡？");
        deleteDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(Dialog dialog, boolean confirm) {
                // The dialog data is the whole row and the card details sit under its "Bankcard"
                // map. That inner map is what unbindCard receives. Status 30 or 40 is checked
                // again here, so a confirm on a card with any other status sends nothing.
                DataMap<String, Object> data = (DataMap<String, Object>) deleteDialog.getData();
                DataMap<String, Object> bankCard = data.getMap("Bankcard");
                if (confirm) {
                    if (bankCard.getInteger("cardStatus") == 30 || bankCard.getInteger("cardStatus") == 40) {
                        unbindCard(bankCard);
                    }
                }
            }
        });

    }

    @Override
    public void initListener() {
        super.initListener();
        // Refresh and load-more both call requestBankCards with the offset the layout computes, so
        // one request method serves both.
        mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout, int start) {
                requestBankCards(start);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout, int start) {
                requestBankCards(start);
            }
        });
        bankCardAdapter.setOnDelClickListener(new BankCardAdapter.BankCardActionListener() {
            @Override
            public void onAddClick() {
                // With no cards, the account status decides: status 0 opens the add screen with an
                // empty payload and mode 3, and status 30 opens it plainly. A null account or any
                // other status does nothing. With cards present, adding is allowed only if the
                // first card's status is 30; any other status shows a toast.
                if (bankCards.size() == 0 && Constant.mPreManager.getVaccount() != null && Constant.mPreManager.getVaccount().getInteger("status") == 0) {
                    BankCardAddActivity.start(getActivity(), "", 3);
                } else if (bankCards.size() == 0 && Constant.mPreManager.getVaccount() != null && Constant.mPreManager.getVaccount().getInteger("status") == 30) {
                    BankCardAddActivity.start(getActivity());
                } else {
                    if (bankCards != null && bankCards.size() > 0) {
                        DataMap<String, Object> dataDto = bankCards.get(0);
                        if (dataDto.getMap("Bankcard").getInteger("cardStatus") != 30) {
                            showToast("开户还未成功，请勿重复添加");
                        } else {
                            BankCardAddActivity.start(getActivity());
                        }
                    }
                }
            }


            @Override
            public void onSlideClick(DataMap<String, Object> bankCard) {
                // At least two cards are needed to delete one, so with a single card the toast is
                // shown. A card with status 30 or 40 opens the confirm dialog, status 15 shows a
                // toast, and any other status does nothing.
                if (bankCards.size() > 1) {
                    DataMap<String, Object> data = bankCard.getMap("Bankcard");
                    if (data.getInteger("cardStatus") == 30 || data.getInteger("cardStatus") == 40) {
                        deleteDialog.setData(bankCard);
                        deleteDialog.show();
                    } else if (data.getInteger("cardStatus") == 15) {
                        showToast("审核中不允许删除");
                    }
                } else {
                    showToast("仅剩一张银行卡，不允许删除");
                }
            }

            @Override
            public void onOpenAccountClick(DataMap<String, Object> bankCard) {
                // Account status 0 or 40 opens the add screen with the serialized row and mode 3.
                // Every other status passes only the serialized row.
                int status = bankCard.getMap("CarrierAccount").getInteger("accountStatus");
                if (status == 0 || status == 40) {
                    BankCardAddActivity.start(getActivity(), GsonUtils.toJson(bankCard), 3);
                } else {
                    BankCardAddActivity.start(getActivity(), GsonUtils.toJson(bankCard));// 添加银行卡
                }
            }

            @Override
            public void onCardBankClick(DataMap<String, Object> bankCard) {
            }
        });
    }

    /**
     * Required by DataLoadListener and left empty.
     */
    @Override
    public void onDataLoaded(DataMap<String, Object> item, boolean selected, boolean multiSelect) {

    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    /**
     * bindingTxSn and bankAccountNumber are read from the inner "Bankcard" map that the dialog
     * passes. Error and failure fall through to JsonCallback's own handling. Success shows the
     * server message and auto-refreshes so the removed card drops out of the list.
     */
    public void unbindCard(DataMap<String, Object> bankCard) {
        HttpParams params = new HttpParams();
        params.put("bindingTxSn", bankCard.getString("bindingTxSn"));
        params.put("bankAccountNumber", bankCard.getString("bankAccountNumber"));
        params.put("formId", 1080331);
        OkGo.<QueryMsg<Object>>post("https://api.logistics.example/v1/app/act/unbind")
                .params(params)
                .execute(new JsonCallback<QueryMsg<Object>>(getActivity(), true) {
                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                    }

                    @Override
                    public void onFail(int responseCode, String responseMsg) {
                        super.onFail(responseCode, responseMsg);
                    }

                    @Override
                    public void onSuccess(Response<QueryMsg<Object>> response, String msg) {
                        showToast(msg);
                        mRefreshLayout.autoRefresh();
                    }
                });
    }
}
