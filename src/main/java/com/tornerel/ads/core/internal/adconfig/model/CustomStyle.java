package com.tornerel.ads.core.internal.adconfig.model;

import org.json.JSONObject;

/**
 * The server's custom_style entries, kept as given.
 */
public class CustomStyle {
    private JSONObject entries = new JSONObject();

    public CustomStyle() {
    }

    /**
     * Null gives the default.
     */
    public static CustomStyle fromJson(JSONObject json) {
        CustomStyle style = new CustomStyle();
        if (json != null) {
            style.entries = json;
        }
        return style;
    }

    @Override
    public String toString() {
        return entries.toString();
    }
}
