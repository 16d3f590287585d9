/*
 * Drives video playback on the DLNA device currently selected in DLNAContainer, through a
 * MultiPointController. The program list and video id come from the intent; the presenter loads
 * the video, and its callback supplies the stream list, which is played at the chosen clarity.
 * Each controller request runs on its own new thread and posts its follow-up to the UI thread. One
 * Handler carries the one-second position poll, the current-time text refresh and an auto-next
 * timer. The seek bar's max is the media duration in seconds, and its progress is the polled
 * position.
 */
package com.priroto.cn.ui.course;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.priroto.cn.R;
import com.priroto.cn.base.BaseMvpActivity;
import com.priroto.cn.bean.Program;
import com.priroto.cn.bean.VideoBean;
import com.priroto.cn.bean.VideoInfo2;
import com.priroto.cn.dlna.DLNAContainer;
import com.priroto.cn.dlna.IController;
import com.priroto.cn.dlna.MultiPointController;
import com.priroto.cn.ui.adapter.ProgramAdapter;
import com.priroto.cn.ui.play.ControlView;
import com.priroto.cn.ui.play.VideoPresenter;
import com.priroto.cn.widget.list.ProgramListView;

import java.util.ArrayList;

import org.cybergarage.upnp.Device;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.core.common.util.Logger;

public class ControlActivity extends BaseMvpActivity implements View.OnClickListener, ControlView {

    /**
     * Message codes handled by handler below; a position poll is queued POLL_INTERVAL_MS after
     * each schedulePoll call.
     */
    private static final int MSG_POLL_POSITION = 8001;
    private static final int MSG_AUTO_NEXT = 8002;
    private static final int MSG_SHOW_TIME = 8003;
    private static final long POLL_INTERVAL_MS = 1000L;
    private static final String TAG = "ControlActivity";
    private TextView titleView, superClearView, hdView, fluentView, autoView, clarityView, playBgView;//超清，高清，流畅，自动，清晰度，播放背景
    private SeekBar progressBar;//进度
    private ImageView playButton;//播放
    private TextView currentTimeView, totalTimeView;
    private View sectionView;
    private View centerBitView;//选择码率
    private RecyclerView sectionRecyclerView;//选节

    private IController controller;
    private Device device;
    private ArrayList<Program> programs;
    private Program currentProgram;
    private String vid;//视频编号
    /**
     * Seconds at the seek bar position; it starts from the intent extra and is overwritten on
     * every seek bar change, whether from a poll or a drag.
     */
    private int positionSeconds;//当前播放位置(秒)
    /**
     * Clarity level: 0 auto, 1 fluent, 2 HD, 3 super clear, with 3 as the default.
     * playClarityStream maps it to an index in the program's stream list.
     */
    private int clarity = 3;
    /**
     * Set from a worker thread in fetchMediaDuration and stays 0 until a duration is parsed;
     * pollPosition drops every position above it, so no position is accepted while it is 0.
     */
    private int durationSeconds;//视频时间(秒)
    /**
     * Starts true and takes the result of the play, goon and stop requests; pausePlayback clears
     * it. The play button reads it to choose between pause and resume.
     */
    private boolean playing = true;
    private TimeDisplayThread timeThread;
    private ProgramAdapter programAdapter;

    //seek播放位置
    private synchronized void seekTo(final String progress) {
        // Controller calls return their result directly, so each one runs on a new thread rather
        // than the UI thread.
        new Thread() {
            @Override
            public void run() {
                boolean isSeekSuccess = controller.seek(device, progress);
                if (isSeekSuccess) {
                    Logger.log(TAG, "seek success");
                    // The bar moves to the requested time in seconds, e.g. "00:01:30" gives 90.
                    progressBar.setProgress(parseTime(progress));
                } else {
                    Logger.log(TAG, "seek failed..");
                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        // After the seek, polling restarts only while playing; otherwise queued
                        // polls are removed, so a paused device is not polled.
                        if (playing)
                            schedulePoll();
                        else
                            cancelPoll();
                    }
                });
            }
        }.start();
    }

    //开启播放时间线程
    private void startTimeThread(int progress) {
        // a thread can only be started once
        if (timeThread == null || timeThread.getState() != Thread.State.NEW)
            timeThread = new TimeDisplayThread();
        // The thread only posts progress as MSG_SHOW_TIME, so the text itself is set on the
        // handler's thread.
        timeThread.progress = progress;
        timeThread.start();
    }

    //更新播放时间
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler is built without a Looper argument during activity construction, so it
            // runs on the main thread.
            switch (msg.what) {
                case MSG_AUTO_NEXT:
                    break;
                case MSG_POLL_POSITION:
                    // Other queued polls are removed before the next one is queued, so overlapping
                    // schedule calls collapse into a single one-second loop that runs until
                    // cancelPoll.
                    cancelPoll();
                    pollPosition();
                    schedulePoll();
                    break;
                case MSG_SHOW_TIME:
                    // obj holds the boxed seconds from TimeDisplayThread, e.g. 75 is shown as
                    // "00:01:15".
                    int progress = (int) msg.obj;
                    currentTimeView.setText(formatTime(progress));
                    break;
            }
        }
    };

    /**
     * Posts MSG_AUTO_NEXT after the delay; pollPosition arms it at most once per stream.
     */
    private void scheduleAutoNext(long delayMillis) {
        handler.sendEmptyMessageDelayed(MSG_AUTO_NEXT, delayMillis);
    }

    // 设置Controller
    private void setController(IController controller) {
        this.controller = controller;
    }

    //开始播放
    private synchronized void playUrl(final String url) {
        // Queued poll and auto-next messages are cleared before a new play request, so they do not
        // act on the previous stream, and auto-next may be armed again for the new one.
        cancelPoll();
        cancelAutoNext();
        autoNextStarted = false;
        new Thread() {
            @Override
            public void run() {
                playing = controller.play(device, url);
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (playing) {
                            schedulePoll();
                        }
                        fetchMediaDuration();
                    }
                });
            }
        }.start();
    }


    //设置选节可见
    private void setSectionVisible(boolean visible) {
        sectionView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 格式化播放时间
     */
    public static String formatTime(int seconds) {
        // Zero or negative seconds give "00:00:00".
        if (seconds <= 0) {
            return "00:00:00";
        } else {
            // Below one hour, e.g. 125 s gives min 2 and sec 5, so "00:02:05".
            int min = seconds / 60; // 返回商并舍弃小数部分
            if (min < 60) {
                seconds = seconds % 60; // 返回余数
                return "00:" + padTwo(min) + ":" + padTwo(seconds);
            } else {
                // From one hour up, e.g. 3725 s gives min 62, hour 1, then min 2 and sec 5, so
                // "01:02:05". Any value of 360000 s or more is clamped to "99:59:59".
                int hour = min / 60;
                if (hour > 99)
                    return "99:59:59";
                min = min % 60;
                seconds = seconds - hour * 3600 - min * 60;
                return padTwo(hour) + ":" + padTwo(min) + ":" + padTwo(seconds);
            }
        }
    }

    // 继续播放
    private synchronized void resume(final String continueTime) {
        new Thread() {
            @Override
            public void run() {
                // Continues from the time string shown on screen, e.g. "00:03:20". playing takes
                // the result, and polling restarts only on success.
                playing = controller.goon(device, continueTime);
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (playing) {
                            schedulePoll();
                        }
                    }
                });
            }
        }.start();
    }


    //设置码率可见
    private void setCenterBitVisible(boolean visible) {
        centerBitView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 数字补0填充两位
     */
    public static String padTwo(int val) {
        // Values 0 to 9 get a leading zero, e.g. 7 becomes "07"; values 10 to 60 are written
        // unchanged.
        String s;
        if (val >= 0 && val < 10)
            s = "0" + Integer.toString(val);
        else if (val >= 10 && val <= 60)
            s = val + "";
        else
            s = "00";
        return s;
    }

    //设置总时间
    private void setTotalTime(String time) {
        totalTimeView.setText(time);
    }

    //设置标题
    private void setTitleText(String title) {
        titleView.setText(title);
    }

    //设置当前播放时间
    private void setCurrentTime(int seconds) {
        // Formats through formatTime, so 0 or less shows as "00:00:00".
        currentTimeView.setText(formatTime(seconds));
    }

    //显示当前播放时间线程
    private class TimeDisplayThread extends Thread {
        /**
         * Set before start; run posts it once as MSG_SHOW_TIME, so each instance makes one text
         * update.
         */
        int progress = 0;

        @Override
        public void run() {
            Message message = new Message();
            message.obj = progress;
            message.what = MSG_SHOW_TIME;
            handler.sendMessage(message);
        }
    }

    //初始化view
    private void initViews() {
        titleView = findViewById(R.id.tv_title);//集标题
        superClearView = findViewById(R.id.tv_sc);//超清
        hdView = findViewById(R.id.tv_hd);//高清
        fluentView = findViewById(R.id.tv_flu);//流畅
        autoView = findViewById(R.id.tv_auto);//自动
        clarityView = findViewById(R.id.clarityView);//清晰度
        progressBar = findViewById(R.id.sb_progress);//视频进度
        playButton = findViewById(R.id.iv_play);//播放按钮
        totalTimeView = findViewById(R.id.tv_totalTime);//总时间
        playBgView = findViewById(R.id.playBg);//播放背景
        currentTimeView = findViewById(R.id.tv_current);//当前播放时间
        sectionView = findViewById(R.id.sectionView);//选节
        centerBitView = findViewById(R.id.rl_center_bit);//选择码率
        sectionRecyclerView = findViewById(R.id.sectionRecyclerView);//选节列表
        // The section (episode) list scrolls vertically.
        LinearLayoutManager llManager = new LinearLayoutManager(this);
        llManager.setOrientation(LinearLayoutManager.VERTICAL);
        sectionRecyclerView.setLayoutManager(llManager);
    }

    //初始化controller
    private void initController() {
        setController(new MultiPointController());
        // The device is whatever DLNAContainer holds as selected. If either the controller or the
        // device is null, a toast is shown and the activity finishes.
        device = DLNAContainer.getInstance().getSelectedDevice();
        if (controller == null || device == null) {
            Toast.makeText(getApplicationContext(), "Invalidate operation", Toast.LENGTH_SHORT).show();
            Logger.log(TAG, "Controller or Device is null, finish this activity");
            finish();
        }
        // The max volume is only read and logged.
        fetchMaxVolume();
        setupSeekBarListener();
    }

    // 进度条拖动监听
    private void setupSeekBarListener() {
        // Bar values are seconds, because fetchMediaDuration sets the max to durationSeconds.
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the position is sent as hh:mm:ss, e.g. 150 gives "00:02:30". A poll
                // is queued here and again after the seek result; the poll handler removes
                // duplicates, so they merge into one loop.
                schedulePoll();
                int progress = seekBar.getProgress();
                String formatTime = formatTime(progress);
                seekTo(formatTime);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Polling stops during a drag, so polled positions do not move the thumb under the
                // finger.
                cancelPoll();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This runs for poll updates as well as drags. Each change stores the seconds in
                // positionSeconds and refreshes the time text through the handler.
                positionSeconds = progress;
                // A new short thread posts each value, so every change, polled or dragged, updates
                // the time text.
                startTimeThread(progress);
                // Drag changes also cancel polls queued since the drag began.
                if (fromUser) {
                    cancelPoll();
                }
            }
        });
    }

    //获取最大音量
    private synchronized void fetchMaxVolume() {
        new Thread() {
            @Override
            public void run() {
                int value = controller.getMaxVolumeValue(device);
                // Zero or below counts as failure; either way the value is only logged.
                if (value <= 0) {
                    Logger.log(TAG, "get max volumn value failed..");
                } else {
                    Logger.log(TAG, "get max volumn value success, the value is " + value);
                }
            }
        }.start();
    }

    //设置清晰度
    private void selectClarity(int clarity) {
        // All four options are cleared first. For 0 to 3 exactly one ends selected; any other
        // value leaves none selected and keeps the old clarity.
        superClearView.setSelected(false);
        hdView.setSelected(false);
        fluentView.setSelected(false);
        autoView.setSelected(false);
        switch (clarity) {
            case 0:
                this.clarity = 0;
                clarityView.setText("自动");
                autoView.setSelected(true);
                break;
            case 1:
                this.clarity = 1;
                clarityView.setText("流畅");
                fluentView.setSelected(true);
                break;
            case 2:
                this.clarity = 2;
                clarityView.setText("高清");
                hdView.setSelected(true);
                break;
            case 3:
                this.clarity = 3;
                clarityView.setText("超清");
                superClearView.setSelected(true);
                break;
        }
        // The stream is replayed at the new clarity, and the clarity panel is hidden.
        playClarityStream();
        setCenterBitVisible(false);

    }

    //播放清晰度流（设置播放url）
    private synchronized void playClarityStream() {
        // Clarity 1 uses entry 0, clarity 3 uses entry 2, and clarity 0 or 2 uses entry 1.
        final int tag;
        switch (clarity) {
            case 1:
                tag = 0;
                break;
            case 3:
                tag = 2;
                break;
            default:
                tag = 1;
                break;
        }
        // The entry at tag must exist. Without it, nothing is replayed and the current stream keeps
        // playing.
        if (currentProgram.getFls() == null || currentProgram.getFls().isEmpty() || currentProgram.getFls().size() <= tag) return;
        // Queued polls and auto-next are cleared, and the flag is reset, so the new stream can arm
        // auto-next again.
        cancelPoll();
        cancelAutoNext();
        autoNextStarted = false;
        new Thread() {
            @Override
            public void run() {
                playing = controller.play(device, currentProgram.getFls().get(tag));
                runOnUiThread(new Runnable() {
                    public void run() {
                        // The seek bar listener is installed again, replacing the previous one.
                        setupSeekBarListener();
                        if (playing) {
                            schedulePoll();
                        }
                        fetchMediaDuration();
                        // Playback resumes from the shown time, e.g. a switch at "00:05:10" seeks
                        // the new stream to 310 s. callbackVideoInfo sets the text to "00:00:00"
                        // first, so a newly loaded video starts from the beginning.
                        String currentTime = currentTimeView.getText().toString().trim();
                        if (!currentTime.equals("00:00:00"))
                            seekTo(currentTime);
                    }
                });
            }
        }.start();
    }

    //当前音量
    private void fetchVoice() {
        new Thread() {
            @Override
            public void run() {
                // A value of -1 counts as failure; the volume is only logged.
                int value = controller.getVoice(device);
                if (value == -1) {
                    Logger.log(TAG, "get current voice failed");
                } else {
                    Logger.log(TAG, "get current voice success");
                }
            }
        }.start();
    }

    //获取静音
    private void fetchMute() {
        new Thread() {
            @Override
            public void run() {
                // A null reply counts as failure; the result is logged on the UI thread.
                final String mute = controller.getMute(device);
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (mute == null) {
                            Logger.log(TAG, "get mute failed...");
                        } else {
                            Logger.log(TAG, "get mute success");
                        }
                    }
                });
            }
        }.start();
    }

    //暂停播放
    private synchronized void pausePlayback() {
        // Timers are dropped, and playing is cleared before the request, so a second tap during
        // the request goes to resume.
        cancelPoll();
        cancelAutoNext();
        playing = false;
        new Thread() {
            @Override
            public void run() {
                final boolean isPause = controller.pause(device);
                runOnUiThread(new Runnable() {
                    public void run() {
                        // On success playing stays false. On failure the video keeps playing, so
                        // the flag and button say so again and polling restarts.
                        if (isPause) {
                            playing = !isPause;
                            handler.removeMessages(MSG_AUTO_NEXT);
                        } else {
                            playing = true;
                            playButton.setSelected(false);
                            schedulePoll();
                        }
                    }
                });
            }
        }.start();
    }

    //轮询加载进度
    private synchronized void pollPosition() {
        new Thread() {
            @Override
            public void run() {
                // Empty or "NOT_IMPLEMENTED" replies are ignored, and the next poll is still
                // queued by the handler.
                final String position = controller.getPositionInfo(device);
                Logger.log(TAG, "Get position info and the value is " + position);
                if (TextUtils.isEmpty(position) || "NOT_IMPLEMENTED".equals(position))
                    return;
                // Positions of 0 or past the duration are dropped, so nothing moves until the
                // duration is known.
                final int polledSeconds = parseTime(position);
                if (polledSeconds <= 0 || polledSeconds > durationSeconds)
                    return;
                // setProgress fires onProgressChanged, which stores positionSeconds and refreshes
                // the time text.
                progressBar.setProgress(parseTime(position));
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Within the last 3 s, auto-next is armed once per stream. For example,
                        // duration 600 and position 598 gives 598 >= 597, so it fires in (600 -
                        // 598) * 1000 = 2000 ms.
                        if (polledSeconds >= durationSeconds - 3 && durationSeconds> 0 && !autoNextStarted) {
                            autoNextStarted = true;
                            Logger.log(TAG, "start auto play next video");
                            cancelAutoNext();
                            scheduleAutoNext((long) ((durationSeconds - polledSeconds) * 1000));
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Set when auto-next is armed; playClarityStream clears it before each new stream.
     */
    private boolean autoNextStarted;

    //加载视频长度
    private synchronized void fetchMediaDuration() {
        new Thread() {
            @Override
            public void run() {
                final String duration = controller.getMediaDuration(device);
                // Unparsable or missing durations give 0, which leads to the retry below.
                durationSeconds = parseTime(duration);
                Logger.log(TAG, "Get media duration and the value is " + durationSeconds);
                runOnUiThread(new Runnable() {
                    public void run() {

                        // Only a non-empty, implemented, positive duration sets the seek bar max.
                        // Otherwise it retries after 1000 ms, with no retry limit until the
                        // screen is destroyed.
                        if (!TextUtils.isEmpty(duration) && !"NOT_IMPLEMENTED".equals(duration) && durationSeconds > 0) {
                            progressBar.setMax(durationSeconds);
                        } else if (!isDestroyed()) {
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    Logger.error("Get media duration failed, retry later." + "Duration:" + duration + "intLength:" + durationSeconds);
                                    fetchMediaDuration();
                                }
                            }, 1000);
                        }
                    }
                });
            }
        }.start();
    }

    //停止播放
    private synchronized void stopPlayback() {
        // Queued polls and auto-next are dropped on the calling thread before the stop request
        // starts.
        cancelAutoNext();
        cancelPoll();
        new Thread() {
            @Override
            public void run() {
                playing = controller.stop(device);
            }
        }.start();
    }

    //获取播放状态（播放，暂停，停止等）
    private synchronized void fetchTransportState() {
        new Thread() {
            @Override
            public void run() {
                final String transportState = controller.getTransportState(device);
                Logger.log(TAG, "Get transportState :" + transportState);
            }
        }.start();
    }

    private void schedulePoll() {
        handler.sendEmptyMessageDelayed(MSG_POLL_POSITION, POLL_INTERVAL_MS);
    }

    private void cancelPoll() {
        handler.removeMessages(MSG_POLL_POSITION);
    }

    private void cancelAutoNext() {
        handler.removeMessages(MSG_AUTO_NEXT);
    }

    //解析1:02:32这样的时间字符串，转为秒数
    private int parseTime(String time) {
        // Accepts h:m:s or m:s, e.g. "0:10:05" gives 605 and "02:32" gives 152. Any other shape,
        // including "NOT_IMPLEMENTED", gives 0. If a part is not a number, the parts already added
        // are kept, e.g. "1:xx:05" gives 3600.
        int duration = 0;
        if (!TextUtils.isEmpty(time)) {
            String[] temp = time.split(":");
            try {
                if (temp.length == 3) {
                    duration += Integer.parseInt(temp[0]) * 60 * 60;
                    duration += Integer.parseInt(temp[1]) * 60;
                    duration += Integer.parseInt(temp[2]);
                } else if (temp.length == 2) {
                    duration += Integer.parseInt(temp[0]) * 60;
                    duration += Integer.parseInt(temp[1]);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return duration;
    }

    @Override
    public void onCreateContent(@Nullable Bundle bundle) {
        // Views are looked up before initController, because it attaches the listener to
        // progressBar.
        setContentView(R.layout.activity_control);
        initViews();
        initController();
    }

    @Override
    public void callbackVideoInfo(@NotNull VideoBean videoBean) {
        // Only the first data entry is used. Its hls list becomes the program's stream list, and
        // its duration fills the total time.
        VideoInfo2 videoInfo2 = videoBean.getData().get(0);
        currentProgram.setFls(videoInfo2.getHls());
        setTotalTime(formatTime(videoInfo2.getDuration()));
        // Resets the button, time text and bar to the start; selectClarity then plays the stream
        // for the kept clarity level.
        playButton.setSelected(false);
        currentTimeView.setText("00:00:00");
        progressBar.setProgress(0);
        selectClarity(clarity);
    }

    @Override
    public void loadIntentData() {
        // With no extras, nothing is loaded and the program fields stay null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            programs = (ArrayList<Program>) bundle.getSerializable(CourseInfoActivity.Companion.getKeyPrograms());
            positionSeconds = bundle.getInt(CourseInfoActivity.Companion.getKeyPosition(), 0);
            vid = bundle.getString(CourseInfoActivity.Companion.getKeyVid());

            programAdapter = new ProgramAdapter(programs);
            // The current program is looked up by vid in the adapter built from the passed list,
            // and the presenter is asked to load it. Its reply arrives in callbackVideoInfo.
            currentProgram = programAdapter.findProgram(vid);
            ((VideoPresenter) getPresenter()).loadVideo(vid);
            setTitleText(currentProgram.getName());
            // Shows the intent's start position until callbackVideoInfo resets the text to
            // "00:00:00".
            setCurrentTime(positionSeconds);
            sectionRecyclerView.setAdapter(programAdapter);
        }
    }

    public VideoPresenter newPresenter() {
        return new VideoPresenter(this);
    }

    @Override
    public Object createPresenter() {
        return newPresenter();
    }

    @Override
    public void bindListeners() {
        // The program selection listener goes on programAdapter, which loadIntentData creates.
        playButton.setOnClickListener(this);
        clarityView.setOnClickListener(this);
        superClearView.setOnClickListener(this);
        hdView.setOnClickListener(this);
        fluentView.setOnClickListener(this);
        autoView.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_directory).setOnClickListener(this);
        findViewById(R.id.playBg).setOnClickListener(this);
        findViewById(R.id.iv_close_bit).setOnClickListener(this);
        programAdapter.setOnProgramSelectedListener(new ProgramListView.OnProgramSelectedListener<Program>() {
            @Override
            public void onProgramSelected(Program program) {
                vid = program.getVid();
                currentProgram = program;
                // A new selection resets positionSeconds to 0 and reloads. Playback starts when
                // callbackVideoInfo arrives.
                positionSeconds = 0;
                ((VideoPresenter) getPresenter()).loadVideo(vid);
                // The adapter is told the new vid, the title changes, and the section panel
                // closes.
                programAdapter.setSelectedVid(vid);
                setTitleText(currentProgram.getName());
                setSectionVisible(false);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The play button is selected while paused: a tap pauses when playing is true and
        // otherwise resumes from the shown time. A clarity tap is ignored when that clarity is
        // already active.
        switch (view.getId()) {
            case R.id.iv_play:
                if (playing) {
                    pausePlayback();
                    playButton.setSelected(true);
                } else {
                    resume(currentTimeView.getText().toString().trim());
                    playButton.setSelected(false);
                }
                break;
            case R.id.tv_sc:
                if (clarity != 3) {
                    selectClarity(3);
                }
                break;
            case R.id.tv_hd:
                if (clarity != 2) {
                    selectClarity(2);
                }
                break;
            case R.id.tv_flu:
                if (clarity != 1) {
                    selectClarity(1);
                }
                break;
            case R.id.tv_auto:
                if (clarity != 0) {
                    selectClarity(0);
                }
                break;
            case R.id.clarityView:
                setCenterBitVisible(true);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_directory:
                setSectionVisible(true);
                break;
            case R.id.playBg:
                // Tapping the background closes both the section and clarity panels.
                setSectionVisible(false);
                setCenterBitVisible(false);
                break;
            case R.id.iv_close_bit:
                setCenterBitVisible(false);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The stop request runs on its own thread, so it may complete after the activity is
        // destroyed. Pending retries and polls go with the screen.
        stopPlayback();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        // Volume and mute are read each time the screen starts; the results are only logged.
        super.onStart();
        fetchVoice();
        fetchMute();
    }

}
