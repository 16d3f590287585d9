// Stand-in for CyberLink for Java UPnP (org.cybergarage.upnp), which no registry serves: a media renderer (a TV) running in this process.
package org.cybergarage.upnp.std.av.renderer;

import org.cybergarage.upnp.Action;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.UPnPStatus;
import org.cybergarage.upnp.control.ActionListener;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

/**
 * A MediaRenderer:1 device with AVTransport:1 and RenderingControl:1 (InstanceID 0, channel
 * Master) that keeps what a controller sets: the media URI, the transport state, the position (a
 * clock running while PLAYING), volume (0..100) and mute. SetAVTransportURI fetches the URI's
 * response head: an unreachable URI or an HTTP error fails with 716, and the duration is the
 * X-Content-Duration header (seconds; without it MediaDuration is NOT_IMPLEMENTED). At the end
 * of the media the transport goes to STOPPED at 0:00:00. Times are H:MM:SS.
 *
 * <p>Usage: {@code MediaRenderer tv = new MediaRenderer("Living room TV"); tv.start();} and a
 * ControlPoint finds it; {@code tv.stop()} withdraws it.
 */
public class MediaRenderer extends Device implements ActionListener {
    public static final String DEVICE_TYPE = "urn:schemas-upnp-org:device:MediaRenderer:1";
    public static final String AVTRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1";
    public static final String RENDERING_CONTROL = "urn:schemas-upnp-org:service:RenderingControl:1";

    private static final String NOT_IMPLEMENTED = "NOT_IMPLEMENTED";
    private static final String NO_MEDIA_PRESENT = "NO_MEDIA_PRESENT";
    private static final String STOPPED = "STOPPED";
    private static final String PLAYING = "PLAYING";
    private static final String PAUSED_PLAYBACK = "PAUSED_PLAYBACK";

    private String uri = "";
    private String uriMetaData = "";
    private String state = NO_MEDIA_PRESENT;
    /** Media duration in ms, -1 unknown. */
    private long duration = -1;
    /** Position in ms when the clock last started or stopped. */
    private long position;
    private long clockStart;
    private int volume = 20;
    private boolean mute;

    public MediaRenderer() {
        this("CyberGarage Media Renderer");
    }

    public MediaRenderer(String friendlyName) {
        super(DEVICE_TYPE, friendlyName);
        // This stub declares only the AVTransport and RenderingControl services, so a lookup of a
        // ConnectionManager service returns null here, while the library's MediaRenderer also
        // offers ConnectionManager.
        addService(AVTRANSPORT, "urn:upnp-org:serviceId:AVTransport",
                new String[]{"SetAVTransportURI", "InstanceID", "CurrentURI", "CurrentURIMetaData", "|"},
                new String[]{"Play", "InstanceID", "Speed", "|"},
                new String[]{"Pause", "InstanceID", "|"},
                new String[]{"Stop", "InstanceID", "|"},
                new String[]{"Seek", "InstanceID", "Unit", "Target", "|"},
                new String[]{"GetPositionInfo", "InstanceID", "|", "Track", "TrackDuration", "TrackMetaData",
                        "TrackURI", "RelTime", "AbsTime", "RelCount", "AbsCount"},
                new String[]{"GetMediaInfo", "InstanceID", "|", "NrTracks", "MediaDuration", "CurrentURI",
                        "CurrentURIMetaData", "NextURI", "NextURIMetaData", "PlayMedium", "RecordMedium", "WriteStatus"},
                new String[]{"GetTransportInfo", "InstanceID", "|", "CurrentTransportState",
                        "CurrentTransportStatus", "CurrentSpeed"});
        addService(RENDERING_CONTROL, "urn:upnp-org:serviceId:RenderingControl",
                new String[]{"GetVolume", "InstanceID", "Channel", "|", "CurrentVolume"},
                new String[]{"SetVolume", "InstanceID", "Channel", "DesiredVolume", "|"},
                new String[]{"GetMute", "InstanceID", "Channel", "|", "CurrentMute"},
                new String[]{"SetMute", "InstanceID", "Channel", "DesiredMute", "|"});
        setActionListener(this);
    }

    @Override
    public synchronized boolean actionControlReceived(Action action) {
        boolean avTransport = action.getService().getServiceType().equals(AVTRANSPORT);
        if (!"0".equals(action.getArgumentValue("InstanceID").trim())) {
            return error(action, avTransport ? 718 : 702, "Invalid InstanceID");
        }
        return avTransport ? transport(action) : rendering(action);
    }

    private boolean transport(Action action) {
        tick();
        switch (action.getName()) {
            case "SetAVTransportURI":
                return setUri(action);
            case "Play":
                if (!"1".equals(action.getArgumentValue("Speed").trim())) return error(action, 717, "Play speed not supported");
                if (state.equals(NO_MEDIA_PRESENT)) return error(action, 701, "Transition not available");
                if (!state.equals(PLAYING)) {
                    state = PLAYING;
                    clockStart = now();
                }
                return true;
            case "Pause":
                if (!state.equals(PLAYING)) return error(action, 701, "Transition not available");
                position = position();
                state = PAUSED_PLAYBACK;
                return true;
            case "Stop":
                if (state.equals(NO_MEDIA_PRESENT)) return error(action, 701, "Transition not available");
                state = STOPPED;
                position = 0;
                return true;
            case "Seek":
                return seek(action);
            case "GetPositionInfo": {
                String time = format(position());
                boolean media = !state.equals(NO_MEDIA_PRESENT);
                action.setArgumentValue("Track", media ? 1 : 0);
                action.setArgumentValue("TrackDuration", duration());
                action.setArgumentValue("TrackMetaData", uriMetaData);
                action.setArgumentValue("TrackURI", uri);
                action.setArgumentValue("RelTime", time);
                action.setArgumentValue("AbsTime", time);
                action.setArgumentValue("RelCount", Integer.MAX_VALUE);
                action.setArgumentValue("AbsCount", Integer.MAX_VALUE);
                return true;
            }
            case "GetMediaInfo": {
                boolean media = !state.equals(NO_MEDIA_PRESENT);
                action.setArgumentValue("NrTracks", media ? 1 : 0);
                action.setArgumentValue("MediaDuration", duration());
                action.setArgumentValue("CurrentURI", uri);
                action.setArgumentValue("CurrentURIMetaData", uriMetaData);
                action.setArgumentValue("NextURI", "");
                action.setArgumentValue("NextURIMetaData", "");
                action.setArgumentValue("PlayMedium", media ? "NETWORK" : "NONE");
                action.setArgumentValue("RecordMedium", NOT_IMPLEMENTED);
                action.setArgumentValue("WriteStatus", NOT_IMPLEMENTED);
                return true;
            }
            case "GetTransportInfo":
                action.setArgumentValue("CurrentTransportState", state);
                action.setArgumentValue("CurrentTransportStatus", "OK");
                action.setArgumentValue("CurrentSpeed", "1");
                return true;
            default:
                return error(action, UPnPStatus.INVALID_ACTION, "Invalid Action");
        }
    }

    private boolean setUri(Action action) {
        String newUri = action.getArgumentValue("CurrentURI").trim();
        long newDuration;
        try {
            newDuration = fetchDuration(newUri);
        } catch (IOException | IllegalArgumentException e) {
            return error(action, 716, "Resource not found: " + e.getMessage());
        }
        uri = newUri;
        uriMetaData = action.getArgumentValue("CurrentURIMetaData");
        duration = newDuration;
        position = 0;
        clockStart = now();
        if (!state.equals(PLAYING)) state = STOPPED;
        return true;
    }

    private boolean seek(Action action) {
        String unit = action.getArgumentValue("Unit").trim();
        if (!unit.equals("ABS_TIME") && !unit.equals("REL_TIME")) return error(action, 710, "Seek mode not supported");
        if (state.equals(NO_MEDIA_PRESENT)) return error(action, 701, "Transition not available");
        long target = parse(action.getArgumentValue("Target"));
        if (target < 0 || (duration >= 0 && target > duration)) return error(action, 711, "Illegal seek target");
        position = target;
        clockStart = now();
        return true;
    }

    private boolean rendering(Action action) {
        if (!"Master".equals(action.getArgumentValue("Channel").trim())) {
            return error(action, UPnPStatus.ARGUMENT_VALUE_INVALID, "Argument Value Invalid: Channel");
        }
        switch (action.getName()) {
            case "GetVolume":
                action.setArgumentValue("CurrentVolume", volume);
                return true;
            case "SetVolume": {
                int desired;
                try {
                    desired = Integer.parseInt(action.getArgumentValue("DesiredVolume").trim());
                } catch (NumberFormatException e) {
                    return error(action, UPnPStatus.ARGUMENT_VALUE_INVALID, "Argument Value Invalid: DesiredVolume");
                }
                if (desired < 0 || desired > 100) {
                    return error(action, UPnPStatus.ARGUMENT_VALUE_OUT_OF_RANGE, "Argument Value Out of Range");
                }
                volume = desired;
                return true;
            }
            case "GetMute":
                action.setArgumentValue("CurrentMute", mute ? "1" : "0");
                return true;
            case "SetMute": {
                String desired = action.getArgumentValue("DesiredMute").trim().toLowerCase(Locale.ROOT);
                if (desired.equals("1") || desired.equals("true") || desired.equals("yes")) {
                    mute = true;
                } else if (desired.equals("0") || desired.equals("false") || desired.equals("no")) {
                    mute = false;
                } else {
                    return error(action, UPnPStatus.ARGUMENT_VALUE_INVALID, "Argument Value Invalid: DesiredMute");
                }
                return true;
            }
            default:
                return error(action, UPnPStatus.INVALID_ACTION, "Invalid Action");
        }
    }

    private static boolean error(Action action, int code, String description) {
        action.setStatus(code, description);
        return false;
    }

    /** Ends playback when the clock passed the end of the media. */
    private void tick() {
        if (state.equals(PLAYING) && duration >= 0 && position() >= duration) {
            state = STOPPED;
            position = 0;
        }
    }

    private long position() {
        long p = state.equals(PLAYING) ? position + now() - clockStart : position;
        return duration >= 0 ? Math.min(p, duration) : p;
    }

    private String duration() {
        return duration < 0 ? NOT_IMPLEMENTED : format(duration);
    }

    private static long now() {
        return System.nanoTime() / 1000000;
    }

    /** The media's length in ms from its X-Content-Duration header, -1 when it gives none. */
    private static long fetchDuration(String uri) throws IOException {
        URLConnection connection = new URL(uri).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection instanceof HttpURLConnection) {
                int code = ((HttpURLConnection) connection).getResponseCode();
                if (code < 200 || code > 299) throw new IOException("HTTP " + code);
            } else {
                connection.connect();
            }
            String value = connection.getHeaderField("X-Content-Duration");
            if (value == null) return -1;
            try {
                return Math.round(Double.parseDouble(value.trim()) * 1000);
            } catch (NumberFormatException e) {
                return -1;
            }
        } finally {
            if (connection instanceof HttpURLConnection) ((HttpURLConnection) connection).disconnect();
        }
    }

    /** ms as H:MM:SS. */
    private static String format(long ms) {
        long s = ms / 1000;
        return String.format(Locale.ROOT, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    /** H+:MM:SS[.F] (or MM:SS) as ms, -1 when malformed. */
    private static long parse(String time) {
        String[] parts = time.trim().split(":");
        if (parts.length < 2 || parts.length > 3) return -1;
        try {
            long minutes = 0;
            for (int i = 0; i < parts.length - 1; i++) {
                long value = Long.parseLong(parts[i]);
                if (value < 0) return -1;
                minutes = minutes * 60 + value;
            }
            double seconds = Double.parseDouble(parts[parts.length - 1]);
            if (seconds < 0 || seconds >= 60) return -1;
            return minutes * 60000 + Math.round(seconds * 1000);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
