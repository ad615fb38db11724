// Stand-in for the web service's quiz functions: quiz lists and details, questions and question banks, attempts, submitted answers graded from the server's own key, and reviews.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stub.server.Store.num;
import static stub.server.Store.str;

/** Quizzes: questions with their answer key; attempts are graded here. */
final class Quizzes {

    private Quizzes() {
    }

    static void register(StubServer s) {
        s.ws("local_melimucourse_get_quizzes_List", c -> Courses.moduleList(c, "quizzes"));
        s.ws("local_melimucourse_get_quiz_detail", Quizzes::quizDetail);
        s.ws("local_melimucourse_get_quiz_questions_List", Quizzes::questionList);
        s.ws("local_melimucourse_get_quiz_question_detail", Quizzes::questionDetail);
        s.ws("local_melimucourse_get_category_questions_List", Quizzes::bankList);
        s.ws("local_melimucourse_get_quiz_last_attempt", Quizzes::lastAttempts);
        s.ws("local_melimucourse_quiz_submit", Quizzes::submit);
        s.ws("local_melimucourse_get_quiz_review_List", Quizzes::reviewList);
        s.ws("local_melimucourse_get_quiz_review_detail", Quizzes::reviewDetail);
    }

    static JsonObject quizFor(StubServer.Call c, String id) {
        JsonObject q = c.store.byId("quizzes", id);
        return q != null && c.store.enrolled(c.uid(), str(q, "courseid")) ? q : null;
    }

    /** {"data": {...}} of one quiz. */
    static Object quizDetail(StubServer.Call c) {
        JsonObject q = quizFor(c, c.req.any("quizID", "quizid", "id"));
        if (q == null) {
            return J.o("exception", "moodle_exception", "errorcode", "invalidrecord", "message", "Quiz not found");
        }
        return J.o("data", J.o("cmid", str(q, "cmid"), "mod_url", c.req.base + "/mod/quiz/view.php?id=" + str(q, "cmid"),
                "attempts", str(q, "attempts").isEmpty() ? "0" : str(q, "attempts"),
                "duration", str(q, "duration").isEmpty() ? "0" : str(q, "duration"),
                "intro", str(q, "intro"), "name", str(q, "name"), "password", "",
                "quizServerID", str(q, "id"), "subnet", "",
                "timeclose", str(q, "timeclose").isEmpty() ? "0" : str(q, "timeclose"),
                "timeopen", str(q, "timeopen").isEmpty() ? "0" : str(q, "timeopen"),
                "type", str(q, "type").isEmpty() ? "live" : str(q, "type"),
                "displayfeedback", str(q, "displayfeedback").isEmpty() ? "1" : str(q, "displayfeedback"),
                "searchkeywords", str(q, "name"), "introImageString", Files.quizImageUrl(c.req.base, c.store, str(q, "image")),
                "courseID", str(q, "courseid"), "sizesstring", Files.quizImageSize(c.store, str(q, "image")), "topicid", str(q, "topicid"), "sumgrades", String.valueOf(maxGrade(c.store, q)),
                "timemodified", str(q, "timemodified")));
    }

    static List<JsonObject> questionsOf(Store st, JsonObject quiz) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Store.arr(quiz, "questions")) {
            JsonObject q = st.byId("questions", e.getAsString());
            if (q != null) {
                out.add(q);
            }
        }
        return out;
    }

    static double maxGrade(Store st, JsonObject quiz) {
        double m = 0;
        for (JsonObject q : questionsOf(st, quiz)) {
            m += mark(q);
        }
        return m;
    }

    static double mark(JsonObject q) {
        try {
            return Double.parseDouble(str(q, "defaultmark").isEmpty() ? "1" : str(q, "defaultmark"));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** One question as the app reads it; "choices" is a JSON text. */
    static JsonObject questionDto(StubServer.Call c, JsonObject q) {
        String type = str(q, "type");
        JsonArray choices = new JsonArray();
        StringBuilder correct = new StringBuilder();
        for (JsonElement e : Store.arr(q, "choices")) {
            JsonObject ch = e.getAsJsonObject();
            boolean right = Store.dnum(ch, "fraction") > 0;
            if (right) {
                correct.append(correct.length() == 0 ? "" : ",").append(str(ch, "id"));
            }
            choices.add(J.o("choiceid", str(ch, "id"), "choiceanswer", str(ch, "text"),
                    "correctanswer", right ? "correct" : "incorrect", "answerImageString", "",
                    "feedbackImageString", "", "choiceanswerfeedback", str(ch, "feedback"),
                    "sizesstringAnswer", "", "sizesstringFeedback", "", "fraction", str(ch, "fraction")));
        }
        if (type.equals("shortanswer")) {
            for (JsonElement e : Store.arr(q, "answers")) {
                correct.append(correct.length() == 0 ? "" : ",").append(e.getAsString());
            }
        }
        return J.o("quesid", str(q, "id"), "quesname", str(q, "name"), "questext", str(q, "text"),
                "questype", type, "quesImageString", Files.quizImageUrl(c.req.base, c.store, str(q, "image")),
                "defaultmark", str(q, "defaultmark").isEmpty() ? "1" : str(q, "defaultmark"),
                "sizesstring", Files.quizImageSize(c.store, str(q, "image")), "correctanswer", correct.toString(), "choices", StubServer.GSON.toJson(choices));
    }

    /** [{"questiondata": [...], "questionbank": [...]}] for a quiz or a question category. */
    static JsonArray detailBody(StubServer.Call c, JsonObject quiz, String categoryId) {
        Store st = c.store;
        JsonArray data = new JsonArray();
        JsonArray bank = new JsonArray();
        if (quiz != null) {
            for (JsonObject q : questionsOf(st, quiz)) {
                data.add(questionDto(c, q));
            }
            for (JsonElement e : Store.arr(quiz, "random")) {
                JsonObject r = e.getAsJsonObject();
                bank.add(J.o("categoryid", str(r, "category"), "randomquestioncount", str(r, "count"),
                        "subcategories", "false"));
            }
        } else {
            for (JsonObject q : st.where("questions", "category", categoryId)) {
                data.add(questionDto(c, q));
            }
        }
        return J.a(J.o("questiondata", data, "questionbank", bank));
    }

    /** Quizzes whose question set differs from the checksum the client holds: [{"quizid"}]. */
    static Object questionList(StubServer.Call c) {
        JsonArray out = new JsonArray();
        for (String[] row : Lists.rows(c.p("data"))) {
            JsonObject q = quizFor(c, Lists.field(row, 0));
            if (q == null) {
                continue;
            }
            String sum = Store.md5(StubServer.GSON.toJson(detailBody(c, q, null)));
            if (!sum.equals(Lists.field(row, 1))) {
                out.add(J.o("quizid", str(q, "id"), "entityid", str(q, "id"), "checksum", sum));
            }
        }
        return out;
    }

    static Object questionDetail(StubServer.Call c) {
        String id = c.req.any("id");
        if ("category".equals(c.p("type"))) {
            return detailBody(c, null, id);
        }
        JsonObject q = quizFor(c, id);
        if (q == null) {
            return J.o("exception", "moodle_exception", "errorcode", "invalidrecord", "message", "Quiz not found");
        }
        return detailBody(c, q, null);
    }

    /** Question categories whose questions differ from the checksum held: [{"entityid"}]. */
    static Object bankList(StubServer.Call c) {
        JsonArray out = new JsonArray();
        for (String[] row : Lists.rows(c.p("data"))) {
            String cat = Lists.field(row, 0);
            if (cat.isEmpty() || c.store.where("questions", "category", cat).isEmpty()) {
                continue;
            }
            String sum = Store.md5(StubServer.GSON.toJson(detailBody(c, null, cat)));
            String held = row.length > 2 ? Lists.field(row, 2) : Lists.field(row, 1);
            if (!sum.equals(held)) {
                out.add(J.o("entityid", cat, "checksum", sum));
            }
        }
        return out;
    }

    static List<JsonObject> attempts(Store st, String userId, String quizId) {
        return st.where("quiz_attempts", o -> userId.equals(str(o, "userid")) && quizId.equals(str(o, "quizid")));
    }

    /** [{"quizid", "attempt"}]: the last attempt number per quiz asked for. */
    static Object lastAttempts(StubServer.Call c) {
        String user = c.req.any("userID", "userid").isEmpty() ? c.uid() : c.req.any("userID", "userid");
        JsonArray out = new JsonArray();
        for (String id : Lists.ids(c.p("data"))) {
            long last = 0;
            for (JsonObject a : attempts(c.store, user, id)) {
                last = Math.max(last, num(a, "attempt"));
            }
            if (last > 0) {
                out.add(J.o("quizid", id, "attempt", String.valueOf(last)));
            }
        }
        return out;
    }

    /**
     * "string" = "questionId|$|answer|||...": each answer is graded from the key (choice ids,
     * several joined by commas, or the text of a short answer); the attempt is stored.
     */
    static Object submit(StubServer.Call c) {
        JsonObject quiz = quizFor(c, c.req.any("quizID", "quizid"));
        if (quiz == null) {
            return J.a(J.o("status", "0", "submitid", "0", "message", "Quiz not found"));
        }
        // The client's attempt value keys a resend; the server numbers the attempts itself (1, 2, ...).
        String clientAttempt = c.p("attempt").isEmpty() ? "1" : c.p("attempt");
        for (JsonObject a : attempts(c.store, c.uid(), str(quiz, "id"))) {
            if (clientAttempt.equals(str(a, "clientattempt").isEmpty() ? str(a, "attempt") : str(a, "clientattempt"))) {
                return J.a(J.o("status", "1", "submitid", str(a, "id"), "message", "Attempt already received",
                        "grade", str(a, "grade"), "sumgrades", str(a, "sumgrades")));
            }
        }
        long allowed = num(quiz, "attempts");
        if (allowed > 0 && attempts(c.store, c.uid(), str(quiz, "id")).size() >= allowed) {
            return J.a(J.o("status", "0", "submitid", "0", "message", "No more attempts are allowed"));
        }
        Map<String, String> given = new LinkedHashMap<>();
        for (String pair : c.p("string").split("\\|\\|\\|")) {
            int cut = pair.indexOf("|$|");
            if (cut > 0) {
                given.put(pair.substring(0, cut).trim(), pair.substring(cut + 3).trim());
            }
        }
        double got = 0;
        JsonArray answers = new JsonArray();
        for (JsonObject q : questionsOf(c.store, quiz)) {
            String ans = given.getOrDefault(str(q, "id"), "");
            double f = fraction(q, ans);
            got += f * mark(q);
            answers.add(J.o("questionid", str(q, "id"), "questiontype", str(q, "type"), "answer", ans,
                    "fraction", f, "mark", f * mark(q)));
        }
        double max = maxGrade(c.store, quiz);
        double grade = max == 0 ? 0 : Math.round(got / max * 10000.0) / 100.0;
        String attemptNo = String.valueOf(attempts(c.store, c.uid(), str(quiz, "id")).size() + 1);
        JsonObject attempt = c.store.insert("quiz_attempts", J.o("quizid", str(quiz, "id"), "userid", c.uid(),
                "attempt", attemptNo, "clientattempt", clientAttempt, "timestart", c.p("timestart"), "timefinish", c.p("timefinish"),
                "sumgrades", got, "grade", grade, "answers", answers, "timemodified", Store.now()));
        return J.a(J.o("status", "1", "submitid", str(attempt, "id"), "message", "Attempt saved",
                "grade", String.valueOf(grade), "sumgrades", String.valueOf(got), "maxgrade", String.valueOf(max)));
    }

    /** 1 for a fully right answer, a part for partly right multiple choice, 0 otherwise. */
    static double fraction(JsonObject q, String ans) {
        if (ans.isEmpty() || ans.equals("0")) {
            return 0;
        }
        if ("shortanswer".equals(str(q, "type"))) {
            for (JsonElement e : Store.arr(q, "answers")) {
                if (e.getAsString().trim().toLowerCase(Locale.ROOT).equals(ans.trim().toLowerCase(Locale.ROOT))) {
                    return 1;
                }
            }
            return 0;
        }
        if ("essay".equals(str(q, "type"))) {
            return 0;
        }
        double sum = 0;
        for (String id : ans.split(",")) {
            for (JsonElement e : Store.arr(q, "choices")) {
                JsonObject ch = e.getAsJsonObject();
                if (str(ch, "id").equals(id.trim())) {
                    sum += Store.dnum(ch, "fraction");
                }
            }
        }
        return Math.max(0, Math.min(1, sum));
    }

    /** Quizzes with attempts newer than the time the client holds: [{"quizid", "timemodified"}]. */
    static Object reviewList(StubServer.Call c) {
        String user = c.req.any("userid").isEmpty() ? c.uid() : c.p("userid");
        JsonArray out = new JsonArray();
        for (String[] row : Lists.rows(c.req.any("datastring", "data"))) {
            String id = Lists.field(row, 0);
            long held = Lists.time(row, 1);
            long last = 0;
            for (JsonObject a : attempts(c.store, user, id)) {
                last = Math.max(last, num(a, "timemodified"));
            }
            if (last > held) {
                out.add(J.o("quizid", id, "entityid", id, "timemodified", String.valueOf(last)));
            }
        }
        return out;
    }

    /** The user's attempts of a quiz with their answers and marks (of the quiz's total): {"attempts": [...], "list": [...]}. */
    static Object reviewDetail(StubServer.Call c) {
        String user = c.req.any("userid").isEmpty() ? c.uid() : c.p("userid");
        String quizId = c.req.any("quizid", "quizID");
        JsonObject quiz = c.store.byId("quizzes", quizId);
        JsonArray records = new JsonArray();
        for (JsonObject a : attempts(c.store, user, quizId)) {
            JsonArray items = new JsonArray();
            for (JsonElement e : Store.arr(a, "answers")) {
                JsonObject x = e.getAsJsonObject();
                JsonObject q = c.store.byId("questions", str(x, "questionid"));
                boolean text = q != null && ("shortanswer".equals(str(q, "type")) || "essay".equals(str(q, "type")));
                items.add(J.x("questionId", str(x, "questionid"), "questionType", str(x, "questiontype"),
                        "answer", str(x, "answer"), "answerText", text ? str(x, "answer") : "",
                        "fraction", str(x, "fraction"), "mark", str(x, "mark")));
            }
            records.add(J.x("attempt", J.x("attemptNumber", str(a, "attempt"), "timestamp", str(a, "timefinish"),
                    "timestart", str(a, "timestart"), "sumgrades", str(a, "sumgrades"), "grade", str(a, "grade"),
                    "maxgrade", quiz == null ? "" : String.valueOf(maxGrade(c.store, quiz))),
                    "answers", items));
        }
        return J.o("quizid", quizId, "attempts", records, "list", records, "answers", records);
    }
}
