/*
 * Shows the courses of one course type as a single flat list. Callers open it through
 * companion.intentToCourseList, which puts the type id and title into the intent; getIntentData
 * reads them back, onInit applies the title and prepares the recycler view, and loadData asks
 * InternalCoursePresenter for that type's courses. The presenter answers through callback with
 * parent groups, whose child courses are flattened into one list, each child tagged with its
 * parent's title and id. Tapping a course opens CourseInfoActivity for its id.
 */
package com.priroto.cn.ui.course;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priroto.cn.base.BaseRecyclerViewActivity;
import com.priroto.cn.bean.InternalCourse;
import com.priroto.cn.bean.OutInternalCourse;
import com.priroto.cn.ui.adapter.InternalCourseAdapter;
import com.priroto.cn.widget.adapter.BaseRecyclerViewHolder;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class CourseListActivity extends BaseRecyclerViewActivity<Object> implements InternalCourseView {


    /**
     * Extra key for the page title. The course type id travels under typeIdKey.
     */
    private static String titleKey = "X_key";


    private static String typeIdKey = "X_key_ID";
    private String titleText;
    private String typeId;

    public static final Companion companion = new Companion();

    public static final class Companion {
        public final String getTitleKey() {
            return CourseListActivity.titleKey;
        }

        public final String getTypeIdKey() {
            return CourseListActivity.typeIdKey;
        }


        /**
         * All three arguments must be non-null or the Intrinsics checks throw; data is the type id
         * that loadData later requests.
         */
        public final void intentToCourseList( Context context,  String data,  String title) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(data, "data");
            Intrinsics.checkParameterIsNotNull(title, "title");
            Intent intent = new Intent(context, CourseListActivity.class);
            intent.putExtra(CourseListActivity.companion.getTypeIdKey(), data);
            intent.putExtra(CourseListActivity.companion.getTitleKey(), title);
            context.startActivity(intent);
        }


        private Companion() {
        }
    }

    @Override
    public void getIntentData( Intent intentData) {
        Intrinsics.checkParameterIsNotNull(intentData, "intentData");
        super.getIntentData(intentData);
        this.titleText = intentData.getStringExtra(companion.getTitleKey());
        // Either field stays null if the intent lacks that extra; a missing type id makes loadData
        // throw.
        this.typeId = intentData.getStringExtra(companion.getTypeIdKey());
    }


    /**
     * A null or empty list still sets an empty adapter, so any earlier list is replaced.
     */
    @Override
    public void callback( ArrayList<OutInternalCourse> courses) {
        List<InternalCourse> courseList = new ArrayList<>();
        if (null != courses) {
            if (!courses.isEmpty()) {
                for (Iterator iterator = courses.iterator(); iterator.hasNext(); ) {
                     OutInternalCourse course = (OutInternalCourse) iterator.next();

                    List<InternalCourse> arrayCourses = course.getCourses();
                    // One group without a child list throws, which aborts the whole callback
                    // before any adapter is set.
                    if(arrayCourses == null) {
                        throw new NullPointerException();
                    }
                    // 把子课程展开成一个列表，每组第一项做标记
                    Iterator indexedIterator = CollectionsKt.withIndex(arrayCourses).iterator();
                    while (indexedIterator.hasNext()) {
                        IndexedValue indexedValue = (IndexedValue) indexedIterator.next();
                        int index = indexedValue.getIndex();
                        InternalCourse data = (InternalCourse) indexedValue.getValue();


                        // Example: groups G1 with children a, b and G2 with child c give the list
                        // a, b, c, where a and c are first in their groups and c's parent title is
                        // G2's.
                        data.setParentTitle(course.getTitle());
                        data.setParentId(course.getId());
                        data.setFirst(index == 0);
                        courseList.add(data);
                    }

                }
            }
        }
        InternalCourseAdapter adapter = new InternalCourseAdapter(courseList);
        RecyclerView recyclerView = getRecyclerView();
        if(recyclerView == null) {
            throw new NullPointerException();
        }
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener<InternalCourse>() {
            @Override
            public void onItemClick( InternalCourse data) {
                Intrinsics.checkParameterIsNotNull(data, "data");
                // A course without an id throws here instead of opening the info page.
                String id = data.getId();
                if(id == null) {
                    throw new NullPointerException();
                }
                CourseInfoActivity.Companion.openInfo(CourseListActivity.this, id);
            }
        });
    }

    @Override
    public void loadData() {
        // The cast relies on onCreatePresenter, which returns an InternalCoursePresenter bound to
        // this activity.
        InternalCoursePresenter presenter = (InternalCoursePresenter) getPresenter();
        if(presenter == null) {
            throw new NullPointerException();
        }
        String currentTypeId = this.typeId;
        // typeId comes from getIntentData, so the intent that opened this page must carry the type
        // id extra.
        if(currentTypeId == null) {
            throw new NullPointerException();
        }
        presenter.getInternalCourse(currentTypeId);
    }


    private HashMap viewCache;

    @Override
    public View findCachedView(int  viewId) {
        // Views are cached by id after their first findViewById lookup; a null lookup is not
        // remembered and is retried on the next call.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(viewId));

        if (view == null) {
            view = findViewById(viewId);
            this.viewCache.put(Integer.valueOf(viewId),view);
        }
        return view;
    }

    @Override
    public void onInit() {
        super.onInit();
        // titleText is read in getIntentData, so that has to run before this call for the title to
        // show.
        setTitle(this.titleText);
        setupRecyclerView();
    }

    @Override
    public Object onCreatePresenter() {
        return createPresenter();
    }

    @Override
    public void onDestroyView() {
        // Clearing the cache forces later lookups to query the views again.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }


    public InternalCoursePresenter createPresenter() {
        return new InternalCoursePresenter(this);
    }
}
