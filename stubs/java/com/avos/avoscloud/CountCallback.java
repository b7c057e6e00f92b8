// Stand-in for LeanCloud's CountCallback (com.avos.avoscloud): the app's anonymous subclasses override done.
package com.avos.avoscloud;

/**
 * Called on the main looper with the number of matching objects; e is null on success.
 */
public abstract class CountCallback {
    public abstract void done(int count, AVException e);
}
