/*
 * 华为 HMS Ads SDK 的替身（stand-in）：该 SDK 无法从本项目可用的仓库获取，
 * 此处只保留本项目调用的成员，供编译与测试使用。
 */
package com.huawei.hms.ads.reward;

/**
 * 激励广告展示状态事件监听
 */
public abstract class RewardAdStatusListener {

    /**
     * 激励广告展示失败的错误码
     */
    public static final class ErrorCode {
        /**
         * 广告已展示过或已销毁
         */
        public static final int REUSED = 1;
        /**
         * 广告未加载
         */
        public static final int NOT_LOADED = 2;
        /**
         * 展示所用的 Activity 已不在前台
         */
        public static final int BACKGROUND = 3;

        private ErrorCode() {
        }
    }

    public void onRewardAdOpened() {
    }

    public void onRewardAdClosed() {
    }

    public void onRewardAdFailedToShow(int errorCode) {
    }

    public void onRewarded(Reward reward) {
    }
}
