/*
 * Runs a Runnable on a pool worker and completes its future with null, or with the Exception the
 * Runnable threw.
 */
package com.brarofen.ads.sdk.legacy.util;

class RunnableTask
  implements Runnable
{
  final BoundedThreadPool pool;
  final Runnable runnable;
  final BoundedThreadPool.TaskFuture future;

  RunnableTask(BoundedThreadPool pool, Runnable runnable, BoundedThreadPool.TaskFuture future)
  {
    this.pool = pool;
    this.runnable = runnable;
    this.future = future;
  }

  public void run()
  {
    try
    {
      this.runnable.run();
      // Null is the value get returns for this kind of task.
      this.future.setResult(null);
      return;
    }
    catch (Exception e)
    {
      // get then throws an ExecutionException with this cause.
      e.printStackTrace();
      this.future.setException(e);
    }
  }
}
