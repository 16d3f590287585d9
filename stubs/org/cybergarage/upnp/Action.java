// Stand-in for CyberLink for Java UPnP (org.cybergarage.upnp), which no registry serves: one control action of a service.
package org.cybergarage.upnp;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A controller sets the in-arguments, calls {@link #postControlAction()} and reads the
 * out-arguments; the device (its ActionListener) reads the in-arguments and sets the out-arguments.
 */
public class Action {
    private final Service service;
    private final String name;
    private final Map<String, String> in = new LinkedHashMap<>();
    private final Map<String, String> out = new LinkedHashMap<>();
    private UPnPStatus status = new UPnPStatus(UPnPStatus.OK, "OK");

    Action(Service service, String name, String[] inNames, String[] outNames) {
        this.service = service;
        this.name = name;
        for (String n : inNames) in.put(n, null);
        for (String n : outNames) out.put(n, null);
    }

    public String getName() {
        return name;
    }

    public Service getService() {
        return service;
    }

    /** Sets an argument of the action; a name the action does not have is ignored. */
    public void setArgumentValue(String name, String value) {
        if (in.containsKey(name)) {
            in.put(name, value);
        } else if (out.containsKey(name)) {
            out.put(name, value);
        }
    }

    public void setArgumentValue(String name, int value) {
        setArgumentValue(name, Integer.toString(value));
    }

    /** The argument's value, "" when unset or unknown. */
    public String getArgumentValue(String name) {
        String value = in.containsKey(name) ? in.get(name) : out.get(name);
        return value == null ? "" : value;
    }

    /** The argument's value as a number, 0 when unset or not a number. */
    public int getArgumentIntegerValue(String name) {
        try {
            return Integer.parseInt(getArgumentValue(name).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public UPnPStatus getStatus() {
        return status;
    }

    public void setStatus(int code, String description) {
        status = new UPnPStatus(code, description);
    }

    /**
     * Invokes the action on the device: true when it succeeded (its out-arguments are then set),
     * false with {@link #getStatus()} telling why.
     */
    public boolean postControlAction() {
        for (String n : out.keySet()) out.put(n, null);
        for (Map.Entry<String, String> e : in.entrySet()) {
            if (e.getValue() == null) {
                setStatus(UPnPStatus.INVALID_ARGS, "Invalid Args: " + e.getKey() + " missing");
                return false;
            }
        }
        Action request = service.getAction(name);
        request.in.putAll(in);
        if (!service.getDevice().invoke(request)) {
            status = request.status.getCode() == UPnPStatus.OK
                    ? new UPnPStatus(UPnPStatus.ACTION_FAILED, "Action Failed") : request.status;
            return false;
        }
        out.putAll(request.out);
        status = new UPnPStatus(UPnPStatus.OK, "OK");
        return true;
    }
}
