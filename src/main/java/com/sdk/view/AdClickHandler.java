/*
 * A single method, so a lambda can implement it.
 */
package com.sdk.view;

/**
 * Asked when an ad is clicked; true when the click is handled.
 */
public interface AdClickHandler {
    boolean handleClick(String clickUrl);
}
