/*
 * Holds the address an ad's click leads to, as the server sent it.
 */
package com.renbezo.model;

/**
 * Where a click on an ad goes.
 */
public class AdTarget {
    public String url;

    public AdTarget(String url) {
        this.url = url;
    }
}
