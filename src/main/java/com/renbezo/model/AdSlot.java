/*
 * Parses an ad's JSON array of parts into one Part per object, keeping the array's order.
 */
package com.renbezo.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad's parts, in drawing order.
 */
public class AdSlot {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_GIF = 2;
    public static final int TYPE_TEXT = 3;
    public static final int TYPE_VIDEO = 4;

    public List<Part> parts = new ArrayList<Part>();

    /**
     * Any malformed element throws JSONException, and no AdSlot is made.
     */
    public AdSlot(JSONArray json) throws JSONException {
        for (int i = 0; i < json.length(); i++) {
            parts.add(new Part(json.getJSONObject(i)));
        }
    }

    /**
     * One part: its kind, the url and file id of what it shows and its box in pixels.
     */
    public static class Part {
        public int type;
        public String url;
        public String id;
        public int x;
        public int y;
        public int width;
        public int height;
        public TextAdInfo text;
        public VideoAdInfo video;

        /**
         * id, x, y, width and height must be present; a missing url becomes an empty string. Only
         * a text part gets text and only a video part gets video, and the other field stays null.
         * For example, {"type":1,"id":"a","x":0,"y":0,"width":320,"height":50} makes an image part
         * with both fields null.
         */
        Part(JSONObject json) throws JSONException {
            type = json.getInt("type");
            url = json.optString("url");
            id = json.getString("id");
            x = json.getInt("x");
            y = json.getInt("y");
            width = json.getInt("width");
            height = json.getInt("height");
            if (type == TYPE_TEXT) {
                text = new TextAdInfo(json);
            } else if (type == TYPE_VIDEO) {
                video = new VideoAdInfo(json);
            }
        }
    }
}
