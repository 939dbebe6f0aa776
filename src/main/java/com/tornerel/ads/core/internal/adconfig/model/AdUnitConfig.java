/*
 * Holds the configuration of one aggregated ad unit and its line items, either built from server
 * JSON by parseFromJson or created as a default by create and createWithType. parseFromJson reads
 * only the first element of the ad_config array. It copies that element's ad_property values into
 * the unit and turns each entry of its mediations array into a LineItemConfig, which receives the
 * unit's timeouts and refresh interval and a reference back to the unit. Callers then read the
 * unit through the IAdUnit getters, filter or look up line items, and set a request id for each
 * request with generateRequestId.
 */
package com.tornerel.ads.core.internal.adconfig.model;

import android.text.TextUtils;

import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.api.ad.AutoLoadConfig;
import com.tornerel.ads.core.api.ad.RewardedVideoAd;
import com.tornerel.ads.core.api.model.AdType;
import com.tornerel.ads.core.api.model.BannerAdSize;
import com.tornerel.ads.core.api.model.IAdUnit;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.model.LoadMode;
import com.tornerel.ads.core.api.requestfilter.LineItemFilter;
import com.tornerel.ads.core.api.segment.Segment;
import com.tornerel.ads.core.api.stream.ClientPosition;
import com.tornerel.ads.core.api.tracker.contentinfo.AdContentInfo;
import com.tornerel.ads.core.api.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdUnitConfig implements IAdUnit {

    /**
     * Set from ad_reward_apply_all_networks and true only when that value is exactly 1.
     */
    private boolean rewardApplyAllNetworks; // 是否奖励所有广告源
    /**
     * Comma-separated interaction type ids taken from skip_inter_type; getSkipInterTypeNames turns
     * them into names.
     */
    private String  skipInterType;
    private String  callback;

    private boolean      enabled         = false; // 是否开启聚合广告位
    private String       adUnitName      = "";    // 聚合广告位名称
    private String       adUnitId        = "";    // 聚合广告位ID
    private AdType       adType          = AdType.Unknown;
    private String       abtestAdId      = "";
    private String       abtestId        = "";
    private LoadMode              loadMode        = new LoadMode();
    private RewardedVideoAd.RewardItem rewardItem;
    private Segment          segment;       // 人群策略
    private CustomStyle      customStyle;   // 广告特效
    private RewardTipsStyle  rewardTipsStyle;
    private List<LineItemConfig> lineItems   = new ArrayList<LineItemConfig>(); // 广告源列表
    /**
     * After parsing, requestTimeout, cacheTimeout and refreshInterval hold milliseconds, while
     * headerBiddingTimeout keeps the raw value. A refreshInterval of 0 means banners are not
     * refreshed.
     */
    private int requestTimeout;
    private int cacheTimeout;
    private int headerBiddingTimeout;
    private int refreshInterval;
    /**
     * Top-level code of the response, and 0 when the key is absent.
     */
    private int code;
    private ClientPosition clientPosition;
    /**
     * Stays null until generateRequestId or setRequestId is called.
     */
    private String requestId;
    private int position;

    /**
     * Instances come only from createWithType, which fills loadMode, segment, customStyle and
     * rewardTipsStyle with defaults.
     */
    private AdUnitConfig() {
    }

    /**
     * parseFromJson starts from this unknown-type default, so any field missing from the JSON
     * keeps its default value.
     */
    public static AdUnitConfig create(String adUnitId) {
        return createWithType(adUnitId, AdType.Unknown);
    }

    public static AdUnitConfig createWithType(String adUnitId, AdType adType) {
        AdUnitConfig config = new AdUnitConfig();
        config.adUnitId = adUnitId;
        config.adType = adType;
        config.loadMode = new LoadMode();
        config.segment = Segment.Builder().build();
        config.customStyle = new CustomStyle();
        config.rewardTipsStyle = new RewardTipsStyle();

        return config;
    }

    /**
     * location is used only to tag log lines. Whenever ad_property exists, its ad_id replaces the
     * adUnitId argument, and a missing ad_id leaves an empty id.
     */
    public static AdUnitConfig parseFromJson(String location, String adUnitId, JSONObject json) {
        AdUnitConfig adUnit = AdUnitConfig.create(adUnitId);
        if (json != null) {
            adUnit.code = json.optInt("code");
            JSONArray adUnitArray = json.optJSONArray("ad_config");
            if (adUnitArray != null && adUnitArray.length() > 0) {
                LogUtil.d(location, "Parse AdUnit Success");
                // Only the first element is used. If that element is not an object, firstObj is
                // null and the next line throws NullPointerException.
                JSONObject firstObj = adUnitArray.optJSONObject(0);
                JSONObject adProperties = firstObj.optJSONObject("ad_property");
                if (adProperties != null) {
                    adUnit.adUnitName = adProperties.optString("ad_name");
                    adUnit.adUnitId = adProperties.optString("ad_id");
                    adUnit.abtestAdId = adProperties.optString("abtest_ad_id");
                    adUnit.abtestId = adProperties.optString("abtest_id");
                    adUnit.adType = AdType.from(adProperties.optInt("ad_type"));
                    // 处理服务器下发的 mediation 配置(字符串或 JSON 对象)
                    Object mediationObj = adProperties.opt("mediation");
                    // mediation may arrive as a JSON string or as an object. A string that fails
                    // to parse is printed and leaves mediationJson null, which is still passed to
                    // LoadMode.fromJson.
                    JSONObject mediationJson = null;
                    if (mediationObj instanceof String) {
                        try {
                            mediationJson = new JSONObject((String) mediationObj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (mediationObj instanceof JSONObject) {
                        mediationJson = (JSONObject) mediationObj;
                    }
                    adUnit.loadMode = LoadMode.fromJson(mediationJson);
                    // The key is read as spelled. An absent key defaults to 1, which keeps
                    // cache-first loading on, and any other value turns it off.
                    int ad_proiority_use_cache = adProperties.optInt("ad_proiority_use_cache", 1);
                    boolean useWaterfallCacheAdFirst = ad_proiority_use_cache == 1;
                    adUnit.loadMode.setUseWaterfallCacheAdFirst(useWaterfallCacheAdFirst);
                    // 自动加载广告配置
                    AutoLoadConfig autoLoadConfig = AutoLoadConfig.fromJson(adProperties.optJSONObject("auto_load"));
                    // The parallel count comes from loadMode, so this step must come after
                    // loadMode is parsed above.
                    if (autoLoadConfig != null) {
                        autoLoadConfig.setParallelCount(adUnit.loadMode.getParallelCount());
                    }
                    adUnit.loadMode.setAutoLoadConfig(autoLoadConfig);
                    // 处理服务器下发的AdUnit 超时时间(默认15s/默认1800s/默认1000)
                    adUnit.requestTimeout = adProperties.optInt("request_timeout", 15) * 1000;
                    adUnit.cacheTimeout = adProperties.optInt("cache_timeout", 1800) * 1000;
                    // This value is not multiplied, so the default 1000 is kept unchanged.
                    adUnit.headerBiddingTimeout = adProperties.optInt("header_bidding_timeout", 1000);
                    adUnit.segment = Segment.fromJson(adProperties.optJSONObject("segment"));
                    adUnit.customStyle = CustomStyle.fromJson(adProperties.optJSONObject("custom_style"));
                    adUnit.rewardTipsStyle = RewardTipsStyle.fromJson(adProperties.optJSONObject("reward_tips_style"));
                    adUnit.clientPosition = ClientPosition.fromJson(adProperties.optJSONObject("positions"));
                    // ad_refresh_time 30 becomes 30000 ms. The default 0 makes
                    // isBannerRefreshEnabled return false.
                    adUnit.refreshInterval = adProperties.optInt("ad_refresh_time", 0) * 1000;
                    String rewardItemName = adProperties.optString("ad_reward_item", "Reward");
                    int rewardItemNum = adProperties.optInt("ad_reward_num", 1);
                    // With both keys absent, the reward is named Reward with an amount of 1.
                    adUnit.rewardItem = new RewardedVideoAd.RewardItem(rewardItemName, rewardItemNum);
                    int rewardApplyAllNetworks = adProperties.optInt("ad_reward_apply_all_networks", 0);
                    adUnit.rewardApplyAllNetworks = rewardApplyAllNetworks == 1;
                    adUnit.callback = adProperties.optString("cb");
                    adUnit.skipInterType = adProperties.optString("skip_inter_type");
                }
                // 处理广告源
                JSONArray lineItemsArray = firstObj.optJSONArray("mediations");
                if (lineItemsArray != null) {
                    for (int i = 0; i < lineItemsArray.length(); i++) {
                        JSONObject lineItemJson = lineItemsArray.optJSONObject(i);
                        // An entry that is not an object passes null to LineItemConfig.fromJson.
                        LineItemConfig lineItem = LineItemConfig.fromJson(lineItemJson);
                        // The int values are copied into each line item at parse time, and nothing
                        // later in this class updates them.
                        lineItem.requestTimeout = adUnit.requestTimeout;
                        lineItem.cacheTimeout = adUnit.cacheTimeout;
                        lineItem.headerBiddingTimeout = adUnit.headerBiddingTimeout;
                        lineItem.refreshInterval = adUnit.refreshInterval;
                        lineItem.adUnit = adUnit;
                        adUnit.lineItems.add(lineItem);
                    }
                }
            } else {
                LogUtil.d(location, "Parse AdUnit Fail: adUnitArray Is Empty");
            }
        }
        return adUnit;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getName() {
        return adUnitName;
    }

    @Override
    public String getId() {
        return adUnitId;
    }

    public String getAbtestAdId() {
        return abtestAdId;
    }

    public String getAbtestId() {
        return abtestId;
    }

    public String getShortAdUnitId() {
        return shortenId(adUnitId);
    }

    /**
     * Keeps at most the first 18 characters. A 30-character id gives its first 18, a 10-character
     * id is returned whole, and a null or empty id gives an empty string.
     */
    public static String shortenId(String id) {
        return !TextUtils.isEmpty(id) ? id.substring(0, Math.min(id.length(), 18)) : "";
    }

    @Override
    public AdType getAdType() {
        return adType;
    }

    public String getAdTypeName() {
        return adType.getName();
    }

    @Override
    public LoadMode getLoadMode() {
        return loadMode;
    }

    public int getHeaderBiddingTimeout() {
        return headerBiddingTimeout;
    }

    /**
     * 获取广告定向条件，返回前合并用户设置的 Segment
     * @return
     */
    @Override
    public Segment getSegment() {
        if (segment != null) {
            segment.mergeUserSegment(TorneRelAds.getDefault().getSegment());
        }
        return segment;
    }

    public CustomStyle getCustomStyle() {
        return customStyle;
    }

    public RewardTipsStyle getRewardTipsStyle() {
        return rewardTipsStyle;
    }

    public ClientPosition getClientPosition() {
        return clientPosition;
    }

    @Override
    public List<ILineItem> getLineItemList() {
        // A new list is built on each call, so callers cannot add or remove the unit's line items,
        // although the items themselves are shared.
        return new ArrayList<ILineItem>(lineItems);
    }

    public List<LineItemConfig> filterLineItems(LineItemFilter filter) {
        // A null filter accepts every line item.
        if (filter == null)
            return new ArrayList<LineItemConfig>(lineItems);
        List<LineItemConfig> result = new ArrayList<LineItemConfig>();
        for (LineItemConfig lineItem : lineItems) {
            if (filter.accept(lineItem))
                result.add(lineItem);
        }
        return result;
    }

    public LineItemConfig findLineItem(String lineItemId) {
        for (LineItemConfig lineItem : lineItems) {
            // The first match in list order is returned, and null is returned when no id matches.
            if (lineItem.getLineItemId().equals(lineItemId)) {
                return lineItem;
            }
        }
        return null;
    }

    public int getLineItemCount()
    {
        return lineItems.size();
    }

    public boolean isEmpty() {
        // True only when name, id and type are all unset, as after create with an empty id and no
        // ad_property parsed.
        return TextUtils.isEmpty(adUnitName) && TextUtils.isEmpty(adUnitId) && adType == AdType.Unknown;
    }

    public boolean hasLineItems(LineItemFilter filter) {
        return !filterLineItems(filter).isEmpty();
    }

    public boolean isBannerRefreshEnabled() {
        return refreshInterval > 0;
    }

    @Override
    public int getBannerRefreshInterval() {
        return refreshInterval;
    }

    public void setBannerAdSize(BannerAdSize adSize) {
        if (lineItems != null) {
            for (LineItemConfig lineItem : lineItems) {
                lineItem.setBannerAdSize(adSize);
            }
        }
    }

    @Override
    public BannerAdSize getBannerAdSize() {
        // Reports the first line item's size, because setBannerAdSize gives every line item the
        // same size; returns UNKNOWN when there are no line items.
        if (lineItems != null && !lineItems.isEmpty()) {
            return lineItems.get(0).getBannerAdSize();
        }
        return BannerAdSize.UNKNOWN;
    }

    @Override
    public RewardedVideoAd.RewardItem getRewardItem() {
        return rewardItem;
    }

    public boolean isRewardApplyAllNetworks() {
        return rewardApplyAllNetworks;
    }

    public String getCallback() {
        return callback;
    }

    public String getSkipInterType() {
        return skipInterType;
    }

    /**
     * Example: "1, 2" gives the name for id 1, then ERROR's id for " 2", because parseInt rejects
     * the leading space. The names are joined by ", ", and the trailing separator is removed.
     */
    public String getSkipInterTypeNames() {
        String interTypeNames = "";
        if (!TextUtils.isEmpty(skipInterType)) {
            String[] ids = skipInterType.split(",");
            for (String id : ids) {
                int interTypeId;
                try {
                    interTypeId = Integer.parseInt(id);
                } catch (Exception | Error e) {
                    e.printStackTrace();
                    interTypeId = AdContentInfo.InteractionType.ERROR.getId();
                }
                AdContentInfo.InteractionType interType = AdContentInfo.InteractionType.fromId(interTypeId);
                interTypeNames += interType.name() + ", ";
            }
            if (interTypeNames.endsWith(", ")) {
                interTypeNames = interTypeNames.substring(0, interTypeNames.length() - 2);
            }
        }
        return interTypeNames;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    /**
     * The id is a lower-cased random UUID, replaced on each call; toString and equals do not
     * include it.
     */
    public void generateRequestId() {
        this.requestId = UUID.randomUUID().toString().toLowerCase();
        LogUtil.d("AdUnit", "AdUnit RequestId is: " + requestId);
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public String toString() {
        String lineItemsInfo = "";
        for (LineItemConfig lineItem : lineItems) {
            lineItemsInfo += "\n, lineItem is " + lineItem.describe();
        }
        return "name: " + adUnitName + "adUnitId: " + adUnitId + ", adType: " + getAdTypeName() +
                ", loadMode: " + loadMode + ", animationEffect: " + customStyle + ", rewardAdTips: " + rewardTipsStyle +
                ", requestTimeOut: " + requestTimeout  + ", cacheTimeOut: "  + cacheTimeout +
                ", headerBiddingTimeOut: " + headerBiddingTimeout + ", lineItemLit: [" + lineItemsInfo + "]";
    }

    @Override
    public boolean equals(Object o) {
        try {
            // The class must match exactly, so subclasses are never equal. Name, abtest ids,
            // segment, styles, reward settings, refreshInterval, position and requestId are not
            // compared.
            if (o == null || o.getClass() != AdUnitConfig.class) return false;
            AdUnitConfig that = (AdUnitConfig) o;
           boolean baseConfigSame = adUnitId.equals(that.adUnitId)
                    && adType == that.adType
                    && loadMode.equals(that.loadMode)
                    && requestTimeout == that.requestTimeout
                    && cacheTimeout == that.cacheTimeout
                    && headerBiddingTimeout == that.headerBiddingTimeout;
            if (!baseConfigSame) return false;
            // Line items must be equal in the same order, not just as a set.
            if (lineItems.size() != that.lineItems.size()) return false;
            for (int i = 0; i < lineItems.size(); i++) {
                if (!lineItems.get(i).equals(that.lineItems.get(i)))
                    return false;
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

}
