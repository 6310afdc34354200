/*
 * Serializable slot bean filled by Gson from the advertId and productId keys. When built without
 * JSON, advertId stays null and productId stays 0.
 */
package com.ad.netapi.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 广告位信息
 */
public class AdvertListBean implements Serializable {

    /**
     * Populated by Gson.
     */
    @SerializedName("advertId")
    private String advertId;
    @SerializedName("productId")
    private int productId;

    public String getAdvertId() {
        return advertId;
    }

    public int getProductId() {
        return productId;
    }
}
