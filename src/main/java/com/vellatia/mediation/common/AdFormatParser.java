/*
 * Maps a format label to MediationAdFormat, ignoring case, so "rewarded" gives REWARDED; an
 * unknown or null label gives null.
 */
package com.vellatia.mediation.common;

import com.vellatia.mediation.external.MediationAdFormat;

public class AdFormatParser {
    public static MediationAdFormat parse(String format) {
        for (MediationAdFormat adFormat : MediationAdFormat.values()) {
            if (adFormat.getLabel().equalsIgnoreCase(format))
                return adFormat;
        }
        return null;
    }
}
