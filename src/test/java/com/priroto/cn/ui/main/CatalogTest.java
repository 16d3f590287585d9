/*
 * Checks the home study tab, a sub-category's course list, the search screen and the double-back
 * exit, each after signing in as a tourist. Rows are read by laying a RecyclerView out in a tall
 * fixed box and gathering every shown TextView text depth first, so assertions compare plain
 * strings, not positions. rowWithText finds a row the same way in order to click it. One test
 * builds the catalogue adapter and a search row holder by hand, to check binding without ads or
 * pictures.
 */
package com.priroto.cn.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.priroto.cn.R;
import com.priroto.cn.bean.CourseBean;
import com.priroto.cn.bean.InternalCourse;
import com.priroto.cn.bean.ParentTypes;
import com.priroto.cn.bean.TypesBeanX;
import com.priroto.cn.ui.adapter.CourseAdapter;
import com.priroto.cn.ui.search.SearchResultAdapter;
import com.priroto.cn.testing.SignedIn;
import com.priroto.cn.testing.TestServer;
import com.priroto.cn.ui.course.CourseListActivity;
import com.priroto.cn.ui.search.SearchActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The home catalogue, a sub-category's courses and the search; each as a new tourist user. */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

    @Before
    public void signIn() throws Exception {
        SignedIn.tourist();
    }

    /** Lays the list out tall enough for every row and returns the texts shown. */
    private static List<String> texts(RecyclerView list) {
        // Exact 1080 by 20000 px specs make the layout manager bind rows down the whole height, so
        // rows beyond a phone screen get views too.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> texts = new ArrayList<>();
        collect(list, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false for views that are hidden themselves or have a hidden parent, so the
        // texts of GONE or INVISIBLE views are left out.
        if (view instanceof TextView && view.isShown()) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private static View rowWithText(RecyclerView list, String text) {
        // Called only for its layout side effect; the texts are thrown away.
        texts(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> row = new ArrayList<>();
            // Each direct child is one row, returned when any shown text inside it equals text
            // exactly.
            collect(list.getChildAt(i), row);
            if (row.contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void studyTabListsAdsCategoriesAndSubCategories() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.homeRecyclerView);
        List<String> shown = List.of("外贸实战训练营 春季班开课", "跨境电商入门：三天上手", "外贸实务", "跨境电商",
                "外贸入门", "单证与结算", "平台运营", "海外营销", "未购");
        // A sub-category's texts show once its picture has come from the stand-in.
        TestServer.await(() -> list.getAdapter() != null && texts(list).containsAll(shown));
        // The 外贸实务 row holds its own nested grid of sub-categories, searched in the same way.
        RecyclerView grid = rowWithText(list, "外贸实务").findViewById(R.id.courseRecyclerView);
        rowWithText(grid, "外贸入门").performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseListActivity.class.getName(), next.getComponent().getClassName());
        // The clicked sub-category's id must arrive as the X_key_ID extra.
        assertEquals("s11", next.getStringExtra("X_key_ID"));
    }

    @Test
    public void rowsShowTheirOwnTextsWithoutAdsOrPictures() {
        TypesBeanX sub = new TypesBeanX();
        sub.setTitle("无图课程");
        ParentTypes type = new ParentTypes();
        type.setTitle("外贸入门");
        // An empty avatar and a catalogue with no ads check that a row binds its texts without a
        // picture.
        type.setAvatar("");
        type.setChildrenTypes(java.util.Collections.singletonList(sub));
        CourseBean catalogue = new CourseBean();
        catalogue.setTypes(java.util.Collections.singletonList(type));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        host.setContentView(list);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new CourseAdapter(catalogue));
        // One type with no ads gives exactly one adapter item.
        assertEquals(1, list.getAdapter().getItemCount());
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.contains("外贸入门") && shown.contains("无图课程"));

        View row = View.inflate(RuntimeEnvironment.getApplication(), R.layout.item_couse_type_x, null);
        // The search row holder is bound directly on an inflated row, with no adapter or list
        // around it.
        SearchResultAdapter.SearchCourseHolder holder = new SearchResultAdapter.SearchCourseHolder(row);
        InternalCourse course = new InternalCourse();
        course.setTitle("外贸函电");
        course.setTeachers(new String[]{"李华"});
        holder.bindCourse(course);
        TextView teachers = row.findViewById(R.id.courseTeacherTextView);
        assertEquals("外贸函电", ((TextView) row.findViewById(R.id.courseTypeTextView)).getText().toString());
        assertTrue(teachers.getText().toString().contains("李华"));
        // Binding a course with no teachers over a row that showed one must clear the teacher text
        // to "", as the holder's views are reused.
        holder.bindCourse(new InternalCourse());
        assertEquals("", teachers.getText().toString());
    }

    @Test
    public void catalogueFailureToastsNetworkError() {
        // Keeping an unknown session token makes the catalogue request fail, and the network-error
        // toast must then appear.
        TestServer.keepSession("no-such-token", "1");
        Robolectric.buildActivity(MainActivity.class).setup();
        String error = RuntimeEnvironment.getApplication().getString(R.string.net_work_error);
        TestServer.await(() -> error.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void backLeavesOnlyWhenPressedTwiceWithinTwoSeconds() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only arms the exit. The second comes at once, well inside the
        // two-second window, and finishes the screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void subCategoryListsItsCoursesGroupedAndARowOpensTheCourse() {
        Intent intent = new Intent().putExtra("X_key_ID", "s11").putExtra("X_key", "外贸入门");
        CourseListActivity screen = Robolectric.buildActivity(CourseListActivity.class, intent).setup().get();
        RecyclerView list = screen.getRecyclerView();
        TestServer.await(() -> list.getAdapter() != null);
        List<String> texts = texts(list);
        List<String> titles = new ArrayList<>();
        for (String t : texts) {
            // Only group headers and course titles pass this filter, chosen by exact names or
            // endings, so the assertion checks their order: each header followed by its courses.
            if (t.equals("基础知识") || t.equals("流程实操") || t.endsWith("概念") || t.endsWith("解释") || t.endsWith("流程")) titles.add(t);
        }
        assertEquals("[基础知识, 外贸基础概念, 国际贸易术语解释, 流程实操, 询盘到成交全流程]", titles.toString());
        rowWithText(list, "询盘到成交全流程").performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.priroto.cn.ui.course.CourseInfoActivity", next.getComponent().getClassName());
    }

    private static void search(SearchActivity screen, String word) {
        EditText input = screen.findViewById(R.id.searchEditText);
        input.setText(word);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchListsMatchesAndKeepsTheWordInTheHistory() {
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(screen, "信用证");
        RecyclerView results = screen.findViewById(R.id.resultRecyclerView);
        TestServer.await(() -> results.getAdapter() != null && texts(results).contains("信用证实务"));
        // The adapter must hold 4 items for this word.
        assertEquals(4, results.getAdapter().getItemCount());
        List<String> texts = texts(results);
        assertTrue(texts.toString(), texts.containsAll(List.of("信用证是什么", "信用证的当事人", "信用证的种类")));

        // A fresh search screen must read the word back, so the history outlives the screen that
        // searched.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListView history = again.findViewById(R.id.recordListView);
        assertEquals(1, history.getAdapter().getCount());
        View row = history.getAdapter().getView(0, null, history);
        assertEquals("信用证", ((TextView) row.findViewById(R.id.recordTextView)).getText().toString());
        // The delete view removes the entry at once, with no wait.
        row.findViewById(R.id.deleteView).performClick();
        assertEquals(0, history.getAdapter().getCount());

        // A word with no matches still sets an adapter, one with zero items.
        search(again, "没有这个词");
        RecyclerView none = again.findViewById(R.id.resultRecyclerView);
        TestServer.await(() -> none.getAdapter() != null);
        assertEquals(0, none.getAdapter().getItemCount());
    }
}
