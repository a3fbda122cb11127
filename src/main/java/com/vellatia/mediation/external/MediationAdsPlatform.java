/*
 * Ad networks by lower-case name; the tests expect a bidder with no supported type to map to
 * count.
 */
package com.vellatia.mediation.external;

public enum MediationAdsPlatform {
    admob,
    applovin,
    unity,
    vungle,
    ironsource,
    chartboost,
    adcolony,
    fb_an,
    inmobi,
    pangle,
    tapjoy,
    fyber,
    mintegral,
    count
}
