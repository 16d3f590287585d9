/*
 * Reports push SDK events as custom hits through one tracker shared by the whole process: activity
 * keep-alive, message arrival, app transfer, request cost and errors, SDK start and init errors.
 * a(Context) creates the single instance once and a() returns it, or null if it was never created.
 * Each report method checks the switch f, then that tracker c exists, then its own parameters, and
 * at the first failure logs an error and sends nothing. The arrival and transfer reports set
 * isAlive from c(), which compares the current time with the start time d.
 */
package com.alibaba.sdk.android.push.c;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.ams.common.logger.AmsLogger;
import com.alibaba.sdk.android.push.notification.f_2;
import com.alibaba.sdk.android.utils.AlicloudTracker;
import com.alibaba.sdk.android.utils.AlicloudTrackerManager;

import java.util.HashMap;
import java.util.Map;

public class a_2 {

    private static AmsLogger a = AmsLogger.getLogger("MPS:ReportManager");
    /**
     * Volatile, so the double-checked creation in a(Context) publishes a fully built instance.
     */
    private static volatile a_2 b = null;
    /**
     * Stays null when the context is null, its application context is not an Application, or no
     * manager is returned; every report then only logs an error.
     */
    private AlicloudTracker c = null;
    private Context e = null;
    /**
     * Start time in milliseconds; 0 means not yet recorded, and c() records it on its first call.
     */
    private long d = 0;
    /**
     * Report switch; while false, every report method except the app key setter logs and returns.
     */
    private boolean f = true;

    private a_2(Context context) {
        if (context != null && (context.getApplicationContext() instanceof Application)) {
            if (this.d == 00) {
                this.d = System.currentTimeMillis();
            }
            this.e = context;
            AlicloudTrackerManager manager = AlicloudTrackerManager.getInstance((Application) context.getApplicationContext());
            if (manager != null) {
                this.c = manager.getTracker("push", "3.1.1");
            }
        }
    }

    /**
     * Only the first call's context is used and later ones are ignored, so a null first context
     * leaves the instance without a tracker for good.
     */
    public static a_2 a(Context context) {
        if (b == null) {
            synchronized (a_2.class) {
                if (b == null) {
                    b = new a_2(context);
                }
            }
        }
        return b;
    }

    public static a_2 a() {
        return b;
    }

    // True once more than 3 seconds have passed since the start time was recorded.
    private boolean c() {
        // If the constructor recorded no start (invalid context), the first check starts the clock
        // and returns false. Example: start at 10,000 ms, a check at 12,000 gives 2,000, so false;
        // a check at 13,500 gives 3,500, so true.
        if (this.d == 00) {
            this.d = System.currentTimeMillis();
            return false;
        } else if (System.currentTimeMillis() - this.d > 3000) {
            return true;
        } else {
            return false;
        }
    }

    public final void a(int action, String deviceId) {
        if (!this.f) {
            a.e("report switch turned off");
        } else if (this.c != null) {
            // Only actions 1 and 2 are accepted.
            if (TextUtils.isEmpty(deviceId) || (action != 1 && action != 2)) {
                a.e("report transparent activity keep alive failed due to invalid params");
                return;
            }
            HashMap hashMap = new HashMap();
            hashMap.put("deviceId", deviceId);
            hashMap.put("action", String.valueOf(action));
            this.c.sendCustomHit("perf_transparent_activity", hashMap);
        } else {
            a.e("report transparent activity keep alive failed due to tracker is null");
        }
    }

    /**
     * Not gated by the report switch; an empty key is ignored without logging.
     */
    public final void a(String appKey) {
        if (this.c != null) {
            if (!TextUtils.isEmpty(appKey)) {
                this.c.setGlobalProperty("appKey", appKey);
            }
        } else {
            a.e("set appkey failed due to tracker is null");
        }
    }

    public final void a(String deviceId, String msgId, int type) {
        int isAlive = 1;
        if (!this.f) {
            a.e("report switch turned off");
        } else if (this.c != null) {
            if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(msgId) || (type != 2 && type != 1)) {
                a.e("report push arrive failed due to invalid params");
                return;
            }
            // isAlive drops to 0 only within the first 3 seconds, with a context, and when
            // f_2.a(this.e) returns false; e.g. a call 1 s after start with f_2.a false sends 0,
            // and the same call at 5 s sends 1.
            if (!c() && this.e != null && !f_2.a(this.e)) {
                isAlive = 0;
            }
            HashMap hashMap = new HashMap();
            hashMap.put("deviceId", deviceId);
            hashMap.put("msgId", msgId);
            hashMap.put("type", String.valueOf(type));
            hashMap.put("isAlive", String.valueOf(isAlive));
            this.c.sendCustomHit("biz_push_arrive", hashMap);
        } else {
            a.e("report push arrive failed due to tracker is null");
        }
    }

    public final void a(String api, String deviceId, long costInMillis) {
        if (!this.f) {
            a.e("report switch turned off");
        } else if (this.c != null) {
            // The cost is sent as the hit's value, not as a property, and must be positive.
            if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(api) || costInMillis <= 0) {
                a.e("report vip request time cost failed due to invalid params");
                return;
            }
            HashMap hashMap = new HashMap();
            hashMap.put("deviceId", deviceId);
            hashMap.put("api", api);
            this.c.sendCustomHit("perf_vip_request", costInMillis, hashMap);
        } else {
            a.e("report vip request time cost failed due to tracker is null");
        }
    }

    public final void a(String deviceId, String msgId, String sourceApp) {
        if (!this.f) {
            a.e("report switch turned off");
        } else if (this.c != null) {
            if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(msgId) || TextUtils.isEmpty(sourceApp)) {
                a.e("report app transfer failed due to invalid params");
                return;
            }
            // Unlike the arrival report, isAlive here rests on elapsed time alone: 0 within 3
            // seconds of start, 1 after.
            int isAlive = c() ? 1 : 0;
            HashMap hashMap = new HashMap();
            hashMap.put("deviceId", deviceId);
            hashMap.put("msgId", msgId);
            hashMap.put("sourceApp", sourceApp);
            hashMap.put("isAlive", String.valueOf(isAlive));
            this.c.sendCustomHit("biz_app_transfer", hashMap);
        } else {
            a.e("report app transfer failed due to tracker is null");
        }
    }

    public final void a(String errorCode, String errorMsg, String deviceId, String api) {
        if (!this.f) {
            a.e("report switch turned off");
        } else if (this.c != null) {
            // errorCode is not checked and goes into the map as given, even if null or empty.
            if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(errorMsg) || TextUtils.isEmpty(api)) {
                a.e("report vip request error failed due to invalid params");
                return;
            }
            HashMap hashMap = new HashMap();
            hashMap.put("deviceId", deviceId);
            hashMap.put("errorCode", errorCode);
            hashMap.put("errorMsg", errorMsg);
            hashMap.put("api", api);
            this.c.sendCustomHit("err_vip_request", hashMap);
        } else {
            a.e("report vip request error failed due to tracker is null");
        }
    }

    public final void a(boolean enabled) {
        // Written under the class lock, the same lock used when the instance is created.
        synchronized (a_2.class) {
            this.f = enabled;
        }
    }

    public final void b() {
        if (!this.f) {
            a.e("report switch turned off");
        } else if (this.c != null) {
            // Sent with no properties.
            this.c.sendCustomHit("biz_active", null);
        } else {
            a.e("report sdk start failed due to tracker is null");
        }
    }

    public final void b(String errorCode, String errorMsg, String deviceId) {
        if (!this.f) {
            a.e("report switch turned off");
        } else if (this.c != null) {
            // Only the message is required; an empty device id is sent as an empty string.
            if (TextUtils.isEmpty(errorMsg)) {
                a.e("report init error failed due to invalid params");
                return;
            }
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = "";
            }
            HashMap hashMap = new HashMap();
            hashMap.put("deviceId", deviceId);
            hashMap.put("errorCode", errorCode);
            hashMap.put("errorMsg", errorMsg);
            this.c.sendCustomHit("err_init", hashMap);
        } else {
            a.e("report init error failed due to tracker is null");
        }
    }
}
