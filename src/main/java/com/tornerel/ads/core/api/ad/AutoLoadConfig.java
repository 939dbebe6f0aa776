/*
 * Wraps the server's auto_load JSON object as given and adds a parallel count that callers set
 * afterwards. fromJson returns null for null input, and toString prints the entries followed by
 * the count.
 */
package com.tornerel.ads.core.api.ad;

import org.json.JSONObject;

/**
 * The server's auto_load entries, with the unit's parallel count.
 */
public class AutoLoadConfig {
    private final JSONObject entries;
    private int parallelCount;

    private AutoLoadConfig(JSONObject entries) {
        this.entries = entries;
    }

    public static AutoLoadConfig fromJson(JSONObject json) {
        return json != null ? new AutoLoadConfig(json) : null;
    }

    public void setParallelCount(int parallelCount) {
        this.parallelCount = parallelCount;
    }

    @Override
    public String toString() {
        return entries + ", parallelCount: " + parallelCount;
    }
}
