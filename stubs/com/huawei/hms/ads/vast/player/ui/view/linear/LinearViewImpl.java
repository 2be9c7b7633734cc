// Stand-in for the VAST library's LinearViewImpl: a linear ad's view, an image view over the
// surface a video would render to (the video renderer is not rebuilt).
package com.huawei.hms.ads.vast.player.ui.view.linear;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.hms.ads.vast.player.LinearView;

public class LinearViewImpl extends FrameLayout implements LinearView {
    private ImageView imageView;

    private final SurfaceTexture texture = new SurfaceTexture(false);

    private Surface surface = new Surface(texture);

    public LinearViewImpl(Context context) {
        super(context);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public ImageView provideImgSurface() {
        return imageView;
    }

    @Override
    public Surface provideMediaSurface() {
        return surface;
    }

    /**
     * A render still loading finds no surface afterwards and stops.
     */
    @Override
    public void destroy() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        imageView = null;
        surface.release();
        texture.release();
        surface = null;
    }
}
