/*
 * Stand-in server area: class exams, online tests and questionnaires (GetClassExamList, GetExamList,
 * GetExam, UpdateUserExam, GetQuestionNaires, GetQuestionNaireQuestions, InsertQuestionNaireResults);
 * data in data/exams.json. Dates there are "<days from today> HH:mm:ss"; an exam's tcid "0" makes
 * it an online test, a questionnaire's tcid "0" a general one.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stub.StubServer.Request;

public final class ExamMethods {
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
    private static final String[] EXAM_KEYS = {"ExamID", "ExamTitle", "ATTEMPT_LIMIT", "ExamObject", "Time_Limit", "Credit_hour",
        "answer_flag", "pass_score", "PUBLISHED", "TrainingFlag"};

    private ExamMethods() {}

    static void register() {
        StubServer.method("GetClassExamList", r -> exams(r, r.get("tcid")));
        StubServer.method("GetExamList", r -> exams(r, "0"));
        StubServer.method("GetExam", ExamMethods::exam);
        StubServer.method("UpdateUserExam", ExamMethods::updateUserExam);
        StubServer.method("GetQuestionNaires", ExamMethods::questionNaires);
        StubServer.method("GetQuestionNaireQuestions", ExamMethods::questionNaireQuestions);
        StubServer.method("InsertQuestionNaireResults", ExamMethods::insertQuestionNaireResults);
    }

    private static List<JsonObject> all(String key) { return StubServer.objects(StubServer.data("exams").getAsJsonArray(key)); }

    /** "<days> HH:mm:ss" as yyyy/MM/dd HH:mm:ss. */
    static String date(String spec) {
        String[] p = spec.split(" ");
        return LocalDate.now().plusDays(Integer.parseInt(p[0])).atTime(LocalTime.parse(p[1])).format(DATE);
    }

    static List<JsonObject> attempts(String userId, String examId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : all("attempts")) {
            if (a.get("UserID").getAsString().equalsIgnoreCase(userId) && a.get("ExamID").getAsString().equals(examId)) l.add(a);
        }
        return l;
    }

    /** The exams of class tcid ("0": the online tests) with the user's attempts and best score; Page counts from 0. */
    static Object exams(Request r, String tcid) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject e : all("exams")) {
            if (!e.get("tcid").getAsString().equals(tcid)) continue;
            JsonObject o = new JsonObject();
            for (String k : EXAM_KEYS) o.add(k, e.get(k));
            o.add("PassScore", e.get("pass_score"));
            o.addProperty("START_DATE", date(e.get("START_DATE").getAsString()));
            o.addProperty("END_DATE", date(e.get("END_DATE").getAsString()));
            List<JsonObject> done = attempts(r.get("UserID"), e.get("ExamID").getAsString());
            int best = 0;
            for (JsonObject a : done) if (!a.get("Score").getAsString().isEmpty()) best = Math.max(best, Integer.parseInt(a.get("Score").getAsString()));
            o.addProperty("lattemptnumber", done.size());
            o.addProperty("highscore", best);
            items.add(o);
        }
        int size = r.integer("PageCount", items.size());
        return StubServer.list("ExamInfoList", items, r.integer("Page", 0) * size, size);
    }

    /** The questions without their answers and points; an unknown exam gives 404. */
    static Object exam(Request r) {
        JsonObject e = StubServer.find("exams", "exams", "ExamID", r.get("ExamID"));
        if (e == null) return null;
        JsonArray themes = new JsonArray();
        for (JsonObject q : StubServer.objects(e.getAsJsonArray("questions"))) {
            JsonObject t = q.deepCopy();
            t.remove("answer");
            t.remove("points");
            themes.add(t);
        }
        JsonObject o = new JsonObject();
        o.add("ThemeString", themes);
        return o;
    }

    /**
     * Both shapes: answers "RID△ThemeID△answer" joined by ♂ in Data (reply: JSON Result and Score) or
     * in Score (reply: the Result text). Grades the answers, keeps the attempt; an exam with written
     * questions is left ungraded (Score ""). Refused: past the attempt limit ("不能提交答题次数已满"),
     * an unknown exam or user, or outside the exam's time window ("提交失败").
     */
    static Object updateUserExam(Request r) {
        boolean json = r.has("Data");
        JsonObject e = StubServer.find("exams", "exams", "ExamID", r.get("ExamID"));
        String user = r.get("UserID"), result, score = "";
        LocalDateTime now = LocalDateTime.now();
        if (e == null || AccountMethods.user(user) == null || now.isBefore(LocalDateTime.parse(date(e.get("START_DATE").getAsString()), DATE))
            || now.isAfter(LocalDateTime.parse(date(e.get("END_DATE").getAsString()), DATE))) {
            result = "提交失败";
        } else if (e.get("ATTEMPT_LIMIT").getAsInt() > 0 && attempts(user, r.get("ExamID")).size() >= e.get("ATTEMPT_LIMIT").getAsInt()) {
            result = "不能提交答题次数已满";
        } else {
            Map<String, String> answers = new HashMap<>();
            for (String a : r.get(json ? "Data" : "Score").split("♂")) {
                String[] f = a.split("△", 3);
                if (f.length == 3) answers.put(f[1], f[2]);
            }
            int total = 0;
            boolean written = false;
            for (JsonObject q : StubServer.objects(e.getAsJsonArray("questions"))) {
                if (q.get("ThemeType").getAsInt() == 3) written = true;
                else if (q.get("answer").getAsString().equals(answers.get(q.get("ThemeID").getAsString()))) total += q.get("points").getAsInt();
            }
            score = written ? "" : String.valueOf(total);
            JsonObject a = new JsonObject();
            a.addProperty("UserID", user);
            a.addProperty("ExamID", r.get("ExamID"));
            a.addProperty("Date", r.get("Date"));
            a.addProperty("Answers", r.get(json ? "Data" : "Score"));
            a.addProperty("Score", score);
            StubServer.data("exams").getAsJsonArray("attempts").add(a);
            result = "提交成功";
        }
        if (!json) return result;
        JsonObject o = new JsonObject();
        o.addProperty("Result", result);
        o.addProperty("Score", score);
        return o;
    }

    /** The questionnaires of class tcid ("0": general); result is empty until the user has answered one. */
    static Object questionNaires(Request r) {
        JsonArray items = new JsonArray();
        for (JsonObject q : all("questionnaires")) {
            if (!q.get("tcid").getAsString().equals(r.get("tcid"))) continue;
            boolean answered = false;
            for (JsonObject a : all("results")) {
                answered |= a.get("QuestionNaireId").getAsString().equals(q.get("TargetID").getAsString()) && a.get("UserID").getAsString().equalsIgnoreCase(r.get("userid"));
            }
            JsonObject o = new JsonObject();
            o.addProperty("result", answered ? "您已参与过此问卷" : "");
            o.add("TargetID", q.get("TargetID"));
            o.add("typename", q.get("typename"));
            o.addProperty("starttime", date(q.get("starttime").getAsString()));
            o.addProperty("endtime", date(q.get("endtime").getAsString()));
            items.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("QuestionNairesList", items);
        return o;
    }

    static Object questionNaireQuestions(Request r) {
        JsonObject q = StubServer.find("exams", "questionnaires", "TargetID", r.get("QuestionNaireId"));
        if (q == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty("totalCount", String.valueOf(q.getAsJsonArray("questions").size()));
        o.add("QuestionNairesListQuestions", q.get("questions"));
        return o;
    }

    /**
     * result = "<questionnaire>$<user>$<answers>", answers "<option>[^<option>]@@<question>" or
     * "[<option>]@<text>@<question>" joined by "!". Kept and answered "1"; "0" for an unknown
     * questionnaire or user, no answers, or an answer to a question not in the questionnaire.
     */
    static Object insertQuestionNaireResults(Request r) {
        String[] p = r.get("result").split("\\$", 3);
        JsonObject q = p.length == 3 ? StubServer.find("exams", "questionnaires", "TargetID", p[0]) : null;
        if (q == null || AccountMethods.user(p[1]) == null || p[2].isEmpty()) return "0";
        Set<String> ids = new HashSet<>();
        for (JsonObject s : StubServer.objects(q.getAsJsonArray("questions"))) ids.add(s.get("id").getAsString());
        for (String a : p[2].split("!")) if (!ids.contains(a.substring(a.lastIndexOf('@') + 1))) return "0";
        JsonObject a = new JsonObject();
        a.addProperty("QuestionNaireId", p[0]);
        a.addProperty("UserID", p[1]);
        a.addProperty("tcid", r.get("tcid"));
        a.addProperty("Answers", p[2]);
        StubServer.data("exams").getAsJsonArray("results").add(a);
        return "1";
    }
}
