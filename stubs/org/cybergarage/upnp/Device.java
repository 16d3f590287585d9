// Stand-in for CyberLink for Java UPnP (org.cybergarage.upnp), which no registry serves: a UPnP device.
package org.cybergarage.upnp;

import org.cybergarage.upnp.control.ActionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * A device announced on this machine only: start() makes it known to the control points (as an
 * SSDP alive would), stop() withdraws it (byebye) and its actions then fail.
 */
public class Device {
    private final String deviceType;
    private final String udn = "uuid:" + UUID.randomUUID();
    private final List<Service> services = new ArrayList<>();
    private volatile String friendlyName;
    private volatile ActionListener actionListener;
    private volatile boolean running;

    protected Device(String deviceType, String friendlyName) {
        this.deviceType = deviceType;
        this.friendlyName = friendlyName;
    }

    /** Declares a service and its actions: each action as {name, in-arguments..., "|", out-arguments...}. */
    protected Service addService(String serviceType, String serviceId, String[]... actions) {
        Service service = new Service(this, serviceType, serviceId);
        for (String[] action : actions) {
            int bar = Arrays.asList(action).indexOf("|");
            service.addAction(action[0], Arrays.copyOfRange(action, 1, bar),
                    Arrays.copyOfRange(action, bar + 1, action.length));
        }
        services.add(service);
        return service;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public void setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getUDN() {
        return udn;
    }

    /** The service of that type or id, or null. */
    public Service getService(String name) {
        for (Service service : services) {
            if (service.getServiceType().equals(name) || service.getServiceID().equals(name)) return service;
        }
        return null;
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    /** Announces the device to the control points on this machine. */
    public boolean start() {
        running = true;
        ControlPoint.announce(this);
        return true;
    }

    /** Withdraws the device. */
    public boolean stop() {
        running = false;
        ControlPoint.byebye(this);
        return true;
    }

    public boolean isRunning() {
        return running;
    }

    synchronized boolean invoke(Action action) {
        ActionListener listener = actionListener;
        if (!running) {
            action.setStatus(UPnPStatus.ACTION_FAILED, "Device " + friendlyName + " is not reachable");
            return false;
        }
        if (listener == null) {
            action.setStatus(UPnPStatus.INVALID_ACTION, "Invalid Action");
            return false;
        }
        return listener.actionControlReceived(action);
    }
}
