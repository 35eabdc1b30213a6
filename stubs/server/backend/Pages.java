/*
 * The pages and files of the backend replacement (see BackendServer): the terms page, the review
 * and performance pages built from stored results, uploaded images, and plain placeholders for
 * banner images and class videos.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Pages {
    private Pages() {
    }

    static String page(BackendServer s, String path, Map<String, String> q) throws JSONException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        StringBuilder html = new StringBuilder("<html><body>");
        synchronized (s) {
            switch (name) {
                case "tc.php":
                    html.append(s.seed.getString("terms"));
                    break;
                case "review_mobile.php":
                    review(s, html, q.get("userid"), q.get("testid"));
                    break;
                case "performance_mobile.php":
                    performance(s, html, q.get("userid"), Exams.type(q.getOrDefault("type", "")));
                    break;
                default:
                    html.append("<p><a href=\"http://app-host.example/test_selection.php\">Back to tests</a></p>");
            }
        }
        return html.append("</body></html>").toString();
    }

    private static void review(BackendServer s, StringBuilder html, String userId, String testId) throws JSONException {
        JSONObject result = Exams.result(s, String.valueOf(userId), String.valueOf(testId));
        if (result == null) {
            html.append("<p>No such test</p>");
            return;
        }
        JSONObject summary = Exams.summary(result);
        html.append("<h2>Test ").append(testId).append(": ").append(summary.getString("score")).append(" / ")
                .append(summary.getString("total_score")).append("</h2><table>");
        JSONArray items = result.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject q = Exams.seedQuestion(s, item.getString("question_id"));
            String selected = item.getString("selected");
            html.append("<tr><td>").append(i + 1).append("</td><td>").append(q.getString("question")).append("</td><td>")
                    .append(selected.equals("0") ? "Not answered" : q.getString(selected)).append("</td><td>")
                    .append(q.getString(item.getString("correct"))).append("</td></tr>");
        }
        html.append("</table>");
    }

    private static void performance(BackendServer s, StringBuilder html, String userId, String type) throws JSONException {
        html.append("<table><tr><th>Test</th><th>Correct</th><th>Incorrect</th><th>Unanswered</th></tr>");
        int n = 0;
        for (JSONObject r : Exams.resultsOf(s, String.valueOf(userId), type)) {
            JSONObject summary = Exams.summary(r);
            html.append("<tr><td>").append(r.getString("testid")).append("</td><td>").append(summary.getString("Correct Answers"))
                    .append("</td><td>").append(summary.getString("In Correct Answers")).append("</td><td>")
                    .append(summary.getString("Un Answered")).append("</td></tr>");
            n++;
        }
        html.append("</table>");
        if (n == 0) {
            html.append("<p>No results yet</p>");
        }
    }

    /** An uploaded image, or a placeholder for a banner image or class video that the seed names. */
    static byte[] file(BackendServer s, String path) throws JSONException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        synchronized (s) {
            if (s.uploads.containsKey(name)) {
                return s.uploads.get(name);
            }
            for (JSONObject b : s.seedList("banners")) {
                if (b.getString("bannerimage").equals(name)) {
                    return png(320, 120, 0xFF000000 | b.getString("id").hashCode() * 0x3C6EF35F >>> 8);
                }
            }
            for (JSONObject v : s.seedList("video_sessions")) {
                if (v.getString("video").equals(name)) {
                    return ("placeholder video: " + v.getString("title")).getBytes(StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    /** A PNG of one solid colour. */
    static byte[] png(int width, int height, int argb) {
        byte[] raw = new byte[height * (1 + width * 3)];
        for (int y = 0, p = 0; y < height; y++) {
            raw[p++] = 0;
            for (int x = 0; x < width; x++) {
                raw[p++] = (byte) (argb >> 16);
                raw[p++] = (byte) (argb >> 8);
                raw[p++] = (byte) argb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            compressed.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", compressed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }
}
