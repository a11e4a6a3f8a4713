/*
 * Carries either a local image resource id or an image URL; each constructor sets one and leaves
 * the other at 0 or null.
 */
package com.freight.lib.core.model;

/**
 * 首页轮播图：本地图片资源或服务器图片地址
 */
public class AdInfo {
    public int imageRes;
    public String imageUrl;

    public AdInfo(int imageRes) {
        this.imageRes = imageRes;
    }

    public AdInfo(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
