/*
 * Runs registration and the forgotten-password reset through the app's real screens under
 * Robolectric, with a TestServer started before each test. Each next screen is built from the
 * intent the previous one started. Codes are read from the server with lastCode, not from an SMS.
 * Results are checked on screen (toasts, next screen) and then by POSTing sign-ins straight to the
 * server.
 */
package com.priroto.cn.ui.sign;

import static com.priroto.cn.ui.sign.SignSteps.idle;
import static com.priroto.cn.ui.sign.SignSteps.screen;
import static com.priroto.cn.ui.sign.SignSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import apiserver.ApiServer;
import com.core.base.storage.KeyValueStore;
import com.priroto.cn.R;
import com.priroto.cn.testing.SignedIn;
import com.priroto.cn.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Register and forgotten password, through VerificationCodeActivity, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterAndResetTest {
    /**
     * The handle from TestServer.start; this class uses it to read the last code sent to a phone.
     */
    private ApiServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    private VerificationCodeActivity codeScreen(Intent intent, String phone) {
        VerificationCodeActivity screen = Robolectric.buildActivity(VerificationCodeActivity.class, intent).setup().get();
        // Waits until the server has recorded a code for this phone and some toast has appeared,
        // so the code request is finished before the test reads the code.
        TestServer.await(() -> server.lastCode(phone) != null && ShadowToast.getTextOfLatestToast() != null);
        return screen;
    }

    @Test
    public void registerRefusesAWrongCodeThenRegistersAndTheNewPasswordSignsIn() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.phoneInputEditText)).setText("1390000050");
        View next = register.findViewById(R.id.nextButton);
        ((EditText) register.findViewById(R.id.passwordInputEditText)).setText("short");
        // A 10-digit phone with a five-character password keeps the button off.
        assertFalse(next.isEnabled());
        ((EditText) register.findViewById(R.id.passwordInputEditText)).setText("newpass1");
        // Still off: the password is now eight characters, but the phone has only 10 digits.
        assertFalse(next.isEnabled());
        ((EditText) register.findViewById(R.id.phoneInputEditText)).setText("13900000501");
        // With an 11-digit phone and that password, the button turns on.
        assertTrue(next.isEnabled());
        next.performClick();

        VerificationCodeActivity code = codeScreen(started(register), "13900000501");
        EditText input = code.findViewById(R.id.InputCodeEditText);
        String sent = server.lastCode("13900000501");
        // Picks a code sure to differ from the sent one: 000001 if the server sent 000000, else
        // 000000.
        input.setText(sent.equals("000000") ? "000001" : "000000");
        code.findViewById(R.id.registerDoneButton).performClick();
        // The refusal shows InvalidPhoneCode as the toast text, and the done button stays visible
        // for another try.
        TestServer.await(() -> "InvalidPhoneCode".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, code.findViewById(R.id.registerDoneButton).getVisibility());

        input.setText(sent);
        code.findViewById(R.id.registerDoneButton).performClick();
        TestServer.await(() -> "注册成功，请登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginActivity.class.getName(), screen(started(code)));
        // post answers "status body", so a "200 " prefix shows that the password typed on the
        // register form was stored.
        assertTrue(SignSteps.post("user/login", "phone", "13900000501", "password", "newpass1").startsWith("200 "));
    }

    @Test
    public void forgottenPasswordIsResetThroughTheCodeAndSignsOut() throws Exception {
        SignedIn.register("13900000601", "oldpass1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The forget-password button is on the login screen's second tab (page 1).
        SignSteps.tab(login, 1, R.id.forgetPasswordButton).performClick();
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class, started(login)).setup().get();
        ((EditText) find.findViewById(R.id.inputPhoneEditText)).setText("13900000601");
        find.findViewById(R.id.findPwdNextButton).performClick();
        // Advances main-looper time by 1100 ms, so work the click posted with a delay runs before
        // the next intent is read.
        idle(1100);

        VerificationCodeActivity code = codeScreen(started(find), "13900000601");
        ((EditText) code.findViewById(R.id.InputCodeEditText)).setText(server.lastCode("13900000601"));
        code.findViewById(R.id.codeNextButton).performClick();
        Intent[] reset = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the polled intent is kept in a
        // one-element array rather than lost between the check and its use.
        TestServer.await(() -> (reset[0] = started(code)) != null);
        assertEquals(ResetPasswordActivity.class.getName(), screen(reset[0]));

        // A stored token lets the later check show that confirming the reset removes the session.
        KeyValueStore.INSTANCE.put("token_key", "a session of this phone");
        ResetPasswordActivity resetScreen = Robolectric.buildActivity(ResetPasswordActivity.class, reset[0]).setup().get();
        ((EditText) resetScreen.findViewById(R.id.newPwdEditText)).setText("newpass2");
        ((EditText) resetScreen.findViewById(R.id.pwdAgainEditText)).setText("newpass2");
        resetScreen.findViewById(R.id.resetPwdDoneButton).performClick();
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(600);

        assertEquals(LoginActivity.class.getName(), screen(started(resetScreen)));
        assertFalse(KeyValueStore.INSTANCE.contains("token_key"));
        assertTrue(SignSteps.post("user/login", "phone", "13900000601", "password", "newpass2").startsWith("200 "));
        // The old password is now refused with 403.
        assertTrue(SignSteps.post("user/login", "phone", "13900000601", "password", "oldpass1").startsWith("403 "));
    }
}
