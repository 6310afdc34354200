/*
 * Robolectric tests of RewardAdShowUtils that drive the game-start (status 0) and game-end (status
 * 1) reward ads through the stub SDK, checking callback order and the last report line. The config
 * lives in statics and setUp resets only RewardAdManager, so each test calls configure before
 * every step it depends on.
 */
package com.ad.manager;

import static com.ad.AdTestSupport.REWARD_AD;
import static com.ad.AdTestSupport.VIDEO_DURATION;
import static com.ad.AdTestSupport.idle;
import static com.ad.AdTestSupport.idleFor;
import static com.ad.AdTestSupport.lastReport;
import static com.ad.AdTestSupport.reports;
import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ad.AdTestSupport;
import com.ad.AdTestSupport.Recorder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardAdShowUtilsTest {
    /**
     * The sequence a listener receives when the switch for its status is off: the load fails with
     * -1 and the flow ends without opening.
     */
    private static final List<String> SKIPPED = asList("failedToLoad:-1", "loadEnd:-1", "showEnd");
    private Activity activity;

    @Before
    public void setUp() throws ReflectiveOperationException {
        AdTestSupport.resetRewardAdManager();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Recorder loadShow(int gameStatus) {
        Recorder listener = new Recorder();
        RewardAdShowUtils.loadShowGameStatusReward(activity, gameStatus, listener);
        idle();
        return listener;
    }

    @Test
    public void gameStartAdIsGatedByPlayRewardedVideo() {
        AdTestSupport.configure("{\"playRewardedVideo\":true}", REWARD_AD);
        Recorder shown = loadShow(0);
        // Game start is reported with momentId 1008, while game end uses 1012.
        assertTrue(lastReport().startsWith("reportShow: lastShowTime=首次展示, productId=7, momentId=1008, "));
        // The stub ends the video after VIDEO_DURATION, giving rewarded and then closed, followed
        // by showEnd.
        idleFor(VIDEO_DURATION);
        assertEquals(asList("opened", "rewarded", "closed", "showEnd"), shown.events);

        AdTestSupport.configure("{\"endRewardedVideo\":true}", REWARD_AD);
        assertEquals(SKIPPED, loadShow(0).events);
        // An empty config string skips the ad too, because with no config held no switch is on.
        AdTestSupport.configure("", REWARD_AD);
        assertEquals(SKIPPED, loadShow(0).events);
    }

    @Test
    public void gameEndAdIsGatedByEndRewardedVideo() {
        AdTestSupport.configure("{\"playRewardedVideo\":true}", REWARD_AD);
        assertEquals(SKIPPED, loadShow(1).events);

        AdTestSupport.configure("{\"endRewardedVideo\":true}", REWARD_AD);
        // Only opened appears, because this test never advances the clock past the video.
        assertEquals(singletonList("opened"), loadShow(1).events);
        assertTrue(lastReport().startsWith("reportShow: lastShowTime=首次展示, productId=7, momentId=1012, "));
    }

    private Recorder loadAndShowAtGameStart() {
        Recorder loader = new Recorder();
        RewardAdShowUtils.loadGameStatusReward(activity, 0, loader);
        idle();
        Recorder shower = new Recorder();
        // This is the split path: the show step reuses the ad id, ad and unique id kept by the
        // loading Recorder.
        RewardAdShowUtils.showGameStatusReward(activity, 0, loader.adId, loader.rewardAd, loader.uniqueId, shower);
        idle();
        assertEquals(singletonList("opened"), shower.events);
        return shower;
    }

    @Test
    public void videoReturnAppClosesTheAdByTimer() {
        AdTestSupport.configure("{\"playRewardedVideo\":true,\"videoReturnApp\":true,\"videoReturnAppWaitTime\":1500}",
                REWARD_AD);
        Recorder shower = loadAndShowAtGameStart();

        // With videoReturnAppWaitTime 1500 the close fires at 2000 ms: nothing has happened at
        // 1999, and closed and showEnd arrive at 2000 with no rewarded.
        idleFor(1999);
        assertEquals(singletonList("opened"), shower.events);
        idleFor(1);
        assertEquals(asList("opened", "closed", "showEnd"), shower.events);
        // No further callback arrives once the timed close has run, even after the stub video's
        // own end time.
        idleFor(VIDEO_DURATION);
        assertEquals(asList("opened", "closed", "showEnd"), shower.events);

        AdTestSupport.configure("{\"playRewardedVideo\":true,\"videoReturnApp\":true,\"videoReturnAppWaitTime\":40000}",
                REWARD_AD);
        // With 40000 ms the video ends first, at 30000. During the next 11000 ms, which pass the
        // 40000 mark, the pending timer must add no callbacks and no reports.
        Recorder closedFirst = loadAndShowAtGameStart();
        idleFor(VIDEO_DURATION);
        assertEquals(asList("opened", "rewarded", "closed", "showEnd"), closedFirst.events);
        int reportCount = reports().size();
        idleFor(11_000);
        assertEquals(asList("opened", "rewarded", "closed", "showEnd"), closedFirst.events);
        assertEquals(reportCount, reports().size());
    }

    @Test
    public void withoutVideoReturnAppTheAdClosesWhenTheVideoEnds() {
        AdTestSupport.configure("{\"playRewardedVideo\":true}", REWARD_AD);
        Recorder shower = loadAndShowAtGameStart();

        // Without videoReturnApp, the ad closes exactly when the stub video ends at
        // VIDEO_DURATION.
        idleFor(VIDEO_DURATION - 1);
        assertEquals(singletonList("opened"), shower.events);
        idleFor(1);
        assertEquals(asList("opened", "rewarded", "closed", "showEnd"), shower.events);
    }
}
