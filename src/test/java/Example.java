/*
 * Runs three host-side flows once under Robolectric and prints what each returns. The first is
 * revenue reporting through TaichiMgr after the Unity activity starts. The second is a page bridge
 * where posted JSON messages reach a WebViewMessageHandler subclass, and the third parses one ad
 * unit's server config after a user segment is set.
 */
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import com.fenvotor.IRevenueCallback;
import com.fenvotor.TaichiMgr;
import com.prirato.sdk.core.bridge.BridgeRequest;
import com.prirato.sdk.core.bridge.JsBridge;
import com.prirato.sdk.core.bridge.WebViewMessageHandler;
import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.api.segment.Segment;
import com.tornerel.ads.core.internal.adconfig.model.AdUnitConfig;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

/**
 * Does the host's part for each job and prints what comes back: mvn -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        // Routes Android log calls, including the lines FirebaseAnalytics writes, to standard out
        // so they show in the run.
        ShadowLog.stream = System.out;

        // Revenue reports: Unity starts its player activity and calls TaichiMgr.
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // Only revenue prints; the three single-field callbacks are left empty.
        TaichiMgr.setRevenueCallback(new IRevenueCallback() {
            public void revenue(String m_ecpm, String type, String m_sdkName, String m_pid) {
                System.out.println("revenue: m_ecpm=" + m_ecpm + " type=" + type + " m_sdk_name=" + m_sdkName
                        + " m_pid=" + m_pid);
            }
            public void revenue_m_ecp(String m_ecpm) {}
            public void revenue_m_sdk_name(String m_sdkName) {}
            public void revenue_m_pid(String m_pid) {}
        });
        // No type or m_sdk_name key is set; TaichiMgrTest shows a missing type reaching the
        // callback as "0".
        Bundle revenue = new Bundle();
        revenue.putString("m_ecpm", "0.25");
        revenue.putString("m_pid", "placement-1");
        TaichiMgr.SyncRevenue(revenue);
        TaichiMgr.sendfirebasetotal("0.25");
        TaichiMgr.sendfirebasereward("0.25");

        // Page bridge: the app's handler loads a page, and the page posts two requests.
        WebView webView = new WebView(activity);
        // Prints each request and returns true; a request reaches this method only after the main
        // looper runs.
        WebViewMessageHandler handler = new WebViewMessageHandler(webView) {
            @Override
            public boolean handleRequest(BridgeRequest request) {
                System.out.println("request: " + request.getMethod() + " " + request.getParams());
                return true;
            }
        };
        handler.loadUrl(Uri.parse("https://example.com/offers.html"));
        System.out.println("loaded: " + Shadows.shadowOf(webView).getLastLoadedUrl());
        // Calls the interface registered under JsBridge directly, as page script would.
        JsBridge page = (JsBridge) Shadows.shadowOf(webView).getJavascriptInterface("JsBridge");
        page.postMessage("{\"method\": \"openOffer\", \"params\": {\"offerId\": 42}}");
        // Has no params key, so the request arrives with an empty params object.
        page.postMessage("{\"method\": \"close\"}");
        // postMessage only queues each request on the main looper; idling it delivers both to
        // handleRequest.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Ad unit configuration: the ad code parses the server's config for a unit.
        TorneRelAds.getDefault().setSegment(Segment.fromJson(new JSONObject("{\"level\": 12}")));
        // mediation is given as a JSON string, which parseFromJson also accepts. The user segment
        // set above is merged into the unit's segment, so the printed segment carries both country
        // and level.
        AdUnitConfig config = AdUnitConfig.parseFromJson("Example", "unit-1", new JSONObject("{\"code\": 0,"
                + " \"ad_config\": [{\"ad_property\": {\"ad_name\": \"home_banner\", \"ad_id\": \"unit-1\","
                + " \"ad_type\": 1, \"mediation\": \"{\\\"parallel_count\\\": 2}\", \"request_timeout\": 10,"
                + " \"ad_refresh_time\": 30, \"skip_inter_type\": \"1,3\", \"segment\": {\"country\": \"US\"}},"
                + " \"mediations\": [{\"id\": \"network-a\"}, {\"id\": \"network-b\"}]}]}"));
        System.out.println("config: " + config);
        // Index 0 is network-a, because line items keep the order of the mediations array.
        System.out.println("line items: " + config.getLineItemCount() + ", first: "
                + config.getLineItemList().get(0).getLineItemId());
        System.out.println("segment: " + config.getSegment());
        // Ids 1 and 3 map through InteractionType, printing BROWSER, DEEPLINK.
        System.out.println("skipped interaction types: " + config.getSkipInterTypeNames());
    }
}
