/*
 * Stand-in server area: registration (GetCommList, RegisterUser, CreateAccount), passwords (SetUserPassword),
 * feedback (CommentType, AddComment) and rankings (getRankInfoList); data in data/register.json, new
 * users go to data/users.json's in-memory copy.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stub.StubServer.Request;

public final class RegisterMethods {
    private RegisterMethods() {}

    static void register() {
        StubServer.method("GetCommList", RegisterMethods::commList);
        StubServer.method("RegisterUser", RegisterMethods::registerUser);
        StubServer.method("CreateAccount", RegisterMethods::createAccount);
        StubServer.method("SetUserPassword", RegisterMethods::setUserPassword);
        StubServer.method("CommentType", r -> StubServer.list("TrainClassInfoList", StubServer.objects(data().getAsJsonArray("commentTypes")), 0, 100));
        StubServer.method("AddComment", RegisterMethods::addComment);
        StubServer.method("getRankInfoList", RegisterMethods::rankInfoList);
    }

    private static JsonObject data() { return StubServer.data("register"); }

    private static List<JsonObject> users() { return StubServer.objects(StubServer.data("users").getAsJsonArray("users")); }

    /** The name of the entry of data()[list] with that id, or null. */
    private static String name(String list, String id) {
        JsonObject o = StubServer.find("register", list, "id", id);
        return o == null ? null : o.get("name").getAsString();
    }

    /** A new account from the template, added where ValidateUser finds it. */
    private static JsonObject addUser(String userId, String password, String state) {
        JsonObject u = data().getAsJsonObject("newUser").deepCopy();
        u.addProperty("UserID", userId);
        u.addProperty("password", password);
        u.addProperty("state", state);
        StubServer.data("users").getAsJsonArray("users").add(u);
        return u;
    }

    /** The nations, levels and units of the register form. */
    static Object commList(Request r) {
        JsonObject o = new JsonObject();
        for (String k : new String[] {"user_nation", "user_level", "user_group"}) o.add(k, data().get(k));
        return o;
    }

    /** The full form: a new user under review (ValidateUser answers 8 until approved), in the unit picked by id. */
    static Object registerUser(Request r) {
        String unit = name("user_group", r.get("user_group_name"));
        if (r.get("userid").isEmpty() || r.get("user_pwd").isEmpty()) return TrainingMethods.reply("0", "用户名和密码不能为空");
        if (AccountMethods.user(r.get("userid")) != null) return TrainingMethods.reply("0", "用户名已存在");
        if (unit == null) return TrainingMethods.reply("0", "单位不存在");
        JsonObject u = addUser(r.get("userid"), r.get("user_pwd"), "review");
        u.addProperty("Username", r.get("user_name"));
        u.addProperty("Usergroup", unit);
        String level = name("user_level", r.get("zhiwu"));
        u.addProperty("UserZW", level == null ? "" : level);
        for (String k : new String[] {"user_sex", "id_card", "user_tel", "mingzu", "zhiwu", "remark"}) u.addProperty(k, r.get(k));
        return TrainingMethods.reply("1", "注册成功");
    }

    /**
     * By phone: without SmgCode the code (data "smsCode") is sent, answer "1"; with it the account is opened,
     * "1". "2" the number is an account already, "3" a wrong code, "0" no code was sent to the number.
     */
    static Object createAccount(Request r) {
        String phone = r.get("MobileNo");
        JsonObject sent = data().getAsJsonObject("smsSent");
        if (AccountMethods.user(phone) != null) return "2";
        if (r.get("SmgCode").isEmpty()) {
            sent.add(phone, data().get("smsCode"));
            return "1";
        }
        if (!sent.has(phone) || r.get("PWD").isEmpty()) return "0";
        if (!sent.get(phone).getAsString().equals(r.get("SmgCode"))) return "3";
        sent.remove(phone);
        JsonObject u = addUser(phone, r.get("PWD"), "open");
        u.addProperty("Username", phone);
        u.addProperty("Usergroup", "");
        u.addProperty("UserZW", "");
        u.addProperty("user_tel", phone);
        return "1";
    }

    /** Both shapes (query or form): stores the new password; {"Result":1}, or {"Result":0} for an unknown user or an empty password. */
    static Object setUserPassword(Request r) {
        JsonObject u = AccountMethods.user(r.get("UserID"));
        JsonObject o = new JsonObject();
        o.addProperty("Result", u == null || r.get("Password").isEmpty() ? 0 : 1);
        if (u != null && !r.get("Password").isEmpty()) u.addProperty("password", r.get("Password"));
        return o;
    }

    /** Stores the feedback entry. */
    static Object addComment(Request r) {
        JsonObject c = new JsonObject();
        for (String k : new String[] {"UserID", "title", "content", "typeid"}) c.addProperty(k, r.get(k));
        data().getAsJsonArray("comments").add(c);
        JsonObject o = new JsonObject();
        o.addProperty("Result", 1);
        return o;
    }

    /**
     * The first totalCount of a ranking, highest first; equal values share an index. 1 users by TotalCredit,
     * 2 courses by how many users took them, 3 units by their users' average TotalCredit (units with users).
     */
    static Object rankInfoList(Request r) {
        List<Object[]> rows = new ArrayList<>();
        String type = r.get("ranktype");
        if (type.equals("1")) {
            for (JsonObject u : users()) rows.add(new Object[] {u.get("Username").getAsString(), credit(u)});
        } else if (type.equals("2")) {
            JsonArray enrolments = StubServer.data("courses").getAsJsonArray("enrolments");
            for (JsonObject c : StubServer.objects(StubServer.data("courses").getAsJsonArray("courses"))) {
                int n = 0;
                for (JsonObject e : StubServer.objects(enrolments)) if (e.get("CourseNumber").getAsString().equals(c.get("CourseNumber").getAsString())) n++;
                rows.add(new Object[] {c.get("Course_Name").getAsString(), (double) n});
            }
        } else if (type.equals("3")) {
            for (JsonObject g : StubServer.objects(data().getAsJsonArray("user_group"))) {
                double sum = 0;
                int n = 0;
                for (JsonObject u : users()) {
                    if (u.get("Usergroup").getAsString().equals(g.get("name").getAsString())) {
                        sum += credit(u);
                        n++;
                    }
                }
                if (n > 0) rows.add(new Object[] {g.get("name").getAsString(), sum / n});
            }
        }
        rows.sort((a, b) -> Double.compare((Double) b[1], (Double) a[1]));
        List<JsonObject> items = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            JsonObject o = new JsonObject();
            boolean tie = i > 0 && rows.get(i)[1].equals(rows.get(i - 1)[1]);
            o.addProperty("index", tie ? items.get(i - 1).get("index").getAsInt() : i + 1);
            o.addProperty("name", (String) rows.get(i)[0]);
            double v = (Double) rows.get(i)[1];
            o.addProperty("value", type.equals("2") ? String.valueOf((int) v) : String.format(Locale.ROOT, "%.2f", v));
            items.add(o);
        }
        return StubServer.list("RankInfoList", items, 0, r.integer("totalCount", items.size()));
    }

    private static double credit(JsonObject u) { return Double.parseDouble(u.get("TotalCredit").getAsString()); }
}
