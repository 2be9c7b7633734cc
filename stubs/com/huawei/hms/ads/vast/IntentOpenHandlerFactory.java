// Stand-in for the ad library's IntentOpenHandlerFactory: builds the intent handler chain from a
// content's click action list.
package com.huawei.hms.ads.vast;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.huawei.hms.ads.vast.openalliance.ad.activity.LandingPageActivity;
import com.huawei.hms.ads.vast.openalliance.ad.db.bean.ContentRecord;
import com.huawei.hms.ads.vast.openalliance.ad.handlers.SpHandler;
import com.huawei.hms.ads.vast.openalliance.ad.inter.data.AdLandingPageData;
import com.huawei.hms.ads.vast.openalliance.ad.utils.StringUtils;

public class IntentOpenHandlerFactory {
    /** Click actions; the first three are also the intent types reported. */
    public static final int CLICK_ACTION_APP = 1;

    public static final int CLICK_ACTION_FAST_APP = 2;

    public static final int CLICK_ACTION_APP_MARKET = 3;

    public static final int CLICK_ACTION_WEB = 4;

    /**
     * One handler per click action, in list order; the last hands over to a DefaultIntentOpenHandler.
     */
    public static IntentOpenHandler createHandler(Context context, ContentRecord contentRecord,
            AdLandingPageData adLandingPageData) {
        IntentOpenHandler first = null;
        IntentOpenHandler last = null;
        for (Integer clickAction : contentRecord.getClickActionList()) {
            IntentOpenHandler handler = new ClickActionHandler(contentRecord, context, clickAction, adLandingPageData);
            if (last == null) {
                first = handler;
            } else {
                last.setNextHandler(handler);
            }
            last = handler;
        }
        return first == null ? new DefaultIntentOpenHandler() : first;
    }

    /**
     * Opens the URL the way its click action names, as LandingPageActivity opens it, or passes it on.
     */
    private static class ClickActionHandler extends IntentOpenHandler {
        private final int clickAction;

        private final AdLandingPageData adLandingPageData;

        ClickActionHandler(ContentRecord contentRecord, Context context, int clickAction, AdLandingPageData data) {
            super(contentRecord, context);
            this.clickAction = clickAction;
            this.adLandingPageData = data;
        }

        @Override
        public void handleUrl(String url) {
            Intent intent = null;
            boolean opened = false;
            if (clickAction == CLICK_ACTION_APP && LandingPageActivity.isScheme(url)) {
                intent = LandingPageActivity.getIntent(Uri.parse(url));
                opened = LandingPageActivity.getActivityInfo(context, intent) != null && tryStartActivity(intent);
            } else if (clickAction == CLICK_ACTION_FAST_APP
                    && isSchemeMatch(url, LandingPageActivity.DEEP_LINK_HW_FAST_APP)) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                opened = tryStartActivity(intent);
            } else if (clickAction == CLICK_ACTION_APP_MARKET
                    && isSchemeMatch(url, LandingPageActivity.DEEP_LINK_MARKET)) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                opened = tryStartActivity(intent);
            } else if (clickAction == CLICK_ACTION_WEB && !StringUtils.isBlank(url)
                    && !LandingPageActivity.isScheme(url)) {
                if (SpHandler.getInstance(context).isInLandPageBlackList(StringUtils.getUrlHost(url))) {
                    new BlockedUrlReporter().report(adLandingPageData);
                    return;
                }
                Intent page = new Intent(context, LandingPageActivity.class);
                page.putExtra(LandingPageActivity.WEB_URL, url);
                page.putExtra(LandingPageActivity.LANDING_PAGE_DATA, adLandingPageData);
                if (tryStartActivity(page)) {
                    return;
                }
            }
            if (intent != null) {
                if (opened) {
                    reportIntentSuccess(clickAction);
                    return;
                }
                reportIntentFailure(intent, clickAction);
            }
            getNextHandler().handleUrl(url);
        }
    }
}
