/*
 * Shows a locally stored EPUB book one page per ViewPager item, splitting each chapter into pages
 * by laying its text out in the hidden measureText view and cutting it at a line budget. The
 * shared pages list can hold several consecutive chapters and grows at either end as the reader
 * nears its edges. The adapter's primary-item callback drives updateProgress, which records the
 * chapter and character offset in book and schedules an idle save. Touches are watched in
 * dispatchTouchEvent: a short tap turns the page or opens the menu, and a 500 ms hold selects the
 * touched paragraph. EventBus handlers rebuild the pages around a new position.
 */
package io.simi.homo.epub;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Layout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import io.simi.homo.R;
import io.simi.homo.callback.DensityUtils;
import io.simi.homo.callback.BookStore;
import io.simi.homo.callback.FontConfig;
import io.simi.homo.callback.NetworkUtils;
import io.simi.homo.callback.PreferenceUtils;
import io.simi.homo.callback.SnackbarUtils;
import io.simi.homo.callback.ToastUtils;
import io.simi.homo.compat.CompatActivity;
import io.simi.homo.databinding.ActivityEpubBinding;
import io.simi.homo.databinding.EpubMenuBinding;
import io.simi.homo.statistics.ReadStatistics;
import io.simi.homo.entity.BookExcerpt;
import io.simi.homo.entity.LocalBook;
import io.simi.homo.epub.event.ChapterChangeEvent;
import io.simi.homo.epub.event.ExitEvent;
import io.simi.homo.epub.event.NotifyEvent;
import io.simi.homo.epub.event.PageChangeEvent;
import io.simi.homo.epub.event.PureModeEvent;
import io.simi.homo.epub.data.HighlightRepository;
import io.simi.homo.epub.entity.Chapter;
import io.simi.homo.epub.entity.Page;
import io.simi.homo.event.IBookshelfDataChangedEvent;
import io.simi.homo.event.INotifyMessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Pages are built by loadBook after a 1 s delay; chapter and page changes from dialogs arrive as
 * EventBus events and rebuild pages through setupPages.
 */
public class EpubActivity extends CompatActivity<ActivityEpubBinding> implements ViewPager.OnPageChangeListener {
    /**
     * Hour without a leading zero, e.g. "9:05"; set from onResume and from the minute-tick
     * receiver.
     */
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("H:mm", Locale.CHINESE);
    /**
     * Indexed by the receiver's status: 0 while charging, 1 to 5 from lowest to highest charge
     * band.
     */
    private static final int[] BATTERY_ICONS = {
            R.drawable.ic_battery_charging,
            R.drawable.ic_battery_0,
            R.drawable.ic_battery_25,
            R.drawable.ic_battery_50,
            R.drawable.ic_battery_75,
            R.drawable.ic_battery_100
    };

    /**
     * Its chapter and page fields hold the reading position, with page stored as a character
     * offset into the chapter; BookStore.save persists it.
     */
    private LocalBook book;
    /**
     * Non-null means an excerpt is being shown: the start comes from the excerpt, taps anywhere
     * turn pages, and no progress or read time is saved.
     */
    private BookExcerpt excerpt;
    private StatusBroadcastReceiver statusReceiver = new StatusBroadcastReceiver();
    private ArrayList<Chapter> chapters = new ArrayList<>();
    /**
     * Flat list of pages across one or more consecutive chapters, in reading order; it backs the
     * adapter, so every change needs notifyDataSetChanged or a new adapter.
     */
    private ArrayList<Page> pages = new ArrayList<>();
    /**
     * Chapter index to full content length, filled by paginate and used by updateProgress as the
     * progress denominator.
     */
    private SparseIntArray chapterLengths = new SparseIntArray();
    /**
     * Central tap zone set in init; taps inside it open the menu and taps outside it turn pages.
     */
    private RectF pageArea = new RectF();
    private PageAdapter pagerAdapter;
    /**
     * -1 means no reading session is being timed; saveReadTime sets it to -1, and onResume or the
     * next page shown restarts it.
     */
    private long readStartTime = 0L;
    private Handler handler = new Handler();
    private Runnable saveProgressTask = this::saveReadTime;
    /**
     * Set once a chapter load is queued so onPageSelected queues no second one; cleared by the
     * loaders and setupPages.
     */
    private boolean loading = false;
    /**
     * Last selected position, compared with the new one to tell a forward swipe from a backward
     * one.
     */
    private int lastPosition;

    private Handler longPressHandler;
    private Runnable longPressRunnable;
    private int touchSlop;
    private int touchDownX, touchDownY;
    private long touchDownTime;
    /**
     * While this is shown, dispatchTouchEvent skips tap and long-press handling so the snackbar
     * action gets the touch.
     */
    private Snackbar snackbar;

    {
        longPressHandler = new Handler();
        // 长按后选中触摸位置所在的整段文字
        longPressRunnable = new Runnable() {
            @Override
            public void run() {
                // position is -1 when setPrimaryItem found no page fragment.
                if (pagerAdapter.position == -1) return;
                Page page = pages.get(pagerAdapter.position);
                String content = page.getContent();
                // Lays the page text into measureText so the touch y can be mapped to a line of
                // that text.
                binding.measureText.setText(content);
                Layout layout = binding.measureText.getLayout();
                // A page's text starts 64dp down, the top margin used for pageArea; on a chapter's
                // first page it starts half the text area lower, below the chapter title
                // (epub_page). Subtracting that start turns the screen y into a y inside measureText.
                int lineY = touchDownY - DensityUtils.dpToPx(64.0F);
                if (page.getStart() == 0) lineY -= binding.measureText.getHeight() / 2;
                // contentStart is the line start as a chapter offset (page start plus offset in
                // page), while contentEnd stays an offset inside this page's content.
                int line = layout.getLineForVertical(lineY);
                int selectedIndex = layout.getLineStart(line);
                String selectedText = content.substring(selectedIndex, layout.getLineEnd(line));
                int contentStart = selectedIndex + page.getStart();
                int contentEnd = selectedIndex + selectedText.length();
                // paragraphStart and paragraphEnd mark where the touched line sits inside the
                // finally selected text.
                int paragraphStart = 0, paragraphEnd;

                // A line not opening with the two full-width spaces of a paragraph indent is
                // mid-paragraph, so the text back to the last indent is prepended.
                if (!selectedText.startsWith("　　")) {
                    String firstLinePrefix = content.substring(0, selectedIndex);
                    // Only when this page's text before the line holds no indent is the previous
                    // page's content prepended; the search reaches at most one page back.
                    if (!(firstLinePrefix.contains("　　") || pagerAdapter.position <= 0)) {
                        firstLinePrefix = pages.get(pagerAdapter.position - 1).getContent() + firstLinePrefix;
                    }
                    // With no indent found, the whole prefix is kept.
                    int lastParagraphStartIndex = firstLinePrefix.lastIndexOf("　　");
                    if (lastParagraphStartIndex > -1) {
                        firstLinePrefix = firstLinePrefix.substring(lastParagraphStartIndex);
                    }
                    // E.g. a line at offset 40 on a page starting at 1000 with a 25-char prefix
                    // gives contentStart 1015, paragraphStart 25 and paragraphEnd 25 plus the line
                    // length.
                    contentStart -= firstLinePrefix.length();
                    paragraphStart += firstLinePrefix.length();
                    paragraphEnd = paragraphStart + selectedText.length();
                    selectedText = firstLinePrefix + selectedText;
                } else {
                    // The line opens the paragraph, so paragraphStart stays 0.
                    paragraphEnd = selectedText.length();
                }

                // A line not ending in a newline continues; the rest up to the next newline is
                // appended, reaching into the next page's content when this page holds none.
                if (!selectedText.endsWith("\n")) {
                    String lastLineSuffix = content.substring(contentEnd);
                    if (!(lastLineSuffix.contains("\n") || pagerAdapter.position >= pages.size() - 1))
                        lastLineSuffix = lastLineSuffix + pages.get(pagerAdapter.position + 1).getContent();
                    int endIndex = lastLineSuffix.indexOf("\n");
                    if (endIndex == -1) {
                        // No newline even after the next page, so all of the suffix is taken.
                        selectedText += lastLineSuffix;
                    } else {
                        lastLineSuffix = lastLineSuffix.substring(0, endIndex);
                        selectedText += lastLineSuffix;
                    }
                }
                binding.getRoot().setDrawingCacheEnabled(true);
                binding.getRoot().buildDrawingCache(true);
                // The last argument is true for books without a URL, the same flag
                // HighlightRepository.load was given.
                EpubLongPressAction.newInstance(new EpubLongPressAction.SelectedContent(book.getObjectId(), book.getName(), chapters.get(page.getChapter()).getTitle(), page.getChapter(), contentStart, selectedText, paragraphStart, paragraphEnd, book.getUrl() == null)).show(getSupportFragmentManager());
            }
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_epub;
    }

    /**
     * Example for a 1080 px wide screen: left is 1080 / 4 × 1.5 = 405 and right is 675, so only
     * the middle quarter of the width opens the menu; top and bottom are inset by 64dp.
     */
    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float left = (float) (dm.widthPixels / 4f * 1.5);
        float top = DensityUtils.dpToPx(64.0F);
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        pageArea.set(left, top, dm.widthPixels - left, dm.heightPixels - top);

        excerpt = getIntent().getParcelableExtra("KEY_EXCERPT");
        book = getIntent().getParcelableExtra("KEY_BOOK");
        book.setUpdatedAt(System.currentTimeMillis());
        HighlightRepository.load(book.getObjectId(), book.getUrl() == null);
        pagerAdapter = new PageAdapter(getSupportFragmentManager());
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.addOnPageChangeListener(this);
        // The "class" extra is set by restartActivity; a restarted instance shows the mask, and
        // setupPages then hides the cover at once instead of fading it.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("class"))) {
            binding.maskView.setVisibility(View.VISIBLE);
        } else {
            binding.maskView.setVisibility(View.GONE);
        }
        binding.coverView.setImageNoCrossFade(book.getCover());
        // Typeface and size must be on measureText before paging, since they decide where paginate
        // cuts pages.
        applyFontStyle();
        binding.measureText.setTextSize(TypedValue.COMPLEX_UNIT_SP, PreferenceUtils.get(this, "KEY_EPUB_FONT_SIZE", 17));
        // Reuses the pure-mode handler to set the info bar's first visibility; excerpt mode then
        // overrides it.
        onMessageEvent(new PureModeEvent());
        if (excerpt != null) {
            binding.infoBar.setVisibility(View.INVISIBLE);
            binding.excerptView.setVisibility(View.VISIBLE);
        }

        // measureText's bounds are only known after layout and getLinesPerPage depends on them, so
        // loading runs after a delay.
        new Handler().postDelayed(this::loadBook, 1000);
    }

    /**
     * Runs on the main thread: parses the chapter list from the book's path, then builds the first
     * pages.
     */
    void loadBook() {
        chapters.addAll(ChapterParser.parseChapters(book.getRealPath()));
        setupPages();
    }

    /**
     * Counts whole minutes since readStartTime, dropping the rest: 150 s adds 2 minutes. The book
     * is saved even when no minute was added, and setting readStartTime to -1 keeps a second call
     * from counting the same time again.
     */
    final void saveReadTime() {
        handler.removeCallbacks(saveProgressTask);
        if (readStartTime >= 0) {
            int duringMinutes = (int) ((System.currentTimeMillis() - readStartTime) / 60000);
            if (duringMinutes > 0) {
                ReadStatistics.addReadTime(duringMinutes);
                book.setCountReadTime(book.getCountReadTime() + duringMinutes);
            }
            BookStore.save(book);
            readStartTime = -1;
        }
    }

    /**
     * Relaunches with the same intent plus the "class" extra, which init and setupPages check to
     * skip the cover fade.
     */
    private void restartActivity() {
        Intent intent = getIntent();
        intent.putExtra("class", getLocalClassName());
        intent.setClass(this, EpubActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Style 0 uses the default typeface and 2 the file at FontConfig.path if it exists; 1, the
     * default, and any other value keep the layout's typeface.
     */
    private void applyFontStyle() {
        switch (PreferenceUtils.get(this, "KEY_EPUB_FONT_STYLE", 1)) {
            case 0:
                binding.measureText.setTypeface(Typeface.DEFAULT);
                break;
            case 2:
                if (new File(FontConfig.path).exists()) {
                    binding.measureText.setTypeface(Typeface.createFromFile(FontConfig.path));
                }
                break;
        }
    }

    /**
     * Hands the message to the onMessageEvent overload taking INotifyMessageEvent, then closes the
     * activity 3 s later.
     */
    @Subscribe
    public void onMessageEvent(NotifyEvent event) {
        onMessageEvent(new INotifyMessageEvent(event.message));
        new Handler().postDelayed(this::finish, 3000);
    }

    /**
     * A fresh adapter drops the fragments of the old pages; the position becomes the chapter's
     * start because offset 0 falls in its first page.
     */
    @Subscribe
    public void onMessageEvent(ChapterChangeEvent event) {
        pages.clear();
        pagerAdapter = new PageAdapter(getSupportFragmentManager());
        binding.viewPager.setAdapter(pagerAdapter);
        book.setChapter(event.chapter);
        book.setPage(0);
        setupPages();
    }

    /**
     * event.page is a character offset, which setupPages matches against page ranges.
     */
    @Subscribe
    public void onMessageEvent(PageChangeEvent event) {
        pages.clear();
        pagerAdapter = new PageAdapter(getSupportFragmentManager());
        binding.viewPager.setAdapter(pagerAdapter);
        book.setChapter(event.chapter);
        book.setPage(event.page);
        setupPages();
    }

    @Subscribe
    public void onMessageEvent(ExitEvent event) {
        restartActivity();
    }

    @Subscribe
    public void onMessageEvent(PureModeEvent event) {
        binding.infoBar.setVisibility(PreferenceUtils.get(this, "KEY_EPUB_PURE_MODE", false) ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Called for every primary page. Example: a page ending at offset 3000 in a 12000-char chapter
     * shows 25.00% and moves the bar to 3000 of 12000. Without a recorded length the page end is
     * used, giving 100.00%.
     */
    private void updateProgress(Page page) {
        if (readStartTime < 0) {
            readStartTime = System.currentTimeMillis();
        }
        handler.removeCallbacks(saveProgressTask);
        // Each page turn pushes back the 3-minute idle save; excerpt views save nothing.
        if (excerpt == null) handler.postDelayed(saveProgressTask, 3 * 60 * 1000);

        book.setChapter(page.getChapter());
        book.setPage(page.getStart());
        int length;
        if (chapterLengths.indexOfKey(page.getChapter()) > -1) {
            length = chapterLengths.get(page.getChapter());
        } else {
            length = page.getEnd();
        }
        int readLength = page.getEnd();
        String formattedPercentage;
        if (readLength >= length) {
            formattedPercentage = "100.00%";
        } else {
            NumberFormat percentage = NumberFormat.getPercentInstance();
            percentage.setMinimumFractionDigits(2);
            formattedPercentage = percentage.format(readLength / (double) length);
        }
        binding.progressText.setText(String.format(Locale.CHINESE, "本章  %1$s", formattedPercentage));
        binding.progressBar.setMax(length);
        ObjectAnimator.ofInt(binding.progressBar, "progress", binding.progressBar.getProgress(), readLength).setDuration(400).start();
    }

    /**
     * Battery-changed broadcasts are sticky, so the receiver gets the current level at once, while
     * the time is set here because ticks come only each minute.
     */
    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(statusReceiver, filter);
        binding.timeText.setText(TIME_FORMAT.format(new Date()));
        readStartTime = System.currentTimeMillis();
        // Reading status is reported only online and when allowed; the object id is sent only for
        // books with a URL.
        if (NetworkUtils.isConnected(this) && PreferenceUtils.get(this, "KEY_READ_STATUS", true)) {
            ReadStatistics.updateReadingStatus(book.getName(), book.getAuthor(), TextUtils.isEmpty(book.getUrl()) ? null : book.getObjectId(), true);
        }
    }

    /**
     * Unregistering pairs with the registration in onResume; excerpt views save no time or
     * progress and post no bookshelf change.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(statusReceiver);
        if (excerpt == null) {
            saveReadTime();
            if (NetworkUtils.isConnected(this) && PreferenceUtils.get(this, "KEY_READ_STATUS", true)) {
                ReadStatistics.updateReadingStatus(book.getName(), book.getAuthor(), TextUtils.isEmpty(book.getUrl()) ? null : book.getObjectId(), false);
            }
            EventBus.getDefault().post(new IBookshelfDataChangedEvent());
        }
    }

    /**
     * Starts at the book's position or the excerpt's. Example: offset 5200 with pages [0,2500),
     * [2500,5100), [5100,7600) selects index 2. An offset in the first page, or in none, gives 0,
     * and then the previous chapter is prepended and the index shifted by its page count so a
     * backward swipe works.
     */
    private void setupPages() {
        int chapter = book.getChapter();
        int page = book.getPage();
        if (excerpt != null) {
            chapter = excerpt.getChapter();
            page = excerpt.getStartOfIndex();
        }
        pages.addAll(paginate(chapter));
        int currentPage = 0;
        for (Page p : pages) {
            if (page >= p.getStart() && page < p.getEnd()) currentPage = pages.indexOf(p);
        }
        if (currentPage == 0 && chapter > 0) {
            List<Page> previousPages = paginate(chapter - 1);
            pages.addAll(0, previousPages);
            currentPage += previousPages.size();
        }
        loading = false;
        pagerAdapter.notifyDataSetChanged();
        binding.viewPager.setCurrentItem(currentPage, false);
        binding.shadowView.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(getIntent().getStringExtra("class"))) {
            binding.coverView.setAlpha(0f);
        }
        // Alpha is 1 only on a first load, since a restarted instance set it to 0 above.
        if (binding.coverView.getAlpha() == 1f) {
            ObjectAnimator.ofFloat(binding.coverView, "alpha", 1f, 0f).setDuration(500).start();
        }
        // The mask fades over 500 ms and then becomes GONE through hideHint.
        if (binding.maskView.getVisibility() == View.VISIBLE) {
            ObjectAnimator.ofFloat(binding.maskView, "alpha", 1f, 0f).setDuration(500).start();
            new Handler().postDelayed(this::hideHint, 500);
        }
    }

    void hideHint() {
        binding.maskView.setVisibility(View.GONE);
    }

    /**
     * Appends the chapter after the last loaded one; loading is cleared even when there is no next
     * chapter.
     */
    final void loadNextChapter() {
        if (pages.size() < 1) return;

        int nextChapter = pages.get(pages.size() - 1).getChapter() + 1;
        loading = false;
        if (nextChapter < chapters.size()) {
            pages.addAll(paginate(nextChapter));
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Prepends the chapter before the first loaded one and shifts the current item by the added
     * count so the same page stays shown: item 1 with 12 pages added becomes 13.
     */
    final void loadPreviousChapter() {
        if (pages.size() < 1) return;

        int previousChapter = pages.get(0).getChapter() - 1;
        loading = false;
        if (previousChapter >= 0) {
            int currentItem = binding.viewPager.getCurrentItem();
            List<Page> previousPages = paginate(previousChapter);
            pages.addAll(0, previousPages);
            pagerAdapter.notifyDataSetChanged();
            binding.viewPager.setCurrentItem(previousPages.size() + currentItem, false);
        }
    }

    /**
     * An out-of-range index falls back to chapter 0. Offsets are relative to the chapter text.
     * Each pass lays out what is left, cuts it after the page's line budget and moves on; the last
     * page takes the whole remainder.
     */
    private List<Page> paginate(int chapterIndex) {
        if (chapterIndex < 0 || chapterIndex >= chapters.size()) {
            chapterIndex = 0;
        }
        Chapter chapter = chapters.get(chapterIndex);
        String content = ChapterParser.loadContent(chapter.getTitle(), book.getRealPath() + chapter.getPath());
        chapterLengths.put(chapterIndex, content.length());
        List<Page> list = new ArrayList<>();
        int readLength = 0;
        String text = null;
        while (!TextUtils.isEmpty(content)) {
            binding.measureText.setText(content);
            // The chapter's first page gets half the line budget, leaving room for the title.
            int pageLength = measureLineEnd(list.size() == 0);
            if (pageLength >= content.length()) {
                list.add(new Page(chapterIndex, readLength, readLength + pageLength, content));
                break;
            }
            text = content.substring(0, pageLength);
            content = content.substring(pageLength);
            // Newlines after a cut are skipped but counted in this page's end, so the next page
            // starts on text: a 400-char cut then one newline gives [0,401) and a next start of
            // 401.
            while (content.startsWith("\n")) {
                content = content.substring(1);
                pageLength += 1;
            }
            // A remainder of just an indent is dropped, which also ends the loop.
            if (content.equals("　　")) {
                content = null;
                pageLength += 2;
            }
            list.add(new Page(chapterIndex, readLength, readLength + pageLength, text));
            readLength += pageLength;
        }
        return list;
    }

    /**
     * Returns the character offset where the page ends. Example: 30 lines per page, so 15 for a
     * first page; a 100-line layout gives getLineEnd(14).
     */
    private int measureLineEnd(boolean isFirstPage) {
        Layout layout = binding.measureText.getLayout();
        int lines = binding.measureText.getLineCount();
        int max = getLinesPerPage();
        if (isFirstPage) {
            max /= 2;
        }
        int end;
        // Fewer laid-out lines than the budget means the rest fits; the last line index is lines -
        // 1. Otherwise the cut lands at the end of line max - 1, so a page holds max lines,
        // counting from line 0.
        if (lines < max) {
            end = lines - 1;
        } else {
            end = max - 1;
        }
        return layout.getLineEnd(end);
    }

    private int getLinesPerPage() {
        return (binding.measureText.getBottom() - binding.measureText.getTop() - binding.measureText.getPaddingTop())
                / getLineHeight(0);
    }

    /**
     * Height of one line's bounds, including line spacing.
     */
    private int getLineHeight(int line) {
        Rect rect = new Rect();
        binding.measureText.getLineBounds(line, rect);
        return rect.bottom - rect.top;
    }

    /**
     * The shadow slides with the swipe: with no offset it sits a full width to the right, and at
     * half a width scrolled its alpha is 0.5 + 0.2 = 0.7.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        binding.shadowView.setTranslationX(binding.viewPager.getWidth() - positionOffsetPixels);
        binding.shadowView.setAlpha(
                (binding.shadowView.getTranslationX() / binding.viewPager.getWidth()) + 0.20f);
    }

    /**
     * Moving forward onto the last page queues the next chapter after 300 ms, and on the book's
     * last chapter, when online, marks it finished; moving back onto position 1 queues the
     * previous chapter. While loading, lastPosition is not updated.
     */
    @Override
    public void onPageSelected(int position) {
        int chapter = pages.get(position).getChapter();
        if (!loading) {
            if (position == pages.size() - 1 && position > lastPosition && chapter < chapters.size()) {
                if (chapter == chapters.size() - 1 && NetworkUtils.isConnected(this)) {
                    markAsFinished();
                }
                loading = true;
                new Handler().postDelayed(this::loadNextChapter, 300);
            } else if (position == 1 && lastPosition > position && chapter >= 0) {
                loading = true;
                new Handler().postDelayed(this::loadPreviousChapter, 300);
            }
            lastPosition = position;
        }
    }

    /**
     * countReadTime is in minutes as added by saveReadTime, so finishing needs 30 minutes; then
     * the rating check runs with showRatingDialog as its callback.
     */
    private void markAsFinished() {
        if (book.getCountReadTime() < 30) {
            ToastUtils.show("阅读一段时间后，可标记读完本书");
        } else {
            ReadStatistics.finishBook(book);
            ReadStatistics.checkRated(book.getObjectId(), this::showRatingDialog);
        }
    }

    /**
     * The snackbar is kept so dispatchTouchEvent can let touches through while it shows.
     */
    void showRatingDialog(Boolean rated) {
        if (!rated) {
            snackbar = SnackbarUtils.make(binding.getRoot(), String.format("你已读完《%1$s》，这个资源的阅读体验如何？", book.getName()), "评分", this::showBookInfo);
        }
    }

    void showBookInfo(View view) {
        BookInfoFragment.newInstance(book.getObjectId()).show(getSupportFragmentManager());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Watches touches without consuming them, always passing them to super so swipes still work.
     * DOWN schedules the long press, movement beyond the slop cancels it, and UP cancels it and
     * then checks for a tap: under 500 ms and within the slop.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (snackbar != null && snackbar.isShown()) {
            return super.dispatchTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownTime = System.currentTimeMillis();
                touchDownX = (int) ev.getX();
                touchDownY = (int) ev.getY();
                longPressHandler.postDelayed(longPressRunnable, 500);
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - touchDownX) >= touchSlop || Math.abs(ev.getY() - touchDownY) >= touchSlop) {
                    longPressHandler.removeCallbacks(longPressRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
                longPressHandler.removeCallbacks(longPressRunnable);

                // Without a current page fragment there is nothing to tap on.
                if (((PageAdapter) binding.viewPager.getAdapter()).currentFragment == null) {
                    break;
                }
                if (System.currentTimeMillis() - touchDownTime >= 500
                        || Math.abs(ev.getX() - touchDownX) >= touchSlop
                        || Math.abs(ev.getY() - touchDownY) >= touchSlop) {
                    break;
                }

                // Outside the central area or in excerpt mode, the left of the center goes back a
                // page and the right goes forward.
                if (!isInsidePageArea(ev.getX(), ev.getY()) || excerpt != null) {
                    if (ev.getX() < pageArea.centerX()) {
                        binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() - 1);
                    } else {
                        binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() + 1);
                    }
                } else {
                    showMenu();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The info bar is hidden while the popup shows and faded back by showPageNumber on dismiss.
     * Details needs a connection and a book URL, fonts need a connection; dimmed buttons get no
     * listener.
     */
    private void showMenu() {
        binding.infoBar.setAlpha(0f);

        View contentView = LayoutInflater.from(this).inflate(R.layout.epub_menu, null);
        EpubMenuBinding menuBinding = DataBindingUtil.bind(contentView);
        PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.AppTheme_Dialog_Alpha);
        menuBinding.chapterButton.setOnClickListener(view -> showChapterList(popupWindow, view));
        menuBinding.settingsButton.setOnClickListener(view -> showSettings(popupWindow, view));
        if (NetworkUtils.isConnected(this)) {
            if (!TextUtils.isEmpty(book.getUrl())) {
                menuBinding.detailsButton.setOnClickListener(view -> showDetailsFromMenu(popupWindow, view));
            } else {
                menuBinding.detailsButton.setAlpha(0.20f);
            }
            menuBinding.fontButton.setOnClickListener(view -> showFontDialog(popupWindow, view));
        } else {
            menuBinding.detailsButton.setAlpha(0.20f);
            menuBinding.fontButton.setAlpha(0.20f);
        }
        menuBinding.toolButton.setOnClickListener(view -> showToolDialog(popupWindow, view));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(this::showPageNumber);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAtLocation(binding.getRoot(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Each menu action closes the popup before opening its dialog.
     */
    void showChapterList(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
        ChapterListDialog.newInstance(book.getChapter(), chapters).show(getSupportFragmentManager());
    }

    void showSettings(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
        SettingsDialog.newInstance().show(getSupportFragmentManager());
    }

    void showDetailsFromMenu(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
        BookInfoFragment.newInstance(book.getObjectId()).show(getSupportFragmentManager());
    }

    void showFontDialog(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
        FontDialog.newInstance().show(getSupportFragmentManager());
    }

    void showToolDialog(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
        ToolDialog.newInstance().show(getSupportFragmentManager());
    }

    void showPageNumber() {
        ObjectAnimator.ofFloat(binding.infoBar, "alpha", 0f, 1f).setDuration(200).start();
    }

    private boolean isInsidePageArea(float x, float y) {
        return x >= pageArea.left && x <= pageArea.right && y >= pageArea.top && y <= pageArea.bottom;
    }

    /**
     * Back fades the cover in and still falls through to super. With volume mode on, the volume
     * keys turn pages within bounds and are consumed so the volume stays unchanged.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ObjectAnimator.ofFloat(binding.coverView, "alpha", 0f, 1f).setDuration(200).start();
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP && PreferenceUtils.get(this, "KEY_EPUB_VOLUME_MODE", false)) {
            int currentItem = binding.viewPager.getCurrentItem();
            if (currentItem > 0)
                binding.viewPager.setCurrentItem(currentItem - 1);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && PreferenceUtils.get(this, "KEY_EPUB_VOLUME_MODE", false)) {
            int currentItem = binding.viewPager.getCurrentItem();
            if (currentItem < pages.size() - 1)
                binding.viewPager.setCurrentItem(currentItem + 1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Charging gives status 0; otherwise the level as a percentage picks a band: above 85 gives 5,
     * 66–85 gives 4, 36–65 gives 3, 16–35 gives 2 and the rest 1. E.g. level 50 of scale 100 gives
     * 50 and status 3.
     */
    public class StatusBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int status;
            switch (intent.getAction()) {
                case Intent.ACTION_TIME_TICK:
                    binding.timeText.setText(TIME_FORMAT.format(new Date()));
                    break;
                case Intent.ACTION_BATTERY_CHANGED:
                    boolean charging = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0) == BatteryManager.BATTERY_STATUS_CHARGING;
                    if (charging) {
                        status = 0;
                    } else {
                        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                        int percentage = level * 100 / scale;
                        if (percentage > 85) {
                            status = 5;
                        } else if (percentage > 65 && percentage <= 85) {
                            status = 4;
                        } else if (percentage > 35 && percentage <= 65) {
                            status = 3;
                        } else if (percentage > 15 && percentage <= 35) {
                            status = 2;
                        } else {
                            status = 1;
                        }
                    }
                    binding.batteryView.setTag(status);
                    binding.batteryView.setImageResource(BATTERY_ICONS[status]);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds a PageFragment for each page on demand and keeps track of the page being shown.
     */
    private class PageAdapter extends FragmentStatePagerAdapter {
        PageFragment currentFragment;
        int position;

        PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Page page = pages.get(position);
            return PageFragment.newInstance(page, book.getObjectId(), chapters.get(page.getChapter()).getTitle(), book.getName());
        }

        /**
         * The ViewPager calls this for the shown item, also on repeated layouts, so updateProgress
         * can run more than once per page; an empty list or a non-page object sets position to -1.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            if (pages.isEmpty() || !(object instanceof PageFragment)) {
                this.position = -1;
                currentFragment = null;
            } else {
                this.position = position;
                currentFragment = (PageFragment) object;
                updateProgress(pages.get(position));
            }
            super.setPrimaryItem(container, position, object);
        }

        /**
         * Reads the live list size, which is why changes to pages must be followed by
         * notifyDataSetChanged.
         */
        @Override
        public int getCount() {
            return pages.size();
        }
    }
}
