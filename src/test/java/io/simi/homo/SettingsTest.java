/*
 * Drives the settings screens under Robolectric. HomoDevice.serve runs once for the class, and
 * before each test the device is set up and the seed account is logged in. Each test reaches its
 * screen in one of two ways: through the booklife page of MainActivity, with HomoDevice.next
 * picking up the activity a click started, or by building the activity directly. It then clicks
 * controls and checks snackbar text from HomoDevice.screen, Preference keys, and the user row read
 * back by logging in again. idle advances time so queued work and replies are handled before each
 * assertion.
 */
package io.simi.homo;

import static io.simi.homo.HomoDevice.DEVICE_ID;
import static io.simi.homo.HomoDevice.PASSWORD;
import static io.simi.homo.HomoDevice.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import io.simi.homo.activity.AgreementActivity;
import io.simi.homo.activity.EditPasswordActivity;
import io.simi.homo.activity.EditProfileActivity;
import io.simi.homo.activity.LaboratoryActivity;
import io.simi.homo.activity.MainActivity;
import io.simi.homo.activity.PioneerActivity;
import io.simi.homo.dialog.UpdateDialog;
import io.simi.homo.utils.IChangedAvatarEvent;
import io.simi.homo.utils.Preference;

/**
 * With the seed's account signed in: pioneer card, laboratory, agreement, edit profile, change
 * password and the update.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Kept from the login so tests can change its fields, such as the pioneer expiry, before
     * building a screen that reads them.
     */
    private AVUser user;
    /**
     * Counts IChangedAvatarEvent posts received while this instance is registered on the default
     * bus. JUnit makes a new instance for each test method, so the count starts at zero.
     */
    private int avatarEvents;

    @BeforeClass
    public static void serve() {
        HomoDevice.serve();
    }

    @Before
    public void signedIn() {
        HomoDevice.device(true);
        // Logs in with the seed account's id and password. The returned user is kept for tests
        // that edit it.
        user = HomoDevice.logIn(DEVICE_ID, PASSWORD);
    }

    /**
     * The main screen, on its booklife page.
     */
    private MainActivity booklife() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the main screen's startup work finish before the pager is moved.
        idle(100);
        ((ViewPager) main.findViewById(R.id.mViewPager)).setCurrentItem(2);
        idle(100);
        return main;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Submits the form; the message's snackbar shows once the one before has gone.
     */
    private static void submitShows(Activity activity, String message) {
        // On both edit screens, mBottomContainer is the submit control.
        activity.findViewById(R.id.mBottomContainer).performClick();
        // 800 ms lets any earlier snackbar clear. The assertion passes the message as its failure
        // text, so a miss names the check that did not fire.
        idle(800);
        assertTrue(message, HomoDevice.screen().contains(message));
    }

    @Test
    public void pioneerCardTogglesOnlyWhileTheMembershipLasts() {
        MainActivity main = booklife();
        main.findViewById(R.id.bookLifePioneer).performClick();
        // next returns the activity that the click started from main.
        PioneerActivity pioneer = HomoDevice.next(main, PioneerActivity.class);
        List<String> card = HomoDevice.texts(pioneer.findViewById(android.R.id.content));
        assertTrue(card.contains("read   er-0   001"));
        assertTrue(card.contains("持卡人\n" + HomoDevice.NICKNAME));
        // The seed account's membership has expired, so the card shows it as expired and the beta
        // switch refuses to turn on, leaving its key false.
        assertTrue(card.contains("有效日期\n已过期"));
        CompoundButton update = (CompoundButton) pioneer.findViewById(R.id.pioneerUpdate);
        update.performClick();
        idle(100);
        assertTrue(HomoDevice.screen().contains("尚未加入先锋团！"));
        assertFalse(update.isChecked());
        assertFalse(Preference.getBoolean("KEY_PIONEER_BETA_UPDATE"));

        // a member until next year: the toggles show and write their own keys
        Calendar until = Calendar.getInstance();
        until.add(Calendar.YEAR, 1);
        // Sets the expiry one year ahead, in milliseconds, on the in-memory user. A newly built
        // PioneerActivity shows it, as the next assertion checks.
        user.put("pioneer", until.getTimeInMillis());
        // Preset to true, so the switch must start checked and the click below must clear it.
        Preference.apply("KEY_PIONEER_BETA_UPDATE", true);
        pioneer = Robolectric.buildActivity(PioneerActivity.class).setup().get();
        // MONTH is zero-based, hence the +1; YEAR % 100 keeps two digits, and %02d pads, so month
        // index 4 shows as 05.
        assertTrue(HomoDevice.texts(pioneer.findViewById(android.R.id.content)).contains(String.format(
                "有效日期\n%02d/%02d", until.get(Calendar.MONTH) + 1, until.get(Calendar.YEAR) % 100)));
        update = (CompoundButton) pioneer.findViewById(R.id.pioneerUpdate);
        assertTrue(update.isChecked());
        update.performClick();
        // Clicking the no-ads switch sets its own key, separate from the beta key just cleared.
        pioneer.findViewById(R.id.pioneerNoADs).performClick();
        assertFalse(Preference.getBoolean("KEY_PIONEER_BETA_UPDATE"));
        assertTrue(Preference.getBoolean("KEY_PIONEER_NO_AD"));
    }

    @Test
    public void laboratorySwitchesStoreTheirKeys() {
        MainActivity main = booklife();
        main.findViewById(R.id.bookLifeLaboratory).performClick();
        LaboratoryActivity laboratory = HomoDevice.next(main, LaboratoryActivity.class);
        // Each switch is clicked once. Every key is expected to start false, so one click must
        // leave it true.
        int[] ids = {R.id.laboratoryNavMode, R.id.laboratoryAutoLight, R.id.laboratoryEyeProtectionMode,
                R.id.laboratoryDarkFont, R.id.laboratoryNightMode, R.id.laboratorySmartNightMode};
        for (int id : ids) {
            laboratory.findViewById(id).performClick();
        }
        // Keys are listed in the same order as the switch ids above, one key per switch.
        for (String key : new String[]{"KEY_NAV_MODE_NOT_DEFAULT", "KEY_AUTO_LIGHT", "KEY_EYE_PROTECTION_MODE",
                "KEY_EYE_PROTECTION_MODE_DARK_FONT", "KEY_NIGHT_MODE", "KEY_SMART_NIGHT_MODE"}) {
            assertTrue(key, Preference.getBoolean(key));
        }
    }

    @Test
    public void agreementOpensFromTheBooklifePage() {
        MainActivity main = booklife();
        main.findViewById(R.id.bookLifeAgreement).performClick();
        AgreementActivity agreement = HomoDevice.next(main, AgreementActivity.class);
        assertTrue(HomoDevice.texts(agreement.findViewById(R.id.agreementText)).get(0).startsWith("欢迎使用 Homo。"));
    }

    /**
     * Only receives events while the edit-profile test has this instance registered on the default
     * bus.
     */
    @Subscribe
    public void onMessageEvent(IChangedAvatarEvent event) {
        avatarEvents++;
    }

    @Test
    public void editProfileChecksFieldsUploadsTheAvatarAndSaves() throws Exception {
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        // Each submit fixes the field the last message named, so the next check in order fires:
        // name length, email form, QQ digits, QQ length, and finally that something changed.
        type(edit, R.id.profileName, "书");
        submitShows(edit, "昵称不得少于2位");
        type(edit, R.id.profileName, HomoDevice.NICKNAME);
        type(edit, R.id.profileEmail, "reader@example");
        submitShows(edit, "邮箱地址不正确");
        type(edit, R.id.profileEmail, HomoDevice.EMAIL);
        type(edit, R.id.profileQQ, "qq12345");
        submitShows(edit, "QQ号一定是数字");
        type(edit, R.id.profileQQ, "1234");
        submitShows(edit, "QQ号应大于5位");
        // With nickname and email back at the seed's values and QQ empty, nothing differs from the
        // saved profile, so saving is refused.
        type(edit, R.id.profileQQ, "");
        submitShows(edit, "没有更改任何一项资料");

        // a picture picked from the gallery, cropped to the screen's file, uploaded, saved
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/a.jpg");
        // Writes a three-byte file under external storage's DCIM folder to be returned as the
        // picked picture.
        picture.getParentFile().mkdirs();
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        edit.findViewById(R.id.profileAvatarLayout).performClick();
        ShadowActivity shadow = shadowOf(edit);
        // The avatar click starts an ACTION_OPEN_DOCUMENT pick. Answering it with the file's URI
        // makes the screen start a crop of that same URI.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(picture), crop.getData());
        // The crop's output extra names the file the screen later uploads. Writing 4,5,6 there
        // lets the upload be told apart from the picked picture's 1,2,3.
        Uri output = crop.getParcelableExtra("output");
        Files.write(new File(output.getPath()).toPath(), new byte[]{4, 5, 6});
        // A null result intent is enough, because the cropped image is read from the output path.
        shadow.receiveResult(crop, Activity.RESULT_OK, null);

        ((CompoundButton) edit.findViewById(R.id.profileRadioFemale)).setChecked(true);
        type(edit, R.id.profileSummary, "爱读小说");
        // Registered only around the save, so avatarEvents counts only the event posted by this
        // successful save.
        EventBus.getDefault().register(this);
        submitShows(edit, "更新资料成功");
        EventBus.getDefault().unregister(this);
        assertEquals(1, avatarEvents);
        // UploadManager.storageDir holds what the upload received, under avatar/ plus the account
        // id.
        assertArrayEquals(new byte[]{4, 5, 6},
                Files.readAllBytes(new File(UploadManager.storageDir(), "avatar/" + DEVICE_ID).toPath()));
        // A fresh login returns the saved row, not the user object the test holds.
        AVUser saved = HomoDevice.logIn(DEVICE_ID, PASSWORD);
        assertEquals("http://images.example/avatar/" + DEVICE_ID, saved.getString("avatar"));
        try (java.io.InputStream image = new java.net.URL(saved.getString("avatar")).openStream()) {
            assertArrayEquals(new byte[]{4, 5, 6}, com.google.common.io.ByteStreams.toByteArray(image));
        }
        // gender is true because the female radio button was checked.
        assertTrue(saved.getBoolean("gender"));
        assertEquals("爱读小说", saved.getString("summary"));
        assertEquals(HomoDevice.NICKNAME, saved.getString("nickname"));
        // The screen finishes itself some time after a successful save; 1000 ms lets that happen.
        idle(1000);
        assertTrue(edit.isFinishing());
    }

    @Test
    public void editProfileSavesWhatAFailedCheckLeftAndNotAfterAFailedUpload() {
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        // A submit that fails on QQ keeps the typed nickname, so clearing QQ lets the same form
        // save it.
        type(edit, R.id.profileName, "新昵称");
        type(edit, R.id.profileQQ, "1234");
        submitShows(edit, "QQ号应大于5位");
        type(edit, R.id.profileQQ, "");
        submitShows(edit, "更新资料成功");
        assertEquals("新昵称", HomoDevice.logIn(DEVICE_ID, PASSWORD).getString("nickname"));

        // an avatar whose crop wrote no file: its upload fails and nothing is saved
        edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        // With the crop file gone, the avatar upload has nothing to send.
        new File(Environment.getExternalStorageDirectory(), "temp_crop.jpg").delete();
        // Called directly with empty URIs, skipping the pick, to get a crop request that the next
        // line answers.
        edit.startPhotoZoom(Uri.EMPTY, Uri.EMPTY);
        ShadowActivity shadow = shadowOf(edit);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        type(edit, R.id.profileSummary, "爱读小说");
        submitShows(edit, "头像上传失败");
        // summary stays null on the server because the failed avatar upload stops the profile
        // save.
        assertNull(HomoDevice.logIn(DEVICE_ID, PASSWORD).getString("summary"));
    }

    @Test
    public void editPasswordRefusesBadInputAndTheWrongOldOne() {
        EditPasswordActivity edit = Robolectric.buildActivity(EditPasswordActivity.class).setup().get();
        // Checks fire in order: old password filled, new password filled, new one at least 8
        // characters, new differs from old, and finally the old one verified with the server.
        submitShows(edit, "未填写旧密码");
        type(edit, R.id.profileOldPassword, "not-the-password");
        submitShows(edit, "未填写新密码");
        type(edit, R.id.profileNewPassword, "short");
        submitShows(edit, "密码不得少于8位");
        type(edit, R.id.profileNewPassword, "not-the-password");
        submitShows(edit, "新密码不能与旧密码相同");
        type(edit, R.id.profileNewPassword, "new-pass-0002");
        submitShows(edit, "旧密码错误");
        // A wrong old password keeps the screen open.
        assertFalse(edit.isFinishing());
        type(edit, R.id.profileOldPassword, PASSWORD);
        submitShows(edit, "更新密码成功");
        idle(1000);
        assertTrue(edit.isFinishing());
        // Logging in with the new password shows the server took the change.
        HomoDevice.logIn(DEVICE_ID, "new-pass-0002");
    }

    @Test
    public void updateOffersTheStableVersionAndInstallsTheDownloadedApk() throws Exception {
        // a newer build of the pioneer channel, for members who asked not to get betas
        AVObject beta = new AVObject("Version");
        beta.put("type", 0);
        beta.put("versionCode", 3);
        beta.put("mode", 1);
        beta.put("name", "1.2");
        beta.put("url", System.getProperty("homo.api.base") + "/files/update/");
        // saveInBackground queues the save, and idle(0) runs it before the main screen asks for
        // versions.
        beta.saveInBackground();
        idle(0);

        // setup takes the activity through create and resume, which starts its update check.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(100);
        // made again with the dialog shown: the main screen's new check shows the only one
        controller.recreate();
        idle(100);
        final MainActivity main = controller.get();
        // the seed's stable row is a patch whose support is above build 1: the full apk is due
        UpdateDialog dialog = shownUpdate(main);
        // After recreate, exactly one UpdateDialog must be attached, not the restored one plus the
        // new check's.
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof UpdateDialog).count());
        List<String> texts = HomoDevice.texts(dialog.getView());
        assertTrue(texts.contains("新版本 v1.1（1KB）"));
        assertTrue(texts.contains("详细日志（稳定版）"));
        // Called before the click, ahead of the download and the install URI it produces.
        HomoDevice.freshFileProvider();
        View action = dialog.getView().findViewById(R.id.updateAction);
        action.performClick();
        // The action stays disabled while the download runs.
        assertFalse(action.isEnabled()); // one download at a time
        // the download runs on a background thread and posts its end to the main looper
        HomoDevice.await(() -> Preference.getString("KEY_UPDATE_CACHE_FILE_PATH") != null);
        File apk = new File(Preference.getString("KEY_UPDATE_CACHE_FILE_PATH"));
        // The cached file must match the full 2.apk byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/data/files/update/apk/2.apk").toPath()),
                Files.readAllBytes(apk.toPath()));
        // Progress must be exactly 1 (a delta of 0) once the download has ended.
        assertEquals(1f, ((com.liulishuo.magicprogresswidget.MagicProgressBar)
                dialog.getView().findViewById(R.id.updateProgressBar)).getPercent(), 0f);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Uri.parse("content://io.simi.homo.fileprovider/update/new.apk"), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // a member (the test gives the expiry) without betas gets the pioneer channel's build
        user.put("pioneer", System.currentTimeMillis() + 86400000L);
        user.saveInBackground();
        // A newly built main screen runs a new update check with the member's expiry.
        MainActivity member = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        assertTrue(HomoDevice.texts(shownUpdate(member).getView()).contains("详细日志（先锋版）"));
    }

    /**
     * Returns the first UpdateDialog among the activity's fragments and fails the test when none
     * is attached.
     */
    private static UpdateDialog shownUpdate(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UpdateDialog) return (UpdateDialog) fragment;
        }
        throw new AssertionError("no update dialog");
    }
}
