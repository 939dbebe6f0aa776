/*
 * Maps the numeric ad type ids used in config to enum constants. from scans every constant and
 * falls back to Unknown, so 7 gives Unknown.
 */
package com.tornerel.ads.core.api.model;

public enum AdType {
    Unknown(0), Banner(1), RewardedVideo(2), Native(3);

    private final int id;

    AdType(int id) {
        this.id = id;
    }

    /**
     * Unknown for an id it doesn't know.
     */
    public static AdType from(int id) {
        for (AdType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return Unknown;
    }

    public String getName() {
        return name();
    }
}
