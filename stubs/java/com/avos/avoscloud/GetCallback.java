// Stand-in for LeanCloud's GetCallback (com.avos.avoscloud): the app's anonymous subclasses override done.
package com.avos.avoscloud;

/**
 * Called on the main looper with one object (or null when none matched); e is null on success.
 */
public abstract class GetCallback<T extends AVObject> {
    public abstract void done(T object, AVException e);
}
