/*
 * Runs a Runnable on a pool worker and then gives its future the fixed result passed to submit, or
 * the Exception the Runnable threw instead.
 */
package com.brarofen.ads.sdk.legacy.util;

class RunnableResultTask
  implements Runnable
{
  final BoundedThreadPool pool;
  final Runnable runnable;
  final BoundedThreadPool.TaskFuture future;
  /**
   * Returned unchanged by the future's get after the runnable has finished.
   */
  final Object result;

  RunnableResultTask(BoundedThreadPool pool, Runnable runnable, BoundedThreadPool.TaskFuture future, Object result)
  {
    this.pool = pool;
    this.runnable = runnable;
    this.future = future;
    this.result = result;
  }

  public void run()
  {
    try
    {
      this.runnable.run();
      this.future.setResult(this.result);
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
