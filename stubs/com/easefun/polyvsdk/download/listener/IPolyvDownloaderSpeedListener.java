// Stand-in for the Polyv video SDK (com.easefun.polyvsdk), which no registry serves: download speed.
package com.easefun.polyvsdk.download.listener;

/** Called on the main thread about once a second while downloading; speed in bytes per second. */
public interface IPolyvDownloaderSpeedListener {
    void onSpeed(int speed);
}
