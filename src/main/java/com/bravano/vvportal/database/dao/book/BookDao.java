package com.bravano.vvportal.database.dao.book;

import android.database.Cursor;

import com.bravano.vvportal.database.helper.manager.ReadDatabase;
import com.bravano.vvportal.database.helper.manager.WriteDatabase;
import com.bravano.vvportal.entity.Book;

/**
 * Loads a book record (what statistics name) from the content database.
 */
public class BookDao {
    private static final BookDao instance = new BookDao();

    public static BookDao getInstance() {
        return instance;
    }

    /**
     * The book is read through readDb; writeDb, the caller's write handle, is the same content
     * database. Null when the book is not stored.
     */
    public Book queryBook(ReadDatabase readDb, WriteDatabase writeDb, int bookId) {
        try (Cursor c = readDb.db.rawQuery("SELECT company_id, company_identifier, identifier, book_type, name FROM book WHERE id = ?",
                new String[]{String.valueOf(bookId)})) {
            if (!c.moveToFirst()) {
                return null;
            }
            Book book = new Book();
            book.id = bookId;
            book.companyId = c.getInt(0);
            book.companyIdentifier = c.getString(1);
            book.identifier = c.getString(2);
            book.bookType = c.getInt(3);
            book.name = c.getString(4);
            return book;
        }
    }
}
