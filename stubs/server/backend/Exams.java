/*
 * The test requests of the backend replacement (see BackendServer): questions and instructions
 * from the seed, scoring against the seed's own answer key, stored results, reviews, reports,
 * score cards and ranks built from those results, exam codes and special tests.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Api.opt;
import static backend.BackendServer.day;
import static backend.BackendServer.reply;

final class Exams {
    static final String[] SUBJECTS = {"Physics", "Chemistry", "Biology"};

    private Exams() {
    }

    /** The app names test types "1"/"mock", "2"/"previous" and "3"/"rank_exam"/"special". */
    static String type(String type) {
        switch (type) {
            case "mock": return "1";
            case "previous": return "2";
            case "rank_exam": case "special": return "3";
            default: return type;
        }
    }

    // ------------------------------------------------------------------ special tests

    static String fromTime(JSONObject test) throws JSONException {
        return day(test.getInt("from_days")) + " 00:00:00";
    }

    static String toTime(JSONObject test) throws JSONException {
        return day(test.getInt("to_days")) + " 23:59:59";
    }

    /** The special tests of a course that have not ended, first to start first. */
    static List<JSONObject> openSpecialTests(BackendServer s, String course) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : s.seedList("special_tests")) {
            if (t.getString("course").equals(course) && toTime(t).compareTo(BackendServer.now()) >= 0) {
                out.add(t);
            }
        }
        return out;
    }

    static JSONObject examTypes(BackendServer s, JSONObject in) throws JSONException {
        String exam = opt(in, "exam"), userId = opt(in, "user_id");
        List<JSONObject> open = openSpecialTests(s, exam);
        JSONArray types = new JSONArray();
        for (JSONObject t : s.seedList("exam_types")) {
            if (!t.getString("exam").equals(exam)) {
                continue;
            }
            String name = exam;
            if (t.getString("exam_type").equals("Special Test") && !open.isEmpty()) {
                String id = open.get(0).getString("id");
                name = "Not Applied";
                for (JSONObject r : s.registrations) {
                    if (opt(r, "user_id").equals(userId) && opt(r, "test_id").equals(id)) {
                        name = "Applied";
                    }
                }
                for (JSONObject r : s.results) {
                    if (r.getString("user_id").equals(userId) && r.getString("specialtest_id").equals(id)) {
                        name = "Already Exam Taken";
                    }
                }
            }
            types.put(new JSONObject().put("exam_type", t.getString("exam_type")).put("examname", name)
                    .put("instruction", t.getString("instruction")));
        }
        if (types.length() == 0) {
            return reply("0", "No tests for " + exam);
        }
        JSONArray details = new JSONArray();
        for (JSONObject t : open) {
            details.put(new JSONObject().put("id", t.getString("id")).put("examcode", t.getString("examcode"))
                    .put("examdate", day(t.getInt("examdate_days"))).put("fromtime", fromTime(t)).put("totime", toTime(t)));
        }
        JSONArray promo = new JSONArray();
        for (JSONObject p : s.seedList("promocodes")) {
            if (p.getString("exam").equals(exam)) {
                promo.put(p);
            }
        }
        return reply("1", "Exam types").put("dropdown", types).put("special_test_details", details).put("Promocode", promo);
    }

    static JSONObject checkExamCode(BackendServer s, JSONObject in) throws JSONException {
        String now = BackendServer.now();
        for (JSONObject t : s.seedList("special_tests")) {
            if (t.getString("examcode").equalsIgnoreCase(opt(in, "examcode").trim())) {
                if (now.compareTo(fromTime(t)) < 0) {
                    return reply("0", "This exam code is not open yet");
                }
                if (now.compareTo(toTime(t)) > 0) {
                    return reply("0", "This exam code has expired");
                }
                return reply("1", "Exam code verified").put("Data", new JSONArray().put(new JSONObject().put("specialtest_id", t.getString("id"))));
            }
        }
        return reply("0", "Invalid exam code");
    }

    // ------------------------------------------------------------------ questions and scoring

    static JSONObject questions(BackendServer s, JSONObject in) throws JSONException {
        String type = type(opt(in, "type"));
        String course = opt(in, "course"), language = opt(in, "language"), code = opt(in, "question_paper_code");
        String specialId = null;
        if (type.equals("3")) {
            List<JSONObject> open = openSpecialTests(s, course);
            specialId = open.isEmpty() ? "" : open.get(0).getString("id");
        }
        JSONArray questions = new JSONArray();
        for (JSONObject q : s.seedList("questions")) {
            if (q.getString("course").equals(course) && q.getString("language").equals(language) && q.getString("type").equals(type)
                    && (!type.equals("2") || code.isEmpty() || (q.getString("question_paper_code").equals(code) && q.getString("year").equals(opt(in, "year"))))
                    && (specialId == null || q.getString("specialtest_id").equals(specialId))) {
                JSONObject row = new JSONObject();
                for (String k : new String[]{"id", "subject", "question", "Option1", "Option2", "Option3", "Option4", "answer"}) {
                    row.put(k, q.getString(k));
                }
                questions.put(row);
            }
        }
        JSONArray instructions = new JSONArray();
        for (JSONObject i : s.seedList("instructions")) {
            if (i.getString("course").equals(course) && i.getString("language").equals(language) && i.getString("type").equals(type)) {
                instructions.put(i);
            }
        }
        String minutes = s.seed.getJSONObject("durations").optString(type, "30");
        return reply("1", "Questions").put("questions", new JSONObject().put("questions", questions).put("instructions", instructions))
                .put("Duration", new JSONArray().put(minutes));
    }

    static JSONObject seedQuestion(BackendServer s, String id) throws JSONException {
        for (JSONObject q : s.seedList("questions")) {
            if (q.getString("id").equals(id)) {
                return q;
            }
        }
        return null;
    }

    /** The special test answered: the one named, else for a special test the open one of the course. */
    static String specialTestOf(BackendServer s, JSONObject answer) throws JSONException {
        List<JSONObject> open = openSpecialTests(s, opt(answer, "course"));
        if (!opt(answer, "specialtest_id").isEmpty() || !type(opt(answer, "type")).equals("3") || open.isEmpty()) {
            return opt(answer, "specialtest_id");
        }
        return open.get(0).getString("id");
    }

    /** Scores the answers against the seed's answer key and stores the result under a new test id. */
    static JSONObject answerUpdate(BackendServer s, JSONArray answers) throws JSONException {
        if (answers.length() == 0) {
            return reply("0", "No answers");
        }
        JSONObject first = answers.getJSONObject(0);
        JSONObject result = new JSONObject().put("testid", s.newTestId()).put("user_id", opt(first, "user_id"))
                .put("type", type(opt(first, "type"))).put("course", opt(first, "course")).put("year", opt(first, "year"))
                .put("question_paper_code", opt(first, "question_paper_code")).put("specialtest_id", specialTestOf(s, first))
                .put("date", BackendServer.now());
        JSONArray items = new JSONArray();
        for (int i = 0; i < answers.length(); i++) {
            JSONObject a = answers.getJSONObject(i);
            JSONObject q = seedQuestion(s, opt(a, "question_id"));
            if (q == null) {
                continue;
            }
            String selected = opt(a, "selected_answer");
            items.put(new JSONObject().put("question_id", q.getString("id")).put("subject", q.getString("subject"))
                    .put("selected", selected.isEmpty() ? "0" : selected).put("correct", q.getString("answer")));
        }
        result.put("items", items);
        s.results.add(result);
        return reply("1", "Your answers are submitted").put("Result", new JSONArray().put(summary(result)));
    }

    /** Counts per subject, in the order the subjects first appear: {questions, correct, incorrect, unanswered}. */
    static Map<String, int[]> counts(JSONObject result) throws JSONException {
        Map<String, int[]> counts = new LinkedHashMap<>();
        JSONArray items = result.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            int[] c = counts.get(item.getString("subject"));
            if (c == null) {
                c = new int[4];
                counts.put(item.getString("subject"), c);
            }
            c[0]++;
            if (item.getString("selected").equals("0")) {
                c[3]++;
            } else if (item.getString("selected").equals(item.getString("correct"))) {
                c[1]++;
            } else {
                c[2]++;
            }
        }
        return counts;
    }

    static int[] total(Map<String, int[]> counts) {
        int[] t = new int[4];
        for (int[] c : counts.values()) {
            for (int i = 0; i < 4; i++) {
                t[i] += c[i];
            }
        }
        return t;
    }

    /** The result as the app reads it: totals, correct answers per subject, and one block a subject. */
    static JSONObject summary(JSONObject result) throws JSONException {
        Map<String, int[]> counts = counts(result);
        int[] t = total(counts);
        JSONObject out = new JSONObject().put("total_score", String.valueOf(t[0])).put("score", String.valueOf(t[1]))
                .put("Correct Answers", String.valueOf(t[1])).put("In Correct Answers", String.valueOf(t[2]))
                .put("Un Answered", String.valueOf(t[3])).put("TestID", result.getString("testid"));
        for (String subject : SUBJECTS) {
            int[] c = counts.get(subject);
            out.put(subject + " Answers", String.valueOf(c == null ? 0 : c[1]));
        }
        JSONArray blocks = new JSONArray();
        for (Map.Entry<String, int[]> e : counts.entrySet()) {
            blocks.put(new JSONObject().put("Subject", e.getKey()).put("Questions", String.valueOf(e.getValue()[0]))
                    .put("Answer", String.valueOf(e.getValue()[1])));
        }
        return out.put("Result", blocks);
    }

    static JSONObject result(BackendServer s, String userId, String testId) throws JSONException {
        for (JSONObject r : s.results) {
            if (r.getString("user_id").equals(userId) && r.getString("testid").equals(testId)) {
                return r;
            }
        }
        return null;
    }

    static JSONObject answerReview(BackendServer s, JSONObject in) throws JSONException {
        JSONObject result = result(s, opt(in, "userid"), opt(in, "testid"));
        if (result == null) {
            return reply("0", "No such test");
        }
        JSONArray rows = new JSONArray();
        JSONArray items = result.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject q = seedQuestion(s, item.getString("question_id"));
            JSONObject row = new JSONObject().put("id", q.getString("id")).put("question", q.getString("question"))
                    .put("subject", q.getString("subject")).put("course", q.getString("course")).put("type", q.getString("type"))
                    .put("question_paper_code", q.optString("question_paper_code", ""))
                    .put("correct_answer", item.getString("correct")).put("selected_answer", item.getString("selected"));
            for (int o = 1; o <= 4; o++) {
                row.put("Option" + o, q.getString("Option" + o));
            }
            rows.put(row);
        }
        return reply("1", "Review").put("Testinfo", summary(result)).put("questions", new JSONArray().put(rows));
    }

    static JSONObject previousPapers(BackendServer s, JSONObject in) throws JSONException {
        List<String> seen = new ArrayList<>();
        JSONArray papers = new JSONArray();
        for (JSONObject q : s.seedList("questions")) {
            String key = q.optString("year") + "-" + q.optString("question_paper_code");
            if (q.getString("type").equals("2") && q.getString("course").equals(opt(in, "course"))
                    && q.getString("language").equals(opt(in, "language")) && !seen.contains(key)) {
                seen.add(key);
                papers.put(new JSONObject().put("year", q.getString("year")).put("question_paper_code", q.getString("question_paper_code")));
            }
        }
        if (papers.length() == 0) {
            return reply("0", "No question papers for " + opt(in, "course"));
        }
        return reply("1", "Question papers").put("questions", papers);
    }

    static JSONObject checkTestTaken(BackendServer s, JSONObject in) throws JSONException {
        for (JSONObject r : s.results) {
            if (r.getString("user_id").equals(opt(in, "userid")) && r.getString("type").equals(type(opt(in, "type")))
                    && r.getString("year").equals(opt(in, "year")) && r.getString("question_paper_code").equals(opt(in, "question_paper_code"))) {
                return reply("0", "You have already taken this test");
            }
        }
        return reply("1", "You can take this test");
    }

    // ------------------------------------------------------------------ reports and ranks

    static List<JSONObject> resultsOf(BackendServer s, String userId, String type) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : s.results) {
            if (r.getString("user_id").equals(userId) && r.getString("type").equals(type)) {
                out.add(r);
            }
        }
        return out;
    }

    /** One row a test: test id, correct answers of each subject, and unanswered questions. */
    static JSONArray reportRows(BackendServer s, String userId, String type, String[] names) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject r : resultsOf(s, userId, type)) {
            Map<String, int[]> counts = counts(r);
            JSONObject row = new JSONObject().put("test_id", r.getString("testid"));
            for (int i = 0; i < SUBJECTS.length; i++) {
                int[] c = counts.get(SUBJECTS[i]);
                row.put(names[i], String.valueOf(c == null ? 0 : c[1]));
            }
            rows.put(row.put("Unanswered", String.valueOf(total(counts)[3])));
        }
        return rows;
    }

    static JSONObject performanceMobile(BackendServer s, JSONObject in) throws JSONException {
        String userId = opt(in, "userid");
        JSONArray mock = reportRows(s, userId, "1", SUBJECTS), previous = reportRows(s, userId, "2", SUBJECTS);
        // Performance_Mock asks with type "1" and reads the mock tests; Performance_Previous_Year reads the previous papers.
        if ((opt(in, "type").equals("1") ? mock : previous).length() == 0) {
            return reply("0", "No results yet");
        }
        return reply("1", "Performance").put("Data", new JSONObject().put("mock", mock).put("previous", previous));
    }

    static JSONObject performanceSpecial(BackendServer s, JSONObject in) throws JSONException {
        JSONArray special = reportRows(s, opt(in, "userid"), "3", new String[]{"phy_score", "che_score", "bio_score"});
        if (special.length() == 0) {
            return reply("0", "No results yet");
        }
        return reply("1", "Performance").put("Data", new JSONObject().put("special", special));
    }

    /**
     * The leaderboard of a special test ("0": the last one taken), best score first; among equal
     * scores the earlier submission comes first. Ranks are shared by equal scores (1, 2, 2, 4).
     * With a user id, also that user's row and ranks in the city, state and country.
     */
    static JSONObject scorecard(BackendServer s, JSONObject in) throws JSONException {
        String testId = opt(in, "specialtest_id");
        List<JSONObject> taken = new ArrayList<>();
        for (JSONObject r : s.results) {
            if (r.getString("type").equals("3")) {
                taken.add(r);
            }
        }
        if (testId.equals("0") && !taken.isEmpty()) {
            testId = taken.get(taken.size() - 1).getString("specialtest_id");
        }
        List<JSONObject> board = new ArrayList<>();
        for (JSONObject r : taken) {
            if (r.getString("specialtest_id").equals(testId)) {
                board.add(r);
            }
        }
        if (board.isEmpty()) {
            return reply("0", "No score card for this test yet");
        }
        Collections.sort(board, (a, b) -> score(b) - score(a));
        JSONArray rows = new JSONArray();
        for (JSONObject r : board) {
            rows.put(row(s, r));
        }
        JSONObject out = reply("1", "Score card").put("questions", rows);
        String userId = opt(in, "user_id");
        for (JSONObject mine : board) {
            if (mine.getString("user_id").equals(userId)) {
                JSONObject me = s.usersById.get(userId);
                return out.put("score_data", new JSONArray().put(row(s, mine))).put("rank", new JSONObject()
                        .put("city_rank", String.valueOf(rank(s, board, mine, me, "city")))
                        .put("state_rank", String.valueOf(rank(s, board, mine, me, "state")))
                        .put("country_rank", String.valueOf(rank(s, board, mine, me, "country"))));
            }
        }
        return out;
    }

    static int score(JSONObject result) {
        try {
            return total(counts(result))[1];
        } catch (JSONException e) {
            return 0;
        }
    }

    private static JSONObject row(BackendServer s, JSONObject r) throws JSONException {
        JSONObject user = s.usersById.get(r.getString("user_id"));
        return new JSONObject().put("user_id", r.getString("user_id"))
                .put("first_name", user == null ? "" : user.getString("first_name"))
                .put("last_name", user == null ? "" : user.getString("last_name"))
                .put("image", user == null ? "" : user.getString("image")).put("score", String.valueOf(score(r)));
    }

    /** 1 + the number of better scores among users of the same place (all, for an unset place). */
    private static int rank(BackendServer s, List<JSONObject> board, JSONObject mine, JSONObject me, String place) throws JSONException {
        int rank = 1;
        for (JSONObject r : board) {
            JSONObject other = s.usersById.get(r.getString("user_id"));
            boolean samePlace = me == null || other == null || me.getString(place).equals(other.getString(place));
            if (samePlace && score(r) > score(mine)) {
                rank++;
            }
        }
        return rank;
    }
}
