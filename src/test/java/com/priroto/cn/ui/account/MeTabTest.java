/*
 * Signs up a new user, opens the me tab and waits until the nickname view shows the user's phone
 * number. It then taps nine account rows in turn and checks that each starts its own screen. The
 * two arrays are paired by index. The last intent started, for the profile editor, is kept to
 * check the account it carries.
 */
package com.priroto.cn.ui.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import com.priroto.cn.R;
import com.priroto.cn.bean.AccountBean;
import com.priroto.cn.testing.SignedIn;
import com.priroto.cn.testing.TestServer;
import com.priroto.cn.ui.account.address.EditAddressActivity;
import com.priroto.cn.ui.account.integral.IntegralActivity;
import com.priroto.cn.ui.account.invite.InviteActivity;
import com.priroto.cn.ui.cache.ChapterCacheActivity;
import com.priroto.cn.ui.account.help.HelpActivity;
import com.priroto.cn.ui.account.keep.CollectionActivity;
import com.priroto.cn.ui.account.record.HistoryRecordActivity;
import com.priroto.cn.ui.account.store.StoreActivity;
import com.priroto.cn.ui.main.MainActivity;
import com.priroto.cn.ui.user.EditProfileActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The me tab shows the signed-in user and opens each account screen. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    @Test
    public void meTabShowsTheUserAndOpensEachAccountScreen() throws Exception {
        SignedIn.newUser("13900001101");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.me_tab).performClick();
        // The nickname view may not exist until the tab's content is in place, so the null check
        // comes first. The test expects the phone number there for a user who set no nickname.
        TestServer.await(() -> main.findViewById(R.id.nickNameTextView) != null
                && "13900001101".equals(((TextView) main.findViewById(R.id.nickNameTextView)).getText().toString()));

        // rows[i] must open screens[i]. Both arrays hold nine entries, so adding a row means
        // adding its screen at the same index.
        int[] rows = {R.id.meCollectionView, R.id.meHistoryView, R.id.meDownloadView, R.id.meStoreView, R.id.meAddressView,
                R.id.inviteFriendsView, R.id.integralRankingView, R.id.meHelpView, R.id.meEditProfileView};
        Class<?>[] screens = {CollectionActivity.class, HistoryRecordActivity.class, ChapterCacheActivity.class, StoreActivity.class,
                EditAddressActivity.class, InviteActivity.class, IntegralActivity.class, HelpActivity.class, EditProfileActivity.class};
        Intent started = null;
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            // getNextStartedActivity takes the intent off the queue, so each step sees only the
            // intent from its own tap.
            started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
        // After the loop, started holds the intent from index 8, the profile editor, which carries
        // the account under PROFILE_KEY.
        AccountBean account = (AccountBean) started.getSerializableExtra(EditProfileActivity.Companion.getPROFILE_KEY());
        assertEquals("13900001101", account.getPhone());
    }
}
