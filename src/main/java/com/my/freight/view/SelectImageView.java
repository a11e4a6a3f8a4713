/*
 * Holds one selectable image with a delete button, inflated from select_image_view. Tapping the
 * image previews it in a lazily built full-screen dialog when localPath is set, or otherwise
 * starts a pick and tells the callback this view's id. setLocalPath loads a path into the image
 * and shows the delete button only for a non-empty path. Delete clears the path and puts back the
 * add icon.
 */
package com.my.freight.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.github.chrisbanes.photoview.PhotoView;
import com.my.freight.R;
import com.my.freight.common.util.ImageGlideUtil;

import com.my.freight.common.util.ImageSelector;

/**
 * @名称 SelectImageView
 * @用途 选择单张图片组件
 */
public class SelectImageView extends RelativeLayout implements View.OnClickListener{

    public RelativeLayout photoLayout;
    public ImageView imageView;
    public ImageView deleteButton;
    public Dialog viewerDialog;
    public ImageSelectCallback callback;//点击监听
    public PhotoView viewerPhoto;
    /**
     * Set only when the context is an Activity.
     */
    public ImageSelector photoPicker;//相册选择器
    /**
     * Empty means no image; setLocalPath turns null into an empty string, so the isEmpty checks
     * never see null.
     */
    public String localPath="";
    public Context context;
    public SelectImageView(Context context) {
        // Delegates with null attributes, so init still runs and the styleable falls back to its
        // default of true.
        this(context, null);
    }

    public SelectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        // Assigned after init, so init must not use this field; setLocalPath reads it.
        this.context = context;
    }

    public final void init(Context context, AttributeSet attrs) {
        if (context instanceof Activity){
            photoPicker = new ImageSelector((Activity) context);
        }

        LayoutInflater.from(context).inflate(R.layout.select_image_view, this);
        imageView = findViewById(R.id.iv_img1);
        deleteButton = findViewById(R.id.iv_del1);
        photoLayout = findViewById(R.id.rl_photo1_layout);
        imageView.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        // Index 0 of the ExpenseView styleable, default true, sets the delete button's visibility
        // through setIsInput.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ExpenseView);
        setIsInput(ta.getBoolean(0, true));
        ta.recycle();
    }

    public ImageView getImageView(){
        return imageView;
    }

    public String getLocalPath(){
        return localPath;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back_photoviewer) {//相册查看器关闭
            // Reachable only after showPreview has set this view as the back button's listener.
            viewerDialog.dismiss();
        } else if (v.getId() == R.id.iv_img1) {//图片点击事件
            if (!localPath.isEmpty()) {//若已有图片，则浏览查看
                showPreview(imageView.getDrawable());
            }else {//若无图片，则添加
                photoPicker.selectImage(localPath);//选择图片
                if (callback!=null) {
                    callback.onViewClicked(getId());
                }
            }
        } else if (v.getId() == R.id.iv_del1) {//删除图片
            // INVISIBLE keeps the button's space, whereas setIsInput and setLocalPath hide it with
            // GONE; no callback is made on delete.
            deleteButton.setVisibility(INVISIBLE);
            localPath = "";
            imageView.setImageResource(R.mipmap.icon_add_imgs2);
        }
    }

    public void setIsInput(boolean isInput){
        if (isInput) {
            deleteButton.setVisibility(VISIBLE);
        } else {
            deleteButton.setVisibility(GONE);
        }
    }

    public interface ImageSelectCallback {
        void onViewClicked(int id);
    }

    public void setOnCallBackListener(ImageSelectCallback listener) {
        callback = listener;
    }

    /**
     * 加载图片
     * @param imgPath 图片路径
     */
    public void setLocalPath(String imgPath){
        localPath = imgPath == null ? "" : imgPath;
        // The raw imgPath, which may be null, goes to loadPhotoAdd, while localPath holds the
        // normalised value.
        ImageGlideUtil.instance(context).loadPhotoAdd(imgPath, imageView);
        if (localPath != null && !localPath.isEmpty()){
            deleteButton.setVisibility(View.VISIBLE);
        }else {
            deleteButton.setVisibility(View.GONE);
        }
    }

    /**
     * Built once at display size and anchored right; after that, a set localPath is loaded through
     * loadCamera, and otherwise the drawable is shown.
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
