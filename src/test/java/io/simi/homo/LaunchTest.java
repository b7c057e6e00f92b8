/*
 * Checks where StartActivity leads once its splash timer runs out, moving the looper clock forward
 * with idle. With no cached user and the network up, it starts nothing and fades its action layout
 * in. With a cached user, or with the network down, it starts MainActivity. A StartActivity that
 * finishes during the splash must start nothing when the timer falls due.
 */
package io.simi.homo;

import static io.simi.homo.HomoDevice.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.simi.homo.activity.MainActivity;
import io.simi.homo.activity.StartActivity;

/**
 * The launch: Homo and StartActivity from the manifest; after the splash, the guide page or MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @BeforeClass
    public static void serve() {
        HomoDevice.serve();
    }

    @Test
    public void guidePageWhenNoUserIsCached() {
        HomoDevice.device(true);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The splash takes 2700 ms; the extra 800 ms gives the action layout time to reach full
        // alpha.
        idle(2700 + 800);
        assertNull(shadowOf(start).getNextStartedActivity());
        assertEquals(1f, start.findViewById(R.id.startActionLayout).getAlpha(), 0f);
    }

    @Test
    public void mainActivityWithACachedUser() {
        HomoDevice.device(true);
        HomoDevice.logIn(HomoDevice.DEVICE_ID, HomoDevice.PASSWORD);
        // one backed out of within the splash starts nothing
        ActivityController<StartActivity> left = Robolectric.buildActivity(StartActivity.class).setup();
        left.get().finish();
        // The activity is taken to destroyed before the 2700 ms splash ends, so the later timer
        // fires on a dead activity.
        left.pause().stop().destroy();
        idle(2700);
        assertNull(shadowOf(left.get()).getNextStartedActivity());
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle(2700);
        // next fails unless the last started intent targets MainActivity.
        HomoDevice.next(start, MainActivity.class);
        assertTrue(start.isFinishing());
    }

    @Test
    public void mainActivityWhenOfflineEvenWithoutUser() {
        // With the network down and no login, offline mode must still reach MainActivity.
        HomoDevice.device(false);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle(2700);
        MainActivity main = HomoDevice.next(start, MainActivity.class);
        // The offline label is read from the main window's visible text views.
        assertTrue(HomoDevice.texts(main.getWindow().getDecorView()).contains("离线模式"));
    }
}
