/*
 * The API requests of the backend replacement (see BackendServer), one method a request key, as
 * the app's screens send and read them.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static backend.BackendServer.reply;

final class Api {
    private Api() {
    }

    static JSONObject handle(BackendServer s, String key, Object value) throws JSONException {
        JSONObject in = value instanceof JSONObject ? (JSONObject) value : null;
        switch (key) {
            case "submitRegid": return submitRegid(s, in);
            case "check_version": return reply("1", "Version").put("Data", new JSONObject()
                    .put("latestversion", s.latestVersion).put("force_upgrade", s.seed.getJSONObject("version").getString("force_upgrade")));
            case "register": return register(s, in);
            case "login": return login(s, in);
            case "dropdown": return dropdown(s, in);
            case "my_profile_update": return profileUpdate(s, in);
            case "view_profile": return viewProfile(s, in);
            case "profile_status": return profileStatus(s, in);
            case "MVG_banner": return banner(s, in);
            case "quoteoftheday": return ofTheDay(s, in, "quotes", "quote", "No quote for today");
            case "quizoftheday": return ofTheDay(s, in, "quizzes", "quiz", "No quiz for today");
            case "questions": return Exams.questions(s, in);
            case "answer_update": return Exams.answerUpdate(s, (JSONArray) value);
            case "answer_review": return Exams.answerReview(s, in);
            case "questions_id_previous": return Exams.previousPapers(s, in);
            case "check_test_taken": return Exams.checkTestTaken(s, in);
            case "performance_report_mobile": return Exams.performanceMobile(s, in);
            case "performance_report": return Exams.performanceSpecial(s, in);
            case "scorecard_specialtest": return Exams.scorecard(s, in);
            case "CheckExamCode": return Exams.checkExamCode(s, in);
            case "specialtest_register": return specialTestRegister(s, in);
            case "notification": return notification(s, in);
            case "notification_view": return notificationView(s, in);
            case "app_rating": return stored(s.ratings, in, "Thank you for your rating");
            case "DCS_Query": return stored(s.queries, in, "Your query has been sent to the guru");
            case "VideoSession": return videoSessions(s, in);
            case "ViewVideoSession": return viewVideoSession(s, in);
            default: return reply("0", "Unknown request " + key);
        }
    }

    static String opt(JSONObject in, String name) {
        return in.optString(name, "");
    }

    private static JSONObject submitRegid(BackendServer s, JSONObject in) throws JSONException {
        s.devices.add(in);
        return reply("1", "Device registered");
    }

    private static JSONObject stored(List<JSONObject> store, JSONObject in, String msg) throws JSONException {
        store.add(in);
        return reply("1", msg);
    }

    // ------------------------------------------------------------------ account

    private static JSONObject register(BackendServer s, JSONObject in) throws JSONException {
        String mobile = opt(in, "mobile_number");
        if (s.userByMobile(mobile) != null) {
            return reply("0", "This mobile number is already registered");
        }
        JSONObject user = new JSONObject();
        String id = s.newUserId();
        user.put("userid", id).put("master_uid", "M" + id);
        for (String f : new String[]{"first_name", "last_name", "mobile_number", "email_id"}) {
            user.put(f, opt(in, f));
        }
        for (String f : new String[]{"class", "category", "exam", "language", "image", "dob", "address", "gender", "country", "state", "city"}) {
            user.put(f, "");
        }
        s.usersById.put(id, user);
        return reply("1", "Registered successfully. An OTP will be sent to your mobile number")
                .put("Data", new JSONArray().put(new JSONObject().put("userid", id)));
    }

    private static JSONObject login(BackendServer s, JSONObject in) throws JSONException {
        String mobile = opt(in, "mobile");
        String otp = opt(in, "otp");
        JSONObject user = s.userByMobile(mobile);
        if (user == null) {
            return reply("0", "This mobile number is not registered. Do you want to register?");
        }
        if (otp.isEmpty()) {
            // The OTP is not sent by any SMS gateway, even though the reply says it was. It is
            // kept in memory, recorded in the outbox that lastSms reads, and printed to standard
            // output. A later login with the same mobile must quote this code.
            String code = s.newOtp();
            s.otpByMobile.put(mobile, code);
            s.smsByNumber.put(mobile, "Your login OTP is:" + code + ".");
            System.out.println("SMS to " + mobile + ": " + s.smsByNumber.get(mobile));
            return reply("3", "An OTP has been sent to your mobile number");
        }
        if (!otp.trim().equals(s.otpByMobile.get(mobile))) {
            return reply("2", "Invalid OTP");
        }
        s.otpByMobile.remove(mobile);
        JSONObject data = new JSONObject();
        for (String f : new String[]{"userid", "master_uid", "email_id", "mobile_number", "first_name", "last_name",
                "class", "category", "exam", "language", "image", "dob", "address"}) {
            data.put(f, user.getString(f));
        }
        return reply("1", "Login successful").put("Data", new JSONArray().put(data));
    }

    private static JSONObject profileUpdate(BackendServer s, JSONObject in) throws JSONException {
        JSONObject user = s.usersById.get(opt(in, "userid"));
        if (user == null) {
            return reply("0", "Unknown user");
        }
        for (Iterator<String> it = in.keys(); it.hasNext(); ) {
            String f = it.next();
            // A blank image means no new picture was chosen.
            if (!f.equals("userid") && user.has(f) && !(f.equals("image") && in.getString(f).trim().isEmpty())) {
                user.put(f, in.getString(f));
            }
        }
        return reply("1", "Profile updated successfully");
    }

    private static String nameOf(BackendServer s, String list, String field, String value) throws JSONException {
        for (JSONObject item : s.seedList(list)) {
            if (item.getString(field).equals(value)) {
                return item.getString("name");
            }
        }
        return "other";
    }

    private static JSONObject viewProfile(BackendServer s, JSONObject in) throws JSONException {
        JSONObject user = s.usersById.get(opt(in, "user_id"));
        if (user == null) {
            return reply("0", "Unknown user");
        }
        JSONObject data = new JSONObject();
        for (String f : new String[]{"userid", "first_name", "last_name", "dob", "mobile_number", "email_id", "class", "category", "exam", "language"}) {
            data.put(f, user.getString(f));
        }
        data.put("gender", user.getString("gender").isEmpty() ? "0" : user.getString("gender"));
        data.put("country_name", nameOf(s, "countries", "code", user.getString("country")));
        data.put("state_name", nameOf(s, "states", "id", user.getString("state")));
        data.put("city_name", nameOf(s, "cities", "id", user.getString("city")));
        return reply("1", "Profile").put("Data", new JSONArray().put(data));
    }

    /** "1" means incomplete: a profile needs its date of birth, gender, class and place. */
    private static JSONObject profileStatus(BackendServer s, JSONObject in) throws JSONException {
        JSONObject user = s.usersById.get(opt(in, "user_id"));
        if (user == null) {
            return reply("0", "Unknown user");
        }
        for (String f : new String[]{"dob", "gender", "class", "country", "state", "city"}) {
            if (user.getString(f).isEmpty() || user.getString(f).equals("0")) {
                return reply("1", "Your profile is incomplete");
            }
        }
        return reply("0", "Your profile is complete");
    }

    // ------------------------------------------------------------------ lists

    private static JSONArray select(BackendServer s, String list, String field, String value, String... keys) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject item : s.seedList(list)) {
            if (field == null || item.getString(field).equals(value)) {
                JSONObject row = new JSONObject();
                for (String k : keys) {
                    row.put(k, item.get(k));
                }
                out.put(row);
            }
        }
        return out;
    }

    private static JSONObject dropdown(BackendServer s, JSONObject in) throws JSONException {
        String type = opt(in, "dd_type");
        JSONArray rows;
        switch (type) {
            case "category": rows = select(s, "categories", null, null, "cat_name", "cat_value"); break;
            case "language": rows = select(s, "languages", null, null, "id", "name"); break;
            case "country": rows = select(s, "countries", null, null, "id", "name", "code"); break;
            case "exam": rows = select(s, "exams", in.has("category") ? "category" : null, opt(in, "category"), "id", "name"); break;
            case "state": rows = select(s, "states", "country", opt(in, "country"), "id", "name", "country"); break;
            case "city": rows = select(s, "cities", "state", opt(in, "state"), "id", "name"); break;
            case "exam_type": return Exams.examTypes(s, in);
            default: return reply("0", "Unknown list " + type);
        }
        if (rows.length() == 0) {
            return reply("0", "No " + type + " found");
        }
        return reply("1", "List").put("dropdown", rows);
    }

    private static JSONObject banner(BackendServer s, JSONObject in) throws JSONException {
        JSONArray rows = select(s, "banners", "examtype", opt(in, "examtype"), "id", "banner", "examtype", "bannerimage");
        if (rows.length() == 0) {
            return reply("0", "No banners");
        }
        return reply("1", "Banners").put("Data", rows);
    }

    /** Quote or quiz of the day: the seed item of the course and language dated that day, or undated. */
    private static JSONObject ofTheDay(BackendServer s, JSONObject in, String list, String container, String none) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject item : s.seedList(list)) {
            String date = item.getString("date");
            if (item.getString("course").equals(opt(in, "course")) && item.getString("language").equals(opt(in, "language"))
                    && (date.isEmpty() || sameDay(date, opt(in, "date")))) {
                JSONObject row = new JSONObject(item.toString());
                row.remove("date");
                rows.put(row);
            }
        }
        if (rows.length() == 0) {
            return reply("0", none);
        }
        return reply("1", "Of the day").put(container, rows);
    }

    /** Compares yyyy-M-d dates whatever their padding. */
    static boolean sameDay(String a, String b) {
        String[] x = a.split("-"), y = b.split("-");
        if (x.length != 3 || y.length != 3) {
            return false;
        }
        for (int i = 0; i < 3; i++) {
            try {
                if (Integer.parseInt(x[i].trim()) != Integer.parseInt(y[i].trim())) {
                    return false;
                }
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return true;
    }

    // ------------------------------------------------------------------ notifications, videos, payment

    private static JSONObject specialTestRegister(BackendServer s, JSONObject in) throws JSONException {
        if (!s.usersById.containsKey(opt(in, "user_id")) || opt(in, "payment_id").isEmpty()) {
            return reply("0", "Registration failed");
        }
        s.registrations.add(in);
        s.notifications.add(new JSONObject().put("id", s.newNotificationId()).put("userid", opt(in, "user_id"))
                .put("notification_message", "You are registered for the special test. Payment id " + opt(in, "payment_id"))
                .put("created_by", "Admin").put("created_date", BackendServer.now()));
        return reply("1", "You are registered for the special test");
    }

    private static List<JSONObject> notificationsOf(BackendServer s, String userId) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        JSONObject user = s.usersById.get(userId);
        for (JSONObject n : s.seedList("notifications")) {
            if (user != null && n.getString("course").equals(user.getString("exam"))) {
                out.add(new JSONObject().put("id", n.getString("id")).put("userid", userId)
                        .put("notification_message", n.getString("notification_message"))
                        .put("created_by", n.getString("created_by")).put("created_date", n.getString("created_date")));
            }
        }
        for (JSONObject n : s.notifications) {
            if (n.getString("userid").equals(userId)) {
                out.add(n);
            }
        }
        return out;
    }

    private static JSONObject notification(BackendServer s, JSONObject in) throws JSONException {
        List<JSONObject> rows = notificationsOf(s, opt(in, "user_id"));
        if (rows.isEmpty()) {
            return reply("0", "No notifications");
        }
        return reply("1", "Notifications").put("Data", new JSONArray(rows));
    }

    private static JSONObject notificationView(BackendServer s, JSONObject in) throws JSONException {
        for (String userId : s.usersById.keySet()) {
            for (JSONObject n : notificationsOf(s, userId)) {
                if (n.getString("id").equals(opt(in, "id"))) {
                    return reply("1", "Notification").put("Data", new JSONArray().put(n));
                }
            }
        }
        return reply("0", "No notification");
    }

    private static JSONObject videoSessions(BackendServer s, JSONObject in) throws JSONException {
        JSONArray rows = select(s, "video_sessions", "course", opt(in, "course"), "id", "subject", "language", "title", "video_date");
        if (rows.length() == 0) {
            return reply("0", "No video sessions");
        }
        return reply("1", "Video sessions").put("Data", rows);
    }

    private static JSONObject viewVideoSession(BackendServer s, JSONObject in) throws JSONException {
        JSONArray rows = select(s, "video_sessions", "id", opt(in, "videoid"), "id", "subject", "language", "title", "video_date", "video", "description");
        if (rows.length() == 0) {
            return reply("0", "No video session");
        }
        return reply("1", "Video session").put("Data", rows);
    }
}
