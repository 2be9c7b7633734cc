// Stand-in for the VAST library's Prediction: a value that may be absent.
package com.huawei.hms.ads.vast.adapter.predication;

import java.util.function.Consumer;

public final class Prediction<T> {
    private final T value;

    private Prediction(T value) {
        this.value = value;
    }

    public static <T> Prediction<T> ofNullable(T value) {
        return new Prediction<>(value);
    }

    public void ifPresent(Consumer<? super T> consumer) {
        if (value != null) {
            consumer.accept(value);
        }
    }
}
