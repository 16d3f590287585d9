package com.priroto.cn.dlna;

import org.cybergarage.upnp.Device;

import java.util.ArrayList;
import java.util.List;

/** The renderers DLNAService found, the one chosen to play on, and who hears of changes. */
public final class DLNAContainer {
    private static final DLNAContainer instance = new DLNAContainer();

    private final List<Device> devices = new ArrayList<>();
    private Device selectedDevice;
    private DeviceChangeListener deviceChangeListener;

    private DLNAContainer() {
    }

    public static DLNAContainer getInstance() {
        return instance;
    }

    /** A copy of the devices found. */
    public synchronized List<Device> getDevices() {
        return new ArrayList<>(devices);
    }

    public synchronized void addDevice(Device device) {
        for (Device known : devices) {
            if (known.getUDN().equals(device.getUDN())) {
                return;
            }
        }
        devices.add(device);
        changed(device);
    }

    public synchronized void removeDevice(Device device) {
        if (devices.remove(device)) {
            changed(device);
        }
    }

    /** Forgets the devices found (the selected one stays chosen). */
    public synchronized void clear() {
        devices.clear();
    }

    /** Tells the listener that a search ended, whether or not it found a device (device null). */
    public synchronized void searchDone() {
        changed(null);
    }

    public synchronized Device getSelectedDevice() {
        return selectedDevice;
    }

    public synchronized void setSelectedDevice(Device device) {
        selectedDevice = device;
    }

    public synchronized void setDeviceChangeListener(DeviceChangeListener listener) {
        deviceChangeListener = listener;
    }

    private void changed(Device device) {
        if (deviceChangeListener != null) {
            deviceChangeListener.onDeviceChange(device);
        }
    }

    /** Called on the thread that found or lost a device. */
    public interface DeviceChangeListener {
        void onDeviceChange(Device device);
    }
}
