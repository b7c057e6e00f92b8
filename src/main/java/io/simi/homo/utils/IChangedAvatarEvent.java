/*
 * Carries no data; only its class tells receivers what happened.
 */
package io.simi.homo.utils;

/**
 * 换头像了事件
 */

public class IChangedAvatarEvent {

    public IChangedAvatarEvent() {
        super();
    }
}
