// Part of the back-end stand-in: news, publicity, payroll and information pages.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

class News {
    /** News articles: {docid, title, digest, imgsrc, ptime "yyyy-MM-dd HH:mm:ss", source, body, img: [{src}]}. */
    static final String NEWS = "news";
    /** Law cases: {id, title, newsurl, update_time, imgs: [url]}. */
    static final String LAW_CASES = "lawCases";
    /** Payroll: {accountId, month "yyyy-MM", detail: [{name, salary}]}. */
    static final String PAYROLLS = "payrolls";

    static void register(BackendServer server) {
        final Store s = server.store;
        // The official accounts (seeded with "official": true; roleType 201 government, 202 police):
        // queryOfficalGonggao filters them by roleType, getOfficialList (no roleType) lists them all.
        server.route("POST", "/apigateway/commonservice/account/official/query", req -> {
            synchronized (s) {
                JsonArray out = new JsonArray();
                for (JsonObject a : s.accounts.values()) {
                    if (a.has("official") && (req.p("roleType") == null || req.p("roleType").equals(a.get("roleType").getAsString()))) {
                        out.add(Store.pub(a));
                    }
                }
                return out;
            }
        });
        // A bare map {"NewsResult": [...]}, 20 a page from the offset startPage, newest first.
        server.route("GET", "/apigateway/commonservice/news/list", req -> {
            synchronized (s) {
                List<JsonObject> news = s.table(NEWS);
                news.sort((a, b) -> b.get("ptime").getAsString().compareTo(a.get("ptime").getAsString()));
                JsonArray page = new JsonArray();
                int from = Integer.parseInt(req.p("startPage"));
                for (int i = from; i < Math.min(news.size(), from + 20); i++) {
                    JsonObject summary = new JsonObject();
                    for (String key : new String[] {"docid", "title", "digest", "imgsrc", "ptime"}) {
                        summary.add(key, news.get(i).get(key));
                    }
                    page.add(summary);
                }
                JsonObject out = new JsonObject();
                out.add("NewsResult", page);
                return json(out);
            }
        });
        // A bare map keyed by the post id.
        server.route("GET", "/nc/article/{postId}/full.html", req -> {
            synchronized (s) {
                String id = req.path.get("postId");
                for (JsonObject n : s.table(NEWS)) {
                    if (n.get("docid").getAsString().equals(id)) {
                        JsonObject out = new JsonObject();
                        out.add(id, n);
                        return json(out);
                    }
                }
                throw new BackendServer.Refusal("新闻不存在");
            }
        });
        // Law cases on the law host, "Page"/"PageSize" paged, newest first.
        server.route("POST", "/fz_jhxt/api.php", req -> {
            synchronized (s) {
                List<JsonObject> cases = s.table(LAW_CASES);
                cases.sort((a, b) -> b.get("update_time").getAsString().compareTo(a.get("update_time").getAsString()));
                int size = Integer.parseInt(req.p("PageSize"));
                int from = (Integer.parseInt(req.p("Page")) - 1) * size;
                JsonArray out = new JsonArray();
                for (int i = Math.max(from, 0); i < Math.min(cases.size(), from + size); i++) {
                    out.add(cases.get(i));
                }
                return out;
            }
        });
        server.page("/law/{id}.html", "法务案例", "案例全文");
        // The pictures that the seeded news and cases name: a plain solid image each.
        server.route("GET", "/img/{name}.png", req -> BackendServer.picture(req.path.get("name")));
        server.route("GET", "/apigateway/commonservice/salary/detail/{accountId}", req -> {
            synchronized (s) {
                JsonObject out = new JsonObject();
                out.add("detail", new JsonArray());
                for (JsonObject p : s.table(PAYROLLS)) {
                    if (p.get("accountId").getAsString().equals(req.path.get("accountId"))
                            && p.get("month").getAsString().equals(req.p("formatDate"))) {
                        out.add("detail", p.get("detail"));
                    }
                }
                return out;
            }
        });
    }

    private static BackendServer.Raw json(JsonObject bare) {
        return new BackendServer.Raw(bare.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }
}
