/*
 * Loads banner images with Glide, first turning an AdInfo into either its image URL or its
 * resource id; any other model goes to Glide as is.
 */
package app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.freight.lib.core.model.AdInfo;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图加载：AdInfo 按图片地址或本地资源加载，其他类型（地址、资源 id）直接交给 Glide
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Object model = path;
        if (path instanceof AdInfo) {
            AdInfo info = (AdInfo) path;
            // A non-empty URL wins; otherwise the boxed resource id is loaded, so an AdInfo built
            // from a resource id (URL null) shows that drawable.
            model = info.getImageUrl() != null && !info.getImageUrl().isEmpty()
                    ? info.getImageUrl() : Integer.valueOf(info.getImageRes());
        }
        Glide.with(context).load(model).into(imageView);
    }
}
