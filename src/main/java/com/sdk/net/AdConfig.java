/*
 * Static fields shared by every banner in the process; set them before any ad is built.
 */
package com.sdk.net;

/**
 * Process-wide request settings.
 */
public final class AdConfig {
    public static String publishId;
    /**
     * The ad server's address, to which a banner's request parameters are added.
     */
    public static String serverUrl;
}
