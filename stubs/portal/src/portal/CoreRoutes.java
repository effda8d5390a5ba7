/*
 * STAND-IN (portal): calls that every part of the app shares: the connectivity probe, the URL
 * check of WebView_Activity and the pictures.
 */
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URI;

import javax.imageio.ImageIO;

class CoreRoutes {
    static void register(final Portal portal) {
        // The probe of TestNewWork: any positive code means the servers answer.
        portal.route("/ptappnew/index.ashx", request -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("code", "200");
            reply.add("content", new JsonArray());
            return Reply.json(reply);
        });
        // "true" only for a page that this stand-in serves.
        portal.route("/IntellQA/CheckUrl.aspx", request -> {
            String url = request.param("url");
            boolean served = false;
            if (url != null && !url.isEmpty()) {
                URI uri = URI.create(url.trim().replace(" ", "%20"));
                Request page = new Request(uri.getHost(), uri.getRawPath(), uri.getRawQuery(), new byte[0], null);
                served = uri.getRawPath() != null && portal.find(page) != null;
            }
            return Reply.text(200, "text/plain", String.valueOf(served));
        });
        Portal.Handler picture = request -> Reply.bytes("image/png", placeholder(request.path));
        for (String suffix : new String[]{".png", ".jpg", ".jpeg", ".gif", ".bmp"}) {
            portal.routeSuffix(suffix, picture);
        }
    }

    /** A plain picture, its colour taken from the path so that pictures tell apart. */
    static byte[] placeholder(String path) throws Exception {
        BufferedImage image = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.35f, 0.85f));
        g.fillRect(0, 0, 160, 100);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
