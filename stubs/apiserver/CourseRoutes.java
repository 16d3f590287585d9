// Stand-in for the app's API server: the course catalogue area (catalogue, course info, videos, search).
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Catalogue and course routes, from data.json "catalogue" and "courses". All but the public
 * files and the two video routes need the token header (x-tradestudy-access-token; its refusals
 * are in {@link ApiServer}).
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
 * GET course/info?courseId=ID      -> CourseInfo (CourseService.getCourseInfo)
 *      {"id","title","image","teachers","duration","num","isPossess","isCollected","lastVid",
 *       "chapters": [{"id","chapterName","sections": [Section]}], "ppts": [{"image"}]}
 *      Section = {"id","sectionName","vid","duration","free","courseId","chapterId"}.
 *      isPossess: the user owns the course (a category of "vipTypes" holds it); a section neither
 *      free nor possessed is locked. isCollected: the user keeps a section of it (KeepRoutes).
 *      lastVid: the vid the user played last in it (StudyRoutes), "" when none. ppt images are
 *      URLs of this server (GET ppt/NAME). 404 CourseNotFound; 400 MissingParameter (courseId).
 * GET course/video?vid=VID         -> VideoInfo (CourseService.getVideoInfo), no token
 *      {"vid","courseId","sectionId","title","duration","url","fileSize"}: url = BASE video/VID
 *      (BASE = this server's /v3/ as the client reached it), fileSize in bytes.
 *      404 VideoNotFound; 400 MissingParameter (vid).
 * GET course/video/play?userid=U&vid=VID&ptime=MS&format=json&sign=S  -> VideoBean
 *      (CourseService.getVideo, the video service's call), no token
 *      {"data": [{"vid","title","duration","hls": [3 URLs: BASE video/VID?bitrate=1|2|3]}]}
 *      404 UserNotFound (userid is not catalogue.polyConfig.userId), 404 VideoNotFound,
 *      400 MissingParameter (userid, vid, ptime, sign). The sign is required but not verified.
 * GET course/search?q=WORDS        -> Search (SearchApi.searchCourses)
 *      {"courses": [course summary as in course/internal], "sections": [{"id","sectionName",
 *       "vid","courseId"}]}: the courses and sections whose titles hold q (case-insensitive).
 *      400 MissingParameter (q).
 * GET video/VID                    -> the video's bytes (public file, see ApiServer): a few
 *      hundred KB made from the vid, the same on every request; Range supported; the header
 *      X-Content-Duration gives the section's duration in seconds (the Polyv stand-in reads it).
 *      404 VideoNotFound.
 * GET ppt/NAME                     -> a PNG picture of one colour (public file) for each ppt
 *      image "ppt/NAME" of data.json. 404 PptNotFound.
 * </pre>
 * In data.json a sub-category lists its groups as {"id","title","courses": [course ids]}; the
 * course fields come from the "courses" section (which may hold more fields for other routes).
 * A course there also holds "chapters" [{"id","chapterName","sections": [{"id","sectionName",
 * "vid","duration","free"}]}] and "ppts" [{"image": "ppt/NAME"}].
 */
public final class CourseRoutes implements ApiServer.Area {

    private static final String[] COURSE_SUMMARY = {"id", "title", "image", "duration", "num", "newer", "teachers"};
    private static final String[] COURSE_INFO = {"id", "title", "image", "teachers", "duration", "num"};
    private static long lastTime;

    private final Map<String, byte[]> videos = new HashMap<>();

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
                    courses.add(summary(course));
                }
                out.add("courses", courses);
                groups.add(out);
            }
            return groups;
        });
        server.route("GET", "course/info", req -> {
            JsonObject user = server.requireUser(req);
            JsonObject course = requireCourse(server, req.require("courseId"));
            String courseId = ApiServer.str(course, "id");
            JsonObject info = new JsonObject();
            for (String field : COURSE_INFO) if (course.has(field)) info.add(field, course.get(field));
            info.addProperty("isPossess", owns(server, user, courseId));
            info.addProperty("isCollected", KeepRoutes.keeps(server, user, courseId));
            info.addProperty("lastVid", StudyRoutes.lastVid(server, user, courseId));
            JsonArray chapters = new JsonArray();
            for (JsonElement c : course.getAsJsonArray("chapters")) {
                JsonObject chapter = c.getAsJsonObject();
                JsonObject out = new JsonObject();
                out.add("id", chapter.get("id"));
                out.add("chapterName", chapter.get("chapterName"));
                JsonArray sections = new JsonArray();
                for (JsonElement section : chapter.getAsJsonArray("sections")) {
                    sections.add(section(course, chapter, section.getAsJsonObject()));
                }
                out.add("sections", sections);
                chapters.add(out);
            }
            info.add("chapters", chapters);
            JsonArray ppts = new JsonArray();
            for (JsonElement p : course.getAsJsonArray("ppts")) {
                JsonObject ppt = new JsonObject();
                ppt.addProperty("image", req.baseUrl() + ApiServer.str(p.getAsJsonObject(), "image"));
                ppts.add(ppt);
            }
            info.add("ppts", ppts);
            return info;
        });
        server.route("GET", "course/video", req -> {
            Place place = requireVideo(server, req.require("vid"));
            JsonObject info = new JsonObject();
            info.add("vid", place.section.get("vid"));
            info.add("courseId", place.course.get("id"));
            info.add("sectionId", place.section.get("id"));
            info.add("title", place.section.get("sectionName"));
            info.add("duration", place.section.get("duration"));
            info.addProperty("url", req.baseUrl() + "video/" + ApiServer.str(place.section, "vid"));
            info.addProperty("fileSize", video(place).length);
            return info;
        });
        server.route("GET", "course/video/play", req -> {
            String userId = req.require("userid");
            String vid = req.require("vid");
            req.require("ptime");
            req.require("sign");
            JsonObject poly = server.data().getAsJsonObject("catalogue").getAsJsonObject("polyConfig");
            if (!userId.equals(ApiServer.str(poly, "userId"))) throw new ApiServer.ApiError(404, "UserNotFound");
            Place place = requireVideo(server, vid);
            JsonObject info = new JsonObject();
            info.addProperty("vid", vid);
            info.add("title", place.section.get("sectionName"));
            info.add("duration", place.section.get("duration"));
            JsonArray hls = new JsonArray();
            for (int bitrate = 1; bitrate <= 3; bitrate++) hls.add(req.baseUrl() + "video/" + vid + "?bitrate=" + bitrate);
            info.add("hls", hls);
            JsonArray data = new JsonArray();
            data.add(info);
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            return answer;
        });
        server.route("GET", "course/search", req -> {
            server.requireUser(req);
            String q = req.require("q").toLowerCase(Locale.ROOT);
            JsonArray courses = new JsonArray();
            JsonArray sections = new JsonArray();
            for (JsonElement c : server.data().getAsJsonArray("courses")) {
                JsonObject course = c.getAsJsonObject();
                if (ApiServer.str(course, "title").toLowerCase(Locale.ROOT).contains(q)) courses.add(summary(course));
                for (JsonElement ch : course.getAsJsonArray("chapters")) {
                    for (JsonElement s : ch.getAsJsonObject().getAsJsonArray("sections")) {
                        JsonObject section = s.getAsJsonObject();
                        if (!ApiServer.str(section, "sectionName").toLowerCase(Locale.ROOT).contains(q)) continue;
                        JsonObject out = new JsonObject();
                        out.add("id", section.get("id"));
                        out.add("sectionName", section.get("sectionName"));
                        out.add("vid", section.get("vid"));
                        out.add("courseId", course.get("id"));
                        sections.add(out);
                    }
                }
            }
            JsonObject search = new JsonObject();
            search.add("courses", courses);
            search.add("sections", sections);
            return search;
        });
        server.fileRoute("video/*", "video/mp4", req -> {
            Place place = place(server, "vid", req.lastSegment());
            if (place == null) throw new ApiServer.ApiError(404, "VideoNotFound");
            req.responseHeader("X-Content-Duration", String.valueOf(place.section.get("duration").getAsInt()));
            return video(place);
        });
        server.fileRoute("ppt/*", "image/png", req -> {
            String image = "ppt/" + req.lastSegment();
            for (JsonElement c : server.data().getAsJsonArray("courses")) {
                if (ApiServer.find(c.getAsJsonObject().getAsJsonArray("ppts"), "image", image) != null) {
                    return ApiServer.png(320, 240, image.hashCode() & 0xffffff);
                }
            }
            throw new ApiServer.ApiError(404, "PptNotFound");
        });
    }

    // ---------------------------------------------------------------- for the course areas

    /** A section with its chapter and course. */
    static final class Place {
        final JsonObject course;
        final JsonObject chapter;
        final JsonObject section;

        Place(JsonObject course, JsonObject chapter, JsonObject section) {
            this.course = course;
            this.chapter = chapter;
            this.section = section;
        }
    }

    static JsonObject course(ApiServer server, String id) {
        return ApiServer.find(server.data().getAsJsonArray("courses"), "id", id);
    }

    /** The course, or 404 CourseNotFound. */
    static JsonObject requireCourse(ApiServer server, String id) {
        JsonObject course = course(server, id);
        if (course == null) throw new ApiServer.ApiError(404, "CourseNotFound");
        return course;
    }

    /** The section whose field ("id" or "vid") equals value, or null. */
    static Place place(ApiServer server, String field, String value) {
        for (JsonElement c : server.data().getAsJsonArray("courses")) {
            JsonObject course = c.getAsJsonObject();
            for (JsonElement ch : course.getAsJsonArray("chapters")) {
                JsonObject section = ApiServer.find(ch.getAsJsonObject().getAsJsonArray("sections"), field, value);
                if (section != null) return new Place(course, ch.getAsJsonObject(), section);
            }
        }
        return null;
    }

    /** Section sectionId of course courseId: 404 CourseNotFound, 404 SectionNotFound. */
    static Place requireSection(ApiServer server, String courseId, String sectionId) {
        requireCourse(server, courseId);
        Place place = place(server, "id", sectionId);
        if (place == null || !courseId.equals(ApiServer.str(place.course, "id"))) throw new ApiServer.ApiError(404, "SectionNotFound");
        return place;
    }

    private static Place requireVideo(ApiServer server, String vid) {
        Place place = place(server, "vid", vid);
        if (place == null) throw new ApiServer.ApiError(404, "VideoNotFound");
        return place;
    }

    /** Whether the user owns the course: one of the user's "vipTypes" categories holds it. */
    static boolean owns(ApiServer server, JsonObject user, String courseId) {
        JsonArray vip = user.getAsJsonArray("vipTypes");
        if (vip == null) return false;
        JsonElement id = new JsonPrimitive(courseId);
        for (JsonElement t : server.data().getAsJsonObject("catalogue").getAsJsonArray("types")) {
            JsonObject type = t.getAsJsonObject();
            if (!vip.contains(type.get("id"))) continue;
            for (JsonElement sub : type.getAsJsonArray("childrenTypes")) {
                for (JsonElement group : sub.getAsJsonObject().getAsJsonArray("groups")) {
                    if (group.getAsJsonObject().getAsJsonArray("courses").contains(id)) return true;
                }
            }
        }
        return false;
    }

    /** A section neither free nor owned by the user. */
    static boolean locked(ApiServer server, JsonObject user, Place place) {
        JsonElement free = place.section.get("free");
        return !(free != null && free.getAsBoolean()) && !owns(server, user, ApiServer.str(place.course, "id"));
    }

    /** A section as the app reads it (bean Section). */
    static JsonObject section(JsonObject course, JsonObject chapter, JsonObject section) {
        JsonObject out = section.deepCopy();
        out.add("courseId", course.get("id"));
        out.add("chapterId", chapter.get("id"));
        return out;
    }

    static JsonObject section(Place place) {
        return section(place.course, place.chapter, place.section);
    }

    /** A course row (bean InternalCourse). */
    static JsonObject summary(JsonObject course) {
        JsonObject summary = new JsonObject();
        for (String field : COURSE_SUMMARY) if (course.has(field)) summary.add(field, course.get(field));
        return summary;
    }

    /** Now in ms, always later than the time given before, so records keep their order. */
    static long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    /** Turns the "daysAgo" of the records of data.json section key into a "time" (ms). */
    static JsonArray records(ApiServer server, String key) {
        JsonArray records = server.data().getAsJsonArray(key);
        if (records == null) {
            records = new JsonArray();
            server.data().add(key, records);
        }
        for (JsonElement e : records) {
            JsonObject record = e.getAsJsonObject();
            if (record.has("daysAgo")) {
                record.addProperty("time", System.currentTimeMillis() - record.remove("daysAgo").getAsLong() * 86_400_000L);
            }
        }
        return records;
    }

    /** The user's records under key (collections, histories), newest first. */
    static List<JsonObject> userRecords(ApiServer server, String key, JsonObject user) {
        String userId = ApiServer.str(user, "id");
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement e : server.data().getAsJsonArray(key)) {
            if (userId.equals(ApiServer.str(e.getAsJsonObject(), "userId"))) records.add(e.getAsJsonObject());
        }
        records.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        return records;
    }

    /** The video's bytes: 200 KB plus 100 bytes a second of the section, from a seed of the vid. */
    private byte[] video(Place place) {
        String vid = ApiServer.str(place.section, "vid");
        return videos.computeIfAbsent(vid, v -> {
            byte[] bytes = new byte[200 * 1024 + place.section.get("duration").getAsInt() * 100];
            new Random(v.hashCode()).nextBytes(bytes);
            return bytes;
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
