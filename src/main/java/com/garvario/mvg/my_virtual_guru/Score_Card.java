/*
 * Shows a score board for the signed-in user. onCreate builds the request URL: a SHA-1 digest of a
 * fixed prefix plus the current timestamp, Base64-encoded twice, goes into an auth JSON block. A
 * scorecard JSON block follows, and each block is Base64-encoded into its own query parameter.
 * ScoreBoard_Async fetches that URL off the main thread and reads a response code. On code "1" it
 * turns the "questions" array into ScoreBoard_List rows shown through List_DetailCustomAdaptor,
 * and both compare each row's user id with the stored one to fill the user's own place and score.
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
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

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

public class Score_Card extends Activity {

    /**
     * Ordinal labels indexed by zero-based rank. The twelve entries cover indexes 0 to 11, and
     * callers show any later rank as a plain number instead.
     */
    public static final String[] PLACES = {
            "First",
            "Second",
            "Third",
            "Fourth",
            "Fifth",
            "Sixth",
            "Seventh",
            "Eighth",
            "Ninth",
            "Tenth",
            "Eleventh",
            "Twelveth",

    };
    /**
     * Name of the shared preferences file; the key constants below are read from it in onCreate to
     * load the session values.
     */
    public static final String mypreferenceLogin = "myLoginprefType";
    public static final String Login_status = "Login_status_key";
    private static final String cur_emailId = "cur_emailId_key";
    private static final String cur_profilename = "cur_profilename_key";
    public static final String cur_userid = "cur_userid_key";
    public static final String device_tokenId = "device_token_key";
    public static final String cur_category_name = "cur_category_name_key";
    public static final String cur_exam_name = "cur_exam_name_key";
    public static final String cur_language_name = "cur_language_name_key";
    /**
     * Passed as the Base64 flags in convertToBase64; 0 is the same value as Base64.DEFAULT, which
     * wraps lines and appends a newline, hence the newline stripping in onCreate.
     */
    public static int NO_OPTIONS = 0;
    /**
     * Static, so other classes can read them without an instance; the lifecycle callbacks set them
     * to true.
     */
    public static boolean OnPause = false;
    public static boolean OnResume = false;
    public String A_url,url,url2,username, timestamp, password,Auth_param,Auth_url,digest,shaprint,response_priority;
    public String str_userId,get_user_id,final_endode_auth,Sha1_of_password;
    public String get_login_status,get_email_id,get_profile_id,device_token,get_category_name,get_exam_name,get_language_name;
    /**
     * A single instance, so the object registered in onResume is the same one unregistered in
     * onPause.
     */
    private final BroadcastReceiver mybroadcast = new CheckConnectivity();
    public String strLatitude,strLongitude,IPaddress,tstamp,res_fname,res_lname,res_score,res_image;
    public String rcode,rmsg,total_page,Case_url,Case_param,final_endode_case;
    Toolbar mToolbar;
    TextView txt_myScore,txt_myPlace;
    Integer x;
    public String response_code,stImageBase_code,response_msg;
    JSONObject object;
    ListView list_scoreBoard;
    List_DetailCustomAdaptor adaptor;
    SharedPreferences sharedpreferences;
    /**
     * Filled by onPostExecute and handed to the adapter as its backing list.
     */
    List<ScoreBoard_List> scoreList = new ArrayList<ScoreBoard_List>();
    private String SHAHash;
    /**
     * Prefix joined to each image file name from the response to form the URL the adapter loads.
     */
    private String Img_url="http://app-host.example/uploadfolder/";
    public String image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.score_card);

        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle(" Score Board");
        mToolbar.setTitleTextColor(getResources().getColor(R.color.txt_grey));
        mToolbar.setNavigationIcon(R.drawable.back_arrow_white_32);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        //---------Authentication code-----------------------------------------//
        Auth_Url object=new Auth_Url();
        A_url=object.getAuthUrl();
        // Second precision in the US locale keeps the digits ASCII; the same string is hashed and
        // also sent as "timestamp" in the auth block.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date date = new Date();
        tstamp=formatter.format(date);
        username="ac_android_user";
        timestamp=tstamp;
        // The hashed text is the fixed prefix followed by the timestamp, so the digest changes
        // every second.
        password="API_SECRET_PLACEHOLDER"+tstamp;
        // computeSHAHash returns nothing and writes its result to shaprint, so it must run before
        // the next line reads that field.
        computeSHAHash(password);
        Sha1_of_password=shaprint.trim();
        // Base64.DEFAULT output ends with a newline; it is removed here so it is not encoded a
        // second time.
        Sha1_of_password=Sha1_of_password.replaceAll("\\n", "");
        // digest is Base64 of the Base64 text of the hash. For example, the 20-byte SHA-1 becomes
        // 28 characters, which encode again to 40 characters.
        byte[] encodeValue = Base64.encode(Sha1_of_password.getBytes(), 0);
        digest = new String(encodeValue);
        digest=digest.replaceAll("\\n", "");
        // JSON_Auth reads digest, username and timestamp from fields, so it has to run after they
        // are set.
        JSON_Auth();
        // DEFAULT wraps the output every 76 characters; those breaks are stripped from the
        // finished URL further down.
        encodeValue = Base64.encode(Auth_param.getBytes(), Base64.DEFAULT);
        final_endode_auth=new String(encodeValue);
        Auth_url="Auth="+final_endode_auth;
        Auth_url=A_url+Auth_url;
        System.out.println("username="+username);
        System.out.println("timestamp="+timestamp);

        // Locks the screen to portrait, so turning the device does not rotate this screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //------Get LoginData from Session-----------------------//
        sharedpreferences = getSharedPreferences(mypreferenceLogin, Context.MODE_PRIVATE);
        get_login_status = sharedpreferences.getString(Login_status, "0");
        get_email_id = sharedpreferences.getString(cur_emailId, "0");
        get_profile_id = sharedpreferences.getString(cur_profilename, "");
        get_user_id = sharedpreferences.getString(cur_userid, "");
        device_token= sharedpreferences.getString(device_tokenId, " ");
        get_category_name= sharedpreferences.getString(cur_category_name, " ");
        get_exam_name= sharedpreferences.getString(cur_exam_name, " ");
        get_language_name= sharedpreferences.getString(cur_language_name, " ");
        System.out.println("get_login_status-----------------------------" + get_login_status);
        System.out.println("get_email_id-----------------------------" + get_email_id);
        System.out.println("get_profile_id-----------------------------" + get_profile_id);
        System.out.println("device_token-----------------------------" + device_token);
        System.out.println("get_user_id-----------------------------" + get_user_id);
        System.out.println("get_category_name-----------------------------" + get_category_name);
        System.out.println("get_exam_name-----------------------------" + get_exam_name);
        System.out.println("get_language_name-----------------------------" + get_language_name);


        list_scoreBoard= findViewById(R.id.list_scoreCard);
        txt_myScore= findViewById(R.id.txt_myScore);
        txt_myPlace= findViewById(R.id.txt_myPlace);

        /*********************Get Score list By JSon************************************/

        JSON_Score_List_Case();
        // Encoded the same way as the auth block.
        byte[] encodeValue1 = Base64.encode(Case_param.getBytes(), Base64.DEFAULT);
        final_endode_case=new String(encodeValue1);
        Case_url="Case="+final_endode_case;
        // The final URL is A_url, then "Auth=" with the encoded auth block, then "&Case=" with the
        // encoded case block.
        url=Auth_url+"&"+Case_url;

        // Removes the newlines and spaces left by DEFAULT Base64 wrapping so the query string is
        // one unbroken line.
        url2=url.trim();
        url2=url2.replaceAll("\\n", "");
        url2=url2.replaceAll(" ","");
        // The request is sent once per onCreate; the task fills the list when it finishes.
        new ScoreBoard_Async().execute(url2);




    }

    /**
     * Builds {"scorecard_specialtest" :{"specialtest_id":"0"}}; the outer key is concatenated by
     * hand around the inner object's JSON text.
     */
    private void JSON_Score_List_Case() {

        try {
            JSONObject obj = new JSONObject();
            obj.put("specialtest_id", "0");
            Case_param = "{\"scorecard_specialtest\" :" + obj.toString() + "}";
            Case_param = Case_param.trim();
            System.out.println("scorecard_specialtest----" + Case_param);
        } catch (Exception e) {

        }

    }

    /**
     * Builds {"auth" :{...}} holding digest, username, timestamp and remote_ip, wrapping the inner
     * object's text the same way as the case block.
     */
    void JSON_Auth() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("digest", digest);
            obj.put("username", username);
            obj.put("timestamp", timestamp);
            obj.put("remote_ip", IPaddress);
            Auth_param = "{\"auth\" :" + obj.toString() + "}";
            Auth_param = Auth_param.trim();
            System.out.println("auth_contactFragment-------" + Auth_param);



        } catch (Exception e) {

        }
    }

    /**
     * Encodes the whole array with the NO_OPTIONS flags; the StringBuffer only copies the encoded
     * string.
     */
    private static String convertToBase64(byte[] data) throws IOException {
        //encoding byte array into string
        String text = new StringBuffer().append(Base64.encodeToString(data, 0, data.length, NO_OPTIONS)).toString();
        return text;
    }

    /**
     * Hashes the ASCII bytes of the given text with SHA-1 and stores the Base64 text in both
     * SHAHash and shaprint.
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

    /**
     * Pairs with onResume: the receiver registered there is removed here. The CheckConnectivity
     * component is then disabled; DONT_KILL_APP keeps the app process running while its state
     * changes.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mybroadcast);
        OnPause = true;
        //Disable ConnectivityReceiver
        PackageManager pm = getPackageManager();
        ComponentName compName = new ComponentName(Score_Card.this, CheckConnectivity.class);
        pm.setComponentEnabledSetting(compName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Android calls onResume before any onPause, so the receiver is always registered before
     * onPause unregisters it; unregistering a receiver that was never registered would throw.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //Register BroadcastReceiver
        //to check Network connectivity
        IntentFilter intent = new IntentFilter();
        intent.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mybroadcast, intent);
        OnResume = true;
    }

    //-------------------------------------------------Adapter Class---------------------------------------------//

    public class List_DetailCustomAdaptor extends ArrayAdapter<ScoreBoard_List> {
        /**
         * getView casts this to Activity to get a layout inflater, so it must be an Activity.
         */
        Context context;

        int textViewResourceId;
        List<ScoreBoard_List> scoreList= new ArrayList<ScoreBoard_List>();
        CheckBox imgselall;
        ImageLoader imageLoader;
        /**
         * Shows a stub icon while loading and for an empty URI, and caches loaded images in memory
         * and on disk.
         */
        private DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.stu_icon1)
                .showImageForEmptyUri(R.drawable.stu_icon1)
                .cacheInMemory()
                .cacheOnDisc()
                .build();
        List<ScoreBoard_List> data;

        /**
         * Keeps objects as scoreList, the same list the activity fills, and takes the shared
         * ImageLoader instance.
         */
        public List_DetailCustomAdaptor(Context context, int textViewResourceId,
                                        List<ScoreBoard_List> objects) {
            super(context, textViewResourceId, objects);
            this.textViewResourceId = textViewResourceId;
            this.context = context;
            this.scoreList = objects;
            imageLoader = ImageLoader.getInstance();


        }



        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            MyStringReaderHolder holder = null;
            if (rowView == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                rowView = inflater.inflate(textViewResourceId, parent, false);
                holder = new MyStringReaderHolder();
                holder.FirstName= rowView.findViewById(R.id.txt_name);
                holder.SubName= rowView.findViewById(R.id.txt_userId);
                holder.TimeStampDate= rowView.findViewById(R.id.txt_score);
                holder.Image= rowView.findViewById(R.id.roundedImageview);


                rowView.setTag(holder);
            } else {
                holder = (MyStringReaderHolder) rowView.getTag();
            }

            // Every value shown in this row comes from the backing list at this position.
            ScoreBoard_List myStringWrap = scoreList.get(position);

            System.out.println("Position="+position);
            holder.FirstName.setText(myStringWrap.getName());
            holder.SubName.setText(myStringWrap.getUser_id());
            holder.TimeStampDate.setText(myStringWrap.getScore());

            // Drawing the signed-in user's row also updates the header. Position 0 gives "First",
            // and position 12 is past PLACES, so it gives "13".
            if(myStringWrap.getUser_id().equals(get_user_id)){
                String pos= String.valueOf(position);
                System.out.println("pos="+pos);
                String pos1= pos+1;
                // Places beyond the named ones are shown as a number
                if (position < PLACES.length) {
                    txt_myPlace.setText(PLACES[position]);
                } else {
                    txt_myPlace.setText(String.valueOf(position + 1));
                }
                txt_myScore.setText(myStringWrap.getScore());

            }


            if(holder.Image!=null) {


                // A null or blank image string uses the stub resource directly, without calling
                // the loader.
                if(scoreList.get(position).getImage() == null || scoreList.get(position).getImage().trim().length() <= 0) {

                    holder.Image.setImageResource(R.drawable.stu_icon1);
                }
                else{
                    // The loader is initialised with the default configuration before each display
                    // call.
                    imageLoader.init(ImageLoaderConfiguration.createDefault(context));
                    imageLoader.displayImage(scoreList.get(position).getImage(), holder.Image, options, new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                                    FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                        }
                    });

                }
            }

            rowView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {



                }
            });





            return rowView;
        }


        /**
         * Caches the view lookups for one row; getView fills only the two name fields, the score
         * field and the image.
         */
        private class MyStringReaderHolder {
            TextView FirstName;
            TextView SubName;
            TextView TimeStampDate;
            TextView priority;
            TextView Rate_Val;
            TextView sel_options;
            TextView correct_options;
            ImageView Image;
            CheckBox FavIcon;
            TextView Rate_count;
            TextView Distance;
        }


    }//End of List_DetailCustomAdaptor ------------------------------------
    //--------------------------------------------Async Task-----------------------------------//
    private class ScoreBoard_Async extends AsyncTask<String, String, String> {

        /**
         * Created on the UI thread in onPreExecute and cancelled in onPostExecute.
         */
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog=new ProgressDialog(Score_Card.this);
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... data) {

            // The raw response text is returned unchanged, and onPostExecute parses it again for
            // the rows.
            String url=data[0];
            String result=null;
            HTTPDataHandler hh = new HTTPDataHandler();
            result=hh.GetHTTPData(url);

            try{
                // The first element of the "Response" array carries the status. It is stored in
                // activity fields that onPostExecute reads on the UI thread.
                JSONObject jObject = new JSONObject(result);
                JSONArray jArray1=jObject.getJSONArray("Response");
                JSONObject jo1=jArray1.getJSONObject(0);
                response_code=jo1.getString("response_code");
                response_msg=jo1.getString("response_msg");
                System.out.println("response--------------"+ response_code);

            }
            catch(JSONException e){
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result)
        {

            pDialog.cancel();

            // Calling equals on the literal returns false for a null response_code instead of
            // throwing.
            if("1".equals(response_code)) {

                try {
                    JSONObject jobject = new JSONObject(result);

                    // Each element of "questions" becomes one row in server order, and its index j
                    // is used as the rank.
                    JSONArray jArray_restArray = jobject.getJSONArray("questions");

                    for (int j = 0; j < jArray_restArray.length(); j++) {
                        // getString throws for a missing key; the catch below then ends the loop,
                        // and no adapter is set.
                        object = jArray_restArray.getJSONObject(j);
                        str_userId= object.getString("user_id");
                        res_fname= object.getString("first_name");
                        res_lname= object.getString("last_name");
                        res_score= object.getString("score");
                        res_image= object.getString("image");


                        System.out.println("str_userId----"+str_userId);
                        System.out.println("res_image----"+res_image);
                        System.out.println("scorecard_specialtest----"+Case_param);


                        // The stored file name is turned into a full URL by adding the folder
                        // prefix.
                        image=Img_url+res_image;

                        //------------------Score List--------------------------------//

                        scoreList.add(new ScoreBoard_List(str_userId, res_fname+" "+res_lname, res_score, image, false));
                        if (str_userId.equals(get_user_id)) {
                            // Same rank mapping as the adapter: j=0 gives "First", j=11 gives
                            // "Twelveth", j=12 gives "13".
                            txt_myPlace.setText(j < PLACES.length ? PLACES[j] : String.valueOf(j + 1));
                            txt_myScore.setText(res_score);
                        }

                    }

                    // The adapter is created only after every row is added, so the list appears
                    // complete at once.
                    adaptor = new List_DetailCustomAdaptor(Score_Card.this, R.layout.score_data_list, scoreList);

                    // assign the list adapter
                    list_scoreBoard.setAdapter(adaptor);
                    Animation anim= AnimationUtils.loadAnimation(Score_Card.this,R.anim.slide_list);
                    // Sets the slide animation to 500 ms, overriding the duration in the resource.
                    anim.setDuration(500);
                    list_scoreBoard.startAnimation(anim);



                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }

    }



}
