// Stand-in for LeanCloud's AVQuery (com.avos.avoscloud): filters, orders and pages one class of the
// in-process cloud (CloudStore).
package com.avos.avoscloud;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * All conditions must hold; one order; skip and limit (100 unless set) page the result; included
 * keys come back as whole objects instead of bare pointers.
 */
public class AVQuery<T extends AVObject> {

    static final class Condition {
        static final int EQUAL = 0;
        static final int GREATER = 1;
        static final int EXISTS = 2;
        static final int CONTAINS = 3;

        final String key;
        final int op;
        final Object value;

        Condition(String key, int op, Object value) {
            this.key = key;
            this.op = op;
            this.value = value;
        }
    }

    final String className;
    final List<Condition> conditions = new ArrayList<>();
    final Set<String> includes = new HashSet<>();
    String order;
    boolean descending;
    int skip = 0;
    int limit = 100;

    public AVQuery(String className) {
        this.className = className;
    }

    public AVQuery<T> whereEqualTo(String key, Object value) {
        conditions.add(new Condition(key, Condition.EQUAL, AVObject.toCloud(value)));
        return this;
    }

    public AVQuery<T> whereGreaterThan(String key, Object value) {
        conditions.add(new Condition(key, Condition.GREATER, AVObject.toCloud(value)));
        return this;
    }

    public AVQuery<T> whereExists(String key) {
        conditions.add(new Condition(key, Condition.EXISTS, null));
        return this;
    }

    public AVQuery<T> whereContains(String key, String substring) {
        conditions.add(new Condition(key, Condition.CONTAINS, substring));
        return this;
    }

    public AVQuery<T> orderByDescending(String key) {
        order = key;
        descending = true;
        return this;
    }

    public AVQuery<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    public AVQuery<T> skip(int skip) {
        this.skip = skip;
        return this;
    }

    public AVQuery<T> include(String key) {
        includes.add(key);
        return this;
    }

    @SuppressWarnings("unchecked")
    private List<T> find() {
        List<T> list = new ArrayList<>();
        for (Map<String, Object> row : CloudStore.find(this, true)) {
            list.add((T) AVObject.fromRow(className, row));
        }
        return list;
    }

    public void findInBackground(final FindCallback<T> callback) {
        // The query runs here on the calling thread and only the callback is posted, whereas
        // LeanCloud's findInBackground queries from a background thread.
        final List<T> list = find();
        CloudStore.post(new Runnable() {
            @Override
            public void run() {
                callback.done(list, null);
            }
        });
    }

    public void countInBackground(final CountCallback callback) {
        final int count = CloudStore.find(this, false).size();
        CloudStore.post(new Runnable() {
            @Override
            public void run() {
                callback.done(count, null);
            }
        });
    }

    /**
     * Answers the first match, or error 101 when nothing matches.
     */
    public void getFirstInBackground(final GetCallback<T> callback) {
        int savedLimit = limit;
        limit = 1;
        List<T> list = find();
        limit = savedLimit;
        final T first = list.isEmpty() ? null : list.get(0);
        CloudStore.post(new Runnable() {
            @Override
            public void run() {
                callback.done(first, first == null
                        ? new AVException("数据不存在") : null);
            }
        });
    }
}
