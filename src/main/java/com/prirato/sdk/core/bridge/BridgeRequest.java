/*
 * Parses one JSON message from the page into a method name and a params object. A missing method
 * becomes an empty string and missing params become an empty object, while malformed JSON throws
 * JSONException.
 */
package com.prirato.sdk.core.bridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One request from the page, parsed from {"method": "...", "params": {...}}.
 */
public class BridgeRequest
{
    private final String method;
    private final JSONObject params;

    public BridgeRequest(String message) throws JSONException
    {
        JSONObject json = new JSONObject(message);
        method = json.optString("method");
        JSONObject given = json.optJSONObject("params");
        params = given != null ? given : new JSONObject();
    }

    public String getMethod()
    {
        return method;
    }

    public JSONObject getParams()
    {
        return params;
    }
}
