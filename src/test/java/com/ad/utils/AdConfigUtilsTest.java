/*
 * Checks that configure parses both JSON strings into the shared config and slot. It also checks
 * that empty strings leave no config and an empty but non-null slot bean.
 */
package com.ad.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ad.AdTestSupport;
import com.ad.manager.AdvertConfigManager;
import com.ad.netapi.bean.AdvertConfigBean;
import com.ad.netapi.bean.AdvertListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdConfigUtilsTest {

    @Test
    public void configAndRewardAdComeFromTheGamesJson() {
        AdTestSupport.configure("{\"playRewardedVideo\":true,\"videoReturnApp\":true,\"videoReturnAppWaitTime\":1500}",
                AdTestSupport.REWARD_AD);

        AdvertConfigBean config = AdConfigUtils.getAdvertConfig();
        assertTrue(AdConfigUtils.isStartAd());
        assertTrue(config.isPlayRewardedVideo());
        // A flag missing from the JSON reads as false.
        assertFalse(config.isEndRewardedVideo());
        assertTrue(config.isVideoReturnApp());
        assertEquals(1500, config.getVideoReturnAppWaitTime());
        AdvertListBean rewardAd = AdvertConfigManager.getInstance().getRewardAd();
        assertEquals("reward-1", rewardAd.getAdvertId());
        assertEquals(7, rewardAd.getProductId());
    }

    @Test
    public void emptyJsonLeavesNoConfigAndAnEmptyRewardAd() {
        AdTestSupport.configure("", "");

        // Empty JSON clears any config set by the other test in this class, since both are held in
        // statics.
        assertNull(AdConfigUtils.getAdvertConfig());
        assertFalse(AdConfigUtils.isStartAd());
        AdvertListBean rewardAd = AdvertConfigManager.getInstance().getRewardAd();
        // getRewardAd substitutes a new bean, so the test sees a null advertId and a productId of
        // 0 instead of a null slot.
        assertNull(rewardAd.getAdvertId());
        assertEquals(0, rewardAd.getProductId());
    }
}
