package com.priroto.cn.ui.account;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.priroto.cn.testing.TestServer;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Signs a sample user in on the stand-in and keeps the session as the sign-in screens do. */
final class SignedIn {
    private SignedIn() {
    }

    static void as(String phone) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(TestServer.start().getBaseUrl() + "user/login").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.setRequestProperty("x-tradestudy-access-key-id", "priroto-android");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("phone=" + phone + "&password=123456").getBytes(StandardCharsets.UTF_8));
        }
        JsonObject answer = JsonParser.parseReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        TestServer.keepSession(answer.get("token").getAsString(), answer.get("id").getAsString());
    }
}
