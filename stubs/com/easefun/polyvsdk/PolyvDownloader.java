// Stand-in for the Polyv video SDK (com.easefun.polyvsdk), which no registry serves: downloads one video into the download directory.
package com.easefun.polyvsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.easefun.polyvsdk.PolyvDownloaderErrorReason.ErrorType;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderSpeedListener;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderStartListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Fetches the video's bytes over HTTP (URL: {@link PolyvVideoSource#url}) into
 * {@code <downloadDir>/<vid>_<bitrate>.mp4}. A stopped download keeps its part file and resumes
 * with a Range request. Listeners are called on the main thread: onStart when the download leaves
 * the queue, onSpeed about once a second, onDownload(current, total) in bytes, then
 * onDownloadSuccess or onDownloadFail. stop() and deleteVideo() report nothing.
 */
public class PolyvDownloader {
    private static final long PROGRESS_INTERVAL_MS = 200;

    private final String vid;
    private final int bitrate;
    private final Object fileLock = new Object();

    private volatile IPolyvDownloaderProgressListener progressListener;
    private volatile IPolyvDownloaderSpeedListener speedListener;
    private volatile IPolyvDownloaderStartListener startListener;
    /** The download in progress, or null. */
    private volatile Run run;

    private static final class Run {
        volatile boolean cancelled;
    }

    PolyvDownloader(String vid, int bitrate) {
        this.vid = vid;
        this.bitrate = bitrate;
    }

    public void setPolyvDownloadProressListener(IPolyvDownloaderProgressListener listener) {
        this.progressListener = listener;
    }

    public void setPolyvDownloadSpeedListener(IPolyvDownloaderSpeedListener listener) {
        this.speedListener = listener;
    }

    public void setPolyvDownloadStartListener(IPolyvDownloaderStartListener listener) {
        this.startListener = listener;
    }

    /** Queues the download (it begins when no other download runs); nothing when already queued or running. */
    public void start(Context context) {
        PolyvSDKClient.getInstance().seeContext(context);
        PolyvDownloaderManager.enqueue(this);
    }

    /**
     * Stops downloading or leaves the queue; the bytes so far are kept for the next start. The
     * download's own thread closes its connection: a disconnect() from here could wait on the JDK's
     * keep-alive cleaner, which holds the stream's lock while it drains the rest of the video.
     */
    public void stop() {
        PolyvDownloaderManager.remove(this);
        Run current = run;
        run = null;
        if (current != null) current.cancelled = true;
    }

    /** Whether the bytes are being fetched now (a queued download is waiting, not downloading). */
    public boolean isDownloading() {
        return run != null;
    }

    /** Stops and deletes the video's files; false when there were none. */
    public boolean deleteVideo() {
        stop();
        File dir = PolyvSDKClient.getInstance().getDownloadDir();
        if (dir == null) return false;
        synchronized (fileLock) {
            boolean deleted = false;
            for (File file : new File[]{PolyvVideoSource.videoFile(dir, vid, bitrate),
                    PolyvVideoSource.partFile(dir, vid, bitrate), PolyvVideoSource.durationFile(dir, vid, bitrate)}) {
                deleted |= file.delete();
            }
            return deleted;
        }
    }

    /** Called by the manager when this download gets its turn. */
    void begin() {
        final Run current = new Run();
        run = current;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                download(current);
            }
        }, "polyv-download-" + vid);
        thread.setDaemon(true);
        thread.start();
    }

    private void download(Run current) {
        try {
            fetch(current);
        } catch (IOException e) {
            fail(current, ErrorType.NETWORK_DENIED, e.toString());
        } finally {
            if (run == current) {
                run = null;
                PolyvDownloaderManager.remove(this);
            }
        }
    }

    private void fetch(final Run current) throws IOException {
        File dir = PolyvSDKClient.getInstance().getDownloadDir();
        if (dir == null) {
            fail(current, ErrorType.DOWNLOAD_DIR_IS_NULL, null);
            return;
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            fail(current, ErrorType.CAN_NOT_MKDIR, dir.toString());
            return;
        }
        File video = PolyvVideoSource.videoFile(dir, vid, bitrate);
        if (video.isFile()) {
            long length = video.length();
            progress(current, length, length);
            succeed(current);
            return;
        }
        String url = PolyvVideoSource.url(vid);
        if (url == null) {
            fail(current, ErrorType.VIDEO_URL_IS_NULL, null);
            return;
        }
        post(current, new Runnable() {
            @Override
            public void run() {
                IPolyvDownloaderStartListener listener = startListener;
                if (listener != null) listener.onStart();
            }
        });

        File part = PolyvVideoSource.partFile(dir, vid, bitrate);
        long have = part.isFile() ? part.length() : 0;
        HttpURLConnection connection = PolyvVideoSource.open(url);
        if (current.cancelled) return;
        if (have > 0) connection.setRequestProperty("Range", "bytes=" + have + "-");
        try {
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                have = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                fail(current, ErrorType.VIDEO_NOT_FOUND, "HTTP " + code + " for " + url);
                return;
            }
            long length = connection.getContentLengthLong();
            long total = length < 0 ? -1 : have + length;
            int seconds = PolyvVideoSource.durationSeconds(connection);

            long received = have;
            long speedStart = System.nanoTime() / 1000000;
            long lastProgress = speedStart - PROGRESS_INTERVAL_MS;
            long speedBytes = 0;
            byte[] buffer = new byte[16384];
            FileOutputStream out;
            synchronized (fileLock) {
                if (current.cancelled) return;
                if (seconds >= 0) PolyvVideoSource.writeDuration(PolyvVideoSource.durationFile(dir, vid, bitrate), seconds);
                out = new FileOutputStream(part, have > 0);
            }
            try (InputStream in = connection.getInputStream()) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    synchronized (fileLock) {
                        if (current.cancelled) return;
                        out.write(buffer, 0, n);
                    }
                    received += n;
                    speedBytes += n;
                    long now = System.nanoTime() / 1000000;
                    if (total > 0 && now - lastProgress >= PROGRESS_INTERVAL_MS) {
                        lastProgress = now;
                        progress(current, received, total);
                    }
                    if (now - speedStart >= 1000) {
                        speed(current, (int) (speedBytes * 1000 / (now - speedStart)));
                        speedStart = now;
                        speedBytes = 0;
                    }
                }
            } finally {
                out.close();
            }
            if (total >= 0 && received != total) {
                fail(current, ErrorType.NETWORK_DENIED, "connection closed at " + received + " of " + total + " bytes");
                return;
            }
            synchronized (fileLock) {
                if (current.cancelled) return;
                if (!part.renameTo(video)) {
                    fail(current, ErrorType.WRITE_FILE_ERROR, "cannot rename " + part);
                    return;
                }
            }
            progress(current, received, received);
            succeed(current);
        } catch (IOException e) {
            if (!current.cancelled) throw e;
        } finally {
            connection.disconnect();
        }
    }

    private void post(final Run current, final Runnable callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!current.cancelled) callback.run();
            }
        });
    }

    private void progress(Run current, final long bytes, final long total) {
        post(current, new Runnable() {
            @Override
            public void run() {
                IPolyvDownloaderProgressListener listener = progressListener;
                if (listener != null) listener.onDownload(bytes, total);
            }
        });
    }

    private void speed(Run current, final int bytesPerSecond) {
        post(current, new Runnable() {
            @Override
            public void run() {
                IPolyvDownloaderSpeedListener listener = speedListener;
                if (listener != null) listener.onSpeed(bytesPerSecond);
            }
        });
    }

    private void succeed(Run current) {
        post(current, new Runnable() {
            @Override
            public void run() {
                IPolyvDownloaderProgressListener listener = progressListener;
                if (listener != null) listener.onDownloadSuccess();
            }
        });
    }

    private void fail(Run current, ErrorType type, String cause) {
        final PolyvDownloaderErrorReason reason = new PolyvDownloaderErrorReason(type, cause);
        post(current, new Runnable() {
            @Override
            public void run() {
                IPolyvDownloaderProgressListener listener = progressListener;
                if (listener != null) listener.onDownloadFail(reason);
            }
        });
    }
}
