// Stand-in for Tencent Bugly's upgrade SDK (com.tencent.bugly:crashreport_upgrade): the upgrade strategy bean.
package com.tencent.bugly.beta;

/** An upgrade strategy: where the new APK is and its version name. */
public class UpgradeInfo {
    public String apkUrl;
    public String versionName;
}
