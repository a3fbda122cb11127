/*
 * One real-time bid, with the network name in source, a price and an opaque payload; BidAuction
 * turns each one into a Bid.
 */
package com.vellatia.mediation.rtb;

public class RtbBid {
    public String payload;
    public double price;
    public String source;

    public RtbBid(String payload, double price, String source) {
        this.payload = payload;
        this.price = price;
        this.source = source;
    }
}
