/*
 * Single callback passing a step's DataMap together with its step number.
 */
package com.my.freight.listener;

import com.my.freight.common.bean.DataMap;

/**
 * 分步认证页点击“下一步”，把当前页的数据和步骤号交给宿主
 */
public interface NextListener {
    void onNext(DataMap<String, Object> map, int current);
}
