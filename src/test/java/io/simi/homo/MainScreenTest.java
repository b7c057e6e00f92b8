/*
 * Drives MainActivity for a newly signed-up account whose e-mail is not verified yet. The
 * assertions read views, Preference, the fragment managers through HomoDevice.shown, and started
 * intents through HomoDevice.next. Each next call takes the most recent started intent and builds
 * that activity, so the order of clicks and next calls must match. The offline test builds its own
 * MainActivity after the device goes offline.
 */
package io.simi.homo;

import static io.simi.homo.HomoDevice.idle;
import static io.simi.homo.HomoDevice.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.avos.avoscloud.AVUser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.simi.homo.activity.EditPasswordActivity;
import io.simi.homo.activity.EditProfileActivity;
import io.simi.homo.activity.LaboratoryActivity;
import io.simi.homo.activity.MainActivity;
import io.simi.homo.activity.ReadActivity;
import io.simi.homo.activity.StartActivity;
import io.simi.homo.dialog.BookDialog;
import io.simi.homo.dialog.ProfileDialog;
import io.simi.homo.dialog.SearchDialog;
import io.simi.homo.fragment.BookcaseFragment;
import io.simi.homo.utils.Preference;

/**
 * With a signed-in user: the main screen (pages, tab bars, reminder, back twice), the search and
 * the profile.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The nickname given at sign-up, which the tests look for on the main screen and in the
     * profile.
     */
    private static final String NICKNAME = "新读者";
    /**
     * A fresh instance is built by signedIn before each test.
     */
    private MainActivity main;

    @BeforeClass
    public static void serve() {
        HomoDevice.serve();
    }

    @Before
    public void signedIn() {
        HomoDevice.device(true);
        // a new account, e-mail not verified yet
        HomoDevice.signUp(HomoDevice.NEW_DEVICE_ID, "new-pass-01", NICKNAME);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
    }

    @Test
    public void mainScreenPagesReminderNavModeAndBackTwice() {
        // Online there are three pages; the offline test expects one.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.mViewPager)).getAdapter().getCount());
        assertTrue(HomoDevice.screen().contains(NICKNAME));
        assertEquals(View.VISIBLE, main.findViewById(R.id.mBottomNav).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.mTopNav).getVisibility());

        // first login, e-mail not verified: the reminder, shown once
        AlertDialog reminder = (AlertDialog) ShadowDialog.getLatestDialog();
        reminder.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        // Pressing the positive button stores the first-login flag, so the reminder is not shown
        // again.
        assertTrue(Preference.getBoolean("KEY_FIRST_LOGIN"));

        // the laboratory's switch moves the tabs to the top bar
        LaboratoryActivity laboratory = Robolectric.buildActivity(LaboratoryActivity.class).setup().get();
        laboratory.findViewById(R.id.laboratoryNavMode).performClick();
        idle(0);
        assertEquals(View.GONE, main.findViewById(R.id.mBottomNav).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.mTopNav).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.mSearchBoxCard).getVisibility());
        main.findViewById(R.id.mSearchBox).performClick();
        idle(0);
        assertNotNull(shown(main.getSupportFragmentManager(), SearchDialog.class));

        // The same key event serves both presses. The idle(500) between them keeps the second
        // press inside the window in which it closes the app.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        idle(500);
        // A single press only shows the hint and leaves the activity running.
        assertFalse(main.isFinishing());
        assertTrue(HomoDevice.screen().contains("再按一次返回键关闭应用"));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void offlineOnlyTheBookcase() throws Exception {
        // The book is stored while the network is still up, because stored queries the cloud for
        // the Book record.
        ReadTest.stored("9787000000028");
        HomoDevice.device(false);
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        ViewPager pager = (ViewPager) offline.findViewById(R.id.mViewPager);
        // Offline the pager has only the bookcase page.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(View.GONE, offline.findViewById(R.id.mBottomNav).getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.mSearchIconButton).getVisibility());
        // the bookcase reaches down to the bottom line, and its book opens
        assertTrue(pager.getHeight() > 0 && offline.findViewById(R.id.mBottomNavShadow).getBottom() == ((View) pager.getParent()).getHeight());
        BookcaseFragment bookcase = shown(offline.getSupportFragmentManager(), BookcaseFragment.class);
        ((RecyclerView) bookcase.getView().findViewById(R.id.mRecyclerView)).getChildAt(0).performClick();
        HomoDevice.next(offline, ReadActivity.class);
    }

    @Test
    public void searchFindsBooksByNameAndOpensOne() {
        main.findViewById(R.id.mSearchIconButton).performClick();
        idle(0);
        SearchDialog search = shown(main.getSupportFragmentManager(), SearchDialog.class);
        View view = search.getView();
        ((EditText) view.findViewById(R.id.searchEditText)).setText("星图");
        view.findViewById(R.id.searchButton).performClick();
        idle(100);
        RecyclerView list = view.findViewById(R.id.mRecyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        // The result rows only exist after a measure and layout at a fixed size.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertTrue(HomoDevice.texts(list.getChildAt(0)).contains("星图旅人"));
        list.getChildAt(0).performClick();
        idle(100);
        // The book dialog is added to the search dialog's child fragment manager, not the
        // activity's.
        assertTrue(shown(search.getChildFragmentManager(), BookDialog.class).isAdded());
    }

    @Test
    public void profileShowsTheAccountChangesPasswordAndSignsOut() {
        // The logo view opens the profile dialog.
        main.findViewById(R.id.mLogoView).performClick();
        idle(100);
        ProfileDialog profile = shown(main.getSupportFragmentManager(), ProfileDialog.class);
        assertTrue(HomoDevice.texts(profile.getView()).contains(NICKNAME));
        profile.getView().findViewById(R.id.profileChangePassword).performClick();
        // Each next consumes the intent just started, so the three entries are checked one after
        // another.
        HomoDevice.next(main, EditPasswordActivity.class);
        profile.getView().findViewById(R.id.profileEmailButton).performClick();
        HomoDevice.next(main, EditProfileActivity.class);
        profile.getView().findViewById(R.id.profileSetting).performClick();
        // The profile's settings entry also leads to EditProfileActivity, like the e-mail button.
        HomoDevice.next(main, EditProfileActivity.class);
        profile.getView().findViewById(R.id.exitButton).performClick();
        idle(0);
        // Signing out clears the cached user, finishes main and starts StartActivity.
        assertNull(AVUser.getCurrentUser());
        assertTrue(main.isFinishing());
        HomoDevice.next(main, StartActivity.class);
    }
}
