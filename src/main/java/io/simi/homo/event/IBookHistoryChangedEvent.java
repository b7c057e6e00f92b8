package io.simi.homo.event;

/**
 * 浏览记录数据变动
 */
public class IBookHistoryChangedEvent {
}
