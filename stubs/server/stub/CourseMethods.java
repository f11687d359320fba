/*
 * Stand-in server area: the course catalogue, my courses and play positions (getChannelInfoList,
 * getCourseInfoList, getUserCourseInfo, UpdateUserCourse, GetIntelligentGuidance, UploadTimeNode)
 * and the course images; data in data/courses.json, the placeholder image in files/courses.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import stub.StubServer.Request;

public final class CourseMethods {
    /** The smart guide's seven categories, as named by a channel's "Guide". */
    static final List<String> GUIDES = Arrays.asList("dxxy", "zzlljy", "sxll", "ywzspx", "xljk", "kxrwsyjy", "zcfgjy");

    private CourseMethods() {}

    static void register() {
        StubServer.method("getChannelInfoList", r -> StubServer.list("ChannelInfoList", StubServer.objects(StubServer.data("courses").getAsJsonArray("channels")), 0, 1000));
        StubServer.method("getCourseInfoList", CourseMethods::courseInfoList);
        StubServer.method("getUserCourseInfo", CourseMethods::userCourseInfo);
        StubServer.method("UpdateUserCourse", CourseMethods::updateUserCourse);
        StubServer.method("GetIntelligentGuidance", CourseMethods::guidance);
        StubServer.method("UploadTimeNode", CourseMethods::uploadTimeNode);
        StubServer.path("/UpFiles/course/", r -> course(r.path.replaceAll(".*/|\\.jpg$", "")) == null ? null
            : Files.readAllBytes(new File(StubServer.DIR, "files/courses/cover.png").toPath()));
        AccountMethods.PROFILE.add((u, p) -> p.addProperty("Learncount", String.valueOf(enrolments(u.get("UserID").getAsString()).size())));
    }

    public static JsonObject course(String number) { return StubServer.find("courses", "courses", "CourseNumber", number); }

    public static List<JsonObject> enrolments(String userId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject e : StubServer.objects(StubServer.data("courses").getAsJsonArray("enrolments"))) {
            if (e.get("UserID").getAsString().equalsIgnoreCase(userId)) l.add(e);
        }
        return l;
    }

    /** The user's row for a course, or null when the user has not taken it. */
    public static JsonObject enrolment(String userId, String number) {
        for (JsonObject e : enrolments(userId)) if (e.get("CourseNumber").getAsString().equals(number)) return e;
        return null;
    }

    /** The user's row for a course; a known course not yet taken is enrolled, an unknown one gives null. */
    public static JsonObject enrol(String userId, String number) {
        JsonObject e = enrolment(userId, number);
        if (e != null) return e;
        if (AccountMethods.user(userId) == null || course(number) == null) return null;
        e = new JsonObject();
        e.addProperty("UserID", userId);
        e.addProperty("CourseNumber", number);
        e.addProperty("currentProgress", "0.00");
        e.addProperty("LastLocation", "0");
        e.addProperty("LastNodeID", "");
        e.addProperty("BeginTime", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()));
        e.addProperty("EndTime", "");
        e.add("timeNodes", new JsonArray());
        StubServer.data("courses").getAsJsonArray("enrolments").add(e);
        return e;
    }

    /** A course as the lists show it to a user: without its nodes, with the user's progress and selectIdentifier 已选/未选. */
    static JsonObject row(JsonObject course, String userId) {
        JsonObject c = course.deepCopy();
        c.remove("NodeList");
        JsonObject e = enrolment(userId, c.get("CourseNumber").getAsString());
        if (e == null) {
            c.addProperty("currentProgress", "0.00");
            c.addProperty("LastLocation", "0");
            c.addProperty("LastNodeID", "");
        } else {
            for (String k : e.keySet()) if (!Arrays.asList("timeNodes", "UserID", "NodeList").contains(k)) c.add(k, e.get(k));
        }
        c.addProperty("selectIdentifier", e == null ? "未选" : "已选");
        return c;
    }

    /** The user's courses (Coursenumber empty) or the one course asked for, which enrols the user. */
    static Object userCourseInfo(Request r) {
        List<JsonObject> items = new ArrayList<>();
        if (r.get("Coursenumber").isEmpty()) {
            for (JsonObject e : enrolments(r.get("UserID"))) items.add(row(course(e.get("CourseNumber").getAsString()), r.get("UserID")));
        } else if (enrol(r.get("UserID"), r.get("Coursenumber")) != null) {
            items.add(row(course(r.get("Coursenumber")), r.get("UserID")));
        }
        return StubServer.list("UserCourseInfoList", items, r);
    }

    /** A page of a channel's courses (by name) whose name or teacher holds the Keyword. */
    static Object courseInfoList(Request r) {
        String kw = r.get("Keyword").trim();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : catalogue(r.get("channelname"), r.get("UserID"))) {
            if (c.get("Course_Name").getAsString().contains(kw) || c.get("Teachername").getAsString().contains(kw)) items.add(row(c, r.get("UserID")));
        }
        return StubServer.list("CourseInfoList", items, r);
    }

    /**
     * The courses of a channel and its subchannels; "" is every course, "最新课程" every course newest
     * first, "猜你喜欢" the untaken courses of the channels the user studies, "推荐课程" and "post"
     * (岗位推荐) the untaken required courses. An unknown name has none.
     */
    static List<JsonObject> catalogue(String name, String userId) {
        List<JsonObject> all = StubServer.objects(StubServer.data("courses").getAsJsonArray("courses")), l = new ArrayList<>();
        Set<String> taken = new HashSet<>(), channels = new HashSet<>();
        for (JsonObject e : enrolments(userId)) {
            taken.add(e.get("CourseNumber").getAsString());
            channels.add(course(e.get("CourseNumber").getAsString()).get("ChannelID").getAsString());
        }
        if (name.equals("最新课程")) all.sort(Comparator.comparing((JsonObject c) -> c.get("Course_CreateDate").getAsString()).reversed());
        JsonObject ch = StubServer.find("courses", "channels", "Channel_name", name);
        for (JsonObject c : all) {
            String n = c.get("CourseNumber").getAsString(), id = c.get("ChannelID").getAsString();
            boolean in = name.isEmpty() || name.equals("最新课程") ? true
                : name.equals("猜你喜欢") ? channels.contains(id) && !taken.contains(n)
                : name.equals("推荐课程") || name.equals("post") ? c.get("Course_Type").getAsString().equals("1") && !taken.contains(n)
                : ch != null && under(id, ch.get("Channel_id").getAsString());
            if (in) l.add(c);
        }
        return l;
    }

    /** True when channel id is channel top or lies below it. */
    static boolean under(String id, String top) {
        for (JsonObject c = StubServer.find("courses", "channels", "Channel_id", id); c != null;
                c = StubServer.find("courses", "channels", "Channel_id", c.get("Parent_ID").getAsString())) {
            if (c.get("Channel_id").getAsString().equals(top)) return true;
        }
        return false;
    }

    /** AddAndDel=del drops the user's course while its progress is at most 10%: {"result":"2"}; else {"result":"0"}. */
    static Object updateUserCourse(Request r) {
        JsonObject e = enrolment(r.get("UserID"), r.get("CourseNumber")), o = new JsonObject();
        boolean drop = e != null && r.get("AddAndDel").equals("del") && Double.parseDouble(e.get("currentProgress").getAsString()) <= 10;
        if (drop) StubServer.data("courses").getAsJsonArray("enrolments").remove(e);
        o.addProperty("result", drop ? "2" : "0");
        return o;
    }

    /**
     * The smart guide: per category the user's number of courses (SingleCount, keys with "_s"), the
     * average over all users (AvgCount) and maxCount, the largest number any user has in one category.
     */
    static Object guidance(Request r) {
        JsonObject avg = new JsonObject(), single = new JsonObject(), o = new JsonObject();
        List<JsonObject> users = StubServer.objects(StubServer.data("users").getAsJsonArray("users"));
        int[] mine = counts(r.get("UserID"));
        double[] sum = new double[GUIDES.size()];
        int max = 1;
        for (JsonObject u : users) {
            int[] c = counts(u.get("UserID").getAsString());
            for (int i = 0; i < c.length; i++) {
                sum[i] += c[i];
                max = Math.max(max, c[i]);
            }
        }
        for (int i = 0; i < GUIDES.size(); i++) {
            avg.addProperty(GUIDES.get(i), sum[i] / users.size());
            single.addProperty(GUIDES.get(i) + "_s", mine[i]);
        }
        o.addProperty("maxCount", max);
        o.add("AvgCount", avg);
        o.add("SingleCount", single);
        return o;
    }

    static int[] counts(String userId) {
        int[] c = new int[GUIDES.size()];
        for (JsonObject e : enrolments(userId)) {
            JsonElement g = StubServer.find("courses", "channels", "Channel_id", course(e.get("CourseNumber").getAsString()).get("ChannelID").getAsString()).get("Guide");
            if (g != null) c[GUIDES.indexOf(g.getAsString())]++;
        }
        return c;
    }

    /**
     * A single-video position, timenode HHMMSS: kept, LastLocation moves forward and the progress
     * follows it against Duration. Answers "true,成功", or "false,失败" for an unknown user or course.
     */
    static Object uploadTimeNode(Request r) {
        JsonObject e = enrol(r.get("userid"), r.get("coursenumber"));
        String t = r.get("timenode");
        if (e == null || !t.matches("\\d{6}")) return "false,失败";
        e.getAsJsonArray("timeNodes").add(t);
        int s = seconds(t), total = seconds(course(r.get("coursenumber")).get("Duration").getAsString().replace(":", ""));
        if (s > Integer.parseInt(e.get("LastLocation").getAsString())) e.addProperty("LastLocation", String.valueOf(s));
        double p = Math.min(100, total == 0 ? 0 : 100.0 * Integer.parseInt(e.get("LastLocation").getAsString()) / total);
        if (p > Double.parseDouble(e.get("currentProgress").getAsString())) e.addProperty("currentProgress", String.format(Locale.ROOT, "%.2f", p));
        return "true,成功";
    }

    static int seconds(String hhmmss) {
        int v = Integer.parseInt(hhmmss);
        return v / 10000 * 3600 + v / 100 % 100 * 60 + v % 100;
    }
}
