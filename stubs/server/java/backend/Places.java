// Part of the back-end stand-in: attendance punch, patrol and the fire classroom (J27, J55–J57).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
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
                out.addProperty("viable", true);
                out.addProperty("clock", false);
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
        List<JsonObject> out = new java.util.ArrayList<>();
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
