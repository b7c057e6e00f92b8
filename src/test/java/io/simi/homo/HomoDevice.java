package io.simi.homo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.LogInCallback;
import com.avos.avoscloud.SignUpCallback;

import io.simi.homo.stub.StubServer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

/**
 * Shared setup of the start and the tests: the stand-in server and the cloud seed from stubs/data/
 * (system properties read when Homo starts), and a device with an ID, READ_PHONE_STATE and a
 * network.
 */
public final class HomoDevice {
    /**
     * The seed's one account (stubs/data/seed.json) is the one registered on this device ID; its
     * e-mail is verified.
     */
    public static final String DEVICE_ID = "reader-0001";
    public static final String PASSWORD = "reader-pass-01";
    public static final String NICKNAME = "书虫";
    public static final String EMAIL = "reader@example.com";
    /**
     * A device no account is registered on.
     */
    public static final String NEW_DEVICE_ID = "860000000000002";

    private HomoDevice() {
    }

    /**
     * Before Homo is made (a @BeforeClass): the stand-in server up, its base URL, the seed file
     * named for the cloud, and the server as the HTTP proxy, so that the avatars' image host
     * (http://images.example/) reaches it while 127.0.0.1 stays direct.
     */
    public static void serve() {
        // Starts the server once per JVM, since every test class calls this. Port 0 picks a free
        // port.
        if (System.getProperty("homo.api.base") == null) {
            try {
                int port = StubServer.start(0);
                System.setProperty("homo.api.base", "http://127.0.0.1:" + port);
                System.setProperty("http.proxyHost", "127.0.0.1");
                System.setProperty("http.proxyPort", String.valueOf(port));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // Set on every call because Homo reads them when it starts.
        System.setProperty("homo.cloud.seed", new File("stubs/data/seed.json").getAbsolutePath());
        System.setProperty("homo.cloud.mail", new File("target/mail").getAbsolutePath());
    }

    /**
     * Signs an account up in the cloud and leaves it signed in, as a cached user.
     */
    public static void signUp(String username, String password, String nickname) {
        AVUser user = new AVUser();
        user.setUsername(username);
        user.setPassword(password);
        user.put("nickname", nickname);
        // The callback is empty. Success is checked through the cached user after the looper runs.
        user.signUpInBackground(new SignUpCallback() {
            @Override
            public void done(AVException e) {
            }
        });
        idle(0);
        assertNotNull(AVUser.getCurrentUser());
    }

    /**
     * The device under the app: its ID, the phone-state permission granted, a light sensor, the
     * network up or down.
     */
    public static void device(boolean online) {
        Application app = RuntimeEnvironment.getApplication();
        deviceId(DEVICE_ID);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        // Only turns the network off; when online, the default connectivity is left as it is.
        if (!online) {
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
    }

    /**
     * FileProvider keeps the roots it read for the process, but each test has a data dir of its
     * own: forget them before a test shares a file (the update's apk).
     */
    public static void freshFileProvider() throws Exception {
        // This is the support library's private static cache of roots. The name must match the
        // FileProvider in use.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Gives the device another ID.
     */
    public static void deviceId(String id) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(id);
    }

    /**
     * Logs a seeded account in, as a cached user from an earlier run.
     */
    public static AVUser logIn(String username, String password) {
        // The array holds the callback's result, because the anonymous class can only capture
        // effectively final locals.
        final AVUser[] user = new AVUser[1];
        AVUser.logInInBackground(username, password, new LogInCallback<AVUser>() {
            @Override
            public void done(AVUser avUser, AVException e) {
                user[0] = avUser;
            }
        });
        // Delivers the callback posted to the main looper. A wrong password leaves the slot null
        // and fails the assert.
        idle(0);
        assertNotNull("log in " + username, user[0]);
        return user[0];
    }

    /**
     * Runs the main looper for ms of app time, delivering what falls due.
     */
    public static void idle(long ms) {
        // idleFor advances the clock and runs tasks due by then. idle then runs whatever those
        // tasks posted for now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits (real time, up to 10 s) for a background thread's result on the main looper.
     */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // On timeout this returns without failing, so the caller must assert the result itself.
        while (!done.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle(10);
        }
    }

    /**
     * The activity that {@code from} started last, made and shown; it must be of class type.
     */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Consumes the intent, so a following call sees the next start, not this one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built from the intent, so its extras reach the new activity.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(100);
        return activity;
    }

    /**
     * The first fragment of the type that the manager holds, or null.
     */
    public static <T extends Fragment> T shown(FragmentManager manager, Class<T> type) {
        // Guards a manager that has no fragment list.
        if (manager.getFragments() != null) {
            for (Fragment fragment : manager.getFragments()) {
                if (type.isInstance(fragment)) return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * Texts of the shown text views under root, depth first.
     */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not visible hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Texts of every window shown (the activity's and its dialogs'), in the order they were added.
     */
    public static List<String> screen() {
        List<String> texts = new ArrayList<>();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // Covers the activity's window and each dialog's, so messages shown in dialogs are found
        // too.
        for (String name : windows.getViewRootNames()) {
            texts.addAll(texts(windows.getRootView(name)));
        }
        return texts;
    }
}
