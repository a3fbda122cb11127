/*
 * One bid in an AuctionResult; BidAuction fills bidder and price from the same RtbBid as the
 * response, so there they match response.bidderName and response.price.
 */
package com.vellatia.mediation.bidder;

public class Bid {
    public String bidder;
    public double price;
    public BidResponse response;

    public Bid(String bidder, double price, BidResponse response) {
        this.bidder = bidder;
        this.price = price;
        this.response = response;
    }
}
