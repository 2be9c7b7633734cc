/*
 * Wraps the observer handed to a task's source inside subscribeOn. Values pass straight through. A
 * throwable raised by the downstream error handler is caught and sent to AdUtils.reportError
 * rather than escaping the scheduled job.
 */
package com.huawei.hms.ads.vast.player;

import java.util.Objects;

public class SafeObserver implements Observer {
    public final Task task;
    public final Observer downstream;

    public SafeObserver(Task task, Observer observer) {
        this.task = task;
        this.downstream = observer;
    }

    @Override
    public void onNext(Object value) {
        this.downstream.onNext(value);
    }

    @Override
    public void onError(Throwable error) {
        try {
            this.downstream.onError(error);
        } catch (Throwable handlerError) {
            Objects.requireNonNull(this.task);
            AdUtils.reportError(handlerError);
        }
    }
}
