/*
 * STAND-IN (portal): the seed data (stubs/portal/data) and what the app stores here at run time.
 * Each data file is read once and then kept, changes included, for the life of the portal.
 */
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class Store {
    private final File dir = new File("stubs/portal/data");
    private final Map<String, JsonElement> files = new HashMap<String, JsonElement>();

    /** The parsed data file NAME.json; a missing file throws. */
    public synchronized JsonElement load(String name) {
        JsonElement element = files.get(name);
        if (element == null) {
            element = JsonParser.parseString(text(name + ".json"));
            files.put(name, element);
        }
        return element;
    }

    /**
     * The items of every NAME/*.json file (each an array), in file-name order, as one array; each
     * part of the stand-in adds its own file there.
     */
    public synchronized JsonArray folder(String name) {
        JsonElement element = files.get(name + "/");
        if (element == null) {
            JsonArray all = new JsonArray();
            String[] names = new File(dir, name).list();
            if (names != null) {
                java.util.Arrays.sort(names);
                for (String file : names) {
                    if (file.endsWith(".json")) {
                        all.addAll(JsonParser.parseString(text(name + "/" + file)).getAsJsonArray());
                    }
                }
            }
            element = all;
            files.put(name + "/", element);
        }
        return element.getAsJsonArray();
    }

    public JsonArray array(String name) {
        return load(name).getAsJsonArray();
    }

    public JsonObject object(String name) {
        return load(name).getAsJsonObject();
    }

    /** A data file read as UTF-8 text (pages, templates). */
    public String text(String fileName) {
        try {
            return new String(Files.readAllBytes(new File(dir, fileName).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("no data file " + fileName, e);
        }
    }

    public static String b64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** Page PAGE (from 1) of SIZE items; past the end, an empty array. */
    public static JsonArray page(JsonArray items, int page, int size) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, (page - 1) * size);
        for (int i = from; i < items.size() && i < from + size; i++) {
            out.add(items.get(i));
        }
        return out;
    }

    /** The items whose field has this value (compared as text). */
    public static JsonArray where(JsonArray items, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement item : items) {
            JsonElement v = item.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                out.add(item);
            }
        }
        return out;
    }
}
