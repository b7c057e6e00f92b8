/*
 * Holds one content string in a public field set by the constructor.
 */
package io.simi.homo.event;

/**
 * 微信回调
 */
public class IWeChatEvent {
    public String content;

    public IWeChatEvent(String content) {
        this.content = content;
    }
}
