/*
 * Builds a signed request URL for a question service and sets up a screen for choosing a study
 * subject. When the view is created, a timestamped password is hashed with SHA-1 and
 * Base64-encoded twice to form a digest. The digest goes into an "auth" JSON object, which is
 * Base64-encoded and appended to the base auth URL in Auth_url. The same pass loads the signed-in
 * user's values from shared preferences and wires three subject buttons that each open the Queries
 * activity. sendQuery appends a Base64 "Case" JSON part to Auth_url and runs QueryAsync, which
 * stores the response code and message in fragment fields and then shows a dialog or a toast.
 */
package com.garvario.mvg.my_virtual_guru;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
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

public class QueriesFragment extends Fragment {

    Button submit,btn_phy,btn_che,btn_bio;
    String mBtnPopUpWindow,str_LangVal;
    /**
     * Name of the private SharedPreferences file that holds the user's session values; the key
     * constants below index into it.
     */
    public static final String mypreferenceLogin = "myLoginprefType";
    private static final String Login_status = "Login_status_key";
    private static final String cur_emailId = "cur_emailId_key";
    private static final String cur_profilename = "cur_profilename_key";
    public static final String cur_userid = "cur_userid_key";
    public static final String cur_username = "cur_username_key";
    private static final String cur_mobile_no = "cur_mobile_no";
    private static final String cur_profile_image = "cur_profile_image_key";
    public static final String device_tokenId = "device_token_key";
    public static final String cur_master_id ="cur_master_id";
    public static final String cur_category_name ="cur_category_name_key";
    public static final String cur_exam_name ="cur_exam_name_key";
    public static final String cur_language_name ="cur_language_name_key";

    SharedPreferences sharedpreferences;
    String get_login_status,get_category_name,get_exam_name,get_language_name;
    String get_email_id, get_profile_id,get_user_id,get_user_name,get_user_image,device_token;
    EditText edtQuery;
    RadioGroup radioGroup;
    public String banner_type,bannertype;
    JSONObject jsono;

    JSONObject object;
    String chk_val,response_title,response_subject,response_language,response_video_date;
    public String response_id;
    String str_spl_id,str_Query;


    /**
     * Auth_url is built once in onCreateView and reused by sendQuery, which appends the Case part
     * to it.
     */
    public String A_url,Case_url,Auth_url,Case_param;
    public String Auth_param,IPaddress;
    public String url,username,password,tstamp,timestamp,url2;
    /**
     * Receives the Base64 SHA-1 text from computeSHAHash before it is copied into shaprint.
     */
    private String SHAHash;
    public String shaprint;
    public String digest;
    public String stImageBase_code;
    public String response_code;
    public String response_msg = "";
    public String rcode;
    public String rmsg;

    public String final_endode_auth,final_endode_case;
    public String response_userId, response_created_by,response_rvwDate;
    /**
     * A flags value of 0 equals Base64.DEFAULT, so the encoded output ends with a newline.
     */
    public static int NO_OPTIONS = 0;
    public String Sha1_of_password;
    public String strLatitude,strLongitude;
    public String response_message;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.queries,container,false);

        A_url = new Auth_Url().getAuthUrl();

        // Locale.US keeps the digits ASCII on any device locale, giving 19 characters. The same
        // tstamp feeds both the hashed password and the auth timestamp, so the two always match.
        tstamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        username = "ac_android_user";
        timestamp = tstamp;
        password = "YOUR_PASSWORD_PREFIX" + tstamp;

        //Method to SHA hash for password field
        computeSHAHash(password);

        // computeSHAHash leaves its result in shaprint instead of returning it. A 20-byte SHA-1
        // digest encodes to 28 Base64 characters plus the trailing newline that flag 0 adds, and
        // trim and replaceAll strip that newline.
        Sha1_of_password = shaprint.trim();
        Sha1_of_password = Sha1_of_password.replaceAll("\\n", "");
        System.out.println("Sha1_of_password=" + Sha1_of_password);

        // Second Base64 pass over the 28-character text: 28 bytes give ceil(28/3)*4 = 40
        // characters plus a newline, which is removed below.
        byte[] encodeValue = Base64.encode(Sha1_of_password.getBytes(), Base64.DEFAULT);
        Log.d("TEST", "encodeValue = " + new String(encodeValue));

        digest = new String(encodeValue);
        digest = digest.replaceAll("\\n", "");

        // JSON_Auth reads the digest, username and timestamp fields, so it must run after they are
        // set.
        JSON_Auth();
        // Base64.DEFAULT inserts a line break every 76 characters and at the end, so
        // final_endode_auth and Auth_url may contain newlines; sendQuery removes them from the
        // full URL.
        byte[] encodeValue1 = Base64.encode(Auth_param.getBytes(), Base64.DEFAULT);

        final_endode_auth = new String(encodeValue1);
        Auth_url ="Auth="+final_endode_auth;
        Auth_url = A_url+Auth_url;

        System.out.println("digest="+digest);
        System.out.println("username="+username);
        System.out.println("timestamp="+timestamp);
        System.out.println("param="+Auth_param);
        System.out.println("final_endode_auth="+final_endode_auth);
        System.out.println("Auth_url="+Auth_url);


        // Locks the host activity to portrait and keeps the soft keyboard hidden while this screen
        // shows.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        // Login status and email default to "0"; profile, user id, name and image default to
        // empty; token, category, exam and language default to a single space. The user id and
        // language are later sent in the Case JSON.
        sharedpreferences = getActivity().getSharedPreferences(mypreferenceLogin, Context.MODE_PRIVATE);
        get_login_status = sharedpreferences.getString(Login_status, "0");
        get_email_id = sharedpreferences.getString(cur_emailId,"0");
        get_profile_id = sharedpreferences.getString(cur_profilename, "");
        get_user_id = sharedpreferences.getString(cur_userid, "");
        get_user_name = sharedpreferences.getString(cur_username, "");
        get_user_image = sharedpreferences.getString(cur_profile_image,"");
        device_token = sharedpreferences.getString(device_tokenId, " ");
        get_category_name =sharedpreferences.getString(cur_category_name, " ");
        get_exam_name = sharedpreferences.getString(cur_exam_name, " ");
        get_language_name = sharedpreferences.getString(cur_language_name," ");


        System.out.println("get_login_status-----------------------------"+get_login_status);
        System.out.println("get_email_id-----------------------------"+get_email_id);
        System.out.println("get_profile_id-----------------------------"+get_profile_id);
        System.out.println("device_token-----------------------------"+device_token);
        System.out.println("get_user_id-----------------------------"+get_user_id);
        System.out.println("get_category_name-----------------------------"+get_category_name);
        System.out.println("get_exam_name-----------------------------"+get_exam_name);
        System.out.println("get_language_name-----------------------------"+get_language_name);
        System.out.println("get_user_name-----------------------------"+get_user_name);
        System.out.println("get_user_image-----------------------------"+get_user_image);


        edtQuery = v.findViewById(R.id.edt_query);
        radioGroup= v.findViewById(R.id.radioGroup1);
        btn_phy = v.findViewById(R.id.btn_physics);
        btn_che = v.findViewById(R.id.btn_chemistry);
        btn_bio = v.findViewById(R.id.btn_bilogy);

       // Records the chosen subject label in chk_val. A checkedId of -1, which means the selection
       // was cleared, or any other id leaves chk_val unchanged.
       radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch(checkedId){
                    case R.id.radioPhysics:
                        Toast.makeText(getActivity(), "Physics", Toast.LENGTH_SHORT).show();
                        chk_val = "Physics";
                        break;
                    case R.id.radioChemistry:
                        Toast.makeText(getActivity(), "Chemistry", Toast.LENGTH_SHORT).show();
                        chk_val = "Chemistry";
                        break;
                    case R.id.radioBiology:
                        Toast.makeText(getActivity(), "Biology", Toast.LENGTH_SHORT).show();
                        chk_val = "Biology";
                        break;
                }
            }
        });

        // Chemistry slides in from the right while physics and biology use the slide-out
        // animation. setDuration forces 500 ms on all three, whatever duration the animation
        // resources declare.
        Animation animation_fadein = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right);
        animation_fadein.setDuration(500);
        btn_che.startAnimation(animation_fadein);

        Animation animFadein = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_left_new);
        animFadein.setDuration(500);
        btn_phy.startAnimation(animFadein);

        Animation animFade1 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_left_new);
        animFade1.setDuration(500);
        btn_bio.startAnimation(animFade1);


        // Each subject button opens Queries with a "subject" extra naming its guru; the three
        // listeners differ only in that string.
        btn_phy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent= new Intent(getActivity(),Queries.class);
                intent.putExtra("subject","Physics Guru");
                startActivity(intent);
            }
        });

        btn_che.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent= new Intent(getActivity(),Queries.class);
                intent.putExtra("subject","Chemistry Guru");
                startActivity(intent);
            }
        });

        btn_bio.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent= new Intent(getActivity(),Queries.class);
                intent.putExtra("subject","Biology Guru");
                startActivity(intent);
            }
        });

      return v;
    }


    /**
     * Expects Auth_url from onCreateView, plus str_LangVal and str_Query set before the call. The
     * URL becomes Auth_url + "&Case=" + the Base64 of Case_param.
     */
    private void sendQuery() {

            JSON_Query_case();
            byte[] encodeValue2 = Base64.encode(Case_param.getBytes(), Base64.DEFAULT);

            final_endode_case = new String(encodeValue2);
            Case_url = "Case=" + final_endode_case;
            url = Auth_url + "&" + Case_url;

            // Removes the line breaks that Base64.DEFAULT put into both encoded parts, and any
            // spaces. The Base64 alphabet has no spaces or newlines, so the encoded payloads keep
            // their content.
            url2 = url.trim();
            url2 = url2.replaceAll("\\n", "");
            url2 = url2.replaceAll(" ", "");

            System.out.println("url=" + url2);

            // The network call and parsing run off the main thread inside QueryAsync.
            new QueryAsync().execute(url2);

    }

    /**
     * Produces text shaped like {"DCS_Query"
     * :{"userid":…,"language":…,"subject":…,"query":…,"created_ip":…}}. If any put throws, the
     * exception is swallowed and Case_param keeps its previous value.
     */
    private void JSON_Query_case()
    {
        try {
            JSONObject json = new JSONObject();
            json.put("userid",get_user_id);
            json.put("language",get_language_name);
            json.put("subject",str_LangVal);
            json.put("query",str_Query);
            json.put("created_ip","0:0:0:1");

            Case_param = "{\"DCS_Query\" :" + json.toString() + "}";
            Case_param = Case_param.trim();

        } catch(Exception e)
        {
        }
    }

    /**
     * Shows a progress dialog, fetches the URL in the background, copies the first response entry
     * into the fragment's response_code and response_msg, then reports the result on the main
     * thread.
     */
    class QueryAsync extends AsyncTask<String, String, String> {

        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            // The user can dismiss the dialog with Back; nothing in the shown code cancels the
            // task when that happens.
            pDialog.setCancelable(true);
            pDialog.show();
        }


        @Override
        protected String doInBackground(String... Url) {

            // Only the first URL argument is used.
            String tempURL1 = Url[0];

            HTTPDataHandler hh = new HTTPDataHandler();
            String response = hh.GetHTTPData(tempURL1);

            try {
                // Expects {"Response":[{"response_code":…,"response_msg":…},…]} and reads only
                // index 0. On a JSONException both fields keep the values from the previous run,
                // or their initial ones.
                JSONObject object = new JSONObject(response);
                JSONArray jsonArray = object.getJSONArray("Response");
                JSONObject object2 = jsonArray.getJSONObject(0);
                response_code = object2.getString("response_code");
                response_msg = object2.getString("response_msg");

                System.out.println("response--------------"+response_code);
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // The raw response is returned, but onPostExecute decides from the fields set above
            // rather than from this string.
            return response;
        }


        @Override
        protected void onPostExecute(String tempResponse) {

            // The dialog is cancelled before the detach check so it is not left on screen. If the
            // fragment has lost its activity, getActivity() is null and nothing else runs.
            pDialog.cancel();
            if (getActivity() == null) {
                return;
            }
            // A code of "1" shows the confirming dialog; any other value, including null when
            // nothing was parsed, goes to the toast. Calling equals on the literal avoids a null
            // dereference.
            if ("1".equals(response_code)){
                showAlertDialog(getActivity(), "", response_msg, true);

            } else {
                Toast.makeText(getActivity(),response_msg,Toast.LENGTH_SHORT).show();
            }


        }
    }

    /**
     * The dialog is built on the fragment's current activity. OK starts MainActivity, and Cancel
     * only closes the dialog.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(getActivity(), MainActivity.class);
                startActivity(i);
            }
        });
        alertDialog.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        alertDialog.show();
    }


    /**
     * Produces text shaped like {"auth" :{"digest":…,"username":…,"timestamp":…,"remote_ip":…}},
     * with the space before the inner object coming from the literal. Exceptions are swallowed,
     * leaving Auth_param unchanged.
     */
    void JSON_Auth()
    {
        try {
            JSONObject json = new JSONObject();
            json.put("digest", digest);
            json.put("username", username);
            json.put("timestamp", timestamp);
            json.put("remote_ip", IPaddress);
            Auth_param = "{\"auth\" :" + json.toString() + "}";
            Auth_param = Auth_param.trim();
            System.out.println("auth_contactFragment-------" + Auth_param);
        } catch(Exception e)
        {
        }
    }

    // Returns the Base64 form of the digest bytes
    private static String convertToBase64(byte[] data) throws IOException {
        // Flag 0 makes encodeToString behave like Base64.DEFAULT, so callers must strip the
        // trailing newline, as onCreateView does.
        StringBuffer buf = new StringBuffer();
        buf.append(Base64.encodeToString(data, 0, data.length,NO_OPTIONS));
        String base64 = buf.toString();
        return base64;
    }

    /**
     * Hashes the ASCII bytes of password with SHA-1 and stores the Base64 text in SHAHash and
     * shaprint rather than returning it. Each call overwrites both fields.
     */
    public void computeSHAHash(String password)
    {
        MessageDigest mdSha1 = null;
        try
        {
            mdSha1 = MessageDigest.getInstance("SHA-1");
        }
        catch(NoSuchAlgorithmException e1)
        {
            Log.e("myapp", "Error initializing SHA1 message digest");
        }
        try {
            mdSha1.update(password.getBytes("ASCII"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // digest() returns the 20-byte hash and resets the MessageDigest; a fresh instance is
        // obtained on every call anyway.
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
