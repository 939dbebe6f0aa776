package com.tornerel.ads.core.api.segment;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Targeting conditions, kept as the entries the server or the app gave.
 */
public class Segment {
    private final JSONObject conditions;

    private Segment(JSONObject conditions) {
        this.conditions = conditions;
    }

    public static Builder Builder() {
        return new Builder();
    }

    public static Segment fromJson(JSONObject json) {
        return new Segment(json != null ? json : new JSONObject());
    }

    /**
     * Puts the user's entries into this segment; the user's value wins on the same key.
     */
    public void mergeUserSegment(Segment user) {
        Iterator<String> keys = user.conditions.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                conditions.put(key, user.conditions.opt(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String toString() {
        return conditions.toString();
    }

    public static class Builder {
        public Segment build() {
            return new Segment(new JSONObject());
        }
    }
}
