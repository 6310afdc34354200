/*
 * Holds the ad switches and timing values that Gson fills from JSON, one field per key of the same
 * name. There are only getters, so values change only when a new instance is deserialized. A key
 * absent from the JSON leaves its field false or 0, and for the boolean switches that reads as
 * off. Being Serializable, an instance can also pass through Java serialization.
 */
package com.ad.netapi.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 广告配置信息
 */
public class AdvertConfigBean implements Serializable {

    @SerializedName("launchNormal")
    private boolean launchNormal;
    @SerializedName("launchQuick")
    private boolean launchQuick;
    @SerializedName("launchAgainRewardedVideo")
    private boolean launchAgainRewardedVideo;
    @SerializedName("launchAgainNormal")
    private boolean launchAgainNormal;
    @SerializedName("skipLogin")
    private boolean skipLogin;
    @SerializedName("launchAgainQuick")
    private boolean launchAgainQuick;
    @SerializedName("playNativeDialog")
    private boolean playNativeDialog;
    /**
     * Read by RewardAdShowUtils for gameStatus 0. When false, each game-start reward flow ends at
     * once through the listener, without loading or showing.
     */
    @SerializedName("playRewardedVideo")
    private boolean playRewardedVideo;
    @SerializedName("playInterstitial")
    private boolean playInterstitial;
    @SerializedName("playBanner")
    private boolean playBanner;
    @SerializedName("endNativeDialog")
    private boolean endNativeDialog;
    /**
     * The game-end counterpart of playRewardedVideo, read by RewardAdShowUtils for gameStatus 1
     * with the same effect when false.
     */
    @SerializedName("endRewardedVideo")
    private boolean endRewardedVideo;
    @SerializedName("endInterstitial")
    private boolean endInterstitial;
    @SerializedName("fullScreenRender")
    private boolean fullScreenRender;
    @SerializedName("adButtonNativeDialog")
    private boolean adButtonNativeDialog;
    @SerializedName("autoCloseH5")
    private boolean autoCloseH5;
    @SerializedName("autoCloseH5WaitTime")
    private int autoCloseH5WaitTime;
    @SerializedName("videoReturnApp")
    private boolean videoReturnApp;
    /**
     * RewardAdManager adds this to a 500 ms base before its timed close of a reward ad in
     * non-normal scenes, and it passes the sum to postDelayed, so it is used as milliseconds
     * there. For example, 2000 gives a 2500 ms delay; with no config only the 500 ms applies.
     */
    @SerializedName("videoReturnAppWaitTime")
    private long videoReturnAppWaitTime;
    @SerializedName("clickLoseAd")
    private boolean clickLoseAd;//点击导致广告消失
    @SerializedName("agreementHidden")
    private boolean agreementHidden;//是否隐藏用户协议

    public boolean isClickLoseAd() {
        return clickLoseAd;
    }

    public boolean isLaunchNormal() {
        return launchNormal;
    }

    public boolean isLaunchQuick() {
        return launchQuick;
    }

    public boolean isLaunchAgainRewardedVideo() {
        return launchAgainRewardedVideo;
    }

    public boolean isLaunchAgainNormal() {
        return launchAgainNormal;
    }

    public boolean isSkipLogin() {
        return skipLogin;
    }

    public boolean isLaunchAgainQuick() {
        return launchAgainQuick;
    }

    public boolean isPlayNativeDialog() {
        return playNativeDialog;
    }

    public boolean isPlayRewardedVideo() {
        return playRewardedVideo;
    }

    public boolean isPlayInterstitial() {
        return playInterstitial;
    }

    public boolean isPlayBanner() {
        return playBanner;
    }

    public boolean isEndNativeDialog() {
        return endNativeDialog;
    }

    public boolean isEndRewardedVideo() {
        return endRewardedVideo;
    }

    public boolean isEndInterstitial() {
        return endInterstitial;
    }

    public boolean isAdButtonNativeDialog() {
        return adButtonNativeDialog;
    }

    public boolean isFullScreenRender() {
        return fullScreenRender;
    }

    public boolean isAutoCloseH5() {
        return autoCloseH5;
    }

    public int getAutoCloseH5WaitTime() {
        return autoCloseH5WaitTime;
    }

    public boolean isAgreementHidden() {
        return agreementHidden;
    }

    public boolean isVideoReturnApp() {
        return videoReturnApp;
    }

    public long getVideoReturnAppWaitTime() {
        return videoReturnAppWaitTime;
    }
}
