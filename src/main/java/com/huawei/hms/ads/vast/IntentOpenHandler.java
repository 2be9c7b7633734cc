/*
 * Forms a chain of handlers that try to open an ad's URL as an Android intent and report the
 * outcome. The two-argument constructor builds an event processor from the content record's ad
 * type, and the report methods pass success or failure to it. Subclasses implement handleUrl and
 * pass the URL to the next handler through getNextHandler. When no next handler is set, that
 * method returns a DefaultIntentOpenHandler, so a chain never ends in null.
 */
package com.huawei.hms.ads.vast;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.huawei.hms.ads.vast.openalliance.ad.constant.EventType;
import com.huawei.hms.ads.vast.openalliance.ad.db.bean.ContentRecord;
import com.huawei.hms.ads.vast.openalliance.ad.processor.EventProcessor;
import com.huawei.hms.ads.vast.openalliance.ad.processor.interfaces.IEventProcessor;
import com.huawei.hms.ads.vast.openalliance.ad.strategy.event.EventStrategyFactory;
import com.huawei.hms.ads.vast.openalliance.ad.utils.ApkUtil;
import com.safedk.android.utils.Logger;

public abstract class IntentOpenHandler {

    public IEventProcessor eventProcessor;

    public IntentOpenHandler nextHandler;

    public Context context;

    public ContentRecord contentRecord;

    /**
     * Leaves context, contentRecord and eventProcessor null, so the report methods return without
     * reporting.
     */
    public IntentOpenHandler() {
    }

    public IntentOpenHandler(ContentRecord contentRecord, Context context) {
        this.contentRecord = contentRecord;
        this.context = context;
        this.eventProcessor = new EventProcessor(
                EventStrategyFactory.createEventStrategy(context, contentRecord.getAdType()), contentRecord);
    }

    public abstract void handleUrl(String url);

    public void setNextHandler(IntentOpenHandler next) {
        this.nextHandler = next;
    }

    public IntentOpenHandler getNextHandler() {
        // When nextHandler is unset, each call creates a new default handler; none is stored.
        return nextHandler == null ? new DefaultIntentOpenHandler() : nextHandler;
    }

    /**
     * Only ActivityNotFoundException becomes false; any other exception from starting the activity
     * propagates to the caller.
     */
    public boolean tryStartActivity(Intent intent) {
        try {
            startContextActivity(context, intent);
            return true;
        } catch (ActivityNotFoundException ignored) {
        }
        return false;
    }

    public void reportIntentSuccess(int type) {
        if (eventProcessor == null) {
            return;
        }
        eventProcessor.onIntentOpenEvent(EventType.INTENTSUCCESS, type, null);
    }

    public void reportIntentFailure(Intent intent, int type) {
        // The reason is 1 by default and becomes 2 when ApkUtil reports the intent's target
        // package as installed. The install check runs before the processor null check.
        int failReason = 1;
        if (intent != null) {
            if (ApkUtil.isPackageInstalled(context, intent.getPackage())) {
                failReason = 2;
            }
        }
        if (eventProcessor == null) {
            return;
        }
        eventProcessor.onIntentOpenEvent(EventType.INTENTFAIL, type, failReason);
    }

    public boolean isSchemeMatch(String url, String expectedScheme) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // Exact, case-sensitive comparison with the parsed scheme. A null expectedScheme never matches.
        return expectedScheme != null && expectedScheme.equals(scheme);
    }

    public static void startContextActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored and nothing is started.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
