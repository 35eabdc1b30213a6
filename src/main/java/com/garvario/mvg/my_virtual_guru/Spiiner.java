/*
 * Shows three pick lists (exam, language, category) filled from a server, then sends the user's
 * choice back and, on success, saves it to preferences and opens MainActivity. In onCreate each
 * request follows the same steps: a builder method writes JSON into the shared Case_param field,
 * which is Base64-encoded, appended as "Case=" to the base URL, stripped of newlines and spaces,
 * and passed to an AsyncTask. Each task fetches in the background, reads response_code and
 * response_msg from the first "Response" element into shared fields, then fills a list and its
 * adapter on the UI thread. Buttons choose which ListView is visible, and item clicks copy the
 * picked text into a button label and a get_ field that UpdateProfile later reads.
 */
package com.garvario.mvg.my_virtual_guru;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Spiiner extends AppCompatActivity {



    public String final_case1;
    /**
     * Set to true by onPause and onResume; nothing in this class sets either back to false.
     */
    public static boolean OnPause;
    public static boolean OnResume;
    /**
     * Scratch fields for building request URLs; every request overwrites them, so each URL must be
     * used right after it is built.
     */
    public String A_url,Case_url,Case_param,url,url2,final_endode_case;
    /**
     * Hold the most recent entry parsed inside the dropdown loops; after a loop they keep the last
     * entry's values.
     */
    String str_exam_id,str_exam_name,str_cat_name,str_language_id,str_language_name;
    /**
     * Backing lists for the three adapters, appended to in the order the server's dropdown array
     * lists entries.
     */
    ArrayList<String> Exam_val = new ArrayList<String>();
    ArrayList<String> Language_val = new ArrayList<String>();
    ArrayList<String> category_val = new ArrayList<String>();
    /**
     * Map display name to server id; if two entries share a name, the later id replaces the
     * earlier one.
     */
    HashMap<String,String> Hash_exam = new HashMap<String,String>();
    HashMap<String,String> Hash_languauge = new HashMap<String,String>();
    /**
     * Preference file name and keys; the public ones can be read from other classes.
     */
    public static final String mypreferenceLogin = "myLoginprefType";
    private static final String Login_status = "Login_status_key";
    private static final String cur_emailId = "cur_emailId_key";
    private static final String cur_profilename = "cur_profilename_key";
    public static final String device_tokenId = "device_token_key";
    public static final String cur_userid = "cur_userid_key";
    public static final String cur_exam_name = "cur_exam_name_key";
    public static final String cur_language_name = "cur_language_name_key";
    public static final String cur_category_name = "cur_category_name_key";
    public static final String cur_master_id = "cur_master_id";
    private static final String cur_mobile_no = "cur_mobile_no";
    public static final String cur_username = "cur_username_key";
    SharedPreferences sharedpreferences;
    /**
     * Written by every AsyncTask's doInBackground, so each onPostExecute reads whatever the most
     * recent parse stored; response_code starts null while response_msg starts empty.
     */
    public String response_code, response_msg = "";
    /**
     * Selection and login state; get_exam, get_language and get_category stay null until the
     * matching list item is tapped.
     */
    String get_login_status,get_email_id,get_profile_id,device_token,get_user_id,get_exam,get_exam_id,get_language,get_category,get_language_id;

    Button btn_category,btn_language,btn_select_category,btn_go,btn_sub_category;
    ArrayAdapter<String>  category_adapter,sel_category_adapter,language_adapter,sub_category_adapter;

    /**
     * Registered in onResume and unregistered in onPause, so it only receives broadcasts while the
     * activity is in the foreground.
     */
    private final BroadcastReceiver mybroadcast = new CheckConnectivity();
    ListView lts_category,lts_language,lts_select_category,lts_sub_category;
    /**
     * Reused by the onPostExecute loops; doInBackground declares a local of the same name that
     * hides this field.
     */
    JSONObject object;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spiiner);

        // Base endpoint that all four requests append their Case parameter to.
        A_url = new Auth_Url().getAuthUrl();
        btn_go   = findViewById(R.id.btn_go);
        btn_category = findViewById(R.id.btn_category);
        btn_select_category = findViewById(R.id.btn_sel_category);
        btn_language = findViewById(R.id.btn_language);
        lts_category = findViewById(R.id.ltsview_category);
        lts_select_category = findViewById(R.id.ltsview_select_category);
        lts_language = findViewById(R.id.ltsview_language);

        ////////////////////---- Shared preferences-------///////////////////////////////////
        sharedpreferences = getSharedPreferences(mypreferenceLogin, Context.MODE_PRIVATE);
        // Missing keys fall back to "0" for login status and email, and to empty strings for
        // profile and user id.
        get_login_status = sharedpreferences.getString(Login_status, "0");
        get_email_id = sharedpreferences.getString(cur_emailId, "0");
        get_profile_id = sharedpreferences.getString(cur_profilename, "");
        get_user_id = sharedpreferences.getString(cur_userid, "");

        // Falls back to a single space rather than an empty string when no token is stored.
        device_token = sharedpreferences.getString(device_tokenId, " ");
        System.out.println("get_login_status-----------------------------" + get_login_status);
        System.out.println("get_email_id-----------------------------" + get_email_id);
        System.out.println("get_profile_id-----------------------------" + get_profile_id);
        System.out.println("get_user_id-----------------------------" + get_user_id);

        ////////////////////--------Category data request using async task----------///////////////
        JSON_category_Case();
        // JSON_category_Case has just written Case_param; for example {"dropdown"
        // :{"dd_type":"category"}} is 36 bytes, which encodes to 48 Base64 characters plus the
        // trailing newline that Base64.DEFAULT adds.
        byte[] data = Base64.encode(Case_param.getBytes(), Base64.DEFAULT);
        final_endode_case = new String(data);
        // The encoded JSON travels as the Case query parameter, added after an ampersand.
        Case_url = "Case=" + final_endode_case;
        url = A_url + "&" + Case_url;
        url2 = url.trim();
        // Removes the line breaks Base64.DEFAULT inserts, then any spaces, so the URL is one
        // unbroken line.
        url2 = url2.replaceAll("\\n", "");
        url2 = url2.replaceAll(" ", "");
        // Runs off the UI thread; fills the category list when it finishes.
        CategoryAsync hra3 = new CategoryAsync();
        hra3.execute(url2);
        System.out.println("url2---category----" + url2);



        ////////////////////--------Exam data request using async task----------///////////////
        JSON_exam_Case();
        // Case_param now holds the exam request, so the builder must run right before this encode
        // or the previous request would be sent again.
        byte[] data1 = Base64.encode(Case_param.getBytes(), Base64.DEFAULT);
        final_endode_case = new String(data1);
        Case_url = "Case=" + final_endode_case;
        url = A_url + "&" + Case_url;
        url2 = url.trim();
        url2 = url2.replaceAll("\\n", "");
        url2 = url2.replaceAll(" ", "");
        ExamAsync hra = new ExamAsync();
        hra.execute(url2);
        System.out.println("url2---exam----" + url2);


        ////////////////////--------Language data request using async task----------///////////////
        JSON_language_Case();
        // Same steps again, this time for the language list.
        byte[] data2 = Base64.encode(Case_param.getBytes(), Base64.DEFAULT);
        final_endode_case = new String(data2);
        Case_url = "Case=" + final_endode_case;
        url = A_url + "&" + Case_url;
        url2 = url.trim();
        url2 = url2.replaceAll("\\n", "");
        url2 = url2.replaceAll(" ", "");
        LanguageAsync hra1 = new LanguageAsync();
        hra1.execute(url2);
        System.out.println("url2---exam----" + url2);


        // The XML animations are reused with their duration overridden to 500 ms; the two outer
        // buttons slide out left and the middle one slides in from the right.
        Animation animation   = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
        animation.setDuration(500);
        btn_category.startAnimation(animation);

        Animation animation1   = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        animation1.setDuration(500);
        btn_select_category.startAnimation(animation1);

        Animation animation2   = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
        animation2.setDuration(500);
        btn_language.startAnimation(animation2);

        //////////////////////////////-----------------------EXAM HOME---------------------------//////////////////////////////
        btn_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one of the three lists is shown at a time; tapping a button hides the other
                // two.
                lts_category.setVisibility(View.VISIBLE);
                lts_language.setVisibility(View.GONE);
                lts_select_category.setVisibility(View.GONE);
            }
        });


        btn_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debug output of the current picks; any of them may still be null here.
                System.out.println("get_exam----"+get_exam);
                System.out.println("get_language----"+get_language);
                System.out.println("get_category----"+get_category);

                // The check uses button labels, not the get_ fields; in this class labels change
                // only when a list item is tapped, so a placeholder label means nothing was chosen
                // yet.
                String Exam = btn_category.getText().toString();
                String Language = btn_language.getText().toString();
                String Category = btn_select_category.getText().toString();

                            // Checks run in the order exam, language, category, and only the first
                            // missing choice is reported in a toast.
                            if (Exam.equals("Select Exam"))
                            {
                                Toast.makeText(Spiiner.this, "Select Exam", Toast.LENGTH_SHORT).show();
                            }
                            else if (Language.equals("Language"))
                            {
                                Toast.makeText(Spiiner.this, "Select Language", Toast.LENGTH_SHORT).show();
                            }
                            else if (Category.equals("Select Category"))
                            {
                                Toast.makeText(Spiiner.this, "Select Category", Toast.LENGTH_SHORT).show();
                            }
                            else
                            {
                                // Reached only when all three labels differ from their
                                // placeholders, so the get_ fields used by the request are set.
                                UpdateProfile();
                            }


            }

        });



        //////////////////////////////-----------------------Language---------------------------//////////////////////////////

        btn_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shows the language list and hides the other two.
                lts_select_category.setVisibility(View.GONE);
                lts_category.setVisibility(View.GONE);
                lts_language.setVisibility(View.VISIBLE);
            }
        });


        btn_select_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the category list and hides the other two.
                lts_select_category.setVisibility(View.VISIBLE);
                lts_category.setVisibility(View.GONE);
                lts_language.setVisibility(View.GONE);
            }
        });

        ////////////////////////////-----------Exam Item selection-------------------////////////////////////////

        lts_category.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> av, View v, int pos, long id) {

                // Uses the displayed text of the tapped row, which is the exam name added in
                // ExamAsync.
                get_exam = lts_category.getItemAtPosition(pos).toString();
                System.out.println("setFrom----- " + get_exam);
                // Looks up the server id for that name; it would be null if the name were not in
                // Hash_exam.
                get_exam_id = Hash_exam.get(get_exam);

                btn_category.setText(get_exam);
               // Hides the list once a choice is made, so the next button tap is needed to pick
               // again.
               lts_category.setVisibility(View.GONE);
            }
        });



        ////////////////////////////-----------Language Item selection-------------------////////////////////////////
        lts_language.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> av, View v, int pos, long id) {

                // The name comes from the tapped row; its id is looked up in the map LanguageAsync
                // filled.
                get_language = lts_language.getItemAtPosition(pos).toString();
                System.out.println("setFrom----- " + get_language);
                get_language_id = Hash_languauge.get(get_language);

                btn_language.setText(get_language);
                lts_language.setVisibility(View.GONE);
            }
        });



        ////////////////////////////-----------Category selection-------------------////////////////////////////
        lts_select_category.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> av, View v, int pos, long id) {

                // Categories keep only their names; CategoryAsync reads no id, so there is no map
                // lookup here.
                get_category = lts_select_category.getItemAtPosition(pos).toString();
                System.out.println("set_get_category---- " + get_category);
                btn_select_category.setText(get_category);
                lts_select_category.setVisibility(View.GONE);
                // All three lists are hidden after a category is chosen.
                lts_category.setVisibility(View.GONE);
                lts_language.setVisibility(View.GONE);
            }
        });

    }


    /**
     * Builds and sends the profile update with the same encode, join and strip steps used in
     * onCreate.
     */
    private void UpdateProfile() {

        // Must run first so that Case_param holds the update JSON, not the last dropdown request.
        JSON_UpdateProfile_Case();
        byte[] data = Base64.encode(Case_param.getBytes(), Base64.DEFAULT);
        final_endode_case = new String(data);
        Case_url = "Case=" + final_endode_case;
        url = A_url + "&" + Case_url;
        url2 = url.trim();
        url2 = url2.replaceAll("\\n", "");
        url2 = url2.replaceAll(" ", "");
        UpdateProfileAsync hra = new UpdateProfileAsync();
        hra.execute(url2);
        System.out.println("update_profile_spiner---" + url2);
    }

    /**
     * Sends the update, then on a "1" response saves the three chosen names and opens
     * MainActivity; any other code shows the server's message.
     */
    private class UpdateProfileAsync extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog can be cancelled with Back; that only closes the dialog and does not stop
            // the task.
            pDialog = new ProgressDialog(Spiiner.this);
            pDialog.setMessage("Please Wait ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            String url = args[0];
            String sc = null;

            HTTPDataHandler hh = new HTTPDataHandler();
            // Blocking network call, allowed here because doInBackground runs on a worker thread.
            sc = hh.GetHTTPData(url);

            // If the body is not the expected JSON, the exception is printed and response_code and
            // response_msg keep their earlier values.
            try {
                JSONObject json = new JSONObject(sc);
                // The status is taken from the first element of the Response array.
                JSONArray ja = json.getJSONArray("Response");
                JSONObject object = ja.getJSONObject(0);

                response_code = object.getString("response_code");
                response_msg = object.getString("response_msg");
                System.out.println("response_code_answer--------------" + response_code);
                System.out.println("response_msg_answer--------------" + response_msg);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return sc;
        }

        @Override
        protected void onPostExecute(String result) {
            pDialog.cancel();
            // The constant goes first, so a null response_code simply fails the test.
            if ("1".equals(response_code)) {
                // Saves names rather than ids; apply writes to disk asynchronously, so the new
                // screen can start at once.
                sharedpreferences.edit().putString(cur_category_name, get_category).putString(cur_exam_name, get_exam)
                        .putString(cur_language_name, get_language).apply();

                Intent i = new Intent(Spiiner.this, MainActivity.class);
                startActivity(i);



            } else {
                // Shows the server's message, or an empty toast if no response_msg was ever
                // parsed.
                Toast.makeText(Spiiner.this, response_msg, Toast.LENGTH_SHORT).show();

            }

        }


    }


    /**
     * Builds {"my_profile_update" :{...}} with trimmed category, exam, language and user id; any
     * exception is swallowed and Case_param then keeps its previous value.
     */
    private void JSON_UpdateProfile_Case() {
        try {
            JSONObject jsonRoot_login = new JSONObject();
            // trim() assumes the field is non-null; btn_go only calls UpdateProfile once a pick
            // has been made for each list.
            jsonRoot_login.put("category", get_category.trim());
            jsonRoot_login.put("exam", get_exam.trim());
            jsonRoot_login.put("language", get_language.trim());
            jsonRoot_login.put("userid", get_user_id.trim());


            // The inner object is wrapped by string concatenation under the my_profile_update key.
            Case_param = "{\"my_profile_update\" :" + jsonRoot_login.toString() + "}";
            Case_param = Case_param.trim();
            System.out.println("cse_parram" + Case_param);
        } catch (Exception ex) {
        }
    }


    ////////////////////--------Category dropdown request----------///////////////
    private void JSON_category_Case() {
        // Writes the category dropdown request into Case_param; the caller encodes it right after.
        try {
            JSONObject jsonRoot_login = new JSONObject();
            jsonRoot_login.put("dd_type", "category");

            Case_param = "{\"dropdown\" :" + jsonRoot_login.toString() + "}";
            Case_param = Case_param.trim();
        } catch (Exception ex) {
        }
    }


    ////////////////////--------Exam dropdown request----------///////////////
    private void JSON_exam_Case() {
        // Same shape as the category request with dd_type exam.
        try {
            JSONObject jsonRoot_login = new JSONObject();
            jsonRoot_login.put("dd_type", "exam");

            Case_param = "{\"dropdown\" :" + jsonRoot_login.toString() + "}";
            Case_param = Case_param.trim();

        } catch (Exception ex) {
        }
    }

    ////////////////////--------Language dropdown request----------///////////////
    private void JSON_language_Case() {
        // Same shape with dd_type language.
        try {
            JSONObject jsonRoot_login = new JSONObject();
            jsonRoot_login.put("dd_type", "language");

            Case_param = "{\"dropdown\" :" + jsonRoot_login.toString() + "}";
            Case_param = Case_param.trim();

        } catch (Exception ex) {
        }
    }




     ///////////////////////////---------------- EXAM REQUEST --------------------///////////////////////////////////////


    private class ExamAsync extends AsyncTask<String, String, String> {
        /**
         * Fetches the exam dropdown; on success its entries go into Hash_exam and Exam_val, and
         * the adapter is set on lts_category.
         */
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Spiiner.this);
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            String url = args[0];
            String sc = null;

            HTTPDataHandler hh = new HTTPDataHandler();
            sc = hh.GetHTTPData(url);

            try {
                JSONObject json = new JSONObject(sc);
                JSONArray ja = json.getJSONArray("Response");
                JSONObject object = ja.getJSONObject(0);

                response_code = object.getString("response_code");
                response_msg = object.getString("response_msg");


                System.out.println("response--------------" + response_code);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return sc;
        }

        @Override
        protected void onPostExecute(String result) {
            pDialog.cancel();
            // Depends on the shared response_code, which the other dropdown tasks also write.
            if ("1".equals(response_code)) {

                try {

                    // The raw body is parsed again; the dropdown array sits at the top level
                    // beside Response.
                    JSONObject Jobj = new JSONObject(result);
                    JSONArray dropdownArray = Jobj.getJSONArray("dropdown");

                    // Each entry supplies an id and a name; entries are appended, and the lists
                    // are not cleared first.
                    for (int i = 0; i < dropdownArray.length(); i++) {
                        object = dropdownArray.getJSONObject(i);
                        str_exam_id = object.getString("id");
                        str_exam_name = object.getString("name");

                        Hash_exam.put(str_exam_name, str_exam_id);

                        Exam_val.add(str_exam_name);

                    }
                    System.out.println("response--------------" + str_exam_name);

                    // The adapter is built once, after the loop, using the spinner_item layout
                    // with tv_spinner as the text view.
                    category_adapter = new ArrayAdapter<String>(Spiiner.this, R.layout.spinner_item, R.id.tv_spinner, Exam_val);
                    lts_category.setAdapter(category_adapter);

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            } else {
                // A non-"1" code shows the server's message instead of filling the list.
                Toast.makeText(Spiiner.this, response_msg, Toast.LENGTH_SHORT).show();

            }

        }


    }



    ///////////////////////////---------------- LANGUAGE REQUEST --------------------///////////////////////////////////////


    private class LanguageAsync extends AsyncTask<String, String, String> {
        /**
         * Same steps as ExamAsync, filling Hash_languauge and Language_val and setting the adapter
         * on lts_language.
         */
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Spiiner.this);
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            String url = args[0];
            String sc = null;

            HTTPDataHandler hh = new HTTPDataHandler();
            sc = hh.GetHTTPData(url);

            try {
                JSONObject json = new JSONObject(sc);
                JSONArray ja = json.getJSONArray("Response");
                JSONObject object = ja.getJSONObject(0);

                response_code = object.getString("response_code");
                response_msg = object.getString("response_msg");


                System.out.println("response--------------" + response_code);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return sc;
        }

        @Override
        protected void onPostExecute(String result) {
            pDialog.cancel();
            if ("1".equals(response_code)) {

                try {

                    JSONObject Jobj = new JSONObject(result);
                    // Each dropdown entry must have both an id and a name key, or getString throws
                    // and the adapter is never set.
                    JSONArray dropdownArray = Jobj.getJSONArray("dropdown");

                    for (int i = 0; i < dropdownArray.length(); i++) {
                        object = dropdownArray.getJSONObject(i);
                        str_language_id = object.getString("id");
                        str_language_name = object.getString("name");

                        Hash_languauge.put(str_language_name, str_language_id);

                        Language_val.add(str_language_name);

                    }
                    System.out.println("response--------------" + str_language_name);

                    language_adapter = new ArrayAdapter<String>(Spiiner.this, R.layout.spinner_item, R.id.tv_spinner, Language_val);
                    lts_language.setAdapter(language_adapter);

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            } else {
                // On failure the language list stays without an adapter.
                Toast.makeText(Spiiner.this, response_msg, Toast.LENGTH_SHORT).show();

            }

        }


    }






    ///////////////////////////---------------- CATEGORY REQUEST --------------------///////////////////////////////////////


    private class CategoryAsync extends AsyncTask<String, String, String> {
        /**
         * Same steps as ExamAsync, but each entry only supplies cat_name, which goes into
         * category_val for lts_select_category.
         */
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Spiiner.this);
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            String url = args[0];
            String sc = null;

            HTTPDataHandler hh = new HTTPDataHandler();
            sc = hh.GetHTTPData(url);

            try {
                JSONObject json = new JSONObject(sc);
                JSONArray ja = json.getJSONArray("Response");
                JSONObject object = ja.getJSONObject(0);

                response_code = object.getString("response_code");
                response_msg = object.getString("response_msg");


                System.out.println("response--------------" + response_code);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return sc;
        }

        @Override
        protected void onPostExecute(String result) {
            pDialog.cancel();
            if ("1".equals(response_code)) {

                try {

                    JSONObject Jobj = new JSONObject(result);
                    JSONArray dropdownArray = Jobj.getJSONArray("dropdown");
                    System.out.println("weatherArray--------------" + dropdownArray);

                    for (int i = 0; i < dropdownArray.length(); i++) {
                        object = dropdownArray.getJSONObject(i);
                        // A missing cat_name stops the loop through the catch, leaving entries
                        // added so far in category_val with no adapter set.
                        str_cat_name = object.getString("cat_name");

                        category_val.add(str_cat_name);

                    }

                    // Built after the loop so the list shows every parsed category at once.
                    sel_category_adapter = new ArrayAdapter<String>(Spiiner.this, R.layout.spinner_item, R.id.tv_spinner, category_val);
                    lts_select_category.setAdapter(sel_category_adapter);

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            } else {
                // Shows the server's message when the category request fails.
                Toast.makeText(Spiiner.this, response_msg, Toast.LENGTH_SHORT).show();

            }

        }


    }


    @Override
    protected void onPause() {
        super.onPause();
        // Matches the registerReceiver call in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException, so the two calls must stay paired.
        unregisterReceiver(mybroadcast);
        OnPause = true;
        PackageManager pm = getPackageManager();
        // Also disables the CheckConnectivity component in the package; DONT_KILL_APP keeps the
        // app's process running through the change.
        pm.setComponentEnabledSetting(new ComponentName(this, CheckConnectivity.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }
    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        // Listens for the platform connectivity-change broadcast while the activity is in the
        // foreground.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(mybroadcast,intentFilter);
        OnResume = true;
    }
}
