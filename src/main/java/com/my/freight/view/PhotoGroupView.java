/*
 * Shows one picture slot from view_photo_group with a centre hint and a bottom hint, letting the
 * user pick an image or preview the current one. Tapping the picture previews it when localPath is
 * non-empty and picks otherwise, while tapping the bottom hint always picks. The preview dialog is
 * built on the first showPreview call and reused, with its back button routed into onClick.
 */
package com.my.freight.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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

import com.my.freight.common.util.ImageSelector;

/**
 * @名称 PhotoGroupView
 * @用途 图片选择组件
 */
public class PhotoGroupView extends RelativeLayout implements View.OnClickListener {

    public ImageView backImage;
    public TextView centerHint;
    public TextView bottomHint;
    public RelativeLayout pictureContainer;
    /**
     * Created in init only when the context is an Activity; setPhotoType checks it for null.
     */
    public ImageSelector photoPicker;//相册选择器


    public Dialog viewerDialog;
    public PhotoView viewerPhoto;

    /**
     * Empty means no image; the isEmpty tests in onClick and showPreview need it to stay non-null.
     */
    public String localPath="";
    public int photoType = 0;

    /**
     * Inflates nothing; only the attribute constructor calls init.
     */
    public PhotoGroupView(Context context) {
        super(context);
    }

    public PhotoGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        if (context instanceof Activity){
            photoPicker = new ImageSelector((Activity) context);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.view_photo_group, this);
        centerHint = view.findViewById(R.id.tv_center_hint);
        bottomHint = view.findViewById(R.id.tv_bottom_hint);
        backImage = view.findViewById(R.id.img_idcard_back);
        pictureContainer = view.findViewById(R.id.cv_showpicture);
        backImage.setOnClickListener(this);
        bottomHint.setOnClickListener(this);

        // Reads the PhotoGroupView styleable by position: 0 is the default image resource and 2
        // the centre hint, which is hidden when missing or empty.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PhotoGroupView);
        int autoLoad = ta.getResourceId(0, 0);//默认图片资源
        if (autoLoad!= 0) backImage.setImageResource(autoLoad);

        String hint = ta.getString(2);//提示文字
        if (!TextUtils.isEmpty(hint)) {
            centerHint.setVisibility(VISIBLE);
            centerHint.setText(hint);
        } else {
            centerHint.setVisibility(GONE);
        }

        ta.getBoolean(1, false);
        ta.recycle();
    }

    public ImageView getImageView(){
        return backImage;
    }

    public String getLocalPath(){
        return localPath;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back_photoviewer) {//相册查看器关闭
            // Reachable only after showPreview has made this view the back button's listener.
            viewerDialog.dismiss();
        } else if (v.getId() == R.id.img_idcard_back) {//图片点击事件
            if (!localPath.isEmpty()) {//若已有图片，则浏览查看
                showPreview(backImage.getDrawable());
            }else {//若无图片，则添加
                photoPicker.selectImage(localPath);//选择图片
            }
        } else if (v.getId() == R.id.tv_bottom_hint) {
            // Unlike a tap on the picture, this pick does not check localPath first.
            photoPicker.selectImage(localPath);//选择图片
        }
    }

    /**
     * 设置图片类型
     * @param photoType 图片类型
     */
    public void setPhotoType(int photoType){
        // Stores the type and forwards it to the picker only when one was created.
        this.photoType = photoType;
        if (photoPicker != null) {
            photoPicker.setPhotoType(photoType);
        }
    }

    /**
     * Builds the dialog once, sized to the display's pixel width and height and anchored right.
     * Each call then shows localPath through ImageGlideUtil.loadCamera when it is set, or else the
     * passed drawable.
     */
    public void showPreview(Drawable drawable) {
        if (viewerDialog == null) {
            viewerDialog = new Dialog(getContext(), R.style.Dialog_Fullscreen);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_photo_viewer, null);
            viewerPhoto = view.findViewById(R.id.photo_show);
            ImageView backView = view.findViewById(R.id.iv_back_photoviewer);
            backView.setOnClickListener(this);
            ViewGroup.LayoutParams vl = new ViewGroup.LayoutParams(getContext().getResources().getDisplayMetrics().widthPixels, getContext().getResources().getDisplayMetrics().heightPixels);
            view.setLayoutParams(vl);
            viewerDialog.setContentView(view);
            viewerDialog.getWindow().setGravity(Gravity.RIGHT);
            viewerDialog.getWindow().setWindowAnimations(R.style.rightDialog_Animation);
        }
        if (!localPath.isEmpty()) {
            ImageGlideUtil.instance(getContext()).loadCamera(localPath, viewerPhoto);
        }else {
            viewerPhoto.setImageDrawable(drawable);
        }
        viewerDialog.show();
    }
}
