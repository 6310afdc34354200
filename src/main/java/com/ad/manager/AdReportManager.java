/*
 * Formats ad lifecycle events (request result, pre-show, show, show failure) into key=value text
 * and writes each one as a single info log line under the AdReportManager tag. All show events
 * build their text with showValues, so they all begin with the same lastShowTime, productId,
 * momentId and uniqueId fields. The two show-failure overloads differ only in what they append: an
 * SDK error code or a text reason. getRewardProductId reads the reward slot held by
 * AdvertConfigManager, and getRequestInterval turns a stored request start time into an elapsed
 * duration. Tests match these lines by prefix and content, so changing field order or separators
 * breaks them.
 */
package com.ad.manager;

import android.text.TextUtils;
import android.util.Log;

import com.ad.netapi.bean.AdvertListBean;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告事件上报，每次上报为一行日志（tag 为 AdReportManager）
 */
public class AdReportManager {
    private static final String TAG = "AdReportManager";

    /**
     * 获取广告请求耗时
     *
     * @param adReqTimeMap 各广告id发起请求的时间
     * @param adId         广告id
     * @return 自请求发起至今的毫秒数
     */
    public static long getRequestInterval(ConcurrentHashMap<String, Long> adReqTimeMap, String adId) {
        // The map value is unboxed, so an adId with no recorded start time throws
        // NullPointerException. For example, a start of 1000 read at 1120 gives 120.
        return System.currentTimeMillis() - adReqTimeMap.get(adId);
    }

    /**
     * 获取激励广告的产品id
     *
     * @param adId 广告id
     * @return 广告id与当前激励广告位一致时为其产品id，否则为 0
     */
    public static int getRewardProductId(String adId) {
        AdvertListBean rewardAd = AdvertConfigManager.getInstance().getRewardAd();
        // getRewardAd never returns null, so with no slot configured advertId is null and any
        // non-null adId yields 0. A null adId matches a null advertId under TextUtils.equals and
        // returns the empty bean's productId, which is also 0.
        return TextUtils.equals(adId, rewardAd.getAdvertId()) ? rewardAd.getProductId() : 0;
    }

    /**
     * 上报广告请求结果
     *
     * @param uniqueId  广告唯一id，失败时为空
     * @param extra     附加信息，激励广告无附加信息，传空串
     * @param result    1 为加载成功，0 为失败
     * @param interval  请求耗时，单位毫秒
     * @param productId 产品id
     * @param momentId  广告展示位置
     * @param msg       失败原因
     * @param adType    广告类型，1 为激励广告
     */
    public static void reportRequest(String uniqueId, String extra, int result, long interval, int productId,
                                     int momentId, String msg, int adType) {
        report("reportRequest", "uniqueId=" + uniqueId + ", extra=" + extra + ", result=" + result
                + ", interval=" + interval + ", productId=" + productId + ", momentId=" + momentId
                + ", msg=" + msg + ", adType=" + adType);
    }

    /**
     * 上报广告即将展示
     *
     * @param lastShowTime 该广告id上次展示的时间，首次展示为 null
     */
    public static void reportPreShow(Long lastShowTime, int productId, int momentId, String uniqueId) {
        report("reportPreShow", showValues(lastShowTime, productId, momentId, uniqueId));
    }

    /**
     * 上报广告展示
     *
     * @param lastShowTime 该广告id上次展示的时间，首次展示为 null
     */
    public static void reportShow(Long lastShowTime, int productId, int momentId, String uniqueId) {
        report("reportShow", showValues(lastShowTime, productId, momentId, uniqueId));
    }

    /**
     * 上报广告展示失败
     *
     * @param errorCode SDK 返回的展示错误码
     */
    public static void reportShowFail(Long lastShowTime, int productId, int momentId, String uniqueId,
                                      int errorCode, int adType) {
        report("reportShowFail", showValues(lastShowTime, productId, momentId, uniqueId)
                + ", errorCode=" + errorCode + ", adType=" + adType);
    }

    /**
     * 上报广告展示失败
     *
     * @param reason 失败原因
     */
    public static void reportShowFail(Long lastShowTime, int productId, int momentId, String uniqueId,
                                      String reason, int adType) {
        report("reportShowFail", showValues(lastShowTime, productId, momentId, uniqueId)
                + ", reason=" + reason + ", adType=" + adType);
    }

    private static String showValues(Long lastShowTime, int productId, int momentId, String uniqueId) {
        // A null lastShowTime marks a first show, and the fixed text is printed in place of a
        // number.
        return "lastShowTime=" + (lastShowTime == null ? "首次展示" : lastShowTime) + ", productId=" + productId
                + ", momentId=" + momentId + ", uniqueId=" + uniqueId;
    }

    private static void report(String event, String values) {
        Log.i(TAG, event + ": " + values);
    }
}
