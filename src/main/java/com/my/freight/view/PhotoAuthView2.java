/*
 * Shows one photo slot from view_photo_auth2 with an optional hint and a side icon, and routes
 * taps on both to either picking an image or previewing it. localPath (empty means no image) and
 * eyesOpen decide which, and eyesOpen also chooses the icon. A pick goes through the ImageSelector
 * made in init and is followed by a callback with this view's id. A preview uses a full-screen
 * dialog that showPreview builds on first use and then reuses, and its back button is routed into
 * the same onClick.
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

public class PhotoAuthView2 extends RelativeLayout implements View.OnClickListener {

    public ImageView identityImage;
    public RelativeLayout pictureContainer;
    public TextView hintView;
    public ImageView scanIcon;
    /**
     * Created in init only when the context is an Activity, otherwise left null; setPhotoType
     * checks for that before forwarding.
     */
    public ImageSelector photoPicker;//相册选择器
    public Dialog viewerDialog;
    public PhotoView viewerPhoto;
    public PhotoAuthView2.PhotoSelectCallback callback;//点击监听

    /**
     * An empty string means no image is loaded; onClick and showPreview test it with isEmpty, so
     * it must not be set to null.
     */
    public String localPath="";
    /**
     * False makes the side icon start a pick and true makes it open the preview; it also selects
     * the icon drawable.
     */
    public boolean eyesOpen;
    public int photoType = 0;

    /**
     * Builds no children: only the attribute constructor, which layout inflation uses, calls init.
     */
    public PhotoAuthView2(Context context) {
        super(context);
    }

    public PhotoAuthView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        if (context instanceof Activity){
            photoPicker = new ImageSelector((Activity) context);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.view_photo_auth2, this);
        hintView = view.findViewById(R.id.tv_fount_hint);
        scanIcon = view.findViewById(R.id.iv_fount_scan);
        identityImage = view.findViewById(R.id.iv_identity_fount);
        pictureContainer = view.findViewById(R.id.cv_showpicture);
        identityImage.setOnClickListener(this);
        scanIcon.setOnClickListener(this);

        // Attributes are read by position in the PhotoAuthView styleable: 0 is the default image
        // resource, 1 the initial eyesOpen flag and 2 the hint; a resource id of 0 means none was
        // given.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PhotoAuthView);
        int autoLoad = ta.getResourceId(0, 0);//默认图片资源
        if (autoLoad!= 0) identityImage.setImageResource(autoLoad);

        String hint = ta.getString(2);//提示文字
        if (!TextUtils.isEmpty(hint)) {
            hintView.setVisibility(VISIBLE);
            hintView.setText(hint);
        } else {
            hintView.setVisibility(GONE);
        }

        boolean noScan = ta.getBoolean(1, false);
        eyesOpen = noScan;
        setEyesOpen(eyesOpen);
        ta.recycle();
    }

    public String getLocalPath(){
        return localPath;
    }

    @Override
    public void onClick(View v) {
        // Reachable only once showPreview has built the dialog, because that is where this view
        // becomes the back button's listener.
        if (v.getId() == R.id.iv_back_photoviewer) {//相册查看器关闭
            viewerDialog.dismiss();
        } else if (v.getId() == R.id.iv_identity_fount) {//图片点击事件
            if (!localPath.isEmpty()) {//若已有图片，则浏览查看
                showPreview(identityImage.getDrawable());
            }else {//若无图片，则添加
                photoPicker.selectImage(localPath);//选择图片
                if (callback!=null) {
                    // Passes this view's own id rather than the clicked child's, so a host with
                    // several such views can tell which one asked for a picture.
                    callback.onViewClicked(getId());
                }
            }
        } else if (v.getId() == R.id.iv_fount_scan) {
            // With eyesOpen false the icon always starts a pick, even when an image is already
            // set.
            if (!eyesOpen){//添加图片
                photoPicker.selectImage(localPath);//选择图片
                if (callback!=null) {
                    callback.onViewClicked(getId());
                }
            }else {//浏览查看图片
                // With eyesOpen true and no image, the tap does nothing.
                if (!localPath.isEmpty()) {
                    //若已有图片，则浏览查看
                    showPreview(identityImage.getDrawable());
                }
            }

        }
    }

    public interface PhotoSelectCallback {
        void onViewClicked(int id);
    }

    public void setOnCallBackListener(PhotoSelectCallback listener) {
        callback = listener;
    }

    /**
     * 设置图片类型
     * @param photoType 图片类型
     */
    public void setPhotoType(int photoType){
        this.photoType = photoType;
        if (photoPicker != null) {
            photoPicker.setPhotoType(photoType);
        }
    }


    public void setEyesOpen(boolean open){
        eyesOpen = open;
        if (eyesOpen){
            scanIcon.setImageResource(R.mipmap.eyes_icon);
        }else {
            scanIcon.setImageResource(R.mipmap.bleak_scan_icon);
        }
    }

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
        // A non-empty localPath wins over the drawable argument: the file is loaded through
        // ImageGlideUtil.loadCamera, otherwise the slot's drawable is shown as is.
        if (!localPath.isEmpty()) {
            ImageGlideUtil.instance(getContext()).loadCamera(localPath, viewerPhoto);
        }else {
            viewerPhoto.setImageDrawable(drawable);
        }
        viewerDialog.show();
    }
}
