// Stand-in for the Polyv video SDK (com.easefun.polyvsdk), which no registry serves: where the stand-in fetches and keeps a video (no SDK counterpart).
package com.easefun.polyvsdk;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * A video's bytes come from {@code <priroto.video.url><vid>} (system property, the video route's
 * prefix), or else {@code <priroto.api.url>video/<vid>}. Its length in seconds is the response
 * header X-Content-Duration. A download of vid at bitrate b is kept in the download directory as
 * {@code <vid>_<b>.mp4} ({@code .part} while incomplete) with the duration in {@code <vid>_<b>.duration}.
 */
public final class PolyvVideoSource {
    public static final String DURATION_HEADER = "X-Content-Duration";

    private PolyvVideoSource() {
    }

    /** The URL of vid's bytes, or null when no setting says where the video server is. */
    public static String url(String vid) {
        String base = System.getProperty("priroto.video.url");
        if (base == null || base.isEmpty()) {
            String api = System.getProperty("priroto.api.url");
            if (api == null || api.isEmpty()) return null;
            base = slash(api) + "video/";
        }
        try {
            return slash(base) + URLEncoder.encode(vid, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String slash(String s) {
        return s.endsWith("/") ? s : s + "/";
    }

    static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(30000);
        return connection;
    }

    /** The X-Content-Duration of a response in seconds, or -1 when it gives none. */
    public static int durationSeconds(HttpURLConnection connection) {
        String value = connection.getHeaderField(DURATION_HEADER);
        if (value == null) return -1;
        try {
            return (int) Math.round(Double.parseDouble(value.trim()));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Fetches only the response head of vid's URL: its duration in seconds (-1 unknown). */
    public static int remoteDurationSeconds(String url) throws IOException {
        HttpURLConnection connection = open(url);
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) throw new IOException("HTTP " + code + " for " + url);
            return durationSeconds(connection);
        } finally {
            connection.disconnect();
        }
    }

    static File videoFile(File dir, String vid, int bitrate) {
        return new File(dir, vid + "_" + bitrate + ".mp4");
    }

    static File partFile(File dir, String vid, int bitrate) {
        return new File(dir, vid + "_" + bitrate + ".mp4.part");
    }

    static File durationFile(File dir, String vid, int bitrate) {
        return new File(dir, vid + "_" + bitrate + ".duration");
    }

    static void writeDuration(File file, int seconds) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(String.valueOf(seconds).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The finished download of vid (at bitrate, or at any bitrate when bitrate is 0, highest
     * first), or null.
     */
    public static File localVideo(Context context, String vid, int bitrate) {
        PolyvSDKClient.getInstance().seeContext(context);
        File dir = PolyvSDKClient.getInstance().getDownloadDir();
        if (dir == null) return null;
        for (int b = bitrate == 0 ? 3 : bitrate; b >= (bitrate == 0 ? 1 : bitrate); b--) {
            File file = videoFile(dir, vid, b);
            if (file.isFile()) return file;
        }
        return null;
    }

    /** The duration in seconds kept beside a finished download, or -1. */
    public static int localDurationSeconds(File video) {
        String name = video.getName();
        File file = new File(video.getParentFile(), name.substring(0, name.length() - ".mp4".length()) + ".duration");
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[32];
            int n = in.read(bytes);
            return n <= 0 ? -1 : Integer.parseInt(new String(bytes, 0, n, StandardCharsets.UTF_8).trim());
        } catch (IOException | NumberFormatException e) {
            return -1;
        }
    }
}
