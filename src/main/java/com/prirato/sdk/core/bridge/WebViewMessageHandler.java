/*
 * Attaches a JsBridge to a WebView and hands each bridge request to a subclass through
 * handleRequest. The handler passes itself as the Callback of the CallbackHandler the bridge is
 * built on, and dispatchMessage selects bridge requests by the message code 4096. Failures from
 * loading a URL are printed and rethrown, while failures during request handling are only printed.
 */
package com.prirato.sdk.core.bridge;

import android.net.Uri;
import android.os.Message;
import android.webkit.WebView;

import com.prirato.sdk.core.util.CallbackHandler;

/**
 * WebView 消息处理器，处理 JavaScript 桥接消息
 */
public abstract class WebViewMessageHandler implements CallbackHandler.Callback
{
    public JsBridge bridge;

    public WebViewMessageHandler(WebView webView)
    {
        // The bridge is created and attached while the superclass constructor runs, before any
        // subclass constructor body has run.
        bridge = new JsBridge(new CallbackHandler(this));
        bridge.attach(webView);
    }
    /**
     * 加载 web url
     *
     * @param url
     */
    public void loadUrl(Uri url) throws BridgeException
    {
        // A BridgeException is printed and then passed on to the caller.
        try
        {
            bridge.loadUrl(url);
        }
        catch (BridgeException e)
        {
            e.printStackTrace();
            throw e;
        }
    }

    public void dispatchMessage(Message msg)
    {
        try
        {
            switch (msg.what)
            {
                // 桥接消息
                case 4096:
                {
                    // The cast sits outside both try blocks that catch, so a 4096 message whose
                    // obj is not a BridgeRequest throws a ClassCastException out of
                    // dispatchMessage.
                    BridgeRequest request = (BridgeRequest) msg.obj;
                    try
                    {
                        handleRequest(request);
                    }
                    catch (Throwable e)
                    {
                        // Any failure from handleRequest, including an Error, is wrapped so that
                        // the outer catch prints it; the boolean that handleRequest returns is not
                        // used.
                        throw new BridgeException("handleMessage error", e);
                    }
                }
                break;
                // Messages with any other code are dropped without notice.
                default:
                    break;
            }
        }
        catch (BridgeException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 处理WebView发送的JsBridge消息
     *
     * @param request
     * @return 是否已处理消息
     */
    public abstract boolean handleRequest(BridgeRequest request) throws Throwable;

    /**
     * Checked exception for bridge failures: loadUrl prints and rethrows it, while dispatchMessage
     * only prints it.
     */
    public static class BridgeException extends Exception
    {

        public BridgeException(String message, Throwable caused)
        {
            super(message, caused);
        }

        public BridgeException(String message)
        {
            super(message);
        }

    }
}
