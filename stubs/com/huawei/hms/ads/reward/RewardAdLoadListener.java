/*
 * 华为 HMS Ads SDK 的替身（stand-in）：该 SDK 无法从本项目可用的仓库获取，
 * 此处只保留本项目调用的成员，供编译与测试使用。
 */
package com.huawei.hms.ads.reward;

/**
 * 激励广告加载事件监听
 */
public class RewardAdLoadListener {
    /**
     * 激励广告加载成功
     */
    public void onRewardedLoaded() {
    }

    /**
     * 激励广告加载失败
     *
     * @param errorCode 错误码，见 AdParam.ErrorCode
     */
    public void onRewardAdFailedToLoad(int errorCode) {
    }
}
