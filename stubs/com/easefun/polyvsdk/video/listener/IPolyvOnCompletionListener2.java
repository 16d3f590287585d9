// Stand-in for the Polyv video SDK (com.easefun.polyvsdk), which no registry serves: the video played to its end.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnCompletionListener2 {
    void onCompletion();
}
