/*
 * Wraps the server's positions JSON object unchanged. fromJson returns null for null input, so a
 * ClientPosition instance always holds non-null entries.
 */
package com.tornerel.ads.core.api.stream;

import org.json.JSONObject;

/**
 * The server's positions entries, kept as given.
 */
public class ClientPosition {
    private final JSONObject entries;

    private ClientPosition(JSONObject entries) {
        this.entries = entries;
    }

    public static ClientPosition fromJson(JSONObject json) {
        return json != null ? new ClientPosition(json) : null;
    }

    @Override
    public String toString() {
        return entries.toString();
    }
}
