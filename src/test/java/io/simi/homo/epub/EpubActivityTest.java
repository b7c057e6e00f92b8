/*
 * Drives the epub reader on a small unpacked book written into a temporary folder. It covers
 * pagination, page turning by taps, volume keys and the chapter list, saving progress on pause,
 * opening at an excerpt, and the long-press copy, share and excerpt actions. Each test starts from
 * the activity built in setUp and runs on the paused main looper, so every touch is followed by an
 * idle that moves the clock far enough for the reader to react. Pages are read through the pager's
 * adapter and their fragment arguments, which carry the chapter index, the chapter title and the
 * page's start offset.
 */
package io.simi.homo.epub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;

import io.simi.homo.R;
import io.simi.homo.callback.PreferenceUtils;
import io.simi.homo.entity.BookExcerpt;
import io.simi.homo.entity.LocalBook;
import io.simi.homo.epub.data.HighlightRepository;
import io.simi.homo.epub.widget.EpubTextView;

@RunWith(RobolectricTestRunner.class)
// The reader times taps, long presses and reading minutes with System.currentTimeMillis:
// instrumenting it lets the paused looper's clock drive them.
@Config(application = Application.class, instrumentedPackages = "io.simi.homo.epub")
public class EpubActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File book;
    private ActivityController<EpubActivity> controller;
    private EpubActivity activity;
    private android.support.v4.view.ViewPager pager;

    /**
     * A tiny unpacked epub: three chapters of twelve numbered paragraphs each.
     */
    @Before
    public void setUp() throws IOException {
        // The folder follows the epub layout: container.xml points at OEBPS/content.opf, whose
        // manifest and spine list the three chapter files, and toc.ncx holds one nav point per
        // chapter.
        book = folder.newFolder("book");
        write("mimetype", "application/epub+zip");
        write("META-INF/container.xml", "<?xml version=\"1.0\"?><container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\"><rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>");
        StringBuilder manifest = new StringBuilder(), spine = new StringBuilder(), nav = new StringBuilder();
        for (int c = 1; c <= 3; c++) {
            // Each chapter has an h1 title and twelve paragraphs long enough to wrap, so every
            // chapter needs several pages.
            StringBuilder body = new StringBuilder("<h1>第" + c + "章</h1>");
            for (int p = 1; p <= 12; p++) {
                body.append("<p>第").append(c).append("章第").append(p).append("段，这是一段用来分页的正文文字，长得足够折成好几行。</p>");
            }
            write("OEBPS/ch" + c + ".xhtml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>t</title></head><body>" + body + "</body></html>");
            manifest.append("<item id=\"ch").append(c).append("\" href=\"ch").append(c).append(".xhtml\" media-type=\"application/xhtml+xml\"/>");
            spine.append("<itemref idref=\"ch").append(c).append("\"/>");
            nav.append("<navPoint id=\"n").append(c).append("\" playOrder=\"").append(c).append("\"><navLabel><text>第").append(c).append("章</text></navLabel><content src=\"ch").append(c).append(".xhtml\"/></navPoint>");
        }
        write("OEBPS/content.opf", "<?xml version=\"1.0\"?><package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\" unique-identifier=\"id\"><metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>小书</dc:title><dc:identifier id=\"id\">b1</dc:identifier></metadata><manifest><item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>" + manifest + "</manifest><spine toc=\"ncx\">" + spine + "</spine></package>");
        write("OEBPS/toc.ncx", "<?xml version=\"1.0\"?><ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" version=\"2005-1\"><head/><docTitle><text>小书</text></docTitle><navMap>" + nav + "</navMap></ncx>");

        // The book's path is the unpacked folder, which is also where the reader's book.json is
        // expected by the tests below.
        Intent intent = new Intent().putExtra("KEY_BOOK", new LocalBook("b1", "小书", "某人", null, null, book.getPath()));
        controller = Robolectric.buildActivity(EpubActivity.class, intent).setup();
        activity = controller.get();
        pager = (android.support.v4.view.ViewPager) activity.findViewById(R.id.viewPager);
        // Gives the reader a second of main-looper time to load and lay out its first pages before
        // any test touches it.
        idle(1000);
    }

    /** Ends the reader, so that it leaves the shared EventBus before the next test. */
    @After
    public void tearDown() {
        controller.destroy();
    }

    private void write(String name, String text) throws IOException {
        File file = new File(book, name);
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private PageFragment currentPage() {
        // Asks the adapter for the item at the current position; the tests treat the returned
        // fragment as the page on screen.
        return ((PageFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem()));
    }

    private void touch(int action, float x, float y) {
        // Down time and event time both come from the looper's clock, which idle advances, so the
        // idle between a down and its up decides how long the press lasts.
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private void tap(float x, float y) {
        // A down and an up at the same instant make a short tap; the 400 ms idle after it lets the
        // reader act on it and the pager settle.
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        idle(400);
    }

    @Test
    public void paginatesWholeChaptersWithoutCuttingTheLastLine() {
        // The chapter's plain text starts with a two-character full-width indent; the loop below
        // walks pages from the start and stops at the first page of another chapter.
        String chapter = ChapterParser.loadContent("第1章", book.getPath() + "/OEBPS/ch1.xhtml");
        assertTrue(chapter.startsWith("　　第1章第1段"));
        StringBuilder joined = new StringBuilder();
        int pages = 0;
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            idle(400);
            PageFragment page = currentPage();
            if (chapter() != 0) break;
            EpubTextView text = page.getView().findViewById(R.id.pageText);
            // The line holding the last character must end within the view's height, or that line
            // would be cut off the page.
            int last = text.getLayout().getLineForOffset(text.length() - 1);
            assertTrue("page " + i + " ends below its view", text.getLayout().getLineBottom(last) <= text.getHeight());
            joined.append(text.getText());
            pages++;
        }
        assertTrue(pages > 2);
        // With line breaks removed, the pages together must hold exactly the chapter's other
        // characters, in order, with none lost or repeated.
        assertEquals(chapter.replace("\n", ""), joined.toString().replace("\n", ""));
    }

    private int chapter() {
        // Reads the chapter index from the Page parcelable that the fragment was created with.
        return ((io.simi.homo.epub.entity.Page) currentPage().getArguments().getParcelable("KEY_PAGE")).getChapter();
    }

    /** Taps on one side (right: forward) until the chapter is reached, at most 30 times. */
    private void tapToChapter(boolean forward, int chapter) {
        // Stops as soon as the chapter matches, so the assertion after the loop fails only when 30
        // taps were not enough.
        for (int i = 0; i < 30 && chapter() != chapter; i++) {
            tap(forward ? pager.getWidth() - 5 : 5, pager.getHeight() / 2f);
        }
        assertEquals(chapter, chapter());
    }

    @Test
    public void tapsVolumeKeysAndChapterListTurnPages() {
        int width = pager.getWidth();
        // A tap 5 px from the right edge turns forward and one 5 px from the left turns back: from
        // item 0, two forward taps reach item 2 and one back tap returns to item 1.
        tap(width - 5, pager.getHeight() / 2f);
        tap(width - 5, pager.getHeight() / 2f);
        assertEquals(2, pager.getCurrentItem());
        tap(5, pager.getHeight() / 2f);
        assertEquals(1, pager.getCurrentItem());
        // back onto the second page, where there is no chapter before, then on to the last chapter
        tapToChapter(true, 2);

        // With this preference on, volume down must move exactly one page forward.
        PreferenceUtils.put(activity, "KEY_EPUB_VOLUME_MODE", true);
        int item = pager.getCurrentItem();
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        idle(400);
        assertEquals(item + 1, pager.getCurrentItem());

        // A tap in the middle opens the reading menu as a popup window, found through the
        // application's shadow; its chapter button opens the chapter list dialog.
        tap(width / 2f, pager.getHeight() / 2f);
        View menu = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.chapterButton).performClick();
        idle(100);
        ChapterListDialog dialog = (ChapterListDialog) activity.getSupportFragmentManager().findFragmentByTag("ChapterListDialog");
        ListView list = dialog.getView().findViewById(R.id.chapterList);
        // Position 2 is the third nav point, so the reader must jump to offset 0 of the chapter
        // titled 第3章.
        list.performItemClick(null, 2, 2);
        idle(1000);
        PageFragment page = currentPage();
        assertEquals("第3章", page.getArguments().getString("KEY_CHAPTER_TITLE"));
        assertEquals(0, ((io.simi.homo.epub.entity.Page) page.getArguments().getParcelable("KEY_PAGE")).getStart());
        // past the last page of the book, then back through the chapters before
        for (int i = 0; i < 10; i++) tap(width - 5, pager.getHeight() / 2f);
        // Ten forward taps from the third chapter's first page run past its end, and the pager
        // must stay on the adapter's last item.
        assertEquals(pager.getAdapter().getCount() - 1, pager.getCurrentItem());
        tapToChapter(false, 0);
    }

    @Test
    public void pauseSavesReadTimeAndPosition() throws IOException {
        tap(pager.getWidth() - 5, pager.getHeight() / 2f);
        // The start offset of the page on screen is what book.json must hold as the saved page.
        int start = ((io.simi.homo.epub.entity.Page) currentPage().getArguments().getParcelable("KEY_PAGE")).getStart();
        // Two minutes and half a second of clock time: reading time is saved in whole minutes, so
        // the expected count is 2.
        idle(2 * 60 * 1000 + 500);
        controller.pause();
        try (FileReader reader = new FileReader(new File(book, "book.json"))) {
            LocalBook saved = new Gson().fromJson(reader, LocalBook.class);
            assertEquals(0, saved.getChapter());
            assertEquals(start, saved.getPage());
            assertEquals(2, saved.getCountReadTime());
        }
    }

    @Test
    public void excerptOpensOnItsChapterAndSavesNothing() {
        // The activity from setUp is ended and its book.json deleted, so any book.json found later
        // could only come from the excerpt run.
        controller.pause().destroy();
        new File(book, "book.json").delete();
        LocalBook saved = new LocalBook("b1", "小书", "某人", null, null, book.getPath());
        // The book's own saved chapter is 2, so landing on chapter 0 shows that the excerpt's
        // position wins.
        saved.setChapter(2);
        Intent intent = new Intent().putExtra("KEY_BOOK", saved)
                .putExtra("KEY_EXCERPT", new BookExcerpt("b1", "小书", "第1章", "第1章", 0, 2, 6, true));
        controller = Robolectric.buildActivity(EpubActivity.class, intent).setup();
        activity = controller.get();
        pager = (android.support.v4.view.ViewPager) activity.findViewById(R.id.viewPager);
        idle(1000);
        // the excerpt's chapter opens with no pages before it (of the one before the book's saved chapter)
        assertEquals(0, chapter());
        assertEquals(0, pager.getCurrentItem());
        // Over three minutes pass before the pause, yet no book.json may appear.
        idle(3 * 60 * 1000 + 500);
        controller.pause();
        assertFalse(new File(book, "book.json").exists());
    }

    @Test
    public void longPressCopiesSharesAndSavesAnExcerpt() {
        tap(pager.getWidth() - 5, pager.getHeight() / 2f);
        float y = pager.getHeight() / 2f;
        // Held for 600 ms before the up, the press counts as a long press and opens the
        // EpubLongPressAction fragment with the pressed paragraph in its field.
        touch(MotionEvent.ACTION_DOWN, pager.getWidth() / 2f, y);
        idle(600);
        touch(MotionEvent.ACTION_UP, pager.getWidth() / 2f, y);
        idle(100);
        EpubLongPressAction action = (EpubLongPressAction) activity.getSupportFragmentManager().findFragmentByTag("EpubLongPressAction");
        assertNotNull(action);
        EditText content = action.getView().findViewById(R.id.etContent);
        String paragraph = content.getText().toString();
        // The paragraph keeps its two full-width indent characters and its closing line break.
        assertTrue(paragraph.startsWith("　　第1章第") && paragraph.endsWith("\n"));

        // the indent deleted from the field, then its first four characters selected backwards
        content.getText().delete(0, 2);
        // With the indent gone, positions 0 to 4 hold what were positions 2 to 6, so the copied
        // text must equal paragraph.substring(2, 6) even though the selection runs backwards.
        content.setSelection(4, 0);
        action.getView().findViewById(R.id.btnCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(paragraph.substring(2, 6), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        idle(100);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("EpubLongPressAction"));

        touch(MotionEvent.ACTION_DOWN, pager.getWidth() / 2f, y);
        idle(600);
        touch(MotionEvent.ACTION_UP, pager.getWidth() / 2f, y);
        idle(100);
        action = (EpubLongPressAction) activity.getSupportFragmentManager().findFragmentByTag("EpubLongPressAction");
        content = action.getView().findViewById(R.id.etContent);
        // The reopened fragment holds the whole paragraph again, indent included, so selecting 2
        // to 6 picks the same four characters for sharing.
        content.setSelection(2, 6);
        action.getView().findViewById(R.id.btnShare).performClick();
        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals(paragraph.substring(2, 6), shared.getStringExtra(Intent.EXTRA_TEXT));

        // on a chapter's first page, its text below the title: the first line's paragraph
        tapToChapter(true, 1);
        EpubTextView text = currentPage().getView().findViewById(R.id.pageText);
        int[] at = new int[2];
        text.getLocationInWindow(at);
        // Aims at the middle of the first text line in window coordinates: the view's top in the
        // window plus its top padding plus half the first line's bottom.
        y = at[1] + text.getPaddingTop() + text.getLayout().getLineBottom(0) / 2f;
        touch(MotionEvent.ACTION_DOWN, pager.getWidth() / 2f, y);
        idle(600);
        touch(MotionEvent.ACTION_UP, pager.getWidth() / 2f, y);
        idle(100);
        action = (EpubLongPressAction) activity.getSupportFragmentManager().findFragmentByTag("EpubLongPressAction");
        content = action.getView().findViewById(R.id.etContent);
        paragraph = content.getText().toString();
        assertTrue(paragraph, paragraph.startsWith("　　第2章第1段"));
        // the rest deleted from the field after the selection, which is made backwards
        content.getText().delete(6, content.length());
        // After the cut the field holds the indent and four characters, and the backwards
        // selection from 6 to 2 covers those four.
        content.setSelection(6, 2);
        action.getView().findViewById(R.id.btnExcerpt).performClick();
        idle(100);
        ExcerptDialog excerpt = (ExcerptDialog) activity.getSupportFragmentManager().findFragmentByTag("ExcerptDialog");
        excerpt.getView().findViewById(R.id.saveButton).performClick();
        idle(1000);
        String chapter = ChapterParser.loadContent("第2章", book.getPath() + "/OEBPS/ch2.xhtml");
        // The highlight starts after the two indent characters and covers four of them, from
        // offset to offset + 3, so offset + 4 and offset - 1 must return -1, the value for no
        // highlight.
        int offset = chapter.indexOf(paragraph) + 2;
        assertNotEquals(-1, HighlightRepository.getHighlightColor(1, offset));
        assertEquals(-1, HighlightRepository.getHighlightColor(1, offset + 4));
        assertEquals(-1, HighlightRepository.getHighlightColor(1, offset - 1));
    }
}
