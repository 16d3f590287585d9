// Stand-in for the Polyv video SDK (com.easefun.polyvsdk), which no registry serves: the downloaders and their queue.
package com.easefun.polyvsdk;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * One downloader per (vid, bitrate). Started downloaders queue up: one downloads at a time (the
 * SDK's default queue size), the others wait (isWaitingDownload) until it ends, stops or fails.
 */
public final class PolyvDownloaderManager {
    private static final int QUEUE_COUNT = 1;

    private static final Map<String, PolyvDownloader> downloaders = new HashMap<>();
    private static final ArrayDeque<PolyvDownloader> waiting = new ArrayDeque<>();
    private static final Set<PolyvDownloader> running = new HashSet<>();

    private PolyvDownloaderManager() {
    }

    private static String key(String vid, int bitrate) {
        return vid + "_" + bitrate;
    }

    /** The downloader of vid at bitrate, made on first use. */
    public static synchronized PolyvDownloader getPolyvDownloader(String vid, int bitrate) {
        String key = key(vid, bitrate);
        PolyvDownloader downloader = downloaders.get(key);
        if (downloader == null) {
            downloader = new PolyvDownloader(vid, bitrate);
            downloaders.put(key, downloader);
        }
        return downloader;
    }

    /** Whether vid at bitrate was started and waits for its turn. */
    public static synchronized boolean isWaitingDownload(String vid, int bitrate) {
        PolyvDownloader downloader = downloaders.get(key(vid, bitrate));
        return downloader != null && waiting.contains(downloader);
    }

    /** Stops vid at bitrate and forgets its downloader, which is returned (e.g. to deleteVideo). */
    public static PolyvDownloader clearPolyvDownload(String vid, int bitrate) {
        PolyvDownloader downloader;
        synchronized (PolyvDownloaderManager.class) {
            downloader = downloaders.remove(key(vid, bitrate));
        }
        if (downloader == null) return new PolyvDownloader(vid, bitrate);
        downloader.stop();
        return downloader;
    }

    static synchronized void enqueue(PolyvDownloader downloader) {
        if (running.contains(downloader) || waiting.contains(downloader)) return;
        waiting.add(downloader);
        next();
    }

    /** Takes the downloader out of the queue and off its slot; false when it was neither. */
    static synchronized boolean remove(PolyvDownloader downloader) {
        boolean removed = waiting.remove(downloader) | running.remove(downloader);
        next();
        return removed;
    }

    private static void next() {
        while (running.size() < QUEUE_COUNT && !waiting.isEmpty()) {
            PolyvDownloader downloader = waiting.poll();
            running.add(downloader);
            downloader.begin();
        }
    }
}
