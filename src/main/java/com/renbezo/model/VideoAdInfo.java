/*
 * Reads a video part's settings from the same JSON object as its Part.
 */
package com.renbezo.model;

import android.graphics.Color;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The video of a video part: its file id, its address and the colour of its time label.
 */
public class VideoAdInfo {
    public String adId;
    public String videoUrl;
    private int textColor;

    public VideoAdInfo(JSONObject json) throws JSONException {
        // Reads the same id and url keys as Part, so adId and videoUrl equal the part's id and
        // url; the colour is required.
        adId = json.getString("id");
        videoUrl = json.getString("url");
        textColor = Color.parseColor(json.getString("textColor"));
    }

    public int getTextColor() {
        return textColor;
    }
}
