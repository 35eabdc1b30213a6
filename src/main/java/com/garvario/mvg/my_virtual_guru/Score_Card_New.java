/*
 * Fetches the signed-in user's score card for a special test from a server and shows their name,
 * score, city, state and country ranks and profile picture. onCreate hashes a secret joined with
 * the current timestamp into a digest, wraps it with the username and timestamp into an "auth"
 * JSON, and Base64-encodes that and a "scorecard_specialtest" JSON into the Auth and Case query
 * parameters. It then starts ScoreDataAsync, which fetches the URL off the UI thread, stores
 * response_code and response_msg in activity fields, and on the UI thread either fills the views
 * or shows the message. A non-empty image name then starts DownloadImageTask. onResume and onPause
 * register and unregister a connectivity receiver.
 */
package com.garvario.mvg.my_virtual_guru;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.siyamed.shapeimageview.HexagonImageView;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields carry request pieces built in onCreate and response values parsed by the inner tasks, so
 * all of them live on the activity instance rather than in locals.
 */
public class Score_Card_New extends Activity {


    /**
     * Filled in onPostExecute from the score_data entries and the rank object; each loop pass
     * overwrites them.
     */
    public String img_profile,Case_param,get_email_id,get_fname,get_lname,get_name,get_score,get_image,response_code,get_country_rank,get_city_rank,get_state_rank;
    public String tstamp,timestamp,IPaddress, shaprint, password, response_msg = "", response_priority,get_userId;
    public String username;
    public String rcode, A_url, rmsg, final_endode_auth, Auth_url,str_userId,Auth_param, final_endode_case, Case_url,url, url2;
    /**
     * Prefix to which the server's image file name is appended; a name "a.jpg" yields this prefix
     * followed by "a.jpg".
     */
    private String Img_url= "http://uploads.example/uploadfolder/";

    // shared preferences
    public static final String mypreferenceLogin = "myLoginprefType";
    /**
     * Keys read in onCreate; absent keys fall back to "0", "" or " " depending on the read.
     */
    public static final String Login_status = "Login_status_key";
    private static final String cur_emailId = "cur_emailId_key";
    private static final String cur_profilename = "cur_profilename_key";
    public static final String cur_userid = "cur_userid_key";
    public static final String cur_username = "cur_username_key";
    public static final String device_tokenId = "device_token_key";
    public static final String cur_exam_name = "cur_exam_name_key";
    public static final String cur_category_name = "cur_category_name_key";
    public static final String cur_language_name = "cur_language_name_key";
    private static final String cur_profile_image = "cur_profile_image_key";
    // Variables used to retrieve data from Shared Preference
    public String get_user_name, get_login_status, device_token, get_profile_id;
    SharedPreferences sharedpreferences;
    public String get_user_id, get_category_name, get_exam_name, get_language_name, get_profile_image;


    public String stImageBase_code;

    JSONObject object;

    // base 64 encoding
    public static int NO_OPTIONS = 0;
    public static final String[] PLACES = {"First", "Second", "Third", "Fourth", "Fifth", "Sixth", "Seventh", "Eighth", "Ninth", "Tenth", "Eleventh", "Twelveth" };


    public String Sha1_of_password;
    public String digest,image,res_fname,res_image,res_lname,res_score,imageView;

    HexagonImageView image_profile;
    Toolbar mToolbar;
    ListView list_scoreBoard;
    TextView txt_Name,txt_myScore,txt_StateScore,txt_CounryScore,txt_cityScore;
    private String SHAHash;
    public String strLatitude,strLongitude,total_page;


    /**
     * Static, so the flags are shared by every instance of the activity; onPause and onResume set
     * them true and this class never clears them.
     */
    public static boolean OnPause = false;
    public static boolean OnResume = false;

    JSONObject object1;

    Integer x;
    List<ScoreBoard_List> scoreList = new ArrayList<ScoreBoard_List>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        setContentView(R.layout.score_card_new);


        // Base URL; "Auth=..." is appended to it directly with no separator added here.
        A_url = new Auth_Url().getAuthUrl();

        // Locale.US keeps the digits ASCII on any device locale; the same string is hashed into
        // the password and sent as the timestamp, so both sides see one value.
        tstamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        username = "ac_android_user";
        timestamp = tstamp;
        password = "YOUR_API_SECRET" + tstamp;
        // computeSHAHash returns nothing and leaves its result in shaprint, so it must run before
        // shaprint is read.
        computeSHAHash(password);
        Sha1_of_password = shaprint;
        Sha1_of_password = Sha1_of_password.trim();
        // The DEFAULT Base64 output ends in a newline; trim drops it and replaceAll removes any
        // left inside.
        Sha1_of_password = Sha1_of_password.replaceAll("\\n", "");
        System.out.println("Sha1_of_password=" + Sha1_of_password);
        // base 64 encode the password hash
        byte[] encodeValue = Base64.encode(Sha1_of_password.getBytes(), Base64.DEFAULT);
        Log.d("TEST", "encodeValue = " + new String(encodeValue));
        digest = new String(encodeValue);
        digest = digest.replaceAll("\\n", "");

        // JSON_Auth reads digest, username and timestamp, so it must follow their assignment.
        JSON_Auth();
        // base 64 encode the auth parameters
        byte[] encodeValue1 = Base64.encode(Auth_param.getBytes(),
                Base64.DEFAULT);
        // Still contains DEFAULT line breaks; they are stripped only when url2 is built.
        final_endode_auth = new String(encodeValue1);
        Auth_url = "Auth=" + final_endode_auth;
        Auth_url = A_url + Auth_url;

        System.out.println("digest=" + digest);
        System.out.println("username=" + username);
        System.out.println("timestamp=" + timestamp);
        System.out.println("param=" + Auth_param);
        System.out.println("final_endode_auth=" + final_endode_auth);
        System.out.println("Auth_url=" + Auth_url);


        // Lock App in Portrait Mode
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Get value from Shared Preference
        sharedpreferences = getSharedPreferences(mypreferenceLogin,
                Context.MODE_PRIVATE);

        // Reads happen before JSON_ScoreData_Case, which needs get_user_id.
        get_login_status = sharedpreferences.getString(Login_status, "0");
        get_email_id = sharedpreferences.getString(cur_emailId, "0");
        get_profile_id = sharedpreferences.getString(cur_profilename, "");
        get_user_id = sharedpreferences.getString(cur_userid, "");
        get_user_name = sharedpreferences.getString(cur_username, "");
        device_token = sharedpreferences.getString(device_tokenId, " ");
        get_category_name = sharedpreferences.getString(cur_category_name, " ");
        get_exam_name = sharedpreferences.getString(cur_exam_name, " ");
        get_language_name = sharedpreferences.getString(cur_language_name, " ");
        get_profile_image = sharedpreferences.getString(cur_profile_image, " ");

        System.out.println("get_login_status-----------------------------" + get_login_status);
        System.out.println("get_email_id-----------------------------" + get_email_id);
        System.out.println("get_profile_id-----------------------------" + get_profile_id);
        System.out.println("device_token-----------------------------" + device_token);
        System.out.println("get_user_id-----------------------------" + get_user_id);
        System.out.println("get_user_name-----------------------------" + get_user_name);
        System.out.println("get_category_name-----------------------------" + get_category_name);
        System.out.println("get_exam_name-----------------------------" + get_exam_name);
        System.out.println("get_language_name-----------------------------" + get_language_name);
        System.out.println("get_profile_image-----------------------------" + get_profile_image);

        txt_Name =  findViewById(R.id.txt_Name);
        txt_myScore = findViewById(R.id.txt_Score);
        txt_cityScore = findViewById(R.id.txt_CityScore);
        txt_StateScore = findViewById(R.id.txt_StateScore);
        txt_CounryScore = findViewById(R.id.txt_All_India_Score);

        // The hexagon view is an ImageView, so DownloadImageTask and setImageResource accept it.
        image_profile = findViewById(R.id.imageView);

        // Builds Case_param from get_user_id, so it must run after the preferences are read.
        JSON_ScoreData_Case();

        byte[] encodeValue3 = Base64.encode(Case_param.getBytes(),
                Base64.DEFAULT);
        final_endode_case = new String(encodeValue3);
        Case_url = "Case=" + final_endode_case;

        // Joins the two parameters with "&"; the cleanup below removes the newlines that
        // Base64.DEFAULT put inside both encoded values and every space in the whole URL, A_url
        // included.
        url = Auth_url + "&" + Case_url;
        url2 = url.trim();
        url2 = url2.replaceAll("\\n", "");
        url2 = url2.replaceAll(" ", "");
        // The request runs asynchronously; all display happens later in
        // ScoreDataAsync.onPostExecute.
        new ScoreDataAsync().execute(url2);
        System.out.println("url2---Previous_question----" + url2);
    }


    /**
     * Produces {"scorecard_specialtest" :{...}} holding user_id and a specialtest_id that is
     * always the string "1"; the outer object is joined by hand around the inner JSON text.
     */
    private void JSON_ScoreData_Case() {
        try {
            JSONObject parent = new JSONObject();
            parent.put("specialtest_id",""+1);
            parent.put("user_id", get_user_id);

            Case_param = "{\"scorecard_specialtest\" :" + parent.toString()
                    + "}";
            Case_param = Case_param.trim();
            System.out.println("scorecard_specialtest-----" + Case_param);

        } catch (Exception e) {
        }
    }

    /**
     * Produces {"auth" :{...}} holding digest, username, timestamp and remote_ip; the caller
     * Base64-encodes the result.
     */
    void JSON_Auth() {
        try {
            JSONObject parent = new JSONObject();
            parent.put("digest", digest);
            parent.put("username", username);
            parent.put("timestamp", timestamp);
            parent.put("remote_ip", IPaddress);

            Auth_param = "{\"auth\" :" + parent.toString()
                    + "}";

            Auth_param = Auth_param.trim();
            System.out.println("auth_contactFragment-------" + Auth_param);

        } catch (Exception e) {
        }
    }

    /*
     * Returns the data passed into it encoded as Base64 text.
     */
    private static String convertToBase64(byte[] data) throws java.io.IOException {

        StringBuffer sb = new StringBuffer();
        // With NO_OPTIONS (DEFAULT) the text ends in a newline, which onCreate trims from
        // shaprint.
        String base64 = Base64.encodeToString(data, 0, data.length, NO_OPTIONS);
        sb.append(base64);

        return sb.toString();
    }

    /* give your specified String to compute SHA-1 */
    public void computeSHAHash(String password) {
        MessageDigest mdSha1 = null;
        // Message digest, a class used for calculating message digests
        try {
            mdSha1 = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e1) {
            Log.e("myapp", "Error initializing SHA1 message digest");
        }
        try {
            mdSha1.update(password.getBytes("ASCII"));
            // MessageDigest computing your String to SHA1
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // digest() yields the 20-byte SHA-1 and resets mdSha1.
        byte[] data = mdSha1.digest();

        try {
            SHAHash = convertToBase64(data);
            // giving Base64 representation of SHA-1
        } catch (IOException e) {
            e.printStackTrace();
        }
        // onCreate reads shaprint right after this call.
        shaprint = SHAHash;

        System.out.println("shaprint=" + shaprint);

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registerReceiver in onResume; the same mybroadcast object must be passed
        // for the unregister to match.
        unregisterReceiver(this.mybroadcast);
        this.OnPause = true;
        {
            PackageManager pm = getPackageManager();
            ComponentName compName = new ComponentName(this, CheckConnectivity.class);
            // Disables the CheckConnectivity component itself; DONT_KILL_APP keeps the process
            // running while the component state changes.
            pm.setComponentEnabledSetting(compName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // registering our receiver
        IntentFilter intentFilter = new IntentFilter();
        // Fires when network connectivity changes; delivered to mybroadcast only while the
        // activity is resumed.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(this.mybroadcast, intentFilter);
        this.OnResume = true;
    }

    /**
     * One instance is kept so the object registered in onResume is the one unregistered in
     * onPause.
     */
    private final BroadcastReceiver mybroadcast = new CheckConnectivity();


    // async task for score card data
    private class ScoreDataAsync extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Score_Card_New.this);
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            // Cancelable only dismisses the dialog; the background fetch keeps running.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // The URL passed by execute, which is url2.
            String rec_url = params[0];
            HTTPDataHandler webreq = new HTTPDataHandler();
            final String rec_response = webreq.GetHTTPData(rec_url);
            JSONObject jsonObj;
            try {

                // parsing response
                jsonObj = new JSONObject(rec_response);
                // Reads the status from the first element of the "Response" array; on a JSON error
                // response_code keeps its previous value (null on the first run), sending
                // onPostExecute to the toast branch.
                JSONArray jsonArray = jsonObj.getJSONArray("Response");
                JSONObject obj1 = jsonArray.getJSONObject(0);

                response_code = obj1.getString("response_code");
                response_msg = obj1.getString("response_msg");

                System.out.println("response--------------" + response_code);

            }

            catch (JSONException e) {
                e.printStackTrace();
            }

            // The raw text is returned so onPostExecute can parse score_data and rank from it.
            return rec_response;

        }

        @Override
        protected void onPostExecute(String rec_response) {
            pDialog.cancel();
            // Putting the constant first keeps a null response_code from throwing.
            if ("1".equals(response_code)) {


                try {
                    // extract data from json format---parsing
                    JSONObject jobj = new JSONObject(rec_response);
                    // Locate the array name in JSON
                    JSONArray jarray = jobj.getJSONArray("score_data");
                    System.out.println("jarray ------- =" + jarray);

                    // Each pass overwrites the fields, so after the loop they hold the last entry;
                    // an empty array leaves get_image unset and, on a first run, the equals call
                    // below throws into the catch, skipping every view update.
                    for (int i = 0; i < jarray.length(); i++) {
                        object = jarray.getJSONObject(i);

                        get_userId = object.getString("user_id");
                        System.out.println("get_userId ------- =" + get_userId);


                        get_fname = object.getString("first_name");
                        System.out.println("get_fname ------- =" + get_fname);


                        get_lname = object.getString("last_name");
                        System.out.println("get_lname ------- =" + get_lname);

                        get_image = object.getString("image");
                        System.out.println("image ------- =" + get_image);

                        get_score = object.getString("score");
                        System.out.println("get_score ------- =" + get_score);

                        // Built from the last entry's image name; an empty name still gives a URL
                        // but the branch below does not use it.
                        img_profile = Img_url + get_image;
                        get_name = get_fname + " " + get_lname;

                        System.out.println("fname===" + get_fname);

                        System.out.println("lname===" + get_lname);

                        System.out.println("get_userId=" + get_userId);

                        System.out.println("name===" + get_name);

                        System.out.println("image===" + get_image);

                    }
                    // An empty image name shows the bundled placeholder; otherwise the picture is
                    // fetched in the background.
                    if (get_image.equals("")) {
                        image_profile.setImageResource(R.drawable.stu_icon1);
                    } else {
                        new DownloadImageTask(image_profile).execute(img_profile);
                    }


                    // This local shadows the object1 field, which stays untouched.
                    JSONObject object1 = jobj.getJSONObject("rank");


                    get_city_rank = object1.getString("city_rank");
                    System.out.println("get_city_rank ------- =" + get_city_rank);

                    get_state_rank = object1.getString("state_rank");
                    System.out.println("get_state_rank ------- =" + get_state_rank);

                    get_country_rank = object1.getString("country_rank");
                    System.out.println("get_country_rank ------- =" + get_country_rank);


                    System.out.println("get_city_rank===" + get_city_rank);

                    System.out.println("get_state_rank===" + get_state_rank);

                    System.out.println("get_country_rank===" + get_country_rank);

                    txt_cityScore.setText(get_city_rank);
                    txt_StateScore.setText(get_state_rank);
                    txt_CounryScore.setText(get_country_rank);
                    // Shows the score of the last score_data entry, not a sum.
                    txt_myScore.setText(get_score);
                    txt_Name.setText(get_name);



                } catch (Exception e) {
                    e.getMessage();
                }


            }
            else {
                // response_msg starts as "", so a failed parse before it was read shows an empty
                // toast.
                Toast.makeText(Score_Card_New.this, response_msg, Toast.LENGTH_SHORT).show();

            }

        }}


    /**
     * Loads a bitmap from a URL off the UI thread and sets it on the given view when done.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            try {
                InputStream in = new URL(urldisplay).openStream();
                // decodeStream returns null if the data is not a decodable image; an exception
                // also leaves mIcon11 null.
                mIcon11 = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return mIcon11;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // A null result sets no bitmap, leaving the view without an image.
            bmImage.setImageBitmap(result);
        }
    }


}
