/*
 * Shows the splash screen, registers the device with the server, checks the installed version, and
 * then opens MainActivity or Login. onCreate hashes a fixed prefix plus the current timestamp with
 * SHA-1 and Base64-encodes it twice into a digest. It wraps the digest, username, timestamp and IP
 * in an auth JSON and Base64-encodes that into Auth_url. Each request adds its own Base64 Case
 * parameter to Auth_url and runs in an AsyncTask through HTTPDataHandler. Every task writes the
 * shared fields response_code and response_msg, and forceupdate reads response_code on the UI
 * thread to choose between an upgrade dialog and a delayed screen change.
 */
package com.garvario.mvg.my_virtual_guru;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.Base64;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Splash_Activity extends AppCompatActivity {

    AsyncTask<Void, Void, Void> mRegisterTask;
    /**
     * Log tag for displayFirebaseRegId; it takes MainActivity's simple class name, not this
     * class's.
     */
    private static final String TAG = MainActivity.class.getSimpleName();
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private TextView txtRegId, txtMessage;

    /**
     * Registered in onResume and unregistered in onPause; the two calls must stay paired, because
     * unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    private final BroadcastReceiver mybroadcast = new CheckConnectivity();

    int android_version;
    String IPaddress;
    public String  StrExdesc,StrExcode,rmsg;
    public String  url2_razor,url_razor;
    public  static  boolean OnResume;
    public  static  boolean OnPause;
    /**
     * Delay in milliseconds (2000, two seconds) before moving on to MainActivity or Login; both
     * navigation paths use it.
     */
    private static int SPLASH_TIME_OUT = 2000;
    public String imei_no;
    public String  url,url2;
    String response_msg,response_code,force_upgrade;
    public String timestamp;

    public  String  username,password,tstamp;
    private String SHAHash;
    Boolean IPValue;
    double latitude;
    double longitude;
    float accuracy;
    public String Sha1_of_password,digest;
    public String final_Case,final_endode_case,Case_param,Case_url,Case_url1;
    public String tpin;
    public String A_url;
    public String final_endode_auth,Auth_param,Auth_url;
    public String device_token,device_type,regId,regId2,user_id;
    public String rcode,shaprint;
    public String autoid_to;
    String data;

    static InputStream is = null;
    static JSONObject jObj = null;
    static String json = "";

    /**
     * Flag value 0 passed to Base64.encodeToString; it equals Base64.DEFAULT, so the output ends
     * with a line break.
     */
    public static int NO_OPTIONS = 0;
    JSONObject object;
    SharedPreferences sharedpreferences;
    ConnectionDetector cd;
    public String get_cur_userid, get_session_id, get_session_guid, get_launcher_apptour;
    Context context;
    String build_Version, get_version, get_profileName, get_email_id, get_loginstatus;
    JSONObject jsono;
    /**
     * Name of the private SharedPreferences file that holds login state; the key constants below
     * index into it.
     */
    public static final String mypreferenceLogin = "myLoginprefType";
    private static final String Login_status = "Login_status_key";
    private static final String cur_userid = "cur_userid_key";
    private static final String cur_emailId = "cur_emailId_key";
    private static final String cur_profilename = "cur_profilename_key";
    public static final String cur_username = "cur_username_key";
    public static final String cur_master_id = "cur_master_id";
    public static final String cur_regId = "cur_regID_key";
    public static final String device_tokenId = "device_token_key";
    public static final String launch_apptour = "launch_apptour_key";
    int launch_app = 0;
    private static final String Razor_pay_key_share = "Razor_pay";
    String Razor_pay_key;
    BroadcastReceiver mConnReceiver;

    /**
     * Matched in onRequestPermissionsResult to recognise the READ_PHONE_STATE request.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Initialises Crashlytics reporting through Fabric before the rest of setup runs.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_splash);
        sharedpreferences = getSharedPreferences(mypreferenceLogin, Context.MODE_PRIVATE);
        // Defaults to "0" when the key is missing; the navigation code treats only "1" as logged
        // in.
        get_loginstatus = sharedpreferences.getString(Login_status, "0");


        //get Package Version of the installed app
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // versionName is later compared as a plain string with the server's latestversion in
        // forceupdate.
        String version = pInfo.versionName;
        build_Version = version;


        // Base of every request URL; the Auth and Case query parameters are appended to it.
        A_url = new Auth_Url().getAuthUrl();

        // Locale.US keeps the digits ASCII. The 19-character timestamp goes both into the hashed
        // password and, unhashed, into the auth JSON.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        String currentDateandTime = sdf.format(new Date());
        tstamp = currentDateandTime;
        username = "ac_android_user";
        timestamp = tstamp;
        // The password is a constant prefix followed by the timestamp, so the digest changes from
        // one second to the next.
        password = "YOUR_API_PASSWORD" + tstamp;
        // computeSHAHash stores its result in shaprint instead of returning it, so shaprint may be
        // read only after this call.
        computeSHAHash(password);
        // shaprint is the Base64 form of a 20-byte SHA-1 digest: 28 characters plus the line break
        // that Base64 DEFAULT appends, which trim and replaceAll remove.
        Sha1_of_password = shaprint.trim();
        Sha1_of_password = Sha1_of_password.replaceAll("\\n", "");

        System.out.println("Sha1_of_password=" + Sha1_of_password);


        // Encodes the already Base64 hash a second time. Its 28 input bytes give 40 output
        // characters, again followed by a line break that the next lines strip.
        byte[] data = Base64.encode(Sha1_of_password.getBytes(), Base64.DEFAULT);
        String encodeValue = new String(data);
        Log.d("TEST", "encodeValue = " + encodeValue);
        digest = encodeValue;
        digest = digest.replaceAll("\\n", "");
        // JSON_Auth reads digest, username, timestamp and IPaddress from fields, so it takes
        // whatever they hold now; it must run before Auth_param is encoded below.
        JSON_Auth();

        //......Auth_url encode..........>>>
        byte[] data2 = Base64.encode(Auth_param.getBytes(), Base64.DEFAULT);
        String encodeValue2 = new String(data2);
        final_endode_auth = encodeValue2;
        // Auth_url takes the form A_url + "Auth=" + the encoded auth JSON; each request appends
        // its Case parameter after "&".
        Auth_url = "Auth=" + final_endode_auth;
        Auth_url = A_url + Auth_url;

        System.out.println("digest=" + digest);
        System.out.println("username=" + username);
        System.out.println("timestamp=" + timestamp);
        System.out.println("param=" + Auth_param);
        System.out.println("final_endode_auth=" + final_endode_auth);
        System.out.println("Auth_url=" + Auth_url);




        // Re-reads the same preferences file; get_loginstatus decides which screen opens after the
        // version check.
        sharedpreferences = getSharedPreferences(mypreferenceLogin, Context.MODE_PRIVATE);
        get_loginstatus = sharedpreferences.getString(Login_status, "0");
        get_email_id = sharedpreferences.getString(cur_emailId, " ");
        get_profileName = sharedpreferences.getString(cur_profilename, " ");
        get_launcher_apptour = sharedpreferences.getString(launch_apptour, "0");

        // Empty string when no user is stored; it is sent as user_id in the registration request.
        get_cur_userid = sharedpreferences.getString(cur_userid, "");


        System.out.println("get_loginstatus" + get_loginstatus);
        System.out.println("get_email_id" + "---------" + get_email_id);
        System.out.println("get_profileName" + "---------" + get_profileName);
        System.out.println("get_cur_userid" + "---------" + get_cur_userid);
        System.out.println("get_launcher_apptour" + "---------" + get_launcher_apptour);


        registerReceiver(mConnReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));


        ConnectivityManager conMgr =  (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo[] networkInfo = conMgr.getAllNetworkInfo();


        boolean isWifiEnabled = false;
        boolean isMobileConEnabled = false;

        // Marks a network type as enabled only if it is currently connected, not merely available.
        for (NetworkInfo singleNetworkInfo : networkInfo) {
            if(singleNetworkInfo.getTypeName().equalsIgnoreCase("WIFI") && singleNetworkInfo.isConnected()){
                isWifiEnabled = true;
            }
            if(singleNetworkInfo.getTypeName().equalsIgnoreCase("MOBILE") && singleNetworkInfo.isConnected()){
                isMobileConEnabled = true;
            }
        }


        // When both Wi-Fi and mobile are connected, the mobile branch runs second and its address
        // replaces the Wi-Fi one; with neither connected, IPaddress keeps its earlier value.
        if(isWifiEnabled==true)
        {
            IPaddress=GetDeviceipWiFiData();
            System.out.println("IPaddress---oneway->"+IPaddress);

        }
        if(isMobileConEnabled==true)
        {
            IPaddress=GetDeviceipMobileData();
            System.out.println("IPaddress---RT->"+IPaddress);
        }
        //DeviceIMEI..........
        android_version = Build.VERSION.SDK_INT;//used to get the current Android version....

        // API 23 and above require READ_PHONE_STATE to be granted at runtime before getDeviceId is
        // called; older versions grant it at install time.
        if (Build.VERSION.SDK_INT > 22) {
            requestContactPermission();

        } else {
            final TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            String imeino = tm.getDeviceId();
            imei_no = imeino;
        }


        //Device ID
        device_type = "1";


        //Firebase Notification values....
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    // now subscribe to `global` topic to receive app wide notifications
                    FirebaseMessaging.getInstance().subscribeToTopic("global");

                    // Reloads regId from preferences once registration has completed.
                    displayFirebaseRegId();

                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received
                    String message = intent.getStringExtra("message");

                    System.out.println("IPaddress---message->"+message);
                    Toast.makeText(getApplicationContext(), "Push notification: " + message, Toast.LENGTH_LONG).show();

                    txtMessage.setText(message);
                }
            }
        };

        // Loads regId now so that submitRegDetails, which runs next, can send it as device_token;
        // regId is null if no token has been stored yet.
        displayFirebaseRegId();


        //Submit Registration Details.......
        submitRegDetails();

        // Fixed, already Base64-encoded Case value for the version check; it replaces the
        // registration Case that submitRegDetails built.
        Case_url="Case=eyJjaGVja192ZXJzaW9uIjp7fX0=";
        url = Auth_url + "&" + Case_url;
        url2 = url.trim();
        url2 = url2.replaceAll("\\n", "");
        url2 = url2.replaceAll(" ", "");

        System.out.println("force_url_11---" + url2);

        // Starts after submitRegDetails has launched its own task. Both tasks write response_code,
        // and this task's onPostExecute checks it.
        new forceupdate().execute(url2);



    }

    /**
     * Asks for READ_PHONE_STATE if it is not yet granted, and otherwise reads the device id at
     * once; when a request is made, imei_no is filled in later by onRequestPermissionsResult.
     */
    private void requestContactPermission() {
        if (ActivityCompat.checkSelfPermission(Splash_Activity.this, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(Splash_Activity.this, new String[]{android.Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE_ASK_PERMISSIONS);
        } else {
            final TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            String imeino = tm.getDeviceId();
            imei_no = imeino;

        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 123 is handled. On grant it reads the device id; on denial or an empty
        // result array it shows a toast and imei_no stays unset.
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {
            // Received permission result for phone state permission.

            // Check if the only required permission has been granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.i("Permission", "Contact permission has now been granted. Showing result.");

                final TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
                String imeino = tm.getDeviceId();
                imei_no = imeino;
            } else {
                Log.i("Permission", "Contact permission was NOT granted.");
                Toast.makeText(this, "Telephony Permission is NOT Granted", Toast.LENGTH_SHORT).show();
            }

        }
    }

    // Fetches reg id from shared preferences

    //Firebase Settings.............
    private void displayFirebaseRegId() {
        // Reads the token stored under "regId" in the "ah_firebase" preferences; regId is null if
        // it was never saved.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        regId = pref.getString("regId", null);

        Log.e(TAG, "Firebase reg id: " + regId);

    }

    /*
    * Submit registration details..
    * */
    private void submitRegDetails() {
        // Fills Case_param from the current regId, imei_no and user id; it must run before
        // Case_param is encoded on the next line.
        JSON_submit_registration_Case();
        byte[] data2 = Base64.encode(Case_param.getBytes(), Base64.DEFAULT);
        String Enstring = new String(data2);
        final_endode_case = Enstring;
        Case_url = "Case=" + final_endode_case;
        url = Auth_url + "&" + Case_url;
        // Removes the line breaks Base64 DEFAULT inserts, and any spaces, so the URL is a single
        // unbroken string.
        url2 = url.trim();
        url2 = url2.replaceAll("\\n", "");
        url2 = url2.replaceAll(" ", "");
        System.out.println("submit_registration---" + url2);
        // The task's onPostExecute does nothing, so its result only reaches the shared response
        // fields.
        new Newsubmit_registration_Async().execute(url2);

    }

    /*
     * Asyntask for Android new device registration
     * */

    class Newsubmit_registration_Async extends AsyncTask<String, Void, String> {
        ProgressDialog dialog;
        String data;

        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the UI thread. The response is parsed as
            // {"Response":[{"response_code":...,"response_msg":...}]}, and only the first array
            // element is read.
            String result = new HTTPDataHandler().GetHTTPData(params[0]);
            try {

                JSONObject oJson = new JSONObject(result);
                JSONArray oJArray = oJson.getJSONArray("Response");
                JSONObject obj = oJArray.getJSONObject(0);
                response_code = obj.getString("response_code");
                response_msg = obj.getString("response_msg");
                System.out.println("response" + "--------------" + response_code);


            } catch (JSONException e) {
                // A malformed response leaves response_code and response_msg at their previous
                // values.
                e.printStackTrace();
            }

            return result;

        }


        protected void onPostExecute(String result) {


        }

    }

    /*
  * Submit registration Details .........
  * */
    private void JSON_submit_registration_Case() {
        try {
            JSONObject jsonregid = new JSONObject();


            System.out.println("regId=" + regId);

            jsonregid.put("device_type", "1");
            jsonregid.put("device_token", regId);
            jsonregid.put("imei_no", imei_no);
            jsonregid.put("user_id", get_cur_userid);

            // Wraps the object as {"submitRegid" :{...}}. JSONObject.put with a null value removes
            // the key, so a missing token or IMEI is left out rather than sent as null.
            Case_param = "{\"submitRegid\"" + " :" + jsonregid.toString() + "}";
            Case_param = Case_param.trim();
            System.out.println("submit_case" + "--" + Case_param);
        } catch (Exception ex) {
        }


    }


    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mybroadcast);
        Splash_Activity.OnPause = true;
        // Disables the CheckConnectivity component through the package manager; DONT_KILL_APP
        // keeps the process running after the change.
        this.getPackageManager().setComponentEnabledSetting(new
                        ComponentName(this, CheckConnectivity.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);


    }

    @Override
    protected void onResume() {
        super.onResume();


        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Listens for CONNECTIVITY_ACTION only while the activity is in the foreground.
        registerReceiver(mybroadcast, intentFilter);
        Splash_Activity.OnResume = true;

    }


    /**
     * Returns the first non-loopback address of the device's network interfaces.
     */
    public String GetDeviceipMobileData(){
        // Walks every interface and returns the first non-loopback address it meets, which can be
        // IPv6 depending on enumeration order; returns null when there is none or enumeration
        // throws.
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                 en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                     enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {

                        String ip = inetAddress.getHostAddress().toString();
                        System.out.println("get_ipDataAddress" + "------>" + ip);
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("Current IP", ex.toString());
        }
        return null;
    }


    public String GetDeviceipWiFiData()
    {
        WifiManager wm = (WifiManager) getSystemService(WIFI_SERVICE);
        String ip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
        System.out.println("get_ipAddress" + "------>" + ip);
        return ip;    }

    /**
     * Used for forced upgrades. The dialog cannot be cancelled and has only an OK button that
     * opens the store, so it offers no path to the next screen.
     */
    public void showAlertDialog_check(Context context, String title, String message, Boolean status) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Setting Dialog Title
        builder.setTitle(title);

        // Setting Dialog Message
        builder.setMessage(message);
        builder.setCancelable(false);



        builder.setPositiveButton("ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        final String appPackageName = getPackageName(); // package name of the app
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id="+appPackageName));
                        startActivity(intent);
                    }
                });


        builder.show();
    }

    /**
     * Used for optional upgrades. Upgrade opens the store listing, while later moves on to the
     * next screen after the usual delay; this dialog stays cancelable.
     */
    public void showAlertDialog_check_upgrade(Context context, String title, String message, Boolean status) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Setting Dialog Title
        builder.setTitle(title);

        // Setting Dialog Message
        builder.setMessage(message);



        builder.setPositiveButton("Upgrade",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        final String appPackageName = getPackageName(); // package name of the app
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id="+appPackageName));
                        startActivity(intent);
                    }
                });

        // Setting Later Button
        builder.setNegativeButton("later",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Same 2000 ms delayed navigation as the up-to-date path in forceupdate: a
                        // login status of "1" opens MainActivity, anything else opens Login.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {

                                // This method will be executed once the timer is over


                                if (get_loginstatus.equals("1")) {
                                    Intent intent = new Intent(Splash_Activity.this, MainActivity.class);
                                    Splash_Activity.this.startActivity(intent);

                                } else {
                                    Intent intent = new Intent(Splash_Activity.this, Login.class);
                                    Splash_Activity.this.startActivity(intent);
                                }

                            }
                        }, SPLASH_TIME_OUT);
                    }
                });

        builder.show();
    }

    class forceupdate extends AsyncTask<String, String, String> {
        ProgressDialog dialog;

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            // Blocking HTTP call on the background thread; only response_code and response_msg are
            // parsed here, and the Data object is read later on the UI thread from the returned
            // string.
            String data1 = new HTTPDataHandler().GetHTTPData(params[0]);

            try {

                JSONObject oJson = new JSONObject(data1);
                JSONArray oJArray = oJson.getJSONArray("Response");
                JSONObject obj = oJArray.getJSONObject(0);
                response_code = obj.getString("response_code");
                response_msg = obj.getString("response_msg");
                System.out.println("response" + "--------------" + response_code);


            } catch (JSONException e) {
                e.printStackTrace();
            }
            return data1;
        }

        protected void onPostExecute(String result) {
            // Continues only when the response code is "1"; for any other code, this method does
            // nothing further.
            if ("1".equals(response_code)) {
                try {

                    JSONObject jObj = new JSONObject(result);
                    JSONObject Data = jObj.getJSONObject("Data");

                    get_version = Data.getString("latestversion");
                    force_upgrade=Data.getString("force_upgrade");

                    System.out.println("get_version" + "--------------" + get_version);
                    System.out.println("build_Version" + "--------------" + build_Version);

                    // Versions are compared as strings, so any difference counts as outdated:
                    // installed "1.2" against latestversion "1.3" prompts, and so does "1.3"
                    // against "1.2".
                    if (!get_version.equals(build_Version)) {

                        // Only the exact string "true" forces the upgrade; "false" or any other
                        // value offers the later option.
                        if(force_upgrade.equals("true")){
                            showAlertDialog_check(Splash_Activity.this, "Message", "You are using older version of App.Kindly upgrade", false);
                        }
                        else{
                            showAlertDialog_check_upgrade(Splash_Activity.this, "Message", "You are using older version of App.Do you want to upgrade now", false);
                        }

                    } else {
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                // This method will be executed once the timer is over


                                if (get_loginstatus.equals("1")) {
                                    Intent intent = new Intent(Splash_Activity.this, MainActivity.class);
                                    Splash_Activity.this.startActivity(intent);

                                } else {
                                    Intent intent = new Intent(Splash_Activity.this, Login.class);
                                    Splash_Activity.this.startActivity(intent);
                                }

                            }
                        }, SPLASH_TIME_OUT);

                    }

                } catch (JSONException e) {
                    // A missing Data, latestversion or force_upgrade field ends here without any
                    // navigation.
                    e.printStackTrace();
                }
            }
        }

    }

    /*
    * razorpay key with asyntask
    * */

    class razorpay extends AsyncTask<String, Void, String> {
        ProgressDialog dialog;
        String data;

        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected String doInBackground(String... params) {
            String result = new HTTPDataHandler().GetHTTPData(params[0]);
            try {

                JSONObject oJson = new JSONObject(result);
                JSONArray oJArray = oJson.getJSONArray("Response");
                JSONObject obj = oJArray.getJSONObject(0);
                response_code = obj.getString("response_code");
                response_msg = obj.getString("response_msg");
                System.out.println("response" + "--------------" + response_code);


            } catch (JSONException e) {
                e.printStackTrace();
            }

            return result;

        }


        protected void onPostExecute(String result) {
            // Stores the key only for logged-in users (status "1"); the response must carry
            // Data.key_id.
            if(get_loginstatus.equals("1")) {
                try {

                    JSONObject json = new JSONObject(result);

                    JSONObject razor_pay = json.getJSONObject("Data");
                    Razor_pay_key = razor_pay.getString("key_id");

                    System.out.println("Razor_pay_key" + "---" + Razor_pay_key);


                    // Saved under "Razor_pay" in the login preferences file; apply writes to disk
                    // asynchronously.
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString(Razor_pay_key_share, Razor_pay_key);
                    editor.apply();


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

        }
    }
    /**
     * Builds Auth_param as {"auth" :{digest, username, timestamp, remote_ip}} from the current
     * field values; a null IPaddress makes put drop remote_ip, and any exception leaves Auth_param
     * unchanged.
     */
    void JSON_Auth(){
        try
        {
            JSONObject jsonauth=new JSONObject();
            jsonauth.put("digest",digest);
            jsonauth.put("username",username);
            jsonauth.put("timestamp",timestamp);
            jsonauth.put("remote_ip",IPaddress);

            Auth_param= "{\"auth\""+" :"+jsonauth.toString()+"}";
            Auth_param = Auth_param.trim();
            System.out.println("auth_contactFragment"+"-------"+Auth_param);
        }
        catch (Exception ex)
        {

        }

    }

    /**
     * Computes SHA-1 over the ASCII bytes of the argument, Base64-encodes it and stores the result
     * in both SHAHash and shaprint; any input gives a 20-byte digest, that is 28 Base64 characters
     * plus a line break.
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
            SHAHash = convertToBase64(data);
        } catch (IOException e) {
            e.printStackTrace();
        }

        shaprint=SHAHash;

        System.out.println("shaprint="+shaprint);
    }

    // Returns the Base64 form of the digest
    private static String convertToBase64(byte[] data) throws java.io.IOException {

        StringBuffer sb = new StringBuffer();
        // NO_OPTIONS is 0, the DEFAULT flag, so the result ends with a newline that callers trim.
        sb.append(Base64.encodeToString(data, 0, data.length, NO_OPTIONS));

        return sb.toString();
    }

}
