/*
 * Stand-in server area: news, notices and web pages; data in data/news.json.
 * Methods: getArticleChannelInfoList, getArticleInfoList (Channel_id = a channel's id or name, or ""
 * for all; keyword in the title or text), getUserArticleInfoList, getUserNoticeInfoList (each with
 * the user's readed "True"/"False") and getNoticeInfoContent (the notice page's HTML).
 * Pages, on any host: /article/padarticle.aspx?id= (an article, else one of "pages") and
 * /article/padnotice.aspx?id= as plain HTML; a UserId there marks the item read for that user.
 * An article's articleContent is its padarticle.aspx address, its Articleimg /UpFiles/news/<id>.png,
 * a plain one-colour PNG.
 */
package stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

import stub.StubServer.Reply;
import stub.StubServer.Request;

public final class NewsMethods {
    static final String ARTICLE = "/article/padarticle.aspx", NOTICE = "/article/padnotice.aspx", IMAGES = "/UpFiles/news/";

    private NewsMethods() {}

    static void register() {
        StubServer.method("getArticleChannelInfoList", r -> StubServer.list("ChannelInfoList", items("channels"), 0, Integer.MAX_VALUE));
        StubServer.method("getArticleInfoList", NewsMethods::articleInfoList);
        StubServer.method("getUserArticleInfoList", r -> StubServer.list("articleInfoList", forUser(items("articles"), r.get("UserID"), true), r));
        StubServer.method("getUserNoticeInfoList", r -> StubServer.list("NoticeInfoList", forUser(items("notices"), r.get("UserID"), false), r));
        StubServer.method("getNoticeInfoContent", r -> page(StubServer.find("news", "notices", "Noticeid", r.get("Noticeid")), "Notice", null));
        StubServer.path(ARTICLE, r -> {
            JsonObject a = StubServer.find("news", "articles", "Articleid", r.get("id"));
            return a != null ? page(a, "Article", r.get("UserId")) : page(StubServer.find("news", "pages", "id", r.get("id")), "", null);
        });
        StubServer.path(NOTICE, r -> page(StubServer.find("news", "notices", "Noticeid", r.get("id")), "Notice", r.get("UserId")));
        StubServer.path(IMAGES, NewsMethods::image);
    }

    /** The items of data key as the app reads them (no readers list), articles and notices newest first. */
    private static List<JsonObject> items(String key) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : StubServer.objects(StubServer.data("news").getAsJsonArray(key))) {
            JsonObject c = o.deepCopy();
            c.remove("readers");
            if (key.equals("articles")) {
                c.addProperty("articleContent", "http://learning.example" + ARTICLE + "?id=" + c.get("Articleid").getAsString());
                c.addProperty("Articleimg", "http://learning.example" + IMAGES + c.get("Articleid").getAsString() + ".png");
            }
            l.add(c);
        }
        String date = key.equals("notices") ? "Noticecreatedate" : "Articlecreatedate";
        if (!key.equals("channels")) l.sort(Comparator.comparing((JsonObject o) -> o.get(date).getAsString()).reversed());
        return l;
    }

    /** Articles of a channel given by id or name ("" for all) whose title or text holds keyword. */
    static Object articleInfoList(Request r) {
        String channel = r.get("Channel_id"), keyword = r.get("keyword");
        JsonObject byName = StubServer.find("news", "channels", "Channel_name", channel);
        String id = byName != null ? byName.get("Channel_id").getAsString() : channel;
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : items("articles")) {
            if ((id.isEmpty() || a.get("Articlechannel").getAsString().equals(id))
                && (a.get("Articletitle").getAsString().contains(keyword) || a.get("text").getAsString().contains(keyword))) l.add(a);
        }
        return StubServer.list("articleInfoList", l, r);
    }

    /** The items with readed for the user; articles carry their id as a string, as ArticleInfoList has it. */
    private static List<JsonObject> forUser(List<JsonObject> items, String userId, boolean articles) {
        for (JsonObject o : items) {
            String id = o.get(articles ? "Articleid" : "Noticeid").getAsString();
            JsonObject stored = StubServer.find("news", articles ? "articles" : "notices", articles ? "Articleid" : "Noticeid", id);
            o.addProperty("readed", stored.getAsJsonArray("readers").contains(new JsonPrimitive(userId)) ? "True" : "False");
            if (articles) o.addProperty("Articleid", id);
        }
        return items;
    }

    /** The HTML page of an article or notice (prefix "Article"/"Notice") or of a page (prefix ""); marks it read for a known user. */
    private static Object page(JsonObject o, String prefix, String userId) {
        if (o == null) return null;
        if (userId != null && AccountMethods.user(userId) != null && !o.getAsJsonArray("readers").contains(new JsonPrimitive(userId))) {
            o.getAsJsonArray("readers").add(userId);
        }
        String title = o.get(prefix.isEmpty() ? "title" : prefix + "title").getAsString();
        String byline = prefix.isEmpty() ? "" : "<p>" + o.get(prefix + "Author").getAsString() + " "
            + o.get(prefix + "createdate").getAsString() + "</p>";
        String text = o.get(prefix.equals("Notice") ? "NoticeContent" : "text").getAsString();
        return new Reply(200, "text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
            + title + "</h1>" + byline + text + "</body></html>");
    }

    /** /UpFiles/news/<id>.png of a known article: a 160x120 PNG of one colour taken from the id. */
    private static Object image(Request r) throws Exception {
        String id = r.path.substring(IMAGES.length()).replace(".png", "");
        if (StubServer.find("news", "articles", "Articleid", id) == null) return null;
        BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x204080 + Integer.parseInt(id) * 0x0a1f13 & 0xffffff;
        for (int y = 0; y < img.getHeight(); y++) for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
    }
}
