// Stand-in for the app's API server: the study area (progress, play history, recently watched).
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Progress and play history per user, kept in data.json "histories" (one record a user and
 * section: {"userId","courseId","sectionId","position","studied","completed","time"}; a record of
 * the file may give "daysAgo" instead of "time"). All need the token header
 * (x-tradestudy-access-token; its refusals are in {@link ApiServer}).
 *
 * <pre>
 * POST course/progress     courseId, sectionId, position [, duration, completed]  -> {}
 *      (CourseService.saveProgress) The user's record of the section gets position (seconds,
 *      at most the section's duration) and the time of now; duration (seconds studied since the
 *      last save, default 0) is added to "studied"; completed ("true") stays true once sent.
 *      404 CourseNotFound, 404 SectionNotFound (not a section of that course),
 *      403 SectionLocked (neither free nor owned), 400 InvalidParameter (position or duration
 *      not a whole number >= 0; message = field name), 400 MissingParameter.
 * GET study/histories?page=N   -> Record (HistoryRecordApi.getRecordList)
 *      {"recordWithToday": [H], "recordWithEarlier": [H]}: page N (from 1, default 1) of the
 *      user's records, 10 a page, last played first, split by whether played today (server's
 *      time zone). H = {"courseId","sectionId","sectionName","vid","avatar" (the course image),
 *      "position","durationForSecond" (the section's duration),"time" (ms)}. Past the last page
 *      both lists are empty. 400 InvalidParameter (page not a whole number >= 1).
 * GET course/recent_watched    -> SearchRecord (SearchApi.getRecentWatched)
 *      {"courses": [course summary as in course/internal]}: the courses of the user's records,
 *      last played first, at most 10.
 * </pre>
 */
public final class StudyRoutes implements ApiServer.Area {

    private static final int PAGE_SIZE = 10;
    private static final int RECENT = 10;

    @Override
    public void register(ApiServer server) {
        CourseRoutes.records(server, "histories");
        server.route("POST", "course/progress", req -> {
            JsonObject user = server.requireUser(req);
            CourseRoutes.Place place = CourseRoutes.requireSection(server, req.require("courseId"), req.require("sectionId"));
            int position = number(req.require("position"), "position", 0);
            String duration = req.param("duration");
            int studied = duration == null ? 0 : number(duration, "duration", 0);
            if (CourseRoutes.locked(server, user, place)) throw new ApiServer.ApiError(403, "SectionLocked");
            String userId = ApiServer.str(user, "id");
            String sectionId = ApiServer.str(place.section, "id");
            JsonArray histories = server.data().getAsJsonArray("histories");
            JsonObject record = null;
            for (int i = 0; i < histories.size(); i++) {
                JsonObject r = histories.get(i).getAsJsonObject();
                if (userId.equals(ApiServer.str(r, "userId")) && sectionId.equals(ApiServer.str(r, "sectionId"))) {
                    record = histories.remove(i).getAsJsonObject();
                    break;
                }
            }
            if (record == null) {
                record = new JsonObject();
                record.addProperty("userId", userId);
                record.add("courseId", place.course.get("id"));
                record.addProperty("sectionId", sectionId);
                record.addProperty("studied", 0);
                record.addProperty("completed", false);
            }
            record.addProperty("position", Math.min(position, place.section.get("duration").getAsInt()));
            record.addProperty("studied", record.get("studied").getAsInt() + studied);
            record.addProperty("completed", record.get("completed").getAsBoolean() || "true".equals(req.param("completed")));
            record.addProperty("time", CourseRoutes.now());
            histories.add(record);
            return new JsonObject();
        });
        server.route("GET", "study/histories", req -> {
            JsonObject user = server.requireUser(req);
            String pageText = req.param("page");
            int page = pageText == null ? 1 : number(pageText, "page", 1);
            List<JsonObject> records = CourseRoutes.userRecords(server, "histories", user);
            JsonArray today = new JsonArray();
            JsonArray earlier = new JsonArray();
            LocalDate now = LocalDate.now();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(records.size(), page * PAGE_SIZE); i++) {
                JsonObject record = records.get(i);
                CourseRoutes.Place place = CourseRoutes.place(server, "id", ApiServer.str(record, "sectionId"));
                if (place == null) continue;
                JsonObject out = new JsonObject();
                out.add("courseId", place.course.get("id"));
                out.add("sectionId", place.section.get("id"));
                out.add("sectionName", place.section.get("sectionName"));
                out.add("vid", place.section.get("vid"));
                out.add("avatar", place.course.get("image"));
                out.add("position", record.get("position"));
                out.add("durationForSecond", place.section.get("duration"));
                out.add("time", record.get("time"));
                long time = record.get("time").getAsLong();
                boolean isToday = Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDate().equals(now);
                (isToday ? today : earlier).add(out);
            }
            JsonObject answer = new JsonObject();
            answer.add("recordWithToday", today);
            answer.add("recordWithEarlier", earlier);
            return answer;
        });
        server.route("GET", "course/recent_watched", req -> {
            JsonObject user = server.requireUser(req);
            Set<String> ids = new LinkedHashSet<>();
            for (JsonObject record : CourseRoutes.userRecords(server, "histories", user)) ids.add(ApiServer.str(record, "courseId"));
            JsonArray courses = new JsonArray();
            for (String id : ids) {
                JsonObject course = CourseRoutes.course(server, id);
                if (course != null && courses.size() < RECENT) courses.add(CourseRoutes.summary(course));
            }
            JsonObject answer = new JsonObject();
            answer.add("courses", courses);
            return answer;
        });
    }

    /** The vid the user played last in the course, or "". */
    static String lastVid(ApiServer server, JsonObject user, String courseId) {
        for (JsonObject record : CourseRoutes.userRecords(server, "histories", user)) {
            if (!courseId.equals(ApiServer.str(record, "courseId"))) continue;
            CourseRoutes.Place place = CourseRoutes.place(server, "id", ApiServer.str(record, "sectionId"));
            if (place != null) return ApiServer.str(place.section, "vid");
        }
        return "";
    }


    /** A whole number of at least min, or 400 InvalidParameter (message = field). */
    private static int number(String text, String field, int min) {
        try {
            int value = Integer.parseInt(text.trim());
            if (value >= min) return value;
        } catch (NumberFormatException ignored) {
        }
        throw new ApiServer.ApiError(400, "InvalidParameter", field);
    }
}
