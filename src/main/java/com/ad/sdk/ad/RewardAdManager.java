/*
 * Loads, caches and shows Huawei reward ads for the configured reward entry, and reports each
 * request and show through AdReportManager. preLoadReward fills a single static cache slot.
 * loadReward and loadShowReward use that cache when it is set and otherwise request a fresh ad;
 * loadShowReward then passes the ad to showReward. The static hasAdShowed flag is set when an ad
 * opens, and while it is set, loadReward, loadShowReward and showReward end at once. Each close
 * starts a new preload, and outcomes reach callers through RewardAdListener hooks.
 */
package com.ad.sdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.ad.manager.AdReportManager;
import com.ad.manager.AdvertConfigManager;
import com.ad.netapi.bean.AdvertListBean;
import com.ad.utils.AdConfigUtils;
import com.ad.utils.AdReturnHelper;
import com.ad.utils.ErrorUtils;
import com.ad.utils.UniIdGenerator;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;

import java.util.concurrent.ConcurrentHashMap;

public class RewardAdManager {
    private static final String TAG = RewardAdManager.class.getSimpleName();
    /**
     * Request start time per ad id. It is written just before each loadAd and read by
     * getRequestInterval in the load callbacks, so the request report carries the interval since
     * that start.
     */
    private static final ConcurrentHashMap<String, Long> adReqTimeMap = new ConcurrentHashMap<>();
    /**
     * Time of the last opening per ad id. Each report reads it before onRewardAdOpened overwrites
     * it, so a show's reports carry the previous show's time, or null before an ad id's first
     * show.
     */
    private static final ArrayMap<String, Long> adShowLastTimeMap = new ArrayMap<>();
    /**
     * Single slot for a preloaded ad. Only preLoadReward writes it: null at the start, and set
     * when the load succeeds. loadReward and loadShowReward read it.
     */
    private static CachReward cachRewardInfo;
    /**
     * Cleared on show failure, on close and on a loadShowReward load failure.
     */
    public static boolean hasAdShowed = false;

    /**
     * 预拉取激励广告
     *
     * @param momentId 广告展示位置
     */
    public static void preLoadReward(Activity activity, int momentId) {
        // The cache is cleared first so a stale or shown ad is not served, even when a disabled or
        // unconfigured ad returns below or while the new one loads.
        cachRewardInfo = null;
        if (!AdConfigUtils.isStartAd()) {
            return;
        }
        // The ad id and product id come from the configured reward entry; momentId only goes into
        // the reports.
        AdvertListBean advertListBean = AdvertConfigManager.getInstance().getRewardAd();
        String adId = advertListBean.getAdvertId();

        if (TextUtils.isEmpty(adId)) {
            return;
        }
        int productId = advertListBean.getProductId();
        RewardAd rewardAd = new RewardAd(activity, adId);
        RewardAdLoadListener adLoadListener = new RewardAdLoadListener() {
            @Override
            public void onRewardedLoaded() {
                // The unique id is made on success and stored with the ad. It later reaches
                // showReward, tying this request report to the ad's show reports.
                String uniqueId = UniIdGenerator.generateUUID() + System.currentTimeMillis();
                cachRewardInfo = new CachReward(adId, rewardAd, uniqueId);
                Log.d(TAG, "onRewardedLoaded: ");
                AdReportManager.reportRequest(uniqueId, "", 1,
                        AdReportManager.getRequestInterval(adReqTimeMap, adId), productId, momentId, "", 1);
            }

            @Override
            public void onRewardAdFailedToLoad(int errorCode) {
                // A failed preload leaves the cache null and only reports, so the next loadReward
                // or loadShowReward requests a new ad.
                String msg = ErrorUtils.getErrorDescription(errorCode);
                AdReportManager.reportRequest("", "", 0,
                        AdReportManager.getRequestInterval(adReqTimeMap, adId), productId, momentId, msg, 1);
            }
        };
        // The timestamp goes in before loadAd so the callback's interval covers the whole request.
        adReqTimeMap.put(adId, System.currentTimeMillis());
        rewardAd.loadAd(new AdParam.Builder().build(), adLoadListener);
    }

    /**
     * 激励广告状态事件监听
     */
    public static class RewardAdListener extends RewardAdLoadListener {
        /**
         * 激励广告展示监听回调
         */
        public void onRewardAdOpened() {
        }

        /**
         * 激励广告展示失败事件监听
         */
        public void onRewardAdFailedToShow(int errorCode) {
        }

        /**
         * 激励广告关闭事件监听
         */
        public void onRewardAdClosed() {
        }

        /**
         * 激励广告播放完成事件监听
         */
        public void onRewarded(Reward reward) {
        }

        /**
         * Fired once per load attempt: code 0 with the ad on success, -1 with no ad when the flow
         * is refused, or the SDK error code with the ad id but no ad.
         */
        public void onRewardedLoadEnd(String adId, RewardAd rewardAd, String scheduleId, int errorCode) {
        }

        /**
         * Success hook, fired right after onRewardedLoadEnd reports code 0.
         */
        public void onRewardedLoaded(String adId, RewardAd rewardAd) {
        }

        /**
         * Final signal of a flow. showReward and loadShowReward fire it on each failure and on
         * close, and loadReward fires it on an SDK load failure.
         */
        public void onRewardAdShowEnd() {
        }
    }

    /**
     * 拉取激励广告
     *
     * @param momentId   广告展示位置
     * @param adListener 广告状态事件监听
     */
    public static void loadReward(final Activity activity, int momentId, final RewardAdListener adListener) {
        // Refused loads fire load end before the load failure, the reverse of the order used for
        // an SDK failure below.
        if (!AdConfigUtils.isStartAd() || hasAdShowed) {
            if (adListener != null) {
                adListener.onRewardedLoadEnd("", null, "", -1);
                adListener.onRewardAdFailedToLoad(-1);
            }
            return;
        }
        // Reading the field once into a local keeps the null check and the three getters on the
        // same entry.
        CachReward cach = cachRewardInfo;
        // The cached ad is handed out without clearing the cache, so the entry stays until the
        // next preLoadReward.
        if (cach != null) {
            Log.d(TAG, "loadReward: cach ad");
            if (adListener != null) {
                adListener.onRewardedLoadEnd(cach.getAdId(), cach.getRewardAd(), cach.getUniqueId(), 0);
                adListener.onRewardedLoaded(cach.getAdId(), cach.getRewardAd());
            }
        } else {
            AdvertListBean advertListBean = AdvertConfigManager.getInstance().getRewardAd();
            String adId = advertListBean.getAdvertId();

            if (TextUtils.isEmpty(adId)) {
                if (adListener != null) {
                    adListener.onRewardedLoadEnd("", null, "", -1);
                    adListener.onRewardAdFailedToLoad(-1);
                }
                return;
            }
            final int productId = advertListBean.getProductId();
            RewardAd rewardAd = new RewardAd(activity, adId);
            final RewardAdLoadListener adLoadListener = new RewardAdLoadListener() {
                @Override
                public void onRewardedLoaded() {
                    // A new unique id is made per successful load and given to the caller in
                    // onRewardedLoadEnd, so it can be passed back to showReward.
                    String uniqueId = UniIdGenerator.generateUUID() + System.currentTimeMillis();
                    AdReportManager.reportRequest(uniqueId, "", 1,
                            AdReportManager.getRequestInterval(adReqTimeMap, adId), productId, momentId, "", 1);

                    if (adListener != null) {
                        adListener.onRewardedLoadEnd(adId, rewardAd, uniqueId, 0);
                        adListener.onRewardedLoaded(adId, rewardAd);
                    }
                }

                @Override
                public void onRewardAdFailedToLoad(int errorCode) {
                    String msg = ErrorUtils.getErrorDescription(errorCode);
                    AdReportManager.reportRequest("", "", 0,
                            AdReportManager.getRequestInterval(adReqTimeMap, adId), productId, momentId, msg, 1);

                    if (adListener != null) {
                        // An SDK load failure fires three callbacks: load failure, then load end
                        // with the error code and ad id, then show end.
                        adListener.onRewardAdFailedToLoad(errorCode);
                        adListener.onRewardedLoadEnd(adId, null, "", errorCode);
                        adListener.onRewardAdShowEnd();

                    }
                }
            };
            adReqTimeMap.put(adId, System.currentTimeMillis());
            // Only the on-demand requests here and in loadShowReward set a TMax of 5000;
            // preLoadReward builds default params.
            rewardAd.loadAd(new AdParam.Builder().setTMax(5000).build(), adLoadListener);
        }
    }

    /**
     * 拉取并展示激励广告
     *
     * @param normalScene 是否为普通场景
     * @param momentId    广告展示位置
     * @param adListener  广告状态事件监听
     */
    public static void loadShowReward(Activity activity, final boolean normalScene, final int momentId, final RewardAdListener adListener) {
        // Refused here with load failure, then show end; this method never fires
        // onRewardedLoadEnd.
        if (!AdConfigUtils.isStartAd() || hasAdShowed) {
            if (adListener != null) {
                adListener.onRewardAdFailedToLoad(-1);
                adListener.onRewardAdShowEnd();
            }
            return;
        }
        CachReward cach = cachRewardInfo;
        if (cach != null) {
            Log.d(TAG, "loadShowReward: cach ad");
            // A cached ad goes straight to showReward with its stored unique id, and showReward
            // checks isLoaded again.
            showReward(activity, normalScene, cach.getAdId(), momentId, cach.getRewardAd(), cach.getUniqueId(), adListener);
        } else {
            AdvertListBean advertListBean = AdvertConfigManager.getInstance().getRewardAd();
            String adId = advertListBean.getAdvertId();

            if (TextUtils.isEmpty(adId)) {
                if (adListener != null) {
                    adListener.onRewardAdFailedToLoad(-1);
                    adListener.onRewardAdShowEnd();
                }
                return;
            }
            final int productId = advertListBean.getProductId();
            final RewardAd rewardAd = new RewardAd(activity, adId);
            final RewardAdLoadListener adLoadListener = new RewardAdLoadListener() {
                @Override
                public void onRewardedLoaded() {
                    String uniqueId = UniIdGenerator.generateUUID() + System.currentTimeMillis();
                    AdReportManager.reportRequest(uniqueId, "", 1,
                            AdReportManager.getRequestInterval(adReqTimeMap, adId), productId, momentId, "", 1);
                    // Showing straight from the load callback means this ad never enters the
                    // cache; the next preload starts when this show closes.
                    showReward(activity, normalScene, adId, momentId, rewardAd, uniqueId, adListener);

                }

                @Override
                public void onRewardAdFailedToLoad(int errorCode) {
                    hasAdShowed = false;
                    String msg = ErrorUtils.getErrorDescription(errorCode);
                    AdReportManager.reportRequest("", "", 0,
                            AdReportManager.getRequestInterval(adReqTimeMap, adId), productId, momentId, msg, 1);
                    // Unlike loadReward, a failure here ends with show end and fires no
                    // onRewardedLoadEnd.
                    if (adListener != null) {
                        adListener.onRewardAdFailedToLoad(errorCode);
                        adListener.onRewardAdShowEnd();
                    }
                }
            };
            adReqTimeMap.put(adId, System.currentTimeMillis());
            rewardAd.loadAd(new AdParam.Builder().setTMax(5000).build(), adLoadListener);
        }
    }

    /**
     * Listener-free form. uniqueId comes before rewardAd here and after it in the full form; the
     * call reorders them to match.
     */
    public static void showReward(final Activity activity, final boolean normalScene, final String adId,
                                  final int momentId, final String uniqueId, final RewardAd rewardAd) {
        showReward(activity, normalScene, adId, momentId, rewardAd, uniqueId, null);
    }

    /**
     * 激励广告展示
     *
     * @param normalScene 是否为普通场景
     * @param adId        广告id
     * @param momentId    广告展示位置
     * @param rewardAd    创建的广告实例对象
     * @param uniqueId    广告唯一id
     * @param adListener  广告状态事件监听
     */
    public static void showReward(final Activity activity, final boolean normalScene, final String adId,
                                  final int momentId, final RewardAd rewardAd, final String uniqueId,
                                  final RewardAdListener adListener) {
        // Refused shows fire show end before the load failure with -1; onRewardAdFailedToShow is
        // kept for SDK show errors.
        if (!AdConfigUtils.isStartAd() || hasAdShowed) {
            if (adListener != null) {
                adListener.onRewardAdShowEnd();
                adListener.onRewardAdFailedToLoad(-1);
            }
            return;
        }
        if (rewardAd != null && rewardAd.isLoaded()) {
            // The pre-show report goes out before show is called and carries the ad's previous
            // open time, or null if it never opened.
            AdReportManager.reportPreShow(adShowLastTimeMap.get(adId), AdReportManager.getRewardProductId(adId), momentId, uniqueId);
            rewardAd.show(activity, new RewardAdStatusListener() {
                // Records whether the SDK opened the ad, so rewardClose can report a show failure
                // for a close that came without an open.
                boolean isShowed = false;
                // Set by the first rewardClose, so the SDK close and the timed close end the show
                // only once.
                boolean isClosed = false;

                @Override
                public void onRewardAdFailedToShow(int errorCode) {
                    // A show failure does not run rewardClose, so this path neither preloads nor
                    // destroys the ad.
                    hasAdShowed = false;
                    isShowed = false;

                    if (adListener != null) {
                        adListener.onRewardAdFailedToShow(errorCode);
                        adListener.onRewardAdShowEnd();
                    }
                    AdReportManager.reportShowFail(adShowLastTimeMap.get(adId), AdReportManager.getRewardProductId(adId), momentId, uniqueId, errorCode, 1);
                }

                @Override
                public void onRewardAdOpened() {
                    // Raising the flag on open, rather than when show is called, blocks new work
                    // only once the ad is actually up.
                    hasAdShowed = true;
                    isShowed = true;

                    AdReportManager.reportShow(adShowLastTimeMap.get(adId), AdReportManager.getRewardProductId(adId), momentId, uniqueId);

                    if (adListener != null) {
                        adListener.onRewardAdOpened();
                    }

                    adShowLastTimeMap.put(adId, System.currentTimeMillis());
                    // In non-normal scenes, when AdReturnHelper schedules it, the ad is closed by
                    // timer after 500 ms plus videoReturnAppWaitTime, unless onRewardAdClosed has
                    // closed it first.
                    if (!normalScene && AdReturnHelper.scheduleReturnRewardVideo()) {
                        // For example, a videoReturnAppWaitTime of 3000 gives a 3500 ms delay.
                        long delayTime = 500;
                        if (AdConfigUtils.getAdvertConfig() != null) {
                            delayTime += AdConfigUtils.getAdvertConfig().getVideoReturnAppWaitTime();
                        }
                        // this::rewardClose targets this same listener instance, so the timed
                        // close and the SDK close share one isClosed flag.
                        new Handler(Looper.getMainLooper()).postDelayed(this::rewardClose, delayTime);
                    }
                }

                @Override
                public void onRewardAdClosed() {
                    rewardClose();
                }

                // Shared by the SDK close callback and the timed close; only the first call runs.
                // It resets the flag, notifies the listener, then preloads the next ad before
                // reporting and destroying this one.
                private void rewardClose() {
                    if (isClosed) {
                        return;
                    }
                    isClosed = true;
                    hasAdShowed = false;

                    if (adListener != null) {
                        adListener.onRewardAdClosed();
                        adListener.onRewardAdShowEnd();
                    }
                    // The preload clears the cache and requests the next ad, reporting it under
                    // this show's momentId.
                    preLoadReward(activity, momentId);
                    if (!isShowed) {
                        // A close with no open before it is reported as a show failure with a
                        // fixed reason text.
                        AdReportManager.reportShowFail(adShowLastTimeMap.get(adId), AdReportManager.getRewardProductId(adId), momentId, uniqueId, "未知原因", 1);
                    }
                    // The ad is destroyed one second later on the main looper, after the listener
                    // callbacks above have run.
                    new Handler(Looper.getMainLooper()).postDelayed(rewardAd::destroy, 1000);
                }

                @Override
                public void onRewarded(Reward reward) {
                    // The reward is only forwarded; nothing here records it or changes
                    // hasAdShowed.
                    if (adListener != null) {
                        adListener.onRewarded(reward);
                    }
                }
            });
        } else {
            if (adListener != null) {
                adListener.onRewardAdShowEnd();
                adListener.onRewardAdFailedToLoad(-1);
            }
        }
    }

    /**
     * Bundles a loaded ad with its ad id and the unique id made at load time, so a later show
     * reports under the same id as the request.
     */
    public static class CachReward {
        private String adId;
        private RewardAd rewardAd;
        private String uniqueId;

        public CachReward(String adId, RewardAd rewardAd, String uniqueId) {
            this.adId = adId;
            this.rewardAd = rewardAd;
            this.uniqueId = uniqueId;
        }

        public String getUniqueId() {
            return uniqueId;
        }

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public RewardAd getRewardAd() {
            return rewardAd;
        }
    }


}
