// Stand-in for the Polyv video SDK (com.easefun.polyvsdk), which no registry serves: why a video cannot be played.
package com.easefun.polyvsdk.video;

public final class PolyvPlayErrorReason {
    /** No vid, or no setting says where the video server is. */
    public static final int VID_ERROR = 1;
    /** The video server could not be reached. */
    public static final int NETWORK_DENIED = 2;
    /** The video server has no such video (an HTTP error status). */
    public static final int LOADING_VIDEO_ERROR = 3;
    /** Local play was required and the video was not downloaded. */
    public static final int NOT_LOCAL_VIDEO = 4;

    private PolyvPlayErrorReason() {
    }
}
