/*
 * Runs tasks on up to maxThreads worker threads that all take work from one shared blocking queue.
 * execute queues a task and, while fewer than maxThreads workers are listed, starts a new worker;
 * each worker polls the queue, waiting at most keepAliveMillis, and leaves the list and ends once
 * a poll comes back empty and the queue is still empty. submit wraps the work in a task tied to a
 * TaskFuture, and the task counts that future's latch down when it finishes. shutdown sets a
 * volatile flag, empties the queue and interrupts every listed worker; the last worker to leave
 * wakes awaitTermination.
 */
package com.brarofen.ads.sdk.legacy.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

public class BoundedThreadPool
  implements ExecutorService
{
  /**
   * Upper bound on listed workers, checked in execute under the workers lock.
   */
  private final int maxThreads;
  /**
   * Workers poll it without a lock, relying on BlockingQueue being thread-safe; the pool's own
   * add, remove, clear and drain calls hold its monitor.
   */
  private final BlockingQueue<Runnable> taskQueue;
  /**
   * Guarded by its own monitor, which is also the object awaitTermination waits on and the last
   * exiting worker notifies.
   */
  private final List<WorkerThread> workers = new LinkedList();
  /**
   * Volatile so each worker sees the flag when it next checks its loop condition, without taking a
   * lock.
   */
  private volatile boolean shutdown;
  /**
   * Above 0 a worker waits this long for a task; at 0 or below it polls without waiting, so it
   * ends as soon as it finds the queue empty.
   */
  private final long keepAliveMillis;
  private final String threadNamePrefix;
  /**
   * Numbers named workers in creation order: with prefix "ads" the first two are "ads-0" and
   * "ads-1".
   */
  private final AtomicInteger threadCount = new AtomicInteger(0);

  public BoundedThreadPool(int maxThreads, long keepAliveMillis, String threadNamePrefix)
  {
    // Uses an unbounded LinkedBlockingQueue, so add in execute does not fail for lack of room.
    this(maxThreads, new LinkedBlockingQueue(), keepAliveMillis, threadNamePrefix);
  }

  public BoundedThreadPool(int maxThreads, BlockingQueue<Runnable> taskQueue, long keepAliveMillis, String threadNamePrefix)
  {
    this.maxThreads = maxThreads;
    // With a bounded queue, the add in execute throws IllegalStateException when the queue is
    // full, per the BlockingQueue contract.
    this.taskQueue = taskQueue;
    this.keepAliveMillis = keepAliveMillis;
    this.threadNamePrefix = threadNamePrefix;
  }

  public void execute(Runnable runnable)
  {
    // After shutdown the task is dropped with no exception, unlike submit, which throws.
    if (this.shutdown)
      return;
    synchronized (this.taskQueue)
    {
      // The task is queued before any worker is started, so a new worker finds it on its first
      // poll.
      this.taskQueue.add(runnable);
    }
    synchronized (this.workers)
    {
      // A new worker starts on each call while the list is below the bound, even if listed workers
      // are idle: with maxThreads 4, three quick calls give three workers.
      if (this.workers.size() < this.maxThreads)
      {
        WorkerThread worker = this.threadNamePrefix != null ? new WorkerThread(this.threadNamePrefix + "-" + this.threadCount.getAndIncrement()) : new WorkerThread();
        this.workers.add(worker);
        worker.start();
      }
    }
  }

  // Interrupts the worker running the task if allowed, otherwise removes it from the queue.
  public boolean cancelTask(Runnable runnable, boolean mayInterruptIfRunning)
  {
    if (mayInterruptIfRunning)
    {
      synchronized (this.workers)
      {
        Iterator iterator = this.workers.iterator();
        while (iterator.hasNext())
        {
          WorkerThread worker = (WorkerThread)iterator.next();
          // Compares by identity; for work given to submit, this is the wrapper task the future
          // holds.
          if (worker.getCurrentTask() == runnable)
          {
            // Interrupt only sets the thread's flag, and true is returned whether or not the task
            // reacts to it.
            worker.interrupt();
            return true;
          }
        }
      }
    }
    synchronized (this.taskQueue)
    {
      // True only if the task was still queued; a task already running with mayInterruptIfRunning
      // false gives false.
      return this.taskQueue.remove(runnable);
    }
  }

  public void shutdown()
  {
    synchronized (this.taskQueue)
    {
      // Queued tasks are discarded, not run.
      this.taskQueue.clear();
    }
    this.shutdown = true;
    synchronized (this.workers)
    {
      Iterator iterator = this.workers.iterator();
      // Wakes workers blocked in poll so they see the flag and leave the list.
      while (iterator.hasNext())
        ((Thread)iterator.next()).interrupt();
    }
  }

  public List<Runnable> shutdownNow()
  {
    LinkedList<Runnable> pending = new LinkedList<Runnable>();
    synchronized (this.taskQueue)
    {
      // Moves the queued tasks into the returned list in queue order; submitted work appears as
      // its wrapper task objects.
      this.taskQueue.drainTo(pending);
      this.taskQueue.clear();
    }
    this.shutdown = true;
    synchronized (this.workers)
    {
      Iterator iterator = this.workers.iterator();
      while (iterator.hasNext())
      {
        ((Thread)iterator.next()).interrupt();
      }
    }
    return pending;
  }

  public boolean isShutdown()
  {
    return this.shutdown;
  }

  public boolean isTerminated()
  {
    return this.shutdown && this.workers.isEmpty();
  }

  public boolean awaitTermination(long timeout, TimeUnit unit)
    throws InterruptedException
  {
    synchronized (this.workers)
    {
      // Waits again after each wakeup while workers remain listed.
      while (!this.workers.isEmpty())
      {
        long start = System.currentTimeMillis();
        long timeoutMillis = unit.toMillis(timeout);
        this.workers.wait(timeoutMillis);
        // Gives up once one wait has lasted the whole timeout: 2 seconds becomes 2000 ms, and a
        // wait that ends after 2000 ms or more returns false.
        if (System.currentTimeMillis() - start >= timeoutMillis)
          return false;
      }
      return true;
    }
  }

  public <T> Future<T> submit(Callable<T> callable)
  {
    if (this.shutdown)
      throw new RejectedExecutionException("This executive service is shut down already.");
    TaskFuture future = new TaskFuture();
    CallableTask task = new CallableTask(this, callable, future);
    // The future must know its wrapper before the task is queued, so cancel can find it in the
    // queue or on a worker.
    future.setTask(task);
    execute(task);
    return future;
  }

  public <T> Future<T> submit(Runnable runnable, T result)
  {
    if (this.shutdown)
      throw new RejectedExecutionException("This executive service is shut down already.");
    TaskFuture future = new TaskFuture();
    // The given result is what get returns once the runnable finishes without an exception.
    RunnableResultTask task = new RunnableResultTask(this, runnable, future, result);
    future.setTask(task);
    execute(task);
    return future;
  }

  public Future<?> submit(Runnable runnable)
  {
    if (this.shutdown)
      throw new RejectedExecutionException("This executive service is shut down already.");
    TaskFuture future = new TaskFuture();
    RunnableTask task = new RunnableTask(this, runnable, future);
    future.setTask(task);
    execute(task);
    return future;
  }

  /**
   * These four invoke methods throw UnsupportedOperationException.
   */
  public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks)
    throws InterruptedException
  {
    throw new UnsupportedOperationException();
  }

  public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
    throws InterruptedException
  {
    throw new UnsupportedOperationException();
  }

  public <T> T invokeAny(Collection<? extends Callable<T>> tasks)
    throws InterruptedException, ExecutionException
  {
    throw new UnsupportedOperationException();
  }

  public <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
    throws InterruptedException, ExecutionException, TimeoutException
  {
    throw new UnsupportedOperationException();
  }

  /**
   * Future backed by a one-shot latch. The wrapping task counts it down when it finishes, normally
   * or with an exception; a successful cancel counts it down too.
   */
  final class TaskFuture<T>
    implements Future<T>
  {
    private final CountDownLatch doneLatch = new CountDownLatch(1);
    /**
     * The wrapper task, used by cancel to look it up in the pool.
     */
    private Runnable task;
    private boolean cancelled;
    private T result;
    private Exception exception;

    private TaskFuture()
    {
    }

    private void setTask(Runnable task)
    {
      this.task = task;
    }

    public boolean cancel(boolean mayInterruptIfRunning)
    {
      // A cancel that fails leaves isCancelled false and the latch untouched; after a successful
      // one, a later setResult from the still-running task leaves the latch at zero, and outcome
      // still reports the cancel because it checks the flag first.
      this.cancelled = BoundedThreadPool.this.cancelTask(this.task, mayInterruptIfRunning);
      if (this.cancelled)
        this.doneLatch.countDown();
      return this.cancelled;
    }

    public boolean isCancelled()
    {
      return this.cancelled;
    }

    public boolean isDone()
    {
      // True once the task has finished, normally or with an exception, or a cancel has succeeded.
      return this.doneLatch.getCount() == 0L;
    }

    public T get()
      throws InterruptedException, ExecutionException
    {
      this.doneLatch.await();
      return outcome();
    }

    public T get(long timeout, TimeUnit unit)
      throws InterruptedException, ExecutionException, TimeoutException
    {
      if (!this.doneLatch.await(timeout, unit))
        throw new TimeoutException();
      return outcome();
    }

    /**
     * What get gives once the latch is down: a cancel, the task's exception, or its result.
     */
    private T outcome()
      throws ExecutionException
    {
      if (this.cancelled)
        throw new CancellationException();
      if (this.exception != null)
        throw new ExecutionException(this.exception);
      return this.result;
    }

    /**
     * The result is written before the countdown, so threads released by get see it; the same holds
     * for setException.
     */
    void setResult(T result)
    {
      this.result = result;
      this.doneLatch.countDown();
    }

    void setException(Exception exception)
    {
      this.exception = exception;
      this.doneLatch.countDown();
    }
  }

  /**
   * Pool thread that takes tasks from the shared queue; currentTask is read from other threads by
   * cancelTask.
   */
  private final class WorkerThread extends Thread
  {
    private Runnable currentTask;

    WorkerThread()
    {
    }

    WorkerThread(String name)
    {
      super(name);
    }

    public void run()
    {
      while (!BoundedThreadPool.this.shutdown)
      {
        try
        {
          // Clears any interrupt left over from a cancel of the previous task, so it does not cut
          // short the next poll.
          Thread.interrupted();
          if (BoundedThreadPool.this.keepAliveMillis > 0L)
            this.currentTask = BoundedThreadPool.this.taskQueue.poll(BoundedThreadPool.this.keepAliveMillis, TimeUnit.MILLISECONDS);
          else
            this.currentTask = BoundedThreadPool.this.taskQueue.poll();
          // A null poll leaves the try and falls through to the check for an empty queue below.
          if (this.currentTask != null)
          {
            this.currentTask.run();
            this.currentTask = null;
            continue;
          }
        }
        catch (InterruptedException e)
        {
          // An interrupt during poll, such as from shutdown, goes back to the loop condition,
          // which ends the loop once the flag is set.
          e.printStackTrace();
          continue;
        }
        catch (RuntimeException e)
        {
          // A task given to execute that throws does not end the worker, which is still listed.
          e.printStackTrace();
          this.currentTask = null;
          continue;
        }
        // No task arrived in time: let this worker end. It leaves the list in the same lock in which
        // it finds the queue still empty, as execute counts it as running until then.
        synchronized (BoundedThreadPool.this.workers)
        {
          if (BoundedThreadPool.this.taskQueue.isEmpty())
          {
            BoundedThreadPool.this.workers.remove(this);
            break;
          }
        }
      }
      // A worker that ends at shutdown leaves the list here (one that ran out of tasks has left
      // already). The last worker to leave wakes awaitTermination.
      synchronized (BoundedThreadPool.this.workers)
      {
        BoundedThreadPool.this.workers.remove(this);
        if (BoundedThreadPool.this.workers.isEmpty())
          BoundedThreadPool.this.workers.notifyAll();
        return;
      }
    }

    /**
     * cancelTask reads this field to find the worker running a given task.
     */
    private Runnable getCurrentTask()
    {
      return this.currentTask;
    }
  }
}
