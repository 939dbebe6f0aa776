/*
 * Checks AdUnitConfig.parseFromJson and the unit's helpers against one full ad_property fixture
 * written with single quotes. parse wraps a property string in the server's response shape with
 * two line items, a and a chosen second id, so a test can vary one field or one id. The tests
 * cover field reading and unit conversion, mediation as object or string, and defaults for missing
 * config. They also cover line item filtering and lookup, segment merging, interaction type names,
 * banner sizes, request ids and equality.
 */
package com.tornerel.ads.core.internal.adconfig.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.api.model.BannerAdSize;
import com.tornerel.ads.core.api.model.LoadMode;
import com.tornerel.ads.core.api.segment.Segment;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdUnitConfigTest {
    /**
     * skip_inter_type mixes a known id with x, which getSkipInterTypeNames maps to ERROR.
     */
    private static final String PROPERTY = "'ad_name':'home','ad_id':'unit-1','abtest_ad_id':'ab-ad','abtest_id':'ab',"
            + "'ad_type':1,'mediation':{'parallel_count':3},'ad_proiority_use_cache':0,'auto_load':{'interval':5},"
            + "'request_timeout':10,'cache_timeout':60,'header_bidding_timeout':500,'ad_refresh_time':30,"
            + "'ad_reward_item':'Coin','ad_reward_num':5,'ad_reward_apply_all_networks':1,'cb':'https://cb',"
            + "'skip_inter_type':'1,x','segment':{'country':'US'},'custom_style':{'shake':1},"
            + "'reward_tips_style':{'tip':'t'},'positions':{'first':2}";

    private static JSONObject json(String text) throws JSONException {
        // Swaps every single quote for a double quote, so an escaped quote inside a string value
        // becomes an escaped double quote too.
        return new JSONObject(text.replace('\'', '"'));
    }

    private static AdUnitConfig parse(String property, String secondId) throws JSONException {
        return AdUnitConfig.parseFromJson("test", "arg-id", json("{'code':0,'ad_config':[{'ad_property':{"
                + property + "},'mediations':[{'id':'a'},{'id':'" + secondId + "'}]}]}"));
    }

    private static AdUnitConfig parse() throws JSONException {
        return parse(PROPERTY, "b");
    }

    @Test
    public void parseFromJsonReadsTheUnitAndItsLineItems() throws JSONException {
        AdUnitConfig config = parse();
        // ad_type 1 gives Banner, and refresh 30 becomes 30000 while header bidding 500 stays 500.
        // ad_reward_apply_all_networks 1 reads as true.
        assertEquals("home|unit-1|ab-ad|ab|Banner|500|30000|Coin|5|true|https://cb|1,x", config.getName() + "|"
                + config.getId() + "|" + config.getAbtestAdId() + "|" + config.getAbtestId() + "|"
                + config.getAdTypeName() + "|" + config.getHeaderBiddingTimeout() + "|"
                + config.getBannerRefreshInterval() + "|" + config.getRewardItem().getName() + "|"
                + config.getRewardItem().getAmount() + "|" + config.isRewardApplyAllNetworks() + "|"
                + config.getCallback() + "|" + config.getSkipInterType());
        LoadMode expected = LoadMode.fromJson(json("{'parallel_count':3}"));
        // ad_proiority_use_cache 0 gives a false cache-first flag. LoadMode.equals ignores
        // autoLoadConfig, so only the count and the flag are checked here.
        expected.setUseWaterfallCacheAdFirst(false);
        assertEquals(expected, config.getLoadMode());
        // The auto-load config carries the unit's parallel count 3 after its entries.
        assertTrue(config.getLoadMode().toString().endsWith("autoLoadConfig: {\"interval\":5}, parallelCount: 3"));
        assertEquals("{\"shake\":1}|{\"tip\":\"t\"}|{\"first\":2}", config.getCustomStyle() + "|"
                + config.getRewardTipsStyle() + "|" + config.getClientPosition());
        assertTrue(config.getSegment().toString().contains("\"country\":\"US\""));
        // Each line item copies the unit's timings: request 10, cache 60 and refresh 30 are
        // multiplied by 1000, and header bidding 500 is kept.
        assertTrue(config.findLineItem("b").describe().contains(
                "requestTimeOut: 10000, cacheTimeOut: 60000, headerBiddingTimeOut: 500, refreshInterval: 30000"));
    }

    @Test
    public void parseFromJsonTakesMediationAsStringAndKeepsDefaultsWithoutConfig() throws JSONException {
        AdUnitConfig config = parse("'mediation':'{\\'parallel_count\\':2}'", "b");
        LoadMode expected = LoadMode.fromJson(json("{'parallel_count':2}"));
        // Without ad_proiority_use_cache the flag defaults to true.
        expected.setUseWaterfallCacheAdFirst(true);
        assertEquals(expected, config.getLoadMode());
        // With no ad_id the id is "", not the "arg-id" argument.
        assertEquals("", config.getId());

        // A null response and an empty ad_config both give the same unit as create with the given
        // id.
        assertEquals(AdUnitConfig.create("x"), AdUnitConfig.parseFromJson("test", "x", null));
        assertEquals(AdUnitConfig.create("x"), AdUnitConfig.parseFromJson("test", "x", json("{'ad_config':[]}")));
        assertEquals("{}", AdUnitConfig.parseFromJson("test", "x", null).getSegment().toString());
    }

    @Test
    public void lineItemsArePickedByFilterAndId() throws JSONException {
        AdUnitConfig config = parse();
        // A null filter keeps every line item.
        assertEquals(2, config.filterLineItems(null).size());
        assertEquals("b", config.filterLineItems(item -> item.getLineItemId().equals("b")).get(0).getLineItemId());
        assertFalse(config.hasLineItems(item -> false));
        assertEquals("a", config.findLineItem("a").getLineItemId());
        assertNull(config.findLineItem("zz"));
        // getLineItemList hands out a copy: clearing it leaves the unit's two items in their
        // order.
        config.getLineItemList().clear();
        assertEquals(2, config.getLineItemCount());
        assertEquals("b", config.getLineItemList().get(1).getLineItemId());
    }

    @Test
    public void getSegmentMergesTheUserSegment() throws JSONException {
        // The user segment's country DE replaces the server's US, and age is added.
        TorneRelAds.getDefault().setSegment(Segment.fromJson(json("{'country':'DE','age':20}")));
        try {
            String segment = parse().getSegment().toString();
            assertTrue(segment, segment.contains("\"country\":\"DE\"") && segment.contains("\"age\":20"));
        } finally {
            // Restores the shared default segment so later tests see an empty user segment.
            TorneRelAds.getDefault().setSegment(Segment.Builder().build());
        }
    }

    @Test
    public void skipInterTypeNamesMapsIdsAndErrors() throws JSONException {
        // Ids 1 and x map to BROWSER and ERROR; a unit without skip_inter_type gives an empty
        // string.
        assertEquals("BROWSER, ERROR", parse().getSkipInterTypeNames());
        assertEquals("", AdUnitConfig.create("x").getSkipInterTypeNames());
    }

    @Test
    public void bannerAdSizeIsSetOnEveryLineItem() throws JSONException {
        AdUnitConfig config = parse();
        config.setBannerAdSize(BannerAdSize.BANNER_300_250);
        assertEquals(BannerAdSize.BANNER_300_250, config.getBannerAdSize());
        // setBannerAdSize writes through to each line item, not just the unit.
        assertEquals(BannerAdSize.BANNER_300_250, config.findLineItem("b").getBannerAdSize());
        assertEquals(BannerAdSize.UNKNOWN, AdUnitConfig.create("x").getBannerAdSize());
    }

    @Test
    public void requestIdsAreNewLowercaseUuidsAndIdsAreShortened() {
        AdUnitConfig config = AdUnitConfig.create("x");
        config.generateRequestId();
        String first = config.getRequestId();
        config.generateRequestId();
        assertNotEquals(first, config.getRequestId());
        // Each call makes a new random lowercase UUID string.
        assertTrue(first.matches("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}"));
        // shortenId keeps the first 18 characters, passes shorter ids unchanged and turns null
        // into an empty string.
        assertEquals("123456789012345678", AdUnitConfig.shortenId("123456789012345678901234567890"));
        assertEquals("abc", AdUnitConfig.shortenId("abc"));
        assertEquals("", AdUnitConfig.shortenId(null));
    }

    @Test
    public void configsCompareByIdTimingsAndLineItemsAndDescribeThem() throws JSONException {
        assertEquals(parse(), parse());
        // Changing one unit timing or one line item id breaks equality.
        assertNotEquals(parse(), parse(PROPERTY.replace("'request_timeout':10", "'request_timeout':11"), "b"));
        assertNotEquals(parse(), parse(PROPERTY, "c"));
        assertNotEquals(AdUnitConfig.create(null), parse());
        // toString lists each line item through describe, with its timings already multiplied.
        assertTrue(parse().toString().contains("lineItem is id: a, requestTimeOut: 10000"));
    }
}
