/*
 * A row for one expense: a label, a numeric amount field, a unit label, and one receipt photo with
 * a delete button. setCost fills keepBean with CostName, CostAmount and CostInvoice and displays
 * them. After that, typing updates CostAmount; setInvoice or a successful upload updates
 * CostInvoice; and the delete button clears it. Tapping an empty photo opens the image picker and
 * notifies the callback listener, while tapping a set photo opens a full-screen viewer dialog that
 * is built on first use. Until setCost runs, keepBean is null and edits are only reported, not
 * stored.
 */
package com.my.freight.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.my.freight.R;
import com.my.freight.common.util.ImageGlideUtil;
import com.my.freight.common.util.PickImage;
import com.my.freight.common.util.ToastUtils;
import com.my.freight.common.util.inputFilter.NumberInputFilter;
import com.my.freight.common.view.originView.MyEditText;

import com.my.freight.common.bean.DataMap;
import com.my.freight.common.http.callback.JsonCallback;
import app.net.bean.QueryMsg;
import com.my.freight.common.util.ImageSelector;

public class ExpenseAccountView extends RelativeLayout implements View.OnClickListener{
    public ExpenseAccountView(Context context) {
        super(context);
        initView(context, null);
        // Assigned after initView, which uses its parameter rather than this field.
        this.context = context;
    }
    public TextView hintView;
    public MyEditText valueEdit;
    public TextView unitView;
    public ImageView photoImage;
    public ImageView deleteButton;
    /**
     * Current photo path or URL. Empty means no photo, and this decides whether a tap picks a
     * photo or views it.
     */
    public String localPath = "";
    public ImageSelector photoPicker;
    /**
     * Holds CostName, CostAmount and CostInvoice. It is null until setCost runs.
     */
    public DataMap<String, Object> keepBean;
    public Context context;
    public RelativeLayout photoLayout;

    public ExpenseAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
        this.context = context;
    }


    public final void initView(Context context, AttributeSet attr) {
        // photoPicker stays null unless an Activity is found in the context chain.
        Context base = context;
        // Unwraps ContextWrapper layers until an Activity is found, so a view inflated with a
        // wrapper around an Activity still gets a picker.
        while (!(base instanceof Activity) && base instanceof ContextWrapper) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        if(base instanceof Activity){
            photoPicker = new ImageSelector((Activity)base );
        }
        // Inflates into this layout, so the findViewById calls below search the inflated children.
        LayoutInflater.from(context).inflate(R.layout.expense_account_layout, this);
        hintView = findViewById(R.id.tv_cost_hint1);
        valueEdit = findViewById(R.id.et_case_value1);
        unitView = findViewById(R.id.tv_cost_unit1);
        photoImage = findViewById(R.id.iv_img1);
        deleteButton = findViewById(R.id.iv_del1);
        photoLayout = findViewById(R.id.rl_photo1_layout);
        photoImage.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.ExpenseView);
        // Styleable indices used here: 1 is the hint, 2 is the unit, and 0 is the input flag,
        // which defaults to true.
        String hint = typedArray.getString(1);
        if (!TextUtils.isEmpty(hint)) {
            hintView.setText(hint);
        }
        String unit = typedArray.getString(2);
        if (!TextUtils.isEmpty(unit)) {
            unitView.setText(unit);
        }
        // Runs while localPath is still empty, so the delete button starts hidden in either mode.
        setIsInput(typedArray.getBoolean(0,true));
        // Caps the text at 20 characters and the value at 999999999.0.
        valueEdit.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(20),
                new NumberInputFilter(getContext(), 999999999.0, false)
        });
        valueEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            public void afterTextChanged(Editable editable) {
                if(textChangedListener != null){
                    // Text that is not a number, such as an empty string, "." or "-", reports 0.
                    Double value = 0d;
                    try{
                        value = Double.valueOf(editable.toString());
                    }catch (Exception ex){
                    }
                    textChangedListener.onValueChanged(ExpenseAccountView.this, editable, value);
                }

                // Without keepBean, the amount goes only to the listener and is not stored.
                if(keepBean == null) return;
                if (editable.toString().isEmpty()) {
                    // Empty text stores the integer 0; anything else is stored as the raw String.
                    // CostAmount can therefore hold an Integer, a String, or the double set by
                    // setCost.
                    keepBean.put("CostAmount", 0);
                } else {
                    keepBean.put("CostAmount", editable.toString());
                }

            }
        });
        typedArray.recycle();
    }

    /**
     * Compresses and watermarks the file with PickImage, passing 200, then posts it with type 100.
     * On success, the returned url becomes the invoice through setInvoice.
     */
    public void uploadImage(String fileUrl) {
        com.lzy.okgo.model.HttpParams params = new com.lzy.okgo.model.HttpParams();
        params.put("file", PickImage.compressAndWatermark(getContext(), fileUrl, 200));
        params.put("type", 100);
        com.lzy.okgo.request.PostRequest postRequest = (com.lzy.okgo.request.PostRequest) com.lzy.okgo.OkGo.post("https://upload-host.example/v1/file/upload").params(params);
        postRequest.execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(getContext(),true) {
            @Override
            public void onError(String errorString) {
                super.onError(errorString);
            }

            @Override
            public void onFail(int errCode, String errorMsg) {
                super.onFail(errCode, errorMsg);
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<QueryMsg<DataMap<String, Object>>> response, String errorMsg) {
                // A success response with no data shows a toast asking the user to retry. Errors
                // and failures are left to JsonCallback's own handling.
                DataMap<String, Object> dataMap = response.body().getData();
                if (dataMap != null) {
                    setInvoice(dataMap.getAllString("url"));
                } else {
                    ToastUtils.showToast(getContext(), "图片上传失败，请重试");
                }
            }
        });
    }

    public MyEditText getEditView(){
        return valueEdit;
    }

    public TextView getTitle(){
        return hintView;
    }
    public ImageView getImageView(){
        return photoImage;
    }

    public DataMap<String, Object> getKeepBean() {
        // Before setCost, a fresh empty map is returned each time, so callers never get null, but
        // changes to that map are not kept.
        return keepBean == null ? new DataMap<String, Object>() : keepBean;
    }


    public void setTextChangedListener(TextChangedListener listener){
        textChangedListener = listener;
    }

    /**
     * Replaces keepBean. A null, empty or "0" invoice leaves CostInvoice unset; for example,
     * setCost("0", "Fuel", 120.5) stores no invoice and sets the label to Fuel.
     */
    public void setCost(String carINV, String costName,double costAmount){
        keepBean = new DataMap<String, Object>();
        if(!(carINV == null || carINV.isEmpty()) && !carINV.equals("0"))
            keepBean.put("CostInvoice", carINV);
        keepBean.put("CostName", costName);
        keepBean.put("CostAmount", costAmount);
        setInvoice(keepBean.getAllString("CostInvoice"));
        hintView.setText(keepBean.getAllString("CostName"));
        // A zero amount leaves the field empty. setText fires the watcher, which writes CostAmount
        // again: 0 for empty text, otherwise the formatted string.
        if(costAmount != 0){
            valueEdit.setText(keepBean.getDoubleDecimalString("CostAmount"));
        }else {
            valueEdit.setText("");
        }
    }


    /**
     * Updates localPath and CostInvoice together and loads the image. The delete button is shown
     * exactly when the path is non-empty, regardless of input mode.
     */
    public void setInvoice(String photoPath) {
        this.localPath = photoPath;
        if(keepBean != null){
            keepBean.put("CostInvoice", photoPath);
        }
        ImageGlideUtil.instance(context).loadPhotoAdd(photoPath, photoImage);
        if (this.localPath == null || this.localPath.isEmpty()) {
            deleteButton.setVisibility(View.GONE);
        } else {
            deleteButton.setVisibility(View.VISIBLE);
        }
    }

    public String getLocalPath() {
        return this.localPath;
    }

    /**
     * When false, the field cannot take focus and the delete button is hidden. When true, the
     * delete button follows localPath.
     */
    public void setIsInput(boolean isInput){
        if(isInput){
            deleteButton.setVisibility(TextUtils.isEmpty(localPath) ? View.GONE : View.VISIBLE);
            valueEdit.setFocusable(true);
            valueEdit.setFocusableInTouchMode(true);
        }else{
            deleteButton.setVisibility(View.GONE);
            valueEdit.setFocusable(false);
            valueEdit.setFocusableInTouchMode(false);
        }
    }

    public Dialog viewerDialog;
    public PhotoView photoViewer;
    public void showPhotoViewer(Drawable image){
        // The dialog is built once, sized to the screen, placed at the right with its animation,
        // and reused on later calls.
        if(viewerDialog == null){
            viewerDialog = new Dialog(getContext(), R.style.Dialog_Fullscreen);
            View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_photo_viewer, null);
            photoViewer = dialogView.findViewById(R.id.photo_show);
            ImageView closeButton = dialogView.findViewById(R.id.iv_back_photoviewer);
            closeButton.setOnClickListener(this);
            dialogView.setLayoutParams(new ViewGroup.LayoutParams(getContext().getResources().getDisplayMetrics().widthPixels, getContext().getResources().getDisplayMetrics().heightPixels));
            viewerDialog.setContentView(dialogView);
            viewerDialog.getWindow().setGravity(Gravity.RIGHT);
            viewerDialog.getWindow().setWindowAnimations(R.style.rightDialog_Animation);
        }
        // A stored path is loaded into the viewer in preference to the passed drawable.
        if(!localPath.isEmpty()){
            ImageGlideUtil.instance(getContext()).loadCamera(localPath, photoViewer);
        }else{
            photoViewer.setImageDrawable(image);
        }
        viewerDialog.show();
    }

    @Override
    public void onClick(View v) {
        // The viewer's close button shares this click handler.
        if(v.getId() == R.id.iv_back_photoviewer){//返回上一页面
            viewerDialog.dismiss();
        }else if(v.getId() == R.id.iv_img1){//click photo
            if(!localPath.isEmpty()){
                showPhotoViewer(photoImage.getDrawable());
            }else{
                // Opens the picker with the empty path, then sends this view's id to the callback
                // listener.
                photoPicker.selectImage(localPath);
                if (callBackListener != null){
                    callBackListener.onCallBack(getId());
                }
            }
        }else if(v.getId() == R.id.iv_del1){
            // The view is reset and keepBean's CostInvoice entry is cleared.
            deleteButton.setVisibility(INVISIBLE);
            // Clearing localPath makes the next photo tap open the picker again instead of the
            // viewer.
            localPath = "";
            if(keepBean != null){
                keepBean.put("CostInvoice", "");
            }
            photoImage.setImageResource(R.mipmap.icon_add_imgs2);
        }
    }

    public void setOnCallBackListener(CallBackListener listener) {
        callBackListener = listener;
    }

    public TextChangedListener textChangedListener;
    public CallBackListener callBackListener;

    /**
     * Receives this view, the edited text, and the parsed value, which is 0 when the text is not a
     * number.
     */
    public interface TextChangedListener{
        void onValueChanged(View view, Editable editable, Double value);
    }

    public interface CallBackListener{
        void onCallBack(int viewId);
    }

}
