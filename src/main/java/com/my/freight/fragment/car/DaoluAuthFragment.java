/*
 * Handles the road transport permit step for a vehicle. When an image is picked from the gallery
 * or camera, it is compressed and uploaded for recognition, and the returned data is kept and
 * shown in the photo view. On submit, the image URL and the two typed numbers are written into the
 * shared vehicle data map, which is passed to the next-step listener with step 3. The map may
 * already be set when initData runs, or it may arrive through onDataLoaded, and showAuthData fills
 * the form from it. transportImageData decides whether submit can go ahead: a successful upload or
 * echoed data sets it, and a failed upload clears it.
 */
package com.my.freight.fragment.car;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.freight.R;
import com.my.freight.common.util.Constant;
import com.my.freight.common.util.PickImage;
import com.my.freight.common.util.TimeUtil;
import com.my.freight.common.util.ViewUtil;
import com.my.freight.common.view.tableview.TitleRowEditText;
import com.my.freight.view.PhotoAuthView;

import com.my.freight.common.bean.DataMap;
import app.net.bean.QueryMsg;
import com.my.freight.common.http.callback.JsonCallback;
import app.ui.base.BaseFragment;
import com.my.freight.listener.DataLoadListener;
import com.my.freight.listener.NextListener;
import com.my.freight.common.util.ImageSelector;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;

public class DaoluAuthFragment extends BaseFragment implements View.OnClickListener, DataLoadListener
{
    @BindView(R.id.pv_transport_front)
    public PhotoAuthView pvTransportFront;
    @BindView(R.id.tv_car_transport_no)
    public TitleRowEditText tvCarTransportNo;
    @BindView(R.id.tv_car_transport_run)
    public TitleRowEditText tvCarTransportRun;
    @BindView(R.id.tv_sure)
    public TextView tvSure;
    /**
     * The id of the photo view that last reported a tap through its callback. An upload starts
     * only when this is the transport permit view.
     */
    public int currentViewId;
    /**
     * The vehicle data map shared with the other steps. submitAuth writes into this same object
     * and hands it on.
     */
    public DataMap<String, Object> authData;
    // 下一步
    public NextListener nextListener;
    /**
     * Holds at least a "url" entry for the permit image. Null means no image has been uploaded or
     * echoed yet.
     */
    public DataMap<String, Object> transportImageData;

    /**
     * 选中的是运输许可证图片时上传识别
     *
     * @param path String
     */
    public final void recognizeTransportImage(String path)
    {
        // An image picked after tapping any other view is ignored, and nothing is uploaded. 19 is
        // the upload type for the transport document, the same value that restoreImageData and
        // clearImage handle.
        if(currentViewId == R.id.pv_transport_front)
        {
            uploadOcrImage(path, 19);
        }
    }

    @Override
    public void initView()
    {

    }

    @Override
    public void initData()
    {
        // The form is filled only if the map was already set before the view was ready. Otherwise
        // onDataLoaded fills it later.
        if(authData != null)
        {
            showAuthData(authData, true);
        }
    }

    @Override
    public void initListener()
    {
        super.initListener();

        pvTransportFront.setOnCallBackListener(new PhotoAuthView.PhotoAuthCallBackListener()
        {
            @Override
            public void onCallBack(int viewId)
            {
                // The tapped view's id is recorded because onActivityResult receives no view and
                // reads this id instead.
                currentViewId = viewId;
            }
        });
    }

    /**
     * 点擊提交
     */
    public final void submitAuth()
    {
        // The checks run in order: image, permit number, then license number, and the first
        // failure stops the submission. Only the image check shows a toast here; the two text
        // checks just return.
        if(transportImageData == null)
        {
            showToast("请认证运输许可证");
            return;
        }
        if(ViewUtil.isNull(tvCarTransportNo.getValueView()))
        {
            return;
        }
        if(ViewUtil.isNull(tvCarTransportRun.getValueView()))
        {
            return;
        }

        // The update user id, user name and current time are stamped only when truckId is
        // non-zero.
        if(authData.getInteger("truckId") != 0)
        {
            authData.put("updateUserId", Constant.mPreManager.getUserId());
            authData.put("updateUserName", Constant.mPreManager.getUserName());
            authData.put("updateTime", TimeUtil.getNowStr());
        }


        // Both numbers are read from the inner value views of the row widgets.
        authData.put("transportCode", ViewUtil.getViewString(tvCarTransportNo.getValueView()));
        authData.put("transportLicenseCode", ViewUtil.getViewString(tvCarTransportRun.getValueView()));
        // Even when the image came from echoed data, its stored "url" is written back under
        // transportLicenseImage.
        if(transportImageData != null)
        {
            authData.put("transportLicenseImage", transportImageData.getAllString("url"));
        }

        if(nextListener != null)
        {
            // 3 is the step number passed along with the map. If no listener has been set, nothing
            // is sent onward.
            nextListener.onNext(authData, 3);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Picks are handled only when they succeed and while this fragment is visible, so only the
        // visible step uploads the image.
        if(resultCode == Activity.RESULT_OK && isVisibleToUser())
        {
            switch(requestCode)
            {
                // 从相册选取
                case 100:
                    // For a gallery result, the content Uri is turned into a file path before the
                    // upload.
                    Uri uri = data.getData();
                    recognizeTransportImage(ImageSelector.getImagePath(getActivity(), uri));
                    break;
                // 拍照
                case 1000:
                    // For a camera result, the photo was written to ImageSelector.cameraImagePath,
                    // which is read back here as a file path.
                    String path = Uri.fromFile(new File(ImageSelector.cameraImagePath)).getPath();
                    recognizeTransportImage(path);
                    break;
            }
        }
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_auth_daolu;
    }

    @Override
    @OnClick(R.id.tv_sure)
    public void onClick(View view)
    {
        switch(view.getId())
        {
            case R.id.tv_sure:
                submitAuth();
                break;
        }
    }

    @Override
    public void onDataLoaded(DataMap<String, Object> data, boolean isRefresh, boolean isClearData)
    {
        // The map is stored even when the form is not refilled, so a later submit writes into the
        // newest data.
        this.authData = data;
        if(isClearData)
        {
            showAuthData(data, isRefresh);
        }
    }

    @Override
    public boolean isEventBusEnabled()
    {
        return false;
    }

    /**
     * 下一步
     *
     * @param nextListener
     */
    public void setOnButNextListener(NextListener nextListener)
    {
        this.nextListener = nextListener;
    }

    // 回显运输许可证信息
    public void showAuthData(DataMap<String, Object> datas, boolean scroll)
    {
        // When scroll is false the form is left untouched. Otherwise the echoed URL becomes
        // transportImageData, so a saved image passes the submit check without a new upload.
        if(!scroll)
        {
            return;
        }
        if(datas != null)
        {
            transportImageData = new DataMap<>();

            transportImageData.put("url", datas.getAllString("transportLicenseImage"));
            pvTransportFront.setImagePath(transportImageData.getAllString("url"));
            tvCarTransportNo.setValue(datas.getAllString("transportCode"));
            tvCarTransportRun.setValue(datas.getAllString("transportLicenseCode"));
        }
    }

    /**
     * 保存上传后的图片数据并回显
     *
     * @param type int
     */
    public final void restoreImageData(int type, DataMap<String, Object> data)
    {
        // On success, the server's data replaces the held image data and its "url" is shown. Types
        // other than 19 are ignored.
        switch(type)
        {
            // 运输文件
            case 19:
                transportImageData = data;
                pvTransportFront.setImagePath(data.getAllString("url"));
                break;
        }
    }

    public final void clearImage(int type)
    {
        // Clearing means the user must upload again before submit gets past its first check.
        switch(type)
        {
            case 19:
                transportImageData = null;
                break;
        }
    }

    /**
     * Upload ocr image
     *
     * @param path String
     * @param type int
     */
    public void uploadOcrImage(String path, final int type)
    {
        // The compressed image is sent as the "file" parameter together with the upload type, and
        // the callback passes that type to restoreImageData or clearImage.
        HttpParams params = new HttpParams();
        params.put("type", type);
        params.put("file", PickImage.compressImage(path, 500));

        ((PostRequest) OkGo.post("https://api.freight.example/v1/file/uploadOCR")
                .params(params))
                .execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(getActivity(), true)
                {
                    @Override
                    public void onError(String msg)
                    {
                        super.onError(msg);
                        DaoluAuthFragment.this.showToast(msg);

                        // Both failure paths show the message and clear the held image data, so a
                        // failed recognition cannot leave an earlier image counting as valid.
                        clearImage(type);
                    }

                    @Override
                    public void onFail(int code, String msg)
                    {
                        super.onFail(code, msg);
                        DaoluAuthFragment.this.showToast(msg);

                        clearImage(type);
                    }

                    @Override
                    public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String s)
                    {
                        // The data map from the response body goes straight to restoreImageData,
                        // which stores it and shows its "url".
                        DataMap<String, Object> data = response.body().getData();
                        restoreImageData(type, data);
                    }
                });
    }
}
