/*
 * Builds a signed request URL, fetches the video sessions for the user's stored exam and shows
 * them in a list. onCreateView hashes a timestamped string and wraps the result in an "auth" JSON
 * block. It Base64-encodes that block into the "Auth=" part of the URL, then reads the saved
 * preferences and calls Display_VideoSession. Display_VideoSession adds a Base64 "Case=" part
 * naming the course and starts VideoSessionAsync. The task fetches the response in the background,
 * and onPostExecute on the UI thread turns its "Data" array into list rows; tapping a row opens
 * ViewVideoSession with that row's id.
 */
package com.garvario.mvg.my_virtual_guru;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

public class LiveVideoSessionFragment extends Fragment {
    public String url;
    private ListView listView;
    LinearLayout no_notification;
    /**
     * Name of the SharedPreferences file read in onCreateView; the key constants below index into
     * it.
     */
    public static final String mypreferenceLogin = "myLoginprefType";
    public static final String device_tokenId="device_token_key";
    public static final String cur_username="cur_username_key";
    public static final String cur_userid="cur_userid_key";
    private static final String cur_emailId="cur_emailId_key";
    private static final String Login_status="Login_status_key";
    private static final String cur_profilename ="cur_profilename_key";

    private static final String cur_profile_image ="cur_profile_image_key";
    private static final String cur_mobile_no="cur_mobile_no";
    public static final String cur_exam_name="cur_exam_name_key";
    public static final String cur_category_name="cur_category_name_key";
    public static final String cur_language_name="cur_language_name_key";
    public static final String cur_master_id="cur_master_id";
    SharedPreferences sharedpreferences;
    public String stImageBase_code;
    String get_login_status,get_email_id,get_profile_id,get_user_id;
    public String response_id,response_rvwDate,response_created_by;
    String get_user_name,get_user_image,mBtnPopUpWindow;
    public String response_code,response_msg,url2;
    public String response_userId;
    public String response_message;
    public String banner_type;
    public String bannertype;
    public String rcode;
    public String rmsg;
    Button btn_Edit;

    /**
     * Passed as the Base64 flags in convertToBase64; 0 equals Base64.DEFAULT, which wraps lines
     * and ends the output with a newline, so callers strip newlines afterwards.
     */
    public static int NO_OPTIONS = 0;
    public static final String[] MONTHS = new String[] {
            "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep",
            "Oct", "Nov", "Dec"
    };

    private String SHAHash;
    JSONObject jsono;
    JSONObject object;
    public  String tstamp,timestamp,username,password,IPaddress,digest;
    public  String A_url,Sha1_of_password,Auth_param;
    public  String Auth_url,final_endode_auth,shaprint,Case_param;
    public  String Case_url,final_endode_case;
    String device_token;

    String get_category_name;
    String get_exam_name;
    String get_language_name;
    String str_spl_id;
    public String strLongitude,strLatitude;

    String response_subject,response_title,response_language,response_video_date;

    VideoSession_CustomAdaptor adaptor;
    ArrayAdapter<String> adapter;

    /**
     * Backing list handed to the adapter as the same object, so clearing and refilling it in
     * onPostExecute changes what the adapter shows.
     */
    List<VideoSessionList> videoSessionList = new ArrayList<VideoSessionList>();

    public LiveVideoSessionFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootview =  inflater.inflate(R.layout.fragment_live_video_session, container, false);


        // Base address; the "Auth=" and "Case=" query parts are appended to it in order.
        A_url = new Auth_Url().getAuthUrl();

        /***** Date and time ****/
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // Locale.US keeps the digits ASCII. This one string is both appended to the hashed text
        // and sent as the timestamp field, so both match within a request.
        tstamp = sdf.format(new Date());

        /***** Auth parameter *****/
        username = "ac_android_user";
        timestamp = tstamp;
        // The fixed prefix plus the timestamp is the text that gets hashed, so the digest changes
        // with each second.
        password = "API_SECRET_PLACEHOLDER" + tstamp;

        // computeSHAHash returns nothing and stores its result in shaprint, so it must run before
        // the next line reads shaprint.
        computeSHAHash(password);
        Sha1_of_password = shaprint.trim();
        // The SHA-1 digest is 20 bytes, which Base64 turns into 28 characters plus a trailing
        // newline; trim and this replace leave just the 28 characters.
        Sha1_of_password = Sha1_of_password.replaceAll("\\n", "");

        //Convert the text into Base64 format
        byte[] valueDecoded = Base64.encode(Sha1_of_password.getBytes(), Base64.DEFAULT);
        digest = new String(valueDecoded);
        digest = digest.replaceAll("\\n","");
        // JSON_Auth reads digest, username and timestamp from fields, so it has to follow their
        // assignment above.
        JSON_Auth();
                     /*
                     * Base 64 Conversion of User Details
                     */
        byte[] valueDecoded_auth = Base64.encode(Auth_param.getBytes(), Base64.DEFAULT);
        final_endode_auth = new String(valueDecoded_auth);
        Auth_url = "Auth=" + final_endode_auth;
        Auth_url= A_url + Auth_url;


        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        sharedpreferences = getActivity().getSharedPreferences(mypreferenceLogin,
                Context.MODE_PRIVATE);

        // Defaults differ by key: "0" for login status and email, "" for ids, name and image, and
        // a single space for token, category, exam and language. get_exam_name later becomes the
        // "course" value of the request.
        get_login_status=sharedpreferences.getString(Login_status, "0");
        get_email_id=sharedpreferences.getString(cur_emailId, "0");
        get_profile_id=sharedpreferences.getString(cur_profilename, "");
        get_user_id=sharedpreferences.getString(cur_userid, "");
        get_user_name=sharedpreferences.getString(cur_username, "");
        get_user_image=sharedpreferences.getString(cur_profile_image, "");
        device_token=sharedpreferences.getString(device_tokenId, " " );
        get_category_name=sharedpreferences.getString(cur_category_name, " " );
        get_exam_name=sharedpreferences.getString(cur_exam_name, " " );
        get_language_name=sharedpreferences.getString(cur_language_name, " " );

        System.out.println("get_login_status-----------------------------"+get_login_status);
        System.out.println("get_profile_id-----------------------------"+get_profile_id);
        System.out.println("get_user_id-----------------------------"+get_user_id);
        System.out.println("get_category_name-----------------------------"+get_category_name);
        System.out.println("get_exam_name-----------------------------" + get_exam_name);
        System.out.println("get_language_name-----------------------------" + get_language_name);
        System.out.println("get_user_name-----------------------------" + get_user_name);
        System.out.println("get_user_image-----------------------------" + get_user_image);

        // Views must be bound before the request starts, because onPostExecute writes to listView
        // and no_notification.
        listView = rootview.findViewById(R.id.list_videos);
        no_notification = rootview.findViewById(R.id.no_notification_layout);
        Display_VideoSession();
        return rootview;
    }
    /**
     * Produces A_url + "Auth=<base64>" + "&Case=<base64>" and starts the download; it depends on
     * Auth_url and get_exam_name already being set by onCreateView.
     */
    private void Display_VideoSession(){

            /*
              * JSON formation
            */
        JSON_Display_Videosession_Case();
            /*
             * Base 64 Conversion of Case Details
             */
        byte[] valueDecoded_case = Base64.encode(Case_param.getBytes(), Base64.DEFAULT);
        final_endode_case = new String(valueDecoded_case);
        Case_url = "Case=" + final_endode_case;
        url=Auth_url + "&" + Case_url;

        // Removes the line breaks that Base64 DEFAULT wrapping put inside both encoded parts, and
        // every space anywhere in the URL, including in A_url.
        url2 = url.trim();
        url2 = url2.replaceAll("\\n", "");
        url2 = url2.replaceAll(" ", "");
        new VideoSessionAsync().execute(url2);
    }
    /**
     * doInBackground runs off the UI thread and stores response_code and response_msg in the
     * fragment's fields; onPostExecute then reads response_code on the UI thread to choose what to
     * show.
     */
    private class VideoSessionAsync extends AsyncTask<String, String, String> {
        //*** Progress Handler  ***//
        private ProgressDialog pDialog;
        // *** Before Starting Background ***//
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("loading ...");
            pDialog.setIndeterminate(false);
            // setting cancelable to true
            pDialog.setCancelable(true);
            pDialog.show();
        }
        // *** In background ***//
        @Override
        protected String doInBackground(String... args) {
            String Response=args[0];
            HTTPDataHandler hh = new HTTPDataHandler();
            String result = hh.GetHTTPData(Response);
            try {


                // Expects a body like
                // {"Response":[{"response_code":..,"response_msg":..}],"Data":[...]}; only the
                // first Response entry is read. If parsing throws, response_code keeps whatever
                // value it held before.
                JSONObject jsonObj = new JSONObject(result);
                JSONArray items_url = jsonObj.getJSONArray("Response");
                JSONObject c = items_url.getJSONObject(0);
                response_code = c.getString("response_code");
                response_msg = c.getString("response_msg");

                System.out.println("response--------------" + response_code);
            }catch(JSONException e){
                e.printStackTrace();
            }
            // The raw body is returned so onPostExecute can parse the "Data" array itself.
            return result;
        }

        @Override
        protected void onPostExecute(String l_result) {
            // The dialog is closed before the detached-fragment check, so it goes away even when
            // no UI update follows.
            pDialog.cancel();
            if (getActivity() == null) {
                return;
            }

            // "1" fills the list and "0" shows the empty layout; any other code, including null,
            // leaves the screen unchanged.
            if ("1".equals(response_code)){
                try {
                    // Clearing first stops a repeated load from appending duplicate rows.
                    videoSessionList.clear();

                    //Nested Response
                    JSONObject jsonObj_sessions = new JSONObject(l_result);
                    JSONArray items_name = jsonObj_sessions.getJSONArray("Data");
                    // An empty Data array shows the empty layout and sets no adapter.
                    if (items_name.length() == 0){

                        no_notification.setVisibility(View.VISIBLE);
                    } else {
                        for (int i = 0; i < items_name.length(); i++) {
                            object = items_name.getJSONObject(i);

                            response_id = object.getString("id");
                            response_subject = object.getString("subject");
                            response_language = object.getString("language");
                            response_title = object.getString("title");
                            response_video_date = object.getString("video_date");

                            System.out.println("response_id---" + response_id);
                            System.out.println("response_subject---" + response_subject);
                            System.out.println("response_language---" + response_language);
                            System.out.println("response_title---" + response_title);
                            System.out.println("response_video_date---" + response_video_date);

                            // Reverses the three dash-separated parts, so year-month-day becomes
                            // day-month-year. A value with fewer than three parts throws
                            // ArrayIndexOutOfBoundsException, which the JSONException handler
                            // below does not catch.
                            String[] parsedDate_fromDate = response_video_date.split("-");
                            String reviewDate = parsedDate_fromDate[2] + "-" + parsedDate_fromDate[1] + "-" + parsedDate_fromDate[0];
                            System.out.println("reviewDate---" + reviewDate);


                            VideoSessionList videoSession = new VideoSessionList(response_id, response_subject, response_language, response_title, reviewDate, false);
                            // Adds the session to the list
                            videoSessionList.add(videoSession);
                        }

                        // A new adapter is built on each successful load, wrapping the shared
                        // videoSessionList.
                        adaptor = new VideoSession_CustomAdaptor(getActivity(),R.layout.video_data_list,videoSessionList);
                        listView.setAdapter(adaptor);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if ("0".equals(response_code)){
                no_notification.setVisibility(View.VISIBLE);
            }

        }
    }
    public class VideoSession_CustomAdaptor extends ArrayAdapter<VideoSessionList> {
        /**
         * The initializer is replaced in the constructor by the passed list, so this field and the
         * ArrayAdapter's own data are the fragment's videoSessionList.
         */
        List<VideoSessionList> videoSessionList = new ArrayList<VideoSessionList>();
        int textViewResourceId;
        Context context;
        List<VideoSessionList> data;
        CheckBox imgselall;


        public VideoSession_CustomAdaptor(Context context, int textViewResourceId,
                                     List<VideoSessionList> objects) {

            super(context, textViewResourceId, objects);
            this.textViewResourceId = textViewResourceId;
            this.context = context;
            this.videoSessionList = objects;

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View v = convertView;
            VideoSessionHolder holder = null;
            // Only newly inflated rows look up their views; recycled rows reuse the holder stored
            // in the tag.
            if (convertView == null) {
                LayoutInflater vi = getActivity().getLayoutInflater();
                v = vi.inflate(textViewResourceId, parent, false);
                holder = new VideoSessionHolder();
                holder.textId = v.findViewById(R.id.rvwId);
                holder.txt_sub = v.findViewById(R.id.subject);
                holder.txt_lang = v.findViewById(R.id.language);
                holder.txt_title = v.findViewById(R.id.title);
                holder.txt_videoDate = v.findViewById(R.id.videoDate);
                v.setTag(holder);
            }
            else
                holder = (VideoSessionHolder) v.getTag();

            // Every bound text field is overwritten here, so a recycled row never keeps text from
            // its previous position.
            final VideoSessionList _videoSessionList = videoSessionList.get(position);
            System.out.println("Position="+position);
            holder.textId.setText(_videoSessionList.getId());
            holder.txt_sub.setText(_videoSessionList.getSubject());
            holder.txt_lang.setText(_videoSessionList.getLanguage());
            holder.txt_title.setText(_videoSessionList.getTitle());
            holder.txt_videoDate.setText(_videoSessionList.getVideo_date());


            // A new listener replaces the old one on each bind; it looks the id up by the captured
            // position when tapped, not when bound.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String video_id = videoSessionList.get(position).getId();
                    System.out.println("video_id---"+video_id);
                    // ViewVideoSession receives the id under the extra key "video_id".
                    Intent it = new Intent(getActivity(),ViewVideoSession.class);
                    it.putExtra("video_id",video_id);
                    startActivity(it);


                }
            });

            return v;
        }
        private class VideoSessionHolder {
            ImageView imageView;
            ImageView contact_satus_view;
            TextView textRating,textComment,textId,created_by,textDate,txt_sub,txt_lang,txt_title,txt_videoDate;
            Button btnFind;

        }


    }
    /**
     * Wraps the fields as {"auth" :{...}}, with the JSON built from digest, username, timestamp
     * and remote_ip. If any put throws, the exception is swallowed and Auth_param keeps its
     * previous value.
     */
    void JSON_Auth() {
        try {
            JSONObject jsonobj = new JSONObject();
            jsonobj.put("digest", digest);
            jsonobj.put("username", username);
            jsonobj.put("timestamp", timestamp);
            jsonobj.put("remote_ip", IPaddress);
            // The surrounding text is joined by hand rather than built with a JSONObject, so only
            // the inner object is escaped by the library.
            Auth_param = "{\"auth\" :" + jsonobj.toString() + "}";
            Auth_param = Auth_param.trim();
            System.out.println("auth_contactFragment-------" + Auth_param);
        } catch(Exception ex) {}
    }
    /**
     * Builds {"VideoSession":{"course":<exam name>}} into Case_param; if put throws, Case_param
     * keeps its previous value.
     */
    private void JSON_Display_Videosession_Case() {


        try {
            JSONObject jsonobj2= new JSONObject();
            jsonobj2.put("course", get_exam_name);
            Case_param = "{\"VideoSession\":" + jsonobj2.toString() + "}";
            System.out.println("VideoSession" + Case_param);
            Case_param = Case_param.trim();
        } catch(Exception ex) {}

    }
    /**************************************************
     * Method: To encode the given bytes as Base64
     **************************************************
     */
    private static String convertToBase64(byte[] data) throws java.io.IOException
    {
        // Flags of 0 mean DEFAULT encoding, so a 20-byte SHA-1 digest comes back as 28 characters
        // followed by a newline.
        String encodedBytes;
        String str = "";

        StringBuffer sb = new StringBuffer();
        encodedBytes = Base64.encodeToString(data, 0, data.length, NO_OPTIONS);
        str = sb.append(encodedBytes).toString();
        return str;
    }
    /**
     * Hashes the ASCII bytes of the input with SHA-1, Base64-encodes the 20-byte result and stores
     * the same string in both SHAHash and shaprint.
     */
    public void computeSHAHash(String password) {
        MessageDigest mdSha1 = null;
        try
        {
            mdSha1 = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e1)
        {
            Log.e("myapp", "Error initializing SHA1 message digest");

        }
        try {
            // ASCII turns any character outside its range into a substitute byte, so only ASCII
            // input hashes as written.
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


        shaprint=SHAHash;


        System.out.println("shaprint="+shaprint);

    }

}
