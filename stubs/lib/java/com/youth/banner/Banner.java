/*
 * Stand-in for Banner 1.4 com.youth.banner.Banner: a FrameLayout showing one image at a time through
 * the ImageLoader's ImageView; with auto-play it moves to the next image every delayTime ms while
 * attached. A tap reports the current position to OnBannerListener. No indicator or page animation.
 */
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private final List<Object> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private ImageView imageView;
    private OnBannerListener listener;
    private int delayTime = BannerConfig.TIME;
    private boolean autoPlay = BannerConfig.IS_AUTO_PLAY;
    private int current;
    private boolean started;

    private final Runnable next = () -> {
        if (images.size() > 1) { current = (current + 1) % images.size(); showCurrent(); }
        schedule();
    };

    public Banner(Context context) { super(context); }
    public Banner(Context context, AttributeSet attrs) { super(context, attrs); }
    public Banner isAutoPlay(boolean isAutoPlay) { autoPlay = isAutoPlay; return this; }
    public Banner setDelayTime(int delayTime) { this.delayTime = delayTime; return this; }
    /**
     * The gravity is ignored here, while Banner uses it to place its indicator.
     */
    public Banner setIndicatorGravity(int type) { return this; }
    /**
     * The class is ignored here, while Banner uses it as its page transformer.
     */
    public Banner setBannerAnimation(Class<?> transformer) { return this; }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        if (imageUrls != null) images.addAll(imageUrls);
        if (current >= images.size()) current = 0;
        if (started) showCurrent();
        return this;
    }

    public void update(List<?> imageUrls) { current = 0; setImages(imageUrls); }
    public Banner setImageLoader(ImageLoader imageLoader) { this.imageLoader = imageLoader; return this; }
    public Banner setOnBannerListener(OnBannerListener listener) { this.listener = listener; return this; }

    public Banner start() {
        started = true;
        if (imageView == null) {
            imageView = imageLoader != null ? imageLoader.createImageView(getContext()) : new ImageView(getContext());
            imageView.setOnClickListener((v) -> { if (listener != null && !images.isEmpty()) listener.OnBannerClick(current); });
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        showCurrent();
        schedule();
        return this;
    }

    private void showCurrent() {
        if (imageView == null || images.isEmpty()) return;
        if (imageLoader != null) imageLoader.displayImage(getContext(), images.get(current), imageView);
    }

    private void schedule() {
        removeCallbacks(next);
        if (started && autoPlay && images.size() > 1 && isAttachedToWindow()) postDelayed(next, delayTime);
    }

    @Override
    protected void onAttachedToWindow() { super.onAttachedToWindow(); schedule(); }

    @Override
    protected void onDetachedFromWindow() { removeCallbacks(next); super.onDetachedFromWindow(); }
}
