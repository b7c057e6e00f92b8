// Stand-in for LeanCloud's LogInCallback (com.avos.avoscloud): the app's anonymous subclasses override done.
package com.avos.avoscloud;

/**
 * Called on the main looper with the logged-in user; e is null on success.
 */
public abstract class LogInCallback<T extends AVUser> {
    public abstract void done(T user, AVException e);
}
