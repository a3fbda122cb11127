/*
 * Tracks the placements switched off for each ad unit; every placement is enabled until
 * setEnabled(..., false) adds its key.
 */
package com.vellatia.mediation.core;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PlacementRegistry {
    private final Set<String> disabled = ConcurrentHashMap.newKeySet();

    public boolean isEnabled(String adUnitId, String placementId) {
        // The key is adUnitId + "/" + placementId, for example "unit/mtg-1".
        return !this.disabled.contains(adUnitId + "/" + placementId);
    }

    public void setEnabled(String adUnitId, String placementId, boolean enabled) {
        if (enabled)
            this.disabled.remove(adUnitId + "/" + placementId);
        else
            this.disabled.add(adUnitId + "/" + placementId);
    }
}
