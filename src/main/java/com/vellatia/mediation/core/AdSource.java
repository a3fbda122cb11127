/*
 * Describes one source an ad can come from: its network, placement, source type and ranking
 * numbers. BiddingAd extends it with auction details, and bidding is the only type.
 */
package com.vellatia.mediation.core;

import com.vellatia.mediation.external.MediationAdsPlatform;

public class AdSource {
    public enum Type {
        bidding
    }

    public MediationAdsPlatform platform;
    public String placementId;
    public Type type;
    public int priority;
    public int weight;
    /**
     * This is the price that BiddingAd.toJson writes and that LoadAdTask then tests above zero.
     */
    public double price;

    public AdSource(MediationAdsPlatform platform, String placementId, Type type, int priority, int weight, double price) {
        this.platform = platform;
        this.placementId = placementId;
        this.type = type;
        this.priority = priority;
        this.weight = weight;
        this.price = price;
    }
}
