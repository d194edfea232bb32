// Part of the back-end stand-in: the in-memory data, optionally seeded from stubs/server/seed.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class Store {
    /** Accounts by phone; each is the user as the app's JpUserBean reads it, plus "pwd". */
    public final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    /** Account id → ids of its friends. */
    public final Map<String, List<String>> friends = new LinkedHashMap<>();
    /** Account id → its detail (unit and community). */
    public final Map<String, JsonObject> details = new LinkedHashMap<>();
    /** The last SMS code sent to each phone, until it is used. */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    /**
     * The areas' records by table name ("clues", "checkins", "groups", ...), each record a JSON object
     * with an "id"; a seed key other than the three above seeds the table of that name.
     */
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1000);

    public Store() {
        File seed = new File(System.getProperty("backend.seed", "stubs/server/seed.json"));
        if (seed.isFile()) {
            try (Reader in = new FileReader(seed)) {
                load(BackendServer.GSON.fromJson(in, JsonObject.class));
            } catch (IOException e) {
                throw new IllegalStateException("unreadable seed " + seed, e);
            }
        }
    }

    private void load(JsonObject seed) {
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            accounts.put(a.get("phone").getAsString(), a);
            nextId.set(Math.max(nextId.get(), a.get("id").getAsInt() + 1));
        }
        for (Map.Entry<String, JsonElement> f : seed.getAsJsonObject("friends").entrySet()) {
            List<String> ids = new ArrayList<>();
            for (JsonElement id : f.getValue().getAsJsonArray()) {
                ids.add(id.getAsString());
            }
            friends.put(f.getKey(), ids);
        }
        for (Map.Entry<String, JsonElement> d : seed.getAsJsonObject("details").entrySet()) {
            details.put(d.getKey(), d.getValue().getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> t : seed.entrySet()) {
            if (t.getValue().isJsonArray() && !t.getKey().equals("accounts")) {
                for (JsonElement row : t.getValue().getAsJsonArray()) {
                    JsonObject r = row.getAsJsonObject();
                    // A seeded "daysAgo" stands for the createTime that many days before the stand-in's
                    // start, so the logs and the dashboards' windows (which end at today's 00:00) show it.
                    if (r.has("daysAgo")) {
                        r.addProperty("createTime", System.currentTimeMillis() - r.get("daysAgo").getAsLong() * 86400000L);
                    }
                    table(t.getKey()).add(r);
                }
            }
        }
    }

    /** The records of a table, oldest first; callers hold the store's lock while they use it. */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The record of this id in the table, or null. */
    public synchronized JsonObject find(String table, String id) {
        for (JsonObject row : table(table)) {
            if (row.has("id") && row.get("id").getAsString().equals(id)) {
                return row;
            }
        }
        return null;
    }

    /** The record of this id in the table; a missing one is refused with this message. */
    public synchronized JsonObject find(String table, String id, String missing) {
        JsonObject row = find(table, id);
        if (row == null) {
            throw new BackendServer.Refusal(missing);
        }
        return row;
    }

    /** A new id, unique across accounts and tables. */
    public String newId() {
        return String.valueOf(nextId.getAndIncrement());
    }

    public synchronized JsonObject newAccount(String phone) {
        JsonObject a = new JsonObject();
        String id = newId();
        a.addProperty("id", id);
        a.addProperty("phone", phone);
        a.addProperty("userName", "用户" + phone.substring(phone.length() - 4));
        a.addProperty("nick", "");
        a.addProperty("pic", "");
        a.addProperty("showUserPic", "");
        a.addProperty("roleType", 2);
        a.addProperty("createTime", System.currentTimeMillis());
        JsonObject rank = new JsonObject();
        rank.addProperty("userRankCode", "1");
        rank.addProperty("userRankName", "见习");
        rank.addProperty("score", 0);
        rank.addProperty("goldenBean", 0);
        a.add("userRankVo", rank);
        accounts.put(phone, a);
        return a;
    }

    public JsonObject byId(String id) {
        for (JsonObject a : accounts.values()) {
            if (a.get("id").getAsString().equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** The account as the app sees it: without its password, with the index letter of its name. */
    public static JsonObject pub(JsonObject account) {
        JsonObject copy = account.deepCopy();
        copy.remove("pwd");
        if (!copy.has("letter")) {
            String name = copy.get("userName").getAsString();
            char first = name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
            copy.addProperty("letter", first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#");
        }
        return copy;
    }

    public JsonArray pubList(List<String> ids) {
        JsonArray out = new JsonArray();
        for (String id : ids) {
            JsonObject a = byId(id);
            if (a != null) {
                out.add(pub(a));
            }
        }
        return out;
    }
}
