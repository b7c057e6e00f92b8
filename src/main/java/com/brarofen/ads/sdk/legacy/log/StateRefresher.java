/*
 * Refreshes an AdLogController's pendingState from its provider's read, then recomputes its
 * lastState when run.
 */
package com.brarofen.ads.sdk.legacy.log;

class StateRefresher
    implements Runnable
{

    StateRefresher(AdLogController controller)
    {
        owner = controller;
    }

    @Override
    public void run()
    {
        owner.pendingState = AdLogController.resolveState(owner, owner.provider.read());
        owner.lastState = owner.computeState();
    }

    final AdLogController owner;
}
