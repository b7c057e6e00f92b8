/*
 * Event object carrying one page index, set by its constructor, in a public field.
 */
package io.simi.homo.utils;

public class IReadMenuDismissEvent {
    public int pageIndex;

    public IReadMenuDismissEvent(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
