// Stand-in for the VAST library's Observer: receives what a Task emits.
package com.huawei.hms.ads.vast.player;

public interface Observer<T> {
    void onNext(T value);

    void onError(Throwable error);
}
