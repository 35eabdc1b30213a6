/*
 * Lets a user rate the app and sends the rating to a server as Base64-packed JSON inside a URL.
 * onCreateView builds the auth part once, using the same steps as RankingTestRequest: SHA-1 of a
 * secret joined to the timestamp, Base64 applied twice, then JSON_Auth. It then takes a device IP
 * from whichever network is connected and reads the user id and device token from login
 * preferences. On submit, JSON_Case packs the RatingBar value with those details, the auth and
 * case parts are joined into one URL, and RatingAsync fetches it off the UI thread. The
 * response_code and response_msg fields carry the reply into onPostExecute, which shows either a
 * thank-you dialog or a toast.
 */
package com.garvario.mvg.my_virtual_guru;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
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

public class RateUs_Fragment extends Fragment   {

    Toolbar mToolbar;

    public String str_Cname, str_Carea, str_Ccity, strLatitude, strLongitude, str_CkeyId, str_CtypeStatus, str_CGps;
    RatingBar ratingBar;
    Button submitRateButton;
    public String ratingValue;
    /**
     * Zero Base64 flags, equal to Base64.DEFAULT, so encoded text ends in a newline that callers
     * strip.
     */
    public static int NO_OPTIONS = 0;
    public String digest;
    public String timestamp;
    public String url2;
    public String final_endode_case;
    public String final_endode_auth;
    public String final_Case;
    public String Case_param;
    private String SHAHash;
    public String Sha1_of_password;
    public String shaprint;
    public String password;
    public String tstamp;
    public String username;
    public String A_url;
    public String Auth_url;
    public String Case_url;
    public String url;
    public String Auth_param;
    public String Image_url;
    public String Case_param_state;
    public String Case_param_country;
    public String user_id;
    public String device_token;
    public String response_code;
    public String response_code_crGPS;
    public String response_msg_crGPS;
    /**
     * Starts as an empty string, so the failure toast always has a non-null message even if no
     * reply has been parsed yet.
     */
    public String response_msg = "";
    public String rmsg;
    public String rcode;
    public String stImageBase_code;
    private static final String TAG = "upload";
    public String IPaddress;


    SharedPreferences sharedpreferences;
    /**
     * Preference file and key names used to read the stored login data; a key with no value yields
     * the default given at each read.
     */
    public static final String mypreferenceLogin = "myLoginprefType";
    public static final String device_tokenId = "device_token_key";

    private static final String Login_status = "Login_status_key";
    private static final String cur_profilename = "cur_profilename_key";
    private static final String cur_userid = "cur_userid_key";

    private static final String cur_emailId = "cur_emailId_key";

    public String get_profileName, get_email_id, get_user_id, get_login_status;

    JSONObject object;

    private ImageView mImageView;
    private Button mTakePhoto;

    private String UPLOAD_URL = " http://upload.example/gpsdirectory/uploadfolder/";
    TextView rate_ContactName, rate_contactArea, rate_contactCity, rateDisplay;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.rate_us_fragment, container, false);

        A_url = new  Auth_Url().getAuthUrl();

        // auth process

        tstamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());

        username = "ac_android_user";
        timestamp = tstamp;
        password = "YOUR_AUTH_SECRET"+tstamp;

        // Leaves its result in shaprint, which is read on the next line.
        computeSHAHash(password); // calculates the SHAHash value

        Sha1_of_password = shaprint;

        // Worked sizes: the 20-byte SHA-1 becomes 28 Base64 characters plus a newline. After
        // trimming, those 28 characters encode to 40 more, and the replace below strips the
        // newline that follows them.
        Sha1_of_password = Sha1_of_password.trim();
        Sha1_of_password = Sha1_of_password.replaceAll("\\n", "");

        System.out.println("Sha1_of_password="+Sha1_of_password);

        byte[] encodeValue = Base64.encode(Sha1_of_password.getBytes(), Base64.DEFAULT);
        Log.d("TEST", "encodeValue = " + new String(encodeValue));
        digest = new String(encodeValue);

        digest = digest.replaceAll("\\n", "");

        JSON_Auth();

        // The auth part is built only once per view creation, so every rating sent from this view
        // carries the same timestamp and digest.
        byte[] bytesDataA = Auth_param.getBytes();

        // Encoding the Json Object to String
        byte[] encodedBytesA = Base64.encode(bytesDataA, Base64.DEFAULT);
        final_endode_auth = new String(encodedBytesA);
        Auth_url = "Auth=" + final_endode_auth;

        Auth_url = A_url + Auth_url;

        System.out.println("digest="+digest);
        System.out.println("username="+username);
        System.out.println("timestamp="+timestamp);
        System.out.println("param="+Auth_param);
        System.out.println("final_endode_auth="+final_endode_auth);
        System.out.println("Auth_url="+Auth_url);


        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The loop only records whether a connected WIFI entry and a connected MOBILE entry exist;
        // other network types are ignored.
        NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
        boolean WiFiAvailable = false;
        boolean mobileAvailable = false;

        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    WiFiAvailable = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    mobileAvailable = true;
        }

        if (WiFiAvailable == true) {
            IPaddress = GetDeviceipWiFiData();
            System.out.println("IPaddress---oneway->" + IPaddress);
        }

        // Mobile is checked after WiFi, so when both are connected the mobile lookup overwrites
        // the WiFi address. With neither connected, IPaddress keeps whatever value it had.
        if (mobileAvailable == true) {
            IPaddress = GetDeviceipMobileData();
            System.out.println("IPaddress---RT->" + IPaddress);
        }


        sharedpreferences = getActivity().getSharedPreferences(mypreferenceLogin, Context.MODE_PRIVATE);

        // Missing keys fall back to their defaults: login status "0", email and user id an empty
        // string, and profile name and device token a single space.
        get_login_status = sharedpreferences.getString(Login_status, "0");
        get_email_id = sharedpreferences.getString(cur_emailId, "");
        get_profileName = sharedpreferences.getString(cur_profilename, " ");
        get_user_id = sharedpreferences.getString(cur_userid, "");
        device_token = sharedpreferences.getString(device_tokenId, " ");

        System.out.println("get_login_status-----------------------------" + get_login_status);
        System.out.println("get_email_id-----------------------------" + get_email_id);
        System.out.println("device_token-----------------------------" + device_token);
        System.out.println("get_profileName---------" + get_profileName);
        System.out.println("get_user_id---------" + get_user_id);


        ratingBar = view.findViewById(R.id.ratingBar);
        submitRateButton = view.findViewById(R.id.rt_submit);

        submitRateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getRating returns a float, so the rating is sent as text such as "4.0" or "3.5"
                // rather than as a whole number.
                ratingValue = String.valueOf(ratingBar.getRating());

                // JSON_Case reads ratingValue from the field, so the assignment above must come
                // first; JSON_Case leaves its result in Case_param.
                JSON_Case();

                byte[] bytesDataC = Case_param.getBytes();

                // Encoding the Json Object to String
                byte[] encodedBytesC = Base64.encode(bytesDataC, Base64.DEFAULT);
                final_endode_case = new String(encodedBytesC);
                Case_url = "Case=" + final_endode_case;

                Image_url = "Image="+stImageBase_code;

                // The URL is Auth_url, then an ampersand, then Case= and its text. The cleanup
                // then removes every newline left by the two Base64 encodings and every space,
                // giving a single-line string to send.
                url = Auth_url + "&" + Case_url;
                url2 = url.trim();
                url2 = url2.replaceAll("\\n", "");
                url2 = url2.replaceAll(" ", "");

                System.out.println("url___rating=" + url2);
                // A new task is created on each click because an AsyncTask instance can execute
                // only once.
                new RatingAsync().execute(url2);



            }
        });



        return view;
    }

    public void rateSubmit(View view)  {
        // Repeats the submit listener's steps, showing the rating in a Toast first.
        ratingValue = String.valueOf(ratingBar.getRating());
        Toast.makeText(getActivity(), "Rate: " + ratingValue, Toast.LENGTH_LONG).show();

        JSON_Case();

        byte[] bytesDataC = Case_param.getBytes();



        // Encoding the Json Object to String
        byte[] encodedBytesC = Base64.encode(bytesDataC, Base64.DEFAULT);
        final_endode_case = new String(encodedBytesC);
        Case_url = "Case=" + final_endode_case;

        Image_url = "Image="+stImageBase_code;

        url = Auth_url + "&" + Case_url;
        url2 = url.trim();
        url2 = url2.replaceAll("\\n", "");
        url2 = url2.replaceAll(" ", "");

        System.out.println("url=" + url2);

        new RatingAsync().execute(url2);


    }

    /**
     * Builds text of the form {"app_rating" :{...}} with an empty comment. A null IPaddress drops
     * the ipaddress key, because JSONObject.put with null removes the name. If a put throws, the
     * empty catch leaves Case_param holding its previous value.
     */
    private void JSON_Case() {
        try {
            JSONObject object = new JSONObject();
            object.put("rating", ratingValue);
            object.put("comment", "");
            object.put("user_id", get_user_id);
            object.put("devicetoken", device_token);
            object.put("ipaddress", IPaddress);

            Case_param = "{\"app_rating\" :" + object.toString() + "}";
            Case_param = Case_param.trim();
            System.out.println("Case_param=====" +  Case_param);

        } catch (Exception e) {

        }
    }

    public void onClick(View v) {
        v.getId();
    }

    //creating auth JSON
    void JSON_Auth() {
        try {
            // Same outer-wrapper pattern as JSON_Case, but under the key auth; any field that is
            // null at call time is left out of the object.
            JSONObject object_a = new JSONObject();
            object_a.put("digest", digest);
            object_a.put("username", username);
            object_a.put("timestamp", timestamp);
            object_a.put("remote_ip", IPaddress);

            Auth_param = "{\"auth\" :" + object_a.toString() + "}";
            Auth_param = Auth_param.trim();
            System.out.println("auth_contactFragment-------" + Auth_param);

        } catch (Exception e) {

        }
    }


    /**
     * Returns Base64 text that ends in a newline under NO_OPTIONS; computeSHAHash's caller trims
     * it.
     */
    private static String convertToBase64(byte[] data) throws java.io.IOException {

        StringBuffer sb = new StringBuffer();
        String base64 = null;
        base64 = Base64.encodeToString(data, 0, data.length, NO_OPTIONS);
        sb.append(base64);

        return sb.toString();


    }

    // function to get SHA1 password


    public void computeSHAHash(String password) {
        MessageDigest mdSha1 = null;
        try {
            mdSha1 = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e1) {
            Log.e("myapp", "Error initializing SHA1 message digest");
        }
        try {
            // Non-ASCII characters become substitute bytes before hashing, so the secret and the
            // timestamp are expected to be plain ASCII.
            mdSha1.update(password.getBytes("ASCII"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // SHA-1 always yields 20 bytes, so the stored Base64 text is 28 characters before its
        // newline.
        byte[] data = mdSha1.digest();

        try {
            SHAHash = convertToBase64(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        shaprint = SHAHash;
        System.out.println("shaprint=" + shaprint);
    }


    /**
     * Walks every network interface and returns the first non-loopback address it meets. That
     * address may be IPv6 and need not belong to the mobile link. Returns null when there is no
     * such address or when listing the interfaces throws.
     */
    public String GetDeviceipMobileData() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        System.out.println("get_ipDataAddress------>" + inetAddress.getHostAddress().toString());
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("Current IP", ex.toString());
        }
        return null;
    }

    public String GetDeviceipWiFiData() {
        WifiManager wm = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        // getIpAddress packs the IPv4 address into an int in little-endian byte order, and
        // formatIpAddress turns it into dotted text; a value of 0 gives 0.0.0.0.
        String ip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
        System.out.println("get_ipAddress------>" + ip);
        return ip;
    }

    /**
     * Sends one rating URL and reports the outcome. The background step writes the fragment's
     * response_code and response_msg fields, and onPostExecute reads them on the UI thread.
     */
    private class RatingAsync extends AsyncTask<String, String, String> {


        private ProgressDialog pDialog;

        // Show a loading dialog while the service runs in the background
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            // The dialog can be cancelled by the user, but cancelling it only hides it; the
            // request keeps running and onPostExecute still fires.
            pDialog.setCancelable(true);
            pDialog.show();

        }

        // Executes on a seperate thread
        @Override
        protected String doInBackground(String... urls) {
            String urlString = urls[0];

            HTTPDataHandler httpdatahandler = new HTTPDataHandler();
            String response = httpdatahandler.GetHTTPData(urlString);
            try {
                // The reply is expected as {"Response":[{...}]} and only the first array element
                // is read. On a JSONException both fields keep their earlier values, which may
                // come from an earlier submission.
                JSONObject json =new JSONObject(response);
                JSONArray jsonArray = json.getJSONArray("Response");
                JSONObject json_data = jsonArray.getJSONObject(0);

                response_code = json_data.getString("response_code");
                response_msg = json_data.getString("response_msg");
                System.out.println("response_code------->" + response_code);
                System.out.println("response_msg-------->" + response_msg);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The raw reply text is returned, but onPostExecute decides from the response_code
            // field rather than from this value.
            return (response);
        }

        // Executes on the UI thread
        @Override
        protected void onPostExecute(String response) {

            // The dialog is cancelled before the detach check so it is dismissed even after the
            // fragment has left its activity. Once detached, getActivity() returns null and the
            // return skips the Toast and dialog that need it.
            pDialog.cancel();
            if (getActivity() == null) {
                return;
            }

            // "1" marks success. Writing the constant first means a null response_code simply
            // falls through to the toast.
            if("1".equals(response_code))
            {

                showAlertDialog(getActivity(),"", "Thank you for Your Rating", false);

            }

            else {

                Toast.makeText(getActivity(),response_msg , Toast.LENGTH_SHORT).show();

            }


        }

    }

    /**
     * Builds the dialog on getActivity() rather than on the context argument, and status is not
     * read. Pressing Ok starts MainActivity as a new screen on top of the current one.
     */
    public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
            }
        });

        AlertDialog alert11 = alertDialog.create();
        alert11.show();


    }
}
