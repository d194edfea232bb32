// Part of the back-end stand-in: attendance punch, patrol and the fire classroom.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class Places {
    /**
     * Punch records, make-up (patch) requests included, as PunchInDetail reads them: {id, clockId (= id),
     * accountId, clockStatus (0 punched, 1 make-up pending, 2 absent, 3 make-up passed, 4 make-up
     * rejected), clockShift (0 on duty, 1 off duty), clockContent (the make-up reason), clockTime (ms: the
     * punch, or the shift's normal time of the day made up), createTime (ms), clockDay "MM-dd"}.
     */
    static final String PUNCHES = "punches";
    /** Punch areas of the police stations (details' siId): {id (= siId), siName, location [lat, lng], radius (m), aMClock, pMClock "HH:mm"}. */
    static final String PUNCH_AREAS = "punchAreas";
    /**
     * Patrols, as Patrol reads them: {id, patrolId (= id), accountId, accountPhone, createTime, createAddress,
     * endTime, endAddress (set when the patrol is submitted), patrolDistance (m), patrolContent}.
     */
    static final String PATROLS = "patrols";
    /** Patrol track points, as PatrolPostition reads them: {id, ppId, patrolId, ppLatitude, ppLongitude, createTime, ppAddress, ppSerialNumber}. */
    static final String PATROL_POSITIONS = "patrolPositions";
    /** Fire classroom articles: {id, catid (8 prevention, 9 rescue, 10 general), title, pic_thumb, body}; their pages are served. */
    static final String FIRE_ARTICLES = "fireArticles";

    static void register(BackendServer server) {
        final Store s = server.store;
        server.route("GET", "/apigateway/commonservice/clock/message/v3", req -> {
            synchronized (s) {
                JsonObject detail = s.details.get(req.p("accountId"));
                JsonObject area = detail == null ? null : s.find(PUNCH_AREAS, detail.get("siId").getAsString());
                if (area == null) {
                    throw new BackendServer.Refusal("您所在单位未设置打卡区域");
                }
                JsonObject out = new JsonObject();
                out.add("location", area.get("location"));
                out.add("radius", area.get("radius"));
                out.add("aMClock", area.get("aMClock"));
                out.add("pMClock", area.get("pMClock"));
                out.add("describing", area.get("siName"));
                return out;
            }
        });
        server.route("GET", "/apigateway/commonservice/clock/message/clockstatus", req -> {
            synchronized (s) {
                JsonObject out = new JsonObject();
                out.addProperty("isClock", punched(s, req.p("accountId"), req.p("clockDay"), Integer.parseInt(req.p("clockShift"))));
                return out;
            }
        });
        // A punch (status 0) or a make-up request (status 1), which replaces the absence it makes up.
        server.route("POST", "/apigateway/commonservice/clock/add", req -> {
            JsonObject punch = req.json();
            long now = System.currentTimeMillis();
            long time = punch.has("clockTime") ? punch.get("clockTime").getAsLong() : 0;
            int status = punch.get("clockStatus").getAsInt();
            synchronized (s) {
                String accountId = punch.get("accountId").getAsString();
                if (status == 0 && punched(s, accountId, day(time, "yyyy-MM-dd"), punch.get("clockShift").getAsInt())) {
                    throw new BackendServer.Refusal("您在此时间段已打卡，请勿重复");
                }
                JsonObject record = punch.has("clockId") ? s.find(PUNCHES, punch.get("clockId").getAsString()) : null;
                if (record == null) {
                    record = new JsonObject();
                    String id = s.newId();
                    record.addProperty("id", id);
                    record.addProperty("clockId", id);
                    s.table(PUNCHES).add(record);
                }
                for (String key : new String[] {"accountId", "clockStatus", "clockShift", "clockContent", "clockTime"}) {
                    if (punch.has(key)) {
                        record.add(key, punch.get(key));
                    }
                }
                record.addProperty("createTime", now);
                record.addProperty("clockDay", punch.has("clockDay") ? punch.get("clockDay").getAsString() : day(time, "MM-dd"));
                return null;
            }
        });
        // The account's records of the month of "date" having one of "statuses", newest first.
        server.route("POST", "/apigateway/commonservice/clock/{accountId}/list/new", req -> {
            JsonObject query = req.json();
            String month = day(query.get("date").getAsLong(), "yyyy-MM");
            JsonArray statuses = query.getAsJsonArray("statuses");
            synchronized (s) {
                JsonArray out = new JsonArray();
                for (JsonObject r : newestFirst(s, req.path.get("accountId"))) {
                    if (day(when(r), "yyyy-MM").equals(month) && (statuses == null || statuses.contains(r.get("clockStatus")))) {
                        out.add(r);
                    }
                }
                return out;
            }
        });
        server.route("GET", "/apigateway/commonservice/clock/{accountId}/list", req -> {
            synchronized (s) {
                JsonArray out = new JsonArray();
                for (JsonObject r : newestFirst(s, req.path.get("accountId"))) {
                    if (req.p("status") == null || req.p("status").equals(r.get("clockStatus").getAsString())) {
                        out.add(r);
                    }
                }
                return out;
            }
        });
        // Starts a patrol (no patrolId) or, with its patrolId, stores its end and summary.
        server.route("POST", "/apigateway/commonservice/patrol/save", req -> {
            JsonObject patrol = req.json();
            synchronized (s) {
                JsonObject record = patrol.has("patrolId") ? s.find(PATROLS, patrol.get("patrolId").getAsString()) : null;
                if (record == null) {
                    record = new JsonObject();
                    String id = s.newId();
                    record.addProperty("id", id);
                    record.addProperty("patrolId", id);
                    s.table(PATROLS).add(record);
                }
                for (String key : new String[] {"accountId", "accountPhone", "createTime", "createAddress", "endTime", "endAddress",
                        "patrolDistance", "patrolContent"}) {
                    if (patrol.has(key) && !(key.equals("patrolDistance") && patrol.get(key).getAsInt() == 0)) {
                        record.add(key, patrol.get(key));
                    }
                }
                return record;
            }
        });
        server.route("POST", "/apigateway/commonservice/patrol/save/detials", req -> {
            synchronized (s) {
                for (JsonElement e : BackendServer.GSON.fromJson(req.body, JsonArray.class)) {
                    JsonObject point = e.getAsJsonObject();
                    if (!point.has("patrolId") || s.find(PATROLS, point.get("patrolId").getAsString()) == null) {
                        throw new BackendServer.Refusal("巡逻记录不存在");
                    }
                    String id = s.newId();
                    point.addProperty("id", id);
                    point.addProperty("ppId", Integer.parseInt(id));
                    s.table(PATROL_POSITIONS).add(point);
                }
                return null;
            }
        });
        server.route("GET", "/apigateway/commonservice/patrol/count/{accountId}", req -> {
            synchronized (s) {
                return finished(s, req.path.get("accountId")).size();
            }
        });
        // The account's finished patrols, newest first, pageSize a page from pageNo 1.
        server.route("GET", "/apigateway/commonservice/patrol/list", req -> {
            synchronized (s) {
                List<JsonObject> all = finished(s, req.p("accountId"));
                int size = Integer.parseInt(req.p("pageSize"));
                int from = (Integer.parseInt(req.p("pageNo")) - 1) * size;
                return all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
            }
        });
        // The track as [longitude, latitude] pairs in their order.
        server.route("GET", "/apigateway/commonservice/patrol/{patrolId}/positions", req -> {
            synchronized (s) {
                List<JsonObject> points = new ArrayList<>();
                for (JsonObject p : s.table(PATROL_POSITIONS)) {
                    if (p.get("patrolId").getAsString().equals(req.path.get("patrolId"))) {
                        points.add(p);
                    }
                }
                points.sort((a, b) -> a.get("ppSerialNumber").getAsInt() - b.get("ppSerialNumber").getAsInt());
                JsonArray out = new JsonArray();
                for (JsonObject p : points) {
                    JsonArray pair = new JsonArray();
                    pair.add(p.get("ppLongitude"));
                    pair.add(p.get("ppLatitude"));
                    out.add(pair);
                }
                return out;
            }
        });
        // The fire classroom (host type 5) answers result "1"; a limit of 0 asks for the whole category.
        server.route("POST", "/index.php/fireLAS/list", req -> {
            int start = Integer.parseInt(req.p("start"));
            int limit = Integer.parseInt(req.p("limit"));
            synchronized (s) {
                JsonArray list = new JsonArray();
                for (JsonObject a : s.table(FIRE_ARTICLES)) {
                    if (a.get("catid").getAsString().equals(req.p("type"))) {
                        JsonObject item = new JsonObject();
                        item.add("title", a.get("title"));
                        item.add("pic_thumb", a.get("pic_thumb"));
                        item.addProperty("content", "http://127.0.0.1:" + BackendServer.PORT + "/index.php/fireLAS/show/" + a.get("id").getAsString());
                        list.add(item);
                    }
                }
                JsonArray page = new JsonArray();
                for (int i = start; i < list.size() && (limit == 0 || i < start + limit); i++) {
                    page.add(list.get(i));
                }
                JsonObject data = new JsonObject();
                data.add("list", page);
                JsonObject out = new JsonObject();
                out.addProperty("result", "1");
                out.addProperty("message", "");
                out.addProperty("total", list.size());
                out.add("data", data);
                return new BackendServer.Raw(out.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
            }
        });
        server.route("GET", "/index.php/fireLAS/show/{id}", req -> {
            synchronized (s) {
                JsonObject a = s.find(FIRE_ARTICLES, req.path.get("id"), "文章不存在");
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + a.get("title").getAsString()
                        + "</title></head><body><h1>" + a.get("title").getAsString() + "</h1><p>" + a.get("body").getAsString() + "</p></body></html>";
                return new BackendServer.Raw(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
            }
        });
    }

    /** The account's submitted patrols, newest first. */
    private static List<JsonObject> finished(Store s, String accountId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : s.table(PATROLS)) {
            if (p.has("endTime") && p.get("accountId").getAsString().equals(accountId)) {
                out.add(p);
            }
        }
        out.sort((a, b) -> Long.compare(started(b), started(a)));
        return out;
    }

    private static long started(JsonObject patrol) {
        return patrol.get(patrol.has("createTime") ? "createTime" : "endTime").getAsLong();
    }

    /** Whether the account has punched (or had a make-up passed) on that day "yyyy-MM-dd" and shift. */
    private static boolean punched(Store s, String accountId, String day, int shift) {
        for (JsonObject r : s.table(PUNCHES)) {
            int status = r.get("clockStatus").getAsInt();
            if (r.get("accountId").getAsString().equals(accountId) && r.get("clockShift").getAsInt() == shift
                    && (status == 0 || status == 3) && day(when(r), "yyyy-MM-dd").equals(day)) {
                return true;
            }
        }
        return false;
    }

    private static List<JsonObject> newestFirst(Store s, String accountId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : s.table(PUNCHES)) {
            if (r.get("accountId").getAsString().equals(accountId)) {
                out.add(r);
            }
        }
        out.sort((a, b) -> Long.compare(when(b), when(a)));
        return out;
    }

    /** The time a record is of: its clock time, else when it was made. */
    private static long when(JsonObject r) {
        long time = r.has("clockTime") ? r.get("clockTime").getAsLong() : 0;
        return time != 0 ? time : r.get("createTime").getAsLong();
    }

    private static String day(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time != 0 ? time : System.currentTimeMillis()));
    }
}
