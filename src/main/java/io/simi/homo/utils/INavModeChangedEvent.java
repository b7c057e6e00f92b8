/*
 * Empty event object, identified only by its class, with no payload.
 */
package io.simi.homo.utils;

public class INavModeChangedEvent {
    public INavModeChangedEvent() {
        super();
    }
}
