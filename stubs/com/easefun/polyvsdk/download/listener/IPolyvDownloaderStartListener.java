// Stand-in for the Polyv video SDK (com.easefun.polyvsdk), which no registry serves: a queued download begins.
package com.easefun.polyvsdk.download.listener;

/** Called on the main thread when a download leaves the waiting queue and begins. */
public interface IPolyvDownloaderStartListener {
    void onStart();
}
