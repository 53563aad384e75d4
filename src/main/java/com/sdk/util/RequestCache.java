/*
 * A process-wide map of downloads in progress, key/id to URL; AppUtils.download claims an entry
 * before fetching and removes it when done.
 */
package com.sdk.util;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The downloads under way, as key/id to url, so that one file is not fetched twice.
 */
public final class RequestCache extends ConcurrentHashMap<String, String> {
    private static final RequestCache instance = new RequestCache();

    public static RequestCache getInstance() {
        return instance;
    }
}
