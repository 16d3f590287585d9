// Stand-in for the Polyv video SDK (com.easefun.polyvsdk), which no registry serves: why a download failed.
package com.easefun.polyvsdk;

public final class PolyvDownloaderErrorReason {

    public enum ErrorType {
        /** No download directory: PolyvSDKClient has none and no Context was seen yet. */
        DOWNLOAD_DIR_IS_NULL,
        CAN_NOT_MKDIR,
        /** Neither priroto.video.url nor priroto.api.url is set, so there is nowhere to fetch from. */
        VIDEO_URL_IS_NULL,
        /** The video server answered with an HTTP error status. */
        VIDEO_NOT_FOUND,
        /** The connection failed or broke off before the whole video arrived. */
        NETWORK_DENIED,
        WRITE_FILE_ERROR
    }

    private final ErrorType type;
    private final String cause;

    public PolyvDownloaderErrorReason(ErrorType type, String cause) {
        this.type = type;
        this.cause = cause;
    }

    public ErrorType getType() {
        return type;
    }

    @Override
    public String toString() {
        return "PolyvDownloaderErrorReason{type=" + type + ", cause=" + cause + "}";
    }
}
