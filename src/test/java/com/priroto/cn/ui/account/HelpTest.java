/*
 * Drives the help centre end to end under Robolectric. A new user opens the main screen, switches
 * to the me tab and taps the help row. The intent that tap started is used to build HelpActivity.
 * The test checks the five listed items, follows the second one into WebViewActivity, and finally
 * taps the phone menu to check the dial intent it fires.
 */
package com.priroto.cn.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import com.priroto.cn.R;
import com.priroto.cn.module.BaseData;
import com.priroto.cn.testing.SignedIn;
import com.priroto.cn.testing.TestServer;
import com.priroto.cn.ui.WebViewActivity;
import com.priroto.cn.ui.account.help.HelpActivity;
import com.priroto.cn.ui.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The help centre from the me tab: its items, a page, and the service phone. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Test
    public void helpListsTheItemsOpensAPageAndDialsTheServicePhone() throws Exception {
        SignedIn.newUser("13900001401");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls through TestServer.await until the main screen has filled BaseData, before any tab
        // is touched.
        TestServer.await(() -> BaseData.Companion.getInstance().getData() != null);
        main.findViewById(R.id.me_tab).performClick();
        // Idling the main looper runs whatever the tab click posted, so the help row is in place
        // before it is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        main.findViewById(R.id.meHelpView).performClick();
        // Robolectric does not launch started activities itself, so the help screen is built from
        // the intent the tap left behind.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TestServer.await(() -> help.getRecyclerView().getAdapter() != null);
        RecyclerView list = help.getRecyclerView();
        assertEquals(5, list.getAdapter().getItemCount());
        // A RecyclerView binds holders only on layout. Measuring it and laying it out in a 480 by
        // 4000 box makes the rows exist; otherwise findViewHolderForAdapterPosition would return
        // null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        TextView second = (TextView) list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("如何下载课程离线观看？", second.getText().toString());
        second.performClick();
        Intent page = shadowOf(help).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // Position 1 maps to the item whose id is h2 in the detail URL, and the page title must
        // equal the tapped item's text.
        assertEquals("https://api.learning.example/v3/help/detail?id=h2", page.getStringExtra(WebViewActivity.URL_KEY));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("如何下载课程离线观看？", web.getSupportActionBar().getTitle().toString());
        // The help page is expected to show no share action, so its options menu has no share
        // item.
        assertNull(shadowOf(web).getOptionsMenu().findItem(R.id.menu_share));

        shadowOf(help.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        shadowOf(help).clickMenuItem(R.id.menu_phone);
        Intent dial = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
    }
}
