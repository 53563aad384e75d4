/*
 * Lets a container turn a tapped text link into an ad click.
 */
package com.renbezo.widget;

/**
 * Told when the link of a LinkTextView is tapped.
 */
public interface LinkClickListener {
    void onLinkClick(LinkTextView view);
}
