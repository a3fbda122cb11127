/*
 * Raw answer of one bidder in an auction. BidAuction builds these from RtbBid entries with
 * currency "USD" and a null placementId, so code that reads placementId must allow null.
 */
package com.vellatia.mediation.bidder;

public class BidResponse {
    public String placementId;
    public String bidderName;
    public String currency;
    public String payload;
    public double price;

    public BidResponse(String placementId, String bidderName, String currency, String payload, double price) {
        this.placementId = placementId;
        this.bidderName = bidderName;
        this.currency = currency;
        this.payload = payload;
        this.price = price;
    }
}
