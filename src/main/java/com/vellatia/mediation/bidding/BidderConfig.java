/*
 * Turns a JSON array of bidder entries into a BidderInfo list, kept in array order. BidResult is
 * the per-auction record holding that config, the RTB bids and whichever network bidders were
 * built; AuctionStore keeps one per auction id.
 */
package com.vellatia.mediation.bidding;

import com.mintegral.msdk.mtgbid.out.BidManager;
import com.vellatia.mediation.bidder.BidderInfo;
import com.vellatia.mediation.common.AppLovinBidder;
import com.vellatia.mediation.facebook.FacebookBidder;
import com.vellatia.mediation.rtb.RtbBidList;
import com.vellatia.mediation.tapjoy.TapjoyBidder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class BidderConfig {
    public List<BidderInfo> bidders = new ArrayList<>();

    public BidderConfig(JSONArray bidders) {
        // Every entry must be a JSON object: optJSONObject gives null otherwise, and BidderInfo
        // reads from it at once.
        for (int i = 0; i < bidders.length(); i++) {
            this.bidders.add(new BidderInfo(bidders.optJSONObject(i)));
        }
    }

    /**
     * A network field stays null when its bidder was not built; the tests expect this for Tapjoy
     * under a banner rule.
     */
    public static class BidResult {
        public BidderConfig rule;
        public RtbBidList rtbBids;
        public FacebookBidder facebookBidder;
        public AppLovinBidder appLovinBidder;
        public TapjoyBidder tapjoyBidder;
        public BidManager mintegralBidManager;

        public BidResult(BidderConfig rule) {
            this.rule = rule;
        }
    }
}
