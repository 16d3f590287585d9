package com.priroto.cn.testing;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** Signs users in on the stand-in and keeps the session as the sign-in screens do; plain HTTP calls to the stand-in. */
public final class SignedIn {
    private SignedIn() {
    }

    /** Signs phone in with password 123456 and keeps the session; answers its token. */
    public static String as(String phone) throws Exception {
        return as(phone, "123456");
    }

    /** Signs phone in with password and keeps the session; answers its token. */
    public static String as(String phone, String password) throws Exception {
        return keep(post("user/login", "phone=" + phone + "&password=" + password, null));
    }

    /** Signs a new tourist (a new device id) in and keeps the session; answers its token. */
    public static String tourist() throws Exception {
        return keep(post("user/tourist", "deviceId=" + UUID.randomUUID(), null));
    }

    /** Registers phone with password (as RegisterActivity would), without keeping a session. */
    public static void register(String phone, String password) throws Exception {
        post("user/register/code", "phone=" + phone, null);
        post("user/register", "phone=" + phone + "&password=" + password + "&securityCode=" + TestServer.start().lastCode(phone), null);
    }

    /** Registers phone (password 123456) and signs it in; answers its token. */
    public static String newUser(String phone) throws Exception {
        register(phone, "123456");
        return as(phone);
    }

    private static String keep(JsonObject session) {
        String token = session.get("token").getAsString();
        TestServer.keepSession(token, session.get("id").getAsString());
        return token;
    }

    /** GETs path from the stand-in with the token header; answers the body. */
    public static String get(String path, String token) throws Exception {
        HttpURLConnection connection = open(path, token);
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** POSTs a form to the stand-in (with the token header when token is given); answers its JSON, failing on a refusal. */
    public static JsonObject post(String path, String form, String token) throws Exception {
        String answer = answer(path, form, token);
        if (!answer.startsWith("2")) {
            throw new AssertionError("POST " + path + ": " + answer);
        }
        return JsonParser.parseString(answer.substring(answer.indexOf(' ') + 1)).getAsJsonObject();
    }

    /** POSTs a form to the stand-in (with the token header when token is given); answers "status body", refusals too. */
    public static String answer(String path, String form, String token) throws Exception {
        HttpURLConnection connection = open(path, token);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        int status = connection.getResponseCode();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            if (in != null) {
                in.transferTo(body);
            }
        }
        return status + " " + body.toString(StandardCharsets.UTF_8);
    }

    private static HttpURLConnection open(String path, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(TestServer.start().getBaseUrl() + path).openConnection();
        connection.setRequestProperty("x-tradestudy-access-key-id", "priroto-android");
        if (token != null) {
            connection.setRequestProperty("x-tradestudy-access-token", token);
        }
        return connection;
    }
}
