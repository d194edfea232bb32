// Part of the back-end stand-in: SMS codes, log-in, passwords, IM tokens and user info.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

class Accounts {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(BackendServer server) {
        final Store s = server.store;
        server.route("GET", "/apigateway/commonservice/account/code/send", req -> {
            String phone = mobile(req.p("phone"));
            String code = String.valueOf(100000 + RANDOM.nextInt(900000));
            synchronized (s) {
                s.smsCodes.put(phone, code);
            }
            System.out.println("SMS to " + phone + ": " + code);
            return null;
        });
        server.route("POST", "/apigateway/commonservice/account/{phone}/login/kaptch", req -> {
            String phone = mobile(req.path.get("phone"));
            synchronized (s) {
                useCode(s, phone, req.p("kaptchCode"));
                JsonObject account = s.accounts.get(phone);
                return loginData(account != null ? account : s.newAccount(phone));
            }
        });
        server.route("POST", "/apigateway/commonservice/account/{phone}/login", req -> {
            synchronized (s) {
                JsonObject account = s.accounts.get(req.path.get("phone"));
                if (account == null || !account.has("pwd") || !account.get("pwd").getAsString().equals(req.body)) {
                    throw new BackendServer.Refusal("用户名或密码错误");
                }
                return loginData(account);
            }
        });
        server.route("POST", "/apigateway/commonservice/account/password/forget", req -> {
            JsonObject body = req.json();
            String phone = mobile(body.get("phone").getAsString());
            synchronized (s) {
                useCode(s, phone, body.get("code").getAsString());
                JsonObject account = s.accounts.get(phone);
                if (account == null) {
                    throw new BackendServer.Refusal("该手机号未注册");
                }
                account.addProperty("pwd", body.get("pwd").getAsString());
                return Store.pub(account);
            }
        });
        server.route("POST", "/apigateway/commonservice/account/password/change", req -> {
            JsonObject body = req.json();
            synchronized (s) {
                JsonObject account = s.byId(body.get("id").getAsString());
                if (account == null || !account.has("pwd")
                        || !account.get("pwd").getAsString().equals(body.get("oldPwd").getAsString())) {
                    throw new BackendServer.Refusal("原密码错误");
                }
                account.addProperty("pwd", body.get("newPwd").getAsString());
                return null;
            }
        });
        server.route("POST", "/apigateway/commonservice/account/rctoken/get", req -> {
            synchronized (s) {
                JsonObject account = s.accounts.get(req.p("phone"));
                if (account == null) {
                    throw new BackendServer.Refusal("该手机号未注册");
                }
                return token(account);
            }
        });
        server.route("GET", "/apigateway/commonservice/accountdetail/{accountId}/info", req -> {
            synchronized (s) {
                JsonObject account = s.byId(req.path.get("accountId"));
                if (account == null) {
                    throw new BackendServer.Refusal("用户不存在");
                }
                JsonObject info = new JsonObject();
                info.add("account", Store.pub(account));
                info.add("accountDetail", s.details.get(account.get("id").getAsString()));
                for (JsonObject referral : s.table("referrals")) { // who referred the account (Profiles' table)
                    if (referral.get("accountId").getAsString().equals(account.get("id").getAsString())) {
                        JsonObject detail = referral.deepCopy();
                        detail.add("rdId", referral.get("id"));
                        info.add("recommendDetail", detail);
                    }
                }
                return info;
            }
        });
        server.route("GET", "/apigateway/socialservice/friendship/friends", req -> {
            synchronized (s) {
                return Social.friendList(s, req.p("id"), req.p("listType"));
            }
        });
        server.route("POST", "/apigateway/socialservice/friendremark/list", req -> new JsonArray());
    }

    private static String mobile(String phone) {
        if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
            throw new BackendServer.Refusal("手机号格式不正确");
        }
        return phone;
    }

    /** A code is good once, for the phone it was sent to. */
    private static void useCode(Store s, String phone, String code) {
        String sent = s.smsCodes.get(phone);
        if (sent == null || !sent.equals(code)) {
            throw new BackendServer.Refusal("验证码错误");
        }
        s.smsCodes.remove(phone);
    }

    /** The IM token names the user: "rc-<id>-<random>" (the IM stand-in reads the id from it). */
    private static JsonObject token(JsonObject account) {
        JsonObject t = new JsonObject();
        t.addProperty("code", 200);
        t.addProperty("token", "rc-" + account.get("id").getAsString() + "-" + Long.toHexString(RANDOM.nextLong()));
        return t;
    }

    private static JsonObject loginData(JsonObject account) {
        JsonObject d = new JsonObject();
        d.add("account", Store.pub(account));
        d.add("tokenResult", token(account));
        d.add("roleType", account.get("roleType"));
        d.addProperty("auditer", account.has("auditer") && account.get("auditer").getAsBoolean());
        d.addProperty("statisticsShow", account.has("statisticsShow") && account.get("statisticsShow").getAsBoolean());
        return d;
    }
}
