/*
 * Single-method callback that Task.subscribe and CallbackObserver use for values and errors.
 */
package com.huawei.hms.ads.vast.player;

public interface ResultConsumer<T> {
    void accept(T t);
}
