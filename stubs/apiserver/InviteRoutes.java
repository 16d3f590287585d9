// Stand-in for the app's API server: invite friends (poster templates, custom posters, shared posters, invite records).
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Invite routes, from data.json "invites": "qrcode" (the QR code image URL, "{id}" standing for
 * the user's id), "templates" [{"id","image"}], "materials" [{"image"}], "sayings" [{"saying"}],
 * "records" (userId -> [{"avatar","nickname","createTime","scores"}]). What users add is kept
 * there too: "custom" (userId -> their posters), "shares" (userId -> shared poster uploads). All
 * need the token header (x-tradestudy-access-token; its refusals are in {@link ApiServer}).
 *
 * <pre>
 * GET  invites                 -> Invite (InviteApi.invites)
 *      {"qrcode","nickname","avatar",
 *       "templates": [{"id","image","isCustom"}], "materials": [{"image"}], "sayings": [{"saying"}]}
 *      qrcode, nickname, avatar: the user's ("" when unset). templates: the given ones
 *      (isCustom false: the app draws the user's QR code, avatar and name on image), then the
 *      user's custom posters, newest first (isCustom true: image is the finished poster).
 * GET  invites/records         -> [InviteRecordBean] (InviteApi.inviteRecords)
 *      [{"avatar","nickname","createTime","scores"}] the friends the user invited, newest first
 *      (createTime in ms, scores = points earned); [] when none.
 * POST invites/save            url [, saying]  -> {"id","url"} (InviteApi.save)
 *      Adds a custom poster to the user's templates. url is the poster's http(s) URL (e.g. from
 *      image/upload), or the poster image itself in base64 (a "data:...;base64," prefix allowed),
 *      which is kept as an uploaded file. Answers the new template's id and its image URL.
 *      400 InvalidImage (url neither a URL nor base64), 400 MissingParameter (url).
 * POST invites/save_share?id=ID  multipart/form-data, part "file"  -> {"url"}
 *      (UploadApi.saveSharePhoto; UploadPresenter.saveShareImage) The poster of template ID as
 *      shared: the file is kept (served back at url) and noted in shares[userId] with the
 *      template id. 404 TemplateNotFound (ID neither a given template nor one of the user's),
 *      400 MissingParameter (id, file).
 * </pre>
 */
public final class InviteRoutes implements ApiServer.Area {

    @Override
    public void register(ApiServer server) {
        server.route("GET", "invites", req -> {
            JsonObject user = server.requireUser(req);
            String userId = ApiServer.str(user, "id");
            JsonObject invites = invites(server);
            JsonObject out = new JsonObject();
            out.addProperty("qrcode", ApiServer.str(invites, "qrcode").replace("{id}", userId));
            out.addProperty("nickname", orEmpty(ApiServer.str(user, "nickname")));
            out.addProperty("avatar", orEmpty(ApiServer.str(user, "avatar")));
            JsonArray templates = new JsonArray();
            for (JsonElement e : invites.getAsJsonArray("templates")) {
                JsonObject template = e.getAsJsonObject().deepCopy();
                template.addProperty("isCustom", false);
                templates.add(template);
            }
            JsonArray custom = mine(invites, "custom", userId);
            for (int i = custom.size() - 1; i >= 0; i--) {
                JsonObject template = new JsonObject();
                template.add("id", custom.get(i).getAsJsonObject().get("id"));
                template.add("image", custom.get(i).getAsJsonObject().get("image"));
                template.addProperty("isCustom", true);
                templates.add(template);
            }
            out.add("templates", templates);
            out.add("materials", invites.getAsJsonArray("materials").deepCopy());
            out.add("sayings", invites.getAsJsonArray("sayings").deepCopy());
            return out;
        });
        server.route("GET", "invites/records", req -> {
            JsonObject user = server.requireUser(req);
            List<JsonObject> records = new ArrayList<>();
            for (JsonElement e : mine(invites(server), "records", ApiServer.str(user, "id"))) {
                records.add(e.getAsJsonObject().deepCopy());
            }
            records.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
            JsonArray out = new JsonArray();
            for (JsonObject record : records) out.add(record);
            return out;
        });
        server.route("POST", "invites/save", req -> {
            JsonObject user = server.requireUser(req);
            String url = req.require("url");
            String image;
            if (url.startsWith("http://") || url.startsWith("https://")) {
                image = url;
            } else {
                byte[] bytes = decode(url);
                image = server.keepFile(req, UploadRoutes.contentType(bytes, dataType(url)), bytes);
            }
            JsonObject template = new JsonObject();
            template.addProperty("id", "custom-" + server.newToken().substring(0, 12));
            template.addProperty("image", image);
            template.addProperty("saying", orEmpty(req.param("saying")));
            template.addProperty("createTime", System.currentTimeMillis());
            mine(invites(server), "custom", ApiServer.str(user, "id")).add(template);
            JsonObject out = new JsonObject();
            out.add("id", template.get("id"));
            out.addProperty("url", image);
            return out;
        });
        server.route("POST", "invites/save_share", req -> {
            JsonObject user = server.requireUser(req);
            String userId = ApiServer.str(user, "id");
            String id = req.require("id");
            JsonObject invites = invites(server);
            if (ApiServer.find(invites.getAsJsonArray("templates"), "id", id) == null
                    && ApiServer.find(mine(invites, "custom", userId), "id", id) == null) {
                throw new ApiServer.ApiError(404, "TemplateNotFound");
            }
            byte[][] file = UploadRoutes.filePart(req, "file");
            String url = server.keepFile(req, UploadRoutes.contentType(file[1], new String(file[0], StandardCharsets.ISO_8859_1)), file[1]);
            JsonObject share = new JsonObject();
            share.addProperty("templateId", id);
            share.addProperty("url", url);
            share.addProperty("createTime", System.currentTimeMillis());
            mine(invites, "shares", userId).add(share);
            JsonObject out = new JsonObject();
            out.addProperty("url", url);
            return out;
        });
    }

    private static JsonObject invites(ApiServer server) {
        return server.data().getAsJsonObject("invites");
    }

    /** invites[section][userId], made when absent. */
    private static JsonArray mine(JsonObject invites, String section, String userId) {
        JsonObject byUser = StoreRoutes.section(invites, section);
        if (!byUser.has(userId)) byUser.add(userId, new JsonArray());
        return byUser.getAsJsonArray(userId);
    }

    /** The bytes of base64 text (line breaks and a data-URL prefix allowed), or 400 InvalidImage. */
    private static byte[] decode(String text) {
        int comma = text.startsWith("data:") ? text.indexOf(',') : -1;
        try {
            byte[] bytes = Base64.getDecoder().decode(text.substring(comma + 1).replaceAll("\\s", ""));
            if (bytes.length > 0) return bytes;
        } catch (IllegalArgumentException ignored) {
        }
        throw new ApiServer.ApiError(400, "InvalidImage");
    }

    /** The type a "data:TYPE;base64," prefix names, or "". */
    private static String dataType(String text) {
        int end = text.indexOf(';');
        return text.startsWith("data:") && end > 0 ? text.substring(5, end) : "";
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
