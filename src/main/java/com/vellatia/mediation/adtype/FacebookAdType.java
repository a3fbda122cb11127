/*
 * Ad kinds for a Facebook bidder config; the only banner kind is BANNER_HEIGHT_50.
 */
package com.vellatia.mediation.adtype;

public enum FacebookAdType {
    REWARDED_VIDEO,
    INTERSTITIAL,
    BANNER_HEIGHT_50
}
