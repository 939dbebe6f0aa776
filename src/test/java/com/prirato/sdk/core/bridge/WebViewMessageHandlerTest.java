/*
 * Exercises WebViewMessageHandler end to end on a Robolectric WebView: loadUrl, and page messages
 * posted through the JsBridge interface that the handler registers on construction. The anonymous
 * handler records every request it gets and throws for method "fail". This lets the tests check
 * that a failing request and malformed JSON stay inside the bridge.
 */
package com.prirato.sdk.core.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewMessageHandlerTest {
    private final WebView webView = new WebView(RuntimeEnvironment.getApplication());
    private final List<BridgeRequest> requests = new ArrayList<>();
    private final WebViewMessageHandler handler = new WebViewMessageHandler(webView) {
        @Override
        public boolean handleRequest(BridgeRequest request) {
            requests.add(request);
            if (request.getMethod().equals("fail")) throw new IllegalStateException("page asked to fail");
            return true;
        }
    };

    private void postFromPage(String message) {
        ((JsBridge) shadowOf(webView).getJavascriptInterface("JsBridge")).postMessage(message);
        // Messages pass through the main-looper handler, so the looper is idled before any
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadUrlLoadsThePageAndNullThrows() throws WebViewMessageHandler.BridgeException {
        assertThrows(WebViewMessageHandler.BridgeException.class, () -> handler.loadUrl(null));
        // The null url must throw before anything is loaded.
        assertNull(shadowOf(webView).getLastLoadedUrl());
        handler.loadUrl(Uri.parse("https://example.com/page.html"));
        assertEquals("https://example.com/page.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void pageMessageReachesHandleRequest() {
        postFromPage("{\"method\": \"share\", \"params\": {\"title\": \"hi\"}}");
        assertEquals(1, requests.size());
        assertEquals("share", requests.get(0).getMethod());
        assertEquals("hi", requests.get(0).getParams().optString("title"));
    }

    @Test
    public void failingOrMalformedMessagesDoNotEscape() {
        postFromPage("{\"method\": \"fail\"}");
        // The fail request was recorded before it threw, and without params it holds an empty
        // object.
        assertEquals(0, requests.get(0).getParams().length());
        postFromPage("not json");
        // Malformed JSON is dropped in postMessage and never reaches handleRequest, so the count
        // stays 1.
        assertEquals(1, requests.size());
    }
}
