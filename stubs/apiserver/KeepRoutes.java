// Stand-in for the app's API server: the favourites area (kept sections).
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Favourites per user: the sections a user keeps, in data.json "collections" ({"userId",
 * "courseId","sectionId","time"}; a record of the file may give "daysAgo" instead of "time"). All
 * need the token header (x-tradestudy-access-token; its refusals are in {@link ApiServer}). Section
 * = {"id","sectionName","vid","duration","free","courseId","chapterId"} as in course/info.
 *
 * <pre>
 * POST collection/add      courseId, sectionId  -> {}  (CourseService.addCollection)
 *      Keeps the section (kept again: it moves to the front). 404 CourseNotFound,
 *      404 SectionNotFound (not a section of that course), 400 MissingParameter.
 * GET collection/list      -> Collections (KeepService.getCollections)
 *      {"singleBeans": [Section], "multipleBeans": [{"id","title","image","count"}]}: every kept
 *      section, last kept first; and the courses they belong to, in the same order, count =
 *      kept sections of the course.
 * GET collection/sections?courseId=ID  -> [Section]  (KeepService.getSections)
 *      the kept sections of course ID, last kept first. 404 CourseNotFound,
 *      400 MissingParameter (courseId).
 * POST collection/delete   ids  -> {}  (KeepService.deleteSections)
 *      ids = section ids joined by commas; all are dropped, or none when one of them is not kept
 *      (404 CollectionNotFound, message = that id). 400 MissingParameter (ids).
 * POST collection/cancel   id   -> {}  (KeepService.cancelCollection)
 *      id = a course id: drops every kept section of it. 404 CollectionNotFound (none kept),
 *      400 MissingParameter (id).
 * </pre>
 */
public final class KeepRoutes implements ApiServer.Area {

    @Override
    public void register(ApiServer server) {
        CourseRoutes.records(server, "collections");
        server.route("POST", "collection/add", req -> {
            JsonObject user = server.requireUser(req);
            CourseRoutes.Place place = CourseRoutes.requireSection(server, req.require("courseId"), req.require("sectionId"));
            String userId = ApiServer.str(user, "id");
            JsonArray collections = server.data().getAsJsonArray("collections");
            for (JsonObject record : CourseRoutes.userRecords(server, "collections", user)) {
                if (record.get("sectionId").equals(place.section.get("id"))) collections.remove(record);
            }
            JsonObject record = new JsonObject();
            record.addProperty("userId", userId);
            record.add("courseId", place.course.get("id"));
            record.add("sectionId", place.section.get("id"));
            record.addProperty("time", CourseRoutes.now());
            collections.add(record);
            return new JsonObject();
        });
        server.route("GET", "collection/list", req -> {
            JsonObject user = server.requireUser(req);
            JsonArray singles = new JsonArray();
            Map<String, JsonObject> courses = new LinkedHashMap<>();
            for (JsonObject record : CourseRoutes.userRecords(server, "collections", user)) {
                CourseRoutes.Place place = CourseRoutes.place(server, "id", ApiServer.str(record, "sectionId"));
                if (place == null) continue;
                singles.add(CourseRoutes.section(place));
                JsonObject course = courses.computeIfAbsent(ApiServer.str(place.course, "id"), id -> {
                    JsonObject out = new JsonObject();
                    out.add("id", place.course.get("id"));
                    out.add("title", place.course.get("title"));
                    out.add("image", place.course.get("image"));
                    out.addProperty("count", 0);
                    return out;
                });
                course.addProperty("count", course.get("count").getAsInt() + 1);
            }
            JsonArray multiples = new JsonArray();
            for (JsonObject course : courses.values()) multiples.add(course);
            JsonObject answer = new JsonObject();
            answer.add("singleBeans", singles);
            answer.add("multipleBeans", multiples);
            return answer;
        });
        server.route("GET", "collection/sections", req -> {
            JsonObject user = server.requireUser(req);
            String courseId = ApiServer.str(CourseRoutes.requireCourse(server, req.require("courseId")), "id");
            JsonArray sections = new JsonArray();
            for (JsonObject record : CourseRoutes.userRecords(server, "collections", user)) {
                if (!courseId.equals(ApiServer.str(record, "courseId"))) continue;
                CourseRoutes.Place place = CourseRoutes.place(server, "id", ApiServer.str(record, "sectionId"));
                if (place != null) sections.add(CourseRoutes.section(place));
            }
            return sections;
        });
        server.route("POST", "collection/delete", req -> {
            JsonObject user = server.requireUser(req);
            Set<String> ids = new LinkedHashSet<>();
            for (String id : req.require("ids").split(",")) {
                if (!id.trim().isEmpty()) ids.add(id.trim());
            }
            if (ids.isEmpty()) throw new ApiServer.ApiError(400, "MissingParameter", "ids");
            List<JsonObject> drop = new ArrayList<>();
            for (String id : ids) {
                JsonObject found = null;
                for (JsonObject record : CourseRoutes.userRecords(server, "collections", user)) {
                    if (id.equals(ApiServer.str(record, "sectionId"))) found = record;
                }
                if (found == null) throw new ApiServer.ApiError(404, "CollectionNotFound", id);
                drop.add(found);
            }
            for (JsonObject record : drop) server.data().getAsJsonArray("collections").remove(record);
            return new JsonObject();
        });
        server.route("POST", "collection/cancel", req -> {
            JsonObject user = server.requireUser(req);
            String courseId = req.require("id");
            List<JsonObject> drop = new ArrayList<>();
            for (JsonObject record : CourseRoutes.userRecords(server, "collections", user)) {
                if (courseId.equals(ApiServer.str(record, "courseId"))) drop.add(record);
            }
            if (drop.isEmpty()) throw new ApiServer.ApiError(404, "CollectionNotFound", courseId);
            for (JsonObject record : drop) server.data().getAsJsonArray("collections").remove(record);
            return new JsonObject();
        });
    }

    /** Whether the user keeps a section of the course. */
    static boolean keeps(ApiServer server, JsonObject user, String courseId) {
        for (JsonObject record : CourseRoutes.userRecords(server, "collections", user)) {
            if (courseId.equals(ApiServer.str(record, "courseId"))) return true;
        }
        return false;
    }

}
