// Stand-in for the VAST library's SdkFactory: the one event processor and analysis reporter.
package com.huawei.hms.ads.vast.adapter;

import com.huawei.hms.ads.vast.application.AnalysisReporter;
import com.huawei.hms.ads.vast.application.VastEventProcessor;

public final class SdkFactory {
    private static final VastEventProcessor EVENT_PROCESSOR = new VastEventProcessor();

    private static final AnalysisReporter ANALYSIS_REPORTER = new AnalysisReporter();

    private SdkFactory() {
    }

    public static VastEventProcessor getEventProcessor() {
        return EVENT_PROCESSOR;
    }

    public static AnalysisReporter getAnalysisReporter() {
        return ANALYSIS_REPORTER;
    }
}
