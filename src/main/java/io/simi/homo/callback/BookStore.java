/*
 * Writes a LocalBook as Gson JSON into book.json inside the directory returned by getRealPath.
 */
package io.simi.homo.callback;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import io.simi.homo.entity.LocalBook;

/**
 * 本地书的阅读状态（章节、位置、阅读时长、更新时间）以 JSON 存于书的解压目录下的 book.json。
 */
public class BookStore {

    private static final String FILE_NAME = "book.json";

    public static void save(LocalBook book) {
        // FileOutputStream replaces any earlier book.json, try-with-resources closes the writer,
        // and an IOException is only printed, so callers get no sign of failure.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(book.getRealPath(), FILE_NAME)), "UTF-8")) {
            writer.write(new Gson().toJson(book));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
