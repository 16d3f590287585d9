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
        JsonObject answer = post("user/login", "phone=" + phone + "&password=123456", null);
        TestServer.keepSession(answer.get("token").getAsString(), answer.get("id").getAsString());
    }

    /** Registers phone (password 123456) and signs it in; answers its token. */
    static String newUser(String phone) throws Exception {
        post("user/register/code", "phone=" + phone, null);
        post("user/register", "phone=" + phone + "&password=123456&securityCode=" + TestServer.start().lastCode(phone), null);
        as(phone);
        return com.priroto.cn.base.BaseApplication.getInstance().getToken();
    }

    /** GETs path from the stand-in with the token header; answers the body. */
    static String get(String path, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(TestServer.start().getBaseUrl() + path).openConnection();
        connection.setRequestProperty("x-tradestudy-access-key-id", "priroto-android");
        connection.setRequestProperty("x-tradestudy-access-token", token);
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** POSTs a form to the stand-in (with the token header when token is given); answers its JSON. */
    static JsonObject post(String path, String form, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(TestServer.start().getBaseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.setRequestProperty("x-tradestudy-access-key-id", "priroto-android");
        if (token != null) {
            connection.setRequestProperty("x-tradestudy-access-token", token);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
