/*
 * An expense row whose receipt field holds several pictures. CostInvoice is a comma-separated list
 * of paths; the first one is shown as a thumbnail, and a "+n" badge appears when there is more
 * than one. Viewing and editing the pictures goes through PictureDialog, whose change callback
 * rewrites CostInvoice, the thumbnail and the badge. The listener types are shared with
 * ExpenseAccountView. keepBean stays null until setCost runs, and photo taps do nothing before
 * then.
 */
package com.my.freight.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.freight.R;
import com.my.freight.common.util.ImageGlideUtil;
import com.my.freight.common.util.inputFilter.NumberInputFilter;
import com.my.freight.common.view.originView.MyEditText;

import com.my.freight.common.bean.DataMap;
import app.ui.dialog.PictureDialog;
import com.my.freight.common.util.ImageSelector;

public class ExpenseAccountView2 extends RelativeLayout implements View.OnClickListener {
    public ExpenseAccountView2(Context context) {
        this(context, null);
    }

    public TextView hintView;
    public MyEditText valueEdit;
    public TextView unitView;
    public ImageView photoImage;
    public DataMap<String, Object> keepBean;
    public Context context;
    /**
     * Shows and edits the invoice pictures. It is created with photoPicker, which may be null.
     */
    public PictureDialog invoiceHelper;
    public TextView photoCountView;

    public ExpenseAccountView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
        this.context = context;
    }

    public final void initView(Context context, AttributeSet attr) {
        LayoutInflater.from(context).inflate(R.layout.expense_account_layout2, this);
        hintView = findViewById(R.id.tv_cost_hint1);
        valueEdit = findViewById(R.id.et_case_value1);
        unitView = findViewById(R.id.tv_cost_unit1);
        photoCountView = findViewById(R.id.tv_photo_num);
        photoImage = findViewById(R.id.iv_img1);
        photoImage.setOnClickListener(this);
        // Only a context that is itself an Activity yields a picker; a wrapped Activity leaves
        // photoPicker null.
        if(getContext() instanceof  Activity){
            photoPicker = new ImageSelector((Activity) getContext());
        }
        invoiceHelper = new PictureDialog(getContext(), photoPicker);
        TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.ExpenseView);
        String hint = typedArray.getString(1);
        if (!TextUtils.isEmpty(hint)) {
            hintView.setText(hint);
            // For example, the hint "Fuel" gives the dialog the hint "Fuel票据墙".
            invoiceHelper.setContractHint(hint + "票据墙");
        }
        setIsInput(typedArray.getBoolean(0,true));
        valueEdit.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(20),
                new NumberInputFilter(getContext(), 999999999.0, false)
        });
        valueEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Same rules as the single-photo row: unparsable text reports 0, empty text stores 0,
            // and any other text is stored as a String.
            public void afterTextChanged(Editable editable) {
                if(textChangedListener != null){
                    Double value = 0d;
                    try{
                        value = Double.valueOf(editable.toString());
                    }catch (Exception ex){
                    }
                    textChangedListener.onValueChanged(ExpenseAccountView2.this, editable, value);
                }

                if(keepBean == null) return;
                if (editable.toString().isEmpty()) {
                    keepBean.put("CostAmount", 0);
                } else {
                    keepBean.put("CostAmount", editable.toString());
                }

            }
        });
        invoiceHelper.setListener(new PictureDialog.PictureSelectListener() {
            @Override
            public void onPicturesChanged(String path) {
                // "a.jpg,b.jpg,c.jpg" gives a count of 3, loads a.jpg and shows "+3". An empty
                // path splits to one empty item, so the badge hides. A path of only commas splits
                // to zero items, so nothing is loaded.
                String[] imgList = path.split(",");
                int count = imgList.length;
                if(keepBean != null){
                    keepBean.put("CostInvoice", path);
                }
                if (imgList != null && imgList.length > 0){
                    ImageGlideUtil.instance(ExpenseAccountView2.this.context).loadCamera(imgList[0], photoImage);
                }
                if(count > 1){
                    photoCountView.setVisibility(View.VISIBLE);
                    photoCountView.setText("+" + count);
                }else {
                    photoCountView.setVisibility(GONE);
                }
            }
        });
        typedArray.recycle();
    }

    public void removeInvoice(String url) {
        // Forwards the url to the picture dialog's uploadImage.
        invoiceHelper.uploadImage(url);
    }

    public TextView getTitle(){
        return hintView;
    }
    public ImageView getImageView(){
        return photoImage;
    }

    public DataMap<String, Object> getKeepBean() {
        return keepBean == null ? new DataMap<String, Object>() : keepBean;
    }

    @Override
    public void onClick(View v) {
       if(v.getId() == R.id.iv_img1){//click photo
            // Before setCost, a tap does nothing. After it, the dialog opens with the current
            // CostInvoice list and the callback listener receives this view's id.
            if(keepBean == null) return;
            invoiceHelper.showPictures(keepBean.getAllString("CostInvoice"));
            if (callBackListener != null){
                callBackListener.onCallBack(getId());
            }
        }
    }

    public void setTextChangedListener(ExpenseAccountView.TextChangedListener listener){
        textChangedListener = listener;
    }

    /**
     * Rebuilds keepBean the same way as the single-photo row. A null, empty or "0" invoice leaves
     * CostInvoice unset, and a zero amount leaves the field empty.
     */
    public void setCost(String carINV, String costName,double costAmount,boolean isEnable){
        keepBean = new DataMap<String, Object>();
        if(!(carINV == null || carINV.isEmpty()) && !carINV.equals("0"))
            keepBean.put("CostInvoice", carINV);
        keepBean.put("CostName", costName);
        keepBean.put("CostAmount", costAmount);
        setInvoice(keepBean.getAllString("CostInvoice"), isEnable);
        hintView.setText(keepBean.getAllString("CostName"));
        if(costAmount != 0){
            valueEdit.setText(keepBean.getDoubleDecimalString("CostAmount"));
        }else {
            valueEdit.setText("");
        }
       // The badge count comes from carINV itself: null gives 0, "a,b" gives 2 and shows "+2", and
       // "0" gives 1, which hides the badge.
       int count = carINV == null ? 0 : carINV.split(",").length ;
        if(count > 1){
            photoCountView.setVisibility(View.VISIBLE);
            photoCountView.setText("+" + count);
        }else{
            photoCountView.setVisibility(GONE);
        }
    }

    public ImageSelector photoPicker;

    public void setInvoice(String photoPath, boolean isEnable) {
        // The thumbnail uses only the first entry, while PictureDialog receives the whole list
        // along with the enable flag.
        String[] localString = photoPath.split(",");
        if(keepBean != null){
            keepBean.put("CostInvoice", photoPath);
        }
        ImageGlideUtil.instance(context).loadPhotoAdd(localString[0], photoImage);
        invoiceHelper.setImages(photoPath,isEnable);

    }



    /**
     * Controls only whether the amount field can take focus; the photo stays tappable either way.
     */
    public void setIsInput(boolean isInput){
        if(isInput){
            valueEdit.setFocusable(true);
            valueEdit.setFocusableInTouchMode(true);
        }else{
            valueEdit.setFocusable(false);
            valueEdit.setFocusableInTouchMode(false);
        }
    }

    public void setOnCallBackListener(ExpenseAccountView.CallBackListener listener) {
        callBackListener = listener;
    }

    public ExpenseAccountView.TextChangedListener textChangedListener;
    public ExpenseAccountView.CallBackListener callBackListener;

}
