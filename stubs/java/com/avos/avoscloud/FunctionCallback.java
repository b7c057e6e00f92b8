// Stand-in for LeanCloud's FunctionCallback (com.avos.avoscloud): the app's anonymous subclasses override done.
package com.avos.avoscloud;

/**
 * Called on the main looper with a cloud function's result; e is null on success.
 */
public abstract class FunctionCallback<T> {
    public abstract void done(T object, AVException e);
}
