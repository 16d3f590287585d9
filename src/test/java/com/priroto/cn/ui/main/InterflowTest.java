/*
 * Exercises the cache tab, where a signed-in user browses analyses by type in a tabbed pager and a
 * separate list of activities, both loaded a page at a time by scrolling to the end. The helpers
 * wait on row counts, not content: listOf waits until a page's list holds exactly the expected
 * number of rows, and scrollToEnd smooth-scrolls to the last row and advances the looper so the
 * next page is asked for. One test edits the server's data in place and restores it in finally.
 */
package com.priroto.cn.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import apiserver.ApiServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.priroto.cn.R;
import com.priroto.cn.testing.SignedIn;
import com.priroto.cn.testing.TestServer;
import com.priroto.cn.ui.adapter.TabPagerAdapter;
import com.priroto.cn.ui.WebViewActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXApiImplV10;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The interflow (cache) tab of a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class InterflowTest {
    /**
     * Started per test so the empty-activities test can edit its data.
     */
    private ApiServer server;

    @Before
    public void signIn() throws Exception {
        server = TestServer.start();
        SignedIn.as("13800000001", "123456");
    }

    private MainActivity openCacheTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.cache_tab)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static RecyclerView listOf(View page, int rows) {
        RecyclerView list = page.findViewById(R.id.recycler);
        // The count must match exactly, so a list that gained more rows than expected fails as
        // well. This confirms whether a page was appended.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static void scrollToEnd(RecyclerView list) {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // Three seconds of looper time let the smooth scroll reach the end, where the next page is
        // asked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void examplesByTypePagedAndActivitiesOpenTheirPages() throws Exception {
        MainActivity main = openCacheTab();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        // The type tabs appear only after the server answers, so their count is awaited before the
        // titles are read.
        TestServer.await(() -> tabs.getTabCount() == 4);
        String[] titles = {"精选", "外贸案例", "电商案例", "政策解读"};
        for (int i = 0; i < titles.length; i++) assertEquals(titles[i], tabs.getTabAt(i).getText().toString());

        // "main": 13 analyses, 10 a page; the end of the list brings the other 3.
        ViewPager pager = main.findViewById(R.id.viewpager);
        RecyclerView all = listOf(page(pager, 0), 10);
        scrollToEnd(all);
        listOf(page(pager, 0), 13);

        tabs.getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView policy = listOf(page(pager, 3), 3);
        // Row 0 of the policy tab is itself a TextView showing the analysis title.
        assertEquals("出口退税新规要点", ((TextView) policy.findViewHolderForAdapterPosition(0).itemView).getText().toString());

        // An analysis with its own link opens that page under the page's own title, and shares it
        // as a web page: its share URL, that title, and its brief as the description.
        policy.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        // The web view is taken as the first child of the activity's content frame.
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://news.example/priroto/tax-refund", shadowOf(view).getLastLoadedUrl());
        // Robolectric loads no pages, so the title callback is invoked by hand to make the screen
        // take the page's own title.
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "出口退税新规解读");
        assertEquals("出口退税新规解读", web.getSupportActionBar().getTitle().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(web).getOptionsMenu().findItem(R.id.menu_share));
        shadowOf(web).clickMenuItem(R.id.menu_share);
        shadowOf(Looper.getMainLooper()).idle();
        // The share sheet here is the fragment tagged WebViewActivity. Its moments button must
        // send a timeline request.
        web.getSupportFragmentManager().findFragmentByTag("WebViewActivity").getView().findViewById(R.id.wechatMoment).performClick();
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXApiImplV10.getLastReq();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("https://share.example/priroto/analysis?id=an4", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("出口退税新规解读", req.message.title);
        assertEquals("哪些变化影响你的现金流。", req.message.description);

        // The activities radio: an activity with its own link opens it.
        ((RadioButton) main.findViewById(R.id.partyView)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View party = party(main);
        RecyclerView parties = listOf(party, 10);
        // Row 2 is an activity with its own link, which must be passed in the URL_KEY extra.
        parties.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("https://events.example/priroto/map-puzzle",
                shadowOf(main).getNextStartedActivity().getStringExtra(WebViewActivity.URL_KEY));

        // A failed second page is asked for again by the next scroll to the end.
        TestServer.keepSession("no-such-token", "1001");
        scrollToEnd(parties);
        // Signing in again restores a good session. Scrolling to the top and back to the end then
        // asks for page two once more, which brings the list to 12 rows.
        SignedIn.as("13800000001", "123456");
        parties.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        scrollToEnd(parties);
        listOf(party, 12);
    }

    /** Every analysis page that the pager made has its list: no answer is left in flight. */
    private static boolean pagesLoaded(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.viewpager);
        // A pager with no children yet has nothing loaded, so it counts as not ready.
        if (pager == null || pager.getChildCount() == 0) {
            return false;
        }
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Each child the pager created must have its list and an adapter. One without either
            // means an answer is still due.
            RecyclerView list = pager.getChildAt(i).findViewById(R.id.recycler);
            if (list == null || list.getAdapter() == null) {
                return false;
            }
        }
        return true;
    }

    private static View party(MainActivity main) {
        // The party fragment is found by its tag. Callers click the activities radio and idle
        // first so that it exists.
        return main.getSupportFragmentManager().findFragmentByTag("party_fragment_tag").getView();
    }

    private static View page(ViewPager pager, int position) {
        // Reads a page's fragment view through the pager's TabPagerAdapter by position, not by
        // child index.
        return ((TabPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    @Test
    public void examplesShowAgainAfterTheActivitiesRadio() {
        MainActivity main = openCacheTab();
        // Every page is waited for before switching away, so no answer lands after the switch.
        TestServer.await(() -> pagesLoaded(main));
        ((RadioButton) main.findViewById(R.id.partyView)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.await(() -> ((RecyclerView) party(main).findViewById(R.id.recycler)).getAdapter() != null);
        ((RadioButton) main.findViewById(R.id.exampleView)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.await(() -> ((ViewPager) main.findViewById(R.id.viewpager)).getChildCount() > 0);
        ViewPager pager = main.findViewById(R.id.viewpager);
        // Child 0 is checked for 10 rows when the pager is back on the first tab, and for 6 rows
        // otherwise.
        listOf(pager.getChildAt(0), pager.getCurrentItem() == 0 ? 10 : 6);
    }

    @Test
    public void activitiesShowTheEmptyViewWhenThereAreNone() {
        JsonObject interflow = server.data().getAsJsonObject("interflow");
        // The activities are taken out of the server's data so the list comes back empty. remove
        // returns them so they can be put back.
        JsonElement activities = interflow.remove("activities");
        try {
            MainActivity main = openCacheTab();
            TestServer.await(() -> pagesLoaded(main));
            ((RadioButton) main.findViewById(R.id.partyView)).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            View party = party(main);
            TestServer.await(() -> party.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        } finally {
            // Put back even when the test fails, so the server's data is whole again.
            interflow.add("activities", activities);
        }
    }
}
