/*
 * Parses the ad server's JSON answer into its settings and an ordered list of Solution.
 */
package com.sdk.model;

import android.graphics.Color;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad server's answer: the settings of the ad and the solutions it may show.
 */
public class AdBox {
    public int cacheDays;
    public String logUrl;
    private int timeout;
    private int interval;
    private int backgroundColor;
    private List<Solution> solutions = new ArrayList<Solution>();

    /**
     * Every key is required. A missing key throws JSONException and a bad colour throws
     * IllegalArgumentException; JsonRequest turns either into a dropped answer.
     */
    public AdBox(JSONObject json) throws JSONException {
        cacheDays = json.getInt("cacheDays");
        logUrl = json.getString("logUrl");
        timeout = json.getInt("timeout");
        interval = json.getInt("interval");
        backgroundColor = Color.parseColor(json.getString("backgroundColor"));
        JSONArray array = json.getJSONArray("solutions");
        for (int i = 0; i < array.length(); i++) {
            solutions.add(new Solution(array.getJSONObject(i)));
        }
    }

    /**
     * In ms.
     */
    public int getTimeout() {
        return timeout;
    }

    /**
     * Seconds a full-screen ad stays on show.
     */
    public int getInterval() {
        return interval;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public Solution getSolution(int index) {
        // The index must be below the number of solutions; with an empty list, getSolution(0)
        // throws IndexOutOfBoundsException.
        return solutions.get(index);
    }
}
