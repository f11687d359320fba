/*
 * Stand-in server area: the course player (SyncUserStudyData, CheckLoginStatus) and the video files
 * under /UpFiles/video/ on school.example (streams, node downloads) and learning.example (single-video
 * downloads). A multi-part course's nodes are its NodeList in data/courses.json and a user's study
 * record is the NodeList of the enrolment there; data/player.json says how the placeholder videos look.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stub.StubServer.Request;

public final class PlayerMethods {
    /** While set, video replies wait (at most 20 s) until it opens: a slow network, e.g. for pausing a download that has begun. */
    public static volatile CountDownLatch hold;

    private PlayerMethods() {}

    static void register() {
        StubServer.method("SyncUserStudyData", PlayerMethods::syncUserStudyData);
        StubServer.method("CheckLoginStatus", PlayerMethods::checkLoginStatus);
        StubServer.path("/UpFiles/video/", PlayerMethods::video);
    }

    /**
     * Without Data: the user's record of a multi-part course, {"UserStudyInfoList":[record]}, each node
     * with the user's Status, Time (seconds) and Date. With Data (one record, as the player posts it
     * node by node): its nodes are merged by NodeID, LastNodeID and LastLocation taken, and the progress
     * becomes the share of nodes done ("C"). Both answer the record; a course without nodes has none.
     */
    static Object syncUserStudyData(Request r) {
        JsonObject e = CourseMethods.enrol(r.get("UserID"), r.get("CourseNumber")), o = new JsonObject();
        JsonObject c = CourseMethods.course(r.get("CourseNumber"));
        o.add("UserStudyInfoList", new JsonArray());
        if (e == null || !c.has("NodeList")) return o;
        if (!e.has("NodeList")) e.add("NodeList", new JsonArray());
        JsonArray mine = e.getAsJsonArray("NodeList");
        if (r.has("Data")) {
            for (JsonElement p : JsonParser.parseString(r.get("Data")).getAsJsonObject().getAsJsonArray("UserStudyInfoList")) {
                for (JsonElement n : p.getAsJsonObject().getAsJsonArray("NodeList")) {
                    JsonObject got = n.getAsJsonObject(), m = node(mine, got.get("NodeID").getAsString());
                    if (m == null) mine.add(m = new JsonObject());
                    for (String k : Arrays.asList("NodeID", "Status", "Time", "Date")) if (got.has(k)) m.add(k, got.get(k));
                }
                for (String k : Arrays.asList("LastNodeID", "LastLocation")) e.add(k, p.getAsJsonObject().get(k));
            }
            int done = 0;
            for (JsonElement n : mine) if ("C".equals(n.getAsJsonObject().get("Status").getAsString())) done++;
            e.addProperty("currentProgress", String.format(Locale.ROOT, "%.2f", 100.0 * done / c.getAsJsonArray("NodeList").size()));
        }
        JsonObject rec = new JsonObject();
        rec.addProperty("CourseNumber", c.get("CourseNumber").getAsString());
        rec.add("StartTime", e.get("BeginTime"));
        rec.add("CurrentProgress", e.get("currentProgress"));
        rec.add("LastLocation", e.get("LastLocation"));
        rec.add("LastNodeID", e.get("LastNodeID"));
        JsonArray nodes = new JsonArray();
        for (JsonElement n : c.getAsJsonArray("NodeList")) {
            JsonObject node = n.getAsJsonObject().deepCopy(), m = node(mine, node.get("NodeID").getAsString());
            node.addProperty("Status", m == null ? "" : m.get("Status").getAsString());
            node.addProperty("Time", m == null ? "0" : m.get("Time").getAsString());
            node.addProperty("Date", m == null ? "" : m.get("Date").getAsString());
            nodes.add(node);
        }
        rec.add("NodeList", nodes);
        o.getAsJsonArray("UserStudyInfoList").add(rec);
        return o;
    }

    public static JsonObject node(JsonArray nodes, String id) {
        for (JsonElement n : nodes) if (n.getAsJsonObject().get("NodeID").getAsString().equals(id)) return n.getAsJsonObject();
        return null;
    }

    /** "0" when the user's account was last logged in (islogin "1") from another device (Mac) than the one asking; else "1". */
    static Object checkLoginStatus(Request r) {
        JsonObject u = AccountMethods.user(r.get("userid"));
        return u != null && "1".equals(u.get("islogin").getAsString()) && !u.get("Mac").getAsString().isEmpty()
            && !u.get("Mac").getAsString().equals(r.get("Mac")) ? "0" : "1";
    }

    /** A video a course names (a single video's ONLINE_URL or a node's Mp4), from the video hosts; else 404. */
    static Object video(Request r) throws InterruptedException {
        JsonObject p = StubServer.data("player");
        List<String> hosts = Arrays.asList(StubServer.GSON.fromJson(p.get("hosts"), String[].class));
        if (!hosts.contains(r.host.replaceAll(":.*", "")) || !named(r.path)) return null;
        CountDownLatch h = hold;
        if (h != null) h.await(20, TimeUnit.SECONDS);
        return bytes(r.path);
    }

    static boolean named(String path) {
        for (JsonObject c : StubServer.objects(StubServer.data("courses").getAsJsonArray("courses"))) {
            if (c.get("CourseType").getAsString().equals("nstdc") && path.equals(c.get("ONLINE_URL").getAsString())) return true;
            if (c.has("NodeList")) for (JsonElement n : c.getAsJsonArray("NodeList")) if (path.equals(n.getAsJsonObject().get("Mp4").getAsString())) return true;
        }
        return false;
    }

    /** The placeholder video at a path: its text line repeated to the size player.json gives. */
    public static byte[] bytes(String path) {
        JsonObject p = StubServer.data("player");
        byte[] line = String.format(p.get("line").getAsString(), path).getBytes(StandardCharsets.UTF_8), b = new byte[p.get("size").getAsInt()];
        for (int i = 0; i < b.length; i++) b[i] = line[i % line.length];
        return b;
    }
}
