/*
 * Signs in as an existing user, builds IntegralActivity and waits for the ranking list. It checks
 * that the top row holds the highest score, that the first three rows show an image instead of a
 * rank number, and that the fourth row shows a two-digit rank. It closes by binding an adapter by
 * hand to a single entry that has only a nickname set.
 */
package com.priroto.cn.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.priroto.cn.R;
import com.priroto.cn.bean.Integral;
import com.priroto.cn.testing.SignedIn;
import com.priroto.cn.testing.TestServer;
import com.priroto.cn.ui.account.integral.IntegralActivity;
import com.priroto.cn.ui.account.integral.IntegralRankingAdapter;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The points ranking, most points first, medals on the first three rows. */
@RunWith(RobolectricTestRunner.class)
public class IntegralTest {

    @Test
    public void usersByPointsWithMedalsOnTheFirstThree() throws Exception {
        SignedIn.as("13900000005");
        IntegralActivity ranking = Robolectric.buildActivity(IntegralActivity.class).setup().get();
        RecyclerView list = ranking.getRecyclerView();
        TestServer.await(() -> list.getAdapter() != null);
        // At least four rows are needed, since positions 0 to 3 are read below.
        assertTrue(list.getAdapter().getItemCount() >= 4);
        list.measure(0, 0);
        // Laying out a 4000 px tall list gives the first rows holders; without it the lookups
        // below return null.
        list.layout(0, 0, 480, 4000);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("郑凯", ((TextView) first.findViewById(R.id.nickNameTextView)).getText().toString());
        assertEquals("3000积分", ((TextView) first.findViewById(R.id.dataTextView)).getText().toString());
        // Positions 0, 1 and 2 show the image and hide the number text; only visibility is
        // asserted, not the image itself.
        for (int i = 0; i < 3; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(View.VISIBLE, row.findViewById(R.id.rankingNumImageView).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.rankingNumTextView).getVisibility());
        }
        TextView fourth = list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.rankingNumTextView);
        assertEquals(View.VISIBLE, fourth.getVisibility());
        // Position 3 is ranked fourth and its rank text is zero-padded to two digits.
        assertEquals("04", fourth.getText().toString());

        // A user with no picture set still gets a row.
        Integral.IntegralRanking unpictured = new Integral.IntegralRanking();
        unpictured.setNickname("新人");
        // The adapter is built outside the activity and bound by hand, with the laid-out list as
        // parent, so only the binding of a row with no picture is exercised.
        IntegralRankingAdapter adapter = new IntegralRankingAdapter(Collections.singletonList(unpictured));
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals("新人", ((TextView) row.itemView.findViewById(R.id.nickNameTextView)).getText().toString());
    }
}
