/*
 * Keeps one UPnP control point for the service's life and feeds DLNAContainer. onCreate builds the
 * point and routes found and lost devices to addDevice and removeDevice. Each start command runs
 * the search on a new thread and then calls searchDone. onDestroy stops the point on another
 * thread and clears the container's list.
 */
package com.priroto.cn.dlna;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.cybergarage.upnp.ControlPoint;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.device.DeviceChangeListener;

/**
 * Runs the UPnP control point while started: the renderers it finds or loses go into
 * DLNAContainer. The search runs on its own thread (it talks to the network).
 */
public class DLNAService extends Service {
    private ControlPoint controlPoint;

    @Override
    public void onCreate() {
        super.onCreate();
        controlPoint = new ControlPoint();
        controlPoint.addDeviceChangeListener(new DeviceChangeListener() {
            @Override
            public void deviceAdded(Device device) {
                DLNAContainer.getInstance().addDevice(device);
            }

            @Override
            public void deviceRemoved(Device device) {
                DLNAContainer.getInstance().removeDevice(device);
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Copied into a final local so the anonymous thread can use it.
        final ControlPoint point = controlPoint;
        new Thread() {
            @Override
            public void run() {
                point.start();
                // Runs after start returns, so the listener hears that the search ended even when
                // nothing was found.
                DLNAContainer.getInstance().searchDone();
            }
        }.start();
        // If the system kills the service, it is not restarted until it is started again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        final ControlPoint point = controlPoint;
        new Thread() {
            @Override
            public void run() {
                point.stop();
            }
        }.start();
        DLNAContainer.getInstance().clear();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
