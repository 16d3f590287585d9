/*
 * Feeds an ExpandableListView with chapters as groups and their sections as child rows, and draws
 * each section row in one of two ways: an edit layout with checkboxes for picking sections, or a
 * normal layout with play, lock, free or local markers. Selection is not held in the adapter. It
 * lives in flags on the shared Section objects, which getSelectedSections, selectAllAvailable, row
 * binding and the click listener all read or write. setEditMode and setPossessed only store flags,
 * so rows change on the next redraw. Each row bind also asks the download database whether its
 * section is saved and marks it local.
 */
package com.priroto.cn.ui.course;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import app.common.CommonUtils;
import app.db.DownloadDatabase;
import app.util.FormatterUtil;
import com.priroto.cn.R;
import com.priroto.cn.base.BaseApplication;
import com.priroto.cn.bean.Chapter;
import com.priroto.cn.bean.Section;

import java.util.ArrayList;

/**
 * description: 课程目录适配器
 */

public class CourseDirectoryAdapter extends BaseExpandableListAdapter {

    /**
     * Obtained from the context's system service and used to inflate both row layouts.
     */
    private LayoutInflater inflater;

    /**
     * The caller's list, held by reference and not copied, so flag changes made here are seen by
     * the caller. Only getGroupCount tolerates null; every other method indexes it directly.
     */
    private ArrayList<Chapter> chapters;

    private Context context;

    /**
     * User id used for download-database lookups. It is fixed at construction.
     */
    private String userId;

    /**
     * When true, rows are bound for picking sections. Takes effect on the next redraw.
     */
    private boolean editMode;

    /**
     * Whether the course is owned. When false, only free sections get a visible checkbox or are
     * selected by selectAllAvailable.
     */
    private boolean possessed;

    /**
     * Receives taps on edit-mode rows and their checkboxes. May be null, in which case taps do
     * nothing.
     */
    private OnSectionClickListener sectionClickListener;

    /**
     * Single list reused by every getSelectedSections call, so an earlier result changes when the
     * method is called again.
     */
    private ArrayList<Section> selectedSections = new ArrayList<>();


    public CourseDirectoryAdapter(Context context, ArrayList<Chapter> chapters) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.chapters = chapters;
        // Uses the application's user id, or the default id when that is null or empty.
        userId = TextUtils.isEmpty(BaseApplication.Companion.getInstance().getUserId()) ? CommonUtils.getDefaultUserId(context) : BaseApplication.Companion.getInstance().getUserId();
    }

    /**
     * Walks chapters and then sections in order, collecting those whose selector flag is set. The
     * result is in directory order.
     */
    public ArrayList<Section> getSelectedSections() {
        // Cleared first so repeated calls don't add duplicates.
        selectedSections.clear();
        for (Chapter chapter : chapters) {
            for(Section section : chapter.getSections()){
                if(section.isSelector()){
                    selectedSections.add(section);
                }
            }
        }
        return selectedSections;
    }

    public void setOnSectionClickListener(OnSectionClickListener sectionClickListener) {
        this.sectionClickListener = sectionClickListener;
    }

    public void setPossessed(boolean possessed) {
        this.possessed = possessed;
    }

    /**
     * Sets the selector flag on every section when owned, or only on free sections otherwise, then
     * redraws. It never clears a flag, so earlier picks stay selected.
     */
    public void selectAllAvailable() {
        for (Chapter chapter : chapters) {
            for (Section section : chapter.getSections()) {
                if (possessed || section.getFree()) {
                    section.setSelector(true);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which do not survive changes to the data.
        return false;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return chapters.get(groupPosition).getSections().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return chapters.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // A null chapter list shows as zero groups.
        return chapters == null ? 0 : chapters.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so the list's child-click callback fires for every row.
        return true;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return chapters.get(groupPosition).getSections().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the child position is returned, so children at the same index in different chapters
        // share an id.
        return childPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ChapterViewHolder holder;
        View root = convertView;
        // A new view is inflated and its holder stored as the tag; a recycled view reuses the
        // holder from its tag.
        if (root == null) {
            root = inflater.inflate(R.layout.item_course_group, parent, false);
            holder = new ChapterViewHolder(root);
            root.setTag(holder);
        } else {
            holder = (ChapterViewHolder) root.getTag();
        }
        // The status checkbox mirrors whether the group is expanded, so it works as an expand
        // indicator.
        holder.statusCheckBox.setChecked(isExpanded);
        holder.nameView.setText(chapters.get(groupPosition).getChapterName());
        return root;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The section is final so the click listeners below capture this row's section.
        final Section section = chapters.get(groupPosition).getSections().get(childPosition);
        SectionViewHolder holder;
        View root = convertView;
        if (root == null) {
            root = inflater.inflate(R.layout.item_course_info, parent, false);
            holder = new SectionViewHolder(root);
            root.setTag(holder);
        } else {
            holder = (SectionViewHolder) root.getTag();
        }
        holder.nameView.setText(section.getSectionName());
        holder.infoView.setText(FormatterUtil.INSTANCE.minFormat(section.getDuration()));
        // Queried on every bind, so the local state follows the database, keyed by section id and
        // user.
        boolean isLocal = DownloadDatabase.getInstance(context).isSectionSaved(section.getId(), userId);
        if (editMode) {
            // INVISIBLE keeps the checkbox's space for sections that can't be picked, so row
            // contents stay aligned.
            if (possessed || section.getFree()) {
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setVisibility(View.INVISIBLE);
            }
            // A saved section can't be picked: its selector flag is cleared, so
            // getSelectedSections leaves it out, and it gets a fixed checked drawable.
            if(isLocal){
                holder.stateView.setText(R.string.local);
                section.setSelector(false);
                section.setLocal(true);
                holder.checkBox.setButtonDrawable(R.mipmap.icon_checked__ennable);
                // A recycled row drops the listeners it had for another section.
                root.setOnClickListener(null);
                holder.checkBox.setOnClickListener(null);
            }else{
                holder.checkBox.setButtonDrawable(R.drawable.collection_delete_check_selector);
                // Both the row and the checkbox only forward the tap. The listener must change the
                // section's selector flag and redraw, because the checkbox state is reset from
                // that flag below.
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sectionClickListener != null) {
                            sectionClickListener.onSectionClick(section);
                        }
                    }
                });
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sectionClickListener != null) {
                            sectionClickListener.onSectionClick(section);
                        }
                    }
                });
            }
            // The checkbox always shows the section's flag, not its own tapped state.
            holder.checkBox.setChecked(section.isSelector());
            holder.stateView.setVisibility(isLocal ? View.VISIBLE : View.GONE);
            // Number and play badge are hidden while picking.
            holder.numberView.setVisibility(View.GONE);
        }else {
            // Rows bound in edit mode had their own listener, which would take the list's tap.
            root.setOnClickListener(null);
            // Makes the row non-clickable so taps reach the list's own child-click handling.
            root.setClickable(false);
            holder.checkBox.setVisibility(View.GONE);
            // The label shows "free" only for a free section of a course that isn't owned.
            holder.stateView.setVisibility(!possessed && section.getFree() ? View.VISIBLE : View.GONE);
            holder.stateView.setText(R.string.free);
            // A locally saved section shows the label too, reading local instead of free.
            if (isLocal) holder.stateView.setVisibility(View.VISIBLE);
            if (isLocal) {
                holder.stateView.setText(R.string.local);
                section.setLocal(true);
            }
            // Not owned: free sections show a play icon and paid ones the possess icon, with no
            // number.
            if (!possessed) {
                if (section.getFree()) {
                    holder.numberView.setBackgroundResource(R.mipmap.icon_section_play);
                } else {
                    holder.numberView.setBackgroundResource(R.mipmap.icon_possess);
                }
                holder.numberView.setText(null);
            } else {
                // Owned: the checked (playing) section shows the play icon. Every other section
                // shows its child position, formatted by numberToString, in a gray circle.
                if (section.isChecked()) {
                    holder.numberView.setBackgroundResource(R.mipmap.icon_section_play);
                    holder.numberView.setText(null);
                } else {
                    holder.numberView.setBackgroundResource(R.drawable.gray_circle_shape);
                    holder.numberView.setText(FormatterUtil.INSTANCE.numberToString(childPosition));
                }
            }
        }
        return root;
    }

    /**
     * Stored only; the caller must redraw the list, for example with notifyDataSetChanged.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }


    /**
     * Called with the tapped section for edit-mode taps on a row or its checkbox.
     */
    public interface OnSectionClickListener {

        void onSectionClick(Section section);
    }

    /**
     * Extends RecyclerView.ViewHolder only to hold the row's views. It is kept as the row view's
     * tag.
     */
    static class ChapterViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        CheckBox statusCheckBox;

        ChapterViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.chapterNameView);
            statusCheckBox = itemView.findViewById(R.id.statusBarIcon);
        }
    }


    /**
     * Holds the section row's views, found once per inflated row and reused through the tag.
     */
    static class SectionViewHolder extends RecyclerView.ViewHolder {

        TextView numberView;
        TextView nameView;
        TextView infoView;
        TextView stateView;
        AppCompatCheckBox checkBox;

        SectionViewHolder(View itemView) {
            super(itemView);
            numberView = itemView.findViewById(R.id.selectNumView);
            nameView = itemView.findViewById(R.id.selectNameView);
            infoView = itemView.findViewById(R.id.selectInfoView);
            stateView = itemView.findViewById(R.id.selectStateView);
            checkBox = itemView.findViewById(R.id.isSelectedCheckBox);
        }
    }
}
