// Stand-in for the VAST library's LinearView: the view a linear ad plays in.
package com.huawei.hms.ads.vast.player;

import android.view.View;

import com.huawei.hms.ads.vast.player.base.AdViewProvider;

public interface LinearView extends AdViewProvider {
    View getView();

    /**
     * Leaves the container and lets go of the surfaces.
     */
    void destroy();
}
