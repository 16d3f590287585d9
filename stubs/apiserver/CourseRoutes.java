// Stand-in for the app's API server: the course catalogue area.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Catalogue routes, from data.json "catalogue" and "courses". Both need the token header
 * (x-tradestudy-access-token; its refusals are in {@link ApiServer}).
 *
 * <pre>
 * GET course/list                  -> CourseBean (CourseListPresenter.getCourseList)
 *      {"ad": [{"image","title"}],
 *       "types": [{"id","title","avatar","url","is_vip",
 *                  "childrenTypes": [{"id","title","picture","subtitle2","newer"}]}],
 *       "polyConfig": {"userId","secretKey"}, "public_phone", "price", "pay_guide",
 *       "account": {"name","bank","number"}}
 *      is_vip: the signed-in user's "vipTypes" (data.json users) holds the type's id.
 * GET course/internal?typeId=ID    -> [OutInternalCourse] (CourseService.getInternalCourse)
 *      the groups of sub-category ID (a childrenTypes id):
 *      [{"id","title","courses": [{"id","title","image","duration","num","newer","teachers"}]}]
 *      duration in seconds, num = number of classes, teachers = array of names.
 *      404 TypeNotFound; 400 MissingParameter (typeId).
 * </pre>
 * In data.json a sub-category lists its groups as {"id","title","courses": [course ids]}; the
 * course fields come from the "courses" section (which may hold more fields for other routes).
 */
public final class CourseRoutes implements ApiServer.Area {

    private static final String[] COURSE_SUMMARY = {"id", "title", "image", "duration", "num", "newer", "teachers"};

    @Override
    public void register(ApiServer server) {
        server.route("GET", "course/list", req -> {
            JsonObject user = server.requireUser(req);
            JsonObject catalogue = server.data().getAsJsonObject("catalogue").deepCopy();
            JsonArray vip = user.getAsJsonArray("vipTypes");
            for (JsonElement t : catalogue.getAsJsonArray("types")) {
                JsonObject type = t.getAsJsonObject();
                type.addProperty("is_vip", vip != null && vip.contains(type.get("id")));
                for (JsonElement child : type.getAsJsonArray("childrenTypes")) child.getAsJsonObject().remove("groups");
            }
            return catalogue;
        });
        server.route("GET", "course/internal", req -> {
            server.requireUser(req);
            JsonObject sub = subCategory(server, req.require("typeId"));
            if (sub == null) throw new ApiServer.ApiError(404, "TypeNotFound");
            JsonArray groups = new JsonArray();
            for (JsonElement g : sub.getAsJsonArray("groups")) {
                JsonObject group = g.getAsJsonObject();
                JsonObject out = new JsonObject();
                out.add("id", group.get("id"));
                out.add("title", group.get("title"));
                JsonArray courses = new JsonArray();
                for (JsonElement id : group.getAsJsonArray("courses")) {
                    JsonObject course = ApiServer.find(server.data().getAsJsonArray("courses"), "id", id.getAsString());
                    if (course == null) continue;
                    JsonObject summary = new JsonObject();
                    for (String field : COURSE_SUMMARY) if (course.has(field)) summary.add(field, course.get(field));
                    courses.add(summary);
                }
                out.add("courses", courses);
                groups.add(out);
            }
            return groups;
        });
    }

    private static JsonObject subCategory(ApiServer server, String id) {
        for (JsonElement t : server.data().getAsJsonObject("catalogue").getAsJsonArray("types")) {
            JsonObject sub = ApiServer.find(t.getAsJsonObject().getAsJsonArray("childrenTypes"), "id", id);
            if (sub != null) return sub;
        }
        return null;
    }
}
