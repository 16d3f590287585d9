// Stand-in for the Polyv video SDK (com.easefun.polyvsdk), which no registry serves: the video is ready (duration known).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnPreparedListener2 {
    void onPrepared();
}
