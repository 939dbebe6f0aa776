/*
 * Holds one line item parsed from a unit's mediations array: its id from the id key, a banner
 * size, and the request, cache, header-bidding and refresh timings. The timings and the owning
 * unit are package-private so AdUnitConfig can fill them in. describe renders the id, timings and
 * size for logging, and equals compares the same fields, leaving the owning unit out.
 */
package com.tornerel.ads.core.internal.adconfig.model;

import com.tornerel.ads.core.api.model.BannerAdSize;
import com.tornerel.ads.core.api.model.ILineItem;

import org.json.JSONObject;

/**
 * One line item (ad source) of a unit; AdUnitConfig copies the unit's timings into it.
 */
public class LineItemConfig implements ILineItem {
    private String lineItemId = "";
    private BannerAdSize bannerAdSize = BannerAdSize.UNKNOWN;
    /**
     * Holds timings as AdUnitConfig writes them. The tests show request 10, cache 60 and refresh
     * 30 stored as 10000, 60000 and 30000, while header bidding 500 stays 500.
     */
    int requestTimeout;
    int cacheTimeout;
    int headerBiddingTimeout;
    int refreshInterval;
    AdUnitConfig adUnit;

    /**
     * Null gives a line item with id "".
     */
    public static LineItemConfig fromJson(JSONObject json) {
        LineItemConfig lineItem = new LineItemConfig();
        if (json != null) {
            lineItem.lineItemId = json.optString("id");
        }
        return lineItem;
    }

    @Override
    public String getLineItemId() {
        return lineItemId;
    }

    public BannerAdSize getBannerAdSize() {
        return bannerAdSize;
    }

    public void setBannerAdSize(BannerAdSize bannerAdSize) {
        this.bannerAdSize = bannerAdSize;
    }

    public String describe() {
        return "id: " + lineItemId + ", requestTimeOut: " + requestTimeout + ", cacheTimeOut: " + cacheTimeout +
                ", headerBiddingTimeOut: " + headerBiddingTimeout + ", refreshInterval: " + refreshInterval +
                ", bannerAdSize: " + bannerAdSize;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LineItemConfig)) return false;
        LineItemConfig that = (LineItemConfig) o;
        return lineItemId.equals(that.lineItemId) && requestTimeout == that.requestTimeout &&
                cacheTimeout == that.cacheTimeout && headerBiddingTimeout == that.headerBiddingTimeout &&
                refreshInterval == that.refreshInterval && bannerAdSize == that.bannerAdSize;
    }
}
