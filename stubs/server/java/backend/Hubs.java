// Part of the back-end stand-in: the home and discover hubs: special tasks, check-ins, city-service questions; the guide, game and treasure-box pages.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

// Tables (records as the app's beans read them):
// specialTasks: {id, taskId, publisherId, title, content, score, createAt, taskStatusType, taskAttas: [{taskAttaId, url, name}]}
// checkins: {id, checkinId, accountId, checkinAddress, checkinLongitude, checkinLatitude, checkinContent, createTime (ms)}
// questions: {id, accountId, questionType (num as text), questionTypeName, title, contents (latest answer or absent), createTime (ms)}
// questionTypes: {id, name, num}
class Hubs {
    /** The city-service guide pages that the app opens under web_host temp/question/ (book, then its pages). */
    private static final String[][] GUIDES = {
            {"人口中队办事指南", "紧急办证制度", "中国公民因私出国（境）办证指南"},
            {"消防行政审批办事指南", "开业前消防安全检查", "审、验需要提供的资料"}};
    /** The treasure-box pages (res/values/arrays.xml web_url, web_title). */
    private static final String[][] BOX = {{"news", "新闻资讯"}, {"headlines", "头条快讯"}, {"portal", "门户新闻"},
            {"comment", "时事评论"}, {"general", "综合要闻"}, {"reference", "参考阅读"}, {"fun", "轻松一刻"},
            {"micro", "社区微讯"}, {"mall", "品牌商城"}, {"shop", "网上购物"}, {"beauty", "美妆特卖"}, {"express", "快递查询"}};

    static void register(BackendServer server) {
        final Store s = server.store;
        server.route("POST", "/apigateway/taskservice/task/search", req -> {
            JsonObject filter = req.json();
            synchronized (s) {
                return newestFirst(s.table("specialTasks"), "createAt", "taskStatusType", str(filter, "taskStatusType"));
            }
        });
        server.route("POST", "/apigateway/commonservice/checkin/add", req -> {
            JsonObject checkin = req.json();
            if (str(checkin, "checkinAddress") == null || str(checkin, "checkinLatitude") == null) {
                throw new BackendServer.Refusal("位置获取失败");
            }
            synchronized (s) {
                if (str(checkin, "accountId") == null || s.byId(str(checkin, "accountId")) == null) {
                    throw new BackendServer.Refusal("用户不存在");
                }
                String id = s.newId();
                checkin.addProperty("id", id);
                checkin.addProperty("checkinId", id);
                checkin.addProperty("createTime", System.currentTimeMillis());
                s.table("checkins").add(checkin);
                return checkin;
            }
        });
        server.route("GET", "/apigateway/commonservice/checkin/{accountId}/list", req -> {
            long from = day(req.p("startTime"), 0);
            long to = day(req.p("endTime"), 24L * 3600 * 1000);
            synchronized (s) {
                List<JsonObject> mine = new ArrayList<>();
                for (JsonElement e : newestFirst(s.table("checkins"), "createTime", "accountId", req.path.get("accountId"))) {
                    long at = e.getAsJsonObject().get("createTime").getAsLong();
                    if (at >= from && at < to) {
                        mine.add(e.getAsJsonObject());
                    }
                }
                return page(mine, req.p("pageNo"), req.p("pageSize"));
            }
        });
        server.route("POST", "/apigateway/questionservice/question/list", req -> {
            JsonObject filter = req.json();
            synchronized (s) {
                return newestFirst(s.table("questions"), "createTime", "questionType", str(filter, "questionType"));
            }
        });
        server.route("GET", "/apigateway/questionservice/question/type", req -> {
            synchronized (s) {
                return s.table("questionTypes");
            }
        });
        server.route("POST", "/apigateway/questionservice/question/add", req -> {
            JsonObject question = req.json();
            String title = str(question, "title");
            if (title == null || title.trim().isEmpty()) {
                throw new BackendServer.Refusal("提问内容不能为空");
            }
            synchronized (s) {
                JsonObject type = null;
                for (JsonObject t : s.table("questionTypes")) {
                    if (t.get("num").getAsString().equals(str(question, "questionType"))) {
                        type = t;
                    }
                }
                if (type == null) {
                    throw new BackendServer.Refusal("必须选择问题类型");
                }
                question.addProperty("id", s.newId());
                question.addProperty("questionTypeName", type.get("name").getAsString());
                question.addProperty("createTime", System.currentTimeMillis());
                s.table("questions").add(question);
                return null;
            }
        });
        server.route("POST", "/apigateway/questionservice/question/search/{accountId}", req -> {
            synchronized (s) {
                return newestFirst(s.table("questions"), "createTime", "accountId", req.path.get("accountId"));
            }
        });
        server.route("GET", "/hubs/pics/{name}", req -> BackendServer.picture(req.path.get("name")));
        for (String[] guide : GUIDES) {
            StringBuilder index = new StringBuilder();
            for (int i = 1; i < guide.length; i++) {
                server.page(encode("/temp/question/" + guide[0] + "/" + guide[i] + ".html"), guide[i], guide[0] + "：" + guide[i] + "。");
                index.append("<a href=\"").append(guide[0]).append('/').append(guide[i]).append(".html\">").append(guide[i]).append("</a><br>");
            }
            server.page(encode("/temp/question/" + guide[0] + ".html"), guide[0], index.toString());
        }
        server.page("/temp/game/index.html", "游戏", "休闲小游戏，敬请期待。");
        for (String[] box : BOX) {
            server.page("/box/" + box[0] + ".html", box[1], box[1] + "：百宝箱页面。");
        }
    }

    private static String str(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    /** The records whose field equals the value (all of them for a null value), newest first by the time field. */
    private static JsonArray newestFirst(List<JsonObject> table, String time, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table) {
            if (value == null || value.equals(str(row, field))) {
                rows.add(row);
            }
        }
        rows.sort((a, b) -> Long.compare(b.get(time).getAsLong(), a.get(time).getAsLong()));
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    /** Page pageNo (from 1) of pageSize records. */
    private static JsonArray page(List<JsonObject> rows, String pageNo, String pageSize) {
        int size = pageSize == null ? 20 : Integer.parseInt(pageSize);
        int from = (pageNo == null ? 0 : Integer.parseInt(pageNo) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = Math.max(from, 0); i < rows.size() && i < from + size; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    /** The start of a yyyy-MM-dd day plus the offset, in ms; no day: no bound. */
    private static long day(String date, long offset) {
        if (date == null || date.isEmpty()) {
            return offset == 0 ? Long.MIN_VALUE : Long.MAX_VALUE;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime() + offset;
        } catch (ParseException e) {
            throw new BackendServer.Refusal("日期格式错误");
        }
    }

    /** Each path segment percent-encoded, as a browser asks for it. */
    private static String encode(String path) {
        StringBuilder out = new StringBuilder();
        try {
            for (String segment : path.substring(1).split("/")) {
                out.append('/').append(URLEncoder.encode(segment, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return out.toString();
    }
}
