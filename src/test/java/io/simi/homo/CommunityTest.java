/*
 * Drives the community screens against the seeded cloud that HomoDevice.serve sets up. Before each
 * test the seeded reader is signed in. Each test then adds its own records through save, which
 * ties every record to a user and to BOOK. It builds an activity, lays its list out at a fixed
 * 480x800 with laidOut, and reads row texts with text. The checks cover paging and refreshing the
 * comment tabs, a like counted once, the experience level bands, and a history filtered to the
 * signed-in user.
 */
package io.simi.homo;

import static io.simi.homo.HomoDevice.idle;
import static io.simi.homo.ReadTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.simi.homo.activity.CommentHistoryActivity;
import io.simi.homo.activity.CommunityActivity;
import io.simi.homo.activity.ExpActivity;
import io.simi.homo.fragment.CommunityFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * For the seed's reader: the community's tabs, the level page and the comment history.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
    /**
     * Every record written by save points at this book object, so the finished-book row and the
     * history rows all name the same title.
     */
    private static final String BOOK = "5a0b1c2d3e4f500000000001"; // 晨雾小镇

    /**
     * This runs once per class, before any activity exists, because the server address and seed
     * path are system properties that must be set before the application starts.
     */
    @BeforeClass
    public static void serve() {
        HomoDevice.serve();
    }

    @Before
    public void signedIn() {
        // The device is online here, so the activities below load from the cloud rather than
        // falling back to offline behaviour.
        HomoDevice.device(true);
        // The login gives AVUser.getCurrentUser() a value, which save and all three tests read;
        // logIn fails the test if the login gives no user.
        HomoDevice.logIn(HomoDevice.DEVICE_ID, HomoDevice.PASSWORD);
    }

    /**
     * The user and book fields are pointers built by id with createWithoutData, so no fetch is
     * needed. The idle(10) afterwards runs the main looper so the background save's pending work
     * is delivered before the caller goes on.
     */
    private static void save(String className, String user, String key, Object value) {
        AVObject object = new AVObject(className);
        object.put("user", AVObject.createWithoutData("_User", user));
        object.put("book", AVObject.createWithoutData("Book", BOOK));
        object.put(key, value);
        object.saveInBackground();
        idle(10);
    }

    /**
     * A RecyclerView creates no child rows until it is measured and laid out. The exact 480x800
     * spec makes getChildAt return the rows on screen. Calling it again after the data changes
     * re-binds those rows.
     */
    private static RecyclerView laidOut(View root) {
        RecyclerView list = root.findViewById(R.id.mRecyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /**
     * The cast needs the id to name a TextView inside row; any other view type throws
     * ClassCastException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void latestAndBestTabsRefreshPageAndLikeOnce() {
        // Twelve comments by the reader, numbered 1 to 12, so "短评12" is the newest and must head
        // the latest tab.
        for (int i = 1; i <= 12; i++) {
            save("Comment", AVUser.getCurrentUser().getObjectId(), "content", "短评" + i);
        }
        ActivityController<CommunityActivity> controller = Robolectric.buildActivity(CommunityActivity.class).setup();
        idle(100);
        // Rebuilding the activity also rebuilds its fragments, so the pages below are looked up
        // only after the recreate.
        controller.recreate(); // as on rotation: each tab keeps its order
        idle(100);
        CommunityActivity community = controller.get();
        TabLayout tabs = (TabLayout) community.findViewById(R.id.mTabLayout);
        assertEquals("最新", tabs.getTabAt(0).getText().toString());
        assertEquals("最佳", tabs.getTabAt(1).getText().toString());
        // This relies on the fragment manager's list order matching the tab order: index 0 is the
        // latest tab and index 1 the best tab.
        List<CommunityFragment> pages = new ArrayList<>();
        for (Fragment fragment : community.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CommunityFragment) pages.add((CommunityFragment) fragment);
        }

        RecyclerView latest = laidOut(pages.get(0).getView());
        // The first page holds 10 rows even though more comments exist.
        assertEquals(10, latest.getAdapter().getItemCount());
        assertEquals("短评12", text(latest.getChildAt(0), R.id.itemCommentContent));
        // Scrolling far past the end reaches the last row, which loads the next page; the count
        // then rises from 10 to 14.
        latest.scrollBy(0, 100000);
        idle(100);
        assertEquals(14, latest.getAdapter().getItemCount());
        save("Comment", AVUser.getCurrentUser().getObjectId(), "content", "刚写的");
        // Refreshing drops the loaded pages and starts again from one page of 10, with the comment
        // saved just now at the top.
        pages.get(0).onRefresh();
        idle(100);
        assertEquals(10, latest.getAdapter().getItemCount());
        latest.scrollToPosition(0);
        // scrollToPosition only takes effect on the next layout, so the list is laid out again
        // before row 0 is read.
        laidOut(pages.get(0).getView());
        assertEquals("刚写的", text(latest.getChildAt(0), R.id.itemCommentContent));

        // best: the most liked first; a like counts once per user
        tabs.getTabAt(1).select();
        RecyclerView best = laidOut(pages.get(1).getView());
        View top = best.getChildAt(0);
        assertEquals("最后一章让人想哭，那只猫太懂事了。", text(top, R.id.itemCommentContent));
        assertEquals("7", text(top, R.id.itemCommentLike));
        top.findViewById(R.id.itemCommentLike).performClick();
        idle(100);
        // The like click re-binds rows, so the list is laid out again and the top row is fetched
        // again before its count is read.
        best.layout(0, 0, 480, 800);
        top = best.getChildAt(0);
        assertEquals("8", text(top, R.id.itemCommentLike));
        // A second like by the same user only shows a message: the stored count stays 8 and
        // likeUsers holds one id.
        top.findViewById(R.id.itemCommentLike).performClick();
        idle(100);
        assertTrue(HomoDevice.screen().contains("你已赞过此书评"));
        AVObject liked = find("Comment", "objectId", "5a0b1c2d3e4f5000000000d2").get(0);
        assertEquals(8, liked.getInt("like"));
        assertEquals(1, liked.getList("likeUsers").size());
    }

    /**
     * The exp value is put on the cached current user and is not saved to the cloud; ExpActivity
     * then gets 300 ms of looper time to load.
     */
    private static ExpActivity level(int exp) {
        AVUser.getCurrentUser().put("exp", exp);
        ExpActivity page = Robolectric.buildActivity(ExpActivity.class).setup().get();
        idle(300);
        return page;
    }

    /**
     * The two texts are joined with a space, for example "1 20/100" meaning level 1, with 20 of a
     * 100-point step.
     */
    private static String shown(ExpActivity page) {
        return text(page.getWindow().getDecorView(), R.id.expTextView) + " "
                + text(page.getWindow().getDecorView(), R.id.expNumberTextView);
    }

    @Test
    public void levelBandsAndFinishedBooks() {
        // One history record belongs to the reader and one to another user id; the list must show
        // only the reader's single book.
        save("UserReadHistory", AVUser.getCurrentUser().getObjectId(), "note", "");
        save("UserReadHistory", "5a0b1c2d3e4f5000000000e1", "note", "");
        ExpActivity page = level(120);
        assertEquals("1 20/100", shown(page));
        RecyclerView books = laidOut(page.getWindow().getDecorView());
        assertEquals(1, books.getAdapter().getItemCount());
        assertEquals("晨雾小镇", text(books.getChildAt(0), R.id.itemBookName));
        assertEquals("+60", text(books.getChildAt(0), R.id.itemBookExp));
        assertTrue(text(books.getChildAt(0), R.id.itemBookEndDateTime).endsWith("完成阅读"));

        // Each pair below straddles a band edge. Under 1000 a level takes 100, so 999 gives "9
        // 99/100". 1000 stays at "10 0/100", while 1001 starts the 200-point band at "10 1/200".
        // The band edges are 5000 = 1000 + 20*200, 15000 = 5000 + 20*500, 65000 = 15000 + 50*1000,
        // and 1861000 = 65000 + 898*2000. One point more gives level 999 shown as "999
        // 10000/10000".
        int[] exps = {999, 1000, 1001, 5000, 5001, 15000, 15001, 65000, 65001, 1861000, 1861001};
        String[] levels = {"9 99/100", "10 0/100", "10 1/200", "30 0/200", "30 1/500", "50 0/500",
                "50 1/1000", "100 0/1000", "100 1/2000", "998 0/2000", "999 10000/10000"};
        for (int i = 0; i < exps.length; i++) {
            assertEquals(levels[i], shown(level(exps[i])));
        }
    }

    @Test
    public void commentHistoryShowsOnlyTheUsersComments() {
        // This comment belongs to another user and must not appear in the history.
        save("Comment", "5a0b1c2d3e4f5000000000e1", "content", "别人的书评");
        CommentHistoryActivity history = Robolectric.buildActivity(CommentHistoryActivity.class).setup().get();
        idle(100);
        RecyclerView list = laidOut(history.getWindow().getDecorView());
        // Two rows come from the seed, and the comment saved just above is left out.
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.getChildAt(1);
        assertEquals("雾写得真好，像是能闻到河水的味道。", text(row, R.id.itemCommentContent));
        assertEquals("书虫", text(row, R.id.itemCommentNickname));
        assertTrue(text(row, R.id.itemCommentBook).contains("晨雾小镇"));
        // texts reads only visible text views, so this checks the rows laid out on screen.
        assertFalse(HomoDevice.texts(list).contains("别人的书评"));
    }
}
