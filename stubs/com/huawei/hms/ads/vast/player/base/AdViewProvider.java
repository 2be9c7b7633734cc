// Stand-in for the VAST library's AdViewProvider: the surfaces a view offers to a player.
package com.huawei.hms.ads.vast.player.base;

import android.view.Surface;
import android.widget.ImageView;

public interface AdViewProvider {
    /**
     * The view an image creative is shown in, or null when there is none.
     */
    ImageView provideImgSurface();

    /**
     * The surface a video renders to, or null when the view has none (a non-linear view).
     */
    Surface provideMediaSurface();
}
