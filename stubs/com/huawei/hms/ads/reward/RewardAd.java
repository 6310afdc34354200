/*
 * 华为 HMS Ads SDK 的替身（stand-in）：该 SDK 无法从本项目可用的仓库获取，
 * 此处只保留本项目调用的成员，供编译与测试使用。
 * 加载时检查网络，展示时播放一段固定时长的视频；所有回调都投递到主线程 Looper。
 */
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.AdParam;

/**
 * 激励广告
 */
public class RewardAd {
    /**
     * 视频时长，单位毫秒，播放完成后发放奖励并关闭广告
     */
    private static final long VIDEO_DURATION = 30_000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;
    private boolean shown;
    private boolean destroyed;

    /**
     * The ad id is ignored in this stub, unlike HMS, where it selects the ad slot to load.
     */
    public RewardAd(Context context, String adId) {
        this.context = context;
    }

    /**
     * 加载广告，无可用网络时以 NETWORK_ERROR 失败
     */
    public void loadAd(AdParam adParam, RewardAdLoadListener listener) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm == null ? null : cm.getActiveNetworkInfo();
        boolean connected = networkInfo != null && networkInfo.isConnected();
        // Ignores adParam and succeeds whenever a network is connected, unlike HMS, which requests
        // an ad from its server and can also fail with codes such as NO_AD.
        handler.post(() -> {
            if (connected) {
                loaded = true;
                listener.onRewardedLoaded();
            } else {
                listener.onRewardAdFailedToLoad(AdParam.ErrorCode.NETWORK_ERROR);
            }
        });
    }

    /**
     * 是否已加载且尚未展示、未销毁
     */
    public boolean isLoaded() {
        return loaded && !shown && !destroyed;
    }

    /**
     * 展示广告，每个广告只能展示一次
     */
    public void show(Activity activity, RewardAdStatusListener listener) {
        handler.post(() -> {
            if (shown || destroyed) {
                listener.onRewardAdFailedToShow(RewardAdStatusListener.ErrorCode.REUSED);
            } else if (!loaded) {
                listener.onRewardAdFailedToShow(RewardAdStatusListener.ErrorCode.NOT_LOADED);
            } else if (activity.isFinishing()) {
                listener.onRewardAdFailedToShow(RewardAdStatusListener.ErrorCode.BACKGROUND);
            } else {
                shown = true;
                listener.onRewardAdOpened();
                handler.postDelayed(() -> {
                    listener.onRewarded(new Reward());
                    listener.onRewardAdClosed();
                }, VIDEO_DURATION);
            }
        });
    }

    /**
     * 销毁广告，正在播放的视频不再回调
     */
    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
