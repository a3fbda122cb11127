// Stand-in for the Mintegral SDK's BidManager, which no registry here serves: it only keeps its two ids.
package com.mintegral.msdk.mtgbid.out;

public class BidManager {
    public String appId;
    public String placementId;

    public BidManager(String appId, String placementId) {
        this.appId = appId;
        this.placementId = placementId;
    }
}
