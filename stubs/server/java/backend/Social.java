// Part of the back-end stand-in: friends, groups and task messages.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/*
 * Tables this class writes (others may read them):
 * groups: {id (= groupId), groupId, groupName, groupPic, groupOwnerId, groupType (1 group, 2 task discussion), createTime,
 *   grCode, groupRankVo {grId, grCode, grName, goldBean, groupId},
 *   groupAccountList [{groupUserId, groupAccountId, groupStatus (1 owner, 2 member), groupRemark}]};
 *   Social.pubGroup(s, g) gives it as the app's JPGroup reads it (each member with its "account").
 * friendRequests: {id, sourceId (asks), targetId (is asked), message, status ("wait" | "accepted"), createTime}.
 * remarks: {id, accountId, frAccountId, remarkName} — the name an account gave a friend (shown as the friend's "nick").
 * groupApplies: {id, accountId, groupId, content, status (0 waiting, 1 agreed, 2 refused), createTime}.
 * A task's discussion group is a groups record of groupType 2 with the task's "taskId".
 * taskReceipts: {id, taskId, accountId, sourceId, chatType, createTime} — a task card in a chat taken by an account.
 */
class Social {
    static void register(BackendServer server) {
        final Store s = server.store;
        server.route("POST", "/apigateway/commonservice/account/search", req -> {
            JsonObject q = req.json();
            synchronized (s) {
                JsonObject a = null;
                if (q.has("id") && !q.get("id").isJsonNull()) {
                    a = s.byId(q.get("id").getAsString());
                } else if (q.has("phone") && !q.get("phone").isJsonNull()) {
                    a = s.accounts.get(q.get("phone").getAsString());
                }
                return a == null ? null : seenBy(s, a, req.headers.get("account-id"));
            }
        });
        server.route("POST", "/apigateway/socialservice/friendship/friends", req -> {
            String me = req.p("sourceId");
            String other = req.p("targetId");
            synchronized (s) {
                if (s.byId(me) == null || s.byId(other) == null) {
                    throw new BackendServer.Refusal("用户不存在");
                }
                if ("Request".equals(req.p("operation"))) {
                    if (me.equals(other)) {
                        throw new BackendServer.Refusal("自己不能添加自己为好友");
                    }
                    if (friendsOf(s, me).contains(other)) {
                        throw new BackendServer.Refusal("你们已经是好友了");
                    }
                    JsonObject r = request(s, me, other);
                    if (r == null) {
                        r = new JsonObject();
                        r.addProperty("id", s.newId());
                        r.addProperty("sourceId", me);
                        r.addProperty("targetId", other);
                        s.table("friendRequests").add(r);
                    }
                    r.addProperty("message", req.p("message"));
                    r.addProperty("status", "wait");
                    r.addProperty("createTime", System.currentTimeMillis());
                    return "好友请求已发送";
                }
                if ("ResponseAccept".equals(req.p("operation"))) {
                    JsonObject r = request(s, other, me);
                    if (r == null) {
                        throw new BackendServer.Refusal("没有该好友请求");
                    }
                    r.addProperty("status", "accepted");
                    befriend(s, me, other);
                    befriend(s, other, me);
                    return "已添加好友";
                }
                throw new BackendServer.Refusal("不支持的操作");
            }
        });
        server.route("POST", "/apigateway/socialservice/friendremark/update", req -> {
            JsonObject r = req.json();
            String me = r.get("accountId").getAsString();
            String friend = r.get("frAccountId").getAsString();
            synchronized (s) {
                JsonObject a = s.byId(friend);
                if (a == null || !friendsOf(s, me).contains(friend)) {
                    throw new BackendServer.Refusal("对方不是你的好友");
                }
                JsonObject row = remark(s, me, friend);
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("id", s.newId());
                    row.addProperty("accountId", me);
                    row.addProperty("frAccountId", friend);
                    s.table("remarks").add(row);
                }
                row.addProperty("remarkName", r.has("remarkName") ? r.get("remarkName").getAsString() : "");
                return seenBy(s, a, me);
            }
        });
        server.route("GET", "/apigateway/socialservice/group/account/{accountId}/search", req -> {
            String me = req.path.get("accountId");
            synchronized (s) {
                JsonArray out = new JsonArray();
                for (JsonObject g : s.table("groups")) {
                    if (member(g, me) != null) {
                        out.add(pubGroup(s, g));
                    }
                }
                return out;
            }
        });
        server.route("GET", "/apigateway/socialservice/group/user/list", req -> {
            synchronized (s) {
                JsonObject g = pubGroup(s, group(s, req.p("groupId")));
                int total = g.getAsJsonArray("groupAccountList").size();
                if (req.p("pageSize") != null) {
                    int size = Integer.parseInt(req.p("pageSize"));
                    int from = (Math.max(Integer.parseInt(req.p("pageNo")), 1) - 1) * size;
                    JsonArray all = g.getAsJsonArray("groupAccountList");
                    JsonArray page = new JsonArray();
                    for (int i = from; i < all.size() && i < from + size; i++) {
                        page.add(all.get(i));
                    }
                    g.add("groupAccountList", page);
                }
                return new BackendServer.Counted(g, total); // the detail screen offers "more" past 28 members
            }
        });
        server.route("POST", "/apigateway/socialservice/group/create", req -> {
            JsonObject m = BackendServer.GSON.fromJson(req.p("groupMessage"), JsonObject.class);
            synchronized (s) {
                String owner = m.get("groupOwnerId").getAsString();
                String name = m.has("groupName") ? m.get("groupName").getAsString() : "";
                if (s.byId(owner) == null || name.isEmpty()) {
                    throw new BackendServer.Refusal("群名称不能为空");
                }
                List<String> ids = new ArrayList<>();
                for (JsonElement e : m.getAsJsonArray("groupAccountList")) {
                    ids.add(e.getAsJsonObject().get("groupAccountId").getAsString());
                }
                return pubGroup(s, newGroup(s, owner, name, 1, ids));
            }
        });
        server.route("POST", "/apigateway/socialservice/group/{groupId}/account/update", req -> {
            String me = req.headers.get("account-id");
            JsonArray ids = BackendServer.GSON.fromJson(req.p("groupAccountidsMessage"), JsonArray.class);
            synchronized (s) {
                JsonObject g = group(s, req.path.get("groupId"));
                boolean owner = me != null && me.equals(g.get("groupOwnerId").getAsString());
                for (JsonElement e : ids) {
                    String id = e.getAsString();
                    if ("1".equals(req.p("type"))) {
                        if (member(g, me) == null) {
                            throw new BackendServer.Refusal("你不是该群成员");
                        }
                        join(s, g, id);
                    } else if ("2".equals(req.p("type"))) {
                        if (!owner && !id.equals(me)) {
                            throw new BackendServer.Refusal("只有群主才能移除成员");
                        }
                        if (id.equals(g.get("groupOwnerId").getAsString())) {
                            throw new BackendServer.Refusal("群主不能退出，请解散群组");
                        }
                        g.getAsJsonArray("groupAccountList").remove(member(g, id));
                    }
                }
                return pubGroup(s, g);
            }
        });
        server.route("POST", "/apigateway/socialservice/group/{groupId}/dismiss", req -> {
            synchronized (s) {
                JsonObject g = group(s, req.path.get("groupId"));
                if (!g.get("groupOwnerId").getAsString().equals(req.p("accountId"))) {
                    throw new BackendServer.Refusal("只有群主才能解散群组");
                }
                s.table("groups").remove(g);
                return null;
            }
        });
        server.route("POST", "/apigateway/zuul/socialservice/group/update.do", req -> {
            JsonObject m = BackendServer.GSON.fromJson(req.p("shayGroupMessage"), JsonObject.class);
            synchronized (s) {
                JsonObject g = group(s, m.get("groupId").getAsString());
                if (req.files.containsKey("url")) {
                    g.addProperty("groupPic", req.files.get("url").get(0));
                } else if (m.has("groupName") && !m.get("groupName").getAsString().isEmpty()) {
                    g.addProperty("groupName", m.get("groupName").getAsString());
                }
                return pubGroup(s, g);
            }
        });
        server.route("POST", "/apigateway/socialservice/group/account/update", req -> {
            JsonObject r = req.json();
            synchronized (s) {
                JsonObject m = member(group(s, r.get("groupId").getAsString()), r.get("groupAccountid").getAsString());
                if (m == null) {
                    throw new BackendServer.Refusal("你不是该群成员");
                }
                m.addProperty("groupRemark", r.has("groupRemark") ? r.get("groupRemark").getAsString() : "");
                return null;
            }
        });
        server.route("POST", "/apigateway/socialservice/groupapply/apply", req -> {
            String me = req.p("accountId");
            synchronized (s) {
                JsonObject g = group(s, req.p("groupId"));
                if (member(g, me) != null) {
                    throw new BackendServer.Refusal("你已在该群中");
                }
                JsonObject a = new JsonObject();
                a.addProperty("id", s.newId());
                a.addProperty("accountId", me);
                a.addProperty("groupId", g.get("id").getAsString());
                a.addProperty("content", req.p("content") == null ? "" : req.p("content"));
                a.addProperty("status", 0);
                a.addProperty("createTime", System.currentTimeMillis());
                s.table("groupApplies").add(a);
                return null;
            }
        });
        server.route("GET", "/apigateway/socialservice/groupapply/list", req -> {
            String me = req.p("accountId");
            int size = Integer.parseInt(req.p("pageSize"));
            int from = (Math.max(Integer.parseInt(req.p("pageNo")), 1) - 1) * size;
            synchronized (s) {
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject a : s.table("groupApplies")) {
                    JsonObject g = s.find("groups", a.get("groupId").getAsString());
                    if (g != null && g.get("groupOwnerId").getAsString().equals(me)) {
                        mine.add(0, applyInfo(s, a, g));
                    }
                }
                JsonArray page = new JsonArray();
                for (int i = from; i < mine.size() && i < from + size; i++) {
                    page.add(mine.get(i));
                }
                JsonObject out = new JsonObject();
                out.add("records", page);
                return out;
            }
        });
        server.route("POST", "/apigateway/socialservice/groupapply/update", req -> {
            int status = Integer.parseInt(req.p("groupApplyStatus"));
            synchronized (s) {
                JsonObject a = s.find("groupApplies", req.p("groupApplyId"), "申请不存在");
                JsonObject g = group(s, a.get("groupId").getAsString());
                if (a.get("status").getAsInt() != 0) {
                    throw new BackendServer.Refusal("该申请已处理");
                }
                a.addProperty("status", status);
                if (status == 1) {
                    join(s, g, a.get("accountId").getAsString());
                }
                return applyInfo(s, a, g);
            }
        });
        server.route("POST", "/apigateway/zuul/taskservice/task/{accountId}/save", req -> {
            JsonObject msg = BackendServer.GSON.fromJson(req.p("taskMessage"), JsonObject.class);
            synchronized (s) {
                JsonObject task = Work.newTask(s, msg, req.files.get("url"));
                JsonObject out = new JsonObject();
                out.add("group", pubGroup(s, discussion(s, task)));
                out.add("taskMessage", task);
                return out;
            }
        });
        server.route("GET", "/apigateway/taskservice/task/list/{accountId}", req -> {
            String me = req.path.get("accountId");
            String show = req.p("showType");
            String source = req.p("onlyMyPublished");
            long from = req.p("startTime") == null ? Long.MIN_VALUE : Long.parseLong(req.p("startTime"));
            long to = req.p("endTime") == null ? Long.MAX_VALUE : Long.parseLong(req.p("endTime"));
            int size = Integer.parseInt(req.p("pageSize"));
            int first = (Math.max(Integer.parseInt(req.p("pageNo")), 1) - 1) * size;
            synchronized (s) {
                List<JsonObject> tasks = s.table("tasks");
                JsonArray out = new JsonArray();
                for (int i = tasks.size() - 1, n = 0; i >= 0; i--) {
                    JsonObject t = tasks.get(i);
                    boolean mine = Work.isPublisher(t, me);
                    long time = t.get("createTime").getAsLong();
                    if ((mine || Work.takesPart(t, me)) && time >= from && time <= to
                            && (show == null || "0".equals(show) || show.equals(t.get("taskStatusType").getAsString()))
                            && (source == null || "0".equals(source) || "1".equals(source) == mine)
                            && n++ >= first && out.size() < size) {
                        out.add(t);
                    }
                }
                return out;
            }
        });
        server.route("POST", "/apigateway/taskservice/task/greenpackage/refresh", req -> {
            synchronized (s) {
                return task(s, req.p("taskId"));
            }
        });
        server.route("GET", "/apigateway/taskservice/task/notification/list", req -> {
            String me = req.p("accountId");
            long now = System.currentTimeMillis();
            synchronized (s) {
                JsonArray out = new JsonArray();
                for (JsonObject t : s.table("tasks")) {
                    int type = t.has("notificationType") && !t.get("notificationType").isJsonNull() ? t.get("notificationType").getAsInt() : 0;
                    long limit = t.get("limitTime").getAsLong();
                    if ((Work.isPublisher(t, me) || Work.takesPart(t, me)) && "1".equals(t.get("taskStatusType").getAsString())
                            && type > 0 && type < REMIND_BEFORE.length && now >= limit - REMIND_BEFORE[type]) {
                        JsonObject n = t.deepCopy();
                        long left = (limit - now) / 60000;
                        n.addProperty("countDownStr", left <= 0 ? "已截止" : left < 60 ? "剩余" + left + "分钟" : "剩余" + left / 60 + "小时");
                        out.add(n);
                    }
                }
                return out;
            }
        });
        server.route("POST", "/apigateway/taskservice/task/{taskId}/ntfmessage/get", req -> {
            synchronized (s) {
                JsonObject t = task(s, req.path.get("taskId"));
                JsonObject r = new JsonObject();
                r.addProperty("id", s.newId());
                r.addProperty("taskId", t.get("id").getAsString());
                r.addProperty("accountId", req.p("sourceId"));
                r.addProperty("sourceId", req.p("targetId"));
                r.addProperty("chatType", req.p("chatType"));
                r.addProperty("createTime", System.currentTimeMillis());
                s.table("taskReceipts").add(r);
                return null;
            }
        });
        server.route("POST", "/apigateway/taskservice/task/{taskId}/discussiongroup", req -> {
            String me = req.p("accountId");
            synchronized (s) {
                JsonObject t = task(s, req.path.get("taskId"));
                if (!Work.isPublisher(t, me) && !Work.takesPart(t, me)) {
                    throw new BackendServer.Refusal("你不是该任务的参与人");
                }
                return pubGroup(s, discussion(s, t));
            }
        });
    }

    /** How long before its deadline a task reminds, by the app's notificationType (0 none, 15 minutes, 1 hour, 3 hours, 1 day). */
    private static final long[] REMIND_BEFORE = {0, 15 * 60000L, 3600000L, 3 * 3600000L, 24 * 3600000L};

    private static JsonObject task(Store s, String id) {
        return s.find("tasks", id, "任务不存在");
    }

    /** The task's discussion group (its publisher and participants), made the first time it is asked for. */
    private static JsonObject discussion(Store s, JsonObject task) {
        for (JsonObject g : s.table("groups")) {
            if (g.has("taskId") && g.get("taskId").getAsString().equals(task.get("id").getAsString())) {
                return g;
            }
        }
        List<String> ids = new ArrayList<>();
        for (JsonElement p : task.getAsJsonArray("taskParticipants")) {
            ids.add(p.getAsString());
        }
        JsonObject g = newGroup(s, task.get("publisherId").getAsString(), task.get("title").getAsString(), 2, ids);
        g.addProperty("taskId", task.get("id").getAsString());
        return g;
    }

    /** Ids of the account's friends (the list itself, so a change is kept). */
    static List<String> friendsOf(Store s, String id) {
        return s.friends.computeIfAbsent(id, k -> new ArrayList<>());
    }

    /** What getFriends answers: the friends, or (listType "1") the accounts whose requests wait for this one. */
    static JsonArray friendList(Store s, String id, String listType) {
        JsonArray out = new JsonArray();
        if ("1".equals(listType)) {
            for (JsonObject r : s.table("friendRequests")) {
                if (r.get("targetId").getAsString().equals(id) && "wait".equals(r.get("status").getAsString())) {
                    out.add(seenBy(s, s.byId(r.get("sourceId").getAsString()), id));
                }
            }
            return out;
        }
        for (String f : friendsOf(s, id)) {
            JsonObject a = s.byId(f);
            if (a != null) {
                out.add(seenBy(s, a, id));
            }
        }
        return out;
    }

    /** The account as the viewer sees it: its "nick" is the remark the viewer gave it, if any. */
    private static JsonObject seenBy(Store s, JsonObject account, String viewer) {
        JsonObject a = Store.pub(account);
        JsonObject r = viewer == null ? null : remark(s, viewer, a.get("id").getAsString());
        if (r != null) {
            a.addProperty("nick", r.get("remarkName").getAsString());
        }
        return a;
    }

    private static JsonObject remark(Store s, String me, String friend) {
        for (JsonObject r : s.table("remarks")) {
            if (r.get("accountId").getAsString().equals(me) && r.get("frAccountId").getAsString().equals(friend)) {
                return r;
            }
        }
        return null;
    }

    private static JsonObject request(Store s, String from, String to) {
        for (JsonObject r : s.table("friendRequests")) {
            if (r.get("sourceId").getAsString().equals(from) && r.get("targetId").getAsString().equals(to)
                    && "wait".equals(r.get("status").getAsString())) {
                return r;
            }
        }
        return null;
    }

    private static void befriend(Store s, String a, String b) {
        if (!friendsOf(s, a).contains(b)) {
            friendsOf(s, a).add(b);
        }
    }

    private static JsonObject group(Store s, String id) {
        return s.find("groups", id, "群组不存在");
    }

    static JsonObject member(JsonObject group, String accountId) {
        for (JsonElement e : group.getAsJsonArray("groupAccountList")) {
            if (e.getAsJsonObject().get("groupAccountId").getAsString().equals(accountId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static void join(Store s, JsonObject g, String accountId) {
        if (s.byId(accountId) != null && member(g, accountId) == null) {
            JsonObject m = new JsonObject();
            m.addProperty("groupUserId", s.newId());
            m.addProperty("groupAccountId", accountId);
            m.addProperty("groupStatus", accountId.equals(g.get("groupOwnerId").getAsString()) ? 1 : 2);
            m.addProperty("groupRemark", "");
            g.getAsJsonArray("groupAccountList").add(m);
        }
    }

    /** Stores a new group of this owner (its first member) and these members; type 2 is a task's discussion group. */
    static JsonObject newGroup(Store s, String owner, String name, int type, List<String> memberIds) {
        JsonObject g = new JsonObject();
        String id = s.newId();
        g.addProperty("id", id);
        g.addProperty("groupId", id);
        g.addProperty("groupName", name);
        g.addProperty("groupPic", "");
        g.addProperty("groupOwnerId", owner);
        g.addProperty("groupType", type);
        g.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        g.addProperty("grCode", "1");
        JsonObject rank = new JsonObject();
        rank.addProperty("grId", "1");
        rank.addProperty("grCode", 1);
        rank.addProperty("grName", "初级");
        rank.addProperty("goldBean", 0);
        rank.addProperty("groupId", id);
        g.add("groupRankVo", rank);
        g.add("groupAccountList", new JsonArray());
        join(s, g, owner);
        for (String m : memberIds) {
            join(s, g, m);
        }
        s.table("groups").add(g);
        return g;
    }

    /** The group as the app's JPGroup reads it: each member with its account, the owner's name as userName. */
    static JsonObject pubGroup(Store s, JsonObject g) {
        JsonObject out = g.deepCopy();
        out.remove("id");
        JsonObject owner = s.byId(g.get("groupOwnerId").getAsString());
        out.addProperty("userName", owner == null ? "" : owner.get("userName").getAsString());
        for (Iterator<JsonElement> it = out.getAsJsonArray("groupAccountList").iterator(); it.hasNext(); ) {
            JsonObject m = it.next().getAsJsonObject();
            JsonObject a = s.byId(m.get("groupAccountId").getAsString());
            if (a == null) {
                it.remove();
            } else {
                m.add("account", Store.pub(a));
            }
        }
        return out;
    }

    private static JsonObject applyInfo(Store s, JsonObject a, JsonObject g) {
        JsonObject who = s.byId(a.get("accountId").getAsString());
        JsonObject i = new JsonObject();
        i.addProperty("group_apply_id", a.get("id").getAsString());
        i.addProperty("group_id", g.get("id").getAsString());
        i.addProperty("group_name", g.get("groupName").getAsString());
        i.addProperty("account_id", a.get("accountId").getAsString());
        i.addProperty("user_name", who == null ? "" : who.get("userName").getAsString());
        i.addProperty("pic", g.get("groupPic").getAsString());
        i.addProperty("group_apply_content", a.get("content").getAsString());
        i.addProperty("group_apply_status", a.get("status").getAsInt());
        return i;
    }
}
