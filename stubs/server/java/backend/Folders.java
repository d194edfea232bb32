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
 */
class Folders {
    static void register(BackendServer server) {
        final Store s = server.store;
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
