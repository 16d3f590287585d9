// Stand-in for CyberLink for Java UPnP (org.cybergarage.upnp), which no registry serves: the devices a control point knows.
package org.cybergarage.upnp;

import java.util.Vector;

public class DeviceList extends Vector<Device> {
    private static final long serialVersionUID = 1L;

    public Device getDevice(int n) {
        return get(n);
    }
}
