/*
 * Ad kinds for a Tapjoy bidder config; there is no banner kind, and the tests expect no Tapjoy
 * bidder for a Banner rule.
 */
package com.vellatia.mediation.adtype;

public enum TapjoyAdType {
    REWARDED_VIDEO,
    INTERSTITIAL
}
