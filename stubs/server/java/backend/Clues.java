// Part of the back-end stand-in: clues and the help hall.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class Clues {
    /*
     * Table "clues": {id, clueId (= id), clueType, clueTypeName, content, createTime (ms), accountId,
     * auditPhone (the reviewer's phone), status (2 waits for review, 1 sent back, 3 not adopted,
     * 4 adopted), reason, score, longitude, latitude, clueAddress, detailAddress, licencePlate,
     * disputeStatus, personName, commDetail, companyDetail, clueAttas: [{clueAttaId, clueId, url,
     * attaType "pic" | "voice" | "video"}]}; lists add the reporter as "account".
     * Table "helps": {id, helpId (= id), accountId, helpContent, helpPhone, helpType (1 求职招聘, 2 失物招领,
     * 3 寻人启事, 4 二手市场), helpStatus, createTime, thumbUpCount, helpCornerPics: [{url}]}; lists add the
     * author as "publishAccount" and "commentCount".
     * Table "helpComments": {id, helpCommentId (= id), helpId, accountId, comment, createTime, pid (the
     * account replied to), parentCommentId (the comment replied to)}; lists add "childAccount" (the
     * author) and "parentAccount" (the account replied to).
     */
    private static final String[] TEXT_FIELDS = {"longitude", "latitude", "clueAddress", "content", "detailAddress",
            "licencePlate", "personName", "commDetail", "companyDetail"};

    static void register(BackendServer server) {
        final Store s = server.store;
        server.route("POST", "/apigateway/zuul/clueservice/clue/save/new", req -> {
            synchronized (s) {
                JsonObject reporter = s.byId(req.p("accountId"));
                if (reporter == null) {
                    throw new BackendServer.Refusal("用户不存在");
                }
                JsonObject clue = new JsonObject();
                String id = s.newId();
                clue.addProperty("id", id);
                clue.addProperty("clueId", id);
                int type = number(req.p("clueType"));
                clue.addProperty("clueType", type);
                clue.addProperty("clueTypeName", typeName(type));
                for (String field : TEXT_FIELDS) {
                    if (req.p(field) != null) {
                        clue.addProperty(field, req.p(field));
                    }
                }
                clue.addProperty("disputeStatus", number(req.p("disputeStatus")));
                clue.addProperty("createTime", System.currentTimeMillis());
                clue.addProperty("accountId", reporter.get("id").getAsString());
                clue.addProperty("auditPhone", reviewer(s, reporter));
                clue.addProperty("status", 2);
                clue.addProperty("score", 0);
                JsonArray attas = new JsonArray();
                attach(s, attas, id, req.files.get("url"), "pic");
                attach(s, attas, id, req.files.get("voice"), "voice");
                attach(s, attas, id, req.files.get("video"), "video");
                clue.add("clueAttas", attas);
                s.table("clues").add(clue);
                return null;
            }
        });
        // The filter is a ClueBean: its accountId, and its status and clueType when not 0.
        server.route("POST", "/apigateway/clueservice/clue/search", req -> {
            JsonObject filter = req.json();
            String accountId = text(filter, "accountId");
            int status = filter.has("status") ? filter.get("status").getAsInt() : 0;
            int type = filter.has("clueType") ? filter.get("clueType").getAsInt() : 0;
            JsonArray out = new JsonArray();
            synchronized (s) {
                for (JsonObject clue : newestFirst(s.table("clues"))) {
                    if ((accountId.isEmpty() || accountId.equals(text(clue, "accountId")))
                            && (status == 0 || status == clue.get("status").getAsInt())
                            && (type == 0 || type == clue.get("clueType").getAsInt())) {
                        out.add(shown(s, clue));
                    }
                }
            }
            return out;
        });
        // The clues that wait for (or were decided by) the reviewer of this phone, in the statuses of
        // the JSON array statusListMessage, paged.
        server.route("GET", "/apigateway/clueservice/clue/search/audit/{phone}", req -> {
            Set<Integer> statuses = new HashSet<>();
            for (JsonElement e : BackendServer.GSON.fromJson(req.p("statusListMessage"), JsonArray.class)) {
                statuses.add(e.getAsInt());
            }
            List<JsonObject> found = new ArrayList<>();
            synchronized (s) {
                for (JsonObject clue : newestFirst(s.table("clues"))) {
                    if (req.path.get("phone").equals(text(clue, "auditPhone")) && statuses.contains(clue.get("status").getAsInt())) {
                        found.add(shown(s, clue));
                    }
                }
            }
            return page(found, number(req.p("pageNo")), number(req.p("pageSize")));
        });
        server.route("POST", "/apigateway/clueservice/clue/{clueId}/deal", req -> {
            synchronized (s) {
                JsonObject clue = s.find("clues", req.path.get("clueId"), "线索不存在");
                clue.addProperty("status", number(req.p("status")));
                clue.addProperty("reason", req.p("reason") == null ? "" : req.p("reason"));
                return null;
            }
        });
        server.route("GET", "/apigateway/socialservice/helpcorner/list", req -> {
            int type = number(req.p("helpType"));
            String status = req.p("helpStatus");
            List<JsonObject> found = new ArrayList<>();
            synchronized (s) {
                for (JsonObject help : newestFirst(s.table("helps"))) {
                    if ((type == 0 || type == help.get("helpType").getAsInt())
                            && (status == null || status.equals(text(help, "helpStatus")))) {
                        JsonObject shown = help.deepCopy();
                        shown.add("publishAccount", account(s, text(help, "accountId")));
                        shown.addProperty("commentCount", comments(s, text(help, "helpId")).size());
                        found.add(shown);
                    }
                }
            }
            return page(found, number(req.p("pageNo")), number(req.p("pageSize")));
        });
        server.route("POST", "/apigateway/zuul/socialservice/helpcorner/add", req -> {
            synchronized (s) {
                if (s.byId(req.p("accountId")) == null) {
                    throw new BackendServer.Refusal("用户不存在");
                }
                JsonObject help = new JsonObject();
                String id = s.newId();
                help.addProperty("id", id);
                help.addProperty("helpId", id);
                help.addProperty("accountId", req.p("accountId"));
                help.addProperty("helpContent", req.p("helpContent"));
                help.addProperty("helpPhone", req.p("helpPhone"));
                help.addProperty("helpType", number(req.p("helpType")));
                help.addProperty("helpStatus", number(req.p("helpStatus")));
                help.addProperty("createTime", System.currentTimeMillis());
                help.addProperty("thumbUpCount", 0);
                JsonArray pics = new JsonArray();
                for (String url : req.files.getOrDefault("url", new ArrayList<>())) {
                    JsonObject pic = new JsonObject();
                    pic.addProperty("url", url);
                    pics.add(pic);
                }
                help.add("helpCornerPics", pics);
                s.table("helps").add(help);
                return null;
            }
        });
        server.route("DELETE", "/apigateway/socialservice/helpcorner/{helpId}", req -> {
            synchronized (s) {
                JsonObject help = s.find("helps", req.path.get("helpId"), "该信息已删除");
                s.table("helps").remove(help);
                s.table("helpComments").removeAll(comments(s, req.path.get("helpId")));
                return null;
            }
        });
        server.route("GET", "/apigateway/socialservice/helpcorner/{helpId}/comment/list", req -> {
            List<JsonObject> found = new ArrayList<>();
            synchronized (s) {
                for (JsonObject comment : newestFirst(comments(s, req.path.get("helpId")))) {
                    JsonObject shown = comment.deepCopy();
                    shown.add("childAccount", account(s, text(comment, "accountId")));
                    if (!text(comment, "pid").isEmpty()) {
                        shown.add("parentAccount", account(s, text(comment, "pid")));
                    }
                    found.add(shown);
                }
            }
            return page(found, number(req.p("pageNo")), number(req.p("pageSize")));
        });
        server.route("POST", "/apigateway/socialservice/helpcorner/{helpId}/comment", req -> {
            synchronized (s) {
                s.find("helps", req.path.get("helpId"), "该信息已删除");
                JsonObject comment = new JsonObject();
                String id = s.newId();
                comment.addProperty("id", id);
                comment.addProperty("helpCommentId", id);
                comment.addProperty("helpId", req.path.get("helpId"));
                comment.addProperty("accountId", req.p("accountId"));
                comment.addProperty("comment", req.p("comment"));
                comment.addProperty("createTime", System.currentTimeMillis());
                if (req.p("pid") != null) {
                    comment.addProperty("pid", req.p("pid"));
                    comment.addProperty("parentCommentId", req.p("helpCommentId"));
                }
                s.table("helpComments").add(comment);
                return null;
            }
        });
        server.route("DELETE", "/apigateway/socialservice/helpcorner/{helpId}/comment", req -> {
            synchronized (s) {
                JsonObject comment = s.find("helpComments", req.p("helpCommentId"));
                if (comment == null || !req.path.get("helpId").equals(text(comment, "helpId"))) {
                    throw new BackendServer.Refusal("该评论已删除");
                }
                s.table("helpComments").remove(comment);
                return null;
            }
        });
    }

    /** The comments of a help post, oldest first. */
    private static List<JsonObject> comments(Store s, String helpId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject comment : s.table("helpComments")) {
            if (helpId.equals(text(comment, "helpId"))) {
                out.add(comment);
            }
        }
        return out;
    }

    private static JsonObject account(Store s, String id) {
        JsonObject a = s.byId(id);
        return a == null ? null : Store.pub(a);
    }

    /** The clue as lists give it: with its reporter as "account". */
    private static JsonObject shown(Store s, JsonObject clue) {
        JsonObject copy = clue.deepCopy();
        copy.add("account", account(s, text(clue, "accountId")));
        return copy;
    }

    private static String typeName(int type) {
        switch (type) {
            case 4: return "可疑情况";
            case 5: return "交通违法";
            case 6: return "市政监管";
            case 7: return "好人好事";
            case 8: return "社会治安";
            case 12: return "纠纷调解";
            case 13: return "安全隐患";
            case 14: return "出租房屋";
            case 15: return "外来人员";
            case 16: return "禁赌禁毒";
            default: return "综合线索";
        }
    }

    /** The phone of a reviewer (an auditer) of the reporter's police station, else of any reviewer. */
    private static String reviewer(Store s, JsonObject reporter) {
        String station = text(s.details.get(reporter.get("id").getAsString()), "siId");
        String any = "";
        for (JsonObject a : s.accounts.values()) {
            if (a.has("auditer") && a.get("auditer").getAsBoolean()) {
                if (!station.isEmpty() && station.equals(text(s.details.get(a.get("id").getAsString()), "siId"))) {
                    return a.get("phone").getAsString();
                }
                any = any.isEmpty() ? a.get("phone").getAsString() : any;
            }
        }
        return any;
    }

    private static void attach(Store s, JsonArray attas, String clueId, List<String> urls, String type) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            JsonObject atta = new JsonObject();
            atta.addProperty("clueAttaId", s.newId());
            atta.addProperty("clueId", clueId);
            atta.addProperty("url", url);
            atta.addProperty("attaType", type);
            attas.add(atta);
        }
    }

    /** Page pageNo (from 1) of pageSize records. */
    static JsonArray page(List<JsonObject> rows, int pageNo, int pageSize) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, (pageNo - 1) * pageSize);
        for (int i = from; i < rows.size() && i < from + pageSize; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        Collections.reverse(out);
        return out;
    }

    static int number(String value) {
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value.trim());
    }

    static String text(JsonObject o, String field) {
        return o == null || !o.has(field) || o.get(field).isJsonNull() ? "" : o.get(field).getAsString();
    }
}
