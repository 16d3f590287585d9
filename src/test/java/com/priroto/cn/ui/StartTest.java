/*
 * Drives the app's launch path under Robolectric: the splash screen's choice of next screen by the
 * stored first-run flag and session, the guide pager's last page, a storage denial during the
 * splash, and the main screen's tab bar. setUp starts the shared API server and grants storage,
 * and afterSplash builds a splash, lets its delay pass and answers the intent it started.
 * Robolectric only records started intents, so each test builds the next activity itself when it
 * needs to go on.
 */
package com.priroto.cn.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.core.base.storage.KeyValueStore;
import com.priroto.cn.R;
import com.priroto.cn.testing.TestServer;
import com.priroto.cn.ui.main.MainActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        // TestServer.start starts the server once per run and sets the API URL property, so
        // calling it here, before any activity is built, lets the app's client find the server.
        TestServer.start();
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private Intent afterSplash() {
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        // idleFor moves the paused main looper's clock on by 1.1 seconds and runs every message
        // due by then; getNextStartedActivity removes and answers the oldest recorded intent, so
        // each call sees only this splash's hand-off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return shadowOf(start.get()).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsTheGuideWhoseLastPageOpensTheWelcomeScreen() {
        // No isFirst flag is stored in a fresh test application, so the splash is expected to open
        // the guide.
        assertEquals(GuideActivity.class.getName(), afterSplash().getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_viewpager);
        // Item 3 is the fourth page; idling lets the pager attach that page's view before the
        // clicks.
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        // The pager keeps the current page and its neighbours as children, so every child with a
        // click listener is clicked rather than looking one up by id.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) pager.getChildAt(i).performClick();
        }
        assertEquals(StartPageActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterStartsGoToTheWelcomeScreenWithoutTokenAndToTheMainScreenWithOne() {
        KeyValueStore.INSTANCE.putBoolean("isFirst", false);
        assertEquals(StartPageActivity.class.getName(), afterSplash().getComponent().getClassName());
        // Storing a token and user id sets the login state, and a second, new splash must then go
        // to the main screen; this token is never checked by the server before the assertion.
        TestServer.keepSession("no-such-token", "1");
        assertEquals(MainActivity.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void aReturningUserWhoDeniesStorageStillLeavesTheSplash() {
        KeyValueStore.INSTANCE.putBoolean("isFirst", false);
        // Overrides the grant from setUp for this test only.
        shadowOf((Application) RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // The denial is handed straight to the RxPermissions headless fragment, found by its tag,
        // in place of a user's answer to the dialog.
        start.get().getFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(42,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(StartPageActivity.class.getName(), shadowOf(start.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainScreenOpensEachTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] tabs = {R.id.cache_tab, R.id.me_tab, R.id.study_tab};
        String[] shown = {"InterflowFragment", "MeFragment", "HomeFragment"};
        for (int i = 0; i < tabs.length; i++) {
            ((RadioButton) main.findViewById(tabs[i])).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            String visible = "";
            // visible is set only when a fragment of the expected class is both present and
            // visible, so a hidden or absent fragment fails the assertion for that tab.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.isVisible() && f.getClass().getSimpleName().equals(shown[i])) visible = shown[i];
            }
            assertEquals(shown[i], visible);
        }
    }
}
