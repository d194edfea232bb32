// Part of the back-end stand-in: lanbao folders, data dashboards, the organisation and contacts book (J58–J65).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/*
 * Tables:
 * departments: {id (numeric text), pid (parent department id, "0" at the top), name}
 * enterpriseMembers: {id (= the account id), deptId, contentUserPostion, contentMobilePhone,
 *   contentNetNum, contentOfficePhone}; the name comes from the account.
 * serviceContacts: {id, simpleName, fullName, letter (index letter of the name), phones [numbers]}
 * lanbaos: {id (= packageId), packageId, accountId, name}
 * lanbaoContents: {id (= contentId), contentId, packageId, sourceId (the account that saved it), type (1 text,
 *   4 news, 5 clue), content, title, imgUrl, postId, clueId, createTime}; a clue is read from "clues" when listed.
 */
class Folders {
    static void register(BackendServer server) {
        final Store s = server.store;
        lanbao(server, s);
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

    private static JsonObject folder(Store s, String id) {
        JsonObject f = s.find("lanbaos", id);
        if (f == null) {
            throw new BackendServer.Refusal("收藏夹不存在");
        }
        return f;
    }

    private static JsonObject content(Store s, String id) {
        JsonObject c = s.find("lanbaoContents", id);
        if (c == null) {
            throw new BackendServer.Refusal("收藏内容不存在");
        }
        return c;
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
