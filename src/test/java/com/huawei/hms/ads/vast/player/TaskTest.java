/*
 * Checks the Task type. subscribe must pass emitted values and exceptions thrown by the source to
 * the two callbacks, while subscribeOn and observeOn move the source to a worker thread and
 * delivery to the main looper.
 */
package com.huawei.hms.ads.vast.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {
    @Test
    public void subscribeDeliversNextAndSourceErrors() {
        List<Object> got = new ArrayList<>();
        // With no schedulers the source runs inside subscribe, so got is filled as soon as
        // subscribe returns.
        new Task<String>(observer -> observer.onNext("a")).subscribe(got::add, got::add);
        RuntimeException boom = new RuntimeException("boom");
        new Task<String>(observer -> {
            throw boom;
        }).subscribe(got::add, got::add);
        assertEquals(Arrays.asList("a", boom), got);
    }

    @Test
    public void subscribeOnRunsSourceOnWorkerAndObserveOnDeliversOnMain() throws Exception {
        CountDownLatch ran = new CountDownLatch(1);
        // A one-element array lets the lambda record its thread, since captured locals must be
        // effectively final.
        Thread[] sourceThread = new Thread[1];
        List<Object> got = new ArrayList<>();
        new Task<String>(observer -> {
            sourceThread[0] = Thread.currentThread();
            observer.onNext("x");
            ran.countDown();
        }).subscribeOn(ThreadPools.workerScheduler).observeOn(ThreadPools.mainScheduler)
                .subscribe(v -> got.add(v + (Looper.myLooper() == Looper.getMainLooper())), got::add);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertNotSame(Thread.currentThread(), sourceThread[0]);
        // The value is already emitted on the worker but stays queued until the main looper is
        // idled.
        assertTrue(got.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("xtrue"), got);
    }
}
