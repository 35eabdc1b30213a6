/*
 * Fetches one notification by the id passed in the launching intent and shows its user id and
 * message. onCreate salts a password with the current timestamp, hashes it with SHA-1 and
 * Base64-encodes it twice to get a digest. That digest, the username and the timestamp go into an
 * auth JSON block, which is Base64-encoded onto the auth URL. View_Notifications then adds a
 * Base64 case block and starts NotificationsAsync. The task stores response_code in a field on its
 * worker thread, and onPostExecute branches on that field to fill the views or show the
 * empty-state layout.
 */
package com.garvario.mvg.my_virtual_guru;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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

/**
 * Many fields carry values between steps: onCreate writes digest, Auth_url and Notification_id
 * before View_Notifications reads them, and the async task writes the response_* fields.
 */
public class View_Notification extends Activity {
    public String     A_url,Auth_url,Case_url,final_endode_auth,final_endode_case,password;
    public String digest,username,timestamp,tstamp;
    public String     response_code;
    Button done;
    public  String shaprint,Sha1_of_password,IPaddress,Auth_param,Case_param;
    private String SHAHash;
    public  static int NO_OPTIONS = 0;
    public String response_msg,response_id,response_rvwDate,response_message,response_userId,response_created_by,rmsg,rcode;

    /**
     * Indexed by month number minus one, so valid month values are 1 to 12; anything else throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final String[] MONTHS = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul","Aug","Sep","Oct","Nov","Dec"};

    ArrayAdapter<String> adapter;
    private ListView listView;
    JSONObject object, jsono;
    String str_spl_id;
    String mBtnPopUpWindow;
    TextView tv_notify_msg,tv_userid;
    Toolbar mToolbar;
    public String url,url2;
    LinearLayout no_notification;
    SharedPreferences sharedpreferences;
    String get_login_status,get_email_id,get_profile_id,device_token,get_user_id, get_category_name, get_exam_name,
            get_language_name,get_user_name,get_user_image;
    public String bannertype,stImageBase_code,strLatitude,strLongitude,banner_type;
    /**
     * Keys into the mypreferenceLogin store; they must match the keys used where the values are
     * written, or the getString defaults below are returned.
     */
    private static final String Login_status = "Login_status_key";
    private static final String cur_emailId = "cur_emailId_key";
    private static final String cur_profilename = "cur_profilename_key";
    private static final String cur_profile_image = "cur_profile_image_key";
    public static final String cur_username = "cur_username_key";
    public static final String cur_userid = "cur_userid_key";
    private static final String cur_mobile_no = "cur_mobile_no";
    public final static String device_tokenId = "device_token_key";
    public static final String cur_category_name = "cur_category_name_key";
    public static final String cur_exam_name = "cur_exam_name_key";
    public static final String cur_master_id = "cur_master_id";
    public static final String cur_language_name = "cur_language_name_key";
    public static final String mypreferenceLogin = "myLoginprefType";
    public  String Notification_id;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_notification);
        mToolbar = findViewById(R.id.toolbar);
        /***** Grey Text Color on Action Bar **********/
        mToolbar.setTitle(" Notification");
        mToolbar.setTitleTextColor(getResources().getColor(R.color.txt_grey));

        mToolbar.setNavigationIcon(R.drawable.back_arrow_white_32);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
/*
authentication*/
        A_url = new Auth_Url().getAuthUrl();
        // The same string is both salted into the hashed password and sent as the timestamp field,
        // so both sides can rebuild the hash from the request.
        tstamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        username = "ac_android_user";
        timestamp = tstamp;
        password = "YOUR_API_PASSWORD" + tstamp;

        // computeSHAHash returns nothing and writes its result to shaprint, so the next line
        // depends on this call running first.
        computeSHAHash(password);
        // The trim strips the trailing newline that flag 0 (Base64.DEFAULT) adds in convertToBase64.
        Sha1_of_password = shaprint.trim();
        Sha1_of_password = Sha1_of_password.replaceAll("\\n", "");
        System.out.println("Sha1_of_password=" + Sha1_of_password);

        // A second Base64 pass over the Base64 SHA-1 text: the 28-character first pass becomes 40
        // characters here, plus a newline that the following replaceAll removes.
        byte[] data = Base64.encode(Sha1_of_password.getBytes(), Base64.DEFAULT);
        Log.d("TEST", "encodeValue = "+new String(data));
        digest = new String(data);
        digest = digest.replaceAll("\\n", "");

        // JSON_Auth reads digest, username, timestamp and IPaddress, so it must run after they are
        // set above.
        JSON_Auth();
        // Base64.DEFAULT wraps output every 76 characters, so final_endode_auth can hold several
        // newlines; they stay in Auth_url until View_Notifications strips them from the full URL.
        byte[] auth_data = Base64.encode(Auth_param.getBytes(), Base64.DEFAULT);
        final_endode_auth=new String(auth_data);
        Auth_url="Auth="+final_endode_auth;
        Auth_url=A_url+Auth_url;
        System.out.println("digest="+digest);
        System.out.println("username="+username);
        System.out.println("timestamp="+timestamp);

        System.out.println("param="+Auth_param);
        System.out.println("final_endode_auth="+final_endode_auth);
        System.out.println("Auth_url="+Auth_url);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Each missing key falls back to the default given in its call: "0", "" or a single space.
        sharedpreferences = getSharedPreferences(mypreferenceLogin, MODE_PRIVATE);

        get_login_status = sharedpreferences.getString(Login_status,"0");
        get_email_id = sharedpreferences.getString(cur_emailId, "0");
        get_profile_id = sharedpreferences.getString(cur_profilename, "");
        get_user_id = sharedpreferences.getString(cur_userid, "");
        get_user_name = sharedpreferences.getString(cur_username, "");
        get_user_image = sharedpreferences.getString(cur_profile_image, "");
        device_token = sharedpreferences.getString(device_tokenId,  " ");
        get_category_name=sharedpreferences.getString(cur_category_name," ");
        get_exam_name=sharedpreferences.getString(cur_exam_name," ");
        get_language_name=sharedpreferences.getString(cur_language_name," ");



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

        tv_notify_msg = findViewById(R.id.txt_notification_message);
        tv_userid=findViewById(R.id.txt_userId);
        no_notification = findViewById(R.id.no_notification_layout);

        done = findViewById(R.id.btn_done);

        Bundle bundle = getIntent().getExtras();
        // The activity must be started with extras that hold an "id" string; with no extras,
        // getExtras returns null and this line throws.
        Notification_id = bundle.getString("id");

        // Must run after Auth_url and Notification_id are set above, because it builds the final
        // URL from both.
        View_Notifications();

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens MainActivity but does not finish this activity, so Back can return to this
                // screen.
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);

            }
        });
    }

    private void View_Notifications() {

        // Fills Case_param from Notification_id; if JSON building fails, Case_param keeps its old
        // value, which starts as null.
        JSON_View_Notification_Case();
        byte[] case_data = Base64.encode(Case_param.getBytes(), Base64.DEFAULT);
        final_endode_case=new String(case_data);
        Case_url="Case="+final_endode_case;
        // The result looks like the auth URL, then "Auth=<base64>&Case=<base64>", with newlines
        // from the wrapped Base64 still inside.
        url = Auth_url+"&"+Case_url;
        url2 = url.trim();
        // Removes the newlines and spaces left by Base64 wrapping and the JSON text, so the
        // request URL is a single unbroken line.
        url2 = url2.replaceAll("\\n", "");
        url2 = url2.replaceAll(" ", "");

        System.out.println("url---displayreview---->" + url2);
        new NotificationsAsync().execute(url2);
    }
    /**
     * Wraps the id in a notification_view object; with an id value of 5 this yields
     * {"notification_view":{"id":"5"}}.
     */
    private void JSON_View_Notification_Case()
    {
        try
        {
            JSONObject young= new JSONObject();

            young.put("id",Notification_id);
            Case_param="{\"notification_view\":"+young.toString()+"}";
            System.out.println("notification_view" + Case_param);
            Case_param=Case_param.trim();
        }
        catch(Exception e){}
    }

    /***** Get JSON file Authentication *********/
    void JSON_Auth()
    {
        try
        {
            // The key order in the output JSON follows JSONObject's own ordering, not the order of
            // these put calls.
            JSONObject young= new JSONObject();
            young.put("digest", digest);
            young.put("username", username);
            young.put("timestamp", timestamp);
            young.put("remote_ip", IPaddress);


            // The JSON is assembled by hand, so "auth" keeps the space before its colon exactly as
            // written here.
            Auth_param="{\"auth\" :"+young.toString()+"}";

            Auth_param=Auth_param.trim();
            System.out.println("auth_contactFragment-------"+Auth_param);
        }
        catch(Exception e){}

    }
    /****** Base64-encode the digest bytes *********/
    private static String convertToBase64(byte[] data) throws java.io.IOException
    {

        StringBuffer sb = new StringBuffer();
        String base64;

        // Flag 0 is Base64.DEFAULT, which adds a trailing newline; a 20-byte SHA-1 gives 28
        // characters plus that newline.
        base64 = Base64.encodeToString(data, 0, data.length, NO_OPTIONS);

        sb.append(base64);

        return sb.toString();
    }

    /**
     * Hashes the ASCII bytes of the given string with SHA-1, Base64-encodes the 20-byte digest and
     * stores the text in both SHAHash and shaprint.
     */
    public void computeSHAHash(String password)
    {
        MessageDigest mdSha1 = null;
        try
        {
            mdSha1 = MessageDigest.getInstance("SHA-1");
        }
        catch (NoSuchAlgorithmException e1)
        {
            Log.e("myapp", "Error initializing SHA1 message digest");
        }
        try {
            // ASCII maps each character outside the ASCII range to a replacement byte, so the hash
            // covers those bytes and not the original characters.
            mdSha1.update(password.getBytes("ASCII"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] data = mdSha1.digest();
        try {
            SHAHash=convertToBase64(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        shaprint = SHAHash;
        System.out.println("shaprint=" + shaprint);

    }
    /**
     * Runs the request off the main thread and updates the views in onPostExecute, which runs on
     * the main thread.
     */
    private class NotificationsAsync extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            pDialog = new ProgressDialog(View_Notification.this);
            pDialog.setMessage("loading ...");
            pDialog.setIndeterminate(false);
            // Because the dialog can be cancelled, the user can dismiss it while the request still
            // runs; onPostExecute still updates the views.
            pDialog.setCancelable(true);
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... args) {
            String url = args[0];

            // GetHTTPData returns the fetched text, which is passed unchanged to onPostExecute
            // whether or not parsing below succeeds.
            String json = new HTTPDataHandler().GetHTTPData(url);

            try {

                JSONObject jObj = new JSONObject(json);

                // Only the first element of the Response array is read for the status code and
                // message.
                JSONArray respon = jObj.getJSONArray("Response");
                JSONObject obj = respon.getJSONObject(0);
                response_code = obj.getString("response_code");
                response_msg = obj.getString("response_msg");
                System.out.println("response--------------" + response_code);


            } catch (JSONException e) {
                e.printStackTrace();
            }


            return json;
        }

        @Override
        protected void onPostExecute(String json) {
            pDialog.cancel();
            // If the status was never parsed, response_code keeps its previous value, null on the
            // first run, and neither branch runs, so the screen stays blank.
            if ("1".equals(response_code)) {

                try {
                    JSONObject jobj = new JSONObject(json);
                    JSONArray Item = jobj.getJSONArray("Data");
                    // An empty Data array counts as no notification, the same as a "0" status
                    // code.
                    if(Item.length() == 0)
                    {
                        no_notification.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        // Every pass overwrites the two text views, so with several items only the
                        // last one's userid and message stay on screen.
                        for (int i = 0; i < Item.length(); i++) {
                            object = Item.getJSONObject(i);
                            response_id = object.getString("id");
                            response_rvwDate = object.getString("created_date");
                            response_message = object.getString("notification_message");
                            response_userId = object.getString("userid");
                            response_created_by = object.getString("created_by");
                            System.out.println("response_id---" + response_id);
                            System.out.println("response_rvwDate---" + response_rvwDate);
                            System.out.println("response_message---" + response_message);
                            System.out.println("response_userId---" + response_userId);
                            System.out.println("response_created_by---" + response_created_by);

                            // created_date must contain a space and a dash-separated date part
                            // such as yyyy-MM-dd HH:mm:ss, or the indexing below throws.
                            String date[] = response_rvwDate.split(" ");
                            System.out.println("rD1---"+date[0]+","+date[1]);
                            String arr[] = date[0].split("-");
                            // Swaps the date into day-Mon-year order; a month part "03" parses to
                            // 3, which gives index 2, "Mar".
                            String reviewDate = arr[2]+"-" + MONTHS[Integer.parseInt(arr[1]) - 1] + "-" + arr[0];
                            System.out.println("reviewDate---" + date[0]);
                            tv_userid.setText(response_userId);
                            tv_notify_msg.setText(response_message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else if("0".equals(response_code))

            {
                // A "0" status code shows the same empty-state layout as an empty Data array.
                no_notification.setVisibility(View.VISIBLE);
            }

        }
    }
}
