/*
 * Drives ReadActivity on the seeded book's epub. stored copies the epub into the app's files and
 * inserts a BookEntity row. open builds the activity with that entity as the "book" extra and
 * idles 700 ms. find queries the cloud and runs the looper so the callback fills its list. The
 * tests check chapter navigation, reader settings kept in Preference, light-sensor reactions,
 * position and minutes written on stop and posted on EventBus, a one-time finishing reward, and
 * the comment dialog's limit and saves across recreation.
 */
package io.simi.homo;

import static io.simi.homo.HomoDevice.idle;
import static io.simi.homo.HomoDevice.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.SensorEventBuilder;

import io.simi.homo.activity.ReadActivity;
import io.simi.homo.db.entity.BookEntity;
import io.simi.homo.dialog.CatalogDialog;
import io.simi.homo.dialog.SuccessReadEndDialog;
import io.simi.homo.dialog.WriteCommentDialog;
import io.simi.homo.utils.DatabaseCore;
import io.simi.homo.utils.IReadEvent;
import io.simi.homo.utils.Preference;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Reading: ReadActivity on the stand-in's epub of 晨雾小镇 (a catalog page and three chapters),
 * finishing it, and writing a comment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "io.simi.homo.activity") // its System.currentTimeMillis on the shadow clock
public class ReadTest {
    /**
     * The seeded book used by every test here; it is package-private.
     */
    static final String ISBN = "9787000000011";
    /**
     * Filled by onMessageEvent, but only while this instance is registered with EventBus, which
     * happens in the first test alone.
     */
    private final List<IReadEvent> readEvents = new ArrayList<>();

    @BeforeClass
    public static void serve() {
        HomoDevice.serve();
    }

    @Before
    public void signedIn() {
        HomoDevice.device(true);
        HomoDevice.logIn(HomoDevice.DEVICE_ID, HomoDevice.PASSWORD);
    }

    @Subscribe
    public void onMessageEvent(IReadEvent event) {
        // Each posted IReadEvent is kept, so the test can count how many were posted by the time
        // the screen stops.
        readEvents.add(event);
    }

    /** The seeded cloud's objects of a class whose key has the value. */
    static List<AVObject> find(String className, String key, Object value) {
        // The list is filled by the callback. idle(0) runs the looper so the callback runs before
        // the return; if it has not run, the list is returned empty.
        final List<AVObject> found = new ArrayList<>();
        AVQuery<AVObject> query = new AVQuery<>(className);
        query.whereEqualTo(key, value);
        // include("book") fetches the book pointer in full, so callers can read
        // getAVObject("book").getString("name").
        query.include("book");
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                found.addAll(list);
            }
        });
        idle(0);
        return found;
    }

    /** The book of the seed with its epub copied into the app's files and its row stored. */
    static BookEntity stored(String isbn) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), isbn + ".epub");
        // REPLACE_EXISTING allows the same ISBN to be stored more than once in a process without
        // the copy failing.
        Files.copy(new File("stubs/data/files/epub/" + isbn + ".epub").toPath(), file.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        // The entity takes the cloud Book record and the local file path, and its row goes into
        // the DAO. The first test later reloads it by id to read what the activity wrote.
        BookEntity book = new BookEntity(find("Book", "isbn", isbn).get(0), file.getPath());
        DatabaseCore.getBookEntityDao().insert(book);
        return book;
    }

    private static ActivityController<ReadActivity> open(BookEntity book) {
        // The entity is passed as the "book" extra, so changes a test makes to it before open are
        // what the activity receives.
        ActivityController<ReadActivity> controller = Robolectric.buildActivity(ReadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class).putExtra("book", book)).setup();
        // 700 ms of looper time lets the activity load the epub and show the first chapter before
        // assertions run.
        idle(700);
        return controller;
    }

    private static String text(ReadActivity read, int id) {
        return ((TextView) read.findViewById(id)).getText().toString();
    }

    @Test
    public void readsChaptersSettingsAndSavesPosition() throws Exception {
        // All four settings are stored before open, so the activity reads them when it is created.
        Preference.apply("KEY_EYE_PROTECTION_MODE", true);
        Preference.apply("KEY_AUTO_LIGHT", true);
        Preference.apply("KEY_NIGHT_MODE", true);
        Preference.apply("KEY_SMART_NIGHT_MODE", true);
        // This test registers so it can count the event posted when the screen stops; it
        // unregisters at the end.
        EventBus.getDefault().register(this);
        BookEntity book = stored(ISBN);
        ActivityController<ReadActivity> controller = open(book);
        ReadActivity read = controller.get();

        assertEquals("第一章 雾", text(read, R.id.mTopTitle));
        assertTrue(text(read, R.id.mJustifyTextView).contains("清晨六点"));
        // On the first chapter the previous label gives the first-chapter text; the next label
        // names chapter two.
        assertEquals("已经是首章", text(read, R.id.previousPage));
        assertEquals("第二章 信", text(read, R.id.nextPage));
        read.findViewById(R.id.nextPageAction).performClick();
        assertEquals("第二章 信", text(read, R.id.mTopTitle));
        assertEquals("第一章 雾", text(read, R.id.previousPage));
        assertEquals("第三章 桥", text(read, R.id.nextPage));
        read.findViewById(R.id.previousPageAction).performClick();
        assertEquals("第一章 雾", text(read, R.id.mTopTitle));

        // the catalog dialog jumps to the third chapter, the last
        read.findViewById(R.id.bottomCatalog).performClick();
        idle(100);
        CatalogDialog catalog = shown(read.getSupportFragmentManager(), CatalogDialog.class);
        RecyclerView list = catalog.getView().findViewById(R.id.mRecyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Three catalog rows, one per chapter; row 2 is the third and last.
        assertEquals(3, list.getAdapter().getItemCount());
        list.getChildAt(2).performClick();
        idle(100);
        assertEquals("第三章 桥", text(read, R.id.mTopTitle));
        assertEquals("已经是末章", text(read, R.id.nextPage));
        // On the last chapter the next action is disabled as well as relabelled.
        assertFalse(read.findViewById(R.id.nextPageAction).isEnabled());

        // font size in 2 sp steps, night mode and full screen toggles
        read.findViewById(R.id.bottomFontSizeIncrease).performClick();
        // The size starts from 16 and moves 2 per click: 16 + 2 = 18, then 18 - 2 - 2 = 14.
        assertEquals(18, Preference.getInt("KEY_READ_FONT_SIZE", 16));
        read.findViewById(R.id.bottomFontSizeDecrease).performClick();
        read.findViewById(R.id.bottomFontSizeDecrease).performClick();
        assertEquals(14, Preference.getInt("KEY_READ_FONT_SIZE", 16));
        read.findViewById(R.id.bottomChangeMode).performClick();
        // The view's tag records the mode state and flips between "open" and "close" on each
        // click.
        assertEquals("open", read.findViewById(R.id.bottomChangeMode).getTag());
        read.findViewById(R.id.bottomChangeMode).performClick();
        assertEquals("close", read.findViewById(R.id.bottomChangeMode).getTag());
        // The window starts full screen. The button stores the not-full-screen flag and clears
        // FLAG_FULLSCREEN.
        int flags = read.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        read.findViewById(R.id.bottomScreen).performClick();
        assertTrue(Preference.getBoolean("KEY_READ_NOT_FULL_SCREEN"));
        assertEquals(0, read.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // the ad banner and the eye protection overlay
        View container = read.findViewById(R.id.mContainer);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertTrue(HomoDevice.screen().contains("AD"));
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(read.getWindowManager())).getViews();
        // The eye-protection overlay is the last view added to the window manager.
        // FLAG_NOT_TOUCHABLE lets touches pass through it to the page.
        View eye = windows.get(windows.size() - 1);
        assertTrue(eye.getBackground() instanceof BitmapDrawable);
        assertTrue((((WindowManager.LayoutParams) eye.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);

        // the light sensor: 100 lux dims to 0.1; darkness turns smart night mode on
        SensorManager sensors = (SensorManager) read.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        Sensor light = sensors.getDefaultSensor(Sensor.TYPE_LIGHT);
        // A 100 lux reading must set the window brightness to 0.1.
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(light).setValues(new float[]{100f}).build());
        assertEquals(0.1f, read.getWindow().getAttributes().screenBrightness, 0.001f);
        // A 0 lux reading, with smart night mode on, must switch the mode tag back to "open".
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(light).setValues(new float[]{0f}).build());
        assertEquals("open", read.findViewById(R.id.bottomChangeMode).getTag());

        // 3 minutes of reading, then the screen closes: minutes and position are saved and posted
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMinutes(3));
        // Stopping the screen writes the position and minutes to the database. Progress 3 is the
        // third chapter reached through the catalog, and the 3 read minutes come from the clock
        // advance on a fresh entity.
        controller.pause().stop();
        BookEntity saved = DatabaseCore.getBookEntityDao().load(book.getId());
        assertEquals(3, (int) saved.getProgress());
        assertEquals(3, (int) saved.getCountReadTime());
        // Exactly one event is posted over the whole run.
        assertEquals(1, readEvents.size());
        controller.destroy();
        // Unregistering keeps later tests' events from reaching this instance.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void finishingTheLastChapterRewardsOnce() throws Exception {
        BookEntity book = stored(ISBN);
        // Progress 2 opens on the second of three chapters; 60 read minutes are already counted.
        book.setProgress(2);
        book.setCountReadTime(60);
        // one chapter before the end: nothing yet
        ReadActivity read = open(book).get();
        // Before the last chapter there is no reading history for this book in the cloud.
        assertTrue(find("UserReadHistory", "book", AVObject.createWithoutData("Book", book.getObjectId())).isEmpty());
        // Moving to the last chapter shows the success dialog and writes one history record. It
        // also adds 60 exp to the seeded 120, both on the cached user and on the cloud's _User
        // record.
        read.findViewById(R.id.nextPageAction).performClick();
        idle(100);
        assertNotNull(shown(read.getSupportFragmentManager(), SuccessReadEndDialog.class));
        assertEquals(1, find("UserReadHistory", "user", AVUser.getCurrentUser()).size());
        assertEquals(120 + 60, AVUser.getCurrentUser().getInt("exp"));
        assertEquals(120 + 60, find("_User", "username", HomoDevice.DEVICE_ID).get(0).getInt("exp"));

        // the book opened again on its last chapter: no second reward
        ReadActivity again = open(book).get();
        assertNull(shown(again.getSupportFragmentManager(), SuccessReadEndDialog.class));
        // The history count and exp stay unchanged: one record and 180.
        assertEquals(1, find("UserReadHistory", "user", AVUser.getCurrentUser()).size());
        assertEquals(120 + 60, AVUser.getCurrentUser().getInt("exp"));
    }

    @Test
    public void commentOnTheCurrentChapterWithin140() throws Exception {
        BookEntity book = stored(ISBN);
        book.setProgress(2);
        // The pen only shows past this threshold, so the comment entry is reachable.
        book.setCountReadTime(31); // more than half of its 60 minutes: the pen shows
        ReadActivity read = open(book).get();
        assertEquals(View.VISIBLE, read.findViewById(R.id.mTopWrite).getVisibility());
        read.findViewById(R.id.mTopWrite).performClick();
        idle(100);
        View dialog = shown(read.getSupportFragmentManager(), WriteCommentDialog.class).getView();
        TextView counter = dialog.findViewById(R.id.writeCommentContentNumber);
        View submit = dialog.findViewById(R.id.writeCommentSubmit);
        EditText content = dialog.findViewById(R.id.writeCommentContent);
        // The counter shows the current length out of 140.
        assertEquals("当前输入文字：0/140", counter.getText().toString());
        // This builds a string of 141 copies of one character, one over the limit, which disables
        // submit.
        content.setText(new String(new char[141]).replace('\0', '雾'));
        assertEquals("当前输入文字：141/140", counter.getText().toString());
        assertFalse(submit.isEnabled());
        // Exactly 140 characters are allowed, so submit is enabled again.
        content.setText(new String(new char[140]).replace('\0', '雾'));
        assertTrue(submit.isEnabled());
        content.setText("信封上的字迹让人心头一紧。");
        submit.performClick();
        idle(100);
        List<AVObject> comments = find("Comment", "content", "信封上的字迹让人心头一紧。");
        assertEquals(1, comments.size());
        // The comment stores the current chapter's title as its progress and points at the book,
        // whose name the include in find makes readable.
        assertEquals("第二章 信", comments.get(0).getString("progress"));
        assertEquals("晨雾小镇", comments.get(0).getAVObject("book").getString("name"));
        // A successful save dismisses the dialog and shows the published message.
        assertNull(shown(read.getSupportFragmentManager(), WriteCommentDialog.class));
        assertTrue(HomoDevice.screen().contains("书评已发布至阅读社区"));
    }

    @Test
    public void commentSavedOnceWhenTheScreenIsMadeAgainOrTheDialogClosed() throws Exception {
        BookEntity book = stored(ISBN);
        book.setProgress(2);
        book.setCountReadTime(31);
        ActivityController<ReadActivity> controller = open(book);
        controller.get().findViewById(R.id.mTopWrite).performClick();
        idle(100);
        // made again before the save returns: the old dialog's answer finds it gone
        View dialog = shown(controller.get().getSupportFragmentManager(), WriteCommentDialog.class).getView();
        ((EditText) dialog.findViewById(R.id.writeCommentContent)).setText("雾里的第一封信。");
        // The submit is clicked with no idle before recreate, so the save's answer arrives only
        // after the activity has been rebuilt.
        dialog.findViewById(R.id.writeCommentSubmit).performClick();
        controller.recreate();
        idle(700);
        // the dialog made again still has its book and chapter; submit is off while it saves
        dialog = shown(controller.get().getSupportFragmentManager(), WriteCommentDialog.class).getView();
        ((EditText) dialog.findViewById(R.id.writeCommentContent)).setText("信封上的邮戳。");
        View submit = dialog.findViewById(R.id.writeCommentSubmit);
        submit.performClick();
        // Submit is disabled straight after the click, before any looper time, so a second click
        // cannot save the text again.
        assertFalse(submit.isEnabled());
        dialog.findViewById(R.id.writeCommentClose).performClick();
        // executePendingTransactions commits the close at once; the following idle then delivers
        // the save that is still pending.
        controller.get().getSupportFragmentManager().executePendingTransactions();
        idle(100);
        // Each text must be saved exactly once, with the chapter and book the dialog had before
        // and after recreation.
        for (String content : new String[]{"雾里的第一封信。", "信封上的邮戳。"}) {
            List<AVObject> comments = find("Comment", "content", content);
            assertEquals(1, comments.size());
            assertEquals("第二章 信", comments.get(0).getString("progress"));
            assertEquals("晨雾小镇", comments.get(0).getAVObject("book").getString("name"));
        }
    }
}
