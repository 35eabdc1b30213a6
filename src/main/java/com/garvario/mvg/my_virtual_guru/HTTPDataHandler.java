/*
 * Performs a blocking GET and returns the body decoded as UTF-8, so on Android it must run off the
 * main thread.
 */
package com.garvario.mvg.my_virtual_guru;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends a GET request and returns the reply body, or an empty string when the request fails.
 */
public class HTTPDataHandler {

    public String GetHTTPData(String urlString) {
        String stream = "";
        try {
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(urlString).openConnection();
            // Any status other than 200 leaves stream empty; callers that parse it as JSON then
            // get a JSONException.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine strips line endings, so each line gets '\n' back; a reply of lines
                    // a and b comes back as "a\nb\n".
                    sb.append(line).append('\n');
                }
                reader.close();
                stream = sb.toString();
            }
            urlConnection.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stream;
    }
}
