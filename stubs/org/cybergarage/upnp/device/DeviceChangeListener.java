// Stand-in for CyberLink for Java UPnP (org.cybergarage.upnp), which no registry serves: devices appear and leave.
package org.cybergarage.upnp.device;

import org.cybergarage.upnp.Device;

/** Called on the thread that found or lost the device (not the main thread as a rule). */
public interface DeviceChangeListener {
    void deviceAdded(Device device);

    void deviceRemoved(Device device);
}
