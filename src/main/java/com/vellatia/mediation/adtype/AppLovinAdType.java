/*
 * Ad kinds for an AppLovin bidder config; a Banner rule is expected to map to BANNER.
 */
package com.vellatia.mediation.adtype;

public enum AppLovinAdType {
    REWARDED_VIDEO,
    INTERSTITIAL,
    BANNER
}
