package com.priroto.cn.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import apiserver.ApiServer;
import com.core.base.storage.KeyValueStore;
import com.priroto.cn.base.BaseApplication;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/**
 * Starts the API stand-in once for the test run and points the app's RetrofitClient at it. Retrofit
 * is told it runs on Android, so that its callbacks reach the main looper as on a device.
 */
public final class TestServer {
    private static ApiServer server;

    private TestServer() {
    }

    public static synchronized ApiServer start() {
        if (server == null) {
            System.setProperty("java.vm.name", "Dalvik");
            try {
                server = ApiServer.start(0, Paths.get("stubs/apiserver/data.json"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("priroto.api.url", server.getBaseUrl());
        }
        return server;
    }

    /** Keeps a session the way the sign-in screens do: the token and user id in the prefs store. */
    public static void keepSession(String token, String userId) {
        KeyValueStore.INSTANCE.put("token_key", token);
        KeyValueStore.INSTANCE.put("userId_key", userId);
        BaseApplication.getInstance().setLoginState();
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }
}
