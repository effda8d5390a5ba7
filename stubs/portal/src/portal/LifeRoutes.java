/*
 * STAND-IN (portal): the calls of the life screens: the life guides (types, items, pictures),
 * the services map (places, types, areas) and the geocoder that answers for the addresses of
 * those places. Data: life_guide.json and life_map.json, kept plain; the Base64 the app reads is
 * made here. The life articles the items point to are in life/life.json (served by
 * ArticleRoutes). The videos are the articles of columns 2181/2182 (articles/life_videos.json),
 * listed by ListRoutes' /app/datalist.ashx?type=1, which the news lists share.
 */
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class LifeRoutes {
    static void register(Portal portal) {
        final Store store = portal.store();
        // The guides: each under its Base64 name, with its types.
        portal.route("/webservice/typelist.ashx", request -> {
            JsonArray types = new JsonArray();
            for (JsonElement g : store.object("life_guide").getAsJsonArray("guides")) {
                JsonArray list = new JsonArray();
                for (JsonElement t : g.getAsJsonObject().getAsJsonArray("types")) {
                    JsonObject type = new JsonObject();
                    type.addProperty("TypeName", Store.b64(t.getAsJsonObject().get("name").getAsString()));
                    type.addProperty("TypeCode", t.getAsJsonObject().get("code").getAsInt());
                    type.addProperty("TypeLevel", 2);
                    list.add(type);
                }
                JsonObject guide = new JsonObject();
                guide.add("TypeList", list);
                JsonObject entry = new JsonObject();
                entry.add(Store.b64(g.getAsJsonObject().get("name").getAsString()), guide);
                types.add(entry);
            }
            JsonObject data = new JsonObject();
            data.add("Type", types);
            return flagged(data);
        });
        // A guide type's items, paged.
        portal.route("/webservice/datalist.ashx", request -> {
            JsonArray all = Store.where(store.object("life_guide").getAsJsonArray("items"), "TypeId", request.param("typeId"));
            return list(Store.page(all, request.intParam("curPage", 1), request.intParam("page", 20)));
        });
        portal.route("/webservice/piclist.ashx", request -> list(Store.page(store.object("life_guide").getAsJsonArray("pics"),
                request.intParam("curpage", 1), request.intParam("page", 3))));

        // The services map: places of a type (typeId) or of an area (areaID), 10 a page.
        portal.route("/webservice/mapdatalist.ashx", request -> {
            JsonArray places = store.object("life_map").getAsJsonArray("places");
            String area = request.param("areaID");
            JsonArray all = area != null ? Store.where(places, "areaId", area) : Store.where(places, "typeId", request.param("typeId"));
            JsonArray page = new JsonArray();
            for (JsonElement p : Store.page(all, request.intParam("curPage", 1), request.intParam("page", 10))) {
                JsonObject place = p.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("Name", Store.b64(place.get("name").getAsString()));
                item.addProperty("Address", Store.b64(place.get("address").getAsString()));
                item.addProperty("Image", Store.b64(""));
                item.addProperty("X", place.get("x").getAsString());
                item.addProperty("Y", place.get("y").getAsString());
                JsonArray phones = new JsonArray();
                for (JsonElement phone : place.getAsJsonArray("phones")) {
                    JsonObject o = new JsonObject();
                    o.addProperty("Phone", Store.b64(phone.getAsString()));
                    phones.add(o);
                }
                item.add("PhoneList", phones);
                page.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("List", page);
            return flagged(data);
        });
        portal.route("/webservice/maptypelist.ashx", request -> {
            JsonObject map = store.object("life_map");
            JsonArray types = new JsonArray();
            for (JsonElement t : map.getAsJsonArray("types")) {
                JsonObject top = mapType(t.getAsJsonObject());
                JsonArray sub = new JsonArray();
                for (JsonElement s : t.getAsJsonObject().getAsJsonArray("sub")) {
                    sub.add(mapType(s.getAsJsonObject()));
                }
                top.remove("TypeName");
                top.add("TypeList", sub);
                JsonObject entry = new JsonObject();
                entry.add(Store.b64(t.getAsJsonObject().get("name").getAsString()), top);
                types.add(entry);
            }
            JsonArray areas = new JsonArray();
            for (JsonElement a : map.getAsJsonArray("areas")) {
                JsonObject area = new JsonObject();
                area.addProperty("AreaName", Store.b64(a.getAsJsonObject().get("name").getAsString()));
                area.addProperty("AreaCode", a.getAsJsonObject().get("code").getAsString());
                areas.add(area);
            }
            JsonObject data = new JsonObject();
            data.add("Type", types);
            data.add("Area", areas);
            return flagged(data);
        });

        // Baidu's geocoder, for the map places' addresses ("上海" + address); unknown: no result.
        portal.route("/geocoder", request -> {
            // Only an address equal to a stored place's address, after a leading 上海 is dropped,
            // gets a location, and the reply carries no status field. Baidu's geocoder resolves
            // addresses in general, and its replies carry a status.
            String address = request.param("address", "").replaceFirst("^上海", "");
            JsonObject reply = new JsonObject();
            reply.add("result", new JsonArray());
            for (JsonElement p : store.object("life_map").getAsJsonArray("places")) {
                JsonObject place = p.getAsJsonObject();
                if (place.get("address").getAsString().equals(address)) {
                    JsonObject location = new JsonObject();
                    location.addProperty("lng", place.get("x").getAsDouble());
                    location.addProperty("lat", place.get("y").getAsDouble());
                    JsonObject result = new JsonObject();
                    result.add("location", location);
                    reply.add("result", result);
                }
            }
            return Reply.json(reply);
        });
    }

    /** The guide items or pictures of a page, their texts in Base64. */
    private static Reply list(JsonArray page) {
        JsonArray out = new JsonArray();
        for (JsonElement e : page) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            for (String key : new String[]{"Title", "Image"}) {
                if (item.has(key)) {
                    item.addProperty(key, Store.b64(item.get(key).getAsString()));
                }
            }
            out.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("List", out);
        return flagged(data);
    }

    private static JsonObject mapType(JsonObject type) {
        JsonObject out = new JsonObject();
        out.addProperty("TypeName", Store.b64(type.get("name").getAsString()));
        out.addProperty("TypeCode", type.get("code").getAsString());
        out.addProperty("typelevel", type.get("level").getAsString());
        return out;
    }

    private static Reply flagged(JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Flag", 1);
        reply.add("Data", data);
        return Reply.json(reply);
    }
}
