/*
 * Exercises the shelf side of the app under Robolectric: the bookcase of downloaded books, the
 * bookstore page with its poster, new and hot lists, the book details dialog, and the download
 * that adds to the bookcase. RecyclerViews are measured and laid out by hand at 480 x 800 so that
 * child views exist to click and read. shown fetches a fragment from a manager, returning null
 * when none is shown. ReadTest's stored returns a local book row with a file on disk, and find
 * queries server rows. After clicks, idle lets queued work run, and await polls until background
 * results such as Douban details or a finished download appear.
 */
package io.simi.homo;

import static io.simi.homo.HomoDevice.idle;
import static io.simi.homo.HomoDevice.shown;
import static io.simi.homo.ReadTest.find;
import static io.simi.homo.ReadTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.avos.avoscloud.AVObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.simi.homo.activity.BookstoreHotActivity;
import io.simi.homo.activity.BookstoreNewActivity;
import io.simi.homo.activity.MainActivity;
import io.simi.homo.activity.ReadActivity;
import io.simi.homo.db.entity.BookEntity;
import io.simi.homo.dialog.BookDialog;
import io.simi.homo.dialog.DownloadBookDialog;
import io.simi.homo.fragment.BookcaseFragment;
import io.simi.homo.fragment.BookstoreFragment;
import io.simi.homo.utils.ActionSheetDialog;
import io.simi.homo.utils.DatabaseCore;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * From the main screen: the bookcase, the bookstore and its lists, a book's details and its
 * download.
 */
@RunWith(RobolectricTestRunner.class)
public class ShelfTest {
    /**
     * Used as the book downloaded in the details test and as the most recently read book in the
     * bookcase test.
     */
    private static final String STARS = "9787000000028"; // 星图旅人, Douban 7.9

    @BeforeClass
    public static void serve() {
        HomoDevice.serve();
    }

    @Before
    public void signedIn() {
        HomoDevice.device(true);
        HomoDevice.logIn(HomoDevice.DEVICE_ID, HomoDevice.PASSWORD);
    }

    /** The list laid out 480 x 800 px. */
    private static RecyclerView laidOut(View root, int id) {
        // Without this explicit measure and layout the list creates no children, and getChildAt
        // would return null.
        RecyclerView list = root.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static String name(RecyclerView list, int position) {
        // Only works for positions that have a laid-out child, which are the rows within the 800
        // px height.
        return ((TextView) list.getChildAt(position).findViewById(R.id.itemBookName)).getText().toString();
    }

    @Test
    public void bookcaseNewestReadFirstOpensAndRemoves() throws Exception {
        // older gets an early last-read time and is written again; newer keeps the time stored
        // gave it, so newer sorts first.
        BookEntity older = stored("9787000000011");
        older.setLastReadTime(1000L);
        DatabaseCore.getBookEntityDao().insertOrReplace(older);
        BookEntity newer = stored(STARS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        BookcaseFragment bookcase = shown(main.getSupportFragmentManager(), BookcaseFragment.class);
        RecyclerView list = laidOut(bookcase.getView(), R.id.mRecyclerView);
        assertEquals(2, list.getAdapter().getItemCount());

        // Child 0 is the newer book. Tapping it opens ReadActivity with the BookEntity as the book
        // extra.
        list.getChildAt(0).performClick();
        ReadActivity read = HomoDevice.next(main, ReadActivity.class);
        assertEquals(STARS, ((BookEntity) read.getIntent().getSerializableExtra("book")).getIsbn());

        // A long press on the older book opens an action sheet in the fragment's child manager,
        // whose first action removes that book.
        list.getChildAt(1).performLongClick();
        idle(100);
        ActionSheetDialog sheet = shown(bookcase.getChildFragmentManager(), ActionSheetDialog.class);
        RecyclerView actions = laidOut(sheet.getView(), R.id.recyclerView);
        assertEquals("移除晨雾小镇", ((TextView) actions.getChildAt(0).findViewById(R.id.textView)).getText().toString());
        actions.getChildAt(0).performClick();
        idle(100);
        // Removing deletes the book's file and its row and refreshes the adapter, while the other
        // book's file stays.
        assertFalse(new File(older.getFile()).exists());
        assertEquals(1, DatabaseCore.getBookEntityDao().loadAll().size());
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(new File(newer.getFile()).exists());

        // a book whose file is already gone from storage is removed all the same
        assertTrue(new File(newer.getFile()).delete());
        // Laid out again so the list's only child is rebound after the removal.
        laidOut(bookcase.getView(), R.id.mRecyclerView).getChildAt(0).performLongClick();
        idle(100);
        sheet = shown(bookcase.getChildFragmentManager(), ActionSheetDialog.class);
        laidOut(sheet.getView(), R.id.recyclerView).getChildAt(0).performClick();
        idle(100);
        assertEquals(0, DatabaseCore.getBookEntityDao().loadAll().size());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void dialogsShownWhenTheScreenIsMadeAgainCloseAndOpenAgain() throws Exception {
        stored(STARS);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(100);
        BookcaseFragment bookcase = shown(controller.get().getSupportFragmentManager(), BookcaseFragment.class);
        // Three dialogs are opened before recreate: the bookcase action sheet, the store's
        // BookDialog, and a DownloadBookDialog nested in that BookDialog.
        laidOut(bookcase.getView(), R.id.mRecyclerView).getChildAt(0).performLongClick();
        BookstoreFragment store = shown(controller.get().getSupportFragmentManager(), BookstoreFragment.class);
        laidOut(store.getView(), R.id.bookstoreRecyclerView).getChildAt(0).performClick();
        idle(100);
        BookDialog details = shown(store.getChildFragmentManager(), BookDialog.class);
        // find returns the server's Book rows with this isbn; the first one feeds the download
        // dialog.
        DownloadBookDialog.newInstance(find("Book", "isbn", "9787000000011").get(0)).show(details.getChildFragmentManager());
        idle(100);

        controller.recreate();
        idle(100);
        bookcase = shown(controller.get().getSupportFragmentManager(), BookcaseFragment.class);
        store = shown(controller.get().getSupportFragmentManager(), BookstoreFragment.class);
        // After recreate the fragments are new instances and no dialog has come back with them.
        assertNull(shown(bookcase.getChildFragmentManager(), ActionSheetDialog.class));
        assertNull(shown(store.getChildFragmentManager(), BookDialog.class));
        // The same clicks must still open both dialogs on the rebuilt fragments.
        laidOut(bookcase.getView(), R.id.mRecyclerView).getChildAt(0).performLongClick();
        laidOut(store.getView(), R.id.bookstoreRecyclerView).getChildAt(0).performClick();
        idle(100);
        assertNotNull(shown(bookcase.getChildFragmentManager(), ActionSheetDialog.class));
        assertTrue(HomoDevice.texts(shown(store.getChildFragmentManager(), BookDialog.class).getView()).contains("晨雾小镇"));
    }

    @Test
    public void bookstorePosterNewestTopAndListsPageByTen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        BookstoreFragment store = shown(main.getSupportFragmentManager(), BookstoreFragment.class);
        View view = store.getView();
        // Each slot holds its AVObject as the view tag, so the book it shows can be read without
        // parsing text.
        assertEquals("旧书店的猫", ((AVObject) view.findViewById(R.id.bookstorePoster).getTag()).getString("name"));
        assertEquals("山中十日", ((AVObject) view.findViewById(R.id.bookstoreNewBookZero).getTag()).getString("name"));
        assertEquals("星图旅人", ((AVObject) view.findViewById(R.id.bookstoreNewBookTwo).getTag()).getString("name"));
        RecyclerView top = laidOut(view, R.id.bookstoreRecyclerView);
        // The top list holds the four existing books, sorted by cpi from highest to lowest.
        assertEquals(4, top.getAdapter().getItemCount());
        assertEquals("晨雾小镇", name(top, 0)); // cpi 92, 88, 75, 60
        assertEquals("山中十日", name(top, 3));

        // 17 more books, made now: 21 in all, the newest and the least cpi last
        for (int i = 1; i <= 17; i++) {
            AVObject book = new AVObject("Book");
            book.put("name", "新书" + i);
            book.put("cpi", 50 - i);
            book.put("author", "作者" + i);
            book.put("cover", System.getProperty("homo.api.base") + "/files/covers/poster.png");
            book.put("isbn", "97870000010" + (10 + i));
            book.saveInBackground();
            // Each save is run before the next is made, so creation order matches i and 新书17 is
            // the newest.
            idle(10);
        }
        view.findViewById(R.id.bookstoreNewBookButton).performClick();
        BookstoreNewActivity fresh = HomoDevice.next(main, BookstoreNewActivity.class);
        RecyclerView list = laidOut(fresh.getWindow().getDecorView(), R.id.mRecyclerView);
        // The first page holds 10 books. Scrolling far past the end loads the next 10, then the
        // last 1 of 21.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("新书17", name(list, 0));
        list.scrollBy(0, 100000);
        idle(100);
        assertEquals(20, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        idle(100);
        assertEquals(21, list.getAdapter().getItemCount());

        // hot starts at the top: cpi ranks 1 to 10, then 11 to 20
        view.findViewById(R.id.bookstoreHotBookButton).performClick();
        BookstoreHotActivity hot = HomoDevice.next(main, BookstoreHotActivity.class);
        list = laidOut(hot.getWindow().getDecorView(), R.id.mRecyclerView);
        assertEquals(10, list.getAdapter().getItemCount());
        // Hot sorts by cpi, so the book with cpi 92 leads again.
        assertEquals("晨雾小镇", name(list, 0));
        list.scrollBy(0, 100000);
        idle(100);
        assertEquals(20, list.getAdapter().getItemCount());
    }

    @Test
    public void bookDetailsDownloadAndReadNow() throws Exception {
        // a book that Douban has no entry for, last in the list
        AVObject nameless = new AVObject("Book");
        nameless.put("name", "无名之书");
        nameless.put("author", "佚名");
        // cpi 10 is below all four top books, so this book lands fifth, at child index 4.
        nameless.put("cpi", 10);
        nameless.put("cover", System.getProperty("homo.api.base") + "/files/covers/poster.png");
        nameless.put("isbn", "9787000009999");
        nameless.saveInBackground();
        idle(10);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        BookstoreFragment store = shown(main.getSupportFragmentManager(), BookstoreFragment.class);
        RecyclerView top = laidOut(store.getView(), R.id.bookstoreRecyclerView);
        // Opening the nameless book first starts its Douban lookup, which finds no entry. Its
        // dialog is kept for the checks at the end.
        top.getChildAt(4).performClick();
        idle(100);
        BookDialog unknown = shown(store.getChildFragmentManager(), BookDialog.class);
        top.getChildAt(2).performClick();
        idle(100);
        java.util.List<Fragment> dialogs = store.getChildFragmentManager().getFragments();
        // The second click adds another BookDialog, and the last fragment is the newest one, for
        // the book at child 2 (cpi 75).
        final BookDialog details = (BookDialog) dialogs.get(dialogs.size() - 1);
        final View view = details.getView();
        // The Douban section is shown only once the background lookup has returned.
        HomoDevice.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.findViewById(R.id.doubanInfo).getVisibility() == View.VISIBLE;
            }
        });
        assertTrue(HomoDevice.texts(view).containsAll(java.util.Arrays.asList("星图旅人", "豆瓣评分：7.9",
                "一张手绘的星图，带着少女穿过沙漠与海，寻找父亲最后看见的那颗星。")));
        String all = HomoDevice.texts(view).toString();
        assertTrue(all, all.contains("示例") && all.contains("周远，"));
        int[] stars = {R.id.bookRatingZero, R.id.bookRatingOne, R.id.bookRatingTwo, R.id.bookRatingThree, R.id.bookRatingFour};
        // A Douban score of 7.9 out of 10 appears as three full stars, one half star and one empty
        // star.
        int[] expected = {R.drawable.rating_full, R.drawable.rating_full, R.drawable.rating_full, R.drawable.rating_half, R.drawable.rating_none};
        for (int i = 0; i < 5; i++) {
            // getCreatedFromResId reports which drawable resource each star image was set from.
            assertEquals(expected[i], shadowOf(((ImageView) view.findViewById(stars[i])).getDrawable()).getCreatedFromResId());
        }
        TextView button = view.findViewById(R.id.downloadButton);
        assertEquals("下载书籍", button.getText().toString());

        button.performClick();
        idle(100);
        final View download = shown(details.getChildFragmentManager(), DownloadBookDialog.class).getView();
        // progressActionLayout becomes visible when the download ends, so waiting on it waits for
        // the file.
        HomoDevice.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return download.findViewById(R.id.progressActionLayout).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("下载完成", ((TextView) download.findViewById(R.id.progressTextView)).getText().toString());
        // The download's book is read back as the first row of the local database.
        BookEntity row = DatabaseCore.getBookEntityDao().loadAll().get(0);
        assertEquals(STARS, row.getIsbn());
        assertTrue(new File(row.getFile()).length() > 0);
        assertEquals("开始阅读", button.getText().toString()); // IDownloadEvent
        BookcaseFragment bookcase = shown(main.getSupportFragmentManager(), BookcaseFragment.class);
        // The bookcase list shows the new book without the screen being rebuilt.
        assertEquals(1, ((RecyclerView) bookcase.getView().findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());

        download.findViewById(R.id.openReadButton).performClick();
        ReadActivity read = HomoDevice.next(main, ReadActivity.class);
        // 700 ms lets the reader load the first chapter into the top title.
        idle(700);
        // Only the first three characters are compared, the chapter part of the title.
        assertEquals("第一章", ((TextView) read.findViewById(R.id.mTopTitle)).getText().toString().substring(0, 3));
        // its lookup, asked first, has long been answered 404: no Douban section, and nothing threw
        assertTrue(HomoDevice.texts(unknown.getView()).containsAll(java.util.Arrays.asList("无名之书", "佚名")));
        // The section is GONE rather than INVISIBLE, so it takes no space in the dialog.
        assertEquals(View.GONE, unknown.getView().findViewById(R.id.doubanInfo).getVisibility());
    }
}
