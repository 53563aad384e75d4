/*
 * A single static field, shared by the whole process and written without synchronization.
 */
package com.sdk.util;

/**
 * The real screen height in pixels, set by each banner.
 */
public final class ScreenInfo {
    public static int screenHeight;
}
