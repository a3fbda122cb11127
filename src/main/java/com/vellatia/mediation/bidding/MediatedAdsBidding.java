/*
 * Runs one bidding auction for an ad unit and turns its result into bidding ads for the mediation
 * manager. The constructor reads the format and bidder list from the ad config, builds a
 * BidAuction and immediately calls startAuction, which starts it with a callback and tracks
 * auction_begin per platform. When the auction finishes, completeAuction converts each bid into a
 * BiddingAd and pads silent bidders with zero-price placeholders. It then tracks auction_completed
 * events and submits a ProcessBiddingAdsTask with the enabled placements. toPlatform and toBidder
 * translate between bidder types and platforms, and loadAd queues a separate LoadAdTask.
 */
package com.vellatia.mediation.bidding;

import android.app.Activity;

import com.vellatia.mediation.bidder.AuctionResult;
import com.vellatia.mediation.bidder.Bid;
import com.vellatia.mediation.bidder.BidResponse;
import com.vellatia.mediation.bidder.BidderInfo;
import com.vellatia.mediation.common.AdFormatParser;
import com.vellatia.mediation.core.AdSource;
import com.vellatia.mediation.core.MediationManager;
import com.vellatia.mediation.external.MediationAdFormat;
import com.vellatia.mediation.external.MediationAdsPlatform;
import com.vellatia.mediation.model.BiddingAd;
import com.vellatia.mediation.queue.QueueSelector;
import com.vellatia.mediation.service.MediationService;
import com.vellatia.mediation.session.Session;
import com.vellatia.mediation.task.LoadAdTask;
import com.vellatia.mediation.task.ProcessBiddingAdsTask;
import com.vellatia.mediation.task.TaskManager;
import com.vellatia.mediation.util.StringUtils;
import com.vellatia.mediation.util.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediatedAdsBidding {
    public String adUnitId;
    public MediationAdFormat adFormat;
    public BidderConfig bidderConfig;
    public Session session;
    /**
     * startAuction refuses to start this auction again while its state is Requesting.
     */
    public BidAuction auctionState;
    public JSONObject adConfig;
    public MediationManager manager;
    public JSONArray bidders;
    public String biddingTag;

    public MediatedAdsBidding(String adUnitId, JSONObject adConfig, JSONArray bidders, MediationManager manager) {
        this.manager = manager;
        this.session = manager.getSession();
        this.adUnitId = adUnitId;
        this.adFormat = AdFormatParser.parse(adConfig.optString("ad_format"));
        this.biddingTag = adFormat + "MediatedAdsBidding";
        this.adConfig = adConfig;
        this.bidders = bidders;
        this.bidderConfig = new BidderConfig(bidders);
        // RTB bids come from the config's rtb_bids array; optJSONArray gives null when it is
        // absent.
        this.auctionState = new BidAuction(bidderConfig, adConfig.optJSONArray("rtb_bids"), manager.taskManager);

        // Starting from the constructor means manager must already be set up, and its bidding
        // listener must be a MediationService.BiddingListener because startAuction casts it.
        this.startAuction(manager.getBiddingListener());

    }

    @Override
    public String toString() {
        return "MediatedAdsBidding{adUnitId='" + this.adUnitId + "', adFormat=" + this.adFormat + "}";
    }

    /**
     * Callback target of the auction. It builds one list of ads, with answered bids first and
     * placeholders after, and that list drives both the per-ad events and the processing task.
     */
    private void completeAuction(List<BidderInfo> bidderList, String auctionId, long beginTime,
            BiddingCallbacks.Listener listener, AuctionResult auctionResult) {
        ArrayList<BiddingAd> platformBiddingInfo = new ArrayList<>();
        for (Bid bidItem : auctionResult.bids) {
            String priceId = bidItem.response.placementId;
            // Without a usable placement id in the response, the configured one is taken; the loop
            // does not stop at the first match, so the last config of that bidder type wins.
            if (!StringUtils.isValidString(priceId)) {
                // fall back to the placement configured for this bidder
                for (BidderInfo config : bidderList) {
                    // valueOf throws if bidItem.bidder is not exactly the name of a BidderType
                    // constant.
                    if (config.bidderType == BidderInfo.BidderType.valueOf(bidItem.bidder)) {
                        priceId = config.placementId;
                    }
                }
            }
            MediationAdsPlatform platform = toPlatform(BidderInfo.BidderType.valueOf(bidItem.bidder));
            double price = bidItem.price;
            BidResponse bidObj = bidItem.response;
            BiddingAd.Details details = new BiddingAd.Details(auctionId, bidObj.bidderName, bidObj.currency,
                    bidObj.payload, priceId, bidObj.price);
            // The ad carries the bid's price, while the details keep the raw response price.
            BiddingAd biddingAd = new BiddingAd(
                    platform, priceId, AdSource.Type.bidding, 0, 0,
                    price, details);
            platformBiddingInfo.add(biddingAd);
        }

        // Runs only when there are fewer ads than configured bidders; matching is by platform, so
        // a bidder whose platform already has an ad is not added again.
        if (platformBiddingInfo.size() < bidderList.size()) {
            // bidders without a response are added with no price
            for (BidderInfo config : bidderList) {
                boolean alreadyAdded = false;
                for (int i = 0; i < platformBiddingInfo.size(); i++) {
                    if (platformBiddingInfo.get(i).platform == toPlatform(config.bidderType)) {
                        alreadyAdded = true;
                    }
                }
                if (!alreadyAdded) {

                    MediationAdsPlatform platform = toPlatform(config.bidderType);
                    String placementId = config.placementId;
                    String code = config.bidderType.toString();
                    // Placeholder for a silent bidder: price 0.0 on the ad, -1.0 in the details,
                    // currency USD and no payload.
                    BiddingAd emptyBid = new BiddingAd(
                            platform, placementId, AdSource.Type.bidding, 0, 0,
                            0.0d, new BiddingAd.Details(auctionId, code, "USD", null, placementId, -1.0d));
                    platformBiddingInfo.add(emptyBid);
                }
            }
        }
        long auctionTime = TimeUtils.now() - beginTime;
        MediationService service = ((MediationService.BiddingListener) listener).getService();
        service.logger.debug("MediationService", adFormat.getLabel()
                + " auction complete for " + adUnitId
                + " use " + auctionTime + "'ms"
                + " with " + platformBiddingInfo.toString());
        // auction_time is sent in whole seconds, so 2500 ms becomes 2 through integer division.
        long auctionTimeVal = auctionTime / 1000L;
        int index = 0;
        // One auction_completed event per ad; winner_order is the 1-based list position, so
        // answered bids keep the auction result's order and placeholders follow them.
        while (index < platformBiddingInfo.size()) {
            BiddingAd biddingAd = platformBiddingInfo.get(index);
            String biddingAuctionId = biddingAd.details.auctionId;
            HashMap<String, Object> params = new HashMap<>(7);
            params.put("ad_format", adFormat.getLabel().toLowerCase());
            params.put("ad_platform", biddingAd.platform.name());
            params.put("auction_id", biddingAuctionId);
            params.put("auction_time", auctionTimeVal);
            int adRank = index + 1;
            params.put("winner_order", adRank);
            params.put("bidder_price", biddingAd.details.price);
            params.put("bidder_currency", biddingAd.details.currency);
            service.trackEvent("auction_completed", params, null, null);
            index = adRank;
        }
        try {
            JSONArray bidSources = new JSONArray();
            // Only placements the registry enables for this ad unit are passed on, though the
            // events above covered every ad.
            for (BiddingAd source : platformBiddingInfo) {
                if (service.manager.placementRegistry.isEnabled(adUnitId, source.placementId))
                    bidSources.put(source.toJson());
            }
            JSONObject params = new JSONObject();
            params.put("ad_format", adFormat.getLabel());
            params.put("ad_unit_id", adUnitId);
            params.put("ads", bidSources);

            // setup bidding ad object
            service.manager.taskManager.submit(new ProcessBiddingAdsTask(adUnitId, this.adFormat, params,
                    service.manager.getBiddingListener(), service.manager, null));

        } catch (JSONException e) {
            // A JSON failure is only logged, so no processing task is submitted for this auction.
            service.logger.error("onAuctionCompleted", Boolean.TRUE, "wrap bidding ad obj", e);
        }
    }


    /**
     * Bidder types without a platform map to count; toBidder is the reverse and maps any other
     * platform to NotSupport.
     */
    public final MediationAdsPlatform toPlatform(BidderInfo.BidderType bidSource) {
        switch (bidSource) {
            case FACEBOOK_BIDDER:
                return MediationAdsPlatform.fb_an;
            case APPLOVIN_BIDDER:
                return MediationAdsPlatform.applovin;
            case TAPJOY_BIDDER:
                return MediationAdsPlatform.tapjoy;
            case MINTEGRAL:
                return MediationAdsPlatform.mintegral;
            default:
                return MediationAdsPlatform.count;// BID_NOT_SUPPORT
        }
    }

    public final BidderInfo.BidderType toBidder(MediationAdsPlatform platform) {
        BidderInfo.BidderType bidSource = BidderInfo.BidderType.NotSupport;

        switch (platform) {
            case applovin:
                bidSource = BidderInfo.BidderType.APPLOVIN_BIDDER;
                break;
            case fb_an:
                bidSource = BidderInfo.BidderType.FACEBOOK_BIDDER;
                break;
            case tapjoy:
                bidSource = BidderInfo.BidderType.TAPJOY_BIDDER;
                break;
            case mintegral:
                bidSource = BidderInfo.BidderType.MINTEGRAL;
                break;
        }
        return bidSource;
    }

    /**
     * Does nothing without a config or auction. Otherwise it starts the auction with a callback
     * into completeAuction and tracks begin events for every configured bidder.
     */
    public final void startAuction(BiddingCallbacks.Listener listener) {
        if (this.bidderConfig == null)
            return;

        BidAuction auction = this.auctionState;
        if (auction == null) {
            return;
        }

        // A call while a request is in flight is ignored, so it adds no second callback and no
        // duplicate begin events.
        if (auction.state != BidAuction.State.Requesting) {
            // A format label X with auction id 7 gives X_7, and the same id tags both the begin
            // and completed events.
            String auctionId = adFormat.getLabel() + "_" + auction.auctionId;
            List<BidderInfo> configs = this.bidderConfig.bidders;
            // The callback captures this start time, so completeAuction measures the full span
            // from here to the result.
            long startTime = TimeUtils.now();

            this.auctionState.start(result ->
                    MediatedAdsBidding.this.completeAuction(configs, auctionId, startTime, listener, result)
            );

            ArrayList<MediationAdsPlatform> platforms = new ArrayList<>();
            for (BidderInfo config : configs) {
                platforms.add(this.toPlatform(config.bidderType));
            }

            MediationService service = ((MediationService.BiddingListener) listener).getService();
            service.logger.debug("MediationService", "start auction with platforms " + platforms.toString());

            // One auction_begin event per configured bidder, including any that map to count.
            for (MediationAdsPlatform adsPlatform : platforms) {

                HashMap<String, Object> params = new HashMap<>(3);
                params.put("ad_format", adFormat.getLabel().toLowerCase());
                params.put("auction_id", auctionId);
                params.put("ad_platform", adsPlatform.name());
                service.trackEvent("auction_begin", params, null, null);
            }
        }
    }

    /**
     * Submits a LoadAdTask for this unit on the queue QueueSelector picks for the format; the load
     * itself runs in the task manager.
     */
    public final void loadAd(Activity activity) {
        MediationAdFormat format = this.adFormat;
        BidderInfo.AdType adType = BidderInfo.AdType.NotSupport;
        if (MediationAdFormat.REWARDED.equals(format))
            adType = BidderInfo.AdType.RewardedVideo;
        else if (MediationAdFormat.INTERSTITIAL.equals(format))
            adType = BidderInfo.AdType.Interstitial;
        else if (MediationAdFormat.BANNER.equals(format))
            adType = BidderInfo.AdType.Banner;

        LoadAdTask request = new LoadAdTask(adUnitId, adFormat, adConfig, activity, manager, new LoadAdTask.Listener() {

        });
        TaskManager.Queue waterfall = QueueSelector.forAdFormat(adFormat);
        manager.taskManager.submit(request, waterfall, 0L, false);
    }
}
