// Stand-in for the app's API server: the account area (profile, shipping address, help centre, points ranking).
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Account routes. All but help need the token header (x-tradestudy-access-token; its refusals are
 * in {@link ApiServer}). The profile is the user's own entry in data.json "users"; addresses are
 * kept in "addresses" (userId -> address); "accountUsers" holds this area's sample users, added to
 * "users" at start (ids not already there).
 *
 * <pre>
 * GET  profile                 -> Profile (ProfileApi.getProfile)
 *      {"account": {"phone","nickname","realName","email","qq","weiXin","industry","companyName",
 *                   "intention","avatar"}, "scoreRuleUrl"}
 *      Each account field is a string, "" when unset. scoreRuleUrl from data.json
 *      "profile".scoreRuleUrl (relative: the app puts its site before it).
 * POST profile/save            [nickname, realName, email, weiXin, qq, currentIndustry,
 *                               currentCompanyName, intention, avatar]  -> {}
 *      (ProfileApi.saveProfile) Sets each field given and not empty; currentIndustry is stored as
 *      industry, currentCompanyName as companyName (the names GET profile answers with). Fields not
 *      given stay as they are; none given changes nothing.
 * GET  address                 -> AddressBean {"id","recipient","tel","address"} (AddressApi.getAddress)
 *      {} while the user has saved none.
 * POST address/save            recipient, tel, address  -> {"id"} (AddressApi.saveAddress)
 *      Saves (or replaces) the user's one address; id stays the same across saves.
 *      400 MissingParameter (recipient, tel, address).
 * GET  help                    -> [HelpBean] [{"id","title"}] (HelpApi.getHelpList)
 *      data.json "help", no token needed. (The service phone is the catalogue's public_phone,
 *      GET course/list.)
 * GET  scores                  -> Integral (IntegralApi.getIntegralRankingData)
 *      {"scores": the user's points, "ranking": [{"nickname","headPicture","scores"}]}
 *      ranking: the users that are not tourists, most points first (same points: lower id
 *      first), at most 50; headPicture = avatar, "" when unset.
 * </pre>
 */
public final class AccountRoutes implements ApiServer.Area {

    private static final String[] ACCOUNT_FIELDS = {"phone", "nickname", "realName", "email", "qq", "weiXin",
            "industry", "companyName", "intention", "avatar"};
    /** Form field of profile/save -> the user field it sets. */
    private static final String[][] PROFILE_FIELDS = {{"nickname", "nickname"}, {"realName", "realName"},
            {"email", "email"}, {"weiXin", "weiXin"}, {"qq", "qq"}, {"currentIndustry", "industry"},
            {"currentCompanyName", "companyName"}, {"intention", "intention"}, {"avatar", "avatar"}};
    private static final int RANKING_SIZE = 50;

    @Override
    public void register(ApiServer server) {
        JsonArray seeds = server.data().getAsJsonArray("accountUsers");
        if (seeds != null) {
            for (JsonElement e : seeds) {
                JsonObject seed = e.getAsJsonObject();
                if (server.userById(ApiServer.str(seed, "id")) == null) server.users().add(seed.deepCopy());
            }
        }

        server.route("GET", "profile", req -> {
            JsonObject user = server.requireUser(req);
            JsonObject account = new JsonObject();
            for (String field : ACCOUNT_FIELDS) {
                String value = ApiServer.str(user, field);
                account.addProperty(field, value == null ? "" : value);
            }
            JsonObject out = new JsonObject();
            out.add("account", account);
            JsonObject profile = server.data().getAsJsonObject("profile");
            out.add("scoreRuleUrl", profile.get("scoreRuleUrl"));
            return out;
        });
        server.route("POST", "profile/save", req -> {
            JsonObject user = server.requireUser(req);
            for (String[] field : PROFILE_FIELDS) {
                String value = req.param(field[0]);
                if (value != null) user.addProperty(field[1], value);
            }
            return new JsonObject();
        });
        server.route("GET", "address", req -> {
            JsonObject user = server.requireUser(req);
            JsonObject address = address(server, ApiServer.str(user, "id"));
            return address == null ? new JsonObject() : address.deepCopy();
        });
        server.route("POST", "address/save", req -> {
            JsonObject user = server.requireUser(req);
            String recipient = req.require("recipient");
            String tel = req.require("tel");
            String text = req.require("address");
            String userId = ApiServer.str(user, "id");
            JsonObject address = address(server, userId);
            if (address == null) {
                address = new JsonObject();
                address.addProperty("id", "addr-" + userId);
                StoreRoutes.section(server.data(), "addresses").add(userId, address);
            }
            address.addProperty("recipient", recipient);
            address.addProperty("tel", tel);
            address.addProperty("address", text);
            JsonObject out = new JsonObject();
            out.add("id", address.get("id"));
            return out;
        });
        server.route("GET", "help", req -> server.data().getAsJsonArray("help").deepCopy());
        server.route("GET", "scores", req -> {
            JsonObject user = server.requireUser(req);
            List<JsonObject> ranked = new ArrayList<>();
            for (JsonElement e : server.users()) {
                JsonObject u = e.getAsJsonObject();
                if (!(u.has("tourist") && u.get("tourist").getAsBoolean())) ranked.add(u);
            }
            ranked.sort((a, b) -> {
                int byPoints = Integer.compare(StoreRoutes.points(b), StoreRoutes.points(a));
                return byPoints != 0 ? byPoints : compareIds(ApiServer.str(a, "id"), ApiServer.str(b, "id"));
            });
            JsonArray ranking = new JsonArray();
            for (JsonObject u : ranked.subList(0, Math.min(RANKING_SIZE, ranked.size()))) {
                JsonObject row = new JsonObject();
                String nickname = ApiServer.str(u, "nickname");
                String avatar = ApiServer.str(u, "avatar");
                row.addProperty("nickname", nickname == null ? "" : nickname);
                row.addProperty("headPicture", avatar == null ? "" : avatar);
                row.addProperty("scores", StoreRoutes.points(u));
                ranking.add(row);
            }
            JsonObject out = new JsonObject();
            out.addProperty("scores", StoreRoutes.points(user));
            out.add("ranking", ranking);
            return out;
        });
    }

    /** The user's saved address, or null. */
    static JsonObject address(ApiServer server, String userId) {
        JsonObject addresses = server.data().getAsJsonObject("addresses");
        return addresses == null ? null : addresses.getAsJsonObject(userId);
    }

    /** Two numeric ids by value, else by text. */
    private static int compareIds(String a, String b) {
        try {
            return Long.compare(Long.parseLong(a), Long.parseLong(b));
        } catch (NumberFormatException e) {
            return String.valueOf(a).compareTo(String.valueOf(b));
        }
    }
}
