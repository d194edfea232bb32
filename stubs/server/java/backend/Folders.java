// Part of the back-end stand-in: lanbao folders, data dashboards, the organisation and contacts book.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/*
 * Tables:
 * departments: {id (numeric text), pid (parent department id, "0" at the top), name}
 * enterpriseMembers: {id (= the account id), deptId, contentUserPostion, contentMobilePhone,
 *   contentNetNum, contentOfficePhone}; the name comes from the account.
 * The dashboards read the accounts (registered at "createTime", ms, when made here; seeded ones earlier),
 * their units (details' siName), "clues", "checkins" and "referrals" (pId referred accountId).
 * serviceContacts: {id, simpleName, fullName, letter (index letter of the name), phones [numbers]}
 * lanbaos: {id (= packageId), packageId, accountId, name}
 * lanbaoContents: {id (= contentId), contentId, packageId, sourceId (the account that saved it), type (1 text,
 *   4 news, 5 clue), content, title, imgUrl, postId, clueId, createTime}; a clue is read from "clues" when listed.
 */
class Folders {
    static void register(BackendServer server) {
        final Store s = server.store;
        lanbao(server, s);
        charts(server, s);
        // The service numbers in the order of their index letters.
        server.route("GET", "/apigateway/questionservice/servicecontact/list", req -> {
            synchronized (s) {
                List<JsonObject> sorted = new ArrayList<>(s.table("serviceContacts"));
                sorted.sort((a, b) -> (a.get("letter").getAsString() + a.get("simpleName").getAsString())
                        .compareTo(b.get("letter").getAsString() + b.get("simpleName").getAsString()));
                JsonArray out = new JsonArray();
                for (JsonObject c : sorted) {
                    JsonObject o = c.deepCopy();
                    JsonArray phones = new JsonArray();
                    for (com.google.gson.JsonElement n : c.getAsJsonArray("phones")) {
                        JsonObject phone = new JsonObject();
                        phone.add("phone", n);
                        phones.add(phone);
                    }
                    o.remove("phones");
                    o.add("contactPhones", phones);
                    out.add(o);
                }
                return out;
            }
        });
        // The whole organisation of the user's enterprise as one flat list: departments, then people
        // (a person's deptId is the account id, its pid the department).
        server.route("GET", "/apigateway/socialservice/enterprisecontent/content/get/list", req -> {
            synchronized (s) {
                JsonArray out = new JsonArray();
                List<String> depts = enterprise(s, req.p("accountId"), req.p("phone"));
                for (String d : depts) {
                    JsonObject dept = s.find("departments", d);
                    JsonObject n = new JsonObject();
                    n.addProperty("deptId", d);
                    n.addProperty("pid", dept.get("pid").getAsString());
                    n.addProperty("name", dept.get("name").getAsString());
                    n.addProperty("personable", false);
                    out.add(n);
                }
                for (JsonObject m : s.table("enterpriseMembers")) {
                    JsonObject a = s.byId(m.get("id").getAsString());
                    if (a != null && depts.contains(m.get("deptId").getAsString())) {
                        JsonObject n = new JsonObject();
                        n.addProperty("accountId", m.get("id").getAsString());
                        n.addProperty("deptId", m.get("id").getAsString());
                        n.addProperty("pid", m.get("deptId").getAsString());
                        n.addProperty("name", a.get("userName").getAsString());
                        n.addProperty("personable", true);
                        n.add("contentNetNum", m.get("contentNetNum"));
                        n.add("contentMobilePhone", m.get("contentMobilePhone"));
                        out.add(n);
                    }
                }
                return out;
            }
        });
        // The user's enterprise as a department tree.
        server.route("GET", "/apigateway/socialservice/enterprisecontent/content/get", req -> {
            synchronized (s) {
                JsonArray out = new JsonArray();
                List<String> depts = enterprise(s, req.p("accountId"), req.p("phone"));
                if (!depts.isEmpty()) {
                    out.add(tree(s, depts.get(0)));
                }
                return out;
            }
        });
        // The people of one department.
        server.route("GET", "/apigateway/socialservice/enterprisecontent/account/get", req -> {
            synchronized (s) {
                JsonArray out = new JsonArray();
                for (JsonObject m : s.table("enterpriseMembers")) {
                    JsonObject a = s.byId(m.get("id").getAsString());
                    if (a != null && m.get("deptId").getAsString().equals(req.p("deptId"))) {
                        JsonObject account = new JsonObject();
                        account.add("id", a.get("id"));
                        account.add("phone", a.get("phone"));
                        account.add("pic", a.get("pic"));
                        account.add("userName", a.get("userName"));
                        JsonObject card = m.deepCopy();
                        card.remove("id");
                        card.remove("deptId");
                        card.add("contentId", m.get("id"));
                        card.add("contentUserName", a.get("userName"));
                        card.add("contentUserDept", m.get("deptId"));
                        JsonObject c = new JsonObject();
                        c.add("account", account);
                        c.add("enterpriseContent", card);
                        out.add(c);
                    }
                }
                return out;
            }
        });
    }

    private static void lanbao(BackendServer server, final Store s) {
        final String base = "/apigateway/socialservice/bluepackage";
        server.route("GET", base + "/list", req -> {
            synchronized (s) {
                JsonArray out = new JsonArray();
                for (JsonObject f : s.table("lanbaos")) {
                    if (f.get("accountId").getAsString().equals(req.p("accountId"))) {
                        out.add(f);
                    }
                }
                return out;
            }
        });
        server.route("POST", base + "/create", req -> {
            JsonObject f = req.json();
            synchronized (s) {
                String id = s.newId();
                f.addProperty("id", id);
                f.addProperty("packageId", id);
                s.table("lanbaos").add(f);
                return f;
            }
        });
        server.route("POST", base + "/{packageId}/update/{accountId}", req -> {
            synchronized (s) {
                JsonObject f = folder(s, req.path.get("packageId"));
                f.add("name", req.json().get("name"));
                return f;
            }
        });
        server.route("DELETE", base + "/{packageId}/delete", req -> {
            synchronized (s) {
                JsonObject f = folder(s, req.path.get("packageId"));
                s.table("lanbaos").remove(f);
                s.table("lanbaoContents").removeIf(c -> c.get("packageId").getAsString().equals(f.get("id").getAsString()));
                return null;
            }
        });
        server.route("GET", base + "/{packageId}/content/list", req -> {
            synchronized (s) {
                JsonArray out = new JsonArray();
                for (JsonObject c : s.table("lanbaoContents")) {
                    if (c.get("packageId").getAsString().equals(req.path.get("packageId"))) {
                        JsonObject item = c.deepCopy();
                        JsonObject a = c.has("sourceId") ? s.byId(c.get("sourceId").getAsString()) : null;
                        if (a != null) {
                            item.add("account", Store.pub(a));
                        }
                        if (c.has("clueId")) {
                            item.add("clue", clue(s, c.get("clueId").getAsString()));
                        }
                        out.add(item);
                    }
                }
                return out;
            }
        });
        server.route("POST", base + "/content/add", req -> {
            JsonObject c = req.json();
            synchronized (s) {
                folder(s, c.get("packageId").getAsString());
                if (c.has("clueId") && clue(s, c.get("clueId").getAsString()) == null) {
                    throw new BackendServer.Refusal("线索不存在");
                }
                String id = s.newId();
                c.addProperty("id", id);
                c.addProperty("contentId", id);
                c.addProperty("createTime", System.currentTimeMillis());
                s.table("lanbaoContents").add(c);
                return null;
            }
        });
        server.route("DELETE", base + "/content/{contentId}/delete", req -> {
            synchronized (s) {
                s.table("lanbaoContents").remove(content(s, req.path.get("contentId")));
                return null;
            }
        });
        server.route("POST", base + "/content/{contentId}/transfer", req -> {
            synchronized (s) {
                JsonObject c = content(s, req.path.get("contentId"));
                c.addProperty("packageId", folder(s, req.p("targetId")).get("id").getAsString());
                return null;
            }
        });
        server.route("POST", base + "/{packageId}/publish", req -> {
            synchronized (s) {
                JsonObject f = folder(s, req.path.get("packageId"));
                JsonObject out = new JsonObject();
                out.add("name", f.get("name"));
                return out;
            }
        });
    }

    private static void charts(BackendServer server, final Store s) {
        server.route("GET", "/apigateway/commonservice/statistcs/registerlist", req -> {
            int days = Integer.parseInt(req.p("days"));
            synchronized (s) {
                JsonArray out = new JsonArray();
                for (int d = 1 - days; d <= 0; d++) {
                    final long from = day(d), to = day(d + 1);
                    out.add(count(users(s), a -> between(time(a, "createTime"), from, to)));
                }
                return out;
            }
        });
        server.route("GET", "/apigateway/commonservice/statistcs/registercount", req -> {
            synchronized (s) {
                List<JsonObject> users = users(s);
                LocalDate today = LocalDate.now();
                JsonObject out = new JsonObject();
                out.addProperty("totalCount", users.size());
                out.addProperty("todayCount", count(users, a -> time(a, "createTime") >= day(0)));
                out.addProperty("weekCount", count(users, a -> time(a, "createTime") >= start(today.with(DayOfWeek.MONDAY))));
                out.addProperty("monthCount", count(users, a -> time(a, "createTime") >= start(today.withDayOfMonth(1))));
                return out;
            }
        });
        // Units by their number of users.
        server.route("GET", "/apigateway/commonservice/statistcs/sirank", req -> {
            synchronized (s) {
                Map<String, Integer> units = new LinkedHashMap<>();
                for (JsonObject a : users(s)) {
                    String unit = unit(s, a.get("id").getAsString());
                    if (unit != null) {
                        units.merge(unit, 1, Integer::sum);
                    }
                }
                JsonArray out = new JsonArray();
                for (Map.Entry<String, Integer> u : sorted(units)) {
                    if (out.size() < Integer.parseInt(req.p("limit"))) {
                        JsonObject row = new JsonObject();
                        row.addProperty("name", u.getKey());
                        row.addProperty("count", u.getValue());
                        out.add(row);
                    }
                }
                return out;
            }
        });
        // Users who checked in today, yesterday and on average over the seven days before today.
        server.route("GET", "/apigateway/commonservice/sign/statistics", req -> {
            synchronized (s) {
                int week = 0;
                for (int d = -7; d < 0; d++) {
                    week += signed(s, day(d), day(d + 1));
                }
                int today = signed(s, day(0), day(1));
                JsonObject out = new JsonObject();
                out.addProperty("todayStatistics", today);
                out.addProperty("yesterdayStatistics", signed(s, day(-1), day(0)));
                out.addProperty("avgLastSevenDays", Math.round(week * 100 / 7.0) / 100.0);
                out.addProperty("todayProportion", users(s).isEmpty() ? 0 : (double) today / users(s).size());
                return out;
            }
        });
        // All referrals and the three who referred most.
        server.route("GET", "/apigateway/scoreservice/statistcs/referralrank", req -> {
            synchronized (s) {
                JsonArray rank = new JsonArray();
                for (Map.Entry<String, Integer> r : sorted(referrers(s, 0))) {
                    if (rank.size() < 3 && s.byId(r.getKey()) != null) {
                        JsonObject row = new JsonObject();
                        row.add("account", shown(s.byId(r.getKey())));
                        row.addProperty("count", r.getValue());
                        rank.add(row);
                    }
                }
                JsonObject out = new JsonObject();
                out.addProperty("total", s.table("referrals").size());
                out.add("rank", rank);
                return out;
            }
        });
        // Clues of the period by kind; the total is the number of clues.
        server.route("GET", "/apigateway/clueservice/statistcs/cluepie", req -> {
            synchronized (s) {
                Map<String, Integer> kinds = new LinkedHashMap<>();
                int total = 0;
                for (JsonObject c : s.table("clues")) {
                    if (between(time(c, "createTime"), Long.parseLong(req.p("start_time")), Long.parseLong(req.p("end_time")))) {
                        kinds.merge(c.get("clueTypeName").getAsString(), 1, Integer::sum);
                        total++;
                    }
                }
                JsonArray out = new JsonArray();
                for (Map.Entry<String, Integer> k : kinds.entrySet()) {
                    JsonObject row = new JsonObject();
                    row.addProperty("name", k.getKey());
                    row.addProperty("count", k.getValue());
                    out.add(row);
                }
                return new BackendServer.Counted(out, total);
            }
        });
        // Per day of the period: the clues reported, those reviewed and those waiting.
        server.route("GET", "/apigateway/clueservice/statistcs/cluebarchart", req -> {
            synchronized (s) {
                JsonArray dates = new JsonArray(), all = new JsonArray(), reviewed = new JsonArray(), pending = new JsonArray();
                long end = Long.parseLong(req.p("end_time"));
                for (long from = Long.parseLong(req.p("start_time")); from < end; from += 86400000L) {
                    final long to = Math.min(end, from + 86400000L), since = from;
                    List<JsonObject> day = new ArrayList<>();
                    for (JsonObject c : s.table("clues")) {
                        if (between(time(c, "createTime"), since, to)) {
                            day.add(c);
                        }
                    }
                    dates.add(new java.text.SimpleDateFormat("MM-dd").format(new java.util.Date(from)));
                    all.add(day.size());
                    reviewed.add(count(day, c -> reviewed(c)));
                    pending.add(count(day, c -> c.get("status").getAsInt() == 2));
                }
                JsonObject out = new JsonObject();
                out.add("dates", dates);
                out.add("allClues", all);
                out.add("reviewedClues", reviewed);
                out.add("pendingClues", pending);
                return out;
            }
        });
        // Reviewed clues of the last days by the reporter's unit.
        server.route("GET", "/apigateway/clueservice/homepage/deptrank", req -> {
            synchronized (s) {
                Map<String, Integer> units = new LinkedHashMap<>();
                for (JsonObject d : s.details.values()) {
                    units.put(d.get("siName").getAsString(), 0);
                }
                for (JsonObject c : s.table("clues")) {
                    String unit = unit(s, c.get("accountId").getAsString());
                    if (unit != null && reviewed(c) && time(c, "createTime") >= day(-Integer.parseInt(req.p("lastDays")))) {
                        units.merge(unit, 1, Integer::sum);
                    }
                }
                JsonArray depts = new JsonArray(), counts = new JsonArray();
                for (Map.Entry<String, Integer> u : units.entrySet()) {
                    depts.add(u.getKey());
                    counts.add(u.getValue());
                }
                JsonObject audited = new JsonObject();
                audited.add("auditeds", counts);
                JsonObject out = new JsonObject();
                out.add("depts", depts);
                out.add("audited", audited);
                return out;
            }
        });
        // The user's place on each of the five boards (0: nothing to rank).
        server.route("GET", "/apigateway/scoreservice/statistcs/{accountId}", req -> {
            synchronized (s) {
                String[] types = {"CHECKIN", "SCORE", "GOLDEN_BEAN", "FRIEND", "REFEREE"};
                List<Map<String, Integer>> values = measures(s);
                JsonArray out = new JsonArray();
                for (int i = 0; i < types.length; i++) {
                    int mine = values.get(i).getOrDefault(req.path.get("accountId"), 0), place = 1;
                    for (int v : values.get(i).values()) {
                        place += v > mine ? 1 : 0;
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("accountId", req.path.get("accountId"));
                    row.addProperty("statisticTypeEnum", types[i]);
                    row.addProperty("ranking", mine > 0 ? place : 0);
                    out.add(row);
                }
                return out;
            }
        });
        // The same five measures as shares (0-100) of the best value of each.
        server.route("GET", "/apigateway/socialservice/statistcs/radarchart/{accountId}", req -> {
            synchronized (s) {
                JsonArray data = new JsonArray();
                for (Map<String, Integer> m : measures(s)) {
                    int best = 0;
                    for (int v : m.values()) {
                        best = Math.max(best, v);
                    }
                    data.add(best == 0 ? 0.0 : m.getOrDefault(req.path.get("accountId"), 0) * 100.0 / best);
                }
                JsonObject out = new JsonObject();
                out.add("data", data);
                return out;
            }
        });
        server.route("GET", "/apigateway/commonservice/statistcs/billboard/sign", req -> {
            synchronized (s) {
                long since = period(req.p("dateType"));
                Map<String, Integer> signs = new LinkedHashMap<>();
                for (JsonObject c : s.table("checkins")) {
                    if (time(c, "createTime") >= since) {
                        signs.merge(c.get("accountId").getAsString(), 1, Integer::sum);
                    }
                }
                return board(s, signs, req.p("accountId"));
            }
        });
        server.route("GET", "/apigateway/socialservice/statistcs/billboard/friends", req -> {
            synchronized (s) {
                return board(s, measures(s).get(3), req.p("accountId"));
            }
        });
        // Units by the clues their users reported in the period: reviewed (done) and waiting (todo).
        server.route("GET", "/apigateway/scoreservice/score/billboard/policeStation/clueNum", req -> {
            synchronized (s) {
                long since = period(req.p("rankType"));
                Map<String, int[]> units = new LinkedHashMap<>();
                for (JsonObject c : s.table("clues")) {
                    String unit = unit(s, c.get("accountId").getAsString());
                    if (unit != null && time(c, "createTime") >= since) {
                        units.computeIfAbsent(unit, k -> new int[2])[reviewed(c) ? 0 : 1]++;
                    }
                }
                List<Map.Entry<String, int[]>> rows = new ArrayList<>(units.entrySet());
                rows.sort((x, y) -> (y.getValue()[0] + y.getValue()[1]) - (x.getValue()[0] + x.getValue()[1]));
                JsonArray out = new JsonArray();
                for (Map.Entry<String, int[]> u : rows) {
                    JsonObject row = new JsonObject();
                    row.addProperty("no", out.size() + 1);
                    row.addProperty("deptName", u.getKey());
                    row.addProperty("done", u.getValue()[0]);
                    row.addProperty("todo", u.getValue()[1]);
                    row.addProperty("flag", 1);
                    out.add(row);
                }
                return out;
            }
        });
        // Referrers by the users they brought in during the period, a page at a time.
        server.route("GET", "/apigateway/scoreservice/score/referrboard", req -> {
            synchronized (s) {
                int size = Integer.parseInt(req.p("pageSize")), first = (Integer.parseInt(req.p("currentPage")) - 1) * size;
                List<Map.Entry<String, Integer>> rows = sorted(referrers(s, period(req.p("dateType"))));
                JsonArray out = new JsonArray();
                for (int i = first; i < rows.size() && i < first + size; i++) {
                    JsonObject a = s.byId(rows.get(i).getKey());
                    JsonObject row = new JsonObject();
                    row.addProperty("no", i + 1);
                    row.addProperty("referrerName", a == null ? rows.get(i).getKey() : a.get("userName").getAsString());
                    row.addProperty("referrerTimes", rows.get(i).getValue());
                    row.addProperty("flag", 2);
                    out.add(row);
                }
                return new BackendServer.Counted(out, rows.size());
            }
        });
    }

    /** The people among the accounts (not the official ones). */
    private static List<JsonObject> users(Store s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : s.accounts.values()) {
            if (!a.has("official") || !a.get("official").getAsBoolean()) {
                out.add(a);
            }
        }
        return out;
    }

    private static String unit(Store s, String accountId) {
        JsonObject d = s.details.get(accountId);
        return d == null || !d.has("siName") ? null : d.get("siName").getAsString();
    }

    private static long time(JsonObject row, String field) {
        return row.has(field) ? row.get(field).getAsLong() : 0;
    }

    private static boolean between(long t, long from, long to) {
        return t >= from && t < to;
    }

    private static long start(LocalDate d) {
        return d.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The start of the day this many days from today. */
    private static long day(int offset) {
        return start(LocalDate.now().plusDays(offset));
    }

    /** The start of this "month" or "year". */
    private static long period(String type) {
        LocalDate today = LocalDate.now();
        return start("year".equals(type) ? today.withDayOfYear(1) : today.withDayOfMonth(1));
    }

    private static boolean reviewed(JsonObject clue) {
        int status = clue.get("status").getAsInt();
        return status == 3 || status == 4;
    }

    private static int count(List<JsonObject> rows, Function<JsonObject, Boolean> test) {
        int n = 0;
        for (JsonObject r : rows) {
            n += test.apply(r) ? 1 : 0;
        }
        return n;
    }

    /** The number of accounts that checked in within the time. */
    private static int signed(Store s, long from, long to) {
        List<String> who = new ArrayList<>();
        for (JsonObject c : s.table("checkins")) {
            if (between(time(c, "createTime"), from, to) && !who.contains(c.get("accountId").getAsString())) {
                who.add(c.get("accountId").getAsString());
            }
        }
        return who.size();
    }

    /** Referrer id → the users referred since the time. */
    private static Map<String, Integer> referrers(Store s, long since) {
        Map<String, Integer> out = new LinkedHashMap<>();
        for (JsonObject r : s.table("referrals")) {
            if (time(r, "createTime") >= since) {
                out.merge(r.get("pId").getAsString(), 1, Integer::sum);
            }
        }
        return out;
    }

    private static <K> List<Map.Entry<K, Integer>> sorted(Map<K, Integer> values) {
        List<Map.Entry<K, Integer>> rows = new ArrayList<>(values.entrySet());
        rows.sort((x, y) -> y.getValue() - x.getValue());
        return rows;
    }

    /** Account id → its check-ins, points, gold beans, friends and referrals. */
    private static List<Map<String, Integer>> measures(Store s) {
        List<Map<String, Integer>> out = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            out.add(new LinkedHashMap<>());
        }
        for (JsonObject a : users(s)) {
            String id = a.get("id").getAsString();
            JsonObject rank = a.getAsJsonObject("userRankVo");
            List<String> friends = s.friends.get(id);
            out.get(0).put(id, 0);
            out.get(1).put(id, rank == null ? 0 : rank.get("score").getAsInt());
            out.get(2).put(id, rank == null ? 0 : rank.get("goldenBean").getAsInt());
            out.get(3).put(id, friends == null ? 0 : friends.size());
            out.get(4).put(id, referrers(s, 0).getOrDefault(id, 0));
        }
        for (JsonObject c : s.table("checkins")) {
            out.get(0).computeIfPresent(c.get("accountId").getAsString(), (k, v) -> v + 1);
        }
        return out;
    }

    /** A board of the users by these values: the first twenty, and the user's own value and place. */
    private static JsonObject board(Store s, Map<String, Integer> values, String accountId) {
        Map<String, Integer> all = new LinkedHashMap<>();
        for (JsonObject a : users(s)) {
            all.put(a.get("id").getAsString(), values.getOrDefault(a.get("id").getAsString(), 0));
        }
        JsonObject out = new JsonObject();
        JsonArray top = new JsonArray();
        List<Map.Entry<String, Integer>> rows = sorted(all);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getKey().equals(accountId)) {
                out.addProperty("place", i + 1);
                out.addProperty("data", rows.get(i).getValue());
            }
            if (i < 20) {
                JsonObject row = new JsonObject();
                row.addProperty("data", rows.get(i).getValue());
                row.add("account", Store.pub(s.byId(rows.get(i).getKey())));
                top.add(row);
            }
        }
        out.add("topX", top);
        return out;
    }

    /** The account as the dashboards show it, with the name it goes by. */
    private static JsonObject shown(JsonObject account) {
        JsonObject a = Store.pub(account);
        String nick = a.has("nick") ? a.get("nick").getAsString() : "";
        a.addProperty("showUserName", nick.isEmpty() ? a.get("userName").getAsString() : nick);
        return a;
    }

    private static JsonObject folder(Store s, String id) {
        return s.find("lanbaos", id, "收藏夹不存在");
    }

    private static JsonObject content(Store s, String id) {
        return s.find("lanbaoContents", id, "收藏内容不存在");
    }

    /** The clue of this id from the clues table, as the app's ClueBean reads it, or null. */
    private static JsonObject clue(Store s, String id) {
        for (JsonObject c : s.table("clues")) {
            if (id.equals(c.has("clueId") ? c.get("clueId").getAsString() : c.get("id").getAsString())) {
                JsonObject copy = c.deepCopy();
                if (!copy.has("clueAttas")) {
                    copy.add("clueAttas", new JsonArray());
                }
                return copy;
            }
        }
        return null;
    }

    /** The departments of the enterprise that the account (else the phone's account) works in, top first. */
    private static List<String> enterprise(Store s, String accountId, String phone) {
        List<String> out = new ArrayList<>();
        JsonObject a = accountId != null && !accountId.isEmpty() ? s.byId(accountId) : s.accounts.get(phone);
        JsonObject member = a == null ? null : s.find("enterpriseMembers", a.get("id").getAsString());
        if (member == null) {
            return out;
        }
        JsonObject top = s.find("departments", member.get("deptId").getAsString());
        for (JsonObject up = top; up != null; up = s.find("departments", up.get("pid").getAsString())) {
            top = up;
        }
        if (top != null) {
            addSubtree(s, top.get("id").getAsString(), out);
        }
        return out;
    }

    private static void addSubtree(Store s, String id, List<String> out) {
        out.add(id);
        for (JsonObject d : s.table("departments")) {
            if (d.get("pid").getAsString().equals(id) && !out.contains(d.get("id").getAsString())) {
                addSubtree(s, d.get("id").getAsString(), out);
            }
        }
    }

    /** A department with its sub-departments, as the app's Enterprise reads it. */
    private static JsonObject tree(Store s, String id) {
        JsonObject d = s.find("departments", id);
        JsonObject dept = new JsonObject();
        dept.addProperty("deptId", id);
        dept.add("pid", d.get("pid"));
        dept.add("name", d.get("name"));
        JsonArray children = new JsonArray();
        for (JsonObject c : s.table("departments")) {
            if (c.get("pid").getAsString().equals(id)) {
                children.add(tree(s, c.get("id").getAsString()));
            }
        }
        JsonObject node = new JsonObject();
        node.add("enterpriseDept", dept);
        node.add("treeNodes", children);
        return node;
    }
}
