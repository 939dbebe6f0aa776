/*
 * Minimal line item view, only its id, used by line item filters.
 */
package com.tornerel.ads.core.api.model;

public interface ILineItem {
    String getLineItemId();
}
