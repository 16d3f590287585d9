// Stand-in for CyberLink for Java UPnP (org.cybergarage.upnp), which no registry serves: finds devices and controls them.
package org.cybergarage.upnp;

import org.cybergarage.upnp.device.DeviceChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the devices started on this machine (no network discovery): start() searches, a device
 * started or stopped later is added or removed at once. Listeners are called on the thread of the
 * start/search or of the device's start/stop.
 */
public class ControlPoint {
    private static final List<Device> alive = new ArrayList<>();
    private static final List<ControlPoint> started = new ArrayList<>();

    private final DeviceList devices = new DeviceList();
    private final List<DeviceChangeListener> listeners = new ArrayList<>();

    public void addDeviceChangeListener(DeviceChangeListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeDeviceChangeListener(DeviceChangeListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /** Starts listening for devices and searches for them. */
    public boolean start() {
        synchronized (ControlPoint.class) {
            if (!started.contains(this)) started.add(this);
        }
        search();
        return true;
    }

    /** Stops listening and forgets the devices found. */
    public boolean stop() {
        synchronized (ControlPoint.class) {
            started.remove(this);
        }
        synchronized (devices) {
            devices.clear();
        }
        return true;
    }

    /** Adds every device running on this machine that is not known yet. */
    public void search() {
        List<Device> found;
        synchronized (ControlPoint.class) {
            found = new ArrayList<>(alive);
        }
        for (Device device : found) added(device);
    }

    /** A copy of the devices found. */
    public DeviceList getDeviceList() {
        synchronized (devices) {
            DeviceList copy = new DeviceList();
            copy.addAll(devices);
            return copy;
        }
    }

    private void added(Device device) {
        synchronized (devices) {
            if (devices.contains(device)) return;
            devices.add(device);
        }
        for (DeviceChangeListener listener : listeners()) listener.deviceAdded(device);
    }

    private void removed(Device device) {
        synchronized (devices) {
            if (!devices.remove(device)) return;
        }
        for (DeviceChangeListener listener : listeners()) listener.deviceRemoved(device);
    }

    private List<DeviceChangeListener> listeners() {
        synchronized (listeners) {
            return new ArrayList<>(listeners);
        }
    }

    static void announce(Device device) {
        List<ControlPoint> points;
        synchronized (ControlPoint.class) {
            if (!alive.contains(device)) alive.add(device);
            points = new ArrayList<>(started);
        }
        for (ControlPoint point : points) point.added(device);
    }

    static void byebye(Device device) {
        List<ControlPoint> points;
        synchronized (ControlPoint.class) {
            alive.remove(device);
            points = new ArrayList<>(started);
        }
        for (ControlPoint point : points) point.removed(device);
    }
}
