package com.my.freight.listener;

/**
 * 分步页面（ViewPager 中的 Fragment）请求宿主 Activity 切换到指定页
 */
public interface ScrollFragmentListener {
    void scrollToPage(int page);
}
