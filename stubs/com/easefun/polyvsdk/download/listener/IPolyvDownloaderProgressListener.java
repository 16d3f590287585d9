// Stand-in for the Polyv video SDK (com.easefun.polyvsdk), which no registry serves: download progress, success and failure.
package com.easefun.polyvsdk.download.listener;

import com.easefun.polyvsdk.PolyvDownloaderErrorReason;

/** Called on the main thread. current and total are byte counts. */
public interface IPolyvDownloaderProgressListener {
    void onDownload(long current, long total);

    void onDownloadSuccess();

    void onDownloadFail(PolyvDownloaderErrorReason errorReason);
}
