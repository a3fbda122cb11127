/*
 * Value holder for one Facebook bidder's settings; an AuctionStore BidResult carries one per
 * Facebook bidder entry.
 */
package com.vellatia.mediation.facebook;

import com.vellatia.mediation.adtype.FacebookAdType;

public class FacebookBidder {
    public Config config;

    public FacebookBidder(Config config) {
        this.config = config;
    }

    public static class Config {
        public String appId;
        public String placementId;
        public FacebookAdType adType;
        public boolean testMode;
        /**
         * The constructor does not set timeout or logEnabled, so they stay 0 and false unless
         * assigned later, as the tests expect a timeout of 3000 to be.
         */
        public int timeout;
        public boolean logEnabled;

        public Config(String appId, String placementId, FacebookAdType adType, boolean testMode) {
            this.appId = appId;
            this.placementId = placementId;
            this.adType = adType;
            this.testMode = testMode;
        }
    }
}
