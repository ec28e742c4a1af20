package com.bravano.vvportal.event;

import com.bravano.vvportal.entity.Book;

/**
 * Posted when a book's info has been fetched and stored.
 */
public class GetBookInfoEvent {
    public final Book bookInfo;

    public GetBookInfoEvent(Book bookInfo) {
        this.bookInfo = bookInfo;
    }
}
