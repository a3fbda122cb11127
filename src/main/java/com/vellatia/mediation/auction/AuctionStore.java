/*
 * Keeps a process-wide registry of bidding auction setups, each stored under a generated key.
 * register builds a BidderConfig.BidResult for a rule and lets populateBids attach one SDK bidder
 * wrapper per supported bidder type from the BidderInfo list. It then parses the RTB bid JSON into
 * an RtbBidList on the same entry. The entry is stored in entries under a key made of the rule's
 * hash code and the running counter; that key also becomes currentKey and is returned. Callers
 * reach the store through getInstance, which hands out the instance from FACTORY.
 */
package com.vellatia.mediation.auction;

import com.mintegral.msdk.mtgbid.out.BidManager;
import com.vellatia.mediation.adtype.AppLovinAdType;
import com.vellatia.mediation.adtype.FacebookAdType;
import com.vellatia.mediation.adtype.TapjoyAdType;
import com.vellatia.mediation.bidder.BidderInfo;
import com.vellatia.mediation.bidding.BidderConfig;
import com.vellatia.mediation.common.AppLovinBidder;
import com.vellatia.mediation.facebook.FacebookBidder;
import com.vellatia.mediation.rtb.RtbBid;
import com.vellatia.mediation.rtb.RtbBidList;
import com.vellatia.mediation.tapjoy.TapjoyBidder;
import com.vellatia.mediation.util.Singleton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AuctionStore {
    /**
     * Suffix for the next key, incremented only after an entry is stored, so keys from the same
     * rule stay distinct: a rule hashing to 42 yields 42_0, then 42_1.
     */
    public int counter;
    /**
     * getInstance goes through this holder, and create builds the store it hands out.
     */
    public static final Singleton<AuctionStore> FACTORY = new Singleton<AuctionStore>() {
        @Override
        public AuctionStore create() {
            return new AuctionStore();
        }
    };
    /**
     * Key of the most recent register call, overwritten on each call.
     */
    public String currentKey;
    /**
     * Auction entries by key; nothing in this class removes them, so each register call adds one
     * more.
     */
    public Map<String, BidderConfig.BidResult> entries = new HashMap<>();

    public static AuctionStore getInstance() {
        return FACTORY.get();
    }

    public String register(List<BidderInfo> bids, JSONArray rtbBids, BidderConfig rule) {
        // The key is derived before the entry is built, and it is stored and returned only after
        // the bids are attached.
        this.currentKey = rule.hashCode() + "_" + this.counter;
        BidderConfig.BidResult entry = new BidderConfig.BidResult(rule);

        this.populateBids(bids, entry);

        RtbBidList rtbBid = new RtbBidList();
        // A null or empty array still leaves the entry with an empty RtbBidList rather than none.
        if (rtbBids != null && rtbBids.length() > 0) {
            for (int i = 0; i < rtbBids.length(); i++) {
                // opt gives null for JSON null items, which the check below skips; a missing name
                // or price falls back to org.json's opt defaults, NaN for the price.
                JSONObject bidItem = (JSONObject) rtbBids.opt(i);
                if (bidItem != null) {
                    String source = bidItem.optString("name");
                    double price = bidItem.optDouble("price");
                    RtbBid bid = new RtbBid(null, price, source);
                    rtbBid.bids.add(bid);
                }
            }
        }

        entry.rtbBids = rtbBid;
        this.entries.put(this.currentKey, entry);
        this.counter++;
        return this.currentKey;
    }

    /**
     * Each case assigns a single field of entry, so when several configs share a bidder type, the
     * last one in the list replaces the earlier wrapper.
     */
    public final void populateBids(List<BidderInfo> bids, BidderConfig.BidResult entry) {
        for (BidderInfo config : bids) {
            BidderInfo.BidderType bidType = config.bidderType;
            if (bidType == BidderInfo.BidderType.NotSupport || config.adType == BidderInfo.AdType.NotSupport) {
                // only this config is skipped; the ones after it are still built
                continue;
            }

            // BidderType ordinals: facebook, applovin, tapjoy, mintegral;
            // AdType ordinals: rewarded video, interstitial, banner
            switch (bidType.ordinal()) {
                // Facebook ad type names must match FacebookAdType constants, and banners use the
                // 50-high banner constant; logging is always turned off for these wrappers.
                case 0: {

                    String name = "NotSupport";
                    switch (config.adType.ordinal()) {
                        case 0:
                            name = "REWARDED_VIDEO";
                            break;
                        case 1:
                            name = "INTERSTITIAL";
                            break;
                        case 2:
                            name = "BANNER_HEIGHT_50";
                            break;
                    }
                    FacebookAdType type = FacebookAdType.valueOf(name);

                    FacebookBidder.Config itemConfig = new FacebookBidder.Config(config.appId, config.placementId, type, config.testMode);
                    itemConfig.timeout = config.timeout;
                    itemConfig.logEnabled = false;

                    FacebookBidder fbWrapper = new FacebookBidder(itemConfig);

                    entry.facebookBidder = fbWrapper;
                    break;
                }

                // AppLovin is configured by SDK key and a fixed "Android" string instead of app
                // and placement ids, and no timeout is copied over.
                case 1: {
                    String name2 = "NotSupport";
                    switch (config.adType.ordinal()) {
                        case 0:
                            name2 = "REWARDED_VIDEO";
                            break;
                        case 1:
                            name2 = "INTERSTITIAL";
                            break;
                        case 2:
                            name2 = "BANNER";
                            break;
                    }
                    AppLovinAdType adType = AppLovinAdType.valueOf(name2);
                    AppLovinBidder.Config vendor = new AppLovinBidder.Config(config.sdkKey, "Android", adType, config.testMode);

                    AppLovinBidder applovinWrapper = new AppLovinBidder(vendor);

                    entry.appLovinBidder = applovinWrapper;
                    break;
                }

                // A banner config stores null here, which also clears any tapjoy wrapper set by an
                // earlier config in the same list.
                case 2: {
                    String tapjoyType = "NotSupport";
                    TapjoyBidder tapjoyWrapper = null;
                    int adTypeOrdinal = config.adType.ordinal();
                    switch (adTypeOrdinal) {
                        case 0:
                            tapjoyType = "REWARDED_VIDEO";
                            break;
                        case 1:
                            tapjoyType = "INTERSTITIAL";
                            break;
                    }
                    // banners have no tapjoy bidder
                    if (adTypeOrdinal != 2) {
                        TapjoyAdType tjType = TapjoyAdType.valueOf(tapjoyType);

                        TapjoyBidder.Config ap =
                                new TapjoyBidder.Config(config.appId, config.placementId, tjType, config.testMode);
                        ap.timeout = config.timeout;
                        tapjoyWrapper = new TapjoyBidder(ap);
                    }
                    entry.tapjoyBidder = tapjoyWrapper;
                    break;
                }
                // Mintegral gets a BidManager built from the placement id; no timeout or test mode
                // is passed.
                case 3:
                    BidManager mintegralManager = new BidManager("", config.placementId);
                    entry.mintegralBidManager = mintegralManager;
                    break;
            }
        }

    }
}
