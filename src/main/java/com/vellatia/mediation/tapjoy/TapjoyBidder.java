/*
 * Value holder for one Tapjoy bidder's settings; Tapjoy ad kinds include no banner.
 */
package com.vellatia.mediation.tapjoy;

import com.vellatia.mediation.adtype.TapjoyAdType;

public class TapjoyBidder {
    public Config config;

    public TapjoyBidder(Config config) {
        this.config = config;
    }

    public static class Config {
        public String appId;
        public String placementId;
        public TapjoyAdType adType;
        public boolean testMode;
        /**
         * The constructor leaves this at 0 unless it is assigned afterwards.
         */
        public int timeout;

        public Config(String appId, String placementId, TapjoyAdType adType, boolean testMode) {
            this.appId = appId;
            this.placementId = placementId;
            this.adType = adType;
            this.testMode = testMode;
        }
    }
}
