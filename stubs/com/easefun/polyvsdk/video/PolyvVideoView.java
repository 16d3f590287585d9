// Stand-in for the Polyv video SDK (com.easefun.polyvsdk), which no registry serves: the video player view.
package com.easefun.polyvsdk.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.easefun.polyvsdk.PolyvVideoSource;
import com.easefun.polyvsdk.video.listener.IPolyvOnCompletionListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2;

import java.io.File;
import java.io.IOException;

/**
 * Plays a section's video by its vid without drawing it: setVid finds the video (a finished
 * download, else the video server, see {@link PolyvVideoSource}), learns its duration, reports
 * onPrepared and starts playing. The position is a clock on SystemClock.uptimeMillis that runs
 * while playing and stops at the duration with onCompletion. All calls on the main thread; times
 * in milliseconds. An unknown duration (no X-Content-Duration) is 0 and the clock never completes.
 */
public class PolyvVideoView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            position = duration;
            playing = false;
            wantPlay = false;
            if (completionListener != null) completionListener.onCompletion();
        }
    };

    private IPolyvOnPreparedListener2 preparedListener;
    private IPolyvOnCompletionListener2 completionListener;
    private IPolyvOnVideoPlayErrorListener2 errorListener;

    private String vid;
    /** Counts setVid calls, so that an earlier video's late answer is dropped. */
    private int load;
    private boolean prepared;
    private boolean wantPlay;
    private boolean playing;
    private int duration;
    /** The position when the clock last started or stopped. */
    private int position;
    private long clockStart;

    public PolyvVideoView(Context context) {
        super(context);
    }

    public PolyvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PolyvVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPreparedListener(IPolyvOnPreparedListener2 listener) {
        this.preparedListener = listener;
    }

    public void setOnCompletionListener(IPolyvOnCompletionListener2 listener) {
        this.completionListener = listener;
    }

    public void setOnVideoPlayErrorListener(IPolyvOnVideoPlayErrorListener2 listener) {
        this.errorListener = listener;
    }

    /** Plays vid: a download at any bitrate, else the video server. */
    public void setVid(String vid) {
        setVid(vid, 0, false);
    }

    /** Plays vid at bitrate (0 any); with mustFromLocal only a finished download is played. */
    public void setVid(final String vid, int bitrate, boolean mustFromLocal) {
        reset();
        this.vid = vid;
        this.wantPlay = true;
        final int thisLoad = load;
        if (vid == null || vid.isEmpty()) {
            error(thisLoad, PolyvPlayErrorReason.VID_ERROR);
            return;
        }
        File local = PolyvVideoSource.localVideo(getContext(), vid, bitrate);
        if (local != null) {
            prepare(thisLoad, PolyvVideoSource.localDurationSeconds(local));
            return;
        }
        if (mustFromLocal) {
            error(thisLoad, PolyvPlayErrorReason.NOT_LOCAL_VIDEO);
            return;
        }
        final String url = PolyvVideoSource.url(vid);
        if (url == null) {
            error(thisLoad, PolyvPlayErrorReason.VID_ERROR);
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    prepare(thisLoad, PolyvVideoSource.remoteDurationSeconds(url));
                } catch (IOException e) {
                    error(thisLoad, e.getMessage() != null && e.getMessage().startsWith("HTTP ")
                            ? PolyvPlayErrorReason.LOADING_VIDEO_ERROR : PolyvPlayErrorReason.NETWORK_DENIED);
                }
            }
        }, "polyv-video-" + vid);
        thread.setDaemon(true);
        thread.start();
    }

    public String getCurrentVid() {
        return vid;
    }

    private void prepare(final int thisLoad, final int seconds) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (thisLoad != load) return;
                prepared = true;
                duration = Math.max(seconds, 0) * 1000;
                if (preparedListener != null) preparedListener.onPrepared();
                if (wantPlay && thisLoad == load) start();
            }
        });
    }

    private void error(final int thisLoad, final int reason) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (thisLoad != load) return;
                wantPlay = false;
                if (errorListener != null) errorListener.onVideoPlayError(reason);
            }
        });
    }

    /** Plays (from the start again after the end); before onPrepared it only asks to play once ready. */
    public void start() {
        wantPlay = true;
        if (!prepared || playing) return;
        if (duration > 0 && position >= duration) position = 0;
        playing = true;
        clockStart = SystemClock.uptimeMillis();
        scheduleCompletion();
    }

    public void pause() {
        wantPlay = false;
        if (!playing) return;
        position = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(completion);
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getCurrentPosition() {
        if (!playing) return position;
        long now = position + (SystemClock.uptimeMillis() - clockStart);
        return (int) (duration > 0 ? Math.min(now, duration) : now);
    }

    /** The duration, 0 until prepared (or when unknown). */
    public int getDuration() {
        return duration;
    }

    /** Moves to msec (kept within 0..duration); does nothing before onPrepared. */
    public void seekTo(int msec) {
        if (!prepared) return;
        position = Math.max(0, duration > 0 ? Math.min(msec, duration) : msec);
        clockStart = SystemClock.uptimeMillis();
        if (playing) scheduleCompletion();
    }

    /** Stops playing and forgets the video (the screen's onDestroy). */
    public void destroy() {
        reset();
        vid = null;
    }

    private void reset() {
        handler.removeCallbacks(completion);
        load++;
        prepared = false;
        wantPlay = false;
        playing = false;
        duration = 0;
        position = 0;
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        if (duration > 0) handler.postDelayed(completion, duration - position);
    }
}
