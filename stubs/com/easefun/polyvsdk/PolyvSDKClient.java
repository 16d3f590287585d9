// Stand-in for the Polyv video SDK (com.easefun.polyvsdk), which no registry serves: the SDK's settings (download directory).
package com.easefun.polyvsdk;

import android.content.Context;

import java.io.File;

/**
 * Where downloaded videos are kept. Without setDownloadDir, the directory is
 * filesDir/polyvdownload of the application of the last Context the SDK was handed (PolyvDownloader.start,
 * PolyvVideoView).
 */
public final class PolyvSDKClient {
    private static final PolyvSDKClient INSTANCE = new PolyvSDKClient();

    private volatile File downloadDir;
    private volatile File defaultDir;

    private PolyvSDKClient() {
    }

    public static PolyvSDKClient getInstance() {
        return INSTANCE;
    }

    public void setDownloadDir(File downloadDir) {
        this.downloadDir = downloadDir;
    }

    /** The download directory, or null when none was set and no Context was seen. */
    public File getDownloadDir() {
        return downloadDir != null ? downloadDir : defaultDir;
    }

    void seeContext(Context context) {
        if (context != null) {
            defaultDir = new File(context.getApplicationContext().getFilesDir(), "polyvdownload");
        }
    }
}
