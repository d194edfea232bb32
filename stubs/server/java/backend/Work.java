// Part of the back-end stand-in: work reports, reviews, scoring and the task board.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

class Work {
    // Table "tasks" (work tasks and task messages), each record as the app's TaskMsgBean reads it:
    // {id, taskId (= id), publisherId, publisher (account), title, content, createTime, limitTime (ms),
    //  taskStatusType "1" open / "2" finished, taskShape, notificationType, taskParticipants [account ids],
    //  taskAttends [accounts], taskAttas [{url, name}], taskComments [TaskComment {id, taskId, accountId,
    //  comment, createTime, account}, newest first], once finished: taskScoreId (= id), status 1 to score /
    //  2 scored, taskScores {accountId: score}, scorerId, scoreTime}.
    // Table "workScores" (work records), as WorkScoreDetailBean reads them: {id, type 0 management / 1 supervision /
    //  2 business, recordType (dict num), recordTypeName, content, accountId (whom it is about), publishAccountId,
    //  account (that account), createTime, status 0 waiting / 1 scored, score, scorerId, scoreTime,
    //  attachments [{url}], comments [{comment, createTime, account}]}.
    // Table "scoreGrades" (monthly peer grades): {id, accountId (graded), scorerId, score, manage, deptId,
    //  month "yyyy-MM", createTime}.
    // Table "dicts": {id, dictName (e.g. "工作汇报类型"), name, num}.
    // Departments are Folders' "enterpriseMembers" {id (account id), deptId} and "departments" {id, pid, name}.

    static void register(BackendServer server) {
        final Store s = server.store;
        synchronized (s) {
            for (JsonObject t : s.table("tasks")) {
                fill(s, t);
            }
            for (JsonObject r : s.table("workScores")) {
                fillRecord(s, r);
            }
        }
        server.route("POST", "/apigateway/zuul/taskservice/task/save", req -> {
            JsonObject msg = BackendServer.GSON.fromJson(req.p("taskMessage"), JsonObject.class);
            synchronized (s) {
                return newTask(s, msg, req.files.get("url"));
            }
        });
        server.route("POST", "/apigateway/taskservice/task/comment/add", req -> {
            String text = req.p("comment");
            if (text == null || text.trim().isEmpty()) {
                throw new BackendServer.Refusal("评论不能为空");
            }
            synchronized (s) {
                JsonObject task = task(s, req.p("taskId"));
                JsonObject c = new JsonObject();
                c.addProperty("id", s.newId());
                c.addProperty("taskId", task.get("id").getAsString());
                c.addProperty("accountId", req.p("accountId"));
                c.addProperty("comment", text);
                c.addProperty("createTime", System.currentTimeMillis());
                c.add("account", Store.pub(account(s, req.p("accountId"))));
                JsonArray comments = new JsonArray();
                comments.add(c);
                comments.addAll(task.getAsJsonArray("taskComments"));
                task.add("taskComments", comments);
                return c;
            }
        });
        server.route("GET", "/apigateway/taskservice/task/list/{accountId}/v2", req -> {
            final String me = req.path.get("accountId");
            final String status = req.p("taskStatusType");
            final String source = req.p("onlyMyPublished");
            synchronized (s) {
                return page(newestFirst(s.table("tasks"), t -> (isPublisher(t, me) || takesPart(t, me))
                        && (status == null || status.equals(t.get("taskStatusType").getAsString()))
                        && (source == null || (source.equals("1") ? isPublisher(t, me) : takesPart(t, me)))), req);
            }
        });
        server.route("POST", "/apigateway/taskservice/taskmanagement/{taskId}/finish", req -> {
            synchronized (s) {
                JsonObject task = task(s, req.path.get("taskId"));
                if (!"2".equals(task.get("taskStatusType").getAsString())) {
                    task.addProperty("taskStatusType", "2");
                    task.addProperty("endTime", System.currentTimeMillis());
                    task.addProperty("taskScoreId", task.get("id").getAsString());
                    task.addProperty("status", 1);
                    task.add("taskScores", new JsonObject());
                }
                return null;
            }
        });
        server.route("GET", "/apigateway/taskservice/taskscore/list/{accountId}/approval", req -> {
            final String me = req.path.get("accountId");
            final String status = req.p("status");
            synchronized (s) {
                return page(newestFirst(s.table("tasks"), t -> t.has("taskScoreId") && !toScore(s, t, me).isEmpty()
                        && (status == null || status.equals(t.get("status").getAsString()))), req);
            }
        });
        server.route("GET", "/apigateway/taskservice/taskscore/accountlist/{accountId}/approval", req -> {
            synchronized (s) {
                JsonObject task = task(s, req.p("taskScoreId"));
                JsonArray out = new JsonArray();
                for (String id : toScore(s, task, req.path.get("accountId"))) {
                    JsonObject vo = scoreVo(s, id);
                    vo.add("score", task.getAsJsonObject("taskScores").get(id));
                    out.add(vo);
                }
                return out;
            }
        });
        server.route("POST", "/apigateway/taskservice/taskscore/{taskScoreId}/update", req -> {
            JsonObject body = req.json();
            synchronized (s) {
                JsonObject task = task(s, req.path.get("taskScoreId"));
                if (!task.has("taskScoreId") || task.get("status").getAsInt() == 2) {
                    throw new BackendServer.Refusal("已打分，请勿重复操作");
                }
                JsonObject scores = new JsonObject();
                for (JsonElement a : body.getAsJsonArray("attends")) {
                    JsonObject attend = a.getAsJsonObject();
                    scores.addProperty(attend.get("id").getAsString(), Integer.parseInt(attend.get("score").getAsString()));
                }
                task.add("taskScores", scores);
                task.add("scorerId", body.get("accountId"));
                task.addProperty("scoreTime", System.currentTimeMillis());
                task.addProperty("status", 2);
                return null;
            }
        });
        records(server, s);
        grades(server, s);
        patches(server, s);
    }

    /** Work records and their review. */
    private static void records(BackendServer server, final Store s) {
        server.route("GET", "/apigateway/commonservice/permission/list/{accountId}", req -> {
            synchronized (s) {
                JsonArray out = new JsonArray();
                JsonObject a = account(s, req.path.get("accountId"));
                if (a.has("auditer") && a.get("auditer").getAsBoolean()) {
                    JsonObject p = new JsonObject();
                    p.addProperty("code", "inspect_record");
                    out.add(p);
                }
                return out;
            }
        });
        server.route("GET", "/apigateway/commonservice/dict/queryforapp", req -> {
            synchronized (s) {
                JsonArray out = new JsonArray();
                for (JsonObject d : s.table("dicts")) {
                    if (req.p("name") == null || req.p("name").equals(d.get("dictName").getAsString())) {
                        JsonObject item = new JsonObject();
                        item.add("name", d.get("name"));
                        item.add("num", d.get("num"));
                        out.add(item);
                    }
                }
                return out;
            }
        });
        server.route("POST", "/apigateway/zuul/scoreservice/record/workrecord/save", req -> {
            if (req.p("content") == null || req.p("content").trim().isEmpty()) {
                throw new BackendServer.Refusal("请填写内容");
            }
            synchronized (s) {
                JsonObject r = new JsonObject();
                r.addProperty("id", s.newId());
                r.addProperty("type", Integer.parseInt(req.p("type")));
                if (req.p("recordType") != null) {
                    r.addProperty("recordType", Integer.parseInt(req.p("recordType")));
                }
                r.addProperty("content", req.p("content"));
                r.addProperty("accountId", account(s, req.p("accountId")).get("id").getAsString());
                r.addProperty("publishAccountId", account(s, req.p("publishAccountId")).get("id").getAsString());
                r.addProperty("createTime", System.currentTimeMillis());
                r.addProperty("status", 0);
                r.addProperty("score", 0);
                JsonArray attachments = new JsonArray();
                for (String url : req.files.containsKey("pic") ? req.files.get("pic") : new ArrayList<String>()) {
                    JsonObject atta = new JsonObject();
                    atta.addProperty("url", url);
                    attachments.add(atta);
                }
                r.add("attachments", attachments);
                r.add("comments", new JsonArray());
                fillRecord(s, r);
                s.table("workScores").add(r);
                return null;
            }
        });
        server.route("GET", "/apigateway/scoreservice/record/list/{accountId}", req -> {
            final String type = req.p("type");
            synchronized (s) {
                return page(newestFirst(s.table("workScores"), r -> r.get("type").getAsString().equals(type)), req);
            }
        });
        server.route("GET", "/apigateway/scoreservice/record/list/{accountId}/myself", req -> {
            final String me = req.path.get("accountId");
            final String type = req.p("type");
            synchronized (s) {
                return page(newestFirst(s.table("workScores"), r -> r.get("type").getAsString().equals(type)
                        && (r.get("accountId").getAsString().equals(me) || r.get("publishAccountId").getAsString().equals(me))), req);
            }
        });
        server.route("GET", "/apigateway/scoreservice/record/audit/{accountId}/list", req -> {
            final String me = req.path.get("accountId");
            final String status = req.p("status");
            synchronized (s) {
                return page(newestFirst(s.table("workScores"), r -> !r.get("accountId").getAsString().equals(me)
                        && sameDept(s, me, r.get("accountId").getAsString())
                        && (status == null || status.equals(r.get("status").getAsString()))), req);
            }
        });
        server.route("GET", "/apigateway/scoreservice/record/detail/{workRecordId}", req -> {
            synchronized (s) {
                return record(s, req.path.get("workRecordId"));
            }
        });
        server.route("POST", "/apigateway/scoreservice/record/workrecord/{recordId}/comment/save", req -> {
            if (req.p("comment") == null || req.p("comment").trim().isEmpty()) {
                throw new BackendServer.Refusal("评论不能为空");
            }
            synchronized (s) {
                JsonObject r = record(s, req.path.get("recordId"));
                JsonObject c = new JsonObject();
                c.addProperty("comment", req.p("comment"));
                c.addProperty("createTime", System.currentTimeMillis());
                c.add("account", Store.pub(account(s, req.p("commentAccountId"))));
                r.getAsJsonArray("comments").add(c);
                return r.getAsJsonArray("comments");
            }
        });
        server.route("POST", "/apigateway/scoreservice/record/scorerecord/{recordId}/update", req -> {
            int score = Integer.parseInt(req.p("score"));
            if (Math.abs(score) >= 100) {
                throw new BackendServer.Refusal("建议分值小于100");
            }
            synchronized (s) {
                JsonObject r = record(s, req.path.get("recordId"));
                r.addProperty("status", Integer.parseInt(req.p("status")));
                r.addProperty("score", score);
                r.addProperty("scorerId", req.p("accountId"));
                r.addProperty("scoreTime", System.currentTimeMillis());
                return null;
            }
        });
    }

    /** Monthly peer grades and the score overview. */
    private static void grades(BackendServer server, final Store s) {
        server.route("GET", "/apigateway/commonservice/excellentrecord/deptcount/{accountId}", req -> {
            synchronized (s) {
                JsonObject out = new JsonObject();
                out.addProperty("count", (members(s, req.path.get("accountId")).size() + 9) / 10);
                return out;
            }
        });
        server.route("GET", "/apigateway/scoreservice/record/score/eachother/list", req -> {
            String me = req.p("accountId");
            String month = month(Long.parseLong(req.p("date")));
            synchronized (s) {
                JsonArray list = new JsonArray();
                boolean scored = false;
                for (String id : members(s, me)) {
                    JsonObject vo = scoreVo(s, id);
                    for (JsonObject g : s.table("scoreGrades")) {
                        if (g.get("scorerId").getAsString().equals(me) && g.get("month").getAsString().equals(month)) {
                            scored = true;
                            if (g.get("accountId").getAsString().equals(id)) {
                                vo.add("score", g.get("score"));
                            }
                        }
                    }
                    list.add(vo);
                }
                JsonObject out = new JsonObject();
                out.addProperty("isScored", scored);
                out.add("scoreMonthlys", list);
                return out;
            }
        });
        server.route("POST", "/apigateway/scoreservice/record/score/eachother/update", req -> {
            String me = req.p("accountId");
            String month = month(Long.parseLong(req.p("date")));
            JsonArray grades = BackendServer.GSON.fromJson(req.body, JsonArray.class);
            synchronized (s) {
                int cap = (members(s, me).size() + 9) / 10;
                int excellent = 0;
                for (JsonElement e : grades) {
                    JsonObject g = e.getAsJsonObject();
                    int top = g.get("manage").getAsInt() == 1 ? 60 : 40;
                    int score = g.get("score").getAsInt();
                    if (score < 0 || score > top) {
                        throw new BackendServer.Refusal("评分应在0到" + top + "分之间");
                    }
                    excellent += score >= top * 0.9 ? 1 : 0;
                }
                if (excellent > cap) {
                    throw new BackendServer.Refusal("评分优秀人数不得超过" + cap + "人");
                }
                for (JsonObject g : s.table("scoreGrades")) {
                    if (g.get("scorerId").getAsString().equals(me) && g.get("month").getAsString().equals(month)) {
                        throw new BackendServer.Refusal("本月已评分");
                    }
                }
                for (JsonElement e : grades) {
                    JsonObject g = e.getAsJsonObject().deepCopy();
                    g.addProperty("id", s.newId());
                    g.addProperty("scorerId", me);
                    g.addProperty("month", month);
                    g.addProperty("createTime", System.currentTimeMillis());
                    s.table("scoreGrades").add(g);
                }
                return null;
            }
        });
        server.route("GET", "/apigateway/scoreservice/record/score/list", req -> {
            String month = month(Long.parseLong(req.p("date")));
            synchronized (s) {
                List<JsonObject> rows = new ArrayList<>();
                for (String id : members(s, req.p("accountId"))) {
                    JsonObject vo = scoreVo(s, id);
                    int sum = 0;
                    for (JsonObject e : entries(s, id, month)) {
                        sum += e.get("score").getAsInt();
                    }
                    vo.addProperty("score", sum);
                    rows.add(vo);
                }
                rows.sort((a, b) -> b.get("score").getAsInt() - a.get("score").getAsInt());
                return rows;
            }
        });
        server.route("GET", "/apigateway/scoreservice/record/score/detail", req -> {
            synchronized (s) {
                List<JsonObject> rows = entries(s, req.p("accountId"), month(Long.parseLong(req.p("date"))));
                rows.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
                int start = Integer.parseInt(req.p("start"));
                return rows.subList(Math.min(start, rows.size()), Math.min(Integer.parseInt(req.p("end")) + 1, rows.size()));
            }
        });
    }

    /** Make-up (patch) clock requests from Places' "punches" table, reviewed by the department. */
    private static void patches(BackendServer server, final Store s) {
        server.route("GET", "/apigateway/commonservice/clock/patch/{accountId}/list", req -> {
            final String me = req.path.get("accountId");
            final JsonArray statuses = BackendServer.GSON.fromJson(req.p("clockStatuses"), JsonArray.class);
            synchronized (s) {
                List<JsonObject> rows = newestFirst(s.table(Places.PUNCHES), r -> statuses.contains(r.get("clockStatus"))
                        && !r.get("accountId").getAsString().equals(me) && sameDept(s, me, r.get("accountId").getAsString()));
                rows.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject r : rows) {
                    JsonObject item = new JsonObject();
                    item.add("account", Store.pub(account(s, r.get("accountId").getAsString())));
                    item.add("clock", r);
                    out.add(item);
                }
                return page(out, req);
            }
        });
        server.route("POST", "/apigateway/commonservice/clock/patch/check", req -> {
            JsonObject check = req.json();
            int status = check.get("clockStatus").getAsInt();
            synchronized (s) {
                JsonObject r = s.find(Places.PUNCHES, check.get("clockId").getAsString());
                if (r == null || r.get("clockStatus").getAsInt() != 1) {
                    throw new BackendServer.Refusal("该申请已审核");
                }
                if (status != 3 && status != 4) {
                    throw new BackendServer.Refusal("审核状态不正确");
                }
                r.addProperty("clockStatus", status);
                return null;
            }
        });
    }

    /** A person's score entries of a month ("yyyy-MM"): scored work records, task scores and the peer grade. */
    private static List<JsonObject> entries(Store s, String id, String month) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : s.table("workScores")) {
            if (r.get("accountId").getAsString().equals(id) && r.get("status").getAsInt() == 1
                    && month(r.get("scoreTime").getAsLong()).equals(month)) {
                out.add(entry(r.get("scoreTime").getAsLong(), r.get("recordTypeName").getAsString(), r.get("score").getAsInt()));
            }
        }
        for (JsonObject t : s.table("tasks")) {
            if (t.has("scoreTime") && t.getAsJsonObject("taskScores").has(id) && month(t.get("scoreTime").getAsLong()).equals(month)) {
                out.add(entry(t.get("scoreTime").getAsLong(), "任务：" + t.get("title").getAsString(),
                        t.getAsJsonObject("taskScores").get(id).getAsInt()));
            }
        }
        int sum = 0;
        int count = 0;
        long last = 0;
        for (JsonObject g : s.table("scoreGrades")) {
            if (g.get("accountId").getAsString().equals(id) && g.get("month").getAsString().equals(month)) {
                sum += g.get("score").getAsInt();
                count++;
                last = Math.max(last, g.get("createTime").getAsLong());
            }
        }
        if (count > 0) {
            out.add(entry(last, "月度互评", Math.round((float) sum / count)));
        }
        return out;
    }

    private static JsonObject entry(long time, String name, int score) {
        JsonObject e = new JsonObject();
        e.addProperty("createTime", time);
        e.addProperty("detailName", name);
        e.addProperty("score", score);
        return e;
    }

    /** The record's account and type name, from its accountId and type. */
    private static void fillRecord(Store s, JsonObject r) {
        r.add("account", Store.pub(account(s, r.get("accountId").getAsString())));
        String name = r.get("type").getAsInt() == 1 ? "监督管理" : "业务工作";
        for (JsonObject d : s.table("dicts")) {
            if (r.get("type").getAsInt() == 0 && r.has("recordType") && d.get("num").getAsInt() == r.get("recordType").getAsInt()) {
                name = d.get("name").getAsString();
            }
        }
        r.addProperty("recordTypeName", name);
        for (JsonElement c : r.getAsJsonArray("comments")) {
            JsonObject comment = c.getAsJsonObject();
            if (comment.has("accountId")) {
                comment.add("account", Store.pub(account(s, comment.get("accountId").getAsString())));
            }
        }
    }

    private static JsonObject record(Store s, String id) {
        return s.find("workScores", id, "记录不存在");
    }

    /** The attendees of a finished task that this scorer scores: those of the scorer's department but the scorer. */
    private static List<String> toScore(Store s, JsonObject task, String scorer) {
        List<String> out = new ArrayList<>();
        for (JsonElement p : task.getAsJsonArray("taskParticipants")) {
            if (!p.getAsString().equals(scorer) && sameDept(s, scorer, p.getAsString())) {
                out.add(p.getAsString());
            }
        }
        return out;
    }

    /** An account as ScoreSumVo reads it (score left to the caller). */
    private static JsonObject scoreVo(Store s, String id) {
        JsonObject a = account(s, id);
        String dept = dept(s, id);
        JsonObject d = dept == null ? null : s.find("departments", dept);
        JsonObject acc = new JsonObject();
        acc.addProperty("accountId", id);
        acc.add("userRealName", a.get("userName"));
        acc.addProperty("userDeptId", dept);
        acc.addProperty("userDeptFullName", d == null ? "" : d.get("name").getAsString());
        JsonObject vo = new JsonObject();
        vo.addProperty("id", id);
        vo.addProperty("accountId", id);
        vo.add("account", acc);
        return vo;
    }

    /** The account's department id (from Folders' enterprise members), or null. */
    private static String dept(Store s, String accountId) {
        JsonObject m = s.find("enterpriseMembers", accountId);
        return m == null ? null : m.get("deptId").getAsString();
    }

    private static boolean sameDept(Store s, String a, String b) {
        String d = dept(s, a);
        return d != null && d.equals(dept(s, b));
    }

    /** The top department above this one. */
    private static String root(Store s, String dept) {
        for (JsonObject d; (d = s.find("departments", dept)) != null && !d.get("pid").getAsString().equals("0"); ) {
            dept = d.get("pid").getAsString();
        }
        return dept;
    }

    /** The members of the account's unit (all departments under the same top one), the account included. */
    private static List<String> members(Store s, String accountId) {
        List<String> out = new ArrayList<>();
        String mine = dept(s, accountId);
        for (JsonObject m : s.table("enterpriseMembers")) {
            if (mine != null && s.byId(m.get("id").getAsString()) != null && root(s, m.get("deptId").getAsString()).equals(root(s, mine))) {
                out.add(m.get("id").getAsString());
            }
        }
        return out;
    }

    private static String month(long time) {
        return new SimpleDateFormat("yyyy-MM").format(new Date(time));
    }

    /** Stores a task from the app's TaskMsgRequest JSON and its pictures. */
    static JsonObject newTask(Store s, JsonObject msg, List<String> pictures) {
        if (msg == null || !msg.has("title") || msg.get("title").getAsString().trim().isEmpty()) {
            throw new BackendServer.Refusal("请输入标题");
        }
        JsonObject publisher = account(s, msg.get("publisherId").getAsString());
        JsonObject t = new JsonObject();
        String id = s.newId();
        t.addProperty("id", id);
        t.addProperty("taskId", id);
        t.addProperty("publisherId", publisher.get("id").getAsString());
        t.add("publisher", Store.pub(publisher));
        t.addProperty("title", msg.get("title").getAsString());
        t.addProperty("content", msg.has("content") ? msg.get("content").getAsString() : "");
        t.addProperty("createTime", System.currentTimeMillis());
        t.addProperty("limitTime", msg.has("limitTime") ? msg.get("limitTime").getAsLong() : 0);
        t.addProperty("taskStatusType", "1");
        t.add("taskShape", msg.get("taskShape"));
        t.add("notificationType", msg.get("notificationType"));
        JsonArray ids = new JsonArray();
        JsonArray attends = new JsonArray();
        if (msg.has("taskParticipants")) {
            for (JsonElement p : msg.getAsJsonArray("taskParticipants")) {
                JsonObject a = s.byId(p.getAsString());
                if (a != null && !ids.contains(p)) {
                    ids.add(p);
                    attends.add(Store.pub(a));
                }
            }
        }
        t.add("taskParticipants", ids);
        t.add("taskAttends", attends);
        JsonArray attas = new JsonArray();
        for (String url : pictures == null ? new ArrayList<String>() : pictures) {
            JsonObject atta = new JsonObject();
            atta.addProperty("url", url);
            atta.addProperty("name", url.substring(url.lastIndexOf('/') + 1));
            attas.add(atta);
        }
        t.add("taskAttas", attas);
        t.add("taskComments", new JsonArray());
        s.table("tasks").add(t);
        return t;
    }

    /** Completes a seeded task: its id copies, the accounts of its publisher, attendees and commenters. */
    private static void fill(Store s, JsonObject t) {
        t.addProperty("taskId", t.get("id").getAsString());
        t.add("publisher", Store.pub(s.byId(t.get("publisherId").getAsString())));
        JsonArray attends = new JsonArray();
        for (JsonElement p : t.getAsJsonArray("taskParticipants")) {
            attends.add(Store.pub(s.byId(p.getAsString())));
        }
        t.add("taskAttends", attends);
        if (!t.has("taskAttas")) {
            t.add("taskAttas", new JsonArray());
        }
        if (!t.has("taskComments")) {
            t.add("taskComments", new JsonArray());
        }
        for (JsonElement c : t.getAsJsonArray("taskComments")) {
            c.getAsJsonObject().addProperty("taskId", t.get("id").getAsString());
            c.getAsJsonObject().add("account", Store.pub(s.byId(c.getAsJsonObject().get("accountId").getAsString())));
        }
        if (t.has("taskScoreId") && !t.has("taskScores")) {
            t.add("taskScores", new JsonObject());
        }
    }

    static boolean isPublisher(JsonObject task, String accountId) {
        return task.get("publisherId").getAsString().equals(accountId);
    }

    static boolean takesPart(JsonObject task, String accountId) {
        for (JsonElement p : task.getAsJsonArray("taskParticipants")) {
            if (p.getAsString().equals(accountId)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject task(Store s, String id) {
        return s.find("tasks", id, "任务不存在");
    }

    private static JsonObject account(Store s, String id) {
        JsonObject a = id == null ? null : s.byId(id);
        if (a == null) {
            throw new BackendServer.Refusal("用户不存在");
        }
        return a;
    }

    /** The records that match, newest (last stored) first. */
    private static List<JsonObject> newestFirst(List<JsonObject> rows, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (keep.test(rows.get(i))) {
                out.add(rows.get(i));
            }
        }
        return out;
    }

    /** One page of the list, by the request's pageNo (from 1) and pageSize. */
    private static JsonArray page(List<JsonObject> rows, BackendServer.Req req) {
        int no = req.p("pageNo") == null ? 1 : Integer.parseInt(req.p("pageNo"));
        int size = req.p("pageSize") == null ? rows.size() : Integer.parseInt(req.p("pageSize"));
        JsonArray out = new JsonArray();
        for (int i = (no - 1) * size; i < Math.min(rows.size(), no * size); i++) {
            out.add(rows.get(i));
        }
        return out;
    }
}
