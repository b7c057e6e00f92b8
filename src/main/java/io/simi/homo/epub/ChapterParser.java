/*
 * Rebuilds an epublib Book from a book unpacked into a folder. Every file is loaded into memory as
 * a resource named by its path under that folder, and then the table of contents is walked to list
 * the chapters. loadContent reads one chapter file, strips the HTML to plain text and re-lays it
 * out as paragraphs. Both paths read whole files into byte arrays through readBytes.
 */
package io.simi.homo.epub;

import android.text.Html;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import io.simi.homo.epub.entity.Chapter;
import nl.siegmann.epublib.domain.Book;
import nl.siegmann.epublib.domain.Resource;
import nl.siegmann.epublib.domain.Resources;
import nl.siegmann.epublib.domain.TOCReference;
import nl.siegmann.epublib.epub.EpubReader;

/**
 * 读取解压后的 epub：目录（epublib 解析 container.xml、opf 与 ncx）与章节正文。
 */
public class ChapterParser {

    /**
     * Chapters in table-of-contents order; each path, appended to the book's folder path, is the
     * chapter's file. An unreadable book gives an empty list.
     */
    public static List<Chapter> parseChapters(String realPath) {
        List<Chapter> chapters = new ArrayList<>();
        try {
            File root = new File(realPath);
            Resources resources = new Resources();
            // Resource hrefs are paths relative to the folder root, joined with '/', such as
            // OEBPS/Text/ch1.html.
            addResources(resources, root, "");
            Book book = new EpubReader().readEpub(resources);
            String opfHref = book.getOpfResource().getHref();
            // base is the OPF's folder with a leading '/', and it is prefixed to each TOC href so
            // the result can be appended to realPath. An OPF at OEBPS/content.opf gives /OEBPS/.
            // An OPF at the root has no '/', so lastIndexOf returns -1, the substring is empty,
            // and base is just /.
            String base = "/" + opfHref.substring(0, opfHref.lastIndexOf('/') + 1);
            addChapters(chapters, book.getTableOfContents().getTocReferences(), base);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return chapters;
    }

    private static void addResources(Resources resources, File folder, String prefix) throws IOException {
        File[] files = folder.listFiles();
        // listFiles returns null when the path is not a readable directory; such a folder is
        // skipped.
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                // Folder names build up in the prefix, so the file c.html inside a/b is keyed as
                // a/b/c.html.
                addResources(resources, file, prefix + file.getName() + "/");
            } else {
                resources.add(new Resource(readBytes(file), prefix + file.getName()));
            }
        }
    }

    private static void addChapters(List<Chapter> chapters, List<TOCReference> references, String base) {
        for (TOCReference reference : references) {
            // An entry without a resource adds no chapter, but its children are still visited. The
            // walk is depth first, so nested entries follow their parent in table-of-contents
            // order.
            if (reference.getResource() != null) {
                chapters.add(new Chapter(reference.getTitle(), base + reference.getResource().getHref(), false));
            }
            addChapters(chapters, reference.getChildren(), base);
        }
    }

    /**
     * The chapter's text, one paragraph a line: each starts with two ideographic spaces and ends
     * with a newline. A leading paragraph equal to the title is left out (the page shows the title
     * itself).
     */
    public static String loadContent(String title, String path) {
        String html;
        try {
            html = new String(readBytes(new File(path)), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        // Removing the head first keeps text from title or style elements out of the body text.
        // (?is) makes the match case-insensitive and lets '.' cross newlines, and the lazy .*?
        // stops at the first </head>.
        html = html.replaceAll("(?is)<head.*?</head>", "");
        String text = Html.fromHtml(html).toString();
        StringBuilder builder = new StringBuilder();
        for (String line : text.split("\n")) {
            // U+FFFC is the object replacement character that fromHtml emits for images; it
            // becomes a space. Ordinary whitespace, ideographic spaces and no-break spaces are
            // then trimmed from both ends, so a line made only of these becomes empty and is
            // skipped below.
            String paragraph = line.replace('\uFFFC', ' ').replaceAll("^[\\s\u3000\u00A0]+|[\\s\u3000\u00A0]+$", "");
            // The title test applies only while nothing has been appended, so a later paragraph
            // with the same text as the title is kept.
            if (paragraph.isEmpty() || (builder.length() == 0 && paragraph.equals(title))) continue;
            builder.append("　　").append(paragraph).append('\n');
        }
        return builder.toString();
    }

    private static byte[] readBytes(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 8 KB chunks until read returns -1. try-with-resources closes the stream
            // even when a read throws.
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        }
    }
}
