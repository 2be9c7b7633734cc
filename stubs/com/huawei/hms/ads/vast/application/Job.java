// Stand-in for the VAST library's network job: one pending answer of the ad server.
package com.huawei.hms.ads.vast.application;

public class Job implements Runnable {
    private final Runnable answer;

    private boolean ended;

    public Job(Runnable answer) {
        this.answer = answer;
    }

    @Override
    public void run() {
        if (!ended) {
            ended = true;
            answer.run();
        }
    }

    /**
     * True once the job has answered or been cancelled: there is nothing left to cancel.
     */
    public boolean isNeedCancel() {
        return ended;
    }

    /**
     * A cancelled job never answers.
     */
    public void cancel() {
        ended = true;
    }
}
