/*
 * Shared Robolectric helpers for the ad tests. configure feeds JSON through the same setters the
 * game uses, resetRewardAdManager wipes RewardAdManager's static state, and the report helpers
 * read back the lines AdReportManager logs. Every stub SDK callback is posted to the main Looper,
 * so tests must call idle or idleFor after each load or show before checking results. Recorder
 * turns each listener callback into a string in call order, so tests can compare whole sequences.
 */
package com.ad;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.ad.manager.AdvertConfigManager;
import com.ad.sdk.ad.RewardAdManager;
import com.ad.utils.AdConfigUtils;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 测试辅助：游戏下发配置、重置 RewardAdManager 的静态状态、读取上报日志、推进主线程 Looper
 */
public class AdTestSupport {
    /**
     * Tests expect productId=7 in report lines and reward-1 as the loaded ad id.
     */
    public static final String REWARD_AD = "{\"advertId\":\"reward-1\",\"productId\":7}";
    /**
     * 替身 SDK 中激励视频的时长
     */
    public static final long VIDEO_DURATION = 30_000;

    /**
     * 像游戏一样下发广告配置与激励广告位
     */
    public static void configure(String configJson, String rewardAdJson) {
        AdConfigUtils.setAdvertConfig(configJson);
        AdvertConfigManager.getInstance().setRewardAd(rewardAdJson);
    }

    /**
     * Robolectric 在同一类的测试间保留静态状态：清空缓存的广告、展示标记与上次展示时间
     */
    public static void resetRewardAdManager() throws ReflectiveOperationException {
        RewardAdManager.hasAdShowed = false;
        // Fields are looked up by name as strings, so renaming either one in RewardAdManager makes
        // every test setup throw NoSuchFieldException.
        Field cache = RewardAdManager.class.getDeclaredField("cachRewardInfo");
        cache.setAccessible(true);
        cache.set(null, null);
        // Clearing the last-show-time map makes the next show report as a first show.
        Field lastTimes = RewardAdManager.class.getDeclaredField("adShowLastTimeMap");
        lastTimes.setAccessible(true);
        ((Map<?, ?>) lastTimes.get(null)).clear();
    }

    public static void setOffline() {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network, the stub RewardAd fails loads with NETWORK_ERROR.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /**
     * 上报日志，每行一次上报
     */
    public static List<String> reports() {
        List<String> reports = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdReportManager")) {
            reports.add(item.msg);
        }
        return reports;
    }

    public static String lastReport() {
        List<String> reports = reports();
        // Throws IndexOutOfBoundsException when nothing has been reported yet.
        return reports.get(reports.size() - 1);
    }

    public static void idle() {
        // Runs only the main Looper tasks that are already due and does not advance the clock, so
        // the stub's delayed close stays pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        // Advances the clock by millis and runs the tasks that fall due. For example,
        // idleFor(30_000) fires the stub's delayed reward and close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * 按顺序记录回调的激励广告监听
     */
    public static class Recorder extends RewardAdManager.RewardAdListener {
        public final List<String> events = new ArrayList<>();
        public String adId;
        public RewardAd rewardAd;
        public String uniqueId;

        @Override
        public void onRewardAdFailedToLoad(int errorCode) {
            events.add("failedToLoad:" + errorCode);
        }

        @Override
        public void onRewardedLoadEnd(String adId, RewardAd rewardAd, String scheduleId, int errorCode) {
            // Keeps what load end hands over, so a later show call can reuse the same ad id, ad
            // and unique id.
            this.adId = adId;
            this.rewardAd = rewardAd;
            this.uniqueId = scheduleId;
            events.add("loadEnd:" + errorCode);
        }

        @Override
        public void onRewardedLoaded(String adId, RewardAd rewardAd) {
            events.add("loaded");
        }

        @Override
        public void onRewardAdOpened() {
            events.add("opened");
        }

        @Override
        public void onRewardAdFailedToShow(int errorCode) {
            events.add("failedToShow:" + errorCode);
        }

        @Override
        public void onRewarded(Reward reward) {
            events.add("rewarded");
        }

        @Override
        public void onRewardAdClosed() {
            events.add("closed");
        }

        @Override
        public void onRewardAdShowEnd() {
            events.add("showEnd");
        }
    }
}
