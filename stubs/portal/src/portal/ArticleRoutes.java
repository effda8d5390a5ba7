/*
 * STAND-IN (portal): the calls of the article screens. Article details of the news and app domains
 * (data/articles/*.json, the article JSON keys), the life article (data/life/*.json: typeId, id,
 * title, content, typeName, image, served with Title/Content/TypeName in Base64), the pages the
 * WebViews open (data/pages/, named after the last part of their path; "{{name}}" in a page
 * shows the request's parameter) and the speech service with the sound it answers.
 */
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class ArticleRoutes {
    /** The pages opened in WebView_Activity and WebViewActivity. */
    private static final String[] PAGES = {
            "/PuTuoAppMatter/Matter_List.html", "/PuTuoAppMatter/matter_sel.html", "/ptappnew/xxts.html",
            "/infoopen/open/open_login_add3.jsp", "/infoopen/open/open_login_search3.jsp",
            "/Wapmyzx/MYZX/LawList.aspx", "/file/201551215721.asp"};

    static void register(Portal portal) {
        final Store store = portal.store();
        Portal.Handler detail = request -> {
            // typeid=T&id=I&type=1; the columns 130134/130137 come as typeid=T&type=2: their article.
            JsonArray found = Store.where(store.folder("articles"), "typeId", request.param("typeid", ""));
            if (!"2".equals(request.param("type"))) {
                found = Store.where(found, "id", request.param("id", ""));
            }
            JsonObject reply = new JsonObject();
            if (found.size() == 0) {
                reply.addProperty("code", "404");
                reply.addProperty("content", "文章不存在或已删除");
            } else {
                reply.addProperty("code", "200");
                reply.add("content", found.get(0));
            }
            return Reply.json(reply);
        };
        portal.route("/ptxwapp/data.ashx", detail);
        portal.route("/appnew/data.ashx", detail);

        portal.route("/webservice/data.ashx", request -> {
            JsonArray found = Store.where(Store.where(store.folder("life"), "typeId", request.param("typeid", "")),
                    "id", request.param("id", ""));
            JsonObject reply = new JsonObject();
            if (found.size() == 0) {
                reply.addProperty("Flag", 0);
                reply.addProperty("content", "文章不存在或已删除");
                return Reply.json(reply);
            }
            JsonObject item = found.get(0).getAsJsonObject();
            JsonObject data = new JsonObject();
            data.addProperty("Title", Store.b64(item.get("title").getAsString()));
            data.addProperty("Content", Store.b64(item.get("content").getAsString()));
            data.addProperty("TypeName", Store.b64(item.get("typeName").getAsString()));
            data.addProperty("Image", item.get("image").getAsString());
            reply.addProperty("Flag", 1);
            reply.add("Data", data);
            return Reply.json(reply);
        });

        for (String path : PAGES) {
            final String file = "pages/" + path.substring(path.lastIndexOf('/') + 1);
            portal.route(path, request -> {
                String html = store.text(file);
                for (Map.Entry<String, String> param : request.params.entrySet()) {
                    html = html.replace("{{" + param.getKey() + "}}", escape(param.getValue()));
                }
                return Reply.html(html.replaceAll("\\{\\{\\w+}}", ""));
            });
        }

        // The speech service: each text gets the address of a sound of its own, served below.
        final Map<String, String> spoken = new ConcurrentHashMap<String, String>();
        portal.route("/msc/voice/pathJson", request -> {
            String text = request.param("title", "") + "\n" + request.param("content", "");
            String name = Integer.toHexString(text.hashCode());
            spoken.put(name, text);
            return Reply.json("http://" + request.host + "/msc/voice/audio/" + name + ".wav");
        });
        portal.routeSuffix(".wav", request -> {
            String name = request.path.substring(request.path.lastIndexOf('/') + 1, request.path.length() - 4);
            String text = spoken.get(name);
            return text == null ? Reply.notFound() : Reply.bytes("audio/wav", tone(text));
        });
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * A plain tone in place of the speech: 8 kHz 8-bit mono WAV, longer for longer texts (0.3 to
     * 1.5 s), its pitch taken from the text.
     */
    static byte[] tone(String text) {
        int rate = 8000;
        int samples = rate * Math.min(1500, 300 + text.length() * 10) / 1000;
        double hz = 300 + (text.hashCode() & 0xff) * 2;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('R'); out.write('I'); out.write('F'); out.write('F');
        le(out, 36 + samples, 4);
        for (char c : "WAVEfmt ".toCharArray()) {
            out.write(c);
        }
        le(out, 16, 4); le(out, 1, 2); le(out, 1, 2); le(out, rate, 4); le(out, rate, 4); le(out, 1, 2); le(out, 8, 2);
        for (char c : "data".toCharArray()) {
            out.write(c);
        }
        le(out, samples, 4);
        for (int i = 0; i < samples; i++) {
            out.write(128 + (int) (60 * Math.sin(2 * Math.PI * hz * i / rate)));
        }
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write(value >> (8 * i) & 0xff);
        }
    }
}
