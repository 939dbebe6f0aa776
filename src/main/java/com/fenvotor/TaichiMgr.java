/*
 * Forwards ad revenue fields from a Bundle to one static callback and logs revenue amounts to
 * Firebase Analytics in US dollars. SyncRevenue does nothing until setRevenueCallback has stored a
 * callback. Both Firebase methods read UnityPlayerActivity.MainContext and need an ecpm string
 * that parses as a double.
 */
package com.fenvotor;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.player.UnityPlayerActivity;

public class TaichiMgr {
    public static void setRevenueCallback(IRevenueCallback revenueCallback) {
        m_IRevenueCallback = revenueCallback;
    }

    /**
     * Only the most recently set callback is kept; setting null turns SyncRevenue off again.
     */
    public static IRevenueCallback m_IRevenueCallback = null;

    public static void SyncRevenue(Bundle eventdata) {
        if (m_IRevenueCallback != null) {
            // A missing key falls back to the string "0", while a key that is present with a null
            // value passes null through.
            String m_ecpm = eventdata.containsKey("m_ecpm") ? eventdata.getString("m_ecpm") : "0";
            String type = eventdata.containsKey("type") ? eventdata.getString("type") : "0";
            String m_sdkName = eventdata.containsKey("m_sdk_name") ? eventdata.getString("m_sdk_name") : "0";
            String m_pid = eventdata.containsKey("m_pid") ? eventdata.getString("m_pid") : "0";
            m_IRevenueCallback.revenue(m_ecpm, type, m_sdkName, m_pid);
        }
    }

    public static void sendfirebasetotal(String ecpm) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(UnityPlayerActivity.MainContext);
        // A non-numeric ecpm throws NumberFormatException and a null one throws
        // NullPointerException; neither is caught, so no event is logged.
        double d = Double.parseDouble(ecpm);

        mFirebaseAnalytics.logEvent("Total_Ads_Revenue_001", bundleOfDollar(d));
    }

    private static Bundle bundleOfDollar(double value) {
        Bundle bundle = new Bundle();
        bundle.putDouble("value", value);
        bundle.putString("currency", "USD");
        return bundle;
    }

    public static void sendfirebasereward(String ecpm) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(UnityPlayerActivity.MainContext);
        double d = Double.parseDouble(ecpm);
        Log.i("Taichi ", "Key=value, content=" + d);

        mFirebaseAnalytics.logEvent("Ad_Impression_Revenue", bundleOfDollar(d));
    }
}
