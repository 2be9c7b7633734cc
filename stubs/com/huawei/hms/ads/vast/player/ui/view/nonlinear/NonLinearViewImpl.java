// Stand-in for the VAST library's NonLinearViewImpl: a non-linear ad's image view (no media surface).
package com.huawei.hms.ads.vast.player.ui.view.nonlinear;

import android.content.Context;
import android.view.Surface;
import android.widget.ImageView;

import com.huawei.hms.ads.vast.player.base.AdViewProvider;

public class NonLinearViewImpl extends ImageView implements AdViewProvider {
    public NonLinearViewImpl(Context context) {
        super(context);
    }

    @Override
    public ImageView provideImgSurface() {
        return this;
    }

    @Override
    public Surface provideMediaSurface() {
        return null;
    }
}
