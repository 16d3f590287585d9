// Stand-in for Tencent Bugly's upgrade SDK (com.tencent.bugly:crashreport_upgrade), whose classes fail bytecode verification under Robolectric.
package com.tencent.bugly.beta;

/** The upgrade part of Bugly: the strategy its service last sent, if any. */
public class Beta {
    private static UpgradeInfo upgradeInfo;

    /** The upgrade strategy received from the Bugly service, or null when none was received (as here: no service). */
    public static UpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }
}
