/*
 * Provides a single-shot pipeline in which a Task wraps a TaskSource that pushes values or errors
 * into an Observer when run. subscribeOn and observeOn each return a new Task around this one. The
 * first moves the source's execution onto a Scheduler, and the second moves callback delivery.
 * subscribe starts the chain by running the outermost source with a CallbackObserver. Nothing runs
 * before subscribe, and each subscribe runs the source again.
 */
package com.huawei.hms.ads.vast.player;

public class Task<T> {
    public final TaskSource<T> source;

    public interface TaskSource<T> {
        void run(Observer<? super T> observer);
    }

    public Task(TaskSource<T> taskSource) {
        this.source = taskSource;
    }

    public final Task<T> subscribeOn(final Scheduler scheduler) {
        AdUtils.checkNotNull(scheduler, "Scheduler is null");
        return new Task<>(new TaskSource<T>() {
            @Override
            public final void run(Observer<? super T> observer) {
                // The source runs inside the scheduled job, so its work happens on the scheduler.
                // Anything it throws is caught there and sent to the observer's onError.
                scheduler.schedule(() -> {
                    AdUtils.checkNotNull(observer, "Emitter is null");
                    try {
                        Task.this.source.run(new SafeObserver(Task.this, observer));
                    } catch (Throwable error) {
                        try {
                            observer.onError(error);
                        } catch (Throwable handlerError) {
                            AdUtils.reportError(handlerError);
                        }
                    }
                });
            }
        });
    }

    public final Task<T> observeOn(final Scheduler scheduler) {
        AdUtils.checkNotNull(scheduler, "Scheduler is null");
        return new Task<>(new TaskSource<T>() {
            @Override
            public final void run(Observer<? super T> observer) {
                Task.this.source.run(new Observer<T>() {
                    @Override
                    public final void onError(Throwable error) {
                        // Only delivery is rescheduled here. The upstream source still runs on the
                        // thread that calls run.
                        scheduler.schedule(() -> observer.onError(error));
                    }

                    @Override
                    public final void onNext(final T value) {
                        scheduler.schedule(() -> observer.onNext(value));
                    }
                });
            }
        });
    }

    public final void subscribe(ResultConsumer<? super T> onNext, ResultConsumer<Throwable> onError) {
        // DEFAULT_ACTION fills CallbackObserver's Action slot, because this overload takes only
        // value and error consumers.
        Action action = Functions.DEFAULT_ACTION;
        AdUtils.checkNotNull(onNext, "onNext is null");
        AdUtils.checkNotNull(action, "action is null");
        AdUtils.checkNotNull(onError, "onError is null");
        try {
            this.source.run(new CallbackObserver(this, onNext, action, onError));
        } catch (Throwable error) {
            try {
                onError.accept(error);
            } catch (Throwable handlerError) {
                AdUtils.reportError(handlerError);
            }
        }
    }
}
