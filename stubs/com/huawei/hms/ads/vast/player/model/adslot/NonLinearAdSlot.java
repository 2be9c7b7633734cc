// Stand-in for the VAST library's NonLinearAdSlot: a non-linear ad's slot.
package com.huawei.hms.ads.vast.player.model.adslot;

public class NonLinearAdSlot extends AdSlot {
    public NonLinearAdSlot(String slotId) {
        super(slotId);
    }
}
