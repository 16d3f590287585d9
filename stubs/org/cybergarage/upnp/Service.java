// Stand-in for CyberLink for Java UPnP (org.cybergarage.upnp), which no registry serves: a service of a device and its actions.
package org.cybergarage.upnp;

import java.util.LinkedHashMap;
import java.util.Map;

public class Service {
    private final Device device;
    private final String serviceType;
    private final String serviceId;
    /** action name -> {in-argument names, out-argument names} */
    private final Map<String, String[][]> actions = new LinkedHashMap<>();

    Service(Device device, String serviceType, String serviceId) {
        this.device = device;
        this.serviceType = serviceType;
        this.serviceId = serviceId;
    }

    void addAction(String name, String[] in, String[] out) {
        actions.put(name, new String[][]{in, out});
    }

    public Device getDevice() {
        return device;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getServiceID() {
        return serviceId;
    }

    /** A new invocation of the named action, or null when the service has no such action. */
    public Action getAction(String name) {
        String[][] args = actions.get(name);
        return args == null ? null : new Action(this, name, args[0], args[1]);
    }
}
