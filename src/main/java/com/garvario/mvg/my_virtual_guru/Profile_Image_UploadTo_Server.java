/*
 * Opens the system content chooser for an image as soon as it is created and sets no layout of its
 * own. The picked content is read fully into memory, then UploadAsync POSTs the bytes raw and
 * reads a JSON reply; when its response code is "1", the returned image name is saved to
 * preferences. Cancelling, a read error and the end of the upload each end with finish.
 */
package com.garvario.mvg.my_virtual_guru;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Lets the user pick an image, uploads it to the server's upload folder and stores the stored
 * file name under Cur_pic_path_key, where EditProfile reads it.
 */
public class Profile_Image_UploadTo_Server extends Activity {
    public static final String mypreferenceLogin = "myLoginprefType";
    public static final String Cur_pic_path_key = "Cur_pic_path_key";
    private static final String UPLOAD_URL = "http://images.example/upload.php";
    /**
     * Request code matched in onActivityResult to recognise the chooser's result.
     */
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick closes the screen without uploading.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            finish();
            return;
        }
        try {
            // The whole image is read into a byte array here, on the main thread, and passed as
            // the task's only parameter.
            new UploadAsync().execute(readAll(getContentResolver().openInputStream(data.getData())));
        } catch (IOException e) {
            Toast.makeText(this, "Image could not be read", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /** Reads the stream to its end and closes it. */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // read returns -1 at end of stream, which ends the loop; each pass copies only the n bytes
        // actually read.
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toByteArray();
    }

    private class UploadAsync extends AsyncTask<byte[], Void, String> {
        @Override
        protected String doInBackground(byte[]... params) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(UPLOAD_URL).openConnection();
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                // The body is the raw image bytes, not a multipart form.
                connection.setRequestProperty("Content-Type", "application/octet-stream");
                OutputStream out = connection.getOutputStream();
                out.write(params[0]);
                out.close();
                // readAll is reused for the reply, which is decoded as UTF-8 and must be a JSON
                // object with a Response array and, on success, an image field.
                JSONObject json = new JSONObject(new String(readAll(connection.getInputStream()), "UTF-8"));
                if ("1".equals(json.getJSONArray("Response").getJSONObject(0).getString("response_code"))) {
                    return json.getString("image");
                }
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
            // Any I/O or JSON failure, or a response code other than "1", yields null, which
            // onPostExecute reports as a failed upload.
            return null;
        }

        @Override
        protected void onPostExecute(String image) {
            if (image != null) {
                SharedPreferences.Editor editor = getSharedPreferences(mypreferenceLogin, Context.MODE_PRIVATE).edit();
                // Only the name the server returned is stored; the picked content itself is not
                // kept.
                editor.putString(Cur_pic_path_key, image);
                editor.apply();
                Toast.makeText(Profile_Image_UploadTo_Server.this, "Profile picture uploaded", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(Profile_Image_UploadTo_Server.this, "Upload failed", Toast.LENGTH_SHORT).show();
            }
            finish();
        }
    }
}
