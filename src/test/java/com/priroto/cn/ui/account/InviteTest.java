/*
 * Walks one user through the invite screens. The poster templates load with the user's nickname,
 * and a long press on a poster shares its picture to WeChat. The custom flow goes from
 * CustomPictureActivity to CustomTextActivity, and their results are handed back by hand up the
 * chain. The invite records list then shows the friends invited. The profile is fetched and stored
 * in BaseData before InviteActivity is built, and the server's stored data is read at the end to
 * confirm the saying that was saved.
 */
package com.priroto.cn.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.core.base.RetrofitClient;
import com.google.gson.JsonObject;
import com.priroto.cn.R;
import com.priroto.cn.base.BaseApplication;
import com.priroto.cn.module.BaseData;
import com.priroto.cn.testing.SignedIn;
import com.priroto.cn.testing.TestServer;
import com.priroto.cn.ui.account.invite.CustomPictureActivity;
import com.priroto.cn.ui.account.invite.CustomTextActivity;
import com.priroto.cn.ui.account.invite.InviteActivity;
import com.priroto.cn.ui.account.invite.InviteRecordActivity;
import com.priroto.cn.ui.account.invite.TemplateAdapter;
import com.priroto.cn.ui.user.ProfileApi;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.openapi.WXApiImplV10;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** User 2004 shares a poster, makes a custom one from a material and a saying, and sees the friends invited. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    /**
     * Measures the list and lays it out in a 480 by 4000 box so its view holders are bound, then
     * returns it so a holder lookup can be chained on.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list;
    }

    @Test
    public void postersShareCustomPosterAndRecords() throws Exception {
        SignedIn.as("13900000004");
        // The profile as the Me tab keeps it.
        BaseData.Companion.getInstance().setProfile(RetrofitClient.Companion.createService(ProfileApi.class)
                .getProfile(BaseApplication.Companion.getInstance().getToken()).execute().body());
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        RecyclerView templates = invite.getRecyclerView();
        TestServer.await(() -> templates.getAdapter() != null);
        // Three stock templates are expected before any custom poster exists; the count rises to
        // four further down.
        assertEquals(3, templates.getAdapter().getItemCount());
        View poster = laidOut(templates).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("我是吴静", ((TextView) poster.findViewById(R.id.nickNameTextView)).getText().toString());

        // The long press opens a share sheet as a fragment tagged InviteActivity; idling the
        // looper lets the fragment transaction run before its view is looked up.
        poster.findViewById(R.id.sharePicture).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        invite.getSupportFragmentManager().findFragmentByTag("InviteActivity").getView().findViewById(R.id.wechatFriend).performClick();
        // getLastReq gives the last request handed to the WeChat API; the poster must have been
        // rendered into a non-empty image byte array.
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXApiImplV10.getLastReq();
        assertTrue(((WXImageObject) req.message.mediaObject).imageData.length > 0);

        poster.findViewById(R.id.inviteCustom).performClick();
        // The custom flow is started for a result, so its intent is kept to hand the result back
        // later.
        ShadowActivity.IntentForResult toPicture = shadowOf(invite).getNextStartedActivityForResult();
        CustomPictureActivity picture = Robolectric.buildActivity(CustomPictureActivity.class, toPicture.intent).setup().get();
        picture.getIntent().setData(Uri.parse("file:///earlier-crop.jpg"));  // left by a crop taken to the next screen before
        // The gallery is laid out first so that the holder at position 2 exists; that material is
        // the one chosen.
        laidOut((RecyclerView) picture.findViewById(R.id.galleryView)).findViewHolderForAdapterPosition(2).itemView.performClick();
        picture.findViewById(R.id.openRegisterButton).performClick();
        ShadowActivity.IntentForResult toText = shadowOf(picture).getNextStartedActivityForResult();
        // The data URI left on the picture screen's intent must not be passed on to the saying
        // screen.
        assertNull(toText.intent.getData());
        CustomTextActivity text = Robolectric.buildActivity(CustomTextActivity.class, toText.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView sayings = text.findViewById(R.id.recyclerView);
        // Picks the saying at position 1; the saying stored on the server, read at the end, must
        // match it.
        laidOut(sayings).findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        text.findViewById(R.id.openRegisterButton).performClick();
        // Confirming closes the screen; waiting for isFinishing ensures its result code and intent
        // are set before they are read.
        TestServer.await(text::isFinishing);

        // Robolectric does not deliver results on its own, so each one is passed back by hand,
        // innermost first. The picture screen receives the text screen's result before its own
        // result is read and handed to the invite screen.
        shadowOf(picture).receiveResult(toText.intent, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
        shadowOf(invite).receiveResult(toPicture.intent, shadowOf(picture).getResultCode(), shadowOf(picture).getResultIntent());
        // The template list grows from three to four once the custom poster comes back, and the
        // new entry at index 3 is marked custom.
        TestServer.await(() -> templates.getAdapter().getItemCount() == 4);
        assertTrue(((TemplateAdapter) templates.getAdapter()).getTemplates().get(3).isCustom());
        // TestServer.start() is used to reach the server's data tree. Custom invites are stored
        // there per user id, and the first entry for user 2004 carries the chosen saying.
        JsonObject saved = TestServer.start().data().getAsJsonObject("invites").getAsJsonObject("custom")
                .getAsJsonArray("2004").get(0).getAsJsonObject();
        assertEquals("每天进步一点点，订单多一点点。", saved.get("saying").getAsString());

        invite.findViewById(R.id.inviteRecordView).performClick();
        Intent toRecords = shadowOf(invite).getNextStartedActivity();
        InviteRecordActivity records = Robolectric.buildActivity(InviteRecordActivity.class, toRecords).setup().get();
        RecyclerView rows = records.getRecyclerView();
        TestServer.await(() -> rows.getAdapter() != null);
        // Three invite records are expected. The top row shows the friend's nickname and the
        // points earned for the invite.
        assertEquals(3, rows.getAdapter().getItemCount());
        View newest = laidOut(rows).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("黄伟", ((TextView) newest.findViewById(R.id.nickTextView)).getText().toString());
        assertEquals("100积分", ((TextView) newest.findViewById(R.id.scoreTextView)).getText().toString());
    }
}
