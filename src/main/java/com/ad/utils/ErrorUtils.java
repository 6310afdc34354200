/*
 * Maps the SDK's ad load error codes to Chinese descriptions used in failure reports, with one
 * generic text for any other code.
 */
package com.ad.utils;

import com.huawei.hms.ads.AdParam;

/**
 * 广告错误码工具
 */
public class ErrorUtils {

    /**
     * 获取广告加载错误码的描述
     *
     * @param errorCode SDK 返回的错误码
     * @return 错误描述，未知错误码为"未知原因"
     */
    public static String getErrorDescription(int errorCode) {
        switch (errorCode) {
            case AdParam.ErrorCode.INNER:
                return "内部错误";
            case AdParam.ErrorCode.INVALID_REQUEST:
                return "无效请求";
            case AdParam.ErrorCode.NETWORK_ERROR:
                return "网络错误";
            case AdParam.ErrorCode.NO_AD:
                return "无广告";
            case AdParam.ErrorCode.AD_LOADING:
                return "广告正在加载";
            case AdParam.ErrorCode.LOW_API:
                return "系统版本过低";
            // Every unlisted code, negative ones included, shares this fallback.
            default:
                return "未知原因";
        }
    }
}
