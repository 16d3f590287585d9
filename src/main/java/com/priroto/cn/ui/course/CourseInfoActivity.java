/*
 * Shows one course: a Polyv video view, the title, a favourite checkbox, a buy button shown only
 * when the user does not own the course, and two fragments, directory and PPTs, stacked in one
 * container and switched by show and hide. CoursePresenter is given the course id, the video view
 * and a main-thread worker in initView, fetches the course, and reports back through ICourseView.
 * playSection loads a section's vid and decides whether it starts; the player's prepared and
 * completion events and onPause keep the presenter's play flag in step. Casting opens
 * ScreenPlayActivity and, when it returns the cast result code, hands the programs, vid and
 * position to ControlActivity.
 */
package com.priroto.cn.ui.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.listener.IPolyvOnCompletionListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;
import com.priroto.cn.R;
import com.priroto.cn.base.MvpActivity;
import com.priroto.cn.bean.CourseInfo;
import com.priroto.cn.bean.Program;
import com.priroto.cn.bean.Section;
import com.priroto.cn.bean.VideoInfo;
import com.priroto.cn.component.player.NormalVideoOrientationOption;
import com.priroto.cn.ui.cache.ChapterDownloadActivity;
import com.priroto.cn.ui.play.ScreenPlayActivity;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;

/** A course: its player, chapter directory and PPTs, favourite and purchase. */
public class CourseInfoActivity extends MvpActivity<CoursePresenter> implements ICourseView {

    /**
     * Handed to ControlActivity as an extra when casting; getPrograms exposes this same list
     * object to callers.
     */
    private final ArrayList<Program> programs = new ArrayList<>();
    private PolyvVideoView videoView;
    private CheckBox collectView;
    private CourseInfo courseInfo;
    /**
     * The section last passed to playSection; null until then, which blocks the cast hand-off.
     */
    private Section playingSection;
    /**
     * Whether the current section should start once prepared; read by the prepared listener.
     */
    private boolean startNow;
    private Fragment directoryFragment;
    private Fragment pptFragment;

    /**
     * Single holder of the intent keys and launch helpers, reached as
     * CourseInfoActivity.Companion.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private static final String KEY_COURSE_ID = "courseId";
        private static final String KEY_PLAY_MODE = "playMode";
        private static final String KEY_VID = "vid";
        private static final String KEY_NAME = "name";
        private static final String KEY_SECTION_ID = "sectionId";
        private static final String KEY_BITRATE = "bitrate";
        private static final String KEY_START_NOW = "startNow";
        private static final String KEY_MUST_FROM_LOCAL = "isMustFromLocal";
        private static final String KEY_OFFLINE = "isOffline";

        private Companion() {
        }

        /** Opens a course's page. */
        public void openInfo(Context context, String courseId) {
            Intent intent = new Intent(context, CourseInfoActivity.class);
            intent.putExtra(KEY_COURSE_ID, courseId);
            context.startActivity(intent);
        }

        /** Opens a course's page playing the given section (the download list plays its saved videos). */
        public void intentTo(Context context, NormalVideoOrientationOption playMode, String courseId, String vid, String name,
                             String sectionId, int bitrate, boolean startNow, boolean isMustFromLocal,
                             boolean isOffline) {
            // Course id, vid, bitrate, start-now and must-from-local are read back by this
            // activity; the vid replaces the course's last vid when the directory is built.
            Intent intent = new Intent(context, CourseInfoActivity.class);
            intent.putExtra(KEY_COURSE_ID, courseId);
            intent.putExtra(KEY_PLAY_MODE, playMode);
            intent.putExtra(KEY_VID, vid);
            intent.putExtra(KEY_NAME, name);
            intent.putExtra(KEY_SECTION_ID, sectionId);
            intent.putExtra(KEY_BITRATE, bitrate);
            intent.putExtra(KEY_START_NOW, startNow);
            intent.putExtra(KEY_MUST_FROM_LOCAL, isMustFromLocal);
            intent.putExtra(KEY_OFFLINE, isOffline);
            context.startActivity(intent);
        }

        /** Key of the programs (ArrayList<Program>) handed to the TV remote. */
        public String getKeyPrograms() {
            return "programs";
        }

        /** Key of the playing position in seconds handed to the TV remote. */
        public String getKeyPosition() {
            return "position";
        }

        /** Key of the playing vid handed to the TV remote. */
        public String getKeyVid() {
            // Same string as KEY_VID, the key this activity reads its own vid from.
            return "vid";
        }

        /** Result code of the renderer chooser once casting started. */
        public int getScreenPlayResultCode() {
            // Compared in onActivityResult; any other result code from the chooser opens no
            // remote.
            return 2;
        }
    }

    @Override
    public CoursePresenter onCreatePresenter() {
        return new CoursePresenter(this);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_course_info);
        videoView = findViewById(R.id.videoView);
        collectView = findViewById(R.id.collectView);
        // loadData's getCourseInfo takes no id, so the id is set here first.
        getPresenter().setCourseId(getIntent().getStringExtra(Companion.KEY_COURSE_ID));
        getPresenter().setVideoView(videoView);
        // This main-thread worker is disposed in onDestroy.
        getPresenter().setWorker(AndroidSchedulers.mainThread().createWorker());
        getPresenter().queue();
    }

    @Override
    public void setupListener() {
        videoView.setOnPreparedListener(new IPolyvOnPreparedListener2() {
            @Override
            public void onPrepared() {
                // The player starts right after this callback when the section was opened to play.
                getPresenter().setPlay(startNow);
            }
        });
        videoView.setOnCompletionListener(new IPolyvOnCompletionListener2() {
            @Override
            public void onCompletion() {
                getPresenter().setCompletion(true);
            }
        });
        collectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box shows the server's state until it answers.
                collectView.setChecked(!collectView.isChecked());
                // A CheckBox toggles itself before its click listener runs, so flipping it back
                // restores the old state; checked then means already a favourite, which is
                // removed, and unchecked means it is added with the playing section.
                if (collectView.isChecked()) {
                    getPresenter().cancelCollection(courseInfo.getId());
                } else {
                    getPresenter().addCollection(courseInfo.getId(), playingSection.getId());
                }
            }
        });
        findViewById(R.id.buyView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PurchaseMethodDialog().show(getSupportFragmentManager(), "PurchaseMethodDialog");
            }
        });
        findViewById(R.id.castView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 0; onActivityResult checks only the result code.
                startActivityForResult(new Intent(CourseInfoActivity.this, ScreenPlayActivity.class), 0);
            }
        });
        findViewById(R.id.directoryTab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the course loads both fragments are null and showTab does nothing.
                showTab(directoryFragment, pptFragment);
            }
        });
        findViewById(R.id.pptTab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(pptFragment, directoryFragment);
            }
        });
        findViewById(R.id.courseDownloadView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download screen reads the same course id from its own intent extra.
                startActivity(new Intent(CourseInfoActivity.this, ChapterDownloadActivity.class)
                        .putExtra(ChapterDownloadActivity.KEY_COURSE_ID, getIntent().getStringExtra(Companion.KEY_COURSE_ID)));
            }
        });
    }

    @Override
    public void loadData() {
        getPresenter().getCourseInfo();
    }

    public ArrayList<Program> getPrograms() {
        return programs;
    }

    /** Loads the section's video; it starts playing when startNow, or when opened to play now (intentTo). */
    public void playSection(Section section, boolean startNow) {
        playingSection = section;
        // The intent's start-now flag forces playback for every section, e.g. startNow false with
        // the extra true still plays.
        this.startNow = startNow || getIntent().getBooleanExtra(Companion.KEY_START_NOW, false);
        // The presenter is told the player is stopped while the new vid loads; the prepared
        // listener sets the real value.
        getPresenter().setPlay(false);
        getPresenter().resetProgram(section.getId(), false);
        getPresenter().getVideoInfo(section.getVid());
        // Bitrate defaults to 0 and must-from-local to false when the activity was opened without
        // intentTo.
        videoView.setVid(section.getVid(), getIntent().getIntExtra(Companion.KEY_BITRATE, 0),
                getIntent().getBooleanExtra(Companion.KEY_MUST_FROM_LOCAL, false));
        if (!this.startNow) {
            videoView.pause();
        }
    }

    /**
     * Shows one fragment and hides the other in one transaction; a null shown fragment means the
     * course has not loaded, and nothing changes.
     */
    private void showTab(Fragment shown, Fragment hidden) {
        if (shown == null) {
            return;
        }
        getSupportFragmentManager().beginTransaction().show(shown).hide(hidden).commit();
    }

    @Override
    public void showCourseInfo(CourseInfo info) {
        courseInfo = info;
        ((TextView) findViewById(R.id.courseTitleView)).setText(info.getTitle());
        collectView.setChecked(info.isCollected());
        findViewById(R.id.buyView).setVisibility(info.isPossess() ? View.GONE : View.VISIBLE);
        String vid = getIntent().getStringExtra(Companion.KEY_VID);
        // A vid from the intent wins over the course's last vid when building the directory.
        directoryFragment = CourseDirectoryFragment.newInstance(info.getChapters(), vid != null ? vid : info.getLastVid(), info.isPossess());
        pptFragment = ComponentFragment.Companion.newInstance(info.getPpts());
        // Both fragments share one container; the PPT one is added hidden so the directory shows
        // first and the tabs only toggle visibility.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.courseContainer, directoryFragment)
                .add(R.id.courseContainer, pptFragment)
                .hide(pptFragment)
                .commit();
    }

    @Override
    public void onRequestFailed() {
    }

    @Override
    public void onAddCollectionSuccess() {
        collectView.setChecked(true);
    }

    @Override
    public void onCancelCollectionSuccess() {
        collectView.setChecked(false);
    }

    @Override
    public void showVideoInfo(VideoInfo info) {
        // Syncs the presenter's play flag with whether the view is actually playing when the video
        // info arrives.
        getPresenter().setPlay(videoView.isPlaying());
    }

    /** A renderer was chosen: the TV remote gets the programs, the playing section and its position. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // playingSection supplies the vid, so nothing opens when no section was loaded.
        if (resultCode == Companion.getScreenPlayResultCode() && playingSection != null) {
            Intent intent = new Intent(this, ControlActivity.class);
            intent.putExtra(Companion.getKeyPrograms(), programs);
            // The view reports milliseconds, sent as whole seconds: 125400 becomes 125.
            intent.putExtra(Companion.getKeyPosition(), videoView.getCurrentPosition() / 1000);
            intent.putExtra(Companion.getKeyVid(), playingSection.getVid());
            startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses playback and tells the presenter it stopped.
        videoView.pause();
        getPresenter().setPlay(false);
    }

    @Override
    protected void onDestroy() {
        // Disposing the worker ends any work the presenter scheduled on it while this screen
        // existed.
        getPresenter().getWorker().dispose();
        videoView.destroy();
        super.onDestroy();
    }
}
