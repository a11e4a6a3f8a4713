/*
 * A single photo slot with a title and a smaller hint line. In edit mode, a tap opens the image
 * picker and sends this view's id to the callback listener. In preview mode, a tap opens a
 * full-screen viewer, but only when a path is set. The host supplies the chosen path through
 * setImagePath, and the viewer prefers that path over the displayed drawable. Only the
 * two-argument constructor inflates the layout; the one-argument constructor leaves every child
 * view null.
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

public class PhotoAuthView extends RelativeLayout implements View.OnClickListener{

    public PhotoAuthView(Context context) {
        super(context);
    }
    /**
     * Read from styleable index 1, defaulting to false. It can be changed later with
     * setPreviewMode.
     */
    public boolean previewMode;
    public TextView hintView;
    public TextView smallHintView;
    public ImageView photoImage;
    public ImageSelector photoPicker;
    /**
     * Empty means no photo, in which case a tap in preview mode does nothing.
     */
    public String localPath = "";
    public Context context;

    public PhotoAuthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
        this.context = context;
    }


    public final void initView(Context context, AttributeSet attr) {
        if (context instanceof Activity){
            photoPicker =new ImageSelector((Activity) context);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.view_photo_auth, this);
        hintView = view.findViewById(R.id.tv_fount_hint);
        smallHintView = view.findViewById(R.id.tv_small_hint);
        photoImage = view.findViewById(R.id.iv_identity_fount);
        photoImage.setOnClickListener(this);
        TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.PhotoAuthView);
        // Index 0 is an optional placeholder image. A value of 0 means none was given, so the
        // layout's own image stays.
        int resId =  typedArray.getResourceId(0, 0);
        if (resId != 0){
            photoImage.setImageResource(resId);
        }
        String hint = typedArray.getString(2);
        if (!TextUtils.isEmpty(hint)) {
            hintView.setText(hint);
        }
        String smallHint = typedArray.getString(3);
        // With no small hint but a hint given, the small line becomes "上传您的" plus the hint. With
        // neither, the layout text stays.
        if(TextUtils.isEmpty(smallHint)){
            if(!TextUtils.isEmpty(hint)){
                smallHintView.setText("上传您的"+hint);
            }
        }else {
            smallHintView.setText(smallHint);
        }
        previewMode = typedArray.getBoolean(1, false);
        typedArray.recycle();
    }

    public void setPreviewMode(boolean isPreview) {
        previewMode = isPreview;
    }


    public void setImagePath(String path) {
        // Null or empty paths are ignored, so this method cannot clear a photo.
        if (path != null && !path.isEmpty()) {
            this.localPath = path;
            ImageGlideUtil.instance(context).loadCamera(path, photoImage);
        }
    }

    public String getLocalPath() {
        return this.localPath;
    }

    public Dialog viewerDialog;
    public PhotoView photoViewer;
    public void showPhotoViewer(Drawable image){
        // The viewer dialog is built once, sized to the screen and placed at the right, then
        // reused.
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
        }else if(v.getId() == R.id.iv_identity_fount){
            if(previewMode){
                if(!localPath.isEmpty()){
                    showPhotoViewer(photoImage.getDrawable());
                }
            }else{
                // Without an Activity context there is no picker, but the listener is still
                // notified.
                if (photoPicker != null){
                    photoPicker.selectImage(localPath);
                }
                if (callBackListener != null){
                    callBackListener.onCallBack(getId());
                }
            }
        }
    }

    public void setOnCallBackListener(PhotoAuthCallBackListener listener) {
        callBackListener = listener;
    }

    public PhotoAuthCallBackListener callBackListener;

    public interface PhotoAuthCallBackListener{
        void onCallBack(int viewId);
    }

}
