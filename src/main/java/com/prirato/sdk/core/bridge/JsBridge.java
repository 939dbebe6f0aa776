package com.prirato.sdk.core.bridge;

import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.prirato.sdk.core.util.CallbackHandler;

import org.json.JSONException;

/**
 * The page's side of the bridge: the page posts messages to the "JsBridge" JavaScript interface,
 * and each becomes a BridgeRequest sent through the handler as message 4096.
 */
public class JsBridge
{
    private final CallbackHandler handler;
    private WebView webView;

    public JsBridge(CallbackHandler handler)
    {
        this.handler = handler;
    }

    public void attach(WebView webView)
    {
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "JsBridge");
    }

    @JavascriptInterface
    public void postMessage(String message)
    {
        try
        {
            handler.obtainMessage(4096, new BridgeRequest(message)).sendToTarget();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    public void loadUrl(Uri url) throws WebViewMessageHandler.BridgeException
    {
        if (url == null)
        {
            throw new WebViewMessageHandler.BridgeException("url is null");
        }
        webView.loadUrl(url.toString());
    }
}
