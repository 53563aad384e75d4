/*
 * A process-wide ConcurrentHashMap singleton keyed by ad id, holding one time in ms per ad.
 */
package com.sdk.util;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The show times of the ads, by ad id, in ms.
 */
public final class SharedCache extends ConcurrentHashMap<String, Long> {
    private static final SharedCache instance = new SharedCache();

    public static SharedCache getInstance() {
        return instance;
    }
}
