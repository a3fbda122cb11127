/*
 * Runs one auction over the RTB bids registered with AuctionStore. The constructor registers the
 * bidders and bids and keeps the returned id. Later, start looks the entry up by that id, ranks
 * its bids and reports them. The ranking job is always posted to the main looper, so the callback
 * runs there and never inside the start call itself.
 */
package com.vellatia.mediation.bidding;

import com.vellatia.mediation.auction.AuctionStore;
import com.vellatia.mediation.bidder.AuctionResult;
import com.vellatia.mediation.bidder.Bid;
import com.vellatia.mediation.bidder.BidResponse;
import com.vellatia.mediation.rtb.RtbBid;
import com.vellatia.mediation.task.TaskManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.json.JSONArray;

public class BidAuction {
    /**
     * Only Requesting exists; state is null before start and again once the callback fires.
     */
    public enum State {
        Requesting
    }

    public String auctionId;
    public State state;
    private final TaskManager taskManager;

    public BidAuction(BidderConfig config, JSONArray rtbBids, TaskManager taskManager) {
        this.taskManager = taskManager;
        this.auctionId = AuctionStore.getInstance().register(config.bidders, rtbBids, config);
    }

    public void start(Consumer<AuctionResult> callback) {
        this.state = State.Requesting;
        // With onMainThread true, TaskManager ignores the DEFAULT queue and posts to the main
        // looper.
        this.taskManager.submit(() -> {
            List<Bid> bids = new ArrayList<>();
            // The entry is read when the job runs, not when start is called.
            for (RtbBid rtbBid : AuctionStore.getInstance().entries.get(this.auctionId).rtbBids.bids) {
                BidResponse response = new BidResponse(null, rtbBid.source, "USD", rtbBid.payload, rtbBid.price);
                bids.add(new Bid(rtbBid.source, rtbBid.price, response));
            }
            // Sorts by price, highest first, so 1.2 and 2.5 become [2.5, 1.2]; Double.compare
            // ranks NaN above every number, so a NaN price comes first.
            bids.sort((a, b) -> Double.compare(b.price, a.price));
            this.state = null;
            callback.accept(new AuctionResult(bids));
        }, TaskManager.Queue.DEFAULT, 0L, true);
    }
}
