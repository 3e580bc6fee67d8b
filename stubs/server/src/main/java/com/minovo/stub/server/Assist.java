/*
 * Part of the back-end stand-in (see StubServer): the endpoints of app/net/MainApi under /assist/
 * and of app/net/VersionApi under /version/. Games, scripts, banners, messages, notice, feedback
 * types, commodities, FAQ and promotions come from seed.json; tasks, presets, read state,
 * balances and records are kept per user in memory. No cloud phone runs here: a task gets a
 * device name and this machine's address. Outside payments (WeChat, Alipay) always answer unpaid.
 */
package com.minovo.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.minovo.stub.server.StubServer.dbl;
import static com.minovo.stub.server.StubServer.num;
import static com.minovo.stub.server.StubServer.ok;
import static com.minovo.stub.server.StubServer.str;
import static com.minovo.stub.server.StubServer.utc;

final class Assist {
    // Task.status values the app reads
    static final int STATUS_APP_READY = 2;
    static final int STATUS_START = 3;
    static final int STATUS_PAUSE = 4;
    static final int STATUS_STOP = 5;
    static final int STATUS_DELETED = 8;

    private static final String[] APP_INFO_KEYS = {"game_id", "game_name", "game_icon", "description",
            "game_type_id", "game_category_id", "app_platform", "vendor", "priority", "shelf_status",
            "created_at", "updated_at"};

    /** A channel package of a game: what an app_id names. */
    private static final class App {
        final JsonObject game;
        final JsonObject channel;

        App(JsonObject game, JsonObject channel) {
            this.game = game;
            this.channel = channel;
        }
    }

    private final StubServer server;
    private final Accounts accounts;
    private final JsonObject seed;
    private final Map<Long, JsonObject> games = new LinkedHashMap<>();
    private final Map<Long, App> apps = new HashMap<>();
    private final JsonArray messages;
    private final Map<Long, JsonObject> tasks = new LinkedHashMap<>();
    private final Map<Long, Accounts.User> taskOwners = new HashMap<>();
    private final Map<Long, Integer> gameStarts = new HashMap<>();
    /** Device name -> the task on it. */
    private final Map<String, Long> busyDevices = new HashMap<>();
    final List<StubServer.Feedback> feedbacks = new ArrayList<>();
    private long nextTaskId = 1;
    private long nextConfigId = 1;
    private long nextOrderNo = 1;
    private boolean noticeOpen;
    private int versionCode;
    private String versionName;
    private boolean versionForced;

    Assist(StubServer server, JsonObject seed) {
        this.server = server;
        this.accounts = server.accounts;
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("games")) {
            JsonObject game = e.getAsJsonObject();
            games.put(num(game, "game_id"), game);
            for (JsonElement c : game.getAsJsonArray("channel_apps")) {
                apps.put(num(c.getAsJsonObject(), "app_id"), new App(game, c.getAsJsonObject()));
            }
        }
        // Messages carry their age in the seed; their times are counted back from start.
        long now = System.currentTimeMillis();
        messages = seed.getAsJsonArray("messages");
        for (JsonElement e : messages) {
            JsonObject m = e.getAsJsonObject();
            String time = utc(now - num(m, "minutes_ago") * 60000);
            m.addProperty("send_time", time);
            m.addProperty("receive_time", time);
        }
        noticeOpen = num(seed.getAsJsonObject("notice"), "is_open") == 1;
        JsonObject version = seed.getAsJsonObject("version");
        versionCode = (int) num(version, "version_code");
        versionName = str(version, "app_version");
    }

    void addRoutes() {
        String a = "assist/";
        server.route("POST", "version/app/version", this::version);
        server.route("POST", a + "ts", r -> ok(object("ts", utc(System.currentTimeMillis()))));
        server.route("POST", a + "cloud_notice/app/notice", r -> ok(noticeOpen ? seed.get("notice") : JsonNull.INSTANCE));
        server.route("POST", a + "app/config/item", this::configItem);
        server.route("GET", a + "home/banner", r -> ok(seed.get("banners")));
        server.route("GET", a + "home/hot_app", this::hotApps);
        server.route("POST", a + "app/game_list", this::gameList);
        server.route("POST", a + "app/game_details", this::gameDetails);
        server.route("POST", a + "app/app_id", this::appId);
        server.route("POST", a + "app/charging_query", r -> ok(charging(app(num(r.body, "app_id")))));
        server.route("POST", a + "app/script_list", this::scriptList);
        server.route("POST", a + "app/script/last", this::lastScript);
        server.route("POST", a + "script_options/query", this::queryOptions);
        server.route("POST", a + "script_options/add", this::addOption);
        server.route("POST", a + "script_options/modify", this::modifyOption);
        server.route("POST", a + "script_options/del", this::deleteOption);
        server.route("POST", a + "task/start_app", this::startApp);
        server.route("POST", a + "task/task", r -> ok(task(r.body)));
        server.route("POST", a + "task/start_cheat", this::startCheat);
        server.route("POST", a + "task/pause_cheat", r -> ok(step(r.body, STATUS_START, STATUS_PAUSE)));
        server.route("POST", a + "task/resume_cheat", r -> ok(step(r.body, STATUS_PAUSE, STATUS_START)));
        server.route("POST", a + "task/replace_script", this::replaceScript);
        server.route("POST", a + "task/end_cheat", this::endCheat);
        server.route("POST", a + "task/list", this::listTasks);
        server.route("POST", a + "task/name_update", this::renameTask);
        server.route("POST", a + "task/remove", this::removeTasks);
        server.route("POST", a + "task/screenshot", r -> ok(object("screenshot_uri",
                server.baseUrl() + "static/screenshot-" + num(task(r.body), "task_id") + ".png")));
        server.route("POST", a + "message/list", this::listMessages);
        server.route("POST", a + "message/read/report", this::reportRead);
        server.route("POST", a + "customer_service/question/list", this::listQuestions);
        server.route("GET", a + "user_feedback/type_list", r -> ok(seed.get("feedback_types")));
        server.route("POST", a + "user_feedback/feedback", this::feedback);
        server.route("POST", a + "user_feedback_games/feedback", this::feedback);
        server.route("GET", a + "promotion/list", r -> ok(seed.get("promotions")));
        server.route("POST", a + "promotion/list/user", this::userPromotions);
        server.route("POST", a + "promotion/join", this::joinPromotion);
        server.route("POST", a + "profile/property", r -> ok(object("property", property(accounts.user(r.body)))));
        server.route("POST", a + "commodity/game_point", this::commodities);
        server.route("POST", a + "transaction_record/cash", r -> records(r.body, accounts.user(r.body).cashRecords));
        server.route("POST", a + "transaction_record/coin", r -> records(r.body, accounts.user(r.body).coinRecords));
        server.route("POST", a + "alipay/prepay", this::alipayPrepay);
        server.route("POST", a + "alipay/result", this::alipayResult);
        server.route("POST", a + "wechat/prepay", this::wechatPrepay);
        server.route("POST", a + "wechat/order_query", this::wechatOrderQuery);
        server.route("POST", a + "payment/coin_pay", this::coinPay);
        server.route("POST", a + "icon/delete", r -> {
            accounts.user(r.body);
            return ok();
        });
    }

    void setLatestVersion(int code, String name, boolean forced) {
        versionCode = code;
        versionName = name;
        versionForced = forced;
    }

    void setNoticeOpen(boolean open) {
        noticeOpen = open;
    }

    // region version, config, home, games, scripts

    private JsonObject version(StubServer.Request r) {
        JsonObject v = seed.getAsJsonObject("version").deepCopy();
        v.addProperty("version_code", versionCode);
        v.addProperty("app_version", versionName);
        v.addProperty("compulsion", versionForced);
        if (str(r.body, "package") != null) {
            v.addProperty("package", str(r.body, "package"));
        }
        v.addProperty("download_url", server.baseUrl() + "static/helper-" + versionCode + ".apk");
        return ok(v);
    }

    private JsonObject configItem(StubServer.Request r) {
        String item = str(r.body, "item");
        JsonObject switches = seed.getAsJsonObject("config_items");
        JsonObject data = object("item", item);
        data.addProperty("switch_status", item != null && switches.has(item) ? switches.get(item).getAsInt() : 0);
        return ok(data);
    }

    private JsonObject hotApps(StubServer.Request r) {
        boolean video = "video".equals(r.query.get("app_type"));
        JsonArray list = new JsonArray();
        for (JsonObject game : games.values()) {
            if (!game.get("hot").getAsBoolean() || isVideo(game) != video) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("game_id", game.get("game_id"));
            item.add("icon", game.get("game_icon"));
            item.add("name", game.get("game_name"));
            item.add("gamepoint_tip", game.get("gamepoint_tip"));
            item.add("free_tip", game.get("free_tip"));
            item.add("description", game.get("description"));
            long runs = num(game, "run_times") + gameStarts.getOrDefault(num(game, "game_id"), 0);
            item.addProperty("run_times", String.valueOf(runs));
            list.add(item);
        }
        return ok(list);
    }

    private JsonObject gameList(StubServer.Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject game : games.values()) {
            if (num(game, "shelf_status") == 1) {
                list.add(appInfo(game));
            }
        }
        return ok(list);
    }

    private JsonObject gameDetails(StubServer.Request r) {
        JsonObject game = game(num(r.body, "game_id"));
        JsonObject detail = appInfo(game);
        detail.add("channel_apps", game.get("channel_apps"));
        return ok(detail);
    }

    private JsonObject appId(StubServer.Request r) {
        JsonObject game = game(num(r.body, "game_id"));
        String channelName = str(r.body, "channel_name");
        for (JsonElement c : game.getAsJsonArray("channel_apps")) {
            if (str(c.getAsJsonObject(), "channel_name").equals(channelName)) {
                return ok(object("app_id", c.getAsJsonObject().get("app_id")));
            }
        }
        throw new StubServer.Refusal(120201);
    }

    private JsonObject scriptList(StubServer.Request r) {
        long gameId = num(r.body, "game_id");
        long appId = num(r.body, "app_id");
        game(gameId);
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("scripts")) {
            JsonObject script = e.getAsJsonObject();
            long scriptApp = num(script, "app_id");
            if (num(script, "game_id") != gameId || (scriptApp != 0 && appId != 0 && scriptApp != appId)) {
                continue;
            }
            script = script.deepCopy();
            if (scriptApp == 0) {
                // A script for every channel of its game answers as the channel asked for.
                script.addProperty("app_id", appId);
                script.addProperty("channel_id", num(r.body, "channel_id"));
                script.addProperty("channel_name", str(r.body, "channel_name"));
            }
            list.add(script);
        }
        return ok(list);
    }

    /** The script and options of the user's latest task on this game (and channel), if any. */
    private JsonObject lastScript(StubServer.Request r) {
        Accounts.User user = accounts.user(r.body);
        long gameId = num(r.body, "game_id");
        long appId = num(r.body, "app_id");
        JsonObject last = null;
        for (Map.Entry<Long, JsonObject> e : tasks.entrySet()) {
            JsonObject t = e.getValue();
            if (taskOwners.get(e.getKey()) == user && num(t, "game_id") == gameId
                    && (appId == 0 || num(t, "app_id") == appId) && num(t, "script_id") > 0) {
                last = t;
            }
        }
        if (last == null) {
            return ok(JsonNull.INSTANCE);
        }
        JsonObject data = object("script_id", last.get("script_id"));
        data.add("script_options", last.get("script_options"));
        return ok(data);
    }

    // endregion

    // region script option presets

    private JsonObject queryOptions(StubServer.Request r) {
        Accounts.User user = accounts.user(r.body);
        long appId = num(r.body, "app_id");
        long scriptId = num(r.body, "script_id");
        JsonArray list = new JsonArray();
        for (JsonObject config : user.scriptConfigs) {
            if (num(config, "app_id") == appId && (scriptId == 0 || num(config, "script_id") == scriptId)) {
                list.add(config);
            }
        }
        JsonObject page = new JsonObject();
        page.add("data_list", list);
        page.addProperty("current_page", 1);
        page.addProperty("next_page", 0);
        page.addProperty("prev_page", 0);
        page.addProperty("total_page", 1);
        page.addProperty("total_num", list.size());
        page.addProperty("page_size", list.size());
        return ok(page);
    }

    private JsonObject addOption(StubServer.Request r) {
        Accounts.User user = accounts.user(r.body);
        JsonObject config = new JsonObject();
        config.addProperty("id", nextConfigId++);
        config.add("name", r.body.get("name"));
        config.add("script_options", r.body.get("script_options"));
        config.addProperty("save_at", utc(System.currentTimeMillis()));
        config.addProperty("script_id", num(r.body, "script_id"));
        config.addProperty("app_id", num(r.body, "app_id"));
        config.addProperty("user_id", user.id);
        user.scriptConfigs.add(0, config);
        return ok(config);
    }

    private JsonObject modifyOption(StubServer.Request r) {
        JsonObject config = option(r.body);
        if (str(r.body, "name") != null) {
            config.add("name", r.body.get("name"));
        }
        if (r.body.has("script_options") && !r.body.get("script_options").isJsonNull()) {
            config.add("script_options", r.body.get("script_options"));
        }
        config.addProperty("save_at", utc(System.currentTimeMillis()));
        return ok();
    }

    private JsonObject deleteOption(StubServer.Request r) {
        Accounts.User user = accounts.user(r.body);
        user.scriptConfigs.remove(option(r.body));
        return ok();
    }

    private JsonObject option(JsonObject body) {
        Accounts.User user = accounts.user(body);
        long id = num(body, "id");
        for (JsonObject config : user.scriptConfigs) {
            if (num(config, "id") == id) {
                return config;
            }
        }
        throw new StubServer.Refusal(10008);
    }

    // endregion

    // region tasks

    private JsonObject startApp(StubServer.Request r) {
        Accounts.User user = accounts.user(r.body);
        long appId = num(r.body, "app_id");
        App app = app(appId);
        JsonObject charging = charging(app);
        int consumeItemId = (int) num(r.body, "consume_item_id");
        // Billing: points (1) need one charging unit's worth; memberships (4, 5) an end date ahead.
        if (consumeItemId == 1 && amount(user, 1) < dbl(charging, "game_point")) {
            throw new StubServer.Refusal(120301);
        }
        if ((consumeItemId == 4 || consumeItemId == 5)
                && str(user.property.get(consumeItemId), "end_time").compareTo(utc(System.currentTimeMillis())) <= 0) {
            throw new StubServer.Refusal(10004);
        }
        String device = freeDevice();
        long taskId = nextTaskId++;
        long now = System.currentTimeMillis();
        JsonObject game = app.game;
        JsonObject task = new JsonObject();
        task.addProperty("status", isVideo(game) ? STATUS_START : STATUS_APP_READY);
        task.addProperty("task_id", taskId);
        task.addProperty("task_number", new SimpleDateFormat("yyyyMMdd").format(new Date(now)) + String.format("%06d", taskId));
        task.addProperty("task_name", app.channel == null ? str(game, "game_name")
                : str(game, "game_name") + "-" + str(app.channel, "channel_name"));
        task.addProperty("device_id", device);
        task.addProperty("created_at", utc(now));
        task.add("start_at", isVideo(game) ? new JsonPrimitive(utc(now)) : JsonNull.INSTANCE);
        task.add("end_at", JsonNull.INSTANCE);
        task.add("game_type_id", game.get("game_type_id"));
        task.add("game_category_id", game.get("game_category_id"));
        task.add("game_id", game.get("game_id"));
        task.addProperty("app_id", appId);
        task.addProperty("script_id", num(r.body, "script_id"));
        task.addProperty("game_point", 0);
        task.addProperty("consume_item_id", consumeItemId);
        task.add("game_name", game.get("game_name"));
        task.add("game_icon", game.get("game_icon"));
        task.add("game_vendor", game.get("vendor"));
        task.addProperty("channel_id", app.channel == null ? 0 : num(app.channel, "channel_id"));
        task.add("channel_name", app.channel == null ? JsonNull.INSTANCE : app.channel.get("channel_name"));
        task.add("script_options", r.body.has("script_options") ? r.body.get("script_options") : JsonNull.INSTANCE);
        String host = URI.create(server.baseUrl()).getHost();
        JsonObject phone = object("server_id", device);
        phone.addProperty("remote_desktop_ip", host);
        phone.addProperty("relay_server_ip", host);
        phone.addProperty("signal_server_ip", host);
        JsonArray ports = new JsonArray();
        ports.add(URI.create(server.baseUrl()).getPort());
        phone.add("remote_desktop_port", ports);
        task.add("server", phone);
        task.addProperty("script_source", 0);
        task.addProperty("outer_script_appid", 0);
        tasks.put(taskId, task);
        taskOwners.put(taskId, user);
        busyDevices.put(device, taskId);
        gameStarts.merge(num(game, "game_id"), 1, Integer::sum);
        return ok(object("task", task));
    }

    private JsonObject startCheat(StubServer.Request r) {
        JsonObject task = running(r.body);
        setScript(task, r.body);
        task.addProperty("status", STATUS_START);
        if (task.get("start_at").isJsonNull()) {
            task.addProperty("start_at", utc(System.currentTimeMillis()));
        }
        JsonObject data = object("task", task);
        data.add("property", property(accounts.user(r.body)));
        return ok(data);
    }

    private JsonObject replaceScript(StubServer.Request r) {
        JsonObject task = running(r.body);
        setScript(task, r.body);
        task.addProperty("status", STATUS_START);
        return ok(object("task", task));
    }

    /** pause (3 -> 4) and resume (4 -> 3); another status is refused. */
    private JsonObject step(JsonObject body, int from, int to) {
        JsonObject task = task(body);
        if (num(task, "status") != from) {
            throw new StubServer.Refusal(120406);
        }
        task.addProperty("status", to);
        return task;
    }

    /** Ends the task, frees its device and bills points (1) per started charging unit, at most the balance. */
    private JsonObject endCheat(StubServer.Request r) {
        Accounts.User user = accounts.user(r.body);
        JsonObject task = running(r.body);
        long now = System.currentTimeMillis();
        task.addProperty("status", STATUS_STOP);
        task.addProperty("end_at", utc(now));
        busyDevices.remove(str(task, "device_id"));
        if (num(task, "consume_item_id") == 1) {
            JsonObject charging = charging(app(num(task, "app_id")));
            long minutes = Math.max(1, (now - createdAt(task) + 59999) / 60000);
            long units = (minutes + num(charging, "unit") - 1) / Math.max(1, num(charging, "unit"));
            double cost = Math.min(units * dbl(charging, "game_point"), amount(user, 1));
            user.property.get(1).addProperty("amount", amount(user, 1) - cost);
            task.addProperty("game_point", cost);
            JsonObject record = new JsonObject();
            record.addProperty("status", 2);
            record.addProperty("business_type", "挂机消耗：" + str(task, "task_name"));
            record.addProperty("amount", "-" + new java.math.BigDecimal(cost).stripTrailingZeros().toPlainString());
            record.addProperty("date", utc(now));
            user.coinRecords.add(0, record);
        }
        return ok(task);
    }

    private JsonObject listTasks(StubServer.Request r) {
        Accounts.User user = accounts.user(r.body);
        boolean running = num(r.body, "type") == 1;
        int page = (int) Math.max(1, num(r.body, "page_num"));
        int size = (int) (num(r.body, "page_size") > 0 ? num(r.body, "page_size") : 10);
        List<JsonObject> found = new ArrayList<>();
        for (Map.Entry<Long, JsonObject> e : tasks.entrySet()) {
            long status = num(e.getValue(), "status");
            if (taskOwners.get(e.getKey()) == user && status != STATUS_DELETED && (status < STATUS_STOP) == running) {
                found.add(0, e.getValue()); // newest first
            }
        }
        JsonObject answer = ok(page(found, page, size));
        answer.addProperty("items_total", found.size());
        return answer;
    }

    private JsonObject renameTask(StubServer.Request r) {
        task(r.body).add("task_name", r.body.get("task_name"));
        return ok();
    }

    /** Removes finished tasks; a running one refuses the whole request. */
    private JsonObject removeTasks(StubServer.Request r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement id : r.body.getAsJsonArray("task_ids")) {
            JsonObject task = task(object("task_id", id), accounts.user(r.body));
            if (num(task, "status") < STATUS_STOP) {
                throw new StubServer.Refusal(120404);
            }
            found.add(task);
        }
        for (JsonObject task : found) {
            task.addProperty("status", STATUS_DELETED);
        }
        return ok();
    }

    private JsonObject task(JsonObject body) {
        return task(body, accounts.user(body));
    }

    private JsonObject task(JsonObject body, Accounts.User user) {
        long id = num(body, "task_id");
        JsonObject task = tasks.get(id);
        if (task == null || taskOwners.get(id) != user || num(task, "status") == STATUS_DELETED) {
            throw new StubServer.Refusal(120204);
        }
        return task;
    }

    private JsonObject running(JsonObject body) {
        JsonObject task = task(body);
        if (num(task, "status") >= STATUS_STOP) {
            throw new StubServer.Refusal(120405);
        }
        return task;
    }

    private void setScript(JsonObject task, JsonObject body) {
        task.addProperty("script_id", num(body, "script_id"));
        for (JsonElement e : seed.getAsJsonArray("scripts")) {
            if (num(e.getAsJsonObject(), "script_id") == num(body, "script_id")) {
                task.addProperty("script_source", num(e.getAsJsonObject(), "script_source"));
            }
        }
        if (body.has("script_options") && !body.get("script_options").isJsonNull()) {
            task.add("script_options", body.get("script_options"));
        }
    }

    private String freeDevice() {
        int count = seed.get("devices").getAsInt();
        for (int i = 1; i <= count; i++) {
            String name = String.format("cp-%03d", i);
            if (!busyDevices.containsKey(name)) {
                return name;
            }
        }
        throw new StubServer.Refusal(30006);
    }

    private long createdAt(JsonObject task) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            return format.parse(str(task, "created_at")).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    // endregion

    // region messages, FAQ, feedback, promotions

    private JsonObject listMessages(StubServer.Request r) {
        Accounts.User user = accounts.user(r.body);
        long type = num(r.body, "msg_type");
        int page = (int) Math.max(1, num(r.body, "page"));
        int size = (int) (num(r.body, "page_size") > 0 ? num(r.body, "page_size") : 10);
        List<JsonObject> found = new ArrayList<>();
        int unread = 0;
        for (JsonElement e : messages) {
            JsonObject m = e.getAsJsonObject();
            if (num(m, "msg_type") == type) {
                m = m.deepCopy();
                boolean read = user.readMessages.contains((int) num(m, "msg_eid"));
                m.addProperty("read_status", read ? 1 : 0);
                unread += read ? 0 : 1;
                found.add(m);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", page(found, page, size));
        data.addProperty("page_index", page);
        data.addProperty("page_size", size);
        data.addProperty("total", found.size());
        data.addProperty("total_unread", unread);
        return ok(data);
    }

    /** Marks the listed messages read; with none listed, every message of that msg_type. */
    private JsonObject reportRead(StubServer.Request r) {
        Accounts.User user = accounts.user(r.body);
        JsonArray eids = r.body.has("msg_eid") && r.body.get("msg_eid").isJsonArray()
                ? r.body.getAsJsonArray("msg_eid") : new JsonArray();
        for (JsonElement e : messages) {
            JsonObject m = e.getAsJsonObject();
            if (eids.size() == 0 ? num(m, "msg_type") == num(r.body, "msg_type") : eids.contains(m.get("msg_eid"))) {
                user.readMessages.add((int) num(m, "msg_eid"));
            }
        }
        return ok();
    }

    private JsonObject listQuestions(StubServer.Request r) {
        List<JsonObject> all = new ArrayList<>();
        seed.getAsJsonArray("faq").forEach(e -> all.add(e.getAsJsonObject()));
        if (num(r.body, "is_page") != 1) {
            return ok(seed.get("faq"));
        }
        return ok(page(all, (int) Math.max(1, num(r.body, "page")), (int) Math.max(1, num(r.body, "page_size"))));
    }

    /** Keeps the form as it arrived; the token field is optional (the app leaves it out when signed out). */
    private JsonObject feedback(StubServer.Request r) {
        String token = r.fields.get("token");
        if (token != null) {
            accounts.userOfToken(token);
        }
        feedbacks.add(new StubServer.Feedback(r.path, r.fields, r.files));
        System.out.println("[stub-server] feedback " + r.fields + ", " + r.files.size() + " file(s)");
        return ok();
    }

    private JsonObject userPromotions(StubServer.Request r) {
        Accounts.User user = accounts.user(r.body);
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("promotions")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("everyone").getAsBoolean() || user.promotions.contains((int) num(p, "id"))) {
                list.add(p);
            }
        }
        JsonObject answer = ok();
        answer.add("data_list", list);
        return answer;
    }

    private JsonObject joinPromotion(StubServer.Request r) {
        Accounts.User user = accounts.user(r.body);
        int id = (int) num(r.body, "promotion_id");
        for (JsonElement e : seed.getAsJsonArray("promotions")) {
            if (num(e.getAsJsonObject(), "id") == id) {
                user.promotions.add(id);
                return ok();
            }
        }
        throw new StubServer.Refusal(10008);
    }

    // endregion

    // region property, commodities, records, payments (outside ones always unpaid)

    private JsonObject commodities(StubServer.Request r) {
        JsonElement list = seed.getAsJsonObject("commodities").get(String.valueOf(num(r.body, "item_id")));
        return ok(list != null ? list : new JsonArray());
    }

    private JsonObject records(JsonObject body, List<JsonObject> records) {
        int page = (int) Math.max(1, num(body, "page"));
        int size = (int) (num(body, "page_size") > 0 ? num(body, "page_size") : 10);
        JsonObject data = new JsonObject();
        data.add("list", num(body, "is_page") == 1 ? page(records, page, size) : page(records, 1, Integer.MAX_VALUE));
        data.addProperty("page_index", page);
        data.addProperty("page_size", size);
        data.addProperty("total", records.size());
        return ok(data);
    }

    /** An order is recorded as pending; no signed order is made, so nothing can be paid with it. */
    private JsonObject alipayPrepay(StubServer.Request r) {
        Accounts.User user = accounts.user(r.body);
        String orderNo = order(user, commodity((int) num(r.body, "item_id")));
        JsonObject biz = object("subject", "stub order " + orderNo);
        biz.addProperty("out_trade_no", orderNo);
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        JsonObject order = new JsonObject();
        order.addProperty("V1", false);
        order.addProperty("method", "alipay.trade.app.pay");
        order.addProperty("timestamp", utc(System.currentTimeMillis()));
        order.addProperty("biz_content", biz.toString());
        order.addProperty("sign", "");
        order.addProperty("alipay_params", "");
        return ok(order);
    }

    private JsonObject alipayResult(StubServer.Request r) {
        accounts.user(r.body);
        return ok(object("order_status", 0)); // PrepayStatusResp.STATUS_PREPAY: not paid
    }

    private JsonObject wechatPrepay(StubServer.Request r) {
        Accounts.User user = accounts.user(r.body);
        String orderNo = order(user, commodity((int) num(r.body, "item_id")));
        JsonObject order = object("prepayid", "stub-" + orderNo);
        order.addProperty("package", "Sign=WXPay");
        order.addProperty("noncestr", orderNo);
        order.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        order.addProperty("sign", "");
        return ok(order);
    }

    private JsonObject wechatOrderQuery(StubServer.Request r) {
        accounts.user(r.body);
        throw new StubServer.Refusal(110304);
    }

    /** 点点 (the app's own currency) pay a commodity that takes them: its gp_coin_price comes off the balance, its membership runs on. */
    private JsonObject coinPay(StubServer.Request r) {
        Accounts.User user = accounts.user(r.body);
        JsonObject commodity = commodity((int) num(r.body, "item_id"));
        if (num(commodity, "is_support_gp_coin") != 1 || amount(user, 1) < dbl(commodity, "gp_coin_price")) {
            throw new StubServer.Refusal(120301);
        }
        user.property.get(1).addProperty("amount", amount(user, 1) - dbl(commodity, "gp_coin_price"));
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("commodities").entrySet()) {
            if (e.getValue().getAsJsonArray().contains(commodity)) { // the membership (4, 5) the commodity is listed under
                JsonObject member = user.property.get(Integer.parseInt(e.getKey()));
                long from = Math.max(System.currentTimeMillis(), Instant.parse(str(member, "end_time")).toEpochMilli());
                member.addProperty("end_time", utc(from + num(commodity, "amount") * 86_400_000L));
            }
        }
        return ok();
    }

    private JsonObject commodity(int itemId) {
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("commodities").entrySet()) {
            for (JsonElement c : e.getValue().getAsJsonArray()) {
                if (num(c.getAsJsonObject(), "item_id") == itemId) {
                    return c.getAsJsonObject();
                }
            }
        }
        throw new StubServer.Refusal(120302);
    }

    private String order(Accounts.User user, JsonObject commodity) {
        String orderNo = String.format("%08d", nextOrderNo++);
        JsonObject record = new JsonObject();
        record.addProperty("status", 4); // 进行中: waiting for a payment that never comes
        record.addProperty("business_type", "购买" + str(commodity, "name"));
        record.addProperty("amount", String.format("%.2f", num(commodity, "price") / 100.0));
        record.addProperty("date", utc(System.currentTimeMillis()));
        user.cashRecords.add(0, record);
        return orderNo;
    }

    private static JsonArray property(Accounts.User user) {
        JsonArray list = new JsonArray();
        user.property.values().forEach(list::add);
        return list;
    }

    private static double amount(Accounts.User user, int itemId) {
        return dbl(user.property.get(itemId), "amount");
    }

    // endregion

    private JsonObject game(long gameId) {
        JsonObject game = games.get(gameId);
        if (game == null) {
            throw new StubServer.Refusal(120407);
        }
        return game;
    }

    /** A channel package; a game without channels (a video app) is named by its game_id. */
    private App app(long appId) {
        App app = apps.get(appId);
        if (app == null && games.containsKey(appId) && games.get(appId).getAsJsonArray("channel_apps").size() == 0) {
            app = new App(games.get(appId), null);
        }
        if (app == null) {
            throw new StubServer.Refusal(120201);
        }
        return app;
    }

    private static JsonObject charging(App app) {
        return app.game.getAsJsonObject("charging");
    }

    private static boolean isVideo(JsonObject game) {
        return num(game, "game_type_id") == 2 && num(game, "game_category_id") == 9;
    }

    private static JsonObject appInfo(JsonObject game) {
        JsonObject info = new JsonObject();
        for (String key : APP_INFO_KEYS) {
            info.add(key, game.get(key));
        }
        return info;
    }

    private static JsonArray page(List<JsonObject> all, int page, int size) {
        JsonArray list = new JsonArray();
        long from = (long) (page - 1) * size;
        for (long i = from; i < all.size() && i < from + size; i++) {
            list.add(all.get((int) i));
        }
        return list;
    }

    private static JsonObject object(String key, Object value) {
        JsonObject o = new JsonObject();
        o.add(key, value instanceof JsonElement ? (JsonElement) value : StubServer.GSON.toJsonTree(value));
        return o;
    }
}
