/*
 * Produces a random version 4 UUID in its 36-character hyphenated form.
 */
package com.ad.utils;

import java.util.UUID;

/**
 * 唯一id生成器
 */
public class UniIdGenerator {

    /**
     * 生成随机 UUID 字符串
     */
    public static String generateUUID() {
        return UUID.randomUUID().toString();
    }
}
