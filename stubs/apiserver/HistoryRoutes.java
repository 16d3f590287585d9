// Stand-in for the app's API server: the play history (HistoryRecordApi).
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

/**
 * Play-history route, from data.json "histories": userId -> [{"courseId","sectionId",
 * "sectionName","avatar","position","durationForSecond","time"}], one row per section played
 * (position and durationForSecond in seconds, time = ms of the last play). Whatever records
 * playing progress keeps its rows there (one per section, time updated). Needs the token header
 * (x-tradestudy-access-token; its refusals are in {@link ApiServer}).
 *
 * <pre>
 * GET study/histories?page=    -> Record (HistoryRecordApi.getRecordList)
 *      {"recordWithToday": [...], "recordWithEarlier": [...]}: page (from 1, 10 rows) of the
 *      user's rows, most recent first, split into those played today (server's local date) and
 *      earlier ones; both empty past the end. 400 InvalidParameter (page not a whole number >= 1).
 * </pre>
 */
public final class HistoryRoutes implements ApiServer.Area {

    @Override
    public void register(ApiServer server) {
        server.route("GET", "study/histories", req -> {
            JsonObject user = server.requireUser(req);
            JsonObject histories = server.data().getAsJsonObject("histories");
            JsonArray mine = histories == null ? null : histories.getAsJsonArray(ApiServer.str(user, "id"));
            List<JsonElement> rows = new ArrayList<>();
            if (mine != null) mine.forEach(rows::add);
            rows.sort((a, b) -> Long.compare(time(b), time(a)));
            JsonArray sorted = new JsonArray();
            rows.forEach(sorted::add);
            LocalDate today = LocalDate.now();
            JsonArray todays = new JsonArray();
            JsonArray earlier = new JsonArray();
            for (JsonElement row : InterflowRoutes.page(sorted, req)) {
                LocalDate day = Instant.ofEpochMilli(time(row)).atZone(ZoneId.systemDefault()).toLocalDate();
                (day.equals(today) ? todays : earlier).add(row);
            }
            JsonObject out = new JsonObject();
            out.add("recordWithToday", todays);
            out.add("recordWithEarlier", earlier);
            return out;
        });
    }

    private static long time(JsonElement row) {
        JsonObject o = row.getAsJsonObject();
        return o.has("time") ? o.get("time").getAsLong() : 0;
    }
}
