/*
 * Holds one int count in a public field set by the constructor.
 */
package io.simi.homo.event;

/**
 * 阅读时间变化事件
 */
public class IReadTimeChangedEvent {

    public int count;

    public IReadTimeChangedEvent(int count) {
        this.count = count;
    }
}
