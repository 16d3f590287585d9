/*
 * Each course row is filled by CourseHolder.bind. The adapter only picks the course for the
 * position and wires the click listener. Grouping is not computed here: the first-of-group flag
 * and parent title arrive with each InternalCourse.
 */
package com.priroto.cn.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.utils.res.StringResources;
import com.priroto.cn.R;
import com.priroto.cn.bean.InternalCourse;
import com.priroto.cn.widget.adapter.BaseRecyclerViewHolder;

import java.util.List;

/** A sub-category's courses, one row each; the first row of a group shows the group's title above it. */
public class InternalCourseAdapter extends RecyclerView.Adapter<InternalCourseAdapter.CourseHolder> {

    private final List<InternalCourse> courses;
    private BaseRecyclerViewHolder.OnItemClickListener<InternalCourse> onItemClickListener;

    public InternalCourseAdapter(List<InternalCourse> courses) {
        this.courses = courses;
    }

    public void setOnItemClickListener(BaseRecyclerViewHolder.OnItemClickListener<InternalCourse> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    @Override
    public CourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_couse_type_x, parent, false));
    }

    @Override
    public void onBindViewHolder(CourseHolder holder, int position) {
        InternalCourse course = courses.get(position);
        holder.bind(course);
        // Passed this position's course on each bind, so a recycled holder reports the course it
        // now shows.
        holder.setOnItemClickListener(onItemClickListener, course);
    }

    static class CourseHolder extends BaseRecyclerViewHolder<InternalCourse> {

        CourseHolder(View itemView) {
            super(itemView);
        }

        /**
         * Looks every view up on each call rather than caching them. Duration is divided by 3600
         * and printed with two decimals, so 5400 becomes 1.50 and 4000 becomes 1.11; getNum goes
         * in unchanged.
         */
        void bind(InternalCourse course) {
            Glide.with(itemView.getContext()).load(course.getImage()).placeholder(R.mipmap.place_holder_bg)
                    .into((ImageView) itemView.findViewById(R.id.courseTypeImage));
            TextView parentTitle = itemView.findViewById(R.id.courseParentTitleView);
            // Visibility is set both ways on each bind, so a recycled row does not keep a heading;
            // the title text is set even when hidden.
            parentTitle.setVisibility(course.isFirst() ? View.VISIBLE : View.GONE);
            parentTitle.setText(course.getParentTitle());
            ((TextView) itemView.findViewById(R.id.courseTypeTextView)).setText(course.getTitle());
            ((TextView) itemView.findViewById(R.id.courseVideoInfoTextView)).setText(StringResources.INSTANCE.format(
                    R.string.classes_and_hour, course.getNum(), String.format("%.2f", course.getDuration() / 3600.0F)));
            // The new marker is set both ways, for the same recycling reason.
            itemView.findViewById(R.id.circleIsNew).setVisibility(course.getNewer() ? View.VISIBLE : View.GONE);
            // Each teacher is formatted through the _teacher string and the results are joined
            // with nothing between them, so any separator must come from that resource; an empty
            // list leaves the text empty.
            StringBuilder teachers = new StringBuilder();
            for (String teacher : course.getTeachers()) {
                teachers.append(StringResources.INSTANCE.format(R.string._teacher, teacher));
            }
            ((TextView) itemView.findViewById(R.id.courseTeacherTextView)).setText(teachers.toString());
        }
    }
}
