/*
 * Entry point that owns a Logger and the MediationManager. The manager gets this service before
 * its construction ends and only stores it in its listener. trackEvent only writes a debug line
 * tagged MediationService: the name, a space, then the params as JSON.
 */
package com.vellatia.mediation.service;

import com.vellatia.mediation.bidding.BiddingCallbacks;
import com.vellatia.mediation.core.MediationManager;
import com.vellatia.mediation.util.Logger;

import java.util.Map;

import org.json.JSONObject;

public class MediationService {
    public Logger logger = new Logger();
    public MediationManager manager = new MediationManager(this);

    public interface BiddingListener extends BiddingCallbacks.Listener {
        MediationService getService();
    }

    public void trackEvent(String name, Map<String, Object> params, String label, Runnable onTracked) {
        this.logger.debug("MediationService", name + " " + new JSONObject(params));
    }
}
