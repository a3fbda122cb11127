/*
 * Task that hands an ad unit's processed bidding ads, taken from the ads key of its params, to a
 * listener.
 */
package com.vellatia.mediation.task;

import com.vellatia.mediation.bidding.BiddingCallbacks;
import com.vellatia.mediation.core.MediationManager;
import com.vellatia.mediation.external.MediationAdFormat;

import org.json.JSONObject;

public class ProcessBiddingAdsTask implements Runnable {
    private final String adUnitId;
    private final JSONObject params;
    private final BiddingCallbacks.Listener listener;

    public ProcessBiddingAdsTask(String adUnitId, MediationAdFormat format, JSONObject params,
            BiddingCallbacks.Listener listener, MediationManager manager, Runnable onDone) {
        this.adUnitId = adUnitId;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public void run() {
        // optJSONArray gives null when ads is missing or is not an array; with MediationManager's
        // listener, that null reaches a ConcurrentHashMap put, which throws.
        this.listener.onBiddingAdsReady(this.adUnitId, this.params.optJSONArray("ads"));
    }
}
