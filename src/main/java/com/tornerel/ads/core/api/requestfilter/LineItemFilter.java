package com.tornerel.ads.core.api.requestfilter;

import com.tornerel.ads.core.api.model.ILineItem;

/**
 * Predicate that keeps or drops a line item when filtering.
 */
public interface LineItemFilter {
    boolean accept(ILineItem lineItem);
}
