/*
 * STAND-IN (portal): the calls of the user info and settings screens and of login/register: the
 * user store (data/users.json) behind every userhandler type (1 login, 2 register, 3 update, 4 reset password,
 * 5 load, 6 feedback, stored in data/feedback.json) on both of its paths, the version check
 * (data/versions.json, newest first) and the update package a version links to.
 */
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class AccountRoutes {
    private static final String[] PATHS = {"/ptappnew/userhandler.ashx", "/app/userhandler.ashx"};
    /** Request parameter -> user field, as register (type 2) and update (type 3) send them. */
    private static final String[][] FIELDS = {{"pw", "password"}, {"rn", "realname"}, {"ppc", "peoplecode"},
            {"job", "job"}, {"polity", "polity"}, {"phone", "phone"}, {"mphone", "telephone"}, {"address", "address"},
            {"postcode", "postcode"}, {"email", "email"}, {"question", "question"}, {"answer", "answer"}};

    static void register(Portal portal) {
        Store store = portal.store();
        for (String path : PATHS) {
            portal.route(path, "type", "1", request -> login(store, request));
            portal.route(path, "type", "2", request -> signUp(store, request));
            portal.route(path, "type", "3", request -> update(store, request));
            portal.route(path, "type", "4", request -> resetPassword(store, request));
            portal.route(path, "type", "5", request -> load(store, request));
            portal.route(path, "type", "6", request -> feedback(store, request));
        }
        portal.route("/ptappnew/version.html", request -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("success", "true");
            reply.add("data", store.array("versions"));
            return Reply.json(reply);
        });
        // A small package (an archive, as an APK is one) named after its path; the device checks
        // and installs it, not the stand-in.
        portal.routeSuffix(".apk", request -> {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("assets/version.txt"));
                zip.write(request.path.getBytes(StandardCharsets.UTF_8));
            }
            return Reply.bytes("application/vnd.android.package-archive", out.toByteArray());
        });
    }

    private static JsonObject user(Store store, String field, String value) {
        JsonArray found = Store.where(store.array("users"), field, value);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    private static String text(JsonObject user, String field) {
        return user.get(field).getAsString();
    }

    private static Reply reply(String code, String key, Object content) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        if (content instanceof JsonElement) {
            reply.add(key, (JsonElement) content);
        } else {
            reply.addProperty(key, (String) content);
        }
        return Reply.json(reply);
    }

    /** userid, realname and qzxxid, as login and register answer them. */
    private static JsonObject ids(JsonObject user) {
        JsonObject ids = new JsonObject();
        for (String field : new String[]{"userid", "realname", "qzxxid"}) {
            ids.add(field, user.get(field));
        }
        return ids;
    }

    /** Copies the fields the request sends (register, update) onto the user. */
    private static void fill(JsonObject user, Request request) {
        for (String[] field : FIELDS) {
            String value = request.param(field[0]);
            if (value != null) {
                user.addProperty(field[1], value);
            }
        }
        user.addProperty("sex", request.intParam("sex", user.has("sex") ? user.get("sex").getAsInt() : 0));
    }

    private static Reply login(Store store, Request request) {
        synchronized (store) {
            JsonObject user = user(store, "username", request.param("un", ""));
            if (user == null || !text(user, "password").equals(request.param("pw", ""))) {
                return reply("500", "content", "用户名或密码错误");
            }
            return reply("200", "content", ids(user));
        }
    }

    private static Reply signUp(Store store, Request request) {
        synchronized (store) {
            String name = request.param("lu", "");
            if (name.isEmpty() || user(store, "username", name) != null) {
                return reply("500", "desc", name.isEmpty() ? "请输入用户名" : "用户名已存在");
            }
            JsonArray users = store.array("users");
            int userid = 0;
            int qzxxid = 0;
            for (JsonElement each : users) {
                userid = Math.max(userid, each.getAsJsonObject().get("userid").getAsInt());
                qzxxid = Math.max(qzxxid, each.getAsJsonObject().get("qzxxid").getAsInt());
            }
            JsonObject user = new JsonObject();
            user.addProperty("userid", String.valueOf(userid + 1));
            user.addProperty("username", name);
            for (String[] field : FIELDS) {
                user.addProperty(field[1], "");
            }
            fill(user, request);
            user.addProperty("qzxxid", String.valueOf(qzxxid + 1));
            users.add(user);
            return reply("200", "content", ids(user));
        }
    }

    private static Reply update(Store store, Request request) {
        synchronized (store) {
            JsonObject user = user(store, "userid", request.param("id", ""));
            if (user == null) {
                return reply("500", "desc", "用户不存在");
            }
            fill(user, request);
            return reply("200", "content", "修改成功");
        }
    }

    private static Reply resetPassword(Store store, Request request) {
        synchronized (store) {
            JsonObject user = user(store, "username", request.param("lu", ""));
            String password = request.param("pw", "");
            if (user == null || !text(user, "peoplecode").equalsIgnoreCase(request.param("ppc", ""))) {
                return reply("500", "content", "用户名与身份证号码不符");
            }
            if (password.isEmpty()) {
                return reply("500", "content", "请输入新密码");
            }
            user.addProperty("password", password);
            return reply("200", "content", "修改密码成功");
        }
    }

    private static Reply load(Store store, Request request) {
        synchronized (store) {
            JsonObject user = user(store, "userid", request.param("lu", ""));
            if (user == null) {
                return reply("500", "desc", "用户不存在");
            }
            return reply("200", "content", user.deepCopy());
        }
    }

    private static Reply feedback(Store store, Request request) {
        String content = request.param("fk", "");
        if (content.trim().isEmpty()) {
            return reply("500", "content", "请输入内容");
        }
        JsonObject item = new JsonObject();
        item.addProperty("lu", request.param("lu", ""));
        item.addProperty("fk", content);
        item.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        synchronized (store) {
            store.array("feedback").add(item);
        }
        return reply("200", "content", "提交成功");
    }
}
