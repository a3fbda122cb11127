/*
 * Mutable holder for an auction's RTB bids, in the order they were added.
 */
package com.vellatia.mediation.rtb;

import java.util.ArrayList;
import java.util.List;

public class RtbBidList {
    public List<RtbBid> bids = new ArrayList<>();
}
