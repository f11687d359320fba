/*
 * Stand-in server area: e-books (getBookSort, getBookInfoList, getBookChapterInfoList); data in
 * data/books.json. Serves on elearning.example each chapter's text at its DownloadUrl and the
 * covers (one plain placeholder, data/books/cover.png) at each book's Bookimg.
 */
package stub;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stub.StubServer.Request;

public final class BookMethods {
    static final String HOST = "elearning.example";

    private BookMethods() {}

    static void register() {
        StubServer.method("getBookSort", r -> { JsonObject o = new JsonObject(); o.add("Data", StubServer.data("books").get("sorts")); return o; });
        StubServer.method("getBookInfoList", BookMethods::bookInfoList);
        StubServer.method("getBookChapterInfoList", BookMethods::chapterInfoList);
        StubServer.path("/UpFiles/book/cover/", r -> !HOST.equals(r.host) || StubServer.find("books", "books", "Bookimg", r.path) == null ? null
            : new StubServer.Reply(200, "image/png", Files.readAllBytes(new File(StubServer.DIR, "data/books/cover.png").toPath())));
        StubServer.path("/UpFiles/book/txt/", r -> {
            JsonObject c = StubServer.find("books", "chapters", "DownloadUrl", "http://" + r.host + r.path);
            return c == null ? null : c.get("text").getAsString();
        });
    }

    /** The books of BookTypeID and of the categories below it, paged. */
    static Object bookInfoList(Request r) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject b : StubServer.objects(StubServer.data("books").getAsJsonArray("books"))) {
            if (within(b.get("BookTypeID").getAsInt(), r.integer("BookTypeID", 0))) items.add(item(b, "BookNameID", "BookName", "Bookimg"));
        }
        return StubServer.list("bookInfoList", items, r);
    }

    static Object chapterInfoList(Request r) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : StubServer.objects(StubServer.data("books").getAsJsonArray("chapters"))) {
            if (c.get("BookNameID").getAsString().equals(r.get("BookNameID"))) items.add(item(c, "BookTitleID", "Title", "DownloadUrl"));
        }
        return StubServer.list("chapterInfoList", items, r);
    }

    /** True when category id is type or lies below it. */
    static boolean within(int id, int type) {
        while (id != type && id != -1) {
            JsonObject s = StubServer.find("books", "sorts", "BookTypeID", String.valueOf(id));
            id = s == null ? -1 : s.get("ParentID").getAsInt();
        }
        return id == type;
    }

    static JsonObject item(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.add(k, from.get(k));
        return o;
    }
}
