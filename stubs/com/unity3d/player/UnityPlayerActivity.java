package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for Unity's player activity, which the Unity engine provides: it only makes itself
 * the MainContext that the plug-in's code reads.
 */
public class UnityPlayerActivity extends Activity {
    public static Context MainContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainContext = this;
    }
}
