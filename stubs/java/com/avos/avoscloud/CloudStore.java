// Stand-in for LeanCloud's cloud (com.avos.avoscloud): the in-memory store behind AVObject, AVQuery,
// AVUser and AVCloud, living in the app's process.
package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Rows per class (objectId -> field -> value), passwords kept apart from the rows, and column
 * defaults per class. Pointers are kept as {@link Pointer}; every answer is a copy.
 */
final class CloudStore {
    static final String USER_CLASS = "_User";

    /**
     * A reference to a row of another class.
     */
    static final class Pointer {
        final String className;
        final String objectId;

        Pointer(String className, String objectId) {
            this.className = className;
            this.objectId = objectId;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Pointer && className.equals(((Pointer) o).className)
                    && String.valueOf(objectId).equals(String.valueOf(((Pointer) o).objectId));
        }

        @Override
        public int hashCode() {
            return className.hashCode() * 31 + String.valueOf(objectId).hashCode();
        }
    }

    private static final Map<String, Map<String, Map<String, Object>>> classes = new HashMap<>();
    private static final Map<String, Map<String, Object>> defaults = new HashMap<>();
    private static final Map<String, String> passwords = new HashMap<>();
    private static long lastTime;

    private CloudStore() {
    }

    static synchronized void reset() {
        classes.clear();
        defaults.clear();
        passwords.clear();
    }

    /**
     * Delivers a callback on the main looper, as the cloud's answers arrive.
     */
    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    // ---------------------------------------------------------------- seed

    /**
     * Reads {"defaults": {class: {field: value}}, "classes": {class: [row, ...]}}. Strings may hold
     * "{base}", replaced by base; "createdAt"/"updatedAt" are ISO dates; {"__type": "Pointer",
     * "className", "objectId"} is a pointer; a "_User" row's "password" is kept apart.
     */
    static synchronized void load(String json, String base) throws JSONException {
        JSONObject seed = new JSONObject(json);
        JSONObject defs = seed.optJSONObject("defaults");
        if (defs != null) {
            for (Iterator<String> it = defs.keys(); it.hasNext(); ) {
                String className = it.next();
                defaults.put(className, readObject(defs.getJSONObject(className), base));
            }
        }
        JSONObject all = seed.optJSONObject("classes");
        if (all == null) return;
        for (Iterator<String> it = all.keys(); it.hasNext(); ) {
            String className = it.next();
            JSONArray rows = all.getJSONArray(className);
            for (int i = 0; i < rows.length(); i++) {
                Map<String, Object> row = readObject(rows.getJSONObject(i), base);
                String password = (String) row.remove("password");
                Date now = now();
                String objectId = row.containsKey("objectId") ? (String) row.get("objectId") : newId();
                row.put("objectId", objectId);
                for (String key : new String[]{"createdAt", "updatedAt"}) {
                    Object value = row.get(key);
                    row.put(key, value instanceof String ? parseDate((String) value) : now);
                }
                table(className).put(objectId, withDefaults(className, row));
                if (password != null) passwords.put(objectId, password);
            }
        }
    }

    private static Map<String, Object> readObject(JSONObject object, String base) throws JSONException {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Iterator<String> it = object.keys(); it.hasNext(); ) {
            String key = it.next();
            Object value = readValue(object.get(key), base);
            if (value != null) map.put(key, value);
        }
        return map;
    }

    private static Object readValue(Object value, String base) throws JSONException {
        if (value == JSONObject.NULL) return null;
        if (value instanceof String) return ((String) value).replace("{base}", base);
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                list.add(readValue(((JSONArray) value).get(i), base));
            }
            return list;
        }
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            if ("Pointer".equals(object.optString("__type"))) {
                return new Pointer(object.getString("className"), object.getString("objectId"));
            }
            if ("Date".equals(object.optString("__type"))) {
                return parseDate(object.getString("iso"));
            }
            return readObject(object, base);
        }
        return value;
    }

    private static Date parseDate(String iso) throws JSONException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(iso);
        } catch (ParseException e) {
            throw new JSONException("bad date " + iso);
        }
    }

    // ---------------------------------------------------------------- rows

    private static Map<String, Map<String, Object>> table(String className) {
        Map<String, Map<String, Object>> table = classes.get(className);
        if (table == null) {
            table = new LinkedHashMap<>();
            classes.put(className, table);
        }
        return table;
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24);
    }

    /**
     * Each save gets a later time than the one before, so "createdAt" orders saves strictly.
     */
    private static Date now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return new Date(lastTime);
    }

    private static Map<String, Object> withDefaults(String className, Map<String, Object> row) {
        Map<String, Object> defs = defaults.get(className);
        if (defs != null) {
            for (Map.Entry<String, Object> entry : defs.entrySet()) {
                if (!row.containsKey(entry.getKey())) {
                    row.put(entry.getKey(), copy(entry.getValue()));
                }
            }
        }
        return row;
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object value) {
        if (value instanceof List) return new ArrayList<>((List<Object>) value);
        if (value instanceof Map) return new LinkedHashMap<>((Map<String, Object>) value);
        return value;
    }

    private static Map<String, Object> copyRow(Map<String, Object> row) {
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : row.entrySet()) {
            copy.put(entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }

    static synchronized Map<String, Object> get(String className, String objectId) {
        Map<String, Object> row = table(className).get(objectId);
        return row == null ? null : copyRow(row);
    }

    /**
     * Creates the row when objectId is null, else writes the changed fields and adds the
     * increments to what the row holds. Returns the row as saved.
     */
    static synchronized Map<String, Object> save(String className, String objectId,
                                                 Map<String, Object> changes,
                                                 Map<String, Number> increments) throws AVException {
        Map<String, Object> row;
        if (objectId == null) {
            row = withDefaults(className, new LinkedHashMap<String, Object>());
        } else {
            row = table(className).get(objectId);
            if (row == null) {
                throw new AVException("数据不存在");
            }
        }
        if (USER_CLASS.equals(className)) {
            checkUnique(objectId, "username", changes, "该用户名已被使用");
            checkUnique(objectId, "email", changes, "该邮箱已被使用");
        }
        for (Map.Entry<String, Object> entry : changes.entrySet()) {
            if (entry.getValue() == null) {
                row.remove(entry.getKey());
            } else {
                row.put(entry.getKey(), copy(entry.getValue()));
            }
        }
        for (Map.Entry<String, Number> entry : increments.entrySet()) {
            row.put(entry.getKey(), add(row.get(entry.getKey()), entry.getValue()));
        }
        Date now = now();
        if (objectId == null) {
            objectId = newId();
            row.put("objectId", objectId);
            row.put("createdAt", now);
            table(className).put(objectId, row);
        }
        row.put("updatedAt", now);
        return copyRow(row);
    }

    private static void checkUnique(String objectId, String key, Map<String, Object> changes,
                                    String message) throws AVException {
        Object value = changes.get(key);
        if (value == null) return;
        for (Map<String, Object> other : table(USER_CLASS).values()) {
            if (value.equals(other.get(key)) && !other.get("objectId").equals(objectId)) {
                throw new AVException(message);
            }
        }
    }

    static Number add(Object value, Number amount) {
        boolean whole = !(value instanceof Double || value instanceof Float
                || amount instanceof Double || amount instanceof Float);
        if (whole) {
            long sum = (value instanceof Number ? ((Number) value).longValue() : 0) + amount.longValue();
            return sum == (int) sum ? (Number) Integer.valueOf((int) sum) : (Number) Long.valueOf(sum);
        }
        return (value instanceof Number ? ((Number) value).doubleValue() : 0) + amount.doubleValue();
    }

    // ---------------------------------------------------------------- queries

    static synchronized List<Map<String, Object>> find(AVQuery<?> query, boolean paged) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> row : table(query.className).values()) {
            if (matches(row, query)) result.add(row);
        }
        if (query.order != null) {
            final String key = query.order;
            final boolean descending = query.descending;
            Collections.sort(result, new Comparator<Map<String, Object>>() {
                @Override
                public int compare(Map<String, Object> a, Map<String, Object> b) {
                    int c = compareValues(a.get(key), b.get(key));
                    return descending ? -c : c;
                }
            });
        }
        if (paged) {
            int from = Math.min(query.skip, result.size());
            int to = Math.min(from + query.limit, result.size());
            result = result.subList(from, to);
        }
        List<Map<String, Object>> copies = new ArrayList<>();
        for (Map<String, Object> row : result) {
            Map<String, Object> copy = copyRow(row);
            // Each include key is matched as a whole field name on the top-level row. A dotted
            // path that reaches through a pointer's pointer therefore includes nothing here, while
            // LeanCloud's include follows dotted paths.
            for (String key : query.includes) {
                Object value = copy.get(key);
                if (value instanceof Pointer) {
                    Pointer pointer = (Pointer) value;
                    Map<String, Object> target = table(pointer.className).get(pointer.objectId);
                    if (target != null) copy.put(key, new Included(pointer.className, copyRow(target)));
                }
            }
            copies.add(copy);
        }
        return copies;
    }

    /**
     * A pointed-at row that a query included whole.
     */
    static final class Included {
        final String className;
        final Map<String, Object> row;

        Included(String className, Map<String, Object> row) {
            this.className = className;
            this.row = row;
        }
    }

    private static boolean matches(Map<String, Object> row, AVQuery<?> query) {
        for (AVQuery.Condition condition : query.conditions) {
            Object value = row.get(condition.key);
            switch (condition.op) {
                case AVQuery.Condition.EQUAL:
                    if (value instanceof List) {
                        boolean any = false;
                        for (Object element : (List<?>) value) {
                            any |= sameValue(element, condition.value);
                        }
                        if (!any) return false;
                    } else if (!sameValue(value, condition.value)) {
                        return false;
                    }
                    break;
                case AVQuery.Condition.GREATER:
                    if (value == null || compareValues(value, condition.value) <= 0) return false;
                    break;
                case AVQuery.Condition.EXISTS:
                    if (value == null) return false;
                    break;
                case AVQuery.Condition.CONTAINS:
                    if (!(value instanceof String) || !((String) value).contains((String) condition.value)) {
                        return false;
                    }
                    break;
                default:
                    return false;
            }
        }
        return true;
    }

    private static boolean sameValue(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Numbers, dates, strings and booleans compare by value; a missing value sorts first.
     */
    @SuppressWarnings("unchecked")
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Comparable && a.getClass() == b.getClass()) {
            return ((Comparable<Object>) a).compareTo(b);
        }
        return 0;
    }

    // ---------------------------------------------------------------- users

    static synchronized Map<String, Object> signUp(Map<String, Object> fields, String password) throws AVException {
        if (fields.get("username") == null || ((String) fields.get("username")).isEmpty()) {
            throw new AVException("用户名为空");
        }
        if (password == null || password.isEmpty()) {
            throw new AVException("密码为空");
        }
        Map<String, Object> row = save(USER_CLASS, null, fields, new HashMap<String, Number>());
        passwords.put((String) row.get("objectId"), password);
        return row;
    }

    static synchronized Map<String, Object> logIn(String username, String password) throws AVException {
        for (Map<String, Object> row : table(USER_CLASS).values()) {
            if (row.get("username") != null && row.get("username").equals(username)) {
                if (password == null || !password.equals(passwords.get(row.get("objectId")))) {
                    throw new AVException("用户名或密码错误");
                }
                return copyRow(row);
            }
        }
        throw new AVException("用户不存在");
    }

    static synchronized void updatePassword(String objectId, String old, String password) throws AVException {
        if (objectId == null || !table(USER_CLASS).containsKey(objectId)) {
            throw new AVException("尚未登录");
        }
        if (old == null || !old.equals(passwords.get(objectId))) {
            throw new AVException("旧密码错误");
        }
        if (password == null || password.isEmpty()) {
            throw new AVException("密码为空");
        }
        passwords.put(objectId, password);
    }

    /**
     * Writes the reset mail for a verified address into the outbox folder (system property
     * "homo.cloud.mail", default java.io.tmpdir/homo-mail), one file per address.
     */
    static synchronized void requestPasswordReset(String email) throws AVException {
        for (Map<String, Object> row : table(USER_CLASS).values()) {
            if (email != null && email.equals(row.get("email"))) {
                if (!Boolean.TRUE.equals(row.get("emailVerified"))) {
                    throw new AVException("邮箱尚未验证");
                }
                File outbox = new File(System.getProperty("homo.cloud.mail",
                        new File(System.getProperty("java.io.tmpdir"), "homo-mail").getPath()));
                try {
                    outbox.mkdirs();
                    Writer writer = new OutputStreamWriter(new FileOutputStream(new File(outbox, email + ".txt")), "UTF-8");
                    writer.write("To: " + email + "\nReset the password of " + row.get("username")
                            + " with code " + newId() + "\n");
                    writer.close();
                } catch (IOException e) {
                    throw new AVException("邮件发送失败");
                }
                return;
            }
        }
        throw new AVException("该邮箱没有对应的用户");
    }
}
