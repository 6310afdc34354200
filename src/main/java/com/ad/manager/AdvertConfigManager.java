/*
 * Eagerly created singleton that holds the reward ad slot parsed from the game's JSON. getRewardAd
 * substitutes an empty bean, so callers never need a null check.
 */
package com.ad.manager;

import android.text.TextUtils;

import com.ad.netapi.bean.AdvertListBean;
import com.google.gson.Gson;

/**
 * 广告位配置管理，持有游戏下发的激励广告位
 */
public class AdvertConfigManager {
    private static final AdvertConfigManager INSTANCE = new AdvertConfigManager();
    private AdvertListBean rewardAd;

    private AdvertConfigManager() {
    }

    public static AdvertConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * 设置游戏下发的激励广告位
     *
     * @param rewardAdJson 激励广告位 JSON，为空时不持有广告位
     */
    public void setRewardAd(String rewardAdJson) {
        // Each call replaces the previous slot, and an empty or null string clears it.
        rewardAd = TextUtils.isEmpty(rewardAdJson) ? null : new Gson().fromJson(rewardAdJson, AdvertListBean.class);
    }

    /**
     * 获取激励广告位，未设置时返回空的广告位，其 advertId 为空
     */
    public AdvertListBean getRewardAd() {
        return rewardAd == null ? new AdvertListBean() : rewardAd;
    }
}
