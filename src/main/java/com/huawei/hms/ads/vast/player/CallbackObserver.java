package com.huawei.hms.ads.vast.player;

import java.util.Objects;

/**
 * Passes results to consumers; an onNext consumer failure becomes an onError call, and the action
 * argument is not kept.
 */
public class CallbackObserver implements Observer {
    public final Task task;
    public final ResultConsumer onNextConsumer;
    public final ResultConsumer onErrorConsumer;

    public CallbackObserver(Task task, ResultConsumer resultConsumer, Action action, ResultConsumer resultConsumer2) {
        this.task = task;
        this.onNextConsumer = resultConsumer;
        this.onErrorConsumer = resultConsumer2;
    }

    @Override
    public void onNext(Object obj) {
        try {
            this.onNextConsumer.accept(obj);
        } catch (Throwable th) {
            onError(th);
        }
    }

    @Override
    public void onError(Throwable th) {
        try {
            this.onErrorConsumer.accept(th);
        } catch (Throwable th2) {
            Objects.requireNonNull(this.task);
            AdUtils.reportError(th2);
        }
    }
}
