// Part of the back-end stand-in: work reports, reviews, scoring and the task board (J48–J54).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

class Work {
    // Table "tasks" (work tasks and task messages), each record as the app's TaskMsgBean reads it:
    // {id, taskId (= id), publisherId, publisher (account), title, content, createTime, limitTime (ms),
    //  taskStatusType "1" open / "2" finished, taskShape, notificationType, taskParticipants [account ids],
    //  taskAttends [accounts], taskAttas [{url, name}], taskComments [TaskComment {id, taskId, accountId,
    //  comment, createTime, account}, newest first], once finished: taskScoreId (= id), status 1 to score /
    //  2 scored, taskScores {accountId: score}}.

    static void register(BackendServer server) {
        final Store s = server.store;
        synchronized (s) {
            for (JsonObject t : s.table("tasks")) {
                fill(s, t);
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
        JsonObject task = s.find("tasks", id);
        if (task == null) {
            throw new BackendServer.Refusal("任务不存在");
        }
        return task;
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
