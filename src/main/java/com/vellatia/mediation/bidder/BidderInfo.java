/*
 * Parses one bidder entry of a JSON config into typed fields, and BidderConfig builds one per
 * array entry. Missing keys never throw: the org.json opt getters give an empty string, false or
 * 0, and an unknown bidder or ad type becomes NotSupport.
 */
package com.vellatia.mediation.bidder;

import org.json.JSONObject;

public class BidderInfo {
    public enum BidderType {
        FACEBOOK_BIDDER,
        APPLOVIN_BIDDER,
        TAPJOY_BIDDER,
        MINTEGRAL,
        NotSupport
    }

    public enum AdType {
        RewardedVideo,
        Interstitial,
        Banner,
        NotSupport
    }

    public BidderType bidderType;
    public AdType adType;
    public String appId;
    public String placementId;
    public String sdkKey;
    public boolean testMode;
    public int timeout;

    /**
     * Keys read here are bidder, ad_type, app_id, placement_id, sdk_key, test_mode and timeout; a
     * missing timeout reads as 0.
     */
    public BidderInfo(JSONObject bidder) {
        this.bidderType = parse(BidderType.class, bidder.optString("bidder"), BidderType.NotSupport);
        this.adType = parse(AdType.class, bidder.optString("ad_type"), AdType.NotSupport);
        this.appId = bidder.optString("app_id");
        this.placementId = bidder.optString("placement_id");
        this.sdkKey = bidder.optString("sdk_key");
        this.testMode = bidder.optBoolean("test_mode");
        this.timeout = bidder.optInt("timeout");
    }

    /**
     * Matches the constant name exactly and case-sensitively, so "Banner" gives AdType.Banner, but
     * "banner" or "" gives the fallback.
     */
    private static <E extends Enum<E>> E parse(Class<E> type, String name, E fallback) {
        for (E value : type.getEnumConstants()) {
            if (value.name().equals(name))
                return value;
        }
        return fallback;
    }
}
