/*
 * Banner sizes a line item can carry; UNKNOWN is the default.
 */
package com.tornerel.ads.core.api.model;

public enum BannerAdSize {
    UNKNOWN, BANNER_320_50, BANNER_300_250
}
