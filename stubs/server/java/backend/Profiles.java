// Part of the back-end stand-in: profile, points, gold beans, ranks and settings.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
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
 * referrals: {id (the rdId), accountId, pId, pPhone, createTime, updateTime} — who referred an account.
 * mallGoods: {id, scPackage, score, name} — what a phone card of scPackage yuan costs in points.
 * behaviors: {id, accountId, createTime, type, moduleId, subModuleId} — the user-behaviour records uploaded.
 * Account details (Store.details) also keep siTime / commTime: when the unit / community last changed.
 */
class Profiles {
    static void register(BackendServer server) {
        final Store s = server.store;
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
        server.route("POST", "/apigateway/commonservice/accountbehavior/add", req -> {
            synchronized (s) {
                for (JsonElement e : BackendServer.GSON.fromJson(req.body, JsonArray.class)) {
                    JsonObject row = e.getAsJsonObject();
                    row.addProperty("accountId", req.headers.get("account-id"));
                    s.table("behaviors").add(row);
                }
            }
            return null;
        });
        server.route("POST", "/apigateway/commonservice/account/update", req -> {
            JsonObject body = req.json();
            synchronized (s) {
                JsonObject account = account(s, body.get("id").getAsString());
                if (body.has("userName") && !body.get("userName").getAsString().trim().isEmpty()) {
                    account.addProperty("userName", body.get("userName").getAsString());
                }
                return Store.pub(account);
            }
        });
        server.route("POST", "/apigateway/zuul/commonservice/pic/avatar/upload", req -> {
            if (req.files.get("url") == null) {
                throw new BackendServer.Refusal("请选择图片");
            }
            synchronized (s) {
                JsonObject account = account(s, req.p("id"));
                account.addProperty("pic", req.files.get("url").get(0));
                account.addProperty("showUserPic", req.files.get("url").get(0));
                return Store.pub(account);
            }
        });
        // userDetailCheck: siType 0 asks for the unit, 1 for the community; each changes once a month.
        server.route("GET", "/apigateway/commonservice/accountdetail/{accountId}/check", req -> {
            synchronized (s) {
                JsonObject detail = s.details.get(req.path.get("accountId"));
                String field = "1".equals(req.p("siType")) ? "commTime" : "siTime";
                return detail == null || !thisMonth(detail, field);
            }
        });
        server.route("POST", "/apigateway/commonservice/accountdetail/update", req -> {
            JsonObject body = req.json();
            String id = body.get("accountId").getAsString();
            boolean unit = body.has("siId");
            String chosen = body.get(unit ? "siId" : "commId").getAsString();
            synchronized (s) {
                account(s, id);
                JsonObject place = s.find("institutions", chosen, unit ? "单位不存在" : "社区不存在");
                JsonObject detail = s.details.get(id);
                if (detail == null) {
                    detail = new JsonObject();
                    detail.addProperty("adId", s.newId());
                    detail.addProperty("accountId", id);
                    s.details.put(id, detail);
                }
                if (thisMonth(detail, unit ? "siTime" : "commTime")) {
                    throw new BackendServer.Refusal("每个月只允许修改一次");
                }
                detail.addProperty(unit ? "siId" : "commId", chosen);
                detail.add(unit ? "siName" : "commName", place.get("siName"));
                detail.addProperty(unit ? "siTime" : "commTime", System.currentTimeMillis());
                return detail.deepCopy();
            }
        });
        // updateReferrer with referrerTel; checkIsRevisable without it: the referrer changes once a month.
        server.route("GET", "/apigateway/scoreservice/score/account/{accountId}/referrer", req -> {
            String id = req.path.get("accountId");
            String tel = req.p("referrerTel");
            synchronized (s) {
                account(s, id);
                JsonObject referral = null;
                for (JsonObject row : s.table("referrals")) {
                    if (row.get("accountId").getAsString().equals(id)) {
                        referral = row;
                    }
                }
                if (referral != null && thisMonth(referral, "updateTime")) {
                    throw new BackendServer.Refusal("每个月只允许修改一次推荐人");
                }
                if (tel == null) {
                    return null;
                }
                JsonObject referrer = s.accounts.get(tel);
                if (referrer == null) {
                    throw new BackendServer.Refusal("推荐人不存在");
                }
                if (referrer.get("id").getAsString().equals(id)) {
                    throw new BackendServer.Refusal("不能推荐自己");
                }
                long now = System.currentTimeMillis();
                if (referral == null) {
                    referral = new JsonObject();
                    referral.addProperty("id", s.newId());
                    referral.addProperty("accountId", id);
                    referral.addProperty("createTime", now);
                    s.table("referrals").add(referral);
                }
                referral.add("pId", referrer.get("id"));
                referral.addProperty("pPhone", tel);
                referral.addProperty("updateTime", now);
                JsonObject out = referral.deepCopy();
                out.add("rdId", referral.get("id"));
                return out;
            }
        });
        server.route("GET", "/apigateway/scoreservice/score/{accountId}/recommenddetail/list", req -> {
            int pageNo = Math.max(1, intParam(req, "pageNo", 1));
            int pageSize = intParam(req, "pageSize", 20);
            JsonArray out = new JsonArray();
            synchronized (s) {
                List<JsonObject> officers = new ArrayList<>();
                for (JsonObject row : s.table("referrals")) {
                    JsonObject a = s.byId(row.get("accountId").getAsString());
                    if (row.get("pId").getAsString().equals(req.path.get("accountId")) && a != null) {
                        officers.add(a);
                    }
                }
                for (int i = (pageNo - 1) * pageSize; i < officers.size() && i < pageNo * pageSize; i++) {
                    JsonObject a = Store.pub(officers.get(i));
                    String nick = a.get("nick").getAsString();
                    a.addProperty("showUserName", nick.isEmpty() ? a.get("userName").getAsString() : nick);
                    out.add(a);
                }
            }
            return out;
        });
        server.route("GET", "/apigateway/scoreservice/score/scoredetail/account/{accountId}",
                req -> log(s, "scoreLogs", req.path.get("accountId")));
        server.route("GET", "/apigateway/scoreservice/score/goldbeandetail/account/{accountId}",
                req -> log(s, "beanLogs", req.path.get("accountId")));
        server.route("GET", "/apigateway/scoreservice/score/account/{accountId}/userrank", req -> {
            synchronized (s) {
                return account(s, req.path.get("accountId")).getAsJsonObject("userRankVo").deepCopy();
            }
        });
        // A phone card: its points come off the balance and go into the points log; past the balance it is refused.
        server.route("POST", "/apigateway/scoreservice/score/{accountId}/consume", req -> {
            synchronized (s) {
                JsonObject rank = account(s, req.path.get("accountId")).getAsJsonObject("userRankVo");
                JsonObject good = null;
                for (JsonObject row : s.table("mallGoods")) {
                    if (row.get("scPackage").getAsString().equals(req.p("scPackage"))) {
                        good = row;
                    }
                }
                if (good == null) {
                    throw new BackendServer.Refusal("没有这种商品");
                }
                int cost = good.get("score").getAsInt();
                if (rank.get("score").getAsInt() < cost) {
                    throw new BackendServer.Refusal("积分不足，无法兑换");
                }
                rank.addProperty("score", rank.get("score").getAsInt() - cost);
                JsonObject entry = new JsonObject();
                entry.addProperty("id", s.newId());
                entry.addProperty("accountId", req.path.get("accountId"));
                entry.addProperty("score", -cost);
                entry.addProperty("detail", "兑换" + good.get("name").getAsString());
                entry.addProperty("createTime", System.currentTimeMillis());
                s.table("scoreLogs").add(entry);
                return null;
            }
        });
        // The marquees: the latest gold beans earned, and the latest redemptions in the point mall.
        server.route("GET", "/apigateway/scoreservice/lottery/lottery/list", req -> marquee(s, "beanLogs", "gbdNumber", true));
        server.route("GET", "/apigateway/scoreservice/score/consume/statistics/list", req -> marquee(s, "scoreLogs", "score", false));
        server.page("/temp/operationManual/", "操作手册", "登录后在“我的”中可查看积分、金豆、钱包和荣誉榜；在“群防”中可提交线索、签到和巡逻。");
        server.page("/temp/clueRuleList.html", "积分规则", "提交线索、签到、推荐新用户均可获得积分；积分可在我的钱包中兑换话费。");
    }

    private static JsonObject account(Store s, String id) {
        JsonObject account = id == null ? null : s.byId(id);
        if (account == null) {
            throw new BackendServer.Refusal("用户不存在");
        }
        return account;
    }

    private static boolean thisMonth(JsonObject row, String field) {
        return row.has(field) && YearMonth.from(Instant.ofEpochMilli(row.get(field).getAsLong())
                .atZone(ZoneId.systemDefault())).equals(YearMonth.now());
    }

    private static JsonArray log(Store s, String table, String accountId) {
        JsonArray out = new JsonArray();
        synchronized (s) {
            List<JsonObject> rows = new ArrayList<>(s.table(table));
            rows.sort((x, y) -> Long.compare(y.get("createTime").getAsLong(), x.get("createTime").getAsLong()));
            for (JsonObject row : rows) {
                if (row.get("accountId").getAsString().equals(accountId)) {
                    out.add(row.deepCopy());
                }
            }
        }
        return out;
    }

    private static JsonArray marquee(Store s, String table, String field, boolean earned) {
        JsonArray out = new JsonArray();
        synchronized (s) {
            List<JsonObject> rows = new ArrayList<>(s.table(table));
            rows.sort((x, y) -> Long.compare(y.get("createTime").getAsLong(), x.get("createTime").getAsLong()));
            for (JsonObject row : rows) {
                JsonObject a = s.byId(row.get("accountId").getAsString());
                int n = row.get(field).getAsInt();
                if (a != null && (earned ? n > 0 : n < 0) && out.size() < 10) {
                    out.add(a.get("userName").getAsString() + (earned ? " 获得" + n + "金豆" : " " + row.get("detail").getAsString()));
                }
            }
        }
        return out;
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
                if (type == 0 && a.has("userRankVo")) {
                    value = a.getAsJsonObject("userRankVo").get(balance).getAsInt();
                } else if (type != 0) {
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
