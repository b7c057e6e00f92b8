/*
 * Payload-free event; its type is the whole message it carries.
 */
package io.simi.homo.utils;

public class INoneLocalBookEvent {
    public INoneLocalBookEvent() {
        super();
    }
}
