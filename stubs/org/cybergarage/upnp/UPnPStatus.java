// Stand-in for CyberLink for Java UPnP (org.cybergarage.upnp), which no registry serves: the outcome of a control action.
package org.cybergarage.upnp;

public class UPnPStatus {
    public static final int OK = 200;
    public static final int INVALID_ACTION = 401;
    public static final int INVALID_ARGS = 402;
    public static final int ACTION_FAILED = 501;
    public static final int ARGUMENT_VALUE_INVALID = 600;
    public static final int ARGUMENT_VALUE_OUT_OF_RANGE = 601;

    private final int code;
    private final String description;

    public UPnPStatus(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return code + " " + description;
    }
}
