// Stand-in for the ad library's EventStrategyFactory: gives the strategy that stores an ad's events.
package com.huawei.hms.ads.vast.openalliance.ad.strategy.event;

import android.content.Context;

import com.huawei.hms.ads.vast.EventDao;
import com.huawei.hms.ads.vast.openalliance.ad.db.bean.EventRecord;

public class EventStrategyFactory {
    /**
     * Every ad type here stores its events the same way: in the event database, until reported.
     */
    public static EventStrategy createEventStrategy(Context context, int adType) {
        return new EventStrategy(context);
    }

    public static class EventStrategy {
        private final Context context;

        EventStrategy(Context context) {
            this.context = context;
        }

        public void save(EventRecord record) {
            EventDao.getInstance(context).saveEvent(record.getClass(), record);
        }
    }
}
