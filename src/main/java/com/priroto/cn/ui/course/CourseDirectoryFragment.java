/*
 * Shows a course's chapter and section directory and keeps the playing section marked. Its
 * arguments carry the chapters, the playing section's vid and whether the course is owned.
 * onViewCreated reads them, then setupAdapter fills the host CourseInfoActivity's program list,
 * chooses and plays the first section, and attaches the adapter. Child taps and
 * "nextProgramAction" local broadcasts both end in selectSectionByVid, which moves the checked
 * flag and expands the matching chapter. The host activity must be a CourseInfoActivity, since it
 * is cast to that type.
 */
package com.priroto.cn.ui.course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import app.util.FormatterUtil;
import com.common.utils.res.StringResources;
import com.priroto.cn.R;
import com.priroto.cn.bean.Chapter;
import com.priroto.cn.bean.Program;
import com.priroto.cn.bean.Section;
import com.priroto.cn.module.Toaster;

import java.util.ArrayList;

public class CourseDirectoryFragment extends Fragment {

    /**
     * Keys for the arguments read in onViewCreated.
     */
    public static final String KEY_DIRECTORY = "Directory_key";
    public static final String KEY_PLAYING = "playing";
    public static final String KEY_POSSESS = "isPossess";

    private ExpandableListView expandListView;
    private ArrayList<Chapter> chapters;
    /**
     * Section currently marked as playing. Set by setupAdapter, child taps and selectSectionByVid.
     */
    private Section selectedSection;
    private String playingVid;
    private boolean isPossess = false;
    private CourseDirectoryAdapter adapter;

    /**
     * setupAdapter calls equals on the playing vid when a section has a vid, so it must be
     * non-null then. If nothing matches, the first chapter needs at least one section.
     */
    public static Fragment newInstance(ArrayList<Chapter> directories, String playing, boolean isPossess) {
        Fragment fragment = new CourseDirectoryFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_DIRECTORY, directories);
        bundle.putString(KEY_PLAYING, playing);
        bundle.putBoolean(KEY_POSSESS, isPossess);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Registered in onViewCreated and unregistered in onDestroyView, so it acts only while the
     * view exists.
     */
    private BroadcastReceiver directoryReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("nextProgramAction".equals(intent.getAction())) {
                // The vid is read from an extra whose key is the same as the action name.
                selectSectionByVid(intent.getStringExtra("nextProgramAction"));
            }
        }
    };

    /**
     * Runs on the UI thread because it changes list state. It clears every section's checked flag,
     * checks those whose vid equals the given one, and expands the last chapter holding a checked
     * section, or chapter 0 if none match. The vid must be non-null.
     */
    private void selectSectionByVid(final String  vid) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int groupPosition = 0;
                for (int i = 0; i < chapters.size(); i++) {
                    Chapter chapter = chapters.get(i);
                    for (int j = 0; j < chapter.getSections().size(); j++) {
                        Section section = chapter.getSections().get(j);
                        // Cleared before comparing so the previous playing section loses its mark.
                        section.setChecked(false);
                        if (vid.equals(section.getVid())) {
                            section.setChecked(true);
                            selectedSection = section;
                        }
                        if(section.isChecked()){
                            groupPosition = i;
                        }
                    }
                }
                expandListView.expandGroup(groupPosition,false);
                // Redraws so the play icon moves to the new section.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.expand_list, container, false);
        expandListView = root.findViewById(R.id.expandListView);
        return root;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onViewCreated.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(directoryReceiver);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered before the arguments are read, so a broadcast can arrive once the view
        // exists.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(directoryReceiver, new IntentFilter("nextProgramAction"));
        chapters = getArguments().getParcelableArrayList(KEY_DIRECTORY);
        playingVid = getArguments().getString(KEY_PLAYING);
        isPossess = getArguments().getBoolean(KEY_POSSESS, false);
        setupAdapter();
        setupChildClickListener();
    }

    /**
     * A locked section, meaning the course isn't owned and the section isn't free, only gets a
     * "must buy" toast. Any other section is played and marked. Returning true consumes the click.
     */
    private void setupChildClickListener() {
        expandListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                selectedSection = chapters.get(groupPosition).getSections().get(childPosition);
                if (!isPossess && !selectedSection.getFree()) {
                    Toaster.showToast(StringResources.INSTANCE.getString(R.string.must_buy));
                } else {
                    ((CourseInfoActivity) getActivity()).playSection(selectedSection, true);
                    selectSectionByVid(selectedSection.getVid());
                }
                return true;
            }
        });
    }

    /**
     * Appends one Program per chapter to the activity's list, followed by one per section of
     * chapters that have a non-empty id. Each call appends again. Example: chapter A with an id
     * and 2 sections, then chapter B with an empty id and 3 sections, gives A, 0.x, 1.x, B and a
     * count of 2.
     */
    public void setupAdapter() {
        int autoFetchGroup = 0;
        int count = 0;
        for (int i = 0; i < chapters.size(); i++) {
            Chapter chapter = chapters.get(i);
            Program chapterProgram = new Program();
            chapterProgram.setSelected(false);
            chapterProgram.setName(chapter.getChapterName());
            chapterProgram.setParentId(chapter.getId());
            ((CourseInfoActivity) getActivity()).getPrograms().add(chapterProgram);
            for (int j = 0; j < chapter.getSections().size(); j++) {
                // sections are only listed for chapters that have an id
                if (!TextUtils.isEmpty(chapter.getId())) {
                    Section section = chapter.getSections().get(j);
                    Program sectionProgram = new Program();
                    sectionProgram.setSection(true);
                    // The name is numberToString of the section index, a dot, then the section
                    // name.
                    sectionProgram.setName(FormatterUtil.INSTANCE.numberToString(j) + "." + section.getSectionName());
                    sectionProgram.setParentId(chapter.getId());
                    sectionProgram.setSection(section);
                    sectionProgram.setVid(section.getVid());
                    // Sections with a null vid never match. autoFetchGroup ends as the chapter of
                    // the last match.
                    if (section.getVid() != null && playingVid.equals(section.getVid())) {
                        section.setChecked(true);
                        selectedSection = section;
                        sectionProgram.setSelected(true);
                        autoFetchGroup = i;
                    }
                    count++;
                    ((CourseInfoActivity) getActivity()).getPrograms().add(sectionProgram);
                }
            }
        }
        // With no match, the first section of the first chapter plays, and group 0 expands by
        // default.
        if (selectedSection == null) {
            selectedSection = chapters.get(0).getSections().get(0);
            selectedSection.setChecked(true);
        }
        // Only the selected section receives the total section count.
        selectedSection.setSectionCount(count);
        ((CourseInfoActivity) getActivity()).playSection(selectedSection, false);
        // Built after the checked flags are set, so the first draw already shows the playing
        // section.
        adapter = new CourseDirectoryAdapter(getActivity(), chapters);
        adapter.setPossessed(isPossess);
        expandListView.setAdapter(adapter);
        expandListView.expandGroup(autoFetchGroup);
    }
}
