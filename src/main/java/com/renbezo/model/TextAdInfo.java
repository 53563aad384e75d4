/*
 * Reads a text part's text and style from the part's own JSON object.
 */
package com.renbezo.model;

import android.graphics.Color;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The text of a text part and how it is drawn; the flags are 0 or 1.
 */
public class TextAdInfo {
    public String text;
    public int textSize;
    public int bold;
    public int italic;
    public int underline;
    private int backgroundColor;
    private int textColor;

    public TextAdInfo(JSONObject json) throws JSONException {
        text = json.getString("text");
        // A missing size or flag reads as 0, so plain text is the default.
        textSize = json.optInt("textSize");
        bold = json.optInt("bold");
        italic = json.optInt("italic");
        underline = json.optInt("underline");
        // Both colours are required and go through Color.parseColor, which throws
        // IllegalArgumentException on a string it does not know, such as "#12".
        backgroundColor = Color.parseColor(json.getString("backgroundColor"));
        textColor = Color.parseColor(json.getString("textColor"));
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getTextColor() {
        return textColor;
    }
}
