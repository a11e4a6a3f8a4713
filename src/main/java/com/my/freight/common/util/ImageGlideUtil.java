/*
 * Wraps Glide image loading in a process-wide singleton that holds the application context. Each
 * load method builds RequestOptions with placeholder and error drawables, then loads a URL into an
 * ImageView. Several methods also make a GONE view visible. instance must be called first to
 * create the object; later calls return it unchanged.
 */
package com.my.freight.common.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.my.freight.common.R;

/**
 * Glide工具类
 */ 
public class ImageGlideUtil {
    public Context context;
    public Gson gson;
    /**
     * Created once by instance. Later calls ignore their context argument.
     */
    public static ImageGlideUtil imageGlideUtil;
    public static RequestManager manager;

    public ImageGlideUtil(Context context) {
        this.context = context;
        gson = new Gson();
    }

    public static synchronized ImageGlideUtil instance(Context context) {
        if (imageGlideUtil == null) {
            // The application context is stored rather than the caller's, so the singleton does
            // not keep an Activity alive.
            imageGlideUtil = new ImageGlideUtil(context.getApplicationContext());
            manager = Glide.with(context.getApplicationContext());
        }
        return imageGlideUtil;
    }

    public void clearDisk(){
        // Glide's clearDiskCache must not run on the main thread, so it runs on a new background
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    public void loadAdd(String url, ImageView imageView, int errorId) {
        RequestOptions options = new RequestOptions()
                .error(errorId)
                .placeholder(errorId);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
        // Shows the view even before the image arrives, so the placeholder is visible immediately.
        if (imageView.getVisibility() == View.GONE) {
            imageView.setVisibility(View.VISIBLE);
        }
    }

    public void loadPhotoAdd(String url, ImageView imageView) {
        // A null or empty URL starts no request and leaves the view and its visibility unchanged.
        if (url != null && !url.isEmpty())
        {
            RequestOptions options = new RequestOptions()
                    .error(R.mipmap.icon_add_imgs2)
                    .placeholder(R.mipmap.icon_add_imgs2);
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
            if (imageView.getVisibility() == View.GONE) {
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void loadRoundImage(String imageUrl, ImageView imageView,
                               int cornerRadius, int errorId) {
        //placehoder--->loasding ,error--->failure,fallback-->uri null
        RequestOptions options = new RequestOptions()
                .placeholder(errorId)
                .error(errorId)
                .centerInside();
        // The corner radius is given in dp and converted to pixels. CenterInside runs first, then
        // RoundedCorners rounds the scaled bitmap.
        RequestOptions optionsImage = options.transform(new MultiTransformation<>(new CenterInside(), new RoundedCorners(DpUtil.dp2px(context, cornerRadius))));
        Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .apply(optionsImage)
                .into(imageView);
    }

    public void loadCamera(String url, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.camera_enpty)
                .placeholder(R.mipmap.camera_enpty);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
        if (imageView.getVisibility() == View.GONE) {
            imageView.setVisibility(View.VISIBLE);
        }
    }

    public void loadHeader(String url, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.f_head2_icon)
                .placeholder(R.mipmap.f_head2_icon);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
        if (imageView.getVisibility() == View.GONE) {
            imageView.setVisibility(View.VISIBLE);
        }
    }

    public void loadUrlImage(String url, ImageView imageView,
                                        int errorId){
        //placehoder--->loasding ,error--->failure,fallback-->uri null
        RequestOptions options = new RequestOptions()
                .placeholder(errorId)
                .centerCrop()
                .error(errorId);

        // Unlike the other loaders, this one crops to fill the view and never changes its
        // visibility.
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }
}
