/*
 * Exercises the detail screen of course c6 for a signed-in user who has not bought it: playing a
 * free section until its position shows up in the server's history, saving and sharing a PPT
 * picture, the toast on a locked section, toggling the favourite, and the purchase sheet. Every
 * test begins with open(), which waits for the programs and drains the main looper so lists and
 * tabs are filled before any click. The sign-in token is kept only to read the server directly.
 */
package com.priroto.cn.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import com.priroto.cn.R;
import com.priroto.cn.testing.SignedIn;
import com.priroto.cn.testing.TestServer;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.openapi.WXApiImplV10;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A signed-in user without the course opens course c6 from its id. */
@RunWith(RobolectricTestRunner.class)
public class CourseInfoActivityTest {
    /**
     * Returned by sign-in and reused by historyHolds to read study/histories.
     */
    private String token;

    @Before
    public void signIn() throws Exception {
        token = SignedIn.as("13800000002", "abcdef");
    }

    private CourseInfoActivity open() {
        Intent intent = new Intent().putExtra("courseId", "c6");
        CourseInfoActivity activity = Robolectric.buildActivity(CourseInfoActivity.class, intent).setup().get();
        // Waits for at least one program, then idles so the views bound from them exist.
        TestServer.await(() -> activity.getPrograms().size() > 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void freeSectionPlaysAndItsPositionReachesTheServer() throws Exception {
        CourseInfoActivity activity = open();
        ExpandableListView list = activity.findViewById(R.id.expandListView);
        // The click uses the list's flat position, where row 0 is chapter 1's header and row 1 its
        // first section.
        list.performItemClick(null, 1, 0);  // chapter 1, section 1 (free)
        com.easefun.polyvsdk.video.PolyvVideoView video = activity.findViewById(R.id.videoView);
        TestServer.await(video::isPlaying);
        // Fifteen seconds of main-looper time pass with the video playing, giving the screen's
        // delayed work the chance to send the position.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        TestServer.await(() -> historyHolds("c6s1"));
    }

    private boolean historyHolds(String sectionId) {
        try {
            // Any failure of the request counts as not there yet, so the caller's await can try
            // again rather than fail on one error.
            return SignedIn.get("study/histories", token).contains(sectionId);
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void pptIsSavedAsAFileAndSharedToWeChat() {
        CourseInfoActivity activity = open();
        activity.findViewById(R.id.pptTab).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View firstPpt = ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(0);
        // The save is expected in Pictures/Priroto on external storage. The await needs a
        // non-empty first file, not just the folder.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Priroto");
        firstPpt.findViewById(R.id.pptSaveView).performClick();
        TestServer.await(() -> folder.listFiles() != null && folder.listFiles().length > 0 && folder.listFiles()[0].length() > 0);

        firstPpt.findViewById(R.id.pptShareView).performClick();
        // The share sheet is a fragment tagged ComponentFragment. Its WeChat-friend button must
        // send a chat-session request that carries image bytes.
        TestServer.await(() -> activity.getSupportFragmentManager().findFragmentByTag("ComponentFragment") != null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.getSupportFragmentManager().findFragmentByTag("ComponentFragment").getView().findViewById(R.id.wechatFriend).performClick();
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXApiImplV10.getLastReq();
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertTrue(((WXImageObject) req.message.mediaObject).imageData.length > 0);

        // A picture that arrives after the PPT tab has gone is dropped with the tab.
        RecyclerView ppts = activity.findViewById(R.id.recyclerView);
        // Laying the list out 20000 px tall makes its second row exist as an attached view holder.
        ppts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        ppts.layout(0, 0, 1080, 20000);
        View secondPpt = ppts.findViewHolderForAdapterPosition(1).itemView;
        secondPpt.findViewById(R.id.pptShareView).performClick();
        // Every ComponentFragment is removed right after the second share click, so the tab is
        // gone before that picture can arrive.
        for (android.support.v4.app.Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            if (tab instanceof ComponentFragment) activity.getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
        }
        // No assertion follows: the test passes as long as the late picture, handled over about
        // two seconds of drained looper, throws nothing.
        for (int i = 0; i < 100; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            SystemClock.sleep(20);
        }
    }

    @Test
    public void lockedSectionToastsMustBuy() {
        CourseInfoActivity activity = open();
        ExpandableListView list = activity.findViewById(R.id.expandListView);
        // Flat position 2 is chapter 1's second section, which needs a purchase.
        list.performItemClick(null, 2, 0);  // chapter 1, section 2 (locked)
        assertEquals(activity.getString(R.string.must_buy), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteIsAddedAndCancelledOnTheServer() {
        CourseInfoActivity activity = open();
        CheckBox collect = activity.findViewById(R.id.collectView);
        collect.performClick();
        // Each click is confirmed by the checkbox's state after the server answers, first checked,
        // then unchecked again.
        TestServer.await(collect::isChecked);
        collect.performClick();
        TestServer.await(() -> !collect.isChecked());
    }

    @Test
    public void purchaseSheetOpensExchange() {
        CourseInfoActivity activity = open();
        activity.findViewById(R.id.buyView).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        PurchaseMethodDialog dialog = (PurchaseMethodDialog) activity.getSupportFragmentManager().findFragmentByTag("PurchaseMethodDialog");
        assertNotNull(dialog);
        // Exchange is chosen and confirmed, and the next started activity must be the exchange
        // screen.
        dialog.getView().findViewById(R.id.shopWithExchanged).performClick();
        dialog.getView().findViewById(R.id.sureButton).performClick();
        assertEquals("com.priroto.cn.ui.account.exchange_course.ExchangeActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
