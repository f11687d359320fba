/* Stand-in server area: my courses and play positions (getUserCourseInfo, UploadTimeNode); data in data/courses.json. */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stub.StubServer.Request;

public final class CourseMethods {
    private CourseMethods() {}

    static void register() {
        StubServer.method("getUserCourseInfo", CourseMethods::userCourseInfo);
        StubServer.method("UploadTimeNode", CourseMethods::uploadTimeNode);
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

    /** The user's row for a course; a known course not yet taken is enrolled, an unknown one gives null. */
    public static JsonObject enrol(String userId, String number) {
        for (JsonObject e : enrolments(userId)) if (e.get("CourseNumber").getAsString().equals(number)) return e;
        if (AccountMethods.user(userId) == null || course(number) == null) return null;
        JsonObject e = new JsonObject();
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

    /** The user's courses (Coursenumber empty) or the one course asked for, which enrols the user. */
    static Object userCourseInfo(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        if (r.get("Coursenumber").isEmpty()) {
            rows.addAll(enrolments(r.get("UserID")));
        } else {
            JsonObject e = enrol(r.get("UserID"), r.get("Coursenumber"));
            if (e != null) rows.add(e);
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject e : rows) {
            JsonObject c = course(e.get("CourseNumber").getAsString()).deepCopy();
            for (String k : e.keySet()) if (!k.equals("timeNodes") && !k.equals("UserID")) c.add(k, e.get(k));
            c.addProperty("selectIdentifier", "已选");
            items.add(c);
        }
        return StubServer.list("UserCourseInfoList", items, r);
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
