/*
 * End-to-end tests of MediatedAdsBidding against a real MediationService. They cover how bidding
 * ads are ranked and filtered, event logging, loading the winner, and the mapping between bidder
 * types and platforms both ways. Each auction is built from JSON bidders and RTB bids. The helper
 * then drains the main looper and the DEFAULT queue so the results are in biddingAds before the
 * asserts run. Results are read from the shared manager's maps and from the logs Robolectric
 * captures.
 */
package com.vellatia.mediation.bidding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.vellatia.mediation.bidder.BidderInfo;
import com.vellatia.mediation.external.MediationAdsPlatform;
import com.vellatia.mediation.service.MediationService;
import com.vellatia.mediation.task.TaskManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MediatedAdsBiddingTest {
    private final MediationService service = new MediationService();

    private MediatedAdsBidding auction(String adUnitId, String bidders, String rtbBids) throws Exception {
        JSONObject adConfig = new JSONObject().put("ad_format", "rewarded").put("rtb_bids", new JSONArray(rtbBids));
        MediatedAdsBidding bidding = new MediatedAdsBidding(adUnitId, adConfig, new JSONArray(bidders), service.manager);
        // Runs work posted to the main looper, such as BidAuction's ranking callback.
        ShadowLooper.idleMainLooper();
        // A no-op on the single-thread DEFAULT queue finishes only after every task queued there
        // before it, so get() waits for those tasks.
        service.manager.taskManager.submit(() -> { }).get();
        return bidding;
    }

    private static final String BIDDERS = "[{bidder: FACEBOOK_BIDDER, ad_type: RewardedVideo, placement_id: fb-1},"
            + "{bidder: APPLOVIN_BIDDER, ad_type: RewardedVideo, placement_id: al-1},"
            + "{bidder: TAPJOY_BIDDER, ad_type: RewardedVideo, placement_id: tj-1},"
            + "{bidder: MINTEGRAL, ad_type: RewardedVideo, placement_id: mtg-1}]";
    /**
     * Only Facebook and AppLovin bid here; Tapjoy and Mintegral have no RTB bid.
     */
    private static final String RTB_BIDS = "[{name: FACEBOOK_BIDDER, price: 1.2}, {name: APPLOVIN_BIDDER, price: 2.5}]";

    @Test
    public void auctionKeepsRankedEnabledAdsAndTracksEvents() throws Exception {
        // Disabling mtg-1 should drop the Mintegral ad, leaving three ads from four bidders.
        service.manager.placementRegistry.setEnabled("unit", "mtg-1", false);
        auction("unit", BIDDERS, RTB_BIDS);

        JSONArray ads = service.manager.biddingAds.get("unit");
        assertEquals(3, ads.length());
        // Ads are ranked by price: AppLovin at 2.5, Facebook at 1.2, then Tapjoy with no bid at 0.
        assertEquals("applovin", ads.getJSONObject(0).getString("platform"));
        assertEquals("al-1", ads.getJSONObject(0).getString("placement_id"));
        assertEquals(2.5, ads.getJSONObject(0).getDouble("price"), 0);
        assertEquals("fb_an", ads.getJSONObject(1).getString("platform"));
        assertEquals("tapjoy", ads.getJSONObject(2).getString("platform"));
        assertEquals(0.0, ads.getJSONObject(2).getDouble("price"), 0);

        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MediationService")) {
            if (item.msg.startsWith("auction_"))
                events.add(item.msg.substring(0, item.msg.indexOf(' ')));
        }
        // All four bidders, the disabled one included, log a begin event and then a completed
        // event.
        assertEquals("[auction_begin, auction_begin, auction_begin, auction_begin, auction_completed,"
                + " auction_completed, auction_completed, auction_completed]", events.toString());
    }

    @Test
    public void bidderWithoutTypeIsListedUnderCountAtNoPrice() throws Exception {
        // An empty bidder name parses to NotSupport.
        auction("unit", "[{bidder: '', ad_type: RewardedVideo, placement_id: x-1}]", "[]");

        JSONObject ad = service.manager.biddingAds.get("unit").getJSONObject(0);
        assertEquals("count", ad.getString("platform"));
        assertEquals(0.0, ad.getDouble("price"), 0);
    }

    @Test
    public void loadAdKeepsWinningAdOnlyWhenItHasAPrice() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        auction("priced", BIDDERS, RTB_BIDS).loadAd(activity);
        auction("unpriced", BIDDERS, "[]").loadAd(activity);
        // Draining the REWARDED queue waits for both load tasks, because QueueSelector maps the
        // rewarded format to that queue.
        service.manager.taskManager.submit(() -> { }, TaskManager.Queue.REWARDED, 0L, false).get();

        JSONObject loaded = service.manager.loadedAds.get("priced");
        assertEquals("applovin", loaded.getString("platform"));
        // With no RTB bids, the top ad has price 0, so the load fails and nothing is stored.
        assertFalse(service.manager.loadedAds.containsKey("unpriced"));
    }

    @Test
    public void bidderTypesAndPlatformsMapBothWays() throws Exception {
        MediatedAdsBidding bidding = auction("unit", "[]", "[]");
        // The tag is expected to be the format's enum name followed by MediatedAdsBidding.
        assertEquals("REWARDEDMediatedAdsBidding", bidding.biddingTag);

        BidderInfo.BidderType[] types = {BidderInfo.BidderType.FACEBOOK_BIDDER, BidderInfo.BidderType.APPLOVIN_BIDDER,
                BidderInfo.BidderType.TAPJOY_BIDDER, BidderInfo.BidderType.MINTEGRAL};
        MediationAdsPlatform[] platforms = {MediationAdsPlatform.fb_an, MediationAdsPlatform.applovin,
                MediationAdsPlatform.tapjoy, MediationAdsPlatform.mintegral};
        for (int i = 0; i < types.length; i++) {
            assertEquals(platforms[i], bidding.toPlatform(types[i]));
            assertEquals(types[i], bidding.toBidder(platforms[i]));
        }
        // Unmapped values fall back in both directions: NotSupport maps to count, and a platform
        // with no bidder, such as admob, maps to NotSupport.
        assertEquals(MediationAdsPlatform.count, bidding.toPlatform(BidderInfo.BidderType.NotSupport));
        assertEquals(BidderInfo.BidderType.NotSupport, bidding.toBidder(MediationAdsPlatform.admob));
    }
}
