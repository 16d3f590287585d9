/*
 * Drives casting end to end under Robolectric: a UPnP media renderer runs inside the test, the
 * course screen's cast button opens the device-search screen, and picking the one renderer found
 * leads to a remote-control screen whose controls are checked against the renderer. The renderer
 * helper posts AVTransport actions straight to the renderer, so every check reads the TV's own
 * state, not the app's. The renderer and search service live in fields so the @After step can stop
 * them even when a test fails midway. The service field is only set once openCastScreen has run.
 */
package com.priroto.cn.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import apiserver.ApiServer;
import com.priroto.cn.R;
import com.priroto.cn.base.BaseApplication;
import com.priroto.cn.bean.Program;
import com.priroto.cn.bean.VideoBean;
import com.priroto.cn.bean.VideoInfo2;
import com.priroto.cn.dlna.DLNAService;
import com.priroto.cn.testing.SignedIn;
import com.priroto.cn.testing.TestServer;
import com.priroto.cn.ui.main.MainActivity;
import com.priroto.cn.ui.play.ScreenPlayActivity;

import java.time.Duration;
import java.util.Collections;

import org.cybergarage.upnp.Action;
import org.cybergarage.upnp.std.av.renderer.MediaRenderer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/** A signed-in user with course c6 open casts its section to the stand-in TV. */
@RunWith(RobolectricTestRunner.class)
public class CastTest {
    /**
     * Its base URL is the prefix of every stream URI the renderer is expected to report.
     */
    private ApiServer server;
    /**
     * Stays null in the test that starts no renderer, which is why stopAll checks it.
     */
    private MediaRenderer tv;
    /**
     * Set by openCastScreen and destroyed after each test, so a search never outlives its test.
     */
    private ServiceController<DLNAService> service;

    @Before
    public void signIn() throws Exception {
        server = TestServer.start();
        SignedIn.as("13800000002", "abcdef");
    }

    @After
    public void stopAll() {
        // Either field can be null: withoutATvTheCastScreenSaysSo creates no renderer, and a
        // failure before openCastScreen leaves service unset.
        if (tv != null) tv.stop();
        if (service != null) service.destroy();
    }

    /** The cast screen the course screen asked for, with the search service the screen started running. */
    private ScreenPlayActivity openCastScreen(Intent intent) {
        // setup() runs create, start and resume, so the screen has already asked for its search
        // service by the time this returns.
        ScreenPlayActivity screen = Robolectric.buildActivity(ScreenPlayActivity.class, intent).setup().get();
        // Robolectric does not run started services on its own; the intent the screen passed to
        // startService is taken from the application's shadow and used to build the real service.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // startCommand(0, 1) delivers onStartCommand with flags 0 and start id 1, the same call
        // the system would make for that intent.
        service = Robolectric.buildService(DLNAService.class, started).create().startCommand(0, 1);
        return screen;
    }

    /**
     * Invokes one AVTransport action on instance 0 of the renderer and returns one output
     * argument. For example, GetTransportInfo with CurrentTransportState gives a state such as
     * "PLAYING". The post itself must succeed or the assertion fails.
     */
    private static String renderer(MediaRenderer tv, String action, String out) {
        Action a = tv.getService(MediaRenderer.AVTRANSPORT).getAction(action);
        a.setArgumentValue("InstanceID", "0");
        assertTrue(a.postControlAction());
        return a.getArgumentValue(out);
    }

    /**
     * Parses an H:MM:SS time into seconds. For example, "00:01:05" gives 0*3600 + 1*60 + 5 = 65.
     * Fewer than three colon-separated parts throws ArrayIndexOutOfBoundsException.
     */
    private static int seconds(String time) {
        String[] p = time.split(":");
        return Integer.parseInt(p[0]) * 3600 + Integer.parseInt(p[1]) * 60 + Integer.parseInt(p[2]);
    }

    /** Runs the app's clock a second at a time until the condition holds. */
    private static void poll(java.util.function.BooleanSupplier condition) {
        TestServer.await(() -> {
            // Advancing the paused main looper a second at a time lets the app's delayed
            // main-thread work run between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return condition.getAsBoolean();
        });
    }

    @Test
    public void castsASectionAndDrivesTheTv() {
        // The friendly name set here is the one the device row must show.
        tv = new MediaRenderer("客厅电视");
        tv.start();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The course screen is opened only once the application's poly bean exists after
        // MainActivity's setup.
        TestServer.await(() -> BaseApplication.getInstance().getPolyBean() != null);
        CourseInfoActivity course = Robolectric.buildActivity(CourseInfoActivity.class,
                new Intent().putExtra("courseId", "c6")).setup().get();
        // The section to cast is later looked up among these programs, so they must have loaded
        // before the cast button is pressed.
        TestServer.await(() -> course.getPrograms().size() > 0);

        course.findViewById(R.id.castView).performClick();
        // The course screen starts the cast screen for a result. The same request intent is used
        // below to deliver that result back.
        Intent request = shadowOf(course).getNextStartedActivityForResult().intent;
        ScreenPlayActivity screen = openCastScreen(request);
        ListView devices = screen.findViewById(R.id.devicesView);
        // Exactly one device is expected, the renderer started above.
        TestServer.await(() -> devices.getCount() == 1);
        // getView with a null convertView inflates a fresh row, which serves both to read the name
        // and as the clicked view.
        TextView row = devices.getAdapter().getView(0, null, devices).findViewById(R.id.tv_name_item);
        assertEquals("客厅电视", row.getText().toString());
        devices.performItemClick(row, 0, 0);
        // Robolectric does not carry results between activities, so the cast screen's result code
        // is handed to the course screen by hand. The remote control is started only after that.
        shadowOf(course).receiveResult(request, shadowOf(screen).getResultCode(), null);

        Intent remote = shadowOf(course).getNextStartedActivity();
        // The vid extra names the section being cast, and the expected title and stream are
        // derived from it.
        String vid = remote.getStringExtra("vid");
        ActivityController<ControlActivity> controller = Robolectric.buildActivity(ControlActivity.class, remote).setup();
        ControlActivity control = controller.get();
        String title = null;
        // The expected title is the name of the section whose vid matches. If none matches, title
        // stays null and the next assertion fails.
        for (Program p : course.getPrograms()) if (p.isSection() && vid.equals(p.getVid())) title = p.getName();
        assertEquals(title, ((TextView) control.findViewById(R.id.tv_title)).getText().toString());
        // The first cast is expected at bitrate=3. The URL is compared with the TrackURI the TV
        // reports, together with its PLAYING state.
        String stream = server.getBaseUrl() + "video/" + vid + "?bitrate=3";
        TestServer.await(() -> stream.equals(renderer(tv, "GetPositionInfo", "TrackURI"))
                && "PLAYING".equals(renderer(tv, "GetTransportInfo", "CurrentTransportState")));

        SeekBar bar = control.findViewById(R.id.sb_progress);
        TextView time = control.findViewById(R.id.tv_current);
        // Seeking to 60 is only meaningful once the bar's max exceeds 60, since SeekBar clamps
        // progress to its max.
        poll(() -> bar.getMax() > 60);
        bar.setProgress(60);
        // setProgress alone is not a user seek. Calling the listener's stop-tracking callback by
        // hand is what makes the screen send the seek.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // Both sides must agree: the TV's RelTime at 60 s or later, and the on-screen time inside
        // the 00:01:xx minute.
        poll(() -> seconds(renderer(tv, "GetPositionInfo", "RelTime")) >= 60 && time.getText().toString().startsWith("00:01:"));

        control.findViewById(R.id.iv_play).performClick();
        TestServer.await(() -> "PAUSED_PLAYBACK".equals(renderer(tv, "GetTransportInfo", "CurrentTransportState")));
        int paused = seconds(renderer(tv, "GetPositionInfo", "RelTime"));
        // A one-second tolerance allows for one clock tick between the shown time and the paused
        // TV position. The message prints both if they drift further apart.
        assertTrue(time.getText() + " vs " + paused, Math.abs(seconds(time.getText().toString()) - paused) <= 1);

        control.findViewById(R.id.iv_play).performClick();
        TestServer.await(() -> "PLAYING".equals(renderer(tv, "GetTransportInfo", "CurrentTransportState")));
        // Resuming must carry on from the paused position, not restart the track.
        assertTrue(Math.abs(seconds(renderer(tv, "GetPositionInfo", "RelTime")) - paused) <= 1);

        control.findViewById(R.id.iv_directory).performClick();
        // Idling lets the directory list lay out its rows before its children are scanned.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView sections = control.findViewById(R.id.sectionRecyclerView);
        TextView other = null;
        // Only attached children are scanned. If the wanted row is not among them, other stays
        // null and the click throws.
        for (int i = 0; i < sections.getChildCount(); i++) {
            TextView v = (TextView) sections.getChildAt(i);
            if (v.getText().toString().endsWith("广告数据分析")) other = v;
        }
        other.performClick();
        // Choosing that row must switch the TV to section c6s4's stream, again at bitrate=3.
        String otherStream = server.getBaseUrl() + "video/vid_c6s4?bitrate=3";
        TestServer.await(() -> otherStream.equals(renderer(tv, "GetPositionInfo", "TrackURI"))
                && "PLAYING".equals(renderer(tv, "GetTransportInfo", "CurrentTransportState")));
        assertEquals(other.getText(), ((TextView) control.findViewById(R.id.tv_title)).getText());

        // The fluent choice needs only the first stream, so a video with one plays it.
        control.findViewById(R.id.tv_flu).performClick();
        // The fluent choice switches the same video to bitrate=1.
        TestServer.await(() -> (server.getBaseUrl() + "video/vid_c6s4?bitrate=1").equals(renderer(tv, "GetPositionInfo", "TrackURI")));
        VideoInfo2 single = new VideoInfo2();
        single.setDuration(600);
        // The single HLS entry at bitrate=2 differs from the URIs the server gave, so the TV's
        // TrackURI matches only if the screen played this hand-built list.
        single.setHls(Collections.singletonList(server.getBaseUrl() + "video/vid_c6s4?bitrate=2"));
        VideoBean video = new VideoBean();
        video.setData(Collections.singletonList(single));
        control.callbackVideoInfo(video);
        TestServer.await(() -> single.getHls().get(0).equals(renderer(tv, "GetPositionInfo", "TrackURI")));

        control.findViewById(R.id.iv_back).performClick();
        // The controller is driven through pause, stop and destroy after the back click. The TV
        // must end STOPPED once the control screen is gone.
        controller.pause().stop().destroy();
        TestServer.await(() -> "STOPPED".equals(renderer(tv, "GetTransportInfo", "CurrentTransportState")));
    }

    @Test
    public void withoutATvTheCastScreenSaysSo() {
        // An empty intent is enough. No renderer was started, so the search can find nothing.
        ScreenPlayActivity screen = openCastScreen(new Intent());
        TextView searching = screen.findViewById(R.id.searchingTextView);
        TestServer.await(() -> screen.getString(R.string.not_devices).equals(searching.getText().toString()));
    }
}
