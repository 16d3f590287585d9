/*
 * Exercises EditAddressActivity against the shared API server: the local checks on recipient and
 * phone before saving, a save that comes back filled in with the recipient locked, and a save
 * refused for its session that must still take the loading dialog away. Each test first awaits the
 * add-address title, so the screen's first answer has been handled before any field is edited.
 */
package com.priroto.cn.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import com.priroto.cn.R;
import com.priroto.cn.testing.SignedIn;
import com.priroto.cn.testing.TestServer;
import com.priroto.cn.ui.account.address.EditAddressActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The shipping address screen on its own. */
@RunWith(RobolectricTestRunner.class)
public class EditAddressTest {

    @Test
    public void refusesBadFieldsThenSavesAndShowsTheAddressLocked() throws Exception {
        // Signs in an account already held in the server data instead of registering one; it must
        // have no address yet for the add title to appear.
        SignedIn.as("13900000006");
        EditAddressActivity screen = Robolectric.buildActivity(EditAddressActivity.class).setup().get();
        EditText recipient = screen.findViewById(R.id.recipientTextView);
        EditText tel = screen.findViewById(R.id.telTextView);
        EditText address = screen.findViewById(R.id.addressTextView);
        TestServer.await(() -> "添加收货地址".contentEquals(screen.getTitle()));

        // With the recipient empty, the save is refused on the recipient before the phone is
        // looked at.
        tel.setText("13900000006");
        address.setText("杭州市西湖区文三路8号");
        shadowOf(screen).clickMenuItem(R.id.menu_save);
        // The toast is read straight after the click, so these refusals are made without a server
        // round trip.
        assertEquals("请填写收件人！", ShadowToast.getTextOfLatestToast());
        recipient.setText("钱程");
        // Ten digits, one short of the eleven in the number used elsewhere, draws the phone-number
        // refusal.
        tel.setText("1390000000");
        shadowOf(screen).clickMenuItem(R.id.menu_save);
        assertEquals("手机号码不正确！", ShadowToast.getTextOfLatestToast());
        tel.setText("13900000006");
        shadowOf(screen).clickMenuItem(R.id.menu_save);
        // A valid form goes to the server, so the saved toast is awaited rather than read at once.
        TestServer.await(() -> "地址已保存！".equals(ShadowToast.getTextOfLatestToast()));

        // A new screen loads the saved address; the disabled recipient field shows it is locked.
        EditAddressActivity again = Robolectric.buildActivity(EditAddressActivity.class).setup().get();
        EditText savedRecipient = again.findViewById(R.id.recipientTextView);
        TestServer.await(() -> "钱程".equals(savedRecipient.getText().toString()));
        assertEquals("杭州市西湖区文三路8号", ((EditText) again.findViewById(R.id.addressTextView)).getText().toString());
        assertFalse(savedRecipient.isEnabled());
    }

    @Test
    public void aRefusedSaveTakesTheLoadingDialogAway() throws Exception {
        SignedIn.newUser("13900000016");
        EditAddressActivity screen = Robolectric.buildActivity(EditAddressActivity.class).setup().get();
        TestServer.await(() -> "添加收货地址".contentEquals(screen.getTitle()));
        // The kept token is swapped only after the first load, so just the save goes out with a
        // token the server refuses, as the login-expired toast awaited below shows.
        TestServer.keepSession("no-such-token", "1");
        ((EditText) screen.findViewById(R.id.recipientTextView)).setText("钱程");
        ((EditText) screen.findViewById(R.id.telTextView)).setText("13900000016");
        ((EditText) screen.findViewById(R.id.addressTextView)).setText("杭州市西湖区文三路8号");
        shadowOf(screen).clickMenuItem(R.id.menu_save);
        // Showing a dialog fragment is a pending transaction, so it is committed here before
        // looking it up by tag.
        screen.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("LoadingDialog"));
        TestServer.await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // Idling runs the dismissal queued with the refusal, after which the dialog's tag is no
        // longer found.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("LoadingDialog"));
    }
}
