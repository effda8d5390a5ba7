/*
 * Wraps Gson for two uses. fromJson parses a string into a class with a fresh default Gson and
 * turns any failure into null. getGsonForBase64 hands out one shared instance whose adapter stores
 * Base64String values as Base64 text. The two paths share no configuration, so fromJson never
 * applies the Base64 adapter.
 */
package cn.zallafen.gov.putuonews.util;

import android.util.Log;

import cn.zallafen.gov.putuonews.provider.model.entity.Base64String;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class GsonHelper {
    private static Gson gsonForBase64 = new GsonBuilder().registerTypeAdapter(Base64String.class,
            new GsonBase64Serializer()).create();

    /**
     * Returns null on malformed JSON or a type mismatch and logs the message at ASSERT priority.
     * Gson also yields null for null or empty input, so callers must null-check.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        T model = null;

        try {
            Gson gson = new Gson();
            model = gson.fromJson(json, clazz);
        } catch (Exception e) {
            Log.println(Log.ASSERT, "fromJson-->", e.getMessage());
        }

        return model;
    }

    public static Gson getGsonForBase64() {
        return gsonForBase64;
    }

    /**
     * serialize encodes the original string into a Base64 JSON string, and deserialize decodes the
     * text back into a Base64String. A JSON null is handled by Gson itself and comes back as null
     * without reaching deserialize.
     */
    public static class GsonBase64Serializer implements JsonSerializer<Base64String>, JsonDeserializer<Base64String> {

        @Override
        public JsonElement serialize(Base64String src, Type typeOfSrc,
                                     JsonSerializationContext context) {
            return new JsonPrimitive(SecurityUtil.encodeBase64(src.getOriginString()));
        }

        @Override
        public Base64String deserialize(JsonElement json, Type typeOfT,
                                        JsonDeserializationContext context) throws JsonParseException {
            return new Base64String(SecurityUtil.decodeBase64(json.getAsString()));
        }
    }
}
