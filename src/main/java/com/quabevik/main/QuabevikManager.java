/*
 * Static entry point for the SDK: holds the version string and the debug flag, stores the
 * publisher id in AdConfig, and clears the shared caches.
 */
package com.quabevik.main;

import java.util.Properties;

import com.sdk.cache.ImageCache;
import com.sdk.net.AdConfig;
import com.sdk.util.RequestCache;
import com.sdk.util.ResourceCache;
import com.sdk.util.SharedCache;

public class QuabevikManager {
    private static final String version = "1.3.1";
    private static boolean debug = false;
    static Properties props = null;
    
    /**
     * Always returns null.
     */
    public static String getNativateJSONName() {
        return null;
    }
    
    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }
    
    public static boolean getDebug() {
        return debug;
    }
    
    public static String getVersion() {
        return version;
    }
    
    public static void setPublishID(String publishID) {
        AdConfig.publishId = publishID;
    }
    
    public static void clear() {
        // The image, resource, shared and request caches are cleared in that order in one try, so
        // a failure in one silently skips the rest.
        try {
            ImageCache.getInstance().clear();
            ResourceCache.getInstance().clear();
            SharedCache.getInstance().clear();
            RequestCache.getInstance().clear();
            System.gc();
        } catch (Exception ex) {
        }
    }
}
