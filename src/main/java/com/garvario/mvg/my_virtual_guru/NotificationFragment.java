/*
 * Builds an authenticated request URL and loads the stored user's notifications into a list
 * screen. onCreateView hashes a fixed password string joined with the current timestamp,
 * Base64-encodes the hash into a digest and wraps it in an auth JSON that becomes the Auth query
 * parameter. Display_Notifications adds a Case parameter for the user id and starts
 * NotificationsAsync. That task fetches off the main thread, reads the response code, then fills
 * notificationList and binds it through Notification_DetailCustomAdaptor. The steps pass data
 * through shared fields, so their order in onCreateView matters.
 */
package com.garvario.mvg.my_virtual_guru;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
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

public class NotificationFragment extends Fragment {

    public String bannertype;
    public String banner_type;
    public String strLatitude;
    public String strLongitude;
    public String IPaddress;
    public String username;
    public String password;
    public String timestamp;
    private String SHAHash;
    public String digest;
    public String rmsg;
    public String rcode;
    public String shaprint;
    public String stImageBase_code;
    public String A_url;
    public String url;

    public String Auth_param;
    public String Auth_url;


    public String Case_param;
    public String Case_url;

    public String url2;

    /**
     * Passed as the flags to Base64.encodeToString in convertToBase64; 0 equals Base64.DEFAULT,
     * which wraps lines and ends the output with a newline, so callers strip newlines afterwards.
     */
    public static int NO_OPTIONS = 0;

    public String tstamp;

    SharedPreferences sharedpreferences;
    /**
     * Keys into the mypreferenceLogin preferences file; onCreateView reads each with its own
     * default ("0", "" or " ").
     */
    private static final String Login_status = "Login_status_key";
    private static final String cur_emailId = "cur_emailId_key";
    private static final String cur_profilename = "cur_profilename_key";
    private static final String cur_mobile_no = "cur_mobile_no";
    public static final String device_tokenId = "device_token_key";
    private static final String cur_profile_image = "cur_profile_image_key";
    public static final String cur_userid = "cur_userid_key";
    public static final String cur_username = "cur_username_key";
    public static final String cur_master_id = "cur_master_id";
    public static final String cur_category_name = "cur_category_name_key";
    public static final String cur_exam_name = "cur_exam_name_key";
    public static final String cur_language_name = "cur_language_name_key";


    public static final String mypreferenceLogin = "myLoginprefType";

    public String Sha1_of_password;
    public String final_endode_auth;
    public String final_endode_case;
    String get_login_status;
    String get_email_id;
    String get_user_name;
    String get_category_name;
    String get_exam_name;
    String get_language_name;
    String get_profile_id;
    String get_user_id;
    String get_user_image;
    JSONObject jsono;

    Notification_DetailCustomAdaptor adaptor;
    /**
     * Cleared and refilled on each successful response; the adapter is handed this same list
     * object.
     */
    List<NotificationList> notificationList = new ArrayList<NotificationList>();
    ArrayAdapter<String> adapter;

    JSONObject object;

    public String response_msg;
    public String response_rvwDate;
    public String response_message;
    public String response_userId;
    public String response_created_by;
    public String response_id;
    public String response_code;

    LinearLayout no_notification;

    private ListView listView;

    String str_spl_id;

    String mBtnPopUpWindow;

    String device_token;

    /**
     * Indexed by month number minus one, so month "03" maps to index 2, "Mar".
     */
    public static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun",
            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.notification, container, false);

        // Base address; the Auth parameter text is appended to it directly, with no separator
        // added here.
        A_url = new Auth_Url().getAuthUrl();

        // Locale.US keeps the digits ASCII on every device; the one tstamp value feeds both the
        // hashed password and the auth timestamp field, so the two agree within a request.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date date = new Date();
        tstamp = sdf.format(date);

        username = "ac_android_user";
        timestamp = tstamp;
        // Because the timestamp has second precision, the hashed input and so the digest change
        // from one second to the next.
        password = "YOUR_API_PASSWORD" + tstamp;


        // computeSHAHash returns nothing and leaves its result in shaprint, so shaprint is only
        // valid after this call.
        computeSHAHash(password);
        Sha1_of_password = shaprint;
        // Strips the trailing newline that Base64.DEFAULT adds in convertToBase64.
        Sha1_of_password = Sha1_of_password.trim();
        Sha1_of_password = Sha1_of_password.replaceAll("\\n", "");
        System.out.println("Sha1_of_password=" + Sha1_of_password);

        // The hash is Base64 text already and is encoded a second time: 20 SHA-1 bytes give 28
        // characters, and those 28 bytes give 40 characters here.
        byte[] encodevalue = Base64.encode(Sha1_of_password.getBytes(), Base64.DEFAULT);

        // display the encoded string
        Log.d("TEST", "encodeValue = " + new String(encodevalue));

        digest = new String(encodevalue);

        // Removes the newline DEFAULT encoding appended so the digest stays one line inside the
        // JSON.
        digest = digest.replaceAll("\\n", "");

        // JSON_Auth reads the digest, username, timestamp and IPaddress fields, so it has to run
        // after they are set.
        JSON_Auth();

        // Base64-encode the auth parameter
        byte[] encodevalue_auth = Base64.encode(Auth_param.getBytes(), Base64.DEFAULT);

        final_endode_auth = new String(encodevalue_auth);

        Auth_url = "Auth=" + final_endode_auth;

        Auth_url = A_url + Auth_url;

        System.out.println("digest=" + digest);
        System.out.println("username=" + username);
        System.out.println("timestamp=" + timestamp);
        System.out.println("param=" + Auth_param);
        System.out.println("final_endode_auth=" + final_endode_auth);
        System.out.println("Auth_url=" + Auth_url);

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The user id defaults to an empty string, which then goes into the Case request as is
        // when none is stored.
        sharedpreferences = getActivity().getSharedPreferences(mypreferenceLogin, Context.MODE_PRIVATE);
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

        listView = view.findViewById(R.id.list_notifications);
        no_notification = view.findViewById(R.id.no_notification_layout);

        // Needs Auth_url and get_user_id from above, and the views just found, since onPostExecute
        // later writes to listView and no_notification.
        Display_Notifications();

        // Set while the request is still running; onPostExecute attaches the adapter later on the
        // main thread.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.list_layout_controller);
        listView.setLayoutAnimation(controller);

        return view;
    }

    /**
     * Appends the Case parameter to Auth_url and starts the fetch; the result is an address of the
     * form base + "Auth=<b64>&Case=<b64>".
     */
    private void Display_Notifications() {

        JSON_Display_Notification_Case();

        // Base64-encode the case parameter
        byte[] encodevalue_case = Base64.encode(Case_param.getBytes(), Base64.DEFAULT);

        final_endode_case = new String(encodevalue_case);
        Case_url = "Case=" + final_endode_case;
        url = Auth_url + "&" + Case_url;


        // Removes the DEFAULT-encoding newlines; Base64 text has no spaces, so removing spaces
        // only changes the base part.
        url2 = url.trim();
        url2 = url2.replaceAll("\\n", "");
        url2 = url2.replaceAll(" ", "");

        System.out.println("url---displayreview---->" + url2);

        // A new task each time, since an AsyncTask instance can be executed only once.
        new NotificationsAsync().execute(url2);
    }

    /**
     * Builds Case_param from the stored user id, for example user id 42 gives
     * {"notification":{"user_id":"42"}}; any exception is swallowed.
     */
    private void JSON_Display_Notification_Case() {

        try {

            JSONObject query_obj = new JSONObject();

            query_obj.put("user_id", get_user_id);

            Case_param = "{\"notification\":" + query_obj.toString() + "}";
            System.out.println("notification" + Case_param);

            Case_param = Case_param.trim();

        } catch (Exception e) {

        }

    }

    /**
     * Row adapter over NotificationList items; it keeps its own reference to the list passed in
     * and reuses row views through a holder.
     */
    public class Notification_DetailCustomAdaptor extends ArrayAdapter<NotificationList> {
        List<NotificationList> data;
        CheckBox imgselall;
        Context context;
        int textViewResourceId;
        /**
         * The constructor replaces this initial list with the list it is given.
         */
        List<NotificationList> notificationList = new ArrayList<NotificationList>();

        public Notification_DetailCustomAdaptor(Context context, int textViewResourceId,
                                                List<NotificationList> objects) {
            super(context, textViewResourceId, objects);
            this.textViewResourceId = textViewResourceId;
            this.context = context;
            this.notificationList = objects;
        }

        /**
         * Inflates and looks up child views only when no recycled row is given; otherwise reuses
         * the holder saved in the row's tag.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            MyStringReaderHolder holder = null;

            if (convertView == null) {
                LayoutInflater inflater = getActivity().getLayoutInflater();
                convertView = inflater.inflate(textViewResourceId, parent, false);
                holder = new MyStringReaderHolder();
                holder.textMessage = convertView.findViewById(R.id.rvwMessage);
                holder.textName = convertView.findViewById(R.id.rvwName);
                holder.textDate = convertView.findViewById(R.id.rvwDate);
                holder.textRating = convertView.findViewById(R.id.rvwId);
                holder.created_by = convertView.findViewById(R.id.rvwUser_id);
                holder.imageView = convertView.findViewById(R.id.roundedImageview);

                convertView.setTag(holder);
            } else {
                holder = (MyStringReaderHolder) convertView.getTag();
            }

            // get the notification for this row
            NotificationList go = notificationList.get(position);
            System.out.println("Position=" + position);

            // Set values to widgets..

            holder.textMessage.setText(go.getnMessage());
            holder.textName.setText(go.getContact_name());
            holder.textDate.setText(go.getDate());
            holder.textRating.setText(go.getId());
            holder.created_by.setText(go.getCreate_user());
            // The image is stored as the decimal text of a drawable resource id and parsed back to
            // an int here.
            holder.imageView.setImageResource(Integer.parseInt(go.getImage()));

            // Replaced on every bind so a recycled row opens the notification now at this
            // position.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Sends the notification id as the "id" extra to View_Notification.
                    String not_id = notificationList.get(position).getId();
                    System.out.println("not_id---" + not_id);
                    Intent intent = new Intent(getActivity(), View_Notification.class);
                    intent.putExtra("id", not_id);
                    startActivity(intent);

                }
            });

            return convertView;
        }

        /**
         * Caches a row's child views so findViewById runs once per inflated row.
         */
        private class MyStringReaderHolder {
            TextView textMessage, textName, textComment, textDate, textRating, created_by;
            ImageView imageView, contact_satus_view;
            Button btnFind;
        }
    }

    /**
     * Shows a progress dialog, fetches the URL on a worker thread and parses the status into
     * fields, then builds the list on the main thread from the same response text.
     */
    private class NotificationsAsync extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("loading ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... body) {

            // Only the first URL passed to execute is used.
            String s = body[0];
            HTTPDataHandler httpPost = new HTTPDataHandler();
            String jsonStr = httpPost.GetHTTPData(s);

            try {
                JSONObject json = new JSONObject(jsonStr);
                // Reads status from the first element of the "Response" array; the rows are read
                // from "Data" later in onPostExecute.
                JSONArray jsonArr = json.getJSONArray("Response");
                JSONObject jsonObjAuth = jsonArr.getJSONObject(0);
                response_code = jsonObjAuth.getString("response_code");
                response_msg = jsonObjAuth.getString("response_msg");

                System.out.println("response--------------" + response_code);

            } catch (JSONException e) {
                e.printStackTrace();
            }


            // Returns the raw text so onPostExecute can parse it again for the "Data" array.
            return jsonStr;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is cancelled first; getActivity() is null once the fragment is detached,
            // and then nothing else is touched.
            pDialog.cancel();
            if (getActivity() == null) {
                return;
            }

            // "1" fills the list, "0" shows the empty placeholder, and any other value, including
            // null, changes nothing.
            if ("1".equals(response_code)) {
                try {
                    // Emptied first so a repeated load does not duplicate rows.
                    notificationList.clear();

                    JSONObject json2 = new JSONObject(result);
                    JSONArray jsonArr2 = json2.getJSONArray("Data");

                    // An empty "Data" array only shows the placeholder; no new adapter is set.
                    if (jsonArr2.length() == 0) {

                        no_notification.setVisibility(View.VISIBLE);

                    } else {

                        for (int i = 0; i < jsonArr2.length(); i++) {
                            object = jsonArr2.getJSONObject(i);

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

                            String final_rvwDate;

                            // Splits created_date into its date and time parts on the space.
                            String rD[] = response_rvwDate.split(" ");

                            System.out.println("rD1---" + rD[0] + "," + rD[1]);

                            // rD2 holds year, month and day; a date part "YYYY-03-07" becomes
                            // "07-Mar-YYYY".
                            String rD2[] = rD[0].split("-");

                            // reformat yyyy-MM-dd as dd-Mon-yyyy
                            final_rvwDate = rD2[2] + "-" + MONTHS[Integer.parseInt(rD2[1]) - 1] + "-" + rD2[0];

                            System.out.println("reviewDate---" + rD[0]);

                            // Every row gets the bell drawable, its id passed as text for the
                            // adapter to parse back, and false for the last constructor argument.
                            notificationList.add(new NotificationList(
                                    response_userId,
                                    response_message,
                                    final_rvwDate,
                                    response_id,
                                    response_created_by,
                                    String.valueOf(R.drawable.bell),
                                    false));

                        }

                        // A new adapter for each successful load, wrapping the same
                        // notificationList.
                        adaptor =
                                new Notification_DetailCustomAdaptor(
                                        getActivity(), R.layout.notification_data_list, notificationList);

                        listView.setAdapter(adaptor);

                        MediaPlayer.create(getActivity(), R.raw.flying_by);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if ("0".equals(response_code)) {
                // The placeholder is shown without clearing the list or any adapter already set.
                no_notification.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Builds Auth_param such as {"auth"
     * :{"digest":...,"username":...,"timestamp":...,"remote_ip":...}}; the space before the colon
     * is part of the literal prefix, and any exception is swallowed.
     */
    void JSON_Auth() {
        try {
            JSONObject auth_obj = new JSONObject();
            auth_obj.put("digest", digest);
            auth_obj.put("username", username);
            auth_obj.put("timestamp", timestamp);
            auth_obj.put("remote_ip", IPaddress);

            Auth_param = "{\"auth\" :" + auth_obj.toString() + "}";

            Auth_param = Auth_param.trim();

            System.out.println("auth_contactFragment-------" + Auth_param);
        } catch (Exception e) {

        }
    }


    // Returns the Base64 encoding of the bytes
    private static String convertToBase64(byte[] data) throws IOException {
        StringBuffer sb = new StringBuffer();
        // With NO_OPTIONS (0, the same as DEFAULT) the output ends in a newline, which callers
        // remove.
        sb.append(Base64.encodeToString(data, 0, data.length, NO_OPTIONS));


        return sb.toString();

    }

    /**
     * SHA-1 hashes the ASCII bytes of the input, Base64-encodes the 20-byte result and stores it
     * in both SHAHash and shaprint, giving 28 characters plus a newline.
     */
    public void computeSHAHash(String password1) {
        MessageDigest mdSha1 = null;
        try {
            mdSha1 = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e1) {
            Log.e("myapp", "Error initializing SHA1 message digest");
        }
        try {
            // getBytes("ASCII") replaces characters outside ASCII with '?', so distinct non-ASCII
            // inputs can hash the same.
            mdSha1.update(password1.getBytes("ASCII"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // digest() returns the 20-byte hash and resets the MessageDigest.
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
