/*
 * STAND-IN (portal): the calls of the letter screens: a letter sent to a mailbox or the
 * administrative review form (sysdatahandler.ashx type=4), stored in data/letters.json for its
 * user and type, and the leaders' pickers of the mailboxes (datalist.ashx type=3/4, from
 * data/mailboxes.json).
 */
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

class LetterRoutes {
    static void register(final Portal portal) {
        portal.route("/ptappnew/sysdatahandler.ashx", "type", "4", request -> submit(portal.store(), request));
        for (String type : new String[]{"3", "4"}) {
            portal.route("/ptappnew/datalist.ashx", "type", type, request -> {
                // Each entry is {label shown: towhere code sent back}.
                JsonArray content = new JsonArray();
                for (JsonElement item : Store.where(portal.store().array("mailboxes"), "type", type)) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty(item.getAsJsonObject().get("label").getAsString(),
                            item.getAsJsonObject().get("towhere").getAsString());
                    content.add(entry);
                }
                return reply("200", content);
            });
        }
    }

    private static Reply submit(Store store, Request request) {
        String typeid = request.param("typeid", "");
        String title = request.param("title", "");
        String content = request.param("content", "");
        if (typeid.isEmpty() || title.isEmpty() || content.isEmpty()) {
            return reply("500", new JsonPrimitive("信件类型、标题和内容不能为空"));
        }
        JsonArray letters = store.array("letters");
        synchronized (letters) {
            int last = 1000;
            for (JsonElement letter : letters) {
                last = Math.max(last, letter.getAsJsonObject().get("id").getAsInt());
            }
            JsonObject letter = new JsonObject();
            letter.addProperty("id", String.valueOf(last + 1));
            letter.addProperty("typeid", typeid);
            letter.addProperty("lu", request.param("lu", ""));
            letter.addProperty("title", title);
            letter.addProperty("content", content);
            letter.addProperty("time", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            letter.addProperty("status", "待处理");
            letter.addProperty("currentUserOrg", request.param("org", ""));
            letter.addProperty("trueName", request.param("fyName", ""));
            letter.addProperty("phone", request.param("tel", ""));
            letter.addProperty("email", "");
            letter.addProperty("address", request.param("fyContactAddress", ""));
            letter.addProperty("postcode", request.param("fyContactAddressZipcode", ""));
            letter.addProperty("result", "");
            letter.addProperty("publishing", request.param("publishing", "0"));
            letter.addProperty("towhere", request.param("towhere", ""));
            letter.addProperty("org", request.param("org", ""));
            // The review form's own fields, kept as sent.
            for (Map.Entry<String, String> param : request.params.entrySet()) {
                if (param.getKey().startsWith("fy")) {
                    letter.addProperty(param.getKey(), param.getValue());
                }
            }
            letters.add(letter);
        }
        return reply("200", new JsonPrimitive("提交成功"));
    }

    private static Reply reply(String code, JsonElement content) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.add("content", content);
        return Reply.json(reply);
    }
}
