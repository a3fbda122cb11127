/*
 * Checks AuctionStore.register: the id it returns, and the BidResult it stores with a bidder built
 * for each rule entry and the RTB bids read from JSON. The store is the process-wide instance.
 */
package com.vellatia.mediation.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vellatia.mediation.adtype.AppLovinAdType;
import com.vellatia.mediation.adtype.FacebookAdType;
import com.vellatia.mediation.bidding.BidderConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuctionStoreTest {
    private final AuctionStore store = AuctionStore.getInstance();

    @Test
    public void registerKeysEachAuctionByRuleAndCounter() {
        BidderConfig rule = new BidderConfig(new JSONArray());
        // The counter is read just before registering; ids are expected to be the rule's hashCode,
        // an underscore, then the counter, for example 12345_7 and then 12345_8 for the same rule.
        int n = store.counter;
        assertEquals(rule.hashCode() + "_" + n, store.register(rule.bidders, null, rule));
        assertEquals(rule.hashCode() + "_" + (n + 1), store.register(rule.bidders, null, rule));
    }

    @Test
    public void registerBuildsEverySupportedBidderAndReadsRtbBids() throws Exception {
        BidderConfig rule = new BidderConfig(new JSONArray("[{bidder: FACEBOOK_BIDDER, ad_type: Banner, timeout: 3000},"
                + "{bidder: TAPJOY_BIDDER, ad_type: Banner}, {bidder: UNKNOWN, ad_type: Banner},"
                + "{bidder: APPLOVIN_BIDDER, ad_type: Banner}, {bidder: MINTEGRAL, ad_type: Banner, placement_id: m-1}]"));
        // A put at index 1 pads index 0 with JSONObject.NULL, so only one real bid entry exists.
        JSONArray rtbBids = new JSONArray().put(1, new JSONObject().put("name", "TAPJOY_BIDDER"));

        BidderConfig.BidResult entry = store.entries.get(store.register(rule.bidders, rtbBids, rule));

        assertEquals(FacebookAdType.BANNER_HEIGHT_50, entry.facebookBidder.config.adType);
        assertEquals(3000, entry.facebookBidder.config.timeout);
        // Tapjoy has no banner kind, so no Tapjoy bidder is expected; the UNKNOWN entry parses to
        // NotSupport.
        assertNull(entry.tapjoyBidder);
        assertEquals(AppLovinAdType.BANNER, entry.appLovinBidder.config.adType);
        assertNotNull(entry.mintegralBidManager);
        assertEquals(1, entry.rtbBids.bids.size());
        assertEquals("TAPJOY_BIDDER", entry.rtbBids.bids.get(0).source);
        // This entry has no price, and the store is expected to give NaN for it.
        assertTrue(Double.isNaN(entry.rtbBids.bids.get(0).price));
    }
}
