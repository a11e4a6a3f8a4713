/*
 * Shows a contract PDF fetched from the location passed in the launching intent. For contract
 * types 2 and 3 it also lets the user sign, once a five-second countdown has enabled the sign
 * button. initView reads the intent extras into fields, and initData then picks the toolbar title,
 * starts the countdown and calls loadPdf, which opens the stream on a background thread and hands
 * it to the PDF view on the main thread. Signing posts to one of two endpoints chosen by the same
 * type, tagged with this activity so a back press cancels it. onDestroy drops the view reference
 * and stops the countdown.
 */
package com.my.freight.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.github.barteksc.pdfviewer.PDFView;
import com.my.freight.R;

import com.my.freight.common.bean.DataMap;
import app.net.bean.QueryMsg;
import com.my.freight.common.http.callback.JsonCallback;
import app.ui.base.BaseActivity;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.TimeUnit;

public class PdfViewActivity extends BaseActivity {
    @BindView(R.id.pdf_view)
    public PDFView pdfView;
    @BindView(R.id.tv_sign)
    public TextView tvSign;
    @BindView(R.id.tv_line)
    public TextView tvline;
    /**
     * Countdown subscription, kept so the tick handler can stop itself at zero and onDestroy can
     * stop it early.
     */
    public Disposable disposable;
    /**
     * Screen mode from the "inputtype" extra: 2 and 3 show a signable contract, 4 a read-only one,
     * and 5 hides the toolbar; it is 0 when the extra is absent.
     */
    public int inputType;
    /**
     * Both ids come only from startPdfWithCarrier and are sent only when inputType is 3; otherwise
     * they read as 0.
     */
    public int carrierId;
    public int payeeCarrierId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdfview;
    }

    @Override
    public boolean isToolbarEnabled() {
        return false;
    }

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }


    @Override
    public void initData() {
        // inputType is assigned only in initView, so this switch sees the intent value only once
        // initView has run; values other than 2, 3 and 4 match no case and load nothing here.
        switch (inputType) {
            case 2:
            case 3:
                toolbar.setVisibility(View.VISIBLE);
                if (inputType == 2) {
                    toolbar.setTitle("承运人合同");
                } else {
                    toolbar.setTitle("代收人合同");
                }
                // The button starts visible but dimmed and disabled; startCountdown makes it
                // usable after five seconds.
                tvSign.setVisibility(View.VISIBLE);
                tvSign.setAlpha(0.4f);
                tvSign.setEnabled(false);
                startCountdown();
                loadPdf(getIntent().getStringExtra("localPath"));
                break;
            case 4:
                toolbar.setVisibility(View.VISIBLE);
                setToolbarTitle("合同信息");
                loadPdf(getIntent().getStringExtra("localPath"));
                break;
        }
    }

    @Override
    public void initView() {
        inputType = getIntent().getIntExtra("inputtype", 0);
        payeeCarrierId = getIntent().getIntExtra("payeeCarrierId", 0);
        carrierId = getIntent().getIntExtra("carrierId", 0);
        // With the toolbar gone in mode 5, the status bar spacing is applied to tvline instead.
        if (inputType == 5) {
            toolbar.setVisibility(View.GONE);
            setupStatusBar(tvline);
        } else {
            setupStatusBar(toolbar);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // Clicks can only reach signContract once startCountdown has enabled the button.
        tvSign.setOnClickListener(v -> {
            signContract();
        });
    }

    public final void signContract() {
        com.lzy.okgo.model.HttpParams httpParams = new com.lzy.okgo.model.HttpParams();
        String URL = "";
        // Type 2 sends the PDF location itself as "url", while type 3 sends the two carrier ids,
        // each to its own endpoint.
        if (inputType == 2) {
            httpParams.put("url", getIntent().getStringExtra("localPath"));
            URL = "carrier/contract/carrierContract";
        }
        if (inputType == 3) {
            httpParams.put("payeeCarrierId", payeeCarrierId);
            httpParams.put("carrierId", carrierId);
            URL = "carrier/contract/carrierReceiverContract";
        }
        // The request is tagged with this activity so onKeyDown can cancel it through
        // cancelTag(this).
        com.lzy.okgo.request.PostRequest<QueryMsg<DataMap<String, Object>>> mRequest = com.lzy.okgo.OkGo
                .<QueryMsg<DataMap<String, Object>>>post("https://api.service.example/v1/app/" + URL).tag(this).params(httpParams);
        mRequest.execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(this, true) {
            @Override
            public void onFail(int code, String message) {
                super.onFail(code, message);
            }

            @Override
            public void onError(String message) {
                super.onError(message);
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<QueryMsg<DataMap<String, Object>>> response, String s) {
                response.body().getData();
                // On success the message s handed to the callback is shown and the screen closes,
                // returning to the caller.
                showToast(s);
                finish();
            }
        });
    }

    public final void startCountdown() {

        // interval(0, 1, SECONDS) emits 0 at once and then 1, 2, and so on each second; ticks are
        // observed on the main thread because they change the button.
        disposable = io.reactivex.Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Remaining seconds are 5 - aLong, so tick 0 shows 5s and tick 4 shows 1s.
                        tvSign.setText("签署合同(" + (5 - aLong) + "s)");
                        // At tick 5, about five seconds in, the text loses its counter, the button
                        // becomes usable and the subscription disposes itself so no more ticks
                        // arrive.
                        if (aLong == 5) {
                            tvSign.setEnabled(true);
                            tvSign.setAlpha(1f);
                            tvSign.setText("签署合同");
                            disposable.dispose();
                        }
                    }
                });
    }

    /**
     * The stream is opened off the main thread. The one-element array carries it from
     * doInBackground to onPostExecute, because a captured local must be effectively final. If
     * opening fails, ins[0] stays null and a message is shown instead of loading the view.
     */
    public final void loadPdf(String url) {
        InputStream[] ins = new InputStream[1];
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                try {
                    // A missing "localPath" extra gives a null url; new URL(null) then throws
                    // MalformedURLException, an IOException, so it ends in the same failure toast.
                    URL papath = new URL(url);
                    ins[0] = papath.openStream();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // the view is released in onDestroy; the download may finish after that
                if (pdfView == null) {
                    // No loader takes the stream in this case, so it is closed here.
                    closeQuietly(ins[0]);
                    return;
                }
                if (ins[0] == null) {
                    showToast("合同加载失败");
                    return;
                }
                // From here the loader owns the stream, and one of the two callbacks below closes
                // it when loading succeeds or fails.
                PDFView.Configurator configurator = pdfView.fromStream(ins[0]);
                configurator.enableSwipe(true);
                configurator.onLoad(nbPages -> closeQuietly(ins[0]));
                configurator.onError(t -> closeQuietly(ins[0]));
                configurator.load();
            }
        }.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePdfView();
        // The countdown may already have disposed itself at tick 5, so it is disposed again only
        // while still active.
        Disposable d = disposable;
        if (d != null && !d.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public boolean isEventBusEnabled() {
        return false;
    }


    /**
     * 返回拦截及监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Cancels any signContract request still in flight, since that request is tagged with
            // this activity, before closing the screen.
            com.lzy.okgo.OkGo.getInstance().cancelTag(this);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closes a stream and swallows IOException; null is ignored so callers can pass ins[0] without
     * checking it.
     */
    private static void closeQuietly(InputStream in) {
        if (in == null) {
            return;
        }
        try {
            in.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Only drops the reference; loadPdf's onPostExecute treats a null view as a closed screen.
     */
    public void releasePdfView() {
        if (pdfView != null) {
            pdfView = null;
        }
    }

    /**
     * Leaves out the carrier ids, so initView reads carrierId and payeeCarrierId as 0.
     */
    public static void startPdf(Activity mActivity, String pdfPath, int inputType) {
        Intent intent = new Intent(mActivity, PdfViewActivity.class);
        intent.putExtra("localPath", pdfPath);
        intent.putExtra("inputtype", inputType);
        mActivity.startActivity(intent);
    }

    /**
     * Same as startPdf, plus the two ids that signContract sends for type 3.
     */
    public static void startPdfWithCarrier(Activity mActivity, String pdfPath, int inputType, int payeeCarrierId, int carrierId) {
        Intent intent = new Intent(mActivity, PdfViewActivity.class);
        intent.putExtra("localPath", pdfPath);
        intent.putExtra("inputtype", inputType);
        intent.putExtra("payeeCarrierId", payeeCarrierId);
        intent.putExtra("carrierId", carrierId);
        mActivity.startActivity(intent);
    }
}
