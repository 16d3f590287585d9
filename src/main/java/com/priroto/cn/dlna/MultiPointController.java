/*
 * Each call gets a UPnP action through action(), sets its arguments, posts it with
 * postControlAction and, on success, reads an output argument. A missing device, service or
 * action, or a failed post, gives false, null or -1. The one exception is getMaxVolumeValue, which
 * gives 100 when its action is missing. play with a path chains SetAVTransportURI and then Play,
 * and goon chains seek and then Play.
 */
package com.priroto.cn.dlna;

import android.text.TextUtils;

import org.cybergarage.upnp.Action;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.Service;

/** IController over UPnP AV: the renderer's AVTransport and RenderingControl services, InstanceID 0. */
public class MultiPointController implements IController {
    private static final String AV_TRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1";
    private static final String RENDERING_CONTROL = "urn:schemas-upnp-org:service:RenderingControl:1";
    /** The UPnP volume range when the renderer does not tell its own. */
    private static final int DEFAULT_MAX_VOLUME = 100;

    @Override
    public boolean play(Device device, String path) {
        // An empty or null URL is refused before any request goes out.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        Action setUri = action(device, AV_TRANSPORT, "SetAVTransportURI");
        if (setUri == null) {
            return false;
        }
        setUri.setArgumentValue("CurrentURI", path);
        // Empty metadata means the renderer gets the URL alone, with no description of the media.
        setUri.setArgumentValue("CurrentURIMetaData", "");
        // Play is sent only when the URI was accepted, because && stops there otherwise.
        return setUri.postControlAction() && play(device);
    }

    @Override
    public boolean goon(Device device, String pausePosition) {
        // The seek's result is ignored: Play is still sent, so goon reports only whether Play
        // succeeded.
        seek(device, pausePosition);
        return play(device);
    }

    @Override
    public boolean pause(Device device) {
        Action pause = action(device, AV_TRANSPORT, "Pause");
        return pause != null && pause.postControlAction();
    }

    @Override
    public boolean stop(Device device) {
        Action stop = action(device, AV_TRANSPORT, "Stop");
        return stop != null && stop.postControlAction();
    }

    /** Seeks by absolute time, and by relative time if the renderer refuses that. */
    @Override
    public boolean seek(Device device, String targetPosition) {
        Action seek = action(device, AV_TRANSPORT, "Seek");
        if (seek == null) {
            return false;
        }
        // Target is a time such as 00:01:30, and ABS_TIME is tried first.
        seek.setArgumentValue("Unit", "ABS_TIME");
        seek.setArgumentValue("Target", targetPosition);
        if (seek.postControlAction()) {
            return true;
        }
        // The same action is reused with its Target kept; only Unit changes for the second post.
        seek.setArgumentValue("Unit", "REL_TIME");
        return seek.postControlAction();
    }

    @Override
    public String getPositionInfo(Device device) {
        Action info = action(device, AV_TRANSPORT, "GetPositionInfo");
        // AbsTime is the position counted from the media's start.
        return info != null && info.postControlAction() ? info.getArgumentValue("AbsTime") : null;
    }

    @Override
    public String getMediaDuration(Device device) {
        Action info = action(device, AV_TRANSPORT, "GetMediaInfo");
        return info != null && info.postControlAction() ? info.getArgumentValue("MediaDuration") : null;
    }

    @Override
    public String getTransportState(Device device) {
        Action info = action(device, AV_TRANSPORT, "GetTransportInfo");
        return info != null && info.postControlAction() ? info.getArgumentValue("CurrentTransportState") : null;
    }

    /** GetVolumeDBRange's MaxValue; renderers without that action have the UPnP range 0..100. */
    @Override
    public int getMaxVolumeValue(Device device) {
        Action range = action(device, RENDERING_CONTROL, "GetVolumeDBRange");
        if (range == null) {
            return DEFAULT_MAX_VOLUME;
        }
        range.setArgumentValue("Channel", "Master");
        // Unlike a missing action, which gives 100, a failed post gives -1, so callers see both
        // kinds of value.
        return range.postControlAction() ? range.getArgumentIntegerValue("MaxValue") : -1;
    }

    @Override
    public int getVoice(Device device) {
        Action volume = action(device, RENDERING_CONTROL, "GetVolume");
        if (volume == null) {
            return -1;
        }
        volume.setArgumentValue("Channel", "Master");
        // CurrentVolume is read as an int.
        return volume.postControlAction() ? volume.getArgumentIntegerValue("CurrentVolume") : -1;
    }

    @Override
    public String getMute(Device device) {
        Action mute = action(device, RENDERING_CONTROL, "GetMute");
        if (mute == null) {
            return null;
        }
        mute.setArgumentValue("Channel", "Master");
        return mute.postControlAction() ? mute.getArgumentValue("CurrentMute") : null;
    }

    private boolean play(Device device) {
        Action play = action(device, AV_TRANSPORT, "Play");
        if (play == null) {
            return false;
        }
        // Speed 1 is normal playback speed.
        play.setArgumentValue("Speed", "1");
        return play.postControlAction();
    }

    /** The service's action with InstanceID 0 set, or null when the device lacks it. */
    private static Action action(Device device, String serviceType, String name) {
        // A null device gives null, so every public method returns its failure value instead of
        // throwing.
        if (device == null) {
            return null;
        }
        Service service = device.getService(serviceType);
        Action action = service == null ? null : service.getAction(name);
        if (action != null) {
            // InstanceID 0 addresses the renderer's default instance. It is set on every action
            // here before any other argument.
            action.setArgumentValue("InstanceID", "0");
        }
        return action;
    }
}
