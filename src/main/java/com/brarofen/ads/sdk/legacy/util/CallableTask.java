/*
 * Runs a Callable on a pool worker and hands its return value, or any Exception it throws, to the
 * TaskFuture from submit; either path counts that future's latch down.
 */
package com.brarofen.ads.sdk.legacy.util;

import java.util.concurrent.Callable;

class CallableTask
  implements Runnable
{
  final BoundedThreadPool pool;
  final Callable callable;
  final BoundedThreadPool.TaskFuture future;

  CallableTask(BoundedThreadPool pool, Callable callable, BoundedThreadPool.TaskFuture future)
  {
    this.pool = pool;
    this.callable = callable;
    this.future = future;
  }

  public void run()
  {
    try
    {
      Object result = this.callable.call();
      this.future.setResult(result);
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
