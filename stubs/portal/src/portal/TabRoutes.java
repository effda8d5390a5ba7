/*
 * STAND-IN (portal): the calls of the main screen's tabs, their lists. Each
 * list is the articles of one channel (typeId) of data/articles, so every item opens its article.
 * The plain /ptappnew/index.ashx (no type) stays the probe of CoreRoutes.
 */
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class TabRoutes {
    static void register(Portal portal) {
        Store store = portal.store();
        // home: 热点关注 and the headline pager
        portal.route("/ptappnew/index.ashx", "type", "1", request -> reply(items(store, 9101, false)));
        portal.route("/ptxwapp/index.ashx", "type", "2", request -> reply(items(store, 9102, true)));
        // government: 最新公开
        portal.route("/app/index.ashx", "type", "1", request -> reply(items(store, 9103, false)));
        // news: three lists and the two video lists (subTitle: the video's address)
        portal.route("/app/index.ashx", "type", "3", request -> reply(lists(store,
                "zzgkVOs", 9111, "jdVos", 9112, "mtjjVos", 9113, "spjxVOs", 9114, "ptyxVos", 9115)));
        // investment: pager, 投资动态, key areas
        portal.route("/ptappnew/index.ashx", "type", "0", request -> reply(lists(store,
                "qqgkVO", 9121, "tzdtVOs", 9122, "zzqyVOs", 9123)));
    }

    private static Reply reply(JsonElement content) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "200");
        reply.add("content", content);
        return Reply.json(reply);
    }

    /** An object of lists: name, channel, name, channel… */
    private static JsonObject lists(Store store, Object... namesAndChannels) {
        JsonObject content = new JsonObject();
        for (int i = 0; i < namesAndChannels.length; i += 2) {
            int channel = (Integer) namesAndChannels[i + 1];
            content.add((String) namesAndChannels[i], items(store, channel, true));
        }
        return content;
    }

    /** The channel's articles as list items; with a picture, imageUrl names one the portal serves. */
    private static JsonArray items(Store store, int channel, boolean picture) {
        JsonArray items = new JsonArray();
        for (JsonElement element : Store.where(store.folder("articles"), "typeId", String.valueOf(channel))) {
            JsonObject article = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("id", article.get("id"));
            item.add("typeId", article.get("typeId"));
            item.add("title", article.get("title"));
            if (picture) {
                item.addProperty("imageUrl", "http://wszx.shpt.gov.cn/upload/" + channel + "/" + article.get("id") + ".jpg");
                item.add("subTitle", article.get("subTitle"));
            }
            items.add(item);
        }
        return items;
    }
}
