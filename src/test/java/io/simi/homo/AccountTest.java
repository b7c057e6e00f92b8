/*
 * Robolectric tests that drive StartActivity's guide page against the HomoDevice test backend,
 * started once for the class and reset before each test with device(true). Each test taps guide
 * buttons found by tag ("register", "login", "remote", "find"), fills the EditTexts of the form
 * that appears, and taps its action button. A test passes either when an expected message is on
 * screen and no activity was started, or when MainActivity opens and the current AVUser has the
 * expected username or nickname. The device id chosen through HomoDevice.deviceId decides which
 * account the forms see.
 */
package io.simi.homo;

import static io.simi.homo.HomoDevice.DEVICE_ID;
import static io.simi.homo.HomoDevice.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.avos.avoscloud.AVUser;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.simi.homo.activity.MainActivity;
import io.simi.homo.activity.StartActivity;

/**
 * From the guide page: register, log in, move an old account, find the password, and
 * the checks each form makes.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Sixteen characters, enough for the remote form's at-least-15 check that the 14-digit value
     * fails.
     */
    private static final String OLD_ACCOUNT = "old-account-0042";
    private static final String OLD_PASSWORD = "old-pass-42";
    private StartActivity start;

    @BeforeClass
    public static void serve() {
        HomoDevice.serve();
    }

    @Before
    public void guidePage() {
        HomoDevice.device(true);
        start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Idles 2700 + 800 ms before each test starts.
        idle(2700 + 800);
    }

    /**
     * Fills the shown form's fields (id, text) and taps its own button. The first call taps the
     * guide page's button of the tag, whose form then covers the guide page; later calls retry in
     * that same form, as the user does.
     */
    private void submit(String tag, Object... fields) {
        ViewGroup container = (ViewGroup) start.findViewById(R.id.startContainer);
        // An empty container means no form is shown yet, so the guide button for the tag is tapped
        // first; later calls reuse the form at index 0.
        if (container.getChildCount() == 0) {
            start.getWindow().getDecorView().findViewWithTag(tag).performClick();
            idle(0);
        }
        View form = container.getChildAt(0);
        // Fields alternate between id and text, so ("startPasswordEditText", "12345678") fills one
        // field; an odd count would index past the end.
        for (int i = 0; i < fields.length; i += 2) {
            ((EditText) form.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
        form.findViewById(R.id.startActionButton).performClick();
        // Idles 500ms after the tap before the test checks the screen.
        idle(500);
    }

    private void assertShown(String message) {
        // The screen dump serves as the failure message, and the null next activity shows the form
        // did not go on to another screen.
        assertTrue(HomoDevice.screen().toString(), HomoDevice.screen().contains(message));
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void registerBindsTheDeviceAndOpensMain() {
        // A fresh device id keeps registration from being refused as an already registered device;
        // the username then equals that id.
        HomoDevice.deviceId(HomoDevice.NEW_DEVICE_ID);
        submit("register", R.id.startNicknameEditText, "新读者", R.id.startPasswordEditText, "12345678");
        HomoDevice.next(start, MainActivity.class);
        assertEquals(HomoDevice.NEW_DEVICE_ID, AVUser.getCurrentUser().getUsername());
        assertEquals("新读者", AVUser.getCurrentUser().getString("nickname"));
    }

    @Test
    public void registerChecksNicknameAndPassword() {
        // Checks run in this order: empty nickname, a 1-character nickname, a 7-character
        // password, a nickname already taken, then a valid form on the default device, which
        // already has an account.
        submit("register", R.id.startNicknameEditText, "", R.id.startPasswordEditText, "12345678");
        assertShown("昵称尚未填写");
        submit("register", R.id.startNicknameEditText, "新", R.id.startPasswordEditText, "12345678");
        assertShown("昵称至少填写2位");
        submit("register", R.id.startNicknameEditText, "新读者", R.id.startPasswordEditText, "1234567");
        assertShown("密码至少填写8位");
        submit("register", R.id.startNicknameEditText, HomoDevice.NICKNAME, R.id.startPasswordEditText, "12345678");
        assertShown("昵称已被注册");
        submit("register", R.id.startNicknameEditText, "新读者", R.id.startPasswordEditText, "12345678");
        assertShown("此设备已被注册");
    }

    @Test
    public void logInWithTheDeviceAndPassword() {
        // Login asks only for a password; the account is the device itself.
        submit("login", R.id.startPasswordEditText, "");
        assertShown("密码尚未填写");
        submit("login", R.id.startPasswordEditText, "wrong-password");
        // the cloud's own message is shown
        assertShown("用户名或密码错误");
        // A rejected password leaves no current user.
        assertNull(AVUser.getCurrentUser());
        submit("login", R.id.startPasswordEditText, HomoDevice.PASSWORD);
        HomoDevice.next(start, MainActivity.class);
        assertEquals(HomoDevice.NICKNAME, AVUser.getCurrentUser().getString("nickname"));
    }

    @Test
    public void moveAnOldAccountToThisDevice() {
        // an account of the old version, named by its 15-character account
        HomoDevice.signUp(OLD_ACCOUNT, OLD_PASSWORD, "旧读者");
        AVUser.logOut();
        HomoDevice.deviceId(HomoDevice.NEW_DEVICE_ID);
        // Fourteen characters fail the length rule before any cloud request.
        submit("remote", R.id.startAccountEditText, "12345678901234", R.id.startPasswordEditText, OLD_PASSWORD);
        assertShown("账号至少填写15位");
        submit("remote", R.id.startAccountEditText, OLD_ACCOUNT, R.id.startPasswordEditText, "wrong-password");
        assertShown("账号与密码不匹配");
        submit("remote", R.id.startAccountEditText, OLD_ACCOUNT, R.id.startPasswordEditText, OLD_PASSWORD);
        HomoDevice.next(start, MainActivity.class);
        AVUser.logOut();
        // Logging in with the new device id and the old password shows the account now goes by the
        // device id.
        HomoDevice.logIn(HomoDevice.NEW_DEVICE_ID, OLD_PASSWORD);
    }

    @Test
    public void formsWaitForTheDeviceIdAndEachWiresItsOwnButton() {
        View guide = start.getWindow().getDecorView();
        ViewGroup container = (ViewGroup) start.findViewById(R.id.startContainer);
        // With READ_PHONE_STATE denied, the remote tap only shows the permission message and adds
        // no form.
        shadowOf(start.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        guide.findViewWithTag("remote").performClick();
        assertEquals(0, container.getChildCount());
        assertTrue(HomoDevice.screen().contains("为保证APP正常运行，请允许权限请求！"));
        shadowOf(start.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // After the grant, login and then register each add a form, so register sits at index 1; a
        // check that names the nickname proves its button is wired to its own form.
        guide.findViewWithTag("login").performClick();
        guide.findViewWithTag("register").performClick();
        View register = container.getChildAt(1);
        ((EditText) register.findViewById(R.id.startNicknameEditText)).setText("新");
        register.findViewById(R.id.startActionButton).performClick();
        idle(500);
        assertShown("昵称至少填写2位");
    }

    @Test
    public void findPasswordMailsTheAccountsOwnAddress() throws Exception {
        // An unregistered device gets the not-registered-or-unverified message before any mail is
        // sent.
        HomoDevice.deviceId(HomoDevice.NEW_DEVICE_ID);
        // the login form holds the find-password button
        start.getWindow().getDecorView().findViewWithTag("login").performClick();
        start.getWindow().getDecorView().findViewWithTag("find").performClick();
        idle(500);
        assertShown("设备未注册或未验证邮箱");
        HomoDevice.deviceId(DEVICE_ID);
        File mail = new File(System.getProperty("homo.cloud.mail"), HomoDevice.EMAIL + ".txt");
        // The old mail file is deleted first, so only a newly written mail can pass the content
        // check below.
        mail.delete();
        start.getWindow().getDecorView().findViewWithTag("find").performClick();
        idle(500);
        assertShown("邮件发送成功，请注意查收");
        assertTrue(new String(Files.readAllBytes(mail.toPath()), "UTF-8").contains(DEVICE_ID));
    }
}
