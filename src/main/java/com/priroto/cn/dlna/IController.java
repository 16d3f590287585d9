package com.priroto.cn.dlna;

import org.cybergarage.upnp.Device;

/** Drives a media renderer. Times are "HH:MM:SS"; a failed call gives false, -1 or null. */
public interface IController {

    /** Sets the media URL and plays it. */
    boolean play(Device device, String path);

    /** Seeks to the given time and plays on from there. */
    boolean goon(Device device, String pausePosition);

    boolean pause(Device device);

    boolean stop(Device device);

    boolean seek(Device device, String targetPosition);

    /** The playing position, or "NOT_IMPLEMENTED". */
    String getPositionInfo(Device device);

    /** The media's length, or "NOT_IMPLEMENTED". */
    String getMediaDuration(Device device);

    /** PLAYING, PAUSED_PLAYBACK, STOPPED ... */
    String getTransportState(Device device);

    int getMaxVolumeValue(Device device);

    int getVoice(Device device);

    /** "1" muted, "0" not. */
    String getMute(Device device);
}
