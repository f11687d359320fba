/* Stand-in server area: accounts (ValidateUser, UpdateLoginStatus); data in data/users.json. */
package stub;

import com.google.gson.JsonObject;

import java.time.LocalTime;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

import stub.StubServer.Request;

public final class AccountMethods {
    /** Profile keys copied from the user record. */
    static final String[] PROFILE_KEYS = {"Username", "UserZW", "Usergroup", "NeedCredit", "RequiredCredit", "ElectiveCredit",
        "GWYRequiredCredit", "GWYElectiveCredit", "NeedRequiredCredit", "User_type", "is_AppRegister", "TotalCredit"};
    /** Other areas add the profile keys they compute (user record, profile), e.g. Learncount. */
    public static final List<BiConsumer<JsonObject, JsonObject>> PROFILE = new CopyOnWriteArrayList<>();

    private AccountMethods() {}

    static void register() {
        StubServer.method("ValidateUser", AccountMethods::validateUser);
        StubServer.method("UpdateLoginStatus", AccountMethods::updateLoginStatus);
    }

    public static JsonObject user(String userId) { return StubServer.find("users", "users", "UserID", userId); }

    /**
     * Both shapes: the login (UserID and mac in the query, password in the form) and the profile (userid in the
     * query, password in the form). One reply carries Result and, once the password is right, the
     * Profile keys. 3 no account given, 4 unknown, 2 wrong password, 5 not opened, 8 under review,
     * 7 outside loginHours, 6 logged in on another device; a login answered 1 records the device.
     */
    static Object validateUser(Request r) {
        JsonObject o = new JsonObject();
        JsonObject u = user(r.get("UserID"));
        int result = r.get("UserID").isEmpty() ? 3 : u == null ? 4 : !u.get("password").getAsString().equals(r.get("password")) ? 2
            : "closed".equals(u.get("state").getAsString()) ? 5 : "review".equals(u.get("state").getAsString()) ? 8
            : !inHours(u) ? 7 : r.has("mac") && "1".equals(u.get("islogin").getAsString())
                && !u.get("Mac").getAsString().isEmpty() && !u.get("Mac").getAsString().equals(r.get("mac")) ? 6 : 1;
        o.addProperty("Result", result);
        if (u != null && result != 2 && result != 4) {
            for (String k : PROFILE_KEYS) o.add(k, u.get(k));
            o.addProperty("Learncount", "0");
            o.addProperty("ScoreRank", String.valueOf(rank(u)));
            for (BiConsumer<JsonObject, JsonObject> p : PROFILE) p.accept(u, o);
        }
        if (result == 1 && r.has("mac")) {
            u.addProperty("islogin", "1");
            u.addProperty("Mac", r.get("mac"));
        }
        return o;
    }

    /** Records islogin and the device; answers "1", or "0" for an unknown user. */
    static Object updateLoginStatus(Request r) {
        JsonObject u = user(r.get("userid"));
        if (u == null) return "0";
        u.addProperty("islogin", r.get("islogin"));
        u.addProperty("Mac", r.get("Mac"));
        return "1";
    }

    private static boolean inHours(JsonObject u) {
        if (!u.has("loginHours")) return true;
        String[] h = u.get("loginHours").getAsString().split("-");
        LocalTime now = LocalTime.now();
        return !now.isBefore(LocalTime.parse(h[0])) && now.isBefore(LocalTime.parse(h[1]));
    }

    /** 1 + the number of users with more TotalCredit. */
    private static int rank(JsonObject u) {
        double mine = Double.parseDouble(u.get("TotalCredit").getAsString());
        int rank = 1;
        for (JsonObject o : StubServer.objects(StubServer.data("users").getAsJsonArray("users"))) {
            if (Double.parseDouble(o.get("TotalCredit").getAsString()) > mine) rank++;
        }
        return rank;
    }
}
