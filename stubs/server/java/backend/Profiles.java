// Part of the back-end stand-in: profile, points, gold beans, ranks and settings (J04–J12).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

/*
 * Tables:
 * institutions: {id, siId, pid, siName, siType} — siType 0 a work unit (police station), 1 a community-tree
 *   node (a street with pid "0", or a community whose pid is its street's siId).
 * goldRules: {id, agbId, agbCode, agbName, agbNumber, agbLimit, agbWeekLimit, agbMonthLimit} — how many gold
 *   beans an action earns.
 * scoreLogs: {id, accountId, score, detail, createTime} — the points log (a seed row may give daysAgo instead
 *   of createTime); an account's userRankVo.score is its balance.
 * beanLogs: {id, accountId, agbId, gbdNumber, detail, createTime} — the gold-bean log, likewise; the balance
 *   is userRankVo.goldenBean.
 */
class Profiles {
    private static final long DAY = 24L * 3600 * 1000;

    static void register(BackendServer server) {
        final Store s = server.store;
        synchronized (s) {
            for (String table : new String[]{"scoreLogs", "beanLogs"}) {
                for (JsonObject row : s.table(table)) {
                    if (!row.has("createTime")) {
                        row.addProperty("createTime", System.currentTimeMillis() - DAY * row.get("daysAgo").getAsLong());
                    }
                }
            }
        }
        // getCommunityList (siType 1: the whole community tree) and getCompanyList (siType 0: units whose
        // name holds siName), paged by pageNo/pageSize.
        server.route("GET", "/apigateway/commonservice/institution/list", req -> {
            String type = req.p("siType") == null ? "0" : req.p("siType");
            String name = req.p("siName") == null ? "" : req.p("siName");
            int pageNo = Math.max(1, intParam(req, "pageNo", 1));
            int pageSize = intParam(req, "pageSize", 1000);
            JsonArray out = new JsonArray();
            synchronized (s) {
                List<JsonObject> hits = new ArrayList<>();
                for (JsonObject row : s.table("institutions")) {
                    if (row.get("siType").getAsString().equals(type) && row.get("siName").getAsString().contains(name)) {
                        hits.add(row);
                    }
                }
                for (int i = (pageNo - 1) * pageSize; i < hits.size() && i < pageNo * pageSize; i++) {
                    out.add(hits.get(i).deepCopy());
                }
            }
            return out;
        });
        server.route("GET", "/apigateway/scoreservice//score/actiongoldbean/list", req -> {
            synchronized (s) {
                return copy(s.table("goldRules"));
            }
        });
        // billboardType 1 this week, 2 this month, 0 all time (the balance); the top 20 with the caller's place.
        server.route("GET", "/apigateway/scoreservice/score/billboard/score", req -> rank(s, req, "scoreLogs", "score", "score"));
        server.route("GET", "/apigateway/scoreservice/score/billboard/goldbean",
                req -> rank(s, req, "beanLogs", "gbdNumber", "goldenBean"));
    }

    private static JsonObject rank(Store s, BackendServer.Req req, String log, String logField, String balance) {
        int type = intParam(req, "billboardType", 0);
        LocalDate today = LocalDate.now();
        LocalDate from = type == 1 ? today.with(DayOfWeek.MONDAY) : today.withDayOfMonth(1);
        long since = from.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        synchronized (s) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : s.accounts.values()) {
                int value = 0;
                if (type == 0) {
                    value = a.getAsJsonObject("userRankVo").get(balance).getAsInt();
                } else {
                    for (JsonObject entry : s.table(log)) {
                        if (entry.get("accountId").getAsString().equals(a.get("id").getAsString())
                                && entry.get("createTime").getAsLong() >= since) {
                            value += entry.get(logField).getAsInt();
                        }
                    }
                }
                JsonObject row = new JsonObject();
                row.addProperty("data", value);
                row.add("account", Store.pub(a));
                rows.add(row);
            }
            rows.sort((x, y) -> y.get("data").getAsInt() - x.get("data").getAsInt());
            JsonObject out = new JsonObject();
            JsonArray top = new JsonArray();
            for (int i = 0; i < rows.size(); i++) {
                JsonObject row = rows.get(i);
                if (row.getAsJsonObject("account").get("id").getAsString().equals(req.p("accountId"))) {
                    out.addProperty("place", i + 1);
                    out.add("data", row.get("data"));
                }
                if (i < 20) {
                    top.add(row);
                }
            }
            out.add("topX", top);
            return out;
        }
    }

    private static int intParam(BackendServer.Req req, String name, int otherwise) {
        String v = req.p(name);
        return v == null || v.isEmpty() ? otherwise : Integer.parseInt(v);
    }

    private static JsonArray copy(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonElement row : rows) {
            out.add(row.deepCopy());
        }
        return out;
    }
}
