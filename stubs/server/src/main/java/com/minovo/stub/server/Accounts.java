/*
 * Part of the back-end stand-in (see StubServer): users, tokens and SMS codes, and the account
 * endpoints of app/net/AccountApi under /ams/. Passwords are kept in the form the app sends them
 * and compared in that form. SMS codes are printed to System.out, never sent.
 */
package com.minovo.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import static com.minovo.stub.server.StubServer.num;
import static com.minovo.stub.server.StubServer.ok;
import static com.minovo.stub.server.StubServer.str;
import static com.minovo.stub.server.StubServer.utc;

final class Accounts {
    static final long TOKEN_LIFE_MILLIS = 7L * 24 * 3600 * 1000;
    static final long SMS_RESEND_MILLIS = 60 * 1000;
    static final long SMS_LIFE_MILLIS = 10 * 60 * 1000;

    /** A registered user and everything the server keeps for them. */
    static final class User {
        final String id;
        String phone;
        int nationCode;
        String password;
        final String name;
        final Map<Integer, JsonObject> property = new LinkedHashMap<>();
        final Set<Integer> readMessages = new HashSet<>();
        final Set<Integer> promotions = new HashSet<>();
        final List<JsonObject> scriptConfigs = new ArrayList<>();
        final List<JsonObject> cashRecords = new ArrayList<>();
        final List<JsonObject> coinRecords = new ArrayList<>();

        User(String id, String phone, int nationCode, String password) {
            this.id = id;
            this.phone = phone;
            this.nationCode = nationCode;
            this.password = password;
            this.name = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        }
    }

    private static final class Session {
        final User user;
        long expiresAt;

        Session(User user, long expiresAt) {
            this.user = user;
            this.expiresAt = expiresAt;
        }
    }

    private static final class SmsCode {
        final String code;
        final long sentAt;

        SmsCode(String code, long sentAt) {
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    private final StubServer server;
    private final JsonArray newUserProperty;
    private final Map<String, User> usersByPhone = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    /** Key: phone + " " + kind (register, bind, password/reset). */
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final Map<String, String> lastSmsCodes = new HashMap<>();
    private final Random random = new SecureRandom();
    private int nextUserId = 10001;
    /** The life of the next token made (then TOKEN_LIFE_MILLIS again); 0: the usual life. */
    private long nextTokenLife;

    Accounts(StubServer server, JsonObject seed) {
        this.server = server;
        this.newUserProperty = seed.getAsJsonArray("new_user_property");
    }

    void addRoutes() {
        server.route("POST", "ams/smscode/register", r -> sendSmsCode(r.body, "register"));
        server.route("POST", "ams/smscode/bind", r -> sendSmsCode(r.body, "bind"));
        server.route("POST", "ams/smscode/password/reset", r -> sendSmsCode(r.body, "password/reset"));
        server.route("POST", "ams/phone/check", this::check);
        server.route("POST", "ams/phone/register", this::register);
        server.route("POST", "ams/phone/login", this::login);
        server.route("POST", "ams/phone/password/reset", this::resetPassword);
        server.route("POST", "ams/phone/bind", this::bind);
        // No WeChat or QQ here: both sign-ins are refused (the QQ path sends only a state).
        server.route("GET", "ams/wechat/auth/callback", r -> {
            throw new StubServer.Refusal(r.query.containsKey("code") ? 110302 : 110402);
        });
    }

    // region routes

    private JsonObject sendSmsCode(JsonObject body, String kind) {
        String phone = phone(body);
        boolean registered = usersByPhone.containsKey(phone);
        if ("register".equals(kind) && registered) {
            throw new StubServer.Refusal(110201);
        }
        if ("password/reset".equals(kind) && !registered) {
            throw new StubServer.Refusal(110202);
        }
        long now = System.currentTimeMillis();
        SmsCode last = smsCodes.get(phone + " " + kind);
        if (last != null && now - last.sentAt < SMS_RESEND_MILLIS) {
            throw new StubServer.Refusal(110502);
        }
        // Four digits: the app's code screens accept no other length (ValidationUtils.isFourDigitCode).
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone + " " + kind, new SmsCode(code, now));
        lastSmsCodes.put(phone, code);
        System.out.println("[stub-server] SMS code for " + phone + " (" + kind + "): " + code);
        return ok();
    }

    private JsonObject check(StubServer.Request r) {
        JsonObject data = new JsonObject();
        data.addProperty("existed", usersByPhone.containsKey(phone(r.body)));
        return ok(data);
    }

    private JsonObject register(StubServer.Request r) {
        String phone = phone(r.body);
        if (usersByPhone.containsKey(phone)) {
            throw new StubServer.Refusal(110201);
        }
        takeSmsCode(phone, str(r.body, "smscode"), "register");
        User user = new User(String.valueOf(nextUserId++), phone, (int) num(r.body, "nation_code"), str(r.body, "password"));
        String now = utc(System.currentTimeMillis());
        for (JsonElement e : newUserProperty) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            int itemId = (int) num(p, "item_id");
            p.addProperty("id", Integer.parseInt(user.id) * 10 + itemId);
            // Membership (4, 5) starts out already ended: no end date in the future.
            p.addProperty("from_time", now);
            p.addProperty("end_time", now);
            user.property.put(itemId, p);
        }
        usersByPhone.put(phone, user);
        return ok(userJson(user, newSession(user)));
    }

    private JsonObject login(StubServer.Request r) {
        User user = usersByPhone.get(phone(r.body));
        if (user == null || user.password == null || !user.password.equals(str(r.body, "password"))) {
            throw new StubServer.Refusal(110206);
        }
        return ok(userJson(user, newSession(user)));
    }

    private JsonObject resetPassword(StubServer.Request r) {
        String phone = phone(r.body);
        User user = usersByPhone.get(phone);
        if (user == null) {
            throw new StubServer.Refusal(110202);
        }
        // The app's reset screens ask for their code through smscode/bind (AccountApi.SMS_TYPE_BIND),
        // so a bind code is taken here as well as a password/reset one.
        takeSmsCode(phone, str(r.body, "smscode"), "password/reset", "bind");
        user.password = str(r.body, "password");
        return ok();
    }

    private JsonObject bind(StubServer.Request r) {
        User user = user(r.body);
        String phone = phone(r.body);
        takeSmsCode(phone, str(r.body, "smscode"), "bind");
        User holder = usersByPhone.get(phone);
        if (holder != null && holder != user) {
            throw new StubServer.Refusal(110204);
        }
        usersByPhone.remove(user.phone);
        user.phone = phone;
        user.nationCode = (int) num(r.body, "nation_code");
        user.password = str(r.body, "password");
        usersByPhone.put(phone, user);
        return ok();
    }

    // endregion

    /** The signed-in user of a request's token: 100010 without a token, 100011 for an unknown or expired one. */
    User user(JsonObject body) {
        return userOfToken(str(body, "token"));
    }

    User userOfToken(String token) {
        if (token == null || token.isEmpty()) {
            throw new StubServer.Refusal(100010);
        }
        Session session = sessions.get(token);
        if (session == null || session.expiresAt <= System.currentTimeMillis()) {
            throw new StubServer.Refusal(100011);
        }
        return session.user;
    }

    String lastSmsCode(String phone) {
        return lastSmsCodes.get(phone);
    }

    void expireTokens(String phone) {
        for (Session session : sessions.values()) {
            if (session.user.phone.equals(phone)) {
                session.expiresAt = System.currentTimeMillis() - 1;
            }
        }
    }

    void setNextTokenLife(long millis) {
        nextTokenLife = millis;
    }

    private static String phone(JsonObject body) {
        String phone = str(body, "phone");
        if (phone == null || !phone.matches("\\d{5,15}")) {
            throw new StubServer.Refusal(110207);
        }
        return phone;
    }

    private void takeSmsCode(String phone, String code, String... kinds) {
        long now = System.currentTimeMillis();
        for (String kind : kinds) {
            SmsCode sent = smsCodes.get(phone + " " + kind);
            if (sent != null && sent.code.equals(code) && now - sent.sentAt < SMS_LIFE_MILLIS) {
                smsCodes.remove(phone + " " + kind);
                return;
            }
        }
        throw new StubServer.Refusal(110503);
    }

    private String newSession(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new Session(user, System.currentTimeMillis() + (nextTokenLife > 0 ? nextTokenLife : TOKEN_LIFE_MILLIS)));
        nextTokenLife = 0;
        return token;
    }

    /** The shape of the app's User: id, token, expired_at, phone {phone, nation_code}, name, avatar … */
    private JsonObject userJson(User user, String token) {
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("token", token);
        json.addProperty("expired_at", utc(sessions.get(token).expiresAt));
        json.add("wechat", JsonNull.INSTANCE);
        json.add("qq", JsonNull.INSTANCE);
        json.add("5173", JsonNull.INSTANCE);
        JsonObject phone = new JsonObject();
        phone.addProperty("phone", user.phone);
        phone.addProperty("nation_code", user.nationCode);
        json.add("phone", phone);
        json.addProperty("name", user.name);
        json.addProperty("avatar", server.baseUrl() + "static/avatar-" + user.id + ".png");
        json.addProperty("sex", 0);
        return json;
    }
}
