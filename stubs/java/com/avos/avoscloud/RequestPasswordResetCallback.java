// Stand-in for LeanCloud's RequestPasswordResetCallback (com.avos.avoscloud): the app's anonymous subclasses override done.
package com.avos.avoscloud;

/**
 * Called on the main looper when the request ends; e is null on success.
 */
public abstract class RequestPasswordResetCallback {
    public abstract void done(AVException e);
}
