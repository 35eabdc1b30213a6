/*
 * Screen where the user types a question for a subject passed in the launching intent and sends it
 * to a web service as two Base64 query parameters, "Auth" and "Case". onCreate takes one timestamp
 * and appends it to a fixed password. It takes the SHA-1 of that, Base64-encodes it twice into
 * digest, wraps digest, username and timestamp as JSON in Auth_url, and reads the saved user
 * details from shared preferences. On submit, sendQuery adds the query JSON to Auth_url and runs
 * QueryAsync, which parses the reply off the UI thread. onPostExecute then shows a dialog or a
 * toast. The steps pass data through instance fields, so each must run after the one that fills
 * the fields it reads.
 */
package com.garvario.mvg.my_virtual_guru;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Queries extends Activity {

    /**
     * Shared working fields: computeSHAHash fills shaprint, onCreate derives digest and Auth_url,
     * and sendQuery builds url2 from them.
     */
    public java.lang.String url, username, password, timestamp, IPaddress, shaprint, url2;
    public java.lang.String strLatitude, strLongitude;
    EditText edtQuery;
    /**
     * Only response_msg gets the "" initialiser; the other names in this declaration start as
     * null. doInBackground writes response_code and response_msg on the worker thread, and
     * onPostExecute reads them.
     */
    public java.lang.String response_id, response_userId, response_code, response_msg = "";
    public java.lang.String rmsg, rcode;
    public java.lang.String A_url, Auth_url, Case_url;
    public String final_endode_auth, final_endode_case;
    public java.lang.String Auth_param, Case_param, tstamp;
    public java.lang.String response_created_by, response_rvwDate;
    String response_title, response_language,
            response_subject, response_video_date;
    String get_login_status, device_token,get_user_name, get_user_image, get_profile_id, get_user_id, get_category_name, get_exam_name, get_language_name,
    get_email_id, str_Query, str_LangVal, chk_val, str_spl_id;
    SharedPreferences sharedpreferences;
    RadioGroup radioGroup;
    Toolbar mToolbar;
    TextView txt_subject;
    ImageView img_subject;

    // This, defaulting to zero, fills in the options supplied to Base64.encodeToString.
    public static int NO_OPTIONS = 0;

    public java.lang.String digest;
    public java.lang.String response_message;
    public java.lang.String bannertype;
    public java.lang.String Sha1_of_password;
    private String SHAHash;

    /**
     * Preference file and keys read in onCreate; a stored value comes back only if it was saved
     * under the same key string.
     */
    public static final String mypreferenceLogin = "myLoginprefType";
    private static final String Login_status = "Login_status_key";
    private static final String cur_emailId = "cur_emailId_key";
    private static final String cur_mobile_no = "cur_mobile_no";
    private static final String cur_profilename = "cur_profilename_key";
    public static final String cur_userid = "cur_userid_key";
    public static final String cur_username = "cur_username_key";
    private static final String cur_profile_image = "cur_profile_image_key";
    public static final String device_tokenId = "device_token_key";
    public static final String cur_category_name = "cur_category_name_key";
    public static final String cur_exam_name = "cur_exam_name_key";
    public static final String cur_language_name = "cur_language_name_key";
    public static final String cur_master_id = "cur_master_id";

    JSONObject jsono;
    public java.lang.String stImageBase_code, banner_type;
    JSONObject object;
    String mBtnPopUpWindow;
    public String vSubject;
    Button submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_queries);

        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.txt_grey));
        mToolbar.setNavigationIcon(R.drawable.back_arrow_white_32);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view
            ) {
                finish();
            }
        });

        // Base address; the encoded "Auth=" parameter is appended to it below.
        A_url = new Auth_Url().getAuthUrl();
        // Locale.US keeps ASCII digits, so the text is always 19 characters in year-month-day
        // hour:minute:second form.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        String currentTimeandDate = sdf.format(new Date());
        tstamp = currentTimeandDate;


        //--------Authentication----------------------------------------------------------------
        username = "ac_android_user";
        timestamp = currentTimeandDate;

        // The timestamp is taken once here, so every query sent from this screen reuses the same
        // digest and timestamp, however long the screen stays open.
        password = ("API_PASSWORD_PLACEHOLDER" + tstamp);

        // Must run before the next line, because it is the only code shown that sets shaprint.
        computeSHAHash(password);

        // convertToBase64 output ends in a newline, which trim removes.
        Sha1_of_password = shaprint.trim();
        Sha1_of_password = Sha1_of_password.replaceAll("\\n", "");

        System.out.println("Sha1_of_password=" + Sha1_of_password);

        // The Base64 text of the hash is encoded again. The 20-byte SHA-1 gives 28 characters, and
        // those 28 bytes then give 40 characters plus the line break that DEFAULT adds.
        byte[] encodeValue = Base64.encode(Sha1_of_password.getBytes(), Base64.DEFAULT);
        Log.d("TEST", "encodeValue = " + new String(encodeValue));

        digest = new String(encodeValue);
        digest = digest.replaceAll("\\n", "");
        // ----------JSON Params---------------------------------------------------------------------
        JSON_Auth();
        // DEFAULT wraps the output at 76 characters and ends it with a newline; these breaks stay
        // in Auth_url until sendQuery strips them.
        byte[] encodedauth = Base64.encode(Auth_param.getBytes(), Base64.DEFAULT);
        final_endode_auth = new String(encodedauth);
        Auth_url = "Auth=" + final_endode_auth;
        Auth_url = A_url + Auth_url;

        System.out.println("digest=" + digest);
        System.out.println("username=" + username);
        System.out.println("timestamp=" + timestamp);
        System.out.println("param=" + Auth_param);
        System.out.println("final_endode_auth=" + final_endode_auth);
        System.out.println("Auth_url=" + Auth_url);

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        sharedpreferences = getSharedPreferences(mypreferenceLogin,
                Context.MODE_PRIVATE); // 0 - for private mode

        // A missing entry reads as "0" for the status and email, "" for the id, name and image,
        // and a single space for the token, category, exam and language.
        get_login_status = sharedpreferences.getString(Login_status, "0");
        get_email_id = sharedpreferences.getString(cur_emailId, "0");
        get_profile_id = sharedpreferences.getString(cur_profilename, "");
        get_user_id = sharedpreferences.getString(cur_userid, "");
        get_user_name = sharedpreferences.getString(cur_username, "");
        get_user_image = sharedpreferences.getString(cur_profile_image, "");
        device_token = sharedpreferences.getString(device_tokenId, " ");
        get_category_name = sharedpreferences.getString(cur_category_name, " ");
        get_exam_name = sharedpreferences.getString(cur_exam_name, " ");
        get_language_name = sharedpreferences.getString(cur_language_name, " ");

        System.out.println("get_login_status-----------------------------" + get_login_status);
        System.out.println("get_email_id-----------------------------" + get_email_id);
        System.out.println("get_profile_id-----------------------------" + get_profile_id);
        System.out.println("device_token-----------------------------" + device_token);
        System.out.println("get_user_id-----------------------------" + get_user_id);
        System.out.println("get_category_name-----------------------------" + get_category_name);
        System.out.println("get_exam_name-----------------------------" + get_exam_name);
        System.out.println("get_language_name-----------------------------" + get_language_name);
        System.out.println("get_user_name-----------------------------" + get_user_name);
        System.out.println("get_user_image-----------------------------" + get_user_image);

        txt_subject = findViewById(R.id.txt_subject);
        img_subject = findViewById(R.id.img_subject);

        edtQuery = findViewById(R.id.edt_query);
        submit = findViewById(R.id.btn_submit);

        // The launching intent must carry a "subject" string, because vSubject is dereferenced
        // straight away.
        Bundle bundle = getIntent().getExtras();
        vSubject = bundle.getString("subject");

        // Any subject other than these three keeps the image set in the layout.
        if (vSubject.equals("Physics Guru")) {
            img_subject.setImageResource(R.drawable.atom_128);
        } else if (vSubject.equals("Chemistry Guru")) {
            img_subject.setImageResource(R.drawable.flask_128);
        } else if (vSubject.equals("Biology Guru")) {
            img_subject.setImageResource(R.drawable.molecular_128);
        }

        mToolbar.setTitle(vSubject);
        txt_subject.setText(vSubject);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_Query = edtQuery.getText().toString();
                str_LangVal = vSubject;
                // Only a zero-length query is rejected; text made only of spaces is still sent.
                if (str_Query.length() != 0) {
                    sendQuery();
                } else {
                    edtQuery.setError("Your query cannot be empty!");
                }
            }
        });
    }

    /**
     * Adds the query as a second parameter to the Auth_url built in onCreate, so the auth part is
     * identical on every submit.
     */
    private void sendQuery() {
        JSON_Query_case();

        byte[] encodedcase = Base64.encode(Case_param.getBytes(), Base64.DEFAULT);
        final_endode_case = new String(encodedcase);
        Case_url = "Case=" + final_endode_case;

        url = Auth_url + "&" + Case_url;
        // Removes the line breaks that Base64.DEFAULT put into both encoded parameters, along with
        // any spaces, before the URL is requested.
        url2 = url.trim();    //remove whitespaces in start and end of string url
        url2 = url2.replaceAll("\\n", "");
        url2 = url2.replaceAll(" ", "");
        System.out.println("url=" + url2);

        new QueryAsync().execute(url2);
    }

    /**
     * Builds Case_param from the saved user id and language plus the typed query, in the form
     * {"DCS_Query" :{"userid":…,"query":…}}. An exception is ignored and leaves Case_param as it
     * was.
     */
    private void JSON_Query_case() {
        try {
            JSONObject jsonCase = new JSONObject();
            jsonCase.put("userid", get_user_id);
            jsonCase.put("language", get_language_name);
            jsonCase.put("subject", str_LangVal);
            jsonCase.put("query", str_Query);
            // The sent IP value is a fixed string, not read from the device.
            jsonCase.put("created_ip", "0:0:0:1");

            Case_param = "{" + "\"DCS_Query" + "\" :" + jsonCase.toString() + "}";
            Case_param = Case_param.trim();

        } catch (Exception e) {
        }
    }

    /**
     * Sends url2 off the UI thread and stores the first reply entry's code and message in the
     * activity fields for onPostExecute.
     */
    class QueryAsync extends AsyncTask<String, String, String> {

        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(Queries.this);
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            // The user can dismiss the progress dialog, but the request keeps running.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            String url = args[0];
            HTTPDataHandler ServiceHandler = new HTTPDataHandler();

            String json_str = ServiceHandler.GetHTTPData(url);
            try {
                JSONObject Data_obj = new JSONObject(json_str);
                // Expects a reply shaped like {"Response":[{"response_code":…,"response_msg":…}]};
                // only element 0 is read.
                JSONArray jArray = Data_obj.getJSONArray("Response");
                JSONObject jobj_0 = jArray.getJSONObject(0);

                response_code = jobj_0.getString("response_code");
                response_msg = jobj_0.getString("response_msg");

                System.out.println("response--------------"+response_code);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json_str;
        }

        @Override
        protected void onPostExecute(String json) {
            pDialog.cancel();
            // "1" counts as success; calling equals on the literal also handles a null code.
            if ("1".equals(response_code)) {
                showAlertDialog(Queries.this, "", response_msg, true);
            } else {
                // Any other code, including null when nothing was parsed, shows the message as a
                // short toast.
                Toast.makeText(Queries.this, response_msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Ok starts MainActivity without finishing this screen, and Cancel only closes the dialog.
     */
    public void showAlertDialog(Context context, String titlei, String message, Boolean status) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(titlei);
        alertDialog.setMessage(message);

        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent j = new Intent(Queries.this, MainActivity.class);
                startActivity(j);
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    //  ---------------------Auth----------------------------------------------------------------------------------
    void JSON_Auth() {
        try {
            JSONObject jsonAuth = new JSONObject();

            jsonAuth.put("digest", digest);
            jsonAuth.put("username", username);
            jsonAuth.put("timestamp", timestamp);
            jsonAuth.put("remote_ip", IPaddress);

            Auth_param = "{" + "\"auth" + "\" :" + jsonAuth.toString() + "}";
            Auth_param = Auth_param.trim();
            System.out.println("auth_contactFragment-------" + Auth_param);
        } catch (Exception e) {
        }

    }

    //------------ Sha1 Algorithm-----------------------------------------------------------------------
    private static String convertToBase64(byte[] digest) throws IOException {

        StringBuffer sb = new StringBuffer();

        sb.append(Base64.encodeToString(digest, 0, digest.length, NO_OPTIONS));

        return sb.toString();
    }

    /**
     * Hashes the ASCII bytes of the given text and writes the Base64 of the hash into both SHAHash
     * and shaprint; onCreate reads shaprint.
     */
    public void computeSHAHash(String password) {
        MessageDigest mdSha1 = null;
        try {
            mdSha1 = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e1) {
            Log.e("myapp", "Error initializing SHA1 message digest");
        }
        try {
            mdSha1.update(password.getBytes("ASCII"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // SHA-1 always produces 20 bytes.
        byte[] data = mdSha1.digest();
        try {
            SHAHash = convertToBase64(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        shaprint = SHAHash;
        System.out.println("shaprint=" + shaprint);
    }
}
