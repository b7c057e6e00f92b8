/*
 * Immutable holder for one message string, set in the constructor and read through getMessage.
 */
package io.simi.homo.event;

/**
 * 消息通知
 */
public class INotifyMessageEvent {

    private String message;

    public INotifyMessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
