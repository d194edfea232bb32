// Part of the back-end stand-in: news, publicity, payroll and information pages (J20–J26).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class News {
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
    }
}
