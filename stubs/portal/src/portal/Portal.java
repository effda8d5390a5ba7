/*
 * STAND-IN: the news portal's servers. The app names about thirty hosts that this machine cannot
 * reach; with -Dhttp.proxyHost/-Dhttp.proxyPort pointing at this server, every request of the app
 * arrives here with its absolute URL. It routes on path and query, never on host, and serves the
 * replies from the seed data in stubs/portal/data and from what the app sends it (users, letters,
 * feedback). Started by the tests in-process, or by hand: see the README.
 */
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class Portal {

    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    private static class Route {
        final String param;
        final String value;
        final Handler handler;

        Route(String param, String value, Handler handler) {
            this.param = param;
            this.value = value;
            this.handler = handler;
        }
    }

    private final Map<String, List<Route>> routes = new HashMap<String, List<Route>>();
    private final Map<String, Handler> suffixes = new HashMap<String, Handler>();
    private final Store store;
    private HttpServer server;

    public Portal(Store store) {
        this.store = store;
        CoreRoutes.register(this);
        ArticleRoutes.register(this);
        ListRoutes.register(this);
        LetterRoutes.register(this);
        LifeRoutes.register(this);
        AccountRoutes.register(this);
        TabRoutes.register(this);
    }

    /** Starts a portal over the seed data on the port (0: a free one). */
    public static Portal start(int port) throws IOException {
        Portal portal = new Portal(new Store());
        portal.listen(port);
        return portal;
    }

    public static void main(String[] args) throws IOException {
        Portal portal = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("portal stand-in on 127.0.0.1:" + portal.port()
                + "; run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + portal.port());
    }

    public Store store() {
        return store;
    }

    /** Serves every request whose path is this one (case ignored), whatever its query. */
    public void route(String path, Handler handler) {
        route(path, null, null, handler);
    }

    /**
     * Serves the requests to this path whose parameter has this value; these win over a route
     * with no parameter. A second handler for the same path and value is a mistake and throws.
     */
    public void route(String path, String param, String value, Handler handler) {
        String key = path.toLowerCase();
        List<Route> list = routes.get(key);
        if (list == null) {
            list = new ArrayList<Route>();
            routes.put(key, list);
        }
        for (Route route : list) {
            if (eq(route.param, param) && eq(route.value, value)) {
                throw new IllegalStateException("route registered twice: " + path + " " + param + "=" + value);
            }
        }
        list.add(new Route(param, value, handler));
    }

    /** Serves every path that ends with this suffix (".png") and has no route of its own. */
    public void routeSuffix(String suffix, Handler handler) {
        if (suffixes.put(suffix.toLowerCase(), handler) != null) {
            throw new IllegalStateException("suffix registered twice: " + suffix);
        }
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::serve);
        server.start();
    }

    /** The handler that serves this request, or null when the stand-in has no such page. */
    Handler find(Request request) {
        String path = request.path.toLowerCase();
        List<Route> list = routes.get(path);
        if (list == null) {
            for (Map.Entry<String, Handler> entry : suffixes.entrySet()) {
                if (path.endsWith(entry.getKey())) {
                    return entry.getValue();
                }
            }
            return null;
        }
        Route fallback = null;
        for (Route route : list) {
            if (route.param == null) {
                fallback = route;
            } else if (route.value.equals(request.param(route.param))) {
                return route.handler;
            }
        }
        return fallback == null ? null : fallback.handler;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
            Request request = new Request(host, uri.getRawPath(), uri.getRawQuery(),
                    readAll(exchange.getRequestBody()), exchange.getRequestHeaders().getFirst("Content-Type"));
            Handler handler = find(request);
            reply = handler == null ? Reply.notFound() : handler.handle(request);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.text(500, "text/plain", String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.getResponseHeaders().set("Cache-Control", "no-cache");
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(reply.status, head ? -1 : reply.body.length);
        OutputStream out = exchange.getResponseBody();
        if (!head) {
            out.write(reply.body);
        }
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }
}
