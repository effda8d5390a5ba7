/*
 * STAND-IN (portal): one reply. Text always names charset=utf-8 (Volley decodes ISO-8859-1
 * otherwise) and no reply carries Last-Modified.
 */
package portal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;

public class Reply {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    final int status;
    final String contentType;
    final byte[] body;

    Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** A JSON tree, or any object Gson writes as it stands. */
    public static Reply json(Object value) {
        String text = value instanceof JsonElement ? GSON.toJson((JsonElement) value) : GSON.toJson(value);
        return text(200, "application/json", text);
    }

    public static Reply text(int status, String type, String text) {
        return new Reply(status, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply html(String html) {
        return text(200, "text/html", html);
    }

    public static Reply bytes(String contentType, byte[] body) {
        return new Reply(200, contentType, body);
    }

    public static Reply notFound() {
        return text(404, "text/plain", "not found");
    }
}
