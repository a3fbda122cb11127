/*
 * Result of one BidAuction, handed to its callback once the bids are ranked.
 */
package com.vellatia.mediation.bidder;

import java.util.List;

public class AuctionResult {
    // highest price first
    public List<Bid> bids;

    public AuctionResult(List<Bid> bids) {
        this.bids = bids;
    }
}
