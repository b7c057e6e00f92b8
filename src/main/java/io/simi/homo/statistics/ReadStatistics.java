/*
 * Static helpers that write the signed-in user's reading data to the cloud through the avoscloud
 * SDK. Minutes read and the current-reading fields live on the user object itself, while finished
 * books and ratings are separate "UserReadHistory" and "BookRating" objects that link the user to
 * a "Book" pointer made from an id. Every write or count runs in the background, so results reach
 * callers only through callbacks. addReadTime, finishBook and updateReadingStatus return at once
 * when no user is logged in; checkRated and rate make no such check.
 */
package io.simi.homo.statistics;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.CountCallback;
import com.avos.avoscloud.SaveCallback;

import io.simi.homo.entity.LocalBook;

/**
 * 当前用户的阅读统计（云端）：阅读分钟数、读完的书（"UserReadHistory"）、
 * 对书的评分（"BookRating"）与正在阅读的状态。未登录时不记录。
 */
public class ReadStatistics {

    /**
     * One-method result callback; checkRated answers through it from the count callback.
     */
    public interface Callback<T> {
        void onResult(T result);
    }

    public static void addReadTime(int minutes) {
        AVUser user = AVUser.getCurrentUser();
        if (user == null) return;
        // Adds to the readTime value the local user object holds, then saves the user; no result
        // is reported back.
        user.put("readTime", user.getInt("readTime") + minutes);
        user.saveInBackground();
    }

    /**
     * 每本书只记一次
     */
    public static void finishBook(LocalBook book) {
        AVUser user = AVUser.getCurrentUser();
        if (user == null) return;
        AVQuery<AVObject> query = new AVQuery<>("UserReadHistory");
        query.whereEqualTo("user", user);
        query.whereEqualTo("book", AVObject.createWithoutData("Book", book.getObjectId()));
        // Counts the existing rows before creating one, so a user and book pair gets a single
        // history row; the count and the save are two separate requests.
        query.countInBackground(new CountCallback() {
            @Override
            public void done(int count, AVException e) {
                // On a query error nothing is written, so a failed count never creates a row.
                if (e == null && count < 1) {
                    AVObject history = new AVObject("UserReadHistory");
                    history.put("user", user);
                    history.put("book", AVObject.createWithoutData("Book", book.getObjectId()));
                    history.saveInBackground();
                }
            }
        });
    }

    /**
     * 回答当前用户是否已给这本书评过分；查询失败时按已评过处理，不再打扰。
     */
    public static void checkRated(String bookId, Callback<Boolean> callback) {
        AVQuery<AVObject> query = new AVQuery<>("BookRating");
        query.whereEqualTo("user", AVUser.getCurrentUser());
        query.whereEqualTo("book", AVObject.createWithoutData("Book", bookId));
        query.countInBackground(new CountCallback() {
            @Override
            public void done(int count, AVException e) {
                // An error counts as already rated, so a caller that prompts only on false stays
                // silent.
                callback.onResult(e != null || count > 0);
            }
        });
    }

    /**
     * Always creates a new BookRating object with no existence check; callers pair it with
     * checkRated, and the save result goes to the given callback.
     */
    public static void rate(String bookId, int rating, SaveCallback callback) {
        AVObject bookRating = new AVObject("BookRating");
        bookRating.put("user", AVUser.getCurrentUser());
        bookRating.put("book", AVObject.createWithoutData("Book", bookId));
        bookRating.put("rating", rating);
        bookRating.saveInBackground(callback);
    }

    /**
     * bookId 为空表示本地导入的书
     */
    public static void updateReadingStatus(String name, String author, String bookId, boolean reading) {
        AVUser user = AVUser.getCurrentUser();
        if (user == null) return;
        user.put("readingName", name);
        user.put("readingAuthor", author);
        // A null bookId stores a null pointer, which clears readingBook for a locally imported
        // book.
        user.put("readingBook", bookId == null ? null : AVObject.createWithoutData("Book", bookId));
        user.put("reading", reading);
        user.saveInBackground();
    }
}
