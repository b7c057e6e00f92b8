// Stand-in for LeanCloud's FindCallback (com.avos.avoscloud): the app's anonymous subclasses override done.
package com.avos.avoscloud;

import java.util.List;

/**
 * Called on the main looper with the matching objects; e is null on success.
 */
public abstract class FindCallback<T extends AVObject> {
    public abstract void done(List<T> list, AVException e);
}
