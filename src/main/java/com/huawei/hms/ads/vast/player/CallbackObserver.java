/*
 * Adapts a pair of ResultConsumer callbacks to the Observer interface for Task.subscribe. A value
 * goes to the onNext consumer. If that consumer throws, the throwable is rerouted to the error
 * consumer. Anything the error consumer throws goes to AdUtils.reportError instead of propagating.
 */
package com.huawei.hms.ads.vast.player;

import java.util.Objects;

public class CallbackObserver implements Observer {
    public final Task task;
    public final ResultConsumer onNextConsumer;
    public final ResultConsumer onErrorConsumer;

    public CallbackObserver(Task task, ResultConsumer onNextConsumer, Action action, ResultConsumer onErrorConsumer) {
        this.task = task;
        this.onNextConsumer = onNextConsumer;
        this.onErrorConsumer = onErrorConsumer;
    }

    @Override
    public void onNext(Object value) {
        try {
            this.onNextConsumer.accept(value);
        } catch (Throwable error) {
            onError(error);
        }
    }

    @Override
    public void onError(Throwable error) {
        try {
            this.onErrorConsumer.accept(error);
        } catch (Throwable handlerError) {
            Objects.requireNonNull(this.task);
            AdUtils.reportError(handlerError);
        }
    }
}
