/*
 * STAND-IN (portal): the calls of the list screens. Channel and type lists page the articles of
 * a type (data/articles/*.json); a channel's child columns (data/channelnodes.json) are types of
 * their own; the letters (data/letters.json) give the published mailbox page, a user's history,
 * the answered results and each letter's details, and the page of each published one; the query
 * platform lists data/queries.json and serves the page each query links to.
 */
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;

class ListRoutes {
    static void register(Portal portal) {
        final Store store = portal.store();

        // typeId, curPage (from 1) and page (its size): the articles of that type.
        Portal.Handler typeList = request -> ok(items(store, request.param("typeId"),
                request.intParam("curPage", 1), request.intParam("page", 20)));
        portal.route("/ptappnew/datalist.ashx", "type", "1", typeList);
        portal.route("/app/datalist.ashx", "type", "1", typeList);
        // A child column picked in the filter: nodeid names its type.
        portal.route("/ptappnew/nodedatalist.ashx", request -> ok(items(store, request.param("nodeid"),
                request.intParam("curPage", 1), request.intParam("page", 20))));
        portal.route("/ptappnew/childcolomnlist.ashx", request ->
                ok(Store.where(store.array("channelnodes"), "channelId", request.param("channelId"))));

        // 来信选登: the published letters, each opened in the browser by its URL.
        portal.route("/lxxd/getMailBox.ashx", request -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : Store.page(Store.where(store.array("letters"), "publishing", "1"), 1,
                    request.intParam("size", 20))) {
                JsonObject item = new JsonObject();
                item.addProperty("typeId", 130133);
                item.add("title", e.getAsJsonObject().get("title"));
                item.addProperty("subTitle", "http://portal.citynews.example/lxxd/mailinfo.aspx?id="
                        + e.getAsJsonObject().get("id").getAsString());
                out.add(item);
            }
            return ok(out);
        });
        // The page that link opens: the published letter's title, content and reply.
        portal.route("/lxxd/mailinfo.aspx", request -> {
            JsonArray found = Store.where(Store.where(store.array("letters"), "publishing", "1"), "id",
                    request.param("id", ""));
            if (found.size() == 0) {
                return Reply.notFound();
            }
            JsonObject letter = found.get(0).getAsJsonObject();
            String result = letter.get("result").getAsString();
            return page(letter.get("title").getAsString(), letter.get("content").getAsString(),
                    result.isEmpty() ? "" : "回复：" + result);
        });

        // History: the letters of one type written by the user lu.
        portal.route("/ptappnew/sysdatahandler.ashx", "type", "5", request -> letterList(request,
                Store.where(letters(store, request), "lu", request.param("lu", ""))));
        // Results: the letters of the type that have been answered.
        portal.route("/ptappnew/sysdatahandler.ashx", "type", "7", request -> {
            JsonArray answered = new JsonArray();
            for (JsonElement e : letters(store, request)) {
                JsonElement result = e.getAsJsonObject().get("result");
                if (result != null && !result.isJsonNull() && !result.getAsString().isEmpty()) {
                    answered.add(e);
                }
            }
            return letterList(request, answered);
        });
        portal.route("/ptappnew/sysdatahandler.ashx", "type", "6", request -> {
            JsonArray found = Store.where(store.array("letters"), "id", request.param("id", ""));
            if (found.size() == 0) {
                JsonObject reply = new JsonObject();
                reply.addProperty("code", "500");
                reply.addProperty("content", "信件不存在");
                return Reply.json(reply);
            }
            return ok(found.get(0));
        });

        // The query platform: items of typeid, paged by curpage and page, texts in Base64.
        portal.route("/webservice/searchdatalist.ashx", "typelevel", "2", request -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : Store.page(Store.where(store.array("queries"), "typeId", request.param("typeid", "")),
                    request.intParam("curpage", 1), request.intParam("page", 20))) {
                JsonObject q = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("Title", Store.b64(q.get("title").getAsString()));
                item.add("TypeId", q.get("typeId"));
                item.add("id", q.get("id"));
                item.addProperty("link", Store.b64(q.get("link").getAsString()));
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("List", list);
            JsonObject reply = new JsonObject();
            reply.addProperty("Flag", 1);
            reply.add("Data", data);
            return Reply.json(reply);
        });
        for (JsonElement e : store.array("queries")) {
            final String title = e.getAsJsonObject().get("title").getAsString();
            portal.route(URI.create(e.getAsJsonObject().get("link").getAsString()).getPath(), request -> page(title));
        }
    }

    /** A plain page: the title, then a paragraph for each text that is not empty. */
    private static Reply page(String title, String... texts) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>")
                .append(ArticleRoutes.escape(title)).append("</title></head>\n<body><h3>")
                .append(ArticleRoutes.escape(title)).append("</h3>");
        for (String text : texts) {
            if (!text.isEmpty()) {
                html.append("<p>").append(ArticleRoutes.escape(text)).append("</p>");
            }
        }
        return Reply.html(html.append("</body></html>").toString());
    }

    private static Reply ok(JsonElement content) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "200");
        reply.add("content", content);
        return Reply.json(reply);
    }

    /** A page of the articles of a type, as list items (the video columns' with picture and address). */
    private static JsonArray items(Store store, String typeId, int page, int size) {
        return pick(Store.page(Store.where(store.folder("articles"), "typeId", typeId == null ? "" : typeId), page, size),
                "id", "typeId", "title", "imageUrl", "subTitle");
    }

    /** The records with only these fields. */
    private static JsonArray pick(JsonArray records, String... fields) {
        JsonArray out = new JsonArray();
        for (JsonElement e : records) {
            JsonObject item = new JsonObject();
            for (String field : fields) {
                item.add(field, e.getAsJsonObject().get(field));
            }
            out.add(item);
        }
        return out;
    }

    private static JsonArray letters(Store store, Request request) {
        return Store.where(store.array("letters"), "typeid", request.param("typeid", ""));
    }

    /** A page (pageIndex from 1, pageSize) of letters as rows: id, title, time. */
    private static Reply letterList(Request request, JsonArray letters) {
        return ok(pick(Store.page(letters, request.intParam("pageIndex", 1), request.intParam("pageSize", 20)),
                "id", "title", "time"));
    }
}
