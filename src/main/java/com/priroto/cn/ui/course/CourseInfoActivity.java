package com.priroto.cn.ui.course;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.priroto.cn.component.player.PlayMode;

/** A course: its player, chapter directory and PPTs, favourite and purchase. */
public class CourseInfoActivity extends AppCompatActivity {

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
        public void intentTo(Context context, PlayMode playMode, String courseId, String vid, String name,
                             String sectionId, int bitrate, boolean startNow, boolean isMustFromLocal,
                             boolean isOffline) {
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
            return "vid";
        }

        /** Result code of the renderer chooser once casting started. */
        public int getScreenPlayResultCode() {
            return 2;
        }
    }
}
