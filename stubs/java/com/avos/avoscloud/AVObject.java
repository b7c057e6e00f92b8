// Stand-in for LeanCloud's AVObject (com.avos.avoscloud): one row of a class, read and written
// through the in-process cloud (CloudStore).
package com.avos.avoscloud;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the fields locally; a save sends the changed ones (and increments) to the cloud, a fetch
 * reads them back. Pointers to other objects come back as objects holding only their objectId,
 * unless the query included them.
 */
public class AVObject {
    private final String className;
    private final Map<String, Object> data = new HashMap<>();
    private final Set<String> dirty = new HashSet<>();
    private final Map<String, Number> increments = new HashMap<>();
    private boolean fetchWhenSave;

    public AVObject(String className) {
        this.className = className;
    }

    public static AVObject createWithoutData(String className, String objectId) {
        AVObject object = create(className);
        object.data.put("objectId", objectId);
        return object;
    }

    static AVObject create(String className) {
        return CloudStore.USER_CLASS.equals(className) ? new AVUser() : new AVObject(className);
    }

    /**
     * Builds the client object for a row the cloud sent.
     */
    static AVObject fromRow(String className, Map<String, Object> row) {
        AVObject object = create(className);
        object.setRow(row);
        return object;
    }

    String getClassName() {
        return className;
    }

    public void put(String key, Object value) {
        data.put(key, value);
        dirty.add(key);
        increments.remove(key);
    }

    public Object get(String key) {
        return data.get(key);
    }

    public String getString(String key) {
        Object value = data.get(key);
        return value instanceof String ? (String) value : null;
    }

    public int getInt(String key) {
        Object value = data.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public long getLong(String key) {
        Object value = data.get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    public boolean getBoolean(String key) {
        Object value = data.get(key);
        return value instanceof Boolean && (Boolean) value;
    }

    public List getList(String key) {
        Object value = data.get(key);
        return value instanceof List ? (List) value : null;
    }

    public AVObject getAVObject(String key) {
        Object value = data.get(key);
        return value instanceof AVObject ? (AVObject) value : null;
    }

    public AVUser getAVUser(String key) {
        Object value = data.get(key);
        return value instanceof AVUser ? (AVUser) value : null;
    }

    public String getObjectId() {
        return (String) data.get("objectId");
    }

    public Date getCreatedAt() {
        return (Date) data.get("createdAt");
    }

    /**
     * Adds one here and, at the next save, to whatever the cloud holds then.
     */
    public void increment(String key) {
        data.put(key, CloudStore.add(data.get(key), 1));
        if (!dirty.contains(key)) {
            Number before = increments.get(key);
            increments.put(key, CloudStore.add(before, 1));
        }
    }

    /**
     * With true, a save reads every field back from the cloud, not only the incremented ones.
     */
    public void setFetchWhenSave(boolean fetchWhenSave) {
        this.fetchWhenSave = fetchWhenSave;
    }

    public void saveInBackground() {
        saveInBackground(null);
    }

    /**
     * The save runs here on the calling thread and only the callback goes to the main looper.
     * LeanCloud's saveInBackground instead sends the request from a background thread, so in this
     * version objectId and the saved fields are already set when the call returns.
     */
    public void saveInBackground(final SaveCallback callback) {
        AVException error = null;
        try {
            save();
        } catch (AVException e) {
            error = e;
        }
        final AVException e = error;
        CloudStore.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.done(e);
            }
        });
    }

    /**
     * The fields a save sends: all of a new object's, else the ones put since the last save.
     */
    Map<String, Object> changes() {
        Map<String, Object> changes = new HashMap<>();
        for (String key : getObjectId() == null ? data.keySet() : dirty) {
            if (!key.equals("objectId") && !key.equals("createdAt") && !key.equals("updatedAt")) {
                changes.put(key, toCloud(data.get(key)));
            }
        }
        return changes;
    }

    void save() throws AVException {
        Map<String, Object> row = CloudStore.save(className, getObjectId(),
                changes(), new HashMap<>(increments));
        if (fetchWhenSave) {
            setRow(row);
        } else {
            for (String key : new String[]{"objectId", "createdAt", "updatedAt"}) {
                data.put(key, row.get(key));
            }
            for (String key : increments.keySet()) {
                data.put(key, row.get(key));
            }
        }
        dirty.clear();
        increments.clear();
    }

    public void fetchInBackground(GetCallback<AVObject> callback) {
        fetchInBackground(null, callback);
    }

    /**
     * Reads the fields named in keys (comma separated; all when null) back from the cloud.
     */
    public void fetchInBackground(String keys, final GetCallback<AVObject> callback) {
        Map<String, Object> row = getObjectId() == null ? null : CloudStore.get(className, getObjectId());
        AVException error = null;
        if (row == null) {
            error = new AVException("数据不存在");
        } else if (keys == null) {
            setRow(row);
        } else {
            for (String key : keys.split(",")) {
                key = key.trim();
                Object value = fromCloud(row.get(key));
                if (value == null) data.remove(key); else data.put(key, value);
                dirty.remove(key);
                increments.remove(key);
            }
        }
        final AVException e = error;
        CloudStore.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.done(e == null ? AVObject.this : null, e);
            }
        });
    }

    void setRow(Map<String, Object> row) {
        data.clear();
        dirty.clear();
        increments.clear();
        for (Map.Entry<String, Object> entry : row.entrySet()) {
            data.put(entry.getKey(), fromCloud(entry.getValue()));
        }
    }

    /**
     * Client value to cloud value: objects become pointers, lists are copied.
     */
    static Object toCloud(Object value) {
        if (value instanceof AVObject) {
            AVObject object = (AVObject) value;
            return new CloudStore.Pointer(object.className, object.getObjectId());
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object element : (List<?>) value) list.add(toCloud(element));
            return list;
        }
        return value;
    }

    static Object fromCloud(Object value) {
        if (value instanceof CloudStore.Pointer) {
            CloudStore.Pointer pointer = (CloudStore.Pointer) value;
            return createWithoutData(pointer.className, pointer.objectId);
        }
        if (value instanceof CloudStore.Included) {
            CloudStore.Included included = (CloudStore.Included) value;
            return fromRow(included.className, included.row);
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object element : (List<?>) value) list.add(fromCloud(element));
            return list;
        }
        return value;
    }
}
