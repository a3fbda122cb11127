/*
 * Ad formats with display labels; AdFormatParser matches these labels ignoring case.
 */
package com.vellatia.mediation.external;

public enum MediationAdFormat {
    REWARDED("Rewarded"),
    INTERSTITIAL("Interstitial"),
    BANNER("Banner");

    private final String label;

    MediationAdFormat(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }
}
