// Stand-in for CyberLink for Java UPnP (org.cybergarage.upnp), which no registry serves: a device answers a control action.
package org.cybergarage.upnp.control;

import org.cybergarage.upnp.Action;

public interface ActionListener {
    /**
     * Reads the action's in-arguments and sets its out-arguments; true on success, false after
     * {@link Action#setStatus(int, String)} with the UPnP error.
     */
    boolean actionControlReceived(Action action);
}
