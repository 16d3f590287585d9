/*
 * Tests three ways of signing in through the real screens under Robolectric: as a tourist from the
 * start page, and with a password or an SMS code on the login screen's two tabs. Each test runs
 * against a TestServer started in setUp, and the refusals are tested too. A successful sign-in is
 * detected by polling for a stored token. The test then lets 600 ms of main-looper time pass
 * before it reads which screen was started.
 */
package com.priroto.cn.ui.sign;

import static com.priroto.cn.ui.sign.SignSteps.idle;
import static com.priroto.cn.ui.sign.SignSteps.screen;
import static com.priroto.cn.ui.sign.SignSteps.started;
import static com.priroto.cn.ui.sign.SignSteps.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import apiserver.ApiServer;
import com.core.base.storage.KeyValueStore;
import com.priroto.cn.R;
import com.priroto.cn.testing.SignedIn;
import com.priroto.cn.testing.TestServer;
import com.priroto.cn.ui.StartPageActivity;
import com.priroto.cn.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Tourist, password and SMS code sign-in: each from the screen that offers it to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private ApiServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    /**
     * Signed in means a non-empty token stored under token_key. Tests poll on this because the
     * sign-in request finishes asynchronously.
     */
    private static boolean signedIn() {
        return !KeyValueStore.INSTANCE.getString("token_key").isEmpty();
    }

    @Test
    public void touristSignInKeepsTheSessionAndOpensTheMainScreen() {
        StartPageActivity page = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        page.findViewById(R.id.openTouristView).performClick();
        TestServer.await(SignInTest::signedIn);
        // Lets the delayed move to the next screen run before the started intent is read.
        idle(600);
        assertEquals(MainActivity.class.getName(), screen(started(page)));
        // A tourist sign-in stores a user id as well as the token.
        assertFalse(KeyValueStore.INSTANCE.getString("userId_key").isEmpty());
    }

    @Test
    public void passwordSignInRefusesAWrongPasswordThenSignsIn() throws Exception {
        SignedIn.register("13900000301", "right01");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) tab(login, 0, R.id.phoneInputEditText)).setText("13900000301");
        ((EditText) tab(login, 0, R.id.passwordInputEditText)).setText("wrong01");
        View button = tab(login, 0, R.id.loginButton);
        button.performClick();
        // A wrong password brings the app's wrong-password toast, leaves the login button visible
        // and stores no token.
        TestServer.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, button.getVisibility());
        assertFalse(signedIn());

        ((EditText) tab(login, 0, R.id.passwordInputEditText)).setText("right01");
        button.performClick();
        TestServer.await(SignInTest::signedIn);
        idle(600);
        assertEquals(MainActivity.class.getName(), screen(started(login)));
    }

    @Test
    public void anUnknownPhoneIsRefusedWithTheAppsMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) tab(login, 0, R.id.phoneInputEditText)).setText("13900000399");
        ((EditText) tab(login, 0, R.id.passwordInputEditText)).setText("whatever");
        tab(login, 0, R.id.loginButton).performClick();
        // An unregistered phone is answered with the app's not-registered message as a toast.
        TestServer.await(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void codeSignInSendsACodeCountsDownAndSignsInWithIt() throws Exception {
        SignedIn.register("13900000302", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // On the code tab, the code field reuses the id passwordInputEditText.
        EditText code = (EditText) tab(login, 1, R.id.passwordInputEditText);
        ((EditText) tab(login, 1, R.id.phoneInputEditText)).setText("13900000302");
        // The code from before the request, null if there was none, so the wait below accepts only
        // a newly sent code.
        String before = server.lastCode("13900000302");
        tab(login, 1, R.id.visibleTextView).performClick();
        TestServer.await(() -> server.lastCode("13900000302") != null && !server.lastCode("13900000302").equals(before));
        idle(1000);
        // One second after sending, the send-code label shows a countdown ending in the retry
        // suffix.
        assertTrue(((TextView) tab(login, 1, R.id.visibleTextView)).getText().toString().endsWith("秒后重新获取"));

        View button = tab(login, 1, R.id.loginButton);
        code.setText("12345");
        // A five-digit code keeps the login button off, and the code the server sent turns it on.
        assertFalse(button.isEnabled());
        code.setText(server.lastCode("13900000302"));
        assertTrue(button.isEnabled());
        button.performClick();
        TestServer.await(SignInTest::signedIn);
        idle(600);
        assertEquals(MainActivity.class.getName(), screen(started(login)));
    }

    @Test
    public void aCodeIsNotSentToAShortPhone() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) tab(login, 1, R.id.phoneInputEditText)).setText("1390000030");
        tab(login, 1, R.id.visibleTextView).performClick();
        // The 10-digit phone is refused at once with a format-error toast, with no wait needed.
        // The label keeps its send-code text, so no countdown started.
        assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());
        assertNotNull(tab(login, 1, R.id.visibleTextView));
        assertEquals("获取验证码", ((TextView) tab(login, 1, R.id.visibleTextView)).getText().toString());
    }
}
