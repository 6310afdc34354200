/*
 * Decides whether reward videos are closed on a timer, using the shared config and answering false
 * when no config is held.
 */
package com.ad.utils;

import com.ad.netapi.bean.AdvertConfigBean;

/**
 * 激励视频返回游戏的辅助类
 */
public class AdReturnHelper {

    /**
     * 是否定时关闭激励视频并返回游戏，由广告配置的 videoReturnApp 决定
     */
    public static boolean scheduleReturnRewardVideo() {
        AdvertConfigBean advertConfig = AdConfigUtils.getAdvertConfig();
        return advertConfig != null && advertConfig.isVideoReturnApp();
    }
}
