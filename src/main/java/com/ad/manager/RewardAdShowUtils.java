/*
 * Gates reward ads on the game-start and game-end switches of the ad config, then hands off to
 * RewardAdManager. Each method runs the same check. A missing config, or the switch for the given
 * gameStatus being off, ends the flow at once by firing the listener callbacks a caller would get
 * on failure. Otherwise gameStatus 0 becomes moment 1008 and any other value becomes 1012.
 */
package com.ad.manager;

import android.app.Activity;

import com.ad.sdk.ad.RewardAdManager;
import com.ad.utils.AdConfigUtils;
import com.huawei.hms.ads.reward.RewardAd;

public class RewardAdShowUtils {
    private static final String TAG = "RewardAdShowUtils";

    /**
     * 展示激励广告
     *
     * @param gameStatus    游戏状态，0 为游戏开始，1 为游戏结束
     * @param adId          广告id
     * @param rewardAd      创建的广告实例对象
     * @param uniqueId      广告唯一id
     * @param adListener    广告状态监听
     */
    public static void showGameStatusReward(Activity activity, int gameStatus, String adId, RewardAd rewardAd,
                                     String uniqueId,RewardAdManager.RewardAdListener adListener) {
        // A gameStatus other than 0 or 1 passes this check, since neither switch is read for it,
        // and then goes on as moment 1012. For example, gameStatus 2 shows with 1012 even when
        // both switches are off.
        if (AdConfigUtils.getAdvertConfig() == null ||
                (gameStatus == 0 && !AdConfigUtils.getAdvertConfig().isPlayRewardedVideo()) ||
                (gameStatus == 1 && !AdConfigUtils.getAdvertConfig().isEndRewardedVideo())) {
            adListener.onRewardAdShowEnd();
        } else {
            RewardAdManager.showReward(activity, false, adId, gameStatus == 0 ? 1008 : 1012, rewardAd, uniqueId, adListener);
        }
    }

    /**
     * 预拉取激励广告
     *
     * @param gameStatus  游戏状态，0 为游戏开始，1 为游戏结束
     * @param adListener  广告状态监听事件
     */
    public static void loadGameStatusReward(Activity activity, int gameStatus, RewardAdManager.RewardAdListener adListener) {
        if (AdConfigUtils.getAdvertConfig() == null ||
                (gameStatus == 0 && !AdConfigUtils.getAdvertConfig().isPlayRewardedVideo()) ||
                (gameStatus == 1 && !AdConfigUtils.getAdvertConfig().isEndRewardedVideo())) {
            // Load-only callers get the failure with -1, then the load end with no ad. They get no
            // show-end callback.
            adListener.onRewardAdFailedToLoad(-1);
            adListener.onRewardedLoadEnd("", null, "", -1);
        } else {
            RewardAdManager.loadReward(activity, gameStatus == 0 ? 1008 : 1012, adListener);
        }
    }

    /**
     * 拉取并展示激励广告
     *
     * @param gameStatus  游戏状态，0 为游戏开始，1 为游戏结束
     * @param adListener  广告状态监听事件
     */
    public static void loadShowGameStatusReward(Activity activity, int gameStatus, RewardAdManager.RewardAdListener adListener) {
        if (AdConfigUtils.getAdvertConfig() == null ||
                (gameStatus == 0 && !AdConfigUtils.getAdvertConfig().isPlayRewardedVideo()) ||
                (gameStatus == 1 && !AdConfigUtils.getAdvertConfig().isEndRewardedVideo())) {
            // Here all three end callbacks fire, in the order load failure, load end, show end, so
            // a caller waiting on either the load or the show is released.
            adListener.onRewardAdFailedToLoad(-1);
            adListener.onRewardedLoadEnd("", null, "", -1);
            adListener.onRewardAdShowEnd();
        } else {
            RewardAdManager.loadShowReward(activity, false, gameStatus == 0 ? 1008 : 1012, adListener);
        }
    }
}
