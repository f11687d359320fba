/*
 * Stand-in server area: home page, settings and the update file; data in data/home.json.
 * /update/android/hncz.txt (update.example:8080) answers "<version>;<url of the file>" from "update",
 * and that file is served as its placeholder text. Each of "banners" is a plain one-colour JPEG at its path.
 */
package stub;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

public final class HomeMethods {
    static final String UPDATE_DIR = "/update/android/";

    private HomeMethods() {}

    static void register() {
        StubServer.path(UPDATE_DIR + "hncz.txt", r -> update().get("version").getAsString() + ";http://update.example:8080" + UPDATE_DIR + update().get("file").getAsString());
        StubServer.path(UPDATE_DIR, r -> r.path.equals(UPDATE_DIR + update().get("file").getAsString())
            ? update().get("placeholder").getAsString().getBytes(StandardCharsets.UTF_8) : null);
        for (JsonObject b : StubServer.objects(StubServer.data("home").getAsJsonArray("banners"))) {
            StubServer.path(b.get("path").getAsString(), r -> image(b));
        }
    }

    private static JsonObject update() { return StubServer.data("home").getAsJsonObject("update"); }

    private static byte[] image(JsonObject b) throws Exception {
        BufferedImage img = new BufferedImage(b.get("width").getAsInt(), b.get("height").getAsInt(), BufferedImage.TYPE_INT_RGB);
        int rgb = Integer.parseInt(b.get("color").getAsString(), 16);
        for (int y = 0; y < img.getHeight(); y++) for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }
}
