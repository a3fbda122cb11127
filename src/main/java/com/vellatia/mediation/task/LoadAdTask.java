/*
 * Task that settles one load for an ad unit from its stored bidding ads. It expects biddingAds to
 * hold the best ad first and looks only at that one. Each run calls exactly one listener method.
 */
package com.vellatia.mediation.task;

import android.app.Activity;

import com.vellatia.mediation.core.MediationManager;
import com.vellatia.mediation.external.MediationAdFormat;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadAdTask implements Runnable {
    /**
     * Both callbacks do nothing by default, so a listener overrides only the ones it needs.
     */
    public interface Listener {
        default void onAdLoaded(JSONObject ad) {
        }

        default void onAdFailed(String adUnitId) {
        }
    }

    private final String adUnitId;
    private final MediationManager manager;
    private final Listener listener;

    public LoadAdTask(String adUnitId, MediationAdFormat format, JSONObject adConfig, Activity activity,
            MediationManager manager, Listener listener) {
        this.adUnitId = adUnitId;
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        JSONArray ads = this.manager.biddingAds.get(this.adUnitId);
        // A missing array, an empty one or a first entry that is not an object all give null.
        JSONObject first = ads == null ? null : ads.optJSONObject(0);
        // A missing price reads as NaN, and NaN > 0 is false, so unpriced and zero-priced winners
        // both fail: 0.0 fails while 2.5 loads.
        if (first != null && first.optDouble("price") > 0) {
            this.manager.loadedAds.put(this.adUnitId, first);
            this.listener.onAdLoaded(first);
        } else {
            this.listener.onAdFailed(this.adUnitId);
        }
    }
}
