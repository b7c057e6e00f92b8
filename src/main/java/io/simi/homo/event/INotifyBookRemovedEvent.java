/*
 * Immutable holder for one int position, set in the constructor and read through getPosition.
 */
package io.simi.homo.event;

/**
 * 书本移除通知
 */
public class INotifyBookRemovedEvent {

    private int position;

    public INotifyBookRemovedEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
