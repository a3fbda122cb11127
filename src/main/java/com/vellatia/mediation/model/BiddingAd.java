/*
 * A bidding result, made of an AdSource plus auction Details, that turns into the JSON kept in
 * biddingAds. toJson writes platform, placement_id and price from the source. It adds currency,
 * payload and auction_id from Details.
 */
package com.vellatia.mediation.model;

import com.vellatia.mediation.core.AdSource;
import com.vellatia.mediation.external.MediationAdsPlatform;

import org.json.JSONException;
import org.json.JSONObject;

public class BiddingAd extends AdSource {
    public Details details;

    public BiddingAd(MediationAdsPlatform platform, String placementId, Type type, int priority, int weight,
            double price, Details details) {
        super(platform, placementId, type, priority, weight, price);
        this.details = details;
    }

    /**
     * Details must be set, because its fields are read without a check; org.json rejects a NaN or
     * infinite price with JSONException.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // The enum name as written, for example fb_an, applovin or count.
        json.put("platform", this.platform.name());
        json.put("placement_id", this.placementId);
        // This is the top-level price, not details.price, and the two may differ.
        json.put("price", this.price);
        json.put("currency", this.details.currency);
        // A null currency or payload adds no key, because org.json's put with a null value removes
        // the key.
        json.put("payload", this.details.payload);
        json.put("auction_id", this.details.auctionId);
        return json;
    }

    @Override
    public String toString() {
        return "BiddingAd{platform=" + this.platform + ", placementId='" + this.placementId + "', price=" + this.price + "}";
    }

    public static class Details {
        public String auctionId;
        public String bidderName;
        public String currency;
        public String payload;
        public String priceId;
        public double price;

        public Details(String auctionId, String bidderName, String currency, String payload, String priceId, double price) {
            this.auctionId = auctionId;
            this.bidderName = bidderName;
            this.currency = currency;
            this.payload = payload;
            this.priceId = priceId;
            this.price = price;
        }
    }
}
