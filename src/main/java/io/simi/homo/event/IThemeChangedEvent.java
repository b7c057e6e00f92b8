/*
 * Holds one int theme value in a public field set by the constructor.
 */
package io.simi.homo.event;

/**
 * 新主题事件
 */
public class IThemeChangedEvent {

    public int theme;

    public IThemeChangedEvent(int theme) {
        this.theme = theme;
    }
}
