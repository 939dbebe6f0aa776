/*
 * Describes how a unit loads its line items: how many run in parallel, whether a cached waterfall
 * ad is used first, and the auto-load config. fromJson fills only the parallel count. The
 * cache-first flag and the auto-load config are set afterwards through their setters.
 */
package com.tornerel.ads.core.api.model;

import com.tornerel.ads.core.api.ad.AutoLoadConfig;

import org.json.JSONObject;

/**
 * How a unit loads its line items, from the server's mediation config.
 */
public class LoadMode {
    private int parallelCount = 1;
    private boolean useWaterfallCacheAdFirst;
    private AutoLoadConfig autoLoadConfig;

    /**
     * Reads "parallel_count" (default 1); null gives the defaults.
     */
    public static LoadMode fromJson(JSONObject json) {
        LoadMode loadMode = new LoadMode();
        if (json != null) {
            loadMode.parallelCount = json.optInt("parallel_count", 1);
        }
        return loadMode;
    }

    public int getParallelCount() {
        return parallelCount;
    }

    public void setUseWaterfallCacheAdFirst(boolean useWaterfallCacheAdFirst) {
        this.useWaterfallCacheAdFirst = useWaterfallCacheAdFirst;
    }

    public void setAutoLoadConfig(AutoLoadConfig autoLoadConfig) {
        this.autoLoadConfig = autoLoadConfig;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LoadMode)) return false;
        LoadMode that = (LoadMode) o;
        // Equality compares only the parallel count and the cache-first flag. autoLoadConfig is
        // left out, so two modes that differ only in their auto-load entries still compare equal.
        return parallelCount == that.parallelCount && useWaterfallCacheAdFirst == that.useWaterfallCacheAdFirst;
    }

    @Override
    public String toString() {
        return "parallelCount: " + parallelCount + ", useWaterfallCacheAdFirst: " + useWaterfallCacheAdFirst +
                ", autoLoadConfig: " + autoLoadConfig;
    }
}
