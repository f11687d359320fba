/*
 * Stand-in server area: training classes and the class message board (getTrainningClass, sign-up and
 * cancel, QR sign-in, class articles and their pages, preview material and its files, class courses
 * and lectures, sign-in records, comments); data in data/training.json, files in files/training.
 * A class's dates are day offsets from today (starts at 08:00, ends at 18:00), so its tab and its
 * sign-up window stay what the data means.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stub.StubServer.Request;

public final class TrainingMethods {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
    static final String[] STATES = {"tc_State", "tc_SignState", "tc_ExamState", "tc_Result"};

    private TrainingMethods() {}

    static void register() {
        StubServer.method("getTrainningClass", TrainingMethods::classes);
        StubServer.method("UpdateTrainningStudentup", TrainingMethods::signUp);
        StubServer.method("UpdateTrainningStudentdown", TrainingMethods::signDown);
        StubServer.method("UpdateTrainningStudentsignState", TrainingMethods::signIn);
        StubServer.method("GetTC_ArticleList", TrainingMethods::articles);
        StubServer.method("GetPreViewClass", r -> StubServer.list("CourseList", rows("previews", "tcid", r.get("tcid")), r));
        StubServer.method("GetTC_ClassRequiredCourseList", r -> courses(r, "1"));
        StubServer.method("GetTC_ClassELECourseList", r -> courses(r, "0"));
        StubServer.method("GetTC_ClassCourse", r -> StubServer.list("TC_ClassCourseList", rows("lectures", "tcid", r.get("tcid")), r));
        StubServer.method("GetUserSignList", TrainingMethods::signList);
        StubServer.method("Getjy_commentListBytcid", TrainingMethods::comments);
        StubServer.method("InsertComment", TrainingMethods::insertComment);
        StubServer.path("/article/tcarticle.aspx", TrainingMethods::page);
        StubServer.files("/UpFiles/preview/", "files/training");
    }

    /** Items of data("training")[key] whose field equals value. */
    static List<JsonObject> rows(String key, String field, String value) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : StubServer.objects(StubServer.data("training").getAsJsonArray(key))) {
            if (o.get(field).getAsString().equals(value)) l.add(o);
        }
        return l;
    }

    static JsonObject clazz(String tcid) { return StubServer.find("training", "classes", "tc_ID", tcid); }

    static JsonObject signup(String user, String tcid) {
        for (JsonObject s : rows("signups", "tcid", tcid)) if (s.get("UserID").getAsString().equalsIgnoreCase(user)) return s;
        return null;
    }

    static List<JsonObject> signins(String user, String tcid) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject s : rows("signins", "tcid", tcid)) if (s.get("UserId").getAsString().equalsIgnoreCase(user)) l.add(s);
        return l;
    }

    static LocalDateTime at(JsonObject c, String day) {
        return LocalDate.now().plusDays(c.getAsJsonObject("days").get(day).getAsInt()).atTime(day.toLowerCase().endsWith("end") ? 18 : 8, 0);
    }

    /** 1 before the class starts, 2 after it ends, 0 while it runs (getTrainningClass's typeid). */
    static int phase(JsonObject c) {
        LocalDateTime now = LocalDateTime.now();
        return now.isBefore(at(c, "start")) ? 1 : now.isAfter(at(c, "end")) ? 2 : 0;
    }

    static boolean inSignUpWindow(JsonObject c) {
        LocalDateTime now = LocalDateTime.now();
        return now.isAfter(at(c, "signStart")) && now.isBefore(at(c, "signEnd"));
    }

    static JsonObject reply(String result, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Result", result);
        o.addProperty("message", message);
        return o;
    }

    /** The classes of the tab (typeid) with their dates and the user's sign-up state, sign-in count and class size. */
    static Object classes(Request r) {
        String user = r.get("UserID");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : StubServer.objects(StubServer.data("training").getAsJsonArray("classes"))) {
            if (phase(c) != r.integer("typeid", 0)) continue;
            String id = c.get("tc_ID").getAsString();
            JsonObject o = c.deepCopy(), s = signup(user, id);
            o.remove("days");
            o.remove("review");
            for (String k : new String[] {"signStart", "signEnd", "start", "end"}) {
                o.addProperty("tc_" + Character.toUpperCase(k.charAt(0)) + k.substring(1) + "Time", at(c, k).format(TIME));
            }
            o.addProperty("tc_isup", s == null ? 0 : 1);
            for (String k : STATES) o.addProperty(k, s == null ? "" : s.get(k).getAsString());
            o.addProperty("sign_num", String.valueOf(signins(user, id).size()));
            o.addProperty("tc_StudentCount", String.valueOf(rows("signups", "tcid", id).size()));
            items.add(o);
        }
        return StubServer.list("TrainClassInfoList", items, r);
    }

    /** Signs the user up inside the class's sign-up window; a class under review starts as pending (tc_State "0"). */
    static Object signUp(Request r) {
        JsonObject c = clazz(r.get("tcid"));
        if (c == null || AccountMethods.user(r.get("UserID")) == null) return reply("0", "培训班或用户不存在");
        if (signup(r.get("UserID"), r.get("tcid")) != null) return reply("0", "您已报名该培训班");
        if (c.get("tc_IsRegistration").getAsInt() == 0) return reply("0", "该培训班无需报名");
        if (!inSignUpWindow(c)) return reply("0", "不在报名时间内");
        boolean review = c.get("review").getAsBoolean();
        JsonObject s = new JsonObject();
        s.addProperty("UserID", r.get("UserID"));
        s.addProperty("tcid", c.get("tc_ID").getAsString());
        s.addProperty("tc_State", review ? "0" : "1");
        s.addProperty("tc_SignState", "0");
        s.addProperty("tc_ExamState", "0");
        s.addProperty("tc_Result", "");
        StubServer.data("training").getAsJsonArray("signups").add(s);
        return reply("1", review ? "报名成功,请等待审核" : "报名成功");
    }

    /** Cancels a sign-up while the sign-up window is open or the class has not started. */
    static Object signDown(Request r) {
        JsonObject c = clazz(r.get("tcid")), s = signup(r.get("UserID"), r.get("tcid"));
        if (c == null || s == null) return reply("0", "您尚未报名该培训班");
        if (!inSignUpWindow(c) && phase(c) != 1) return reply("0", "培训已开始,不能取消报名");
        StubServer.data("training").getAsJsonArray("signups").remove(s);
        return reply("1", "取消报名成功");
    }

    /** The QR sign-in: once a day, for an approved sign-up, while the class runs; it passes the sign-in state. */
    static Object signIn(Request r) {
        String user = r.get("userid"), tcid = r.get("tcid");
        JsonObject c = clazz(tcid), s = signup(user, tcid);
        if (c == null) return reply("0", "二维码无效");
        if (s == null) return reply("0", "您未报名该培训班");
        if (!"1".equals(s.get("tc_State").getAsString())) return reply("0", "报名尚未审核通过");
        if (phase(c) != 0) return reply("0", "不在培训时间内");
        String now = LocalDateTime.now().format(TIME);
        for (JsonObject x : signins(user, tcid)) if (x.get("createDate").getAsString().startsWith(now.substring(0, 10))) return reply("0", "今天已经签到");
        JsonObject x = new JsonObject();
        x.addProperty("tcid", c.get("tc_ID").getAsString());
        x.addProperty("UserId", user);
        x.addProperty("createDate", now);
        StubServer.data("training").getAsJsonArray("signins").add(x);
        s.addProperty("tc_SignState", "1");
        return reply("1", "签到成功");
    }

    /** Both shapes: notices (no type, GET) and articles of a type (POST, "4" = summaries); Content is the article's page. */
    static Object articles(Request r) {
        String type = r.get("type").isEmpty() ? "1" : r.get("type");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject a : rows("articles", "tcid", r.get("tcid"))) {
            if (!a.get("type").getAsString().equals(type)) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[] {"TC_title", "CreateTime", "Author", "RateNum"}) o.add(k, a.get(k));
            o.addProperty("Content", "http://training.example/article/tcarticle.aspx?id=" + a.get("Id").getAsString());
            items.add(o);
        }
        return StubServer.list("TC_ArticleList", items, r);
    }

    static Object page(Request r) {
        List<JsonObject> a = rows("articles", "Id", r.get("id"));
        if (a.isEmpty()) return null;
        String html = "<html><head><meta charset=\"utf-8\"><title>" + a.get(0).get("TC_title").getAsString() + "</title></head><body><h3>"
            + a.get(0).get("TC_title").getAsString() + "</h3>" + a.get(0).get("body").getAsString() + "</body></html>";
        return new StubServer.Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The class's required (Course_Type "1") or elective ("0") courses. */
    static Object courses(Request r, String courseType) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : rows("courses", "tcid", r.get("tcid"))) if (c.get("Course_Type").getAsString().equals(courseType)) items.add(c);
        return StubServer.list("TC_ClassCourseList", items, r);
    }

    /** The user's sign-ins to the class, newest first. */
    static Object signList(Request r) {
        JsonObject u = AccountMethods.user(r.get("userid"));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject x : signins(r.get("userid"), r.get("tcid"))) {
            JsonObject o = x.deepCopy();
            o.addProperty("user_name", u == null ? "" : u.get("Username").getAsString());
            items.add(0, o);
        }
        return StubServer.list("comments", items, r);
    }

    /** Comments of ParentId (0 = questions) for the class and type, newest first, each with its replies under CommentLists. */
    static Object comments(Request r) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : thread(r.get("ParentId"), r.get("tcid"), r.get("type"))) {
            JsonObject o = c.deepCopy(), replies = new JsonObject();
            JsonArray a = new JsonArray();
            for (JsonObject x : thread(c.get("Id").getAsString(), r.get("tcid"), r.get("type"))) a.add(x);
            replies.add("comments", a);
            o.add("CommentLists", replies);
            items.add(o);
        }
        return StubServer.list("comments", items, r);
    }

    static List<JsonObject> thread(String parentId, String tcid, String type) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : rows("comments", "ParentId", parentId)) {
            if (c.get("tcid").getAsString().equals(tcid) && c.get("type").getAsString().equals(type)) l.add(c);
        }
        Collections.reverse(l);
        return l;
    }

    /** A question (parentId 0) or a reply to a comment of the class; answers plain text, which the app shows. */
    static Object insertComment(Request r) {
        JsonObject u = AccountMethods.user(r.get("userId"));
        String parent = r.get("parentId");
        if (u == null) return "用户不存在";
        if (r.get("content").trim().isEmpty()) return "内容不能为空";
        if (!"0".equals(parent) && thread("0", r.get("tcid"), r.get("type")).stream().noneMatch(c -> c.get("Id").getAsString().equals(parent))) {
            return "留言不存在";
        }
        JsonArray all = StubServer.data("training").getAsJsonArray("comments");
        int id = 0;
        for (JsonObject c : StubServer.objects(all)) id = Math.max(id, c.get("Id").getAsInt());
        JsonObject c = new JsonObject();
        c.addProperty("Id", String.valueOf(id + 1));
        c.addProperty("ParentId", parent);
        c.addProperty("UserId", u.get("UserID").getAsString());
        c.addProperty("user_name", u.get("Username").getAsString());
        c.addProperty("createDate", LocalDateTime.now().format(TIME));
        c.addProperty("title", "");
        c.addProperty("content", r.get("content"));
        c.addProperty("type", r.get("type"));
        c.addProperty("tcid", r.get("tcid"));
        all.add(c);
        return "提交成功";
    }
}
