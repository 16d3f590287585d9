/*
 * Covers offline download of course sections against a local HTTP server, the valve, which
 * forwards video requests to TestServer and throttles them. The main test picks two sections and
 * watches them download one after the other, pausing and resuming each. It lets both finish by
 * opening the gate, deletes one, and plays the other from local storage. The second test binds
 * recycled rows by hand to check that they show only their own section's state and that a recycled
 * row does not pick a section already saved. The gate, the valve and the priroto.video.url
 * property are shared by openValve, the tests and tearDown, which releases or clears all three.
 */
package com.priroto.cn.ui.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.format.Formatter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.core.model.CourseSection;
import app.db.DownloadDatabase;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.PolyvVideoSource;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.priroto.cn.R;
import com.priroto.cn.bean.Chapter;
import com.priroto.cn.bean.Section;
import com.priroto.cn.testing.SignedIn;
import com.priroto.cn.testing.TestServer;
import com.priroto.cn.ui.course.CourseDirectoryAdapter;
import com.priroto.cn.ui.course.CourseInfoActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** User 1001 downloads two sections of course c1, pauses and resumes one, deletes one, plays one offline. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /** Holds each video back after its first 64 KB until opened, so a download can be caught half done. */
    private final CountDownLatch gate = new CountDownLatch(1);
    /**
     * Set by openValve and null until then, so tearDown checks it before stopping.
     */
    private HttpServer valve;

    @After
    public void tearDown() {
        // Counting the gate down first frees any handler thread still trickling bytes, so stop(0)
        // can close at once. Clearing the property keeps later tests from reaching a closed port.
        gate.countDown();
        System.clearProperty("priroto.video.url");
        if (valve != null) valve.stop(0);
    }

    @Test
    public void twoSectionsDownloadPauseResumeDeleteAndPlayOffline() throws Exception {
        SignedIn.as("13800000001", "123456");
        openValve();

        CourseInfoActivity course = Robolectric.buildActivity(CourseInfoActivity.class,
                new Intent().putExtra("courseId", "c1")).setup().get();
        course.findViewById(R.id.courseDownloadView).performClick();
        ChapterDownloadActivity choose = Robolectric.buildActivity(ChapterDownloadActivity.class,
                shadowOf(course).getNextStartedActivity()).setup().get();
        ExpandableListView list = choose.findViewById(R.id.expandListView);
        // Waits until the expandable list has more than two children, so index 2 exists to be
        // clicked.
        TestServer.await(() -> list.getChildCount() > 2);
        list.getChildAt(1).performClick();  // chapter 1, sections 1 and 2
        list.getChildAt(2).performClick();
        choose.findViewById(R.id.downloadView).performClick();

        // Built with no intent; its first row must be the chapter of the two chosen sections.
        ChapterCacheActivity chapters = Robolectric.buildActivity(ChapterCacheActivity.class).setup().get();
        View chapterRow = row(chapters, 0);
        assertEquals("第一章 认识外贸", text(chapterRow, R.id.chapterNameTextView));
        // The expected count is formatted from the same string resource, so the check does not
        // depend on the resource's wording.
        assertEquals(chapters.getString(R.string.chapter_caches, 2, 3), text(chapterRow, R.id.chapterCachesTextView));
        chapterRow.performClick();
        SectionCacheActivity sections = Robolectric.buildActivity(SectionCacheActivity.class,
                shadowOf(chapters).getNextStartedActivity()).setup().get();

        // The first downloads while the second waits; pausing the first lets the second run. Each
        // is paused half done, and the rows read back from the database say so.
        TestServer.await(() -> progress(sections, 0) > 0);
        assertEquals(sections.getString(R.string.waited), text(row(sections, 1), R.id.downloadState));
        row(sections, 0).findViewById(R.id.ivOnClick).performClick();
        // Pausing through the row must stop the downloader itself, not only change the row's
        // display.
        assertFalse(PolyvDownloaderManager.getPolyvDownloader("vid_c1s1", 3).isDownloading());
        TestServer.await(() -> progress(sections, 1) > 0);
        row(sections, 1).findViewById(R.id.ivOnClick).performClick();
        // Called directly on the activity; without it, the loop below would read the views left by
        // the clicks.
        sections.loadData();
        for (int i = 0; i < 2; i++) {
            assertEquals(sections.getString(R.string.paused), text(row(sections, i), R.id.downloadState));
            // Both must be part way: above 0 because bytes arrived, and below 99 because the valve
            // holds each file back past 64 KB.
            assertTrue(progress(sections, i) > 0 && progress(sections, i) < 99);
            row(sections, i).findViewById(R.id.ivOnClick).performClick();  // resume
        }
        // Opening the gate lets the valve send the rest in 16 KB chunks, so both resumed downloads
        // can complete.
        gate.countDown();
        String downloaded = sections.getString(R.string.downloaded);
        TestServer.await(() -> downloaded.equals(text(row(sections, 0), R.id.downloadState))
                && downloaded.equals(text(row(sections, 1), R.id.downloadState)));
        assertNotNull(PolyvVideoSource.localVideo(sections, "vid_c1s1", 3));
        // The size text is compared with Formatter output for the same byte count, so the units
        // and rounding match.
        assertEquals(Formatter.formatShortFileSize(sections, 200 * 1024 + 780 * 100), text(row(sections, 0), R.id.progressTextView));

        // Only the second row is checked before the delete, so exactly one row must remain.
        row(sections, 1).findViewById(R.id.isSelectedCheckBox).performClick();
        sections.findViewById(R.id.deleteView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((RecyclerView) sections.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // The delete must remove both the database entry for this user and the local video file.
        assertFalse(DownloadDatabase.getInstance(sections).isSectionSaved("c1s2", "1001"));
        assertNull(PolyvVideoSource.localVideo(sections, "vid_c1s2", 3));
        assertEquals(ChapterCacheActivity.companion.getChapterRefresh(), shadowOf(sections).getResultCode());

        // Tapping a finished row starts playback instead of pausing, and the intent it starts is
        // used to build the offline player.
        row(sections, 0).findViewById(R.id.ivOnClick).performClick();
        Intent play = shadowOf(sections).getNextStartedActivity();
        assertEquals("c1", play.getStringExtra("courseId"));
        assertTrue(play.getBooleanExtra("isMustFromLocal", false));
        CourseInfoActivity offline = Robolectric.buildActivity(CourseInfoActivity.class, play).setup().get();
        PolyvVideoView video = offline.findViewById(R.id.videoView);
        // Polls until the player is playing the first section's video.
        TestServer.await(() -> video.isPlaying() && "vid_c1s1".equals(video.getCurrentVid()));
    }

    /**
     * Idles the main looper so that posted adapter updates are applied first, then returns the
     * child at that index. The layout index equals the adapter position here because the few rows
     * all fit from the top.
     */
    private static View row(android.app.Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(position);
    }

    /**
     * Goes through row, so each poll from TestServer.await sees the bar after pending updates have
     * run.
     */
    private static int progress(android.app.Activity activity, int position) {
        return ((ProgressBar) row(activity, position).findViewById(R.id.pb_progress)).getProgress();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A pass-through to the stand-in's video route that slows to a trickle after 64 KB until the gate opens. */
    private void openValve() throws Exception {
        // Video requests reach the valve, which fetches the same path from TestServer's video
        // route and passes the reply on.
        String videos = TestServer.start().getBaseUrl() + "video/";
        // Port 0 lets the system choose a free port, which is read back below for the property.
        valve = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool lets both downloads be served at once, even while one handler is held
        // trickling.
        valve.setExecutor(Executors.newCachedThreadPool());
        valve.createContext("/", exchange -> {
            // The leading slash is dropped from the request path, because the upstream base
            // already ends in one.
            HttpURLConnection up = (HttpURLConnection) new URL(videos + exchange.getRequestURI().getPath().substring(1)).openConnection();
            String range = exchange.getRequestHeaders().getFirst("Range");
            // Forwarding Range lets a resumed download fetch only the remainder; Content-Range and
            // the duration header are copied back when the upstream sends them.
            if (range != null) up.setRequestProperty("Range", range);
            for (String header : new String[]{"Content-Range", "X-Content-Duration"}) {
                if (up.getHeaderField(header) != null) exchange.getResponseHeaders().set(header, up.getHeaderField(header));
            }
            int code = up.getResponseCode();
            byte[] body;
            try (InputStream in = up.getInputStream()) {
                body = in.readAllBytes();  // read whole: the stand-in answers one request at a time
            }
            // The length is declared up front from the fully read body, so the client gets a
            // fixed-size reply.
            exchange.sendResponseHeaders(code, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                // Example: for a 200 KB body, four 16 KB chunks reach 65536 with no waiting,
                // because the || skips the await. After that each pass waits up to 50 ms and sends
                // 1 byte, until countDown makes await return true at once and 16 KB chunks resume.
                // Every piece is flushed so the client sees it immediately.
                for (int from = 0, n; from < body.length; from += n) {
                    // past 64 KB, one byte each 50 ms until the gate opens, so reads keep returning
                    n = from < 65536 || gate.await(50, TimeUnit.MILLISECONDS) ? Math.min(16384, body.length - from) : 1;
                    out.write(body, from, n);
                    out.flush();
                }
            } catch (Exception e) {
                exchange.close();  // the app stopped this download
            }
        });
        valve.start();
        // Set only once the port is known; tearDown clears it.
        System.setProperty("priroto.video.url", "http://127.0.0.1:" + valve.getAddress().getPort() + "/");
    }

    @Test
    public void recycledRowsShowAndPickOnlyTheirOwnSection() throws Exception {
        TestServer.keepSession("no-such-token", "1");
        openValve();
        DownloadDatabase database = DownloadDatabase.getInstance(RuntimeEnvironment.getApplication());
        // Two sections are saved for user 1 and given to the adapter in list order.
        LinkedList<CourseSection> caches = new LinkedList<>();
        for (String id : new String[]{"c1s3", "c1s4"}) {
            CourseSection cached = new CourseSection();
            cached.setId(id);
            cached.setVid("vid_" + id);
            cached.setAvatar("");
            caches.add(cached);
            database.insertSection(cached, "1");
        }
        SectionCacheAdapter cacheAdapter = new SectionCacheAdapter(caches);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // One holder is bound first to c1s3 and then to c1s4, as happens when a row is recycled.
        SectionCacheAdapter.SectionCacheHolder holder = cacheAdapter.onCreateViewHolder(parent, 0);
        cacheAdapter.onBindViewHolder(holder, 0);
        cacheAdapter.onBindViewHolder(holder, 1);  // the row now shows c1s4 while c1s3 downloads
        // A real download of c1s3 runs through the valve. The gate stays closed, so it only gets
        // part way.
        PolyvDownloaderManager.getPolyvDownloader("vid_c1s3", 3).start(RuntimeEnvironment.getApplication());
        // Polls until the database shows c1s3 with some progress, so updates were produced while
        // the holder showed c1s4.
        TestServer.await(() -> database.getSectionsByUser("1").stream().anyMatch(c -> "c1s3".equals(c.getId()) && c.getPercent() > 0));
        PolyvDownloaderManager.getPolyvDownloader("vid_c1s3", 3).stop();
        // The holder must keep c1s4's state, with no progress, rather than take on the progress
        // reported for c1s3.
        assertEquals(0, ((ProgressBar) holder.itemView.findViewById(R.id.pb_progress)).getProgress());
        assertEquals(parent.getContext().getString(R.string.paused), text(holder.itemView, R.id.downloadState));

        Chapter chapter = new Chapter();
        for (String id : new String[]{"d1s1", "d1s2"}) {
            Section section = new Section();
            section.setId(id);
            chapter.getSections().add(section);
        }
        CourseSection saved = new CourseSection();
        saved.setId("d1s2");
        // Only d1s2 is saved, so d1s1 is the only section in the chapter not yet saved.
        database.insertSection(saved, "1");
        CourseDirectoryAdapter adapter = new CourseDirectoryAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Collections.singletonList(chapter)));
        adapter.setEditMode(true);
        adapter.setPossessed(true);
        List<Section> picked = new ArrayList<>();
        adapter.setOnSectionClickListener(picked::add);
        // A null convert view makes a fresh row for d1s1; passing that row back for child 1
        // recycles it for d1s2.
        View row = adapter.getChildView(0, 0, false, null, parent);
        adapter.getChildView(0, 1, false, row, parent).performClick();
        // The click on the recycled d1s2 row must report nothing, so the row does not keep d1s1's
        // pick for a section already saved.
        assertTrue(picked.isEmpty());
    }
}
