package com.brarofen.ads.sdk.legacy.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class BoundedThreadPoolTest {

    @Test
    public void tasksRunOnAtMostMaxThreadsAndFuturesGiveResults() throws Exception {
        BoundedThreadPool pool = new BoundedThreadPool(2, 500, "io");
        Set<String> names = ConcurrentHashMap.newKeySet();
        AtomicInteger running = new AtomicInteger();
        AtomicInteger most = new AtomicInteger();
        List<Future<Integer>> futures = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            final int n = i;
            futures.add(pool.submit(() -> {
                names.add(Thread.currentThread().getName());
                most.accumulateAndGet(running.incrementAndGet(), Math::max);
                Thread.sleep(30);
                running.decrementAndGet();
                return n * n;
            }));
        }
        for (int i = 0; i < 6; i++) {
            assertEquals(Integer.valueOf(i * i), futures.get(i).get(5, TimeUnit.SECONDS));
        }
        assertTrue(most.get() <= 2);
        assertTrue(names.size() <= 2);
        assertTrue(names.stream().allMatch(name -> name.startsWith("io-")));
        pool.shutdown();
        assertTrue(pool.awaitTermination(5, TimeUnit.SECONDS));
        assertTrue(pool.isTerminated());
    }

    @Test
    public void queuedTaskCanBeCancelled() throws Exception {
        BoundedThreadPool pool = new BoundedThreadPool(1, 500, null);
        CountDownLatch release = new CountDownLatch(1);
        Future<?> first = pool.submit(() -> {
            try {
                release.await();
            } catch (InterruptedException ignored) {
            }
        });
        AtomicBoolean secondRan = new AtomicBoolean();
        Future<String> second = pool.submit(() -> secondRan.set(true), "done");
        assertTrue(second.cancel(false));
        assertTrue(second.isCancelled());
        release.countDown();
        first.get(5, TimeUnit.SECONDS);
        assertTrue(first.isDone());
        Thread.sleep(100);
        assertFalse(secondRan.get());
        assertFalse(second.isDone());
        pool.shutdown();
    }
}
