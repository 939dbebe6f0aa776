/*
 * Checks TaichiMgr's revenue and Firebase reporting under Robolectric, starting
 * UnityPlayerActivity before each test so MainContext is set. Revenue is captured through a
 * callback into the received field. Firebase events are read back from the newest log line tagged
 * FirebaseAnalytics.
 */
package com.fenvotor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TaichiMgrTest {
    private String[] received;

    @Before
    public void startUnity() {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
    }

    @Test
    public void syncRevenueHandsFieldsToCallbackWithZeroForMissingKeys() {
        TaichiMgr.setRevenueCallback(new IRevenueCallback() {
            public void revenue(String m_ecpm, String type, String m_sdkName, String m_pid) {
                received = new String[] {m_ecpm, type, m_sdkName, m_pid};
            }
            public void revenue_m_ecp(String m_ecpm) {}
            public void revenue_m_sdk_name(String m_sdkName) {}
            public void revenue_m_pid(String m_pid) {}
        });
        Bundle bundle = new Bundle();
        bundle.putString("m_ecpm", "1.5");
        bundle.putString("m_sdk_name", null);
        bundle.putString("m_pid", "pid-7");
        TaichiMgr.SyncRevenue(bundle);
        // type was never put, so it arrives as "0". m_sdk_name was put as null and arrives as
        // null, so only an absent key gets the zero.
        assertArrayEquals(new String[] {"1.5", "0", null, "pid-7"}, received);

        received = null;
        // With no callback set, SyncRevenue must return without calling anything, which leaves
        // received null.
        TaichiMgr.setRevenueCallback(null);
        TaichiMgr.SyncRevenue(bundle);
        assertNull(received);
    }

    @Test
    public void sendfirebasetotalLogsTotalAdsRevenue() {
        TaichiMgr.sendfirebasetotal("0.25");
        assertLastEvent("Total_Ads_Revenue_001");
    }

    @Test
    public void sendfirebaserewardLogsAdImpressionRevenueAndRejectsNonNumbers() {
        TaichiMgr.sendfirebasereward("0.25");
        assertLastEvent("Ad_Impression_Revenue");
        // A value that isn't a number makes sendfirebasereward throw NumberFormatException.
        assertThrows(NumberFormatException.class, () -> TaichiMgr.sendfirebasereward("cheap"));
    }

    private static void assertLastEvent(String name) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseAnalytics");
        // Takes the newest line for the tag, so each test's event must be the last one logged.
        String msg = logs.get(logs.size() - 1).msg;
        assertTrue(msg, msg.contains(name) && msg.contains("value=0.25") && msg.contains("currency=USD"));
    }
}
