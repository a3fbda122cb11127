/*
 * Per-service hub that the tasks share. It owns the TaskManager, the registry of disabled
 * placements and two maps keyed by ad unit id. Bidding results reach biddingAds through the
 * listener built here. LoadAdTask later reads the first ad there and copies a priced winner into
 * loadedAds. Both maps are concurrent, so tasks on the queue threads and on the main looper may
 * use them at the same time.
 */
package com.vellatia.mediation.core;

import com.vellatia.mediation.service.MediationService;
import com.vellatia.mediation.session.Session;
import com.vellatia.mediation.task.TaskManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediationManager {
    public TaskManager taskManager = new TaskManager();
    public PlacementRegistry placementRegistry = new PlacementRegistry();
    // ad unit id to its bidding ads, and to its loaded ad
    public Map<String, JSONArray> biddingAds = new ConcurrentHashMap<>();
    public Map<String, JSONObject> loadedAds = new ConcurrentHashMap<>();
    private final Session session = new Session();
    /**
     * Built once in the constructor and returned by getBiddingListener, so every caller shares the
     * same instance.
     */
    private final MediationService.BiddingListener biddingListener;

    public MediationManager(MediationService service) {
        this.biddingListener = new MediationService.BiddingListener() {
            @Override
            public MediationService getService() {
                return service;
            }

            @Override
            public void onBiddingAdsReady(String adUnitId, JSONArray ads) {
                // Replaces any earlier array for the unit; ConcurrentHashMap refuses null, so a
                // null ads array throws here.
                MediationManager.this.biddingAds.put(adUnitId, ads);
            }
        };
    }

    public Session getSession() {
        return this.session;
    }

    public MediationService.BiddingListener getBiddingListener() {
        return this.biddingListener;
    }
}
