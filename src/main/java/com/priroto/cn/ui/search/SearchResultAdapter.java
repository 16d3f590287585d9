/*
 * Shows one search result as a single scrolling list: every course from the held Search comes
 * first, then every section. A position below the course count is a course row and any later one
 * is a section row, offset by that count. The view type chosen for a position (0 for course, 1 for
 * section) decides which layout and holder onCreateViewHolder builds. onBindViewHolder then finds
 * the holder class again and fills it from the same Search. It attaches the course or section
 * click listener only when one has been set.
 */
package com.priroto.cn.ui.search;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.utils.res.StringResources;
import com.priroto.cn.R;
import com.priroto.cn.ResourceIds.ViewIds;
import com.priroto.cn.bean.InternalCourse;
import com.priroto.cn.bean.Search;
import com.priroto.cn.widget.adapter.BaseRecyclerViewHolder;

import java.util.List;

public final class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseRecyclerViewHolder.OnItemClickListener<InternalCourse> onItemCourseListener;
    private BaseRecyclerViewHolder.OnItemClickListener<Search.SearchSection> onItemSectionListener;
    /**
     * Source of both row lists; every count, view type and index below is read from it at call
     * time, so its course and section lists must both be non-null.
     */
    private Search search;

    public final BaseRecyclerViewHolder.OnItemClickListener<InternalCourse> getOnItemCourseListener() {
        return this.onItemCourseListener;
    }

    public final void setOnItemCourseListener(BaseRecyclerViewHolder.OnItemClickListener<InternalCourse> onItemCourseListener) {
        this.onItemCourseListener = onItemCourseListener;
    }

    public final BaseRecyclerViewHolder.OnItemClickListener<Search.SearchSection> getOnItemSectionListener() {
        return this.onItemSectionListener;
    }

    public final void setOnItemSectionListener(BaseRecyclerViewHolder.OnItemClickListener<Search.SearchSection> onItemSectionListener) {
        this.onItemSectionListener = onItemSectionListener;
    }

    public final Search getSearch() {
        return this.search;
    }

    /**
     * Only swaps the reference; rows that are already bound keep their views until the
     * RecyclerView binds them again.
     */
    public final void setSearch(Search search) {
        this.search = search;
    }

    public SearchResultAdapter(Search search) {
        super();
        this.search = search;
    }

    @Override
    public int getItemCount() {
        // The row count is the sum of both lists, e.g. 3 courses and 2 sections give 5 rows,
        // positions 0 to 4.
        List<InternalCourse> courses = this.search.getCourses();
        int size = courses.size();
        List<Search.SearchSection> sections = this.search.getSections();
        return size + sections.size();
    }

    // Courses come first (type 0), sections follow (type 1).
    @Override
    public int getItemViewType(int position) {
        // With 3 courses, positions 0 to 2 return 0 and positions 3 and up return 1, which matches
        // the ranges onBindViewHolder indexes into.
        List<InternalCourse> courses = this.search.getCourses();
        return position < courses.size() ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branch is chosen by holder class rather than by view type; it agrees because
        // onCreateViewHolder makes a SearchCourseHolder only for type 0.
        if (holder instanceof SearchResultAdapter.SearchCourseHolder) {
            List<InternalCourse> courses = this.search.getCourses();
            InternalCourse course = courses.get(position);
            ((SearchResultAdapter.SearchCourseHolder) holder).bindCourse(course);
            if (this.onItemCourseListener != null) {
                SearchResultAdapter.SearchCourseHolder courseHolder = (SearchResultAdapter.SearchCourseHolder) holder;
                BaseRecyclerViewHolder.OnItemClickListener<InternalCourse> listener = this.onItemCourseListener;
                courseHolder.setOnItemClickListener(listener, course);
            }
        } else if (holder instanceof SearchResultAdapter.SectionHolder) {
            List<Search.SearchSection> sections = this.search.getSections();
            List<InternalCourse> courses = this.search.getCourses();
            // Sections are indexed after the courses, e.g. position 4 with 3 courses reads section
            // 1.
            Search.SearchSection section = sections.get(position - courses.size());
            ((SearchResultAdapter.SectionHolder) holder).bind(section);
            // The divider is shown only above the first section.
            if (position == this.search.getCourses().size()) {
                // Both branches are needed because holders
                // are recycled and would otherwise keep the last state.
                holder.itemView.findViewById(ViewIds.drive).setVisibility(View.VISIBLE);
            } else {
                holder.itemView.findViewById(ViewIds.drive).setVisibility(View.GONE);
            }
            // With no section listener set, this adapter attaches nothing, so a click then does
            // only what the holder itself sets up.
            if (this.onItemSectionListener != null) {
                SearchResultAdapter.SectionHolder sectionHolder = (SearchResultAdapter.SectionHolder) holder;
                BaseRecyclerViewHolder.OnItemClickListener<Search.SearchSection> listener = this.onItemSectionListener;
                sectionHolder.setOnItemClickListener(listener, section);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Type 0 gets the course row layout; any other value, in practice 1, gets the section
        // layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_couse_type_x, parent, false);
            viewHolder = new SearchResultAdapter.SearchCourseHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_section, parent, false);
            viewHolder = new SearchResultAdapter.SectionHolder(view);
        }
        return viewHolder;
    }

    public static final class SearchCourseHolder extends BaseRecyclerViewHolder<InternalCourse> {

        /**
         * The text fields are set at once and the image loads on its own, so a recycled row never
         * keeps the previous item's texts while its image loads or when it fails.
         */
        public final void bindCourse(final InternalCourse bean) {
            // Glide center-crops the course image into the course image view.
            Glide.with(this.itemView.getContext()).load(bean.getImage()).centerCrop().into((ImageView) this.itemView.findViewById(ViewIds.courseTypeImage));
            // Made visible on every bind, so a row never shows up hidden whatever state its layout
            // starts in.
            SearchCourseHolder.this.itemView.findViewById(ViewIds.itemRoot).setVisibility(View.VISIBLE);
            ((TextView) SearchCourseHolder.this.itemView.findViewById(ViewIds.courseParentTitleView))
                    .setVisibility(bean.isFirst() ? View.VISIBLE : View.GONE);
            ((TextView) SearchCourseHolder.this.itemView.findViewById(ViewIds.courseParentTitleView))
                    .setText(bean.getParentTitle());
            ((TextView) SearchCourseHolder.this.itemView.findViewById(ViewIds.courseTypeTextView))
                    .setText(bean.getTitle());
            Long duration = bean.getDuration();
            // Dividing the duration by 3600 turns seconds into hours, e.g. 5400 becomes 1.5 and
            // shows as "1.50"; a null duration throws when it is unboxed.
            float hours = duration.longValue() / 3600.0F;
            // The lesson count and the two-decimal hour string fill the classes_and_hour template;
            // String.format uses the default locale, so the decimal separator can be a comma.
            String videoInfo = StringResources.INSTANCE.format(R.string.classes_and_hour, bean.getNum(), String.format("%.2f", hours));
            ((TextView) SearchCourseHolder.this.itemView.findViewById(ViewIds.courseVideoInfoTextView))
                    .setText(videoInfo);
            ((ImageView) SearchCourseHolder.this.itemView.findViewById(ViewIds.circleIsNew))
                    .setVisibility(bean.getNewer() ? View.VISIBLE : View.GONE);
            // An empty teacher array clears the teacher view, so a recycled row loses the previous
            // course's teachers. A null array throws here.
            String teacherText = "";
            // The array is read twice; an empty one skips the loop and leaves teacherText empty.
            if (bean.getTeachers().length != 0) {
                String[] teachers = bean.getTeachers();
                for (String teacher : teachers) {
                    // Each teacher goes through the _teacher template, and the pieces are joined
                    // with no separator other than what that template holds.
                    teacherText = teacherText + StringResources.INSTANCE.format(R.string._teacher, teacher);
                }
            }
            ((TextView) SearchCourseHolder.this.itemView.findViewById(ViewIds.courseTeacherTextView))
                    .setText(teacherText);
        }

        public SearchCourseHolder(View itemView) {
            super(itemView);
        }
    }

    public static final class SectionHolder extends BaseRecyclerViewHolder<Search.SearchSection> {

        /**
         * Text, text color and background are all set on every bind, so a recycled section row
         * carries nothing over from its last item.
         */
        public final void bind(Search.SearchSection bean) {
            ((TextView) this.itemView.findViewById(ViewIds.sectionContentView)).setText(bean.getSectionName());
            ((TextView) this.itemView.findViewById(ViewIds.sectionContentView)).setTextColor(StringResources.INSTANCE.getColor(R.color.text_black));
            // The row background is set to white in code each time, whatever the item layout
            // itself declares.
            this.itemView.setBackgroundColor(Color.WHITE);
        }

        public SectionHolder(View itemView) {
            super(itemView);
        }
    }
}
