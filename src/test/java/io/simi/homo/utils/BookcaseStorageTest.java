/*
 * Stores bookcase rows through BookEntityDao, replaces one of them, and checks the sort order, the
 * lookup by ISBN and deletion. Rows are built from cloud Book objects that carry an ISBN, a name
 * and a fastReading value of 5, plus a local file path and a last-read time.
 */
package io.simi.homo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.avos.avoscloud.AVObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.simi.homo.db.dao.BookEntityDao;
import io.simi.homo.db.entity.BookEntity;

import java.util.Collections;
import java.util.List;

/**
 * The bookcase's rows in the app's database, opened by Homo.onCreate through DatabaseCore.
 */
@RunWith(RobolectricTestRunner.class)
public class BookcaseStorageTest {

    private static BookEntity book(String isbn, String name, long lastReadTime) {
        AVObject object = new AVObject("Book");
        object.put("isbn", isbn);
        object.put("name", name);
        object.put("fastReading", 5);
        BookEntity entity = new BookEntity(object, "/books/" + isbn + ".epub");
        entity.setLastReadTime(lastReadTime);
        return entity;
    }

    /**
     * unique() gives the single matching row, or null when none matches, as for ISBN 999 below.
     */
    private static BookEntity byIsbn(String isbn) {
        // the lookup BookDialog.checkDownloadStastus makes
        return DatabaseCore.getBookEntityDao().queryBuilder()
                .where(BookEntityDao.Properties.Isbn.eq(isbn)).unique();
    }

    @Test
    public void booksAreStoredReplacedSortedAndFoundByIsbn() {
        BookEntityDao dao = DatabaseCore.getBookEntityDao();
        dao.insertOrReplace(book("111", "A", 1000L));
        BookEntity b = book("222", "B", 3000L);
        dao.insertOrReplace(b);
        dao.insertOrReplace(book("333", "C", 2000L));

        // ReadActivity saves progress on the same row
        b.setProgress(42);
        b.setLastReadTime(500L);
        // The same entity is written again, replacing its row, which is why the count stays at
        // three.
        dao.insertOrReplace(b);

        List<BookEntity> books = dao.loadAll();
        // After the update the last-read times are A 1000, B 500 and C 2000, so the expected order
        // C, A, B puts the latest read first.
        Collections.sort(books);
        assertEquals(3, books.size());
        assertEquals("C", books.get(0).getName());
        assertEquals("A", books.get(1).getName());
        assertEquals("B", books.get(2).getName());
        assertEquals(42, (int) books.get(2).getProgress());
        assertEquals(5, (int) books.get(2).getFastReading());
        assertEquals("/books/222.epub", books.get(2).getFile());

        assertEquals("A", byIsbn("111").getName());
        assertNull(byIsbn("999"));

        // Deleting the first sorted row, C, must also make its ISBN lookup return null.
        dao.delete(books.get(0));
        assertNull(byIsbn("333"));
    }
}
