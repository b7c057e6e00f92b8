/*
 * Keeps one static in-memory list of excerpts for a single book. load replaces the list with the
 * current user's rows from the cloud, save writes a new row and appends it on success, and
 * getHighlightColor scans the list. Until load's background query returns, the list is empty. A
 * reply for a book that is no longer current is dropped by comparing ids.
 */
package io.simi.homo.epub.data;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.SaveCallback;

import java.util.ArrayList;
import java.util.List;

import io.simi.homo.entity.BookExcerpt;

/**
 * 当前所读之书的书摘（云端 "BookExcerpt"，按用户、书与是否本地书取回），
 * 给出章内某个位置的高亮颜色。
 */
public class HighlightRepository {

    private static final int HIGHLIGHT_COLOR = 0xFFD9822B;
    private static final List<BookExcerpt> excerpts = new ArrayList<>();
    /**
     * Id of the book the list belongs to. Both callbacks compare against it to discard results for
     * another book.
     */
    private static String bookId;

    public static void load(String bookId, boolean isLocal) {
        HighlightRepository.bookId = bookId;
        // Cleared at once so the previous book's highlights disappear while the query is pending.
        excerpts.clear();
        AVQuery<AVObject> query = new AVQuery<>("BookExcerpt");
        query.whereEqualTo("user", AVUser.getCurrentUser());
        query.whereEqualTo("bookId", bookId);
        query.whereEqualTo("local", isLocal);
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                // The comparison uses the captured parameter against the field. If book A is
                // opened and then book B, A's late reply fails this test and is dropped. The list
                // is cleared again because save may have appended while the query ran, and the
                // reply's rows replace everything.
                if (e != null || !bookId.equals(HighlightRepository.bookId)) return;
                excerpts.clear();
                for (AVObject object : list) {
                    // bookId and isLocal come from the query arguments, not from the row.
                    excerpts.add(new BookExcerpt(bookId, object.getString("bookName"),
                            object.getString("chapterTitle"), object.getString("content"),
                            object.getInt("chapter"), object.getInt("startOfIndex"),
                            object.getInt("endOfIndex"), isLocal));
                }
            }
        });
    }

    public static void save(BookExcerpt excerpt, SaveCallback callback) {
        AVObject object = new AVObject("BookExcerpt");
        object.put("user", AVUser.getCurrentUser());
        object.put("bookId", excerpt.getBookId());
        object.put("bookName", excerpt.getBookName());
        object.put("chapterTitle", excerpt.getChapterTitle());
        object.put("content", excerpt.getContent());
        object.put("chapter", excerpt.getChapter());
        object.put("startOfIndex", excerpt.getStartOfIndex());
        object.put("endOfIndex", excerpt.getEndOfIndex());
        object.put("local", excerpt.isLocal());
        object.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                // Only an excerpt of the currently loaded book joins the list. The caller's
                // callback always runs afterwards, so a success handler already sees the new
                // highlight.
                if (e == null && excerpt.getBookId().equals(bookId)) {
                    excerpts.add(excerpt);
                }
                callback.done(e);
            }
        });
    }

    /**
     * -1 when no excerpt of the chapter covers the offset.
     */
    public static int getHighlightColor(int chapter, int offset) {
        // Scans every excerpt in order on each call.
        for (BookExcerpt excerpt : excerpts) {
            // The range is half-open: with start 10 and end 15, offsets 10 through 14 match and 15
            // does not. The first match returns, and every match gives the same colour.
            if (excerpt.getChapter() == chapter && offset >= excerpt.getStartOfIndex() && offset < excerpt.getEndOfIndex()) {
                return HIGHLIGHT_COLOR;
            }
        }
        return -1;
    }
}
