/*
 * Checks how the app turns server answers into errors for the user. BaseResponse must report both
 * a non-JSON error page and a network failure through responseError. A session the server rejects
 * shows the invalid-session toast. A session replaced by a newer sign-in clears the stored token
 * and user id and starts LoginActivity as a fresh task. The change-password code screen serves
 * only to send a request that carries the kept session.
 */
package com.priroto.cn.ui.sign;

import static com.priroto.cn.ui.sign.SignSteps.screen;
import static com.priroto.cn.ui.sign.SignSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.core.base.storage.KeyValueStore;
import com.priroto.cn.module.BaseResponse;
import com.priroto.cn.testing.SignedIn;
import com.priroto.cn.testing.TestServer;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Response;

/** The server's refusals of a session reach the user as the app's strings (BaseResponse), and sign out. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    @Before
    public void setUp() {
        // The handle is not kept, because these tests use only TestServer's static helpers.
        TestServer.start();
    }

    /** The change-password code screen: its first request carries the session token. */
    private VerificationCodeActivity askForACodeWithTheSession() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerificationCodeActivity.class);
        intent.putExtra(VerificationCodeActivity.companion.getTYPE_KEY(), VerificationCodeActivity.companion.getRESET_PASSWORD());
        intent.putExtra(VerificationCodeActivity.companion.getPHONE_NUMBER_KEY(), "13900000701");
        return Robolectric.buildActivity(VerificationCodeActivity.class, intent).setup().get();
    }

    /**
     * Extracts the token from a "status body" login answer: 200 {"token":"abc"} gives abc. The
     * greedy leading .* makes the last token field win, and an answer without one is returned
     * unchanged.
     */
    private static String token(String answer) {
        return answer.replaceAll(".*\"token\":\"([^\"]+)\".*", "$1");
    }

    @Test
    public void answersWithoutACodeStillReachTheCallerAsErrors() {
        List<String> errors = new ArrayList<>();
        BaseResponse<Object> callback = new BaseResponse<Object>() {
            @Override
            public void responseSuccess(Object data) {
            }

            @Override
            public void responseError(String errorMessage) {
                errors.add(errorMessage);
            }
        };
        // A 502 with an HTML body and a socket timeout must each produce one responseError call.
        callback.onResponse(null, Response.error(502, ResponseBody.create(null, "<html>Bad Gateway</html>")));
        callback.onFailure(null, new SocketTimeoutException());
        assertEquals(2, errors.size());
    }

    @Test
    public void aWrongTokenShowsTheInvalidAccessTokenString() {
        // A token the server never issued is kept as the app's session for user id 1.
        TestServer.keepSession("no-such-token", "1");
        askForACodeWithTheSession();
        TestServer.await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aSessionReplacedByAnotherSignInSignsOutToTheLoginScreen() throws Exception {
        SignedIn.register("13900000701", "secret7");
        String first = token(SignSteps.post("user/login", "phone", "13900000701", "password", "secret7"));
        // A second sign-in for the same phone, whose answer is ignored, leaves the first token as
        // the replaced one.
        SignSteps.post("user/login", "phone", "13900000701", "password", "secret7");
        TestServer.keepSession(first, "1");
        VerificationCodeActivity screen = askForACodeWithTheSession();
        TestServer.await(() -> !KeyValueStore.INSTANCE.contains("token_key"));
        assertEquals("您的账号已在其他设备登录", ShadowToast.getTextOfLatestToast());
        assertFalse(KeyValueStore.INSTANCE.contains("userId_key"));
        // The sign-out may start LoginActivity from the application rather than from the screen,
        // and started checks both.
        Intent login = started(screen);
        assertEquals(LoginActivity.class.getName(), screen(login));
        // FLAG_ACTIVITY_CLEAR_TASK makes the login screen replace the whole back stack.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
