package com.priroto.cn.ui.sign;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.priroto.cn.R;
import com.priroto.cn.testing.SignedIn;

import java.net.URLEncoder;
import java.time.Duration;

import org.robolectric.RuntimeEnvironment;

/** Small steps the sign-in tests share: time passing, started screens, and forms POSTed to the stand-in. */
final class SignSteps {
    private SignSteps() {
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The next activity that the screen (or, for SignOut, the application) started. */
    static Intent started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent != null ? intent : shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String screen(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** A view of the login screen's tab (0 password, 1 code). */
    static View tab(LoginActivity login, int page, int id) {
        ViewPager pager = login.findViewById(R.id.viewpager);
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(id);
    }

    /** POSTs a form to the stand-in; answers "status body". */
    static String post(String path, String... fields) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        return SignedIn.answer(path, form.toString(), null);
    }
}
