package com.prirato.sdk.core.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A Handler on the main looper that hands each message it handles to its Callback.
 */
public class CallbackHandler extends Handler
{
    private final Callback callback;

    public CallbackHandler(Callback callback)
    {
        super(Looper.getMainLooper());
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg)
    {
        callback.dispatchMessage(msg);
    }

    public interface Callback
    {
        void dispatchMessage(Message msg);
    }
}
