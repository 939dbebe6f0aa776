package com.tornerel.ads.core.api;

import com.tornerel.ads.core.api.segment.Segment;

/**
 * The shared entry point; holds the segment the app set for its user.
 */
public class TorneRelAds {
    private static final TorneRelAds DEFAULT = new TorneRelAds();

    private Segment segment = Segment.Builder().build();

    public static TorneRelAds getDefault() {
        return DEFAULT;
    }

    public Segment getSegment() {
        return segment;
    }

    public void setSegment(Segment segment) {
        this.segment = segment;
    }
}
