// Part of the back-end stand-in: groups' space, the square and dynamics.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

class Circles {
    // "posts": {id, accountId, cicleType (1 topic or dynamic, 2 announcement), attrType (1 pictures, 4 link),
    //   content, createTime, cicleScope (1 group, 5 square, 6 photo posts), groupId, isTop,
    //   cicleAttrs: [{url, cicleAttrTitle, cicleAttrHyperlink}], thumbUps: [account ids],
    //   comments: [{cicleCommentId, accountId, comment, pid (the replied-to account's id), createTime}]}
    static void register(BackendServer server) {
        final Store s = server.store;
        server.page("/circle/link/5002", "防范电信诈骗十条提示", "不轻信陌生来电，不透露验证码，不向陌生账户转账。"); // the seeded link post's page
        // The square and the photo posts: every post of that scope, newest first.
        server.route("GET", "/apigateway/socialservice/cicle/dynamic/{accountId}/list", req -> {
            synchronized (s) {
                return page(s, req, select(s, null, null, req.p("cicleScope"), null, null), req.path.get("accountId"));
            }
        });
        // One user's posts (targetId), as the requester (accountId) sees them.
        server.route("GET", "/apigateway/socialservice/cicle/detail/{accountId}/list", req -> {
            synchronized (s) {
                List<JsonObject> found = select(s, req.p("targetId"), null, req.p("cicleScope"), null, req.p("attrType"));
                return page(s, req, found, req.path.get("accountId"));
            }
        });
        server.route("POST", "/apigateway/zuul/socialservice/cicle/publish", req -> {
            synchronized (s) {
                if (s.byId(String.valueOf(req.p("accountId"))) == null) {
                    throw new BackendServer.Refusal("用户不存在");
                }
                JsonObject post = new JsonObject();
                post.addProperty("id", s.newId());
                post.addProperty("accountId", req.p("accountId"));
                for (String key : new String[]{"cicleType", "attrType", "cicleScope"}) {
                    post.addProperty(key, req.p(key) == null ? null : Integer.valueOf(req.p(key)));
                }
                post.addProperty("content", req.p("content"));
                post.addProperty("groupId", req.p("groupId"));
                post.addProperty("createTime", System.currentTimeMillis());
                post.addProperty("isTop", 0);
                JsonArray attrs = new JsonArray();
                for (String url : req.files.getOrDefault("image", new ArrayList<String>())) {
                    JsonObject attr = new JsonObject();
                    attr.addProperty("url", url);
                    attrs.add(attr);
                }
                post.add("cicleAttrs", attrs);
                post.add("thumbUps", new JsonArray());
                post.add("comments", new JsonArray());
                s.table("posts").add(post);
                return null;
            }
        });
        server.route("DELETE", "/apigateway/socialservice/cicle/{cicleId}/delete", req -> {
            synchronized (s) {
                s.table("posts").remove(post(s, req.path.get("cicleId")));
                return null;
            }
        });
        // A like toggles: the second one by the same account takes it back.
        server.route("POST", "/apigateway/socialservice/cicle/{cicleId}/thumbup", req -> {
            synchronized (s) {
                JsonObject post = post(s, req.path.get("cicleId"));
                JsonArray ups = post.getAsJsonArray("thumbUps");
                JsonElement me = new JsonPrimitive(String.valueOf(req.p("accountId")));
                if (!ups.remove(me)) {
                    ups.add(me);
                }
                return thumbs(post, req.p("accountId"));
            }
        });
        server.route("GET", "/apigateway/socialservice/cicle/{cicleId}/thumbup/status", req -> {
            synchronized (s) {
                return thumbs(post(s, req.path.get("cicleId")), req.p("accountId"));
            }
        });
        // A comment, or a reply whose pid names the account answered; answers the post's comments.
        server.route("POST", "/apigateway/socialservice/cicle/{cicleId}/comment", req -> {
            JsonObject body = req.json();
            synchronized (s) {
                JsonObject post = post(s, req.path.get("cicleId"));
                String text = body.has("comment") ? body.get("comment").getAsString().trim() : "";
                if (text.isEmpty()) {
                    throw new BackendServer.Refusal("评论内容不能为空");
                }
                JsonObject c = new JsonObject();
                c.addProperty("cicleCommentId", s.newId());
                c.add("accountId", body.get("accountId"));
                c.addProperty("comment", text);
                c.add("pid", body.get("pid"));
                c.addProperty("createTime", System.currentTimeMillis());
                post.getAsJsonArray("comments").add(c);
                return comments(s, post);
            }
        });
        // A group's posts, newest first: the announcements (cicleType 2) when asked for, else the
        // topics; paged when a page size is given.
        server.route("GET", "/apigateway/socialservice/cicle/list", req -> {
            synchronized (s) {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject p : select(s, null, req.p("groupId"), null, req.p("cicleType"), null)) {
                    if (req.p("cicleType") != null || !is(p, "cicleType", "2")) {
                        found.add(p);
                    }
                }
                if (req.p("pageSize") == null) {
                    req.params.put("pageSize", String.valueOf(Math.max(found.size(), 1)));
                }
                return page(s, req, found, req.headers.get("account-id"));
            }
        });
        // The pictures of a group's posts, newest first, paged.
        server.route("GET", "/apigateway/socialservice/cicle/attr/list", req -> {
            synchronized (s) {
                List<JsonObject> pictures = new ArrayList<>();
                for (JsonObject p : select(s, null, req.p("groupId"), null, null, req.p("attrType"))) {
                    for (JsonElement a : bean(s, p, null).getAsJsonArray("cicleAttrs")) {
                        pictures.add(a.getAsJsonObject());
                    }
                }
                int size = number(req.p("pageSize"), 20);
                JsonArray records = new JsonArray();
                for (int i = (number(req.p("pageNo"), 1) - 1) * size; i >= 0 && i < pictures.size() && records.size() < size; i++) {
                    records.add(pictures.get(i));
                }
                JsonObject out = new JsonObject();
                out.add("records", records);
                return out;
            }
        });
        // A group's golden beans and its rank among the groups, with each member's beans, most first.
        server.route("GET", "/apigateway/socialservice/group/{groupId}/goldbeandetail", req -> {
            synchronized (s) {
                JsonObject g = s.find("groups", req.path.get("groupId"), "群组不存在");
                int beans = g.getAsJsonObject("groupRankVo").get("goldBean").getAsInt();
                int rank = 1;
                for (JsonObject other : s.table("groups")) {
                    rank += other.has("groupRankVo") && other.getAsJsonObject("groupRankVo").get("goldBean").getAsInt() > beans ? 1 : 0;
                }
                List<JsonObject> members = new ArrayList<>();
                for (JsonElement m : g.getAsJsonArray("groupAccountList")) {
                    JsonObject a = s.byId(m.getAsJsonObject().get("groupAccountId").getAsString());
                    if (a != null) {
                        JsonObject share = new JsonObject();
                        share.add("nick", a.get("nick"));
                        share.add("userName", a.get("userName"));
                        share.add("score", a.getAsJsonObject("userRankVo").get("goldenBean"));
                        members.add(share);
                    }
                }
                members.sort((x, y) -> y.get("score").getAsInt() - x.get("score").getAsInt());
                int size = number(req.p("pageSize"), 20);
                JsonArray accounts = new JsonArray();
                for (int i = (number(req.p("pageNo"), 1) - 1) * size; i >= 0 && i < members.size() && accounts.size() < size; i++) {
                    accounts.add(members.get(i));
                }
                JsonObject out = new JsonObject();
                out.addProperty("groupRank", rank);
                out.addProperty("groupGodlBean", beans);
                out.add("accounts", accounts);
                return out;
            }
        });
        // The account's police unit (its department) and that unit's group: the account's group of the unit's name.
        server.route("GET", "/apigateway/socialservice/enterprisecontent/police/group", req -> {
            synchronized (s) {
                JsonObject member = s.find("enterpriseMembers", req.p("accountId"));
                JsonObject dept = member == null ? null : s.find("departments", member.get("deptId").getAsString());
                JsonObject g = null;
                for (JsonObject group : s.table("groups")) {
                    g = dept != null && Social.member(group, req.p("accountId")) != null
                            && group.get("groupName").getAsString().equals(dept.get("name").getAsString()) ? group : g;
                }
                if (g == null) {
                    throw new BackendServer.Refusal("暂无所在单位的警务群");
                }
                JsonObject out = new JsonObject();
                out.add("deptId", dept.get("id"));
                out.add("pid", dept.get("pid"));
                out.add("name", dept.get("name"));
                out.addProperty("userId", req.p("accountId"));
                out.add("groupId", g.get("groupId"));
                return out;
            }
        });
        // A post's comments, newest first, paged.
        server.route("GET", "/apigateway/socialservice/cicle/{cicleId}/comment/list", req -> {
            synchronized (s) {
                JsonArray all = comments(s, post(s, req.path.get("cicleId")));
                JsonArray out = new JsonArray();
                int size = number(req.p("pagesize"), 10);
                int from = (number(req.p("pageNo"), 1) - 1) * size;
                for (int i = all.size() - 1 - from; i >= 0 && i > all.size() - 1 - from - size; i--) {
                    out.add(all.get(i));
                }
                return out;
            }
        });
    }

    /** The posts that match each filter given (null: any), newest first. */
    static List<JsonObject> select(Store s, String accountId, String groupId, String scope, String type, String attrType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : s.table("posts")) {
            if (is(p, "accountId", accountId) && is(p, "groupId", groupId) && is(p, "cicleScope", scope)
                    && is(p, "cicleType", type) && is(p, "attrType", attrType)) {
                out.add(0, p);
            }
        }
        return out;
    }

    private static boolean is(JsonObject p, String key, String value) {
        return value == null || p.has(key) && !p.get(key).isJsonNull() && p.get(key).getAsString().equals(value);
    }

    private static int number(String value, int otherwise) {
        return value == null ? otherwise : Integer.parseInt(value);
    }

    /** One page (pageNo, pageSize) of the posts as CircleBeans for this viewer. */
    static JsonArray page(Store s, BackendServer.Req req, List<JsonObject> posts, String viewer) {
        int size = number(req.p("pageSize"), 20);
        int from = (number(req.p("pageNo"), 1) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < posts.size() && i < from + size; i++) {
            out.add(bean(s, posts.get(i), viewer));
        }
        return out;
    }

    static JsonObject post(Store s, String id) {
        return s.find("posts", id, "该内容已被删除");
    }

    /** The post as the app's CircleBean reads it. */
    static JsonObject bean(Store s, JsonObject post, String viewer) {
        JsonObject b = post.deepCopy();
        b.remove("thumbUps");
        b.remove("comments");
        b.add("cicleId", post.get("id"));
        b.addProperty("isDelete", 0);
        JsonObject author = s.byId(post.get("accountId").getAsString());
        b.add("publishAccount", author == null ? null : Store.pub(author));
        JsonArray ups = post.getAsJsonArray("thumbUps");
        List<String> ids = new ArrayList<>();
        for (JsonElement id : ups) {
            ids.add(id.getAsString());
        }
        b.add("thumbUpAccounts", s.pubList(ids));
        b.addProperty("thumbUpCount", ups.size());
        b.addProperty("thumbUpStatus", ids.contains(viewer));
        JsonArray comments = comments(s, post);
        b.add("cicleComments", comments);
        b.addProperty("commentCount", comments.size());
        for (JsonElement a : b.getAsJsonArray("cicleAttrs")) {
            a.getAsJsonObject().add("cicleId", post.get("id"));
            a.getAsJsonObject().add("cicleAttrId", post.get("id"));
        }
        return b;
    }

    private static JsonObject thumbs(JsonObject post, String viewer) {
        JsonObject t = new JsonObject();
        t.add("cicleId", post.get("id"));
        t.addProperty("thumbCountAll", post.getAsJsonArray("thumbUps").size());
        t.addProperty("commentCountAll", post.getAsJsonArray("comments").size());
        t.addProperty("thumbUpStatus", post.getAsJsonArray("thumbUps").contains(new JsonPrimitive(String.valueOf(viewer))));
        return t;
    }

    /** The post's comments, oldest first, as CircleComments with the commenter and the one answered. */
    private static JsonArray comments(Store s, JsonObject post) {
        JsonArray out = new JsonArray();
        for (JsonElement e : post.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.add("cicleId", post.get("id"));
            c.add("groupId", post.get("groupId"));
            JsonObject child = s.byId(c.get("accountId").getAsString());
            if (child != null) {
                c.add("childAccount", Store.pub(child));
                c.add("childName", child.get("userName"));
                c.add("pic", child.get("showUserPic"));
            }
            JsonObject parent = c.has("pid") && !c.get("pid").isJsonNull() ? s.byId(c.get("pid").getAsString()) : null;
            if (parent != null) {
                c.add("parentAccount", Store.pub(parent));
                c.add("parentName", parent.get("userName"));
            }
            out.add(c);
        }
        return out;
    }
}
