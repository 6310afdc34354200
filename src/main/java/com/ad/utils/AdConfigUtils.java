/*
 * Keeps the game's ad config, parsed with Gson, in one static field shared by every caller.
 * Whether ads are on depends only on that field being set.
 */
package com.ad.utils;

import android.text.TextUtils;

import com.ad.netapi.bean.AdvertConfigBean;
import com.google.gson.Gson;

/**
 * 广告配置工具，持有游戏下发的广告配置
 */
public class AdConfigUtils {
    private static AdvertConfigBean advertConfig;

    /**
     * 设置游戏下发的广告配置
     *
     * @param configJson 广告配置 JSON，为空时不持有配置
     */
    public static void setAdvertConfig(String configJson) {
        // Empty or null input clears the config, which also switches isStartAd off.
        advertConfig = TextUtils.isEmpty(configJson) ? null : new Gson().fromJson(configJson, AdvertConfigBean.class);
    }

    /**
     * 获取广告配置，未设置时为 null
     */
    public static AdvertConfigBean getAdvertConfig() {
        return advertConfig;
    }

    /**
     * 是否开启广告，持有广告配置时开启
     */
    public static boolean isStartAd() {
        return advertConfig != null;
    }
}
