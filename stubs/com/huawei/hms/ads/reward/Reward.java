/*
 * 华为 HMS Ads SDK 的替身（stand-in）：该 SDK 无法从本项目可用的仓库获取，
 * 此处只保留本项目调用的成员，供编译与测试使用。
 */
package com.huawei.hms.ads.reward;

/**
 * 激励视频播放完成后发放的奖励
 */
public class Reward {
    /**
     * In this stub a reward has no getName or getAmount, unlike the HMS reward, which has both.
     */
    Reward() {
    }
}
