/*
 * Builds a signed request for the user's mock-test performance report, fetches it off the UI
 * thread, and shows the per-test scores as a grouped bar chart above a tappable list of tests.
 * onCreate hashes a time-stamped password with SHA-1 and Base64-encodes the digest into an auth
 * JSON. It also Base64-encodes a second JSON holding the saved user id and language, and joins
 * both onto the base URL as Auth= and Case= parameters. Performance_Report_Async reads the
 * response status in the background. In onPostExecute it flattens each test's key/value pairs into
 * parallel lists, which getDataSet regroups by key into bar sets. Tapping a row opens Review_Test
 * for that row's test id.
 */
package com.garvario.mvg.my_virtual_guru;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The list fields below are filled once per response in onPostExecute and are not cleared there,
 * so they hold data from one load per activity instance.
 */
public class Performance_Mock extends Activity {

    public String str_testId, str_Unanswered;
    /**
     * Rows for the list adapter, one per test, in response order; the adapter is given this same
     * list object.
     */
    List<Perform_Mock_List> perform_mockList = new ArrayList<Perform_Mock_List>();
    /**
     * X-axis labels, one per test; getDataSet also uses its size as the number of tests.
     */
    ArrayList<String> xTest_name = new ArrayList<String>();
    /**
     * key_list and key_value are parallel: index i holds a key name and its string value, with all
     * tests' keys laid end to end.
     */
    ArrayList<String> key_list = new ArrayList<String>();
    ArrayList<String> key_value = new ArrayList<String>();
    List_DetailCustomAdaptor adaptor;
    ListView list_performMock;
    Perform_Mock_List mrb;
    JSONObject object;

    //text-data
    public String response_code, response_msg;
    public String ky_Value;
    public String key;
    public String str_bio_score, str_che_score, str_phy_score, str_userId;

    //key type
    ArrayList<String> test_idKey = new ArrayList<String>();
    ArrayList<String> un_ansKey = new ArrayList<String>();
    ArrayList<String> subject_key = new ArrayList<String>();
    ArrayList<String> physicsScore = new ArrayList<String>();
    ArrayList<String> chemistryScore = new ArrayList<String>();
    ArrayList<String> biologyScore = new ArrayList<String>();
    ArrayList<String> Unanswered = new ArrayList<String>();

    Integer x;

    //===back==
    ImageView back;
    LinearLayout ll_chart, ll_chart1;

    //PREFERENCE
    SharedPreferences sharedpreferences;
    public static final String mypreferenceLogin = "myLoginprefType";
    public static final String Login_status = "Login_status_key";
    private static final String cur_emailId = "cur_emailId_key";
    public String get_login_status, get_email_id, get_user_id;

    private static final String cur_profilename = "cur_profilename_key";
    public String get_profile_id;

    public static final String cur_userid = "cur_userid_key";

    public static final String device_tokenId = "device_token_key";
    public String device_token;


    /**
     * Registered in onResume and unregistered in onPause, so each registration is paired with one
     * removal.
     */
    private final BroadcastReceiver mybroadcast = new CheckConnectivity();
    /**
     * Static, so the values are shared by all instances and readable from other classes; each
     * lifecycle callback below sets its own flag to true.
     */
    public static boolean OnPause;
    public static boolean OnResume;

    //===========
    public static final String cur_category_name = "cur_category_name_key";
    public String get_category_name;
    public static final String cur_exam_name = "cur_exam_name_key";
    public String get_exam_name;
    public static final String cur_language_name = "cur_language_name_key";
    public String get_language_name;

    public String timestamp, tstamp;
    public String Auth_param,Case_param;

    public String username;
    public String password;

    //-----
    private String SHAHash;
    public String shaprint;
    public String IPaddress;
    /**
     * Passed as the Base64 flags; 0 is the same as Base64.DEFAULT, which wraps lines and ends the
     * output with a line feed.
     */
    public static int NO_OPTIONS = 0;
    public String digest;
    public String final_endode_auth, final_endode_case;
    public String Auth_url,Case_url, A_url;
    public String Sha1_of_password;
    public String stImageBase_code;

    public String res_score, res_fname, res_lname, rcode;
    public String res_image, image, rmsg;

    public String total_page, strLongitude, strLatitude, url, url2;
    public String response_priority;
    WebView wWebview;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.performance_mock);

        //SHA-1
        Auth_Url auth_url = new Auth_Url();
        A_url = auth_url.getAuthUrl();

        // Locale.US keeps the digits ASCII; the same timestamp goes into both the hashed password
        // and the auth JSON.
        final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        tstamp = df.format(new Date());

        username = "ac_android_user";
        timestamp = tstamp;
        // The hashed text is a fixed secret followed by the timestamp, so the digest changes
        // whenever the timestamp's second changes.
        password = "YOUR_API_SECRET" + tstamp;
        computeSHAHash(password);

        // A 20-byte SHA-1 digest encodes to 28 Base64 characters plus DEFAULT's trailing line
        // feed; trim drops that line feed.
        Sha1_of_password = shaprint.trim();

        Sha1_of_password = Sha1_of_password.replaceAll("\\n", "");
        System.out.println("Sha1_of_password=" + Sha1_of_password);

        // Second Base64 layer over the 28-character text: 28 bytes form 10 groups of up to three
        // bytes, giving 40 characters before the line feed is stripped below.
        byte[] encodeValueDigest = Base64.encode(Sha1_of_password.getBytes(), Base64.DEFAULT);
        Log.d("TEST", "encodeValue = " + new String(encodeValueDigest));
        digest = "" + new String(encodeValueDigest);
        digest = digest.replaceAll("\\n", "");

        // Auth parameter
        JSON_Auth();
        // DEFAULT wraps this encoding every 76 characters, so the parameter can hold line feeds;
        // they are removed from the whole URL before the request.
        byte[] encodeValueauth = Base64.encode(Auth_param.getBytes(), Base64.DEFAULT);
        final_endode_auth = new String(encodeValueauth);
        Auth_url = "Auth=" + final_endode_auth;
        Auth_url = A_url + Auth_url;

        //=====================
        System.out.println("digest=" + digest);
        System.out.println("username=" + username);
        System.out.println("timestamp=" + timestamp);

        System.out.println("param=" + Auth_param);
        System.out.println("final_endode_auth=" + final_endode_auth);

        System.out.println("Auth_url=" + Auth_url);
        //---SHA-1

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //PREFERENCES
        sharedpreferences = getSharedPreferences(mypreferenceLogin, Context.MODE_PRIVATE);
        get_login_status = sharedpreferences.getString(Login_status, "0");
        get_email_id = sharedpreferences.getString(cur_emailId, "0");
        get_profile_id = sharedpreferences.getString(cur_profilename, "");
        get_user_id = sharedpreferences.getString(cur_userid, "");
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

        //DECLARE
        list_performMock = findViewById(R.id.list_scoreCard);
        back = findViewById(R.id.img_back);
        ll_chart = findViewById(R.id.ll_chart);
        ll_chart1 = findViewById(R.id.ll_chart1);

        //===Back button==
        back = findViewById(R.id.img_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //=====================Performance_ReportCase
        JSON_Performance_Report_Case();
        byte[] encodeValueCase = Base64.encode(Case_param.getBytes(), Base64.DEFAULT);
        final_endode_case = new String(encodeValueCase);

        Case_url = "Case=" + final_endode_case;
        url = Auth_url + "&" + Case_url;

        // Strips the line feeds left by the DEFAULT Base64 wrapping and any spaces, so the URL is
        // one unbroken string.
        url2 = url.trim();
        url2 = url2.replaceAll("\\n", "");
        url2 = url2.replaceAll(" ","");
        Performance_Report_Async mAuthTask_Report = new Performance_Report_Async();
        mAuthTask_Report.execute(url2);

        System.out.println("url2---performance_report_mock--" + url2);
    }

    //========================send response case=============================================
    private void JSON_Performance_Report_Case() {
        try {
            JSONObject postdata = new JSONObject();
            postdata.put("userid", get_user_id);
            postdata.put("language", get_language_name);
            postdata.put("type", "1");

            Case_param = "{\"performance_report_mobile\" :" + postdata.toString() + "}";
            Case_param = Case_param.trim();
            System.out.println("performance_report----" + Case_param);

        } catch (Exception e) {

        }
    }

    /**
     * The dialog is shown in onPreExecute. The download and status parse run in doInBackground on
     * a worker thread. All view updates happen in onPostExecute, back on the UI thread.
     */
    private class Performance_Report_Async extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Performance_Mock.this);
            pDialog.setMessage("Loading...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            final String serviceURL = strings[0];
            String result = new HTTPDataHandler().GetHTTPData(serviceURL);
            try {

                // Reads Response[0] into activity fields that onPostExecute checks later. If
                // parsing throws before the assignment, response_code keeps its earlier value,
                // which is null on a first load, and the else branch is taken.
                JSONObject resultObject = new JSONObject(result);
                JSONArray responseArray = resultObject.getJSONArray("Response");
                JSONObject responseStatus = responseArray.getJSONObject(0);
                response_code = responseStatus.getString("response_code");
                response_msg = responseStatus.getString("response_msg");
                System.out.println("response--------------" + response_code);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Cancelled before any branching, so the dialog closes on both success and failure.
            pDialog.cancel();

            // Only the exact string "1" counts as success; any other or missing code hides
            // ll_chart and shows ll_chart1.
            if ("1".equals(response_code)) {
                try {
                    JSONObject resultObject = new JSONObject(result);
                    // Expects Data.mock to be an array of objects, each holding test_id,
                    // Unanswered and one entry per score key.
                    JSONObject dataObject = resultObject.getJSONObject("Data");
                    JSONArray jsonArray = dataObject.getJSONArray("mock");
                    System.out.println("weatherArray.len---" + jsonArray.length());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        object = jsonArray.getJSONObject(i);
                        // getString throws JSONException when a key is absent, which jumps to the
                        // catch and skips both the chart and the list.
                        str_testId = object.getString("test_id");
                        str_Unanswered = object.getString("Unanswered");
                        System.out.println("str_testId.len----" + str_testId.length());

                        // Every key of the test, test_id included, goes into key_list and
                        // key_value. A test with four keys therefore adds four consecutive
                        // entries, and getDataSet relies on each test adding the same number.
                        Iterator<?> myJsonkeys = object.keys();
                        while (myJsonkeys.hasNext()) {
                            key = (String) myJsonkeys.next();
                            System.out.println("key----" + key);
                            Object obj = object.get(key);
                            System.out.println("jsonArray----" + obj);
                            ky_Value = object.getString(key);

                            // Sorts key names into three lists; subject_key keeps growing across
                            // tests because it is never reset in this loop.
                            switch (key) {
                                case "test_id":
                                    test_idKey.add(key);
                                    break;
                                case "Unanswered":
                                    un_ansKey.add(key);
                                    break;
                                default:
                                    subject_key.add(key);
                                    break;
                            }
                            System.out.println("test_idKey----" + test_idKey.toString());
                            System.out.println("un_ansKey----" + un_ansKey.toString());
                            System.out.println("subject_key----" + subject_key.toString());

                            key_list.add(key);
                            System.out.println("key_list----" + key_list.toString());
                            key_value.add(ky_Value);
                            System.out.println("key_value----" + key_value.toString());
                        }

                        // Stores the string form of subject_key as it stands after this test, so
                        // later entries also repeat earlier tests' subject names.
                        boolean sub_key = physicsScore.add(subject_key.toString());
                        System.out.println("sub_key" + sub_key);

                        // 1-based label: i = 0 gives "Mock Test1", with no space before the
                        // number.
                        int x = i + 1;
                        xTest_name.add("Mock Test" + x);
                        System.out.println("xTest_name----" + xTest_name.toString());

                        // The row keeps only "Mock Test" and the id; the adapter appends the
                        // 1-based position, so row 0 shows "Mock Test 1".
                        perform_mockList.add(new Perform_Mock_List("Mock Test", str_testId, String.valueOf(R.drawable.test), false));
                    }

                    BarChart chart = Performance_Mock.this.findViewById(R.id.chart);
                    // Uses the chart library's labels-plus-data-sets constructor: label k sits at
                    // x index k, which matches the index getDataSet gives each test's bars.
                    BarData data = new BarData(xTest_name, getDataSet());
                    chart.setData(data);
                    chart.setDescription("");
                    // Animates both axes over 2000 ms. setVisibleXRangeMaximum(15) limits the view
                    // to 15 x positions, and more tests than that are reached by scrolling.
                    chart.animateXY(2000, 2000);
                    chart.invalidate();
                    chart.setMaxVisibleValueCount(60);
                    chart.setVisibleXRangeMaximum(15);
                    chart.canScrollHorizontally(1);

                    adaptor = new List_DetailCustomAdaptor(Performance_Mock.this, R.layout.perform_mock_data_list, perform_mockList);
                    list_performMock.setAdapter(adaptor);
                    // The 500 ms set here replaces whatever duration the animation resource
                    // declares.
                    Animation slideUpAnimation = AnimationUtils.loadAnimation(Performance_Mock.this, R.anim.slide_list);
                    slideUpAnimation.setDuration(500);
                    list_performMock.startAnimation(slideUpAnimation);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {

                ll_chart.setVisibility(View.GONE);
                ll_chart1.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds one data set per key (each subject, then Unanswered) with one bar per test. The keys
     * of each test follow one another in key_list, so a value's test is its index divided by the
     * number of keys per test.
     */
    private ArrayList<IBarDataSet> getDataSet() {
        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();

        ArrayList<BarEntry> valueSet1 = new ArrayList<>();
        ArrayList<BarEntry> valueSet2 = new ArrayList<>();
        ArrayList<BarEntry> valueSet3 = new ArrayList<>();
        ArrayList<BarEntry> valueSet4 = new ArrayList<>();

        LinkedHashMap<String, ArrayList<BarEntry>> entries = new LinkedHashMap<String, ArrayList<BarEntry>>();
        // Example: two tests with keys test_id, Physics, Chemistry and Unanswered give 8 / 2 = 4
        // keys per test. An empty mock array leaves xTest_name empty, and this integer division
        // then throws ArithmeticException.
        int keysPerTest = key_list.size() / xTest_name.size();
        for (int i=0;i<key_value.size();i++){

            // Every value, test_id's included, is parsed before test_id's group is dropped, so
            // each must be numeric text or NumberFormatException is thrown. In the example, i = 5
            // maps to x index 5 / 4 = 1, the second test.
            BarEntry v1e1 = new BarEntry(Float.parseFloat(key_value.get(i)), i / keysPerTest);
            // LinkedHashMap keeps keys in first-seen order, so data sets and legend follow the
            // first test's key order.
            if (!entries.containsKey(key_list.get(i))) {
                entries.put(key_list.get(i), new ArrayList<BarEntry>());
            }
            entries.get(key_list.get(i)).add(v1e1);
        }
        // Removed after grouping so test ids never become bars.
        entries.remove("test_id");
        int[] colors = {Color.rgb(0, 155, 0), Color.rgb(0, 0, 155), Color.rgb(155, 0, 0), Color.rgb(155, 0, 155)};
        for (String key : entries.keySet()) {
            BarDataSet barDataSet1 = new BarDataSet(entries.get(key), key);
            // Colours cycle by data-set count modulo 4, so a fifth key reuses the first colour.
            barDataSet1.setColor(colors[dataSets.size() % colors.length]);
            dataSets.add(barDataSet1);
        }

        return dataSets;
    }

    /**
     * Returns the label list itself, not a copy.
     */
    private ArrayList<String> getXAxisValues() {
        xTest_name.toString();
        return xTest_name;


    }

    // AUTH
    void JSON_Auth() {
        try {
            JSONObject postdata = new JSONObject();
            postdata.put("digest", digest);
            postdata.put("username", username);
            postdata.put("timestamp", timestamp);
            postdata.put("remote_ip", IPaddress);

            Auth_param = "{\"auth\" :" + postdata.toString() + "}";
            Auth_param = Auth_param.trim();
            System.out.println("auth_contactFragment-------" + Auth_param);

        } catch (Exception e) {

        }
    }

    /**
     * With flags 0 the output ends in a line feed; onCreate trims it after computeSHAHash stores
     * the result.
     */
    private static String convertToBase64(byte[] data) throws java.io.IOException {
        StringBuffer sb = new StringBuffer();
        String base64 = Base64.encodeToString(data, 0, data.length, NO_OPTIONS);

        sb.append(base64);
        return sb.toString();
    }

    /**
     * Hashes the ASCII bytes of the given text with SHA-1 and stores the Base64 form in SHAHash
     * and shaprint rather than returning it; onCreate reads shaprint right after the call.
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
        byte[] data = mdSha1.digest();
        try {
            this.SHAHash = convertToBase64(data);
        } catch (IOException e) {
            e.printStackTrace();
        }

        shaprint = SHAHash;
        System.out.println("shaprint=" + shaprint);

    }


    /**
     * Undoes onResume's registration; unregisterReceiver throws if the receiver is not registered,
     * so the two callbacks must stay paired. It also disables the manifest-declared
     * CheckConnectivity component while keeping the app process alive.
     */
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mybroadcast);
        OnPause = true;
        getPackageManager().setComponentEnabledSetting(new ComponentName(this, CheckConnectivity.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    protected void onResume() {
        super.onResume();
        // Listens for the system connectivity-change broadcast only while the activity is in the
        // foreground.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(mybroadcast, intentFilter);


        OnResume = true;
    }

    //======LIST====

    public class List_DetailCustomAdaptor extends ArrayAdapter<Perform_Mock_List> {
        Context context;
        int textViewResourceId;
        List<Perform_Mock_List> data;
        ImageLoader imageLoader;
        CheckBox imgselall;
        List<Perform_Mock_List> perform_mockList = new ArrayList<Perform_Mock_List>();
        /**
         * Loader settings: the stub drawable is shown while loading and for empty URIs, and
         * results are cached in memory and on disk.
         */
        private DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.stu_icon1) // Display Stub Image
                .showImageForEmptyUri(R.drawable.stu_icon1) // If Empty image found
                .cacheInMemory().cacheOnDisc().build();

        public List_DetailCustomAdaptor(Context context, int textViewResourceId, List<Perform_Mock_List> perform_mockList) {
            super(context, textViewResourceId, perform_mockList);

            this.textViewResourceId = textViewResourceId;
            this.context = context;
            // Replaces the empty list created at declaration with the caller's list, so rows read
            // the activity's list directly.
            this.perform_mockList = perform_mockList;
            imageLoader = ImageLoader.getInstance();
        }

        /**
         * Only FirstName, SubName and Image are looked up and bound; the other holder fields stay
         * null.
         */
        private class MyStringReaderHolder {
            TextView FirstName, SubName, Rate_Val, Rate_count, TimeStampDate, Distance, correct_options, sel_options, priority;
            ImageView Image;
            CheckBox FavIcon;

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            MyStringReaderHolder viewHolder = null;
            // Inflates only when no recycled view is offered; the holder stored as the tag saves
            // repeated findViewById calls on reuse.
            if (convertView == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                convertView = inflater.inflate(textViewResourceId, parent, false);
                viewHolder = new MyStringReaderHolder();

                viewHolder.FirstName = convertView.findViewById(R.id.txt_name);
                viewHolder.SubName = convertView.findViewById(R.id.txt_id);

                viewHolder.Image = convertView.findViewById(R.id.roundedImageview);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (MyStringReaderHolder) convertView.getTag();
            }

            // Writes the activity-level mrb field on every bind, so it holds whichever row was
            // bound last.
            mrb = perform_mockList.get(position);
            System.out.println("Position=" + position);

            String x = String.valueOf(position + 1);
            viewHolder.FirstName.setText(mrb.getTest_name() + " " + x);
            viewHolder.SubName.setText(mrb.getTest_id());
            viewHolder.Image.setImageResource(R.drawable.test);

            // A new listener is set on every bind and captures this call's final position, so a
            // recycled view opens the test it currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {


                    String mrb_Id = perform_mockList.get(position).getTest_id();
                    System.out.println("abs====" + mrb_Id);

                    // Exam and language come from the preferences read in onCreate; the test id
                    // comes from the tapped row.
                    Intent send = new Intent(Performance_Mock.this, Review_Test.class);
                    send.putExtra("res_type", "1");
                    send.putExtra("res_test_Id", mrb_Id);
                    send.putExtra("exam_name", get_exam_name);
                    send.putExtra("language_name", get_language_name);

                    startActivity(send);


                }
            });

            return convertView;

        }


    }
}
