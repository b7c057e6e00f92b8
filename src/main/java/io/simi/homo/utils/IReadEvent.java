/*
 * Event object carrying one BookEntity in a public field set by its constructor.
 */
package io.simi.homo.utils;

import io.simi.homo.db.entity.BookEntity;

public class IReadEvent {

    public BookEntity bookEntity;

    public IReadEvent(BookEntity bookEntity) {
        super();
        this.bookEntity = bookEntity;
    }
}
