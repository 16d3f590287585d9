/*
 * Checks the play history for a fresh user. A progress post for section c1s1 at position 390 is
 * sent first. Then HistoryRecordActivity is built, its list laid out, and the first row is read
 * for its day heading and progress text. A tap on that row must open CourseInfoActivity for course
 * c1.
 */
package com.priroto.cn.ui.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.priroto.cn.R;
import com.priroto.cn.testing.SignedIn;
import com.priroto.cn.testing.TestServer;
import com.priroto.cn.ui.account.record.HistoryRecordActivity;
import com.priroto.cn.ui.course.CourseInfoActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The play history. */
@RunWith(RobolectricTestRunner.class)
public class HistoryRecordTest {

    @Test
    public void playedSectionShowsUnderTodayWithItsProgressAndOpensTheCourse() throws Exception {
        String token = SignedIn.newUser("13900001301");
        // Posted before the screen is built, so the history it fetches already holds this entry.
        SignedIn.post("course/progress", "courseId=c1&sectionId=c1s1&position=390", token);
        HistoryRecordActivity history = Robolectric.buildActivity(HistoryRecordActivity.class).setup().get();
        TestServer.await(() -> history.getRecyclerView().getAdapter() != null);
        RecyclerView list = history.getRecyclerView();
        // Rows are bound only after measure and layout, so position 0 has a holder to read.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("今天", ((TextView) row.findViewById(R.id.recordSpaceTextView)).getText().toString());
        // The tab characters around the bar are part of the expected text, so the match is exact.
        assertEquals("13:0\t|\t已学习50%", ((TextView) row.findViewById(R.id.learnProgressTextView)).getText().toString());
        row.performClick();
        Intent course = shadowOf(history).getNextStartedActivity();
        assertEquals(CourseInfoActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("c1", course.getStringExtra("courseId"));
    }
}
