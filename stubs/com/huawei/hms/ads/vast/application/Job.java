// Stand-in for the VAST library's network job: one pending answer of the ad server.
package com.huawei.hms.ads.vast.application;

public class Job implements Runnable {
    private final Runnable answer;

    private boolean needCancel;

    public Job(Runnable answer) {
        this.answer = answer;
    }

    @Override
    public void run() {
        if (!needCancel) {
            answer.run();
        }
    }

    /**
     * True once the job has been cancelled.
     */
    public boolean isNeedCancel() {
        return needCancel;
    }

    /**
     * A cancelled job never answers.
     */
    public void cancel() {
        needCancel = true;
    }
}
