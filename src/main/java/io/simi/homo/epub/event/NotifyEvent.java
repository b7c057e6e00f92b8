/*
 * Carries the message the reader shows before it closes.
 */
package io.simi.homo.epub.event;

/**
 * 显示一条消息后关闭阅读器
 */
public class NotifyEvent {
    public final String message;

    public NotifyEvent(String message) {
        this.message = message;
    }
}
