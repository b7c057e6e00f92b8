/*
 * Fixed path of the reader's custom font file under external storage, worked out once when the
 * class loads.
 */
package io.simi.homo.callback;

import android.os.Environment;

import java.io.File;

/**
 * 阅读器自定义字体（KEY_EPUB_FONT_STYLE 为 2 时使用）的文件位置。
 */
public class FontConfig {

    public static final String path = new File(Environment.getExternalStorageDirectory(), "Homo/font/epub.ttf").getPath();
}
