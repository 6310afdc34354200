/*
 * Robolectric tests of RewardAdManager's preload, load, show and combined load-and-show paths
 * against the stub SDK, checking callbacks, the hasAdShowed flag and report lines. Each test
 * starts from a reset manager, with playRewardedVideo on and the reward-1 slot whose productId is
 * 7. Many checks count reports, so changing how many reports a path writes breaks these tests.
 */
package com.ad.sdk.ad;

import static com.ad.AdTestSupport.VIDEO_DURATION;
import static com.ad.AdTestSupport.idle;
import static com.ad.AdTestSupport.idleFor;
import static com.ad.AdTestSupport.lastReport;
import static com.ad.AdTestSupport.reports;
import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ad.AdTestSupport;
import com.ad.AdTestSupport.Recorder;
import com.ad.manager.AdvertConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardAdManagerTest {
    private Activity activity;

    @Before
    public void setUp() throws ReflectiveOperationException {
        AdTestSupport.resetRewardAdManager();
        AdTestSupport.configure("{\"playRewardedVideo\":true}", AdTestSupport.REWARD_AD);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Recorder loadedAd() {
        Recorder loader = new Recorder();
        RewardAdManager.loadReward(activity, 1008, loader);
        idle();
        return loader;
    }

    @Test
    public void preloadedAdIsHandedOverByLoad() {
        RewardAdManager.preLoadReward(activity, 1008);
        idle();
        // The preload reports its request with interval 0, because idle does not move the
        // Robolectric clock.
        assertEquals(1, reports().size());
        assertTrue(lastReport().contains(", result=1, interval=0, productId=7, momentId=1008, msg=, adType=1"));

        Recorder listener = new Recorder();
        RewardAdManager.loadReward(activity, 1008, listener);
        idle();

        // The preloaded ad is handed over as loadEnd and then loaded, and the report count stays
        // at one, so no second request is made.
        assertEquals(asList("loadEnd:0", "loaded"), listener.events);
        assertTrue(listener.rewardAd.isLoaded());
        // The handed-over unique id is the same one the preload reported.
        assertTrue(lastReport().startsWith("reportRequest: uniqueId=" + listener.uniqueId + ", "));
        assertEquals(1, reports().size());
    }

    @Test
    public void freshLoadReportsTheRequestAndItsInterval() {
        Recorder listener = new Recorder();
        RewardAdManager.loadReward(activity, 1012, listener);
        // Moving the clock 120 ms between the request and its callback shows up as interval=120.
        ShadowSystemClock.advanceBy(Duration.ofMillis(120));
        idle();

        assertEquals(asList("loadEnd:0", "loaded"), listener.events);
        assertEquals("reward-1", listener.adId);
        assertTrue(listener.rewardAd.isLoaded());
        assertEquals(singletonList("reportRequest: uniqueId=" + listener.uniqueId
                + ", extra=, result=1, interval=120, productId=7, momentId=1012, msg=, adType=1"), reports());
    }

    @Test
    public void loadFailuresReachTheListener() {
        AdTestSupport.setOffline();
        Recorder offline = new Recorder();
        RewardAdManager.loadReward(activity, 1008, offline);
        idle();

        // An offline load gives failedToLoad with NETWORK_ERROR 2, then loadEnd with 2, then
        // showEnd. The unique id is empty, and msg carries the error text.
        assertEquals(asList("failedToLoad:2", "loadEnd:2", "showEnd"), offline.events);
        assertEquals("", offline.uniqueId);
        assertEquals("reportRequest: uniqueId=, extra=, result=0, interval=0, productId=7, momentId=1008, msg=网络错误, adType=1",
                lastReport());

        // A slot with a productId but no advertId fails at once with -1, before anything is
        // posted, so no idle is needed.
        AdvertConfigManager.getInstance().setRewardAd("{\"productId\":7}");
        Recorder noAdvertId = new Recorder();
        RewardAdManager.loadReward(activity, 1008, noAdvertId);
        assertEquals(asList("loadEnd:-1", "failedToLoad:-1"), noAdvertId.events);
    }

    @Test
    public void loadShowReportsTheShowAndPreloadsTheNextAd() {
        Recorder first = new Recorder();
        RewardAdManager.loadShowReward(activity, true, 1008, first);
        idle();
        long openedAt = ShadowSystem.currentTimeMillis();

        assertEquals(singletonList("opened"), first.events);
        assertTrue(RewardAdManager.hasAdShowed);
        List<String> reports = reports();
        // Three reports are written: the request, the preShow and the show, and the show events
        // are marked as a first show.
        assertEquals(3, reports.size());
        assertTrue(reports.get(1).startsWith("reportPreShow: lastShowTime=首次展示, productId=7, momentId=1008, uniqueId="));
        assertTrue(reports.get(2).startsWith("reportShow: lastShowTime=首次展示, productId=7, momentId=1008, uniqueId="));

        // When the video ends, the flag clears, and a fourth report, a successful request, shows
        // that the next ad was preloaded.
        idleFor(VIDEO_DURATION);
        assertEquals(asList("opened", "rewarded", "closed", "showEnd"), first.events);
        assertFalse(RewardAdManager.hasAdShowed);
        assertEquals(4, reports().size());
        assertTrue(lastReport().startsWith("reportRequest: "));
        assertTrue(lastReport().contains(", result=1, "));

        Recorder second = new Recorder();
        RewardAdManager.loadShowReward(activity, true, 1008, second);
        idle();
        assertEquals(singletonList("opened"), second.events);
        // The second show reports the first open time as lastShowTime. Reports 5 and 6 are the
        // preShow and the show, with no new request, because the preloaded ad is used.
        assertTrue(reports().get(4).startsWith("reportPreShow: lastShowTime=" + openedAt + ", "));
        assertEquals(6, reports().size());
    }

    @Test
    public void everyEntryPointRefusesWhileAnAdIsOpen() {
        // Loads one ad and opens another, so hasAdShowed is true before every entry point is
        // tried.
        Recorder loader = loadedAd();
        RewardAdManager.loadShowReward(activity, true, 1008, new Recorder());
        idle();
        int reportCount = reports().size();

        Recorder load = new Recorder();
        RewardAdManager.loadReward(activity, 1008, load);
        Recorder loadShow = new Recorder();
        RewardAdManager.loadShowReward(activity, true, 1008, loadShow);
        Recorder show = new Recorder();
        RewardAdManager.showReward(activity, true, loader.adId, 1008, loader.rewardAd, loader.uniqueId, show);
        idle();

        // Each entry point refuses with -1 in its own callback order, leaves the loaded ad unused
        // and writes no report.
        assertEquals(asList("loadEnd:-1", "failedToLoad:-1"), load.events);
        assertEquals(asList("failedToLoad:-1", "showEnd"), loadShow.events);
        assertEquals(asList("showEnd", "failedToLoad:-1"), show.events);
        assertTrue(loader.rewardAd.isLoaded());
        assertEquals(reportCount, reports().size());
    }

    @Test
    public void showOnAFinishingActivityReportsTheFailure() {
        Recorder loader = loadedAd();
        // After finish the activity is finishing, so the stub fails the show with BACKGROUND,
        // which is 3.
        activity.finish();
        Recorder show = new Recorder();
        RewardAdManager.showReward(activity, true, loader.adId, 1008, loader.rewardAd, loader.uniqueId, show);
        idle();

        assertEquals(asList("failedToShow:3", "showEnd"), show.events);
        // A failed show leaves hasAdShowed false and reports the SDK error code.
        assertFalse(RewardAdManager.hasAdShowed);
        assertEquals("reportShowFail: lastShowTime=首次展示, productId=7, momentId=1008, uniqueId=" + loader.uniqueId
                + ", errorCode=3, adType=1", lastReport());
    }

    @Test
    public void showWithoutAListenerShowsTheAd() {
        Recorder loader = loadedAd();
        // The overload without a listener takes uniqueId before rewardAd, the reverse of the
        // listener overload's order.
        RewardAdManager.showReward(activity, true, loader.adId, 1012, loader.uniqueId, loader.rewardAd);
        idle();

        assertTrue(RewardAdManager.hasAdShowed);
        assertEquals("reportShow: lastShowTime=首次展示, productId=7, momentId=1012, uniqueId=" + loader.uniqueId,
                lastReport());
        idleFor(VIDEO_DURATION);
        assertFalse(RewardAdManager.hasAdShowed);
    }
}
