/*
 * Callback through which a task hands over an ad unit's processed bidding ads.
 */
package com.vellatia.mediation.bidding;

import org.json.JSONArray;

public interface BiddingCallbacks {
    interface Listener {
        void onBiddingAdsReady(String adUnitId, JSONArray ads);
    }
}
