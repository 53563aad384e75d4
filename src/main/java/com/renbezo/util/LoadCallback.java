/*
 * Gives back the result of a finished load as a plain Object.
 */
package com.renbezo.util;

/**
 * Told when a load is done.
 */
public interface LoadCallback {
    void onResult(Object result);
}
