// Stand-in for the app's API server: the interflow tab (analyses and parent-child activities).
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Interflow routes, from data.json "interflow": "shareUrl", "types" [{"id","name"}], "analyses"
 * [{"id","typeId","title","brief","image","targetType","url"}], "activities"
 * [{"id","title","image"[,"url"]}] (may be absent or empty). All need the token header
 * (x-tradestudy-access-token; its refusals are in {@link ApiServer}). Paging: page counts from 1
 * (default 1), size is the page size (default 10); a page past the end is empty, and a page
 * shorter than size is the last.
 *
 * <pre>
 * GET analysis?page=&amp;size=            -> AnalysisBean (InterflowApi.getAnalysis)
 *      {"url": shareUrl, "types": [{"id","name"}], "analysis": [page of all analyses]}
 *      analysis rows as in data.json (targetType "DETAIL": the app opens the detail page by id;
 *      otherwise url).
 * GET analysis/type?typeId=&amp;page=&amp;size=  -> AnalysisBean (InterflowApi.getAnalysisWithType)
 *      the same, "analysis" holding the page of type typeId's analyses.
 *      404 TypeNotFound, 400 MissingParameter (typeId).
 * GET activities?page=&amp;size=          -> [Party] [{"id","title","image"[,"url"]}] (InterflowApi.getActivities)
 *      the page of activities; [] when there are none.
 * </pre>
 * 400 InvalidParameter (message = field name) when page or size is not a whole number of at least 1.
 */
public final class InterflowRoutes implements ApiServer.Area {

    private static final int DEFAULT_SIZE = 10;

    @Override
    public void register(ApiServer server) {
        server.route("GET", "analysis", req -> {
            server.requireUser(req);
            return analyses(interflow(server), null, req);
        });
        server.route("GET", "analysis/type", req -> {
            server.requireUser(req);
            JsonObject interflow = interflow(server);
            String typeId = req.require("typeId");
            if (ApiServer.find(interflow.getAsJsonArray("types"), "id", typeId) == null) {
                throw new ApiServer.ApiError(404, "TypeNotFound");
            }
            return analyses(interflow, typeId, req);
        });
        server.route("GET", "activities", req -> {
            server.requireUser(req);
            JsonArray activities = interflow(server).getAsJsonArray("activities");
            return page(activities == null ? new JsonArray() : activities, req);
        });
    }

    private static JsonObject interflow(ApiServer server) {
        return server.data().getAsJsonObject("interflow");
    }

    private static JsonObject analyses(JsonObject interflow, String typeId, ApiServer.Request req) {
        JsonArray matching = new JsonArray();
        for (JsonElement e : interflow.getAsJsonArray("analyses")) {
            if (typeId == null || typeId.equals(ApiServer.str(e.getAsJsonObject(), "typeId"))) matching.add(e);
        }
        JsonObject out = new JsonObject();
        out.add("url", interflow.get("shareUrl"));
        out.add("types", interflow.getAsJsonArray("types").deepCopy());
        out.add("analysis", page(matching, req));
        return out;
    }

    /** The rows of the page that req's page and size name (copies). */
    static JsonArray page(JsonArray rows, ApiServer.Request req) {
        int page = number(req, "page", 1);
        int size = number(req, "size", DEFAULT_SIZE);
        JsonArray out = new JsonArray();
        long from = (long) (page - 1) * size;
        for (long i = from; i < Math.min(rows.size(), from + size); i++) out.add(rows.get((int) i).deepCopy());
        return out;
    }

    /** The whole number in field name (at least 1), dflt when absent; 400 InvalidParameter otherwise. */
    static int number(ApiServer.Request req, String name, int dflt) {
        String value = req.param(name);
        if (value == null) return dflt;
        try {
            int n = Integer.parseInt(value);
            if (n >= 1) return n;
        } catch (NumberFormatException ignored) {
        }
        throw new ApiServer.ApiError(400, "InvalidParameter", name);
    }
}
