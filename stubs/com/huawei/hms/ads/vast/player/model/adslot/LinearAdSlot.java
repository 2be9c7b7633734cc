// Stand-in for the VAST library's LinearAdSlot: a linear ad's slot and the container it plays in.
package com.huawei.hms.ads.vast.player.model.adslot;

import android.view.ViewGroup;

public class LinearAdSlot extends AdSlot {
    private final ViewGroup container;

    private int maxAdPods;

    private int totalDuration;

    public LinearAdSlot(String slotId, ViewGroup container) {
        super(slotId);
        this.container = container;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public int getMaxAdPods() {
        return maxAdPods;
    }

    public void setMaxAdPods(int maxAdPods) {
        this.maxAdPods = maxAdPods;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }
}
