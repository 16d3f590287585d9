/*
 * Checks favourites end to end against the shared API server: a course favourited in its detail
 * screen must show in CollectionActivity's course list and open SectionActivity with that course,
 * and sections kept over plain HTTP must be deletable from SectionActivity with the deletion
 * reaching the server. Each signed-in user is registered afresh under its own phone number, so its
 * favourites start empty and other tests' data can't leak in. Server answers arrive on other
 * threads, so the tests wait through TestServer.await, which keeps running the main looper until a
 * condition holds.
 */
package com.priroto.cn.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;
import com.priroto.cn.R;
import com.priroto.cn.bean.MultipleCourseBean;
import com.priroto.cn.testing.SignedIn;
import com.priroto.cn.testing.TestServer;
import com.priroto.cn.ui.account.keep.CollectionActivity;
import com.priroto.cn.ui.account.keep.SectionActivity;
import com.priroto.cn.ui.course.CourseInfoActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Favourites (sections and courses) and deleting kept sections of a course. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

    /**
     * A RecyclerView binds view holders only during layout; measuring with 0 specs (UNSPECIFIED
     * mode) and laying out in a 480 by 4000 box gives every row the tests touch a bound holder,
     * without which findViewHolderForAdapterPosition answers null.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list;
    }

    @Test
    public void courseFavouritedInTheCourseScreenShowsUnderFavourites() throws Exception {
        SignedIn.newUser("13900001201");
        CourseInfoActivity course = Robolectric.buildActivity(CourseInfoActivity.class,
                new Intent().putExtra("courseId", "c5")).setup().get();
        // Waits for the course's programs to arrive so the screen holds its data before the
        // collect box is clicked.
        TestServer.await(() -> course.getPrograms().size() > 0);
        CheckBox collect = course.findViewById(R.id.collectView);
        collect.performClick();
        // Awaiting the checked state keeps the looper running, so any reply to the click is
        // handled before the favourites screen opens.
        TestServer.await(collect::isChecked);

        CollectionActivity favourites = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        ViewPager pager = favourites.findViewById(R.id.viewpager);
        TestServer.await(() -> pager.getAdapter() != null);
        favourites.findViewById(R.id.multipleView).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The course list is read from the view of pager item 1, which must exist after the click
        // and idle above.
        RecyclerView courses = laidOut(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter())
                .getItem(1).getView().findViewById(R.id.recyclerView));
        // Exactly one row: this fresh user favourited only c5.
        assertEquals(1, courses.getAdapter().getItemCount());
        TextView row = (TextView) courses.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("跨境平台开店指南", row.getText().toString());
        row.performClick();
        // The row's click starts SectionActivity with the course bean under the section key, so
        // its id must be the favourited course.
        MultipleCourseBean kept = shadowOf(favourites).getNextStartedActivity()
                .getParcelableExtra(SectionActivity.Companion.getSectionKey());
        assertEquals("c5", kept.getId());
    }

    @Test
    public void deletingTwoKeptSectionsRemovesThemOnTheServer() throws Exception {
        // The bean is built by hand and passed as the extra a favourites row would send.
        MultipleCourseBean course = new MultipleCourseBean();
        course.setId("c2");
        course.setTitle("国际贸易术语解释");
        Intent open = new Intent().putExtra(SectionActivity.Companion.getSectionKey(), course);
        // This first screen gets no sections for its token; the test passes as long as the delete
        // menu click on it does not throw.
        TestServer.keepSession("no-such-token", "1");
        SectionActivity unloaded = Robolectric.buildActivity(SectionActivity.class, open).setup().get();
        shadowOf(unloaded).clickMenuItem(R.id.menu_delete);  // before any sections: nothing to delete

        // Keeps three sections of c2 over HTTP; post fails the test on any non-2xx answer, so
        // setup errors show up here and not later.
        String token = SignedIn.newUser("13900001202");
        for (String section : new String[]{"c2s1", "c2s2", "c2s3"}) {
            SignedIn.post("collection/add", "courseId=c2&sectionId=" + section, token);
        }
        SectionActivity sections = Robolectric.buildActivity(SectionActivity.class, open).setup().get();
        // The adapter is set only once the sections have been answered.
        TestServer.await(() -> sections.getRecyclerView().getAdapter() != null);
        shadowOf(sections).clickMenuItem(R.id.menu_delete);
        RecyclerView list = laidOut(sections.getRecyclerView());
        // Positions 0 and 2 are ticked and confirmed; the list must shrink to one row, and the
        // HTTP check below shows that c2s2 is the section left on the server.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteCheckBox).performClick();
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.deleteCheckBox).performClick();
        sections.findViewById(R.id.sureDeleteView).performClick();
        TestServer.await(() -> list.getAdapter().getItemCount() == 1);

        String kept = SignedIn.get("collection/sections?courseId=c2", token);
        assertTrue(kept.contains("c2s2"));
        assertFalse(kept.contains("c2s1"));
        assertFalse(kept.contains("c2s3"));
    }
}
