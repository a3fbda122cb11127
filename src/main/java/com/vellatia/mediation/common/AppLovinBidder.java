/*
 * Wraps the settings for one AppLovin bidder in a Config value holder; the tests expect a Banner
 * rule to give adType BANNER.
 */
package com.vellatia.mediation.common;

import com.vellatia.mediation.adtype.AppLovinAdType;

public class AppLovinBidder {
    public Config config;

    public AppLovinBidder(Config config) {
        this.config = config;
    }

    /**
     * The constructor sets all four fields; platform is a free string, not a MediationAdsPlatform.
     */
    public static class Config {
        public String sdkKey;
        public String platform;
        public AppLovinAdType adType;
        public boolean testMode;

        public Config(String sdkKey, String platform, AppLovinAdType adType, boolean testMode) {
            this.sdkKey = sdkKey;
            this.platform = platform;
            this.adType = adType;
            this.testMode = testMode;
        }
    }
}
