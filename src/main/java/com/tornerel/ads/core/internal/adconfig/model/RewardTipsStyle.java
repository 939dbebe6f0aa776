/*
 * Wraps the server's reward_tips_style JSON object unchanged. Unlike ClientPosition, fromJson
 * never returns null: null input keeps the empty object, so toString gives {}.
 */
package com.tornerel.ads.core.internal.adconfig.model;

import org.json.JSONObject;

/**
 * The server's reward_tips_style entries, kept as given.
 */
public class RewardTipsStyle {
    private JSONObject entries = new JSONObject();

    public RewardTipsStyle() {
    }

    /**
     * Null gives the default.
     */
    public static RewardTipsStyle fromJson(JSONObject json) {
        RewardTipsStyle style = new RewardTipsStyle();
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
