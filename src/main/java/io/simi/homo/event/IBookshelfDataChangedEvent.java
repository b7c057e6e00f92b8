package io.simi.homo.event;

/**
 * 书架书本增删改
 */
public class IBookshelfDataChangedEvent {
}
