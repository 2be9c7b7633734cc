// Stand-in for the VAST library's AdsData: the creatives the ad server answers a request with.
package com.huawei.hms.ads.vast.player.model.adslot;

import com.huawei.hms.ads.vast.player.model.CompanionCreative;
import com.huawei.hms.ads.vast.player.model.LinearCreative;
import com.huawei.hms.ads.vast.player.model.NonLinearCreative;

import java.util.ArrayList;
import java.util.List;

public class AdsData {
    private final List<LinearCreative> linearCreations;

    private final LinearCreative backUpCreation;

    private final List<NonLinearCreative> nonlinearCreations;

    private List<CompanionCreative> companionCreations;

    /**
     * The lists must not be null; the backup creative may be.
     */
    public AdsData(List<LinearCreative> linearCreations, LinearCreative backUpCreation,
            List<NonLinearCreative> nonlinearCreations, List<CompanionCreative> companionCreations) {
        this.linearCreations = linearCreations;
        this.backUpCreation = backUpCreation;
        this.nonlinearCreations = nonlinearCreations;
        this.companionCreations = companionCreations;
    }

    /**
     * A copy with its own lists, so one answer's changes do not reach the next.
     */
    public AdsData copy() {
        return new AdsData(new ArrayList<>(linearCreations), backUpCreation,
                new ArrayList<>(nonlinearCreations), new ArrayList<>(companionCreations));
    }

    public List<LinearCreative> getLinearCreations() {
        return linearCreations;
    }

    public LinearCreative getBackUpCreation() {
        return backUpCreation;
    }

    public List<NonLinearCreative> getNonlinearCreations() {
        return nonlinearCreations;
    }

    public List<CompanionCreative> getCompanionCreations() {
        return companionCreations;
    }

    public void setCompanionCreations(List<CompanionCreative> companionCreations) {
        this.companionCreations = companionCreations;
    }
}
