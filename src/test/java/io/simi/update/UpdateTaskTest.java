/*
 * Checks UpdateTask in patch mode under Robolectric. A bsdiff patch, given as a file URL, is
 * downloaded into the app's files directory as update.patch, merged with the installed APK into
 * new.apk, and offered to the package installer. Each test writes a patch and calls run, which
 * drains the paused AsyncTask executor and then the main looper so the listener's calls land in
 * events. The tests then compare that call sequence, the merged bytes and the started install
 * intent.
 */
package io.simi.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.common.io.ByteStreams;

import io.simi.homo.HomoDevice;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateTaskTest {

    private Application app;
    private File oldApk;
    private File newApk;
    /**
     * Listener calls in the order they arrive. JUnit makes a new test instance for each test
     * method, so every test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The APK that Robolectric reports as installed is the base that both bsdiff and the merge
        // read.
        oldApk = new File(app.getApplicationInfo().sourceDir);
        newApk = new File(app.getFilesDir(), "new.apk");
        HomoDevice.freshFileProvider();
    }

    @Test
    public void patchModeMergesBsdiffPatchIntoInstalledApkAndInstalls() throws Exception {
        byte[] oldBytes = Files.readAllBytes(oldApk.toPath());
        // The target is the old APK moved 32 bytes to the right, with 32 zero bytes before and
        // after it (length + 64). Then every 97th byte from index 0 is XORed with 0x5A; for
        // example, byte 97 becomes old byte 65 ^ 0x5A. The patch must therefore encode both a
        // shift and scattered edits.
        byte[] newBytes = new byte[oldBytes.length + 64];
        System.arraycopy(oldBytes, 0, newBytes, 32, oldBytes.length);
        for (int i = 0; i < newBytes.length; i += 97) newBytes[i] ^= 0x5A;
        File target = File.createTempFile("new", ".apk");
        Files.write(target.toPath(), newBytes);
        File patch = File.createTempFile("p1_2", ".patch");
        // Needs a bsdiff executable on the PATH: start throws IOException when there is none, and
        // a nonzero exit fails the assertion below.
        Process bsdiff = new ProcessBuilder("bsdiff", oldApk.getPath(), target.getPath(), patch.getPath())
                .inheritIO().start();
        assertEquals(0, bsdiff.waitFor());

        run(patch);

        assertArrayEquals(newBytes, Files.readAllBytes(newApk.toPath()));
        // Two successes in this order: first the downloaded patch's path, then the merged APK's
        // path.
        assertEquals("success " + new File(app.getFilesDir(), "update.patch").getPath()
                + ", success " + newApk.getPath(), String.join(", ", events));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // the installer reads the app-private apk through a content URI it is granted, not a file URI
        assertEquals("content", install.getData().getScheme());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Reading the content URI back proves it resolves to the merged bytes, not only that it
        // has the right scheme.
        try (InputStream in = app.getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(newBytes, ByteStreams.toByteArray(in));
        }
    }

    @Test
    public void corruptOrMissingPatchFailsWithoutNewApkOrInstall() throws Exception {
        File patch = File.createTempFile("bad", ".patch");
        // Opens with the eight-byte bsdiff magic followed by plain text, so it looks like a bsdiff
        // patch but holds no usable control or data blocks.
        Files.write(patch.toPath(), "BSDIFF40 not really a patch, just a few bytes".getBytes("UTF-8"));

        run(patch);

        // the patch downloaded, but the merge failed: that is the last word, not a success
        assertEquals("success " + new File(app.getFilesDir(), "update.patch").getPath() + ", failure",
                String.join(", ", events));
        assertFalse(newApk.exists());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Calls the merge directly with a patch path that does not exist. The argument order is
        // old APK, output, patch, and a nonzero result means failure.
        assertNotEquals(0, PatchUtils.merge(oldApk.getPath(), newApk.getPath(), patch.getPath() + ".missing"));
        assertFalse(newApk.exists());
    }

    /** Downloads the patch (file URL) through UpdateTask in patch mode and delivers its result. */
    private void run(File patch) {
        // The paused executor holds the task's background work until runAll, so that work runs on
        // the test thread at a known point.
        PausedExecutorService executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        // patch.toURI() gives a file: URL, so the download reads the local file and needs no
        // network.
        new UpdateTask(app, UpdateTask.TYPE_PATCH_MODE, patch.toURI().toString(),
                new UpdateTask.OnFileAsyncTaskListener() {
                    @Override
                    public void onSuccess(String file) {
                        events.add("success " + file);
                    }

                    @Override
                    public void onFailure() {
                        events.add("failure");
                    }

                    @Override
                    public void onProgress(float value) {
                    }
                });
        executor.runAll();
        // AsyncTask posts its results to the main looper. Idling the looper delivers the listener
        // calls; without it, events would stay empty.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
