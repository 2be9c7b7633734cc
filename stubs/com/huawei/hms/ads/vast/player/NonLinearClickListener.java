// Stand-in for the VAST library's NonLinearClickListener: a click on the non-linear view reports
// the creative shown and opens its click-through.
package com.huawei.hms.ads.vast.player;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.hms.ads.vast.openalliance.ad.activity.LandingPageActivity;
import com.huawei.hms.ads.vast.openalliance.ad.inter.data.AdLandingPageData;
import com.huawei.hms.ads.vast.player.base.BaseListener;
import com.huawei.hms.ads.vast.player.model.CreativeResource;

import java.util.List;

public class NonLinearClickListener implements View.OnClickListener {
    private final VastNonLinearAdManager manager;

    private final ViewGroup container;

    public NonLinearClickListener(VastNonLinearAdManager manager, ViewGroup container) {
        this.manager = manager;
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        CreativeResource creative = manager.getCurrentCreative();
        if (creative == null) {
            return;
        }
        click(container.getContext(), manager.listeners, creative);
    }

    /**
     * Reports the click on the creative to the listeners and opens its click-through as a landing
     * page, deep link or app market link.
     */
    static void click(Context context, List<? extends BaseListener> listeners, CreativeResource creative) {
        for (BaseListener listener : listeners) {
            listener.clickDetail(creative);
        }
        String url = creative.getClickThroughUrl();
        // ad type 0: the one kind of ad this player shows; no click actions: opened by the URL itself
        LandingPageActivity.launchDetailActivity(context, url,
                new AdLandingPageData(creative.getContentId(), 0, url, null));
    }
}
