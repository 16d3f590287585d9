// Stand-in for the app's API server: the sign-in area (tourist, login, SMS codes, register, password, phone).
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in routes. All are POST with a form-urlencoded body; paths are relative to /v3/. "token
 * header" means x-tradestudy-access-token carrying a session token (from login, tourist or
 * register). Every refusal is {"code","message"}; the token-header codes InvalidAccessToken,
 * RepeatOnline, TokenPasswordDoesNotMatch (401) and MissingParameter (400) are in
 * {@link ApiServer}.
 *
 * <pre>
 * POST user/tourist            deviceId                         -> {"token","id"}
 *      Tourist sign-in: the tourist user of this device (made on first use, nickname "游客",
 *      no phone/password), signed in. (LoginPresenter.signWithTourists(udid))
 * POST user/login              phone, password | code [, deviceId]  -> {"token","id"}
 *      Sign-in with password, or with a code sent by user/login/code (deviceId may be sent; unused).
 *      404 PhoneNotFound, 403 PasswordDoesNotMatch, 400 InvalidPhoneCode,
 *      400 MissingParameter (phone; or neither password nor code).
 *      (LoginPresenter.login(phone, "password"|"code", secret, udid): the 2nd argument is the field name)
 * POST {scope}/{flow}/code     the SMS code sender (CodeApi / TokenCodeApi); answers {}
 *      user/register/code      phone           409 PhoneAlreadyExists
 *      user/login/code         phone           404 PhoneNotFound
 *      user/forgot/code        phone           404 PhoneNotFound
 *      secure/password/code    token header    to the user's own phone; 404 PhoneNotFound (tourist)
 *      secure/phone/code       token header    no phone: to the user's own phone (old phone check);
 *                              [, phone]       with phone: to that new phone, 409 PhoneAlreadyExists
 * POST user/register           phone, password, securityCode [, deviceId]  -> {"token","id"}
 *      securityCode from user/register/code. With the deviceId of a tourist, that tourist user
 *      becomes the registered user (keeps id, points ...). The user is signed in.
 *      409 PhoneAlreadyExists, 400 InvalidPhoneCode.
 * POST user/forgot/check       phone, code     -> {"token"}  (VerificationApi.verifyPhoneCode)
 *      code from user/forgot/code; token = one-time reset ticket for user/password.
 *      404 PhoneNotFound, 400 InvalidPhoneCode.
 * POST secure/password/check   token header, code  -> {"token"}  (VerificationApi.checkResetPassword)
 *      code from secure/password/code; token = one-time reset ticket for user/password.
 *      400 InvalidPhoneCode.
 * POST secure/phone/check      token header, code  -> {"token"}  (VerificationApi.checkResetPhone)
 *      code from secure/phone/code without phone; token = one-time ticket for secure/phone.
 *      400 InvalidPhoneCode.
 * POST user/password           token, password  -> {}  (ResetPasswordPresenter.resetPassword)
 *      token = reset ticket (field, not header). Sessions issued before now answer
 *      TokenPasswordDoesNotMatch. 400 InvalidToken.
 * POST secure/phone            token header, token, phone, code  -> {}  (VerificationApi.changePhone)
 *      Field token = ticket from secure/phone/check (same user); phone = new phone; code from
 *      secure/phone/code with that phone. 400 InvalidToken, 409 PhoneAlreadyExists,
 *      400 InvalidPhoneCode.
 * </pre>
 * Codes are 6 digits, printed on stdout ("[sms] phone (purpose): code"), and used up when they
 * match; {@link ApiServer#lastCode} gives tests the last one per phone.
 */
public final class SignRoutes implements ApiServer.Area {

    /** ticket token -> {kind, userId}; kind "password" (user/password) or "phone" (secure/phone). */
    private final Map<String, String[]> tickets = new HashMap<>();
    private ApiServer server;

    @Override
    public void register(ApiServer server) {
        this.server = server;
        server.route("POST", "user/tourist", this::tourist);
        server.route("POST", "user/login", this::login);
        for (String purpose : new String[]{"user/register", "user/login", "user/forgot", "secure/password", "secure/phone"}) {
            server.route("POST", purpose + "/code", req -> sendCode(purpose, req));
        }
        server.route("POST", "user/register", this::register);
        server.route("POST", "user/forgot/check", req -> {
            String phone = req.require("phone");
            JsonObject user = existing(phone);
            code("user/forgot", phone, req.require("code"));
            return token(ticket("password", user));
        });
        server.route("POST", "secure/password/check", req -> checkOwnPhone("secure/password", "password", req));
        server.route("POST", "secure/phone/check", req -> checkOwnPhone("secure/phone", "phone", req));
        server.route("POST", "user/password", req -> {
            String password = req.require("password");
            String ticket = req.require("token");
            JsonObject user = ticketUser("password", ticket);
            tickets.remove(ticket);
            user.addProperty("password", password);
            return new JsonObject();
        });
        server.route("POST", "secure/phone", req -> {
            JsonObject user = server.requireUser(req);
            String phone = req.require("phone");
            String code = req.require("code");
            String ticket = req.require("token");
            if (ticketUser("phone", ticket) != user) throw new ApiServer.ApiError(400, "InvalidToken");
            free(phone);
            code("secure/phone", phone, code);
            tickets.remove(ticket);
            user.addProperty("phone", phone);
            return new JsonObject();
        });
    }

    private Object tourist(ApiServer.Request req) {
        String deviceId = req.require("deviceId");
        JsonObject user = touristOf(deviceId);
        if (user == null) {
            user = server.addUser();
            user.addProperty("tourist", true);
            user.addProperty("deviceId", deviceId);
            user.addProperty("nickname", "游客");
        }
        return session(user);
    }

    private Object login(ApiServer.Request req) {
        String phone = req.require("phone");
        String password = req.param("password");
        String code = req.param("code");
        if (password == null && code == null) throw new ApiServer.ApiError(400, "MissingParameter", "password");
        JsonObject user = existing(phone);
        if (password != null) {
            if (!password.equals(ApiServer.str(user, "password"))) throw new ApiServer.ApiError(403, "PasswordDoesNotMatch");
        } else {
            code("user/login", phone, code);
        }
        return session(user);
    }

    private Object sendCode(String purpose, ApiServer.Request req) {
        String phone;
        if (purpose.startsWith("secure/")) {
            JsonObject user = server.requireUser(req);
            phone = "secure/phone".equals(purpose) ? req.param("phone") : null;
            if (phone != null) {
                free(phone);
            } else {
                phone = ApiServer.str(user, "phone");
                if (phone == null) throw new ApiServer.ApiError(404, "PhoneNotFound");
            }
        } else {
            phone = req.require("phone");
            if ("user/register".equals(purpose)) free(phone);
            else existing(phone);
        }
        server.sendCode(purpose, phone);
        return new JsonObject();
    }

    private Object register(ApiServer.Request req) {
        String phone = req.require("phone");
        String password = req.require("password");
        String code = req.require("securityCode");
        free(phone);
        code("user/register", phone, code);
        String deviceId = req.param("deviceId");
        JsonObject user = deviceId == null ? null : touristOf(deviceId);
        if (user == null) {
            user = server.addUser();
            user.addProperty("nickname", phone);
        }
        user.addProperty("tourist", false);
        user.addProperty("phone", phone);
        user.addProperty("password", password);
        return session(user);
    }

    /** secure/password/check and secure/phone/check: the code sent to the user's own phone. */
    private Object checkOwnPhone(String purpose, String kind, ApiServer.Request req) {
        JsonObject user = server.requireUser(req);
        code(purpose, ApiServer.str(user, "phone"), req.require("code"));
        return token(ticket(kind, user));
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject touristOf(String deviceId) {
        for (JsonElement e : server.users()) {
            JsonObject u = e.getAsJsonObject();
            if (u.has("tourist") && u.get("tourist").getAsBoolean() && deviceId.equals(ApiServer.str(u, "deviceId"))) return u;
        }
        return null;
    }

    private JsonObject existing(String phone) {
        JsonObject user = server.userByPhone(phone);
        if (user == null) throw new ApiServer.ApiError(404, "PhoneNotFound");
        return user;
    }

    private void free(String phone) {
        if (server.userByPhone(phone) != null) throw new ApiServer.ApiError(409, "PhoneAlreadyExists");
    }

    private void code(String purpose, String phone, String code) {
        if (phone == null || !server.takeCode(purpose, phone, code)) throw new ApiServer.ApiError(400, "InvalidPhoneCode");
    }

    private String ticket(String kind, JsonObject user) {
        String token = server.newToken();
        tickets.put(token, new String[]{kind, ApiServer.str(user, "id")});
        return token;
    }

    /** The user of a ticket of this kind (the caller removes the ticket once used), or 400 InvalidToken. */
    private JsonObject ticketUser(String kind, String token) {
        String[] ticket = tickets.get(token);
        JsonObject user = ticket == null || !kind.equals(ticket[0]) ? null : server.userById(ticket[1]);
        if (user == null) throw new ApiServer.ApiError(400, "InvalidToken");
        return user;
    }

    private Object session(JsonObject user) {
        JsonObject out = token(server.signIn(user));
        out.addProperty("id", ApiServer.str(user, "id"));
        return out;
    }

    private static JsonObject token(String token) {
        JsonObject out = new JsonObject();
        out.addProperty("token", token);
        return out;
    }
}
