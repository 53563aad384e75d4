/*
 * Parses one solution object into its show interval, its parts and its target.
 */
package com.sdk.model;

import com.renbezo.model.AdSlot;
import com.renbezo.model.AdTarget;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One ad of an AdBox: the parts it draws and where a click on them goes.
 */
public class Solution {
    public AdSlot slot;
    public AdTarget target;
    private int showInterval;

    public Solution(JSONObject json) throws JSONException {
        // All three keys are required; a missing one throws JSONException, and the whole AdBox
        // fails.
        showInterval = json.getInt("showInterval");
        slot = new AdSlot(json.getJSONArray("parts"));
        target = new AdTarget(json.getString("target"));
    }

    /**
     * Least seconds between two shows of a full-screen ad.
     */
    public int getShowInterval() {
        return showInterval;
    }
}
