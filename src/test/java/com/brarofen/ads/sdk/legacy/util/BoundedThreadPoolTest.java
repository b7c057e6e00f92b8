/*
 * Tests BoundedThreadPool as an executor: the cap on concurrent workers and the prefix of their
 * thread names, Future results, cancelling a queued task, timed gets, delivery of task exceptions,
 * and a task submitted just as the only worker exits. Latches, short sleeps and a lock taken by
 * reflection force the needed orderings. Timed gets of a few seconds turn a hang into a failure
 * instead of a stuck suite.
 */
package com.brarofen.ads.sdk.legacy.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class BoundedThreadPoolTest {

    @Test
    public void tasksRunOnAtMostMaxThreadsAndFuturesGiveResults() throws Exception {
        BoundedThreadPool pool = new BoundedThreadPool(2, 500, "io");
        Set<String> names = ConcurrentHashMap.newKeySet();
        AtomicInteger running = new AtomicInteger();
        // Peak concurrency; accumulateAndGet with max is atomic, so concurrent tasks cannot lose a
        // higher value.
        AtomicInteger most = new AtomicInteger();
        List<Future<Integer>> futures = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            final int n = i;
            futures.add(pool.submit(() -> {
                names.add(Thread.currentThread().getName());
                most.accumulateAndGet(running.incrementAndGet(), Math::max);
                // The 30ms sleep makes tasks overlap, so a pool running three at once would leave
                // 3 in most.
                Thread.sleep(30);
                running.decrementAndGet();
                return n * n;
            }));
        }
        for (int i = 0; i < 6; i++) {
            // Futures answer in submit order; task i returns i*i, so the fifth future (i = 4)
            // gives 16.
            assertEquals(Integer.valueOf(i * i), futures.get(i).get(5, TimeUnit.SECONDS));
        }
        assertTrue(most.get() <= 2);
        // All six tasks ran on at most two distinct threads, each named with the "io-" prefix
        // taken from the third argument.
        assertTrue(names.size() <= 2);
        assertTrue(names.stream().allMatch(name -> name.startsWith("io-")));
        pool.shutdown();
        assertTrue(pool.awaitTermination(5, TimeUnit.SECONDS));
        assertTrue(pool.isTerminated());
    }

    @Test
    public void unfinishedTaskTimesOutAndQueuedTaskCanBeCancelled() throws Exception {
        // A single worker, with null accepted as the name argument.
        BoundedThreadPool pool = new BoundedThreadPool(1, 500, null);
        CountDownLatch release = new CountDownLatch(1);
        // The first task holds the only worker on the latch, so the second stays queued.
        Future<?> first = pool.submit(() -> {
            try {
                release.await();
            } catch (InterruptedException ignored) {
            }
        });
        AtomicBoolean secondRan = new AtomicBoolean();
        Future<String> second = pool.submit(() -> secondRan.set(true), "done");
        // cancel(false) succeeds only because the second task has not started; a cancelled future
        // is done, and get throws CancellationException.
        assertTrue(second.cancel(false));
        assertTrue(second.isCancelled());
        assertTrue(second.isDone());
        assertThrows(CancellationException.class, () -> second.get(1, TimeUnit.SECONDS));
        // The first task is still blocked, so a 50ms timed get must time out.
        assertThrows(TimeoutException.class, () -> first.get(50, TimeUnit.MILLISECONDS));
        release.countDown();
        first.get(5, TimeUnit.SECONDS);
        assertTrue(first.isDone());
        // The 100ms pause gives the freed worker time to reach the queued task, which it must skip
        // because that task is cancelled.
        Thread.sleep(100);
        assertFalse(secondRan.get());
        pool.shutdown();
    }

    @Test
    public void failingTasksCompleteTheirFuturesAndTheWorkerGoesOn() throws Exception {
        BoundedThreadPool pool = new BoundedThreadPool(1, 500, null);
        IllegalStateException boom = new IllegalStateException("boom");
        // One exception instance is reused so that assertSame can check the exact cause.
        Runnable failing = () -> {
            throw boom;
        };
        IOException io = new IOException("io");
        // A Callable throwing a checked IOException, a plain Runnable and a Runnable with a result
        // all have to report the thrown exception as the ExecutionException cause.
        List<Future<?>> futures = Arrays.asList(pool.submit(() -> {
            throw io;
        }), pool.submit(failing), pool.submit(failing, "done"));
        for (int i = 0; i < 3; i++) {
            Future<?> future = futures.get(i);
            ExecutionException e = assertThrows(ExecutionException.class, () -> future.get(5, TimeUnit.SECONDS));
            assertSame(i == 0 ? io : boom, e.getCause());
        }
        // execute gives no Future for the failure; the next submit still returns "after", so the
        // pool keeps serving after an uncaught task exception.
        pool.execute(failing);
        assertEquals("after", pool.submit(() -> "after").get(5, TimeUnit.SECONDS));
        pool.shutdown();
    }

    @Test
    public void taskQueuedWhileTheOnlyWorkerLeavesStillRuns() throws Exception {
        // A single worker, with 0 as the second argument.
        BoundedThreadPool pool = new BoundedThreadPool(1, 0, null);
        // Reads the private workers list by reflection so the test can hold the same lock the pool
        // uses.
        Field field = BoundedThreadPool.class.getDeclaredField("workers");
        field.setAccessible(true);
        List<?> workers = (List<?>) field.get(pool);
        Future<String> late;
        // Holding the workers lock stops the worker after it found the queue empty, before it leaves.
        synchronized (workers) {
            // Starts the worker; it finishes the empty task, then blocks on the lock held here.
            pool.execute(() -> { });
            Thread worker = (Thread) workers.get(0);
            // Polls until the worker is BLOCKED waiting for the monitor, which means it has seen
            // the empty queue.
            while (worker.getState() != Thread.State.BLOCKED) {
                Thread.sleep(5);
            }
            // Submitted while the worker is committed to leaving; once the lock is released the
            // pool must still run the task, by the worker or by a new one.
            late = pool.submit(() -> "late");
        }
        assertEquals("late", late.get(5, TimeUnit.SECONDS));
        pool.shutdown();
    }
}
