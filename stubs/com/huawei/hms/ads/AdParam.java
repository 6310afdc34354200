/*
 * 华为 HMS Ads SDK 的替身（stand-in）：该 SDK 无法从本项目可用的仓库获取，
 * 此处只保留本项目调用的成员，供编译与测试使用。
 */
package com.huawei.hms.ads;

/**
 * 广告请求参数
 */
public class AdParam {
    /**
     * 请求超时时间，单位毫秒，为 null 时不限制
     */
    private final Integer tMax;

    private AdParam(Builder builder) {
        this.tMax = builder.tMax;
    }

    /**
     * 广告加载失败的错误码
     */
    public static final class ErrorCode {
        public static final int INNER = 0;
        public static final int INVALID_REQUEST = 1;
        public static final int NETWORK_ERROR = 2;
        public static final int NO_AD = 3;
        public static final int AD_LOADING = 4;
        public static final int LOW_API = 5;

        private ErrorCode() {
        }
    }

    /**
     * 广告请求参数构造器
     */
    public static final class Builder {
        private Integer tMax;

        public Builder setTMax(Integer tMax) {
            this.tMax = tMax;
            return this;
        }

        public AdParam build() {
            return new AdParam(this);
        }
    }
}
