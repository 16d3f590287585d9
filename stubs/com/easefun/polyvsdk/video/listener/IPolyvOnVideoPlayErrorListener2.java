// Stand-in for the Polyv video SDK (com.easefun.polyvsdk), which no registry serves: the video cannot be played.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnVideoPlayErrorListener2 {
    /** playErrorReason: one of {@link com.easefun.polyvsdk.video.PolyvPlayErrorReason}. */
    boolean onVideoPlayError(int playErrorReason);
}
