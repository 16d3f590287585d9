/*
 * Exercises the points store for two users. openStore builds StoreActivity, waits for seven rows
 * and checks the points header. openProduct lays out the list, taps a product row and builds
 * StoreWebActivity from the intent it starts. One test exchanges a virtual product and then a
 * commodity, filling in an address on the way, and watches the balance fall. The other checks that
 * the button stays disabled for an unaffordable product and a sold-out one, and that the rule menu
 * opens the rule page.
 */
package com.priroto.cn.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import com.priroto.cn.R;
import com.priroto.cn.module.BaseData;
import com.priroto.cn.testing.SignedIn;
import com.priroto.cn.testing.TestServer;
import com.priroto.cn.ui.WebViewActivity;
import com.priroto.cn.ui.account.address.EditAddressActivity;
import com.priroto.cn.ui.account.store.StoreActivity;
import com.priroto.cn.ui.account.store.StoreWebActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import android.app.Dialog;
import org.robolectric.shadows.ShadowDialog;

/** The points store, a product page and its exchange. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    /**
     * Waits for the adapter to hold seven items, the header being row 0, then asserts the balance
     * text. A different balance fails here, which is how the tests check points after each
     * exchange.
     */
    private static StoreActivity openStore(String points) {
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        TestServer.await(() -> store.getRecyclerView().getAdapter() != null
                && store.getRecyclerView().getAdapter().getItemCount() == 7);
        TextView header = store.findViewById(R.id.integralValueTextView);
        assertEquals("当前积分：" + points, header.getText().toString());
        return store;
    }

    /** Taps the product row at position (the header is row 0) and opens the page it starts. */
    private static StoreWebActivity openProduct(StoreActivity store, int position) {
        RecyclerView list = store.getRecyclerView();
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        // The tap must come after layout, because holders do not exist before it. The product page
        // is then built from the intent the tap started.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(store).getNextStartedActivity();
        return Robolectric.buildActivity(StoreWebActivity.class, intent).setup().get();
    }

    @Test
    public void exchangesVirtualThenCommodityAfterAddingAnAddress() throws Exception {
        SignedIn.as("13900000001");
        StoreWebActivity page = openProduct(openStore("2000"), 1);
        // The product page's WebView must never allow mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW,
                ((WebView) page.findViewById(R.id.webView)).getSettings().getMixedContentMode());
        TextView exchange = page.findViewById(R.id.exchangeButton);
        assertEquals("立即兑换", exchange.getText().toString());
        exchange.performClick();
        // The exchange reply shows a dialog. It is kept so that the second exchange can be
        // recognised by a newer dialog.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog first = ShadowDialog.getLatestDialog();

        // The reopened store must show 1700, which is 2000 less the first exchange's 300. Row 2 is
        // the commodity.
        page = openProduct(openStore("1700"), 2);
        ((TextView) page.findViewById(R.id.exchangeButton)).performClick();
        // The tap starts EditAddressActivity for a result rather than finishing the exchange at
        // once.
        Intent toAddress = shadowOf(page).getNextStartedActivityForResult().intent;
        EditAddressActivity address = Robolectric.buildActivity(EditAddressActivity.class, toAddress).setup().get();
        // The edit menu is clicked before the fields are filled, and the save menu then submits
        // them.
        shadowOf(address).clickMenuItem(R.id.menu_edit);
        ((EditText) address.findViewById(R.id.recipientTextView)).setText("赵磊");
        ((EditText) address.findViewById(R.id.telTextView)).setText("13900000001");
        ((EditText) address.findViewById(R.id.addressTextView)).setText("北京市海淀区中关村大街1号");
        shadowOf(address).clickMenuItem(R.id.menu_save);
        TestServer.await(address::isFinishing);
        // Saving finishes with result code 11. That code is passed back to the product page by
        // hand, since Robolectric does not deliver results itself.
        assertEquals(11, shadowOf(address).getResultCode());
        shadowOf(page).receiveResult(toAddress, 11, null);
        // The exchange goes through once the address comes back; a dialog other than the first
        // shows it.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != first);
        // The balance check of 1200 means the commodity cost 500, after the virtual product's 300.
        openStore("1200");
    }

    @Test
    public void tooFewPointsAndSoldOutKeepTheButtonDisabledAndTheRuleMenuOpensTheRulePage() throws Exception {
        SignedIn.as("13900000003");
        // This user has 50 points, below the price of the product at row 1.
        StoreActivity store = openStore("50");
        TextView dear = openProduct(store, 1).findViewById(R.id.exchangeButton);
        assertEquals("积分不足", dear.getText().toString());
        assertFalse(dear.isEnabled());
        // Row 3 is sold out; like the unaffordable row, its button keeps its text and stays
        // disabled.
        TextView soldOut = openProduct(store, 3).findViewById(R.id.exchangeButton);
        assertEquals("已兑完", soldOut.getText().toString());
        assertFalse(soldOut.isEnabled());

        TestServer.await(() -> BaseData.Companion.getInstance().getProfile() != null);
        shadowOf(store).clickMenuItem(R.id.menu_integral_rule);
        Intent rule = shadowOf(store).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), rule.getComponent().getClassName());
        // Only the end of the rule URL is checked, so the base address does not matter.
        assertTrue(rule.getStringExtra(WebViewActivity.URL_KEY).endsWith("/score/rule"));
    }
}
