/*
 * Shows the result report for a finished test. It reads the logged-in user's saved profile from
 * shared preferences and the result figures from the launching intent, fills the summary views,
 * and builds one row per subject into ll_dynamic from three bracketed, comma-separated list
 * strings. The review button passes the test identifiers to a follow-up screen; for NEET it also
 * passes the three per-subject answer counts. Back navigation returns to MainActivity with the
 * saved exam and language. A connectivity receiver is registered in onResume and unregistered in
 * onPause, so those two calls must stay paired.
 */
package com.garvario.mvg.my_virtual_guru;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

public class ViewReport extends Activity {

    /**
     * respone_ans, res_Questions and res_Subject hold the raw list strings from the intent.
     * phy_ans, che_ans and bio_ans are only set when the exam is NEET.
     */
    String get_login_status, get_email_id,get_profile_id,get_profile_image,get_user_id,get_user_name,device_token,get_category_name,get_exam_name,get_language_name,respone_ans,score,total_score, res_Questions, res_Subject,quest_val,subject_val;
    String correct_answer, Incorrect_answer, un_answer, physical_ans, chemistry_ans, biology_ans,answered_questions,total_question;
    String phy_ans,che_ans,bio_ans,ans_val;
    String type, test_id, exam_name, language_name, user_id;
    LinearLayout ll_full,ll_dynamic;
    TextView txt_answers, txt_correct_ans, txt_in_correct_ans, txt_un_answered,txt_score,txt_total_score,txt_physics_ans,txt_chemistry_ans,txt_biology_ans,txt_totalQuetsions,txt_userId,txt_userName;
    Button test_review;
    ImageView back_arrow,imgProfile;
    SharedPreferences sharedpreferences;

    /**
     * These keys must match the ones the values were stored under; an unknown key silently yields
     * the default passed to getString.
     */
    public static final String mypreferenceLogin = "myLoginprefType";
    private static final String Login_status = "Login_status_key";
    private static final String cur_emailId = "cur_emailId_key";
    private static final String cur_profilename = "cur_profilename_key";
    public static final String cur_userid = "cur_userid_key";
    public static final String cur_username = "cur_username_key";
    public static final String device_tokenId = "device_token_key";
    public static final String cur_master_id = "cur_master_id";
    public static final String cur_category_name = "cur_category_name_key";
    public static final String cur_exam_name = "cur_exam_name_key";
    public static final String cur_language_name = "cur_language_name_key";
    private static final String cur_profile_image = "cur_profile_image_key";
    private static final String cur_mobile_no = "cur_mobile_no";
    /**
     * Both flags are set to true by the lifecycle methods below and are never reset to false in
     * this class.
     */
    public static boolean OnResume, OnPause;
    /**
     * A single receiver instance per activity, so onPause unregisters the same object that
     * onResume registered.
     */
    private final BroadcastReceiver mybroadcast = new CheckConnectivity();
    private RecyclerView mRecyclerView;

    private String Img_url="http://app-host.example/uploadfolder/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_report);

        // The defaults differ by key: "0" for status and email, "" for profile and user fields,
        // and a single space for the rest. The check on the profile image relies on that space.
        sharedpreferences = getSharedPreferences(mypreferenceLogin, Context.MODE_PRIVATE);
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
        System.out.println("get_user_id-----------------------------" + get_user_id);
        System.out.println("get_user_name-----------------------------" + get_user_name);
        System.out.println("get_category_name-----------------------------" + get_category_name);
        System.out.println("get_exam_name-----------------------------" + get_exam_name);
        System.out.println("get_language_name-----------------------------" + get_language_name);
        System.out.println("get_profile_image-----------------------------" + get_profile_image);


        ll_full=findViewById(R.id.ll_full);
        ll_dynamic=findViewById(R.id.ll_dynamic);
        txt_score = findViewById(R.id.txt_score);
        txt_total_score = findViewById(R.id.txt_total_score);
        txt_correct_ans = findViewById(R.id.txt_correct_ans);
        txt_in_correct_ans = findViewById(R.id.txt_in_correct_ans);
        txt_un_answered = findViewById(R.id.txt_unanswered);
        test_review = findViewById(R.id.review_test);
        imgProfile=findViewById(R.id.img_profile);
        back_arrow=findViewById(R.id.img_back);
        txt_userName=findViewById(R.id.name_profile);

        // Every value is read as a String. The three list extras must be present and in bracketed
        // form, because the parsing below calls substring on them directly.
        Bundle extras = getIntent().getExtras();
        total_score = extras.getString("response_totalScore");
        score = extras.getString("response_score");
        correct_answer = extras.getString("res_correct_answer");
        un_answer = extras.getString("res_un_answer");
        Incorrect_answer = extras.getString("res_in_correct_answer");
        physical_ans = extras.getString("res_physical_answer");
        chemistry_ans = extras.getString("res_chemistry_answer");
        biology_ans = extras.getString("res_biology_answer");
        respone_ans = extras.getString("res_answers");
        res_Questions = extras.getString("res_Questions");
        res_Subject = extras.getString("res_Subject");
        type=extras.getString("res_type");
        test_id =extras.getString("test_id");
        exam_name =extras.getString("exam_name");
        language_name =extras.getString("language_name");

        // Trimming makes the single-space default count as "no image". Otherwise the stored value
        // is treated as a URL and fetched off the main thread.
        if( get_profile_image.trim().equals("")) {

            imgProfile.setImageResource(R.drawable.stu_icon1);
        }
        else
        {
            new DownloadImageTask(imgProfile).execute(get_profile_image);

        }
        if (!get_user_name.equals("")) {
            txt_userName.setText(get_user_name);
        } else {
            txt_userName.setText(" ");
        }


        int i;

        // Lists arrive as "[a, b, c]": strip the brackets and split on commas
        String[] strmeal_Description=respone_ans.substring(1, respone_ans.length() - 1).split(",");
        System.out.println("strmeal_Descriptionsize======"+strmeal_Description.toString());
        System.out.println("strmeal_Descriptionsize.lengh======"+strmeal_Description.length);
        // For example, "[12, 8, 15]" becomes "12", " 8", " 15": every element after the first
        // keeps its leading space. "[]" yields one empty element, not zero. This loop only logs,
        // and it leaves ans_val holding the last element.
        for (i = 0; i < strmeal_Description.length; i++) {
            ans_val = strmeal_Description[i];
            System.out.println("ans_val======"+ans_val);
        }
        // Positions 0, 1 and 2 are taken as physics, chemistry and biology, matching the icon
        // order below. NEET therefore needs at least three entries. For any other exam these
        // fields stay null and the review button takes its other branch.
        if (exam_name.equals("NEET"))
        {
            phy_ans=strmeal_Description[0].trim();
            che_ans=strmeal_Description[1].trim();
            bio_ans=strmeal_Description[2].trim();
            System.out.println("phy_ans======"+phy_ans);
            System.out.println("che_ans======"+che_ans);
            System.out.println("bio_ans======"+bio_ans);
        }


        // The row loop indexes the question and subject lists with the answer list's index. Both
        // must have at least as many entries as the answer list.
        String[] strmeal_Question=res_Questions.substring(1, res_Questions.length() - 1).split(",");
        System.out.println("strmeal_Questionize======"+strmeal_Question.length);
        for (i = 0; i < strmeal_Question.length; i++) {
            quest_val = strmeal_Question[i];
            System.out.println("quest_val======"+quest_val);
        }
        String[] strmeal_Subject=res_Subject.substring(1, res_Subject.length() - 1).split(",");
        System.out.println("strmeal_Descriptionsize======"+strmeal_Subject.length);
        for (i = 0; i < strmeal_Subject.length; i++) {
            subject_val = strmeal_Subject[i];
            System.out.println("subject_val======"+subject_val);
        }



        // One block per subject: icon, answered/questions and subject name
        for (int l1 = 0; l1 < strmeal_Description.length; l1++) {

            LinearLayout ll_subHeader = new LinearLayout(ViewReport.this);
            ll_subHeader.setOrientation(LinearLayout.VERTICAL);

            ImageView img = new ImageView(this);
            img.setPadding(0, 10, 0, 0);
            // The icon depends only on position: the first three get fixed subject icons, and
            // index 3 or later gets the error icon.
            if (l1 == 0) {

                img.setImageResource(R.drawable.physics);
            } else if (l1 == 1) {

                img.setImageResource(R.drawable.chemistry_64);
            } else if (l1 == 2) {

                img.setImageResource(R.drawable.molecules);
            } else {

                img.setImageResource(R.drawable.error_64);
            }

            img.setMinimumWidth(48);
            img.setMinimumHeight(48);
            ll_subHeader.addView(img);


            final TextView txt2 = new TextView(ViewReport.this);
            // The parts are not trimmed. For example, answers " 8" and questions " 45" display as
            // " 8/ 45".
            txt2.setText(strmeal_Description[l1] + "/" +  strmeal_Question[l1]);
            // setPadding takes raw pixels, so these indents are not scaled for screen density.
            txt2.setPadding(260, 20, 20, 10);

            ll_subHeader.addView(txt2);

            final TextView txt3 = new TextView(ViewReport.this);
            txt3.setText(strmeal_Subject[l1]);
            txt3.setPadding(240, 10, 20, 10);

            ll_subHeader.addView(txt3);
            ll_subHeader.setBackground(getResources().getDrawable(R.drawable.custom_line_grey));
            ll_subHeader.setPadding(0, 0, 0, 10);
            ll_subHeader.getPaddingBottom();

            //add elements dynamically
            ll_dynamic.addView(ll_subHeader);
        }


        String[] strmeal_description=respone_ans.split(",");
        System.out.println("azz"+strmeal_description.length);

        // For example, score "32" and total "180" show as "32" next to "/180".
        txt_score.setText(score);
        txt_total_score.setText("/" + total_score);
        txt_correct_ans.setText(correct_answer);
        txt_in_correct_ans.setText(Incorrect_answer);
        txt_un_answered.setText(un_answer);


        test_review.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The NEET branch opens the pie chart screen with the three counts parsed earlier.
                // Those counts are only set for NEET, which is why this branch is tied to the same
                // exam check. Other exams open Review_Test with just the identifiers.
                if(exam_name.equals("NEET")) {
                    Intent i = new Intent(ViewReport.this, Pie_chart_Activity.class);
                    i.putExtra("res_type", type);
                    i.putExtra("res_test_Id", test_id);
                    i.putExtra("exam_name",exam_name);
                    i.putExtra("language_name",language_name);
                    i.putExtra("biology_test", bio_ans.trim());
                    i.putExtra("chemistry_test", che_ans.trim());
                    i.putExtra("physics_ans", phy_ans.trim());
                    i.putExtra("un_answer",un_answer);
                    startActivity(i);
                }
                else
                {
                    Intent i = new Intent(ViewReport.this, Review_Test.class);
                    i.putExtra("res_type", type);
                    i.putExtra("res_test_Id", test_id);
                    i.putExtra("exam_name",exam_name);
                    i.putExtra("language_name",language_name);
                    startActivity(i);
                }

            }
        });

        back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the exam and language from preferences, not from the intent. The language
                // extra key here is "get_language_name", not "language_name".
                Intent ii = new Intent(getApplication(),MainActivity.class);
                ii.putExtra("exam_name", get_exam_name);
                ii.putExtra("get_language_name",get_language_name);
                startActivity(ii);
            }
        });

        // Replaces the duration defined in the animation resource with 1500 ms.
        Animation RightOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        RightOutAnim.setDuration(1500);
        ll_full.startAnimation(RightOutAnim);

    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back does not finish this activity; it starts MainActivity on
        // top of it instead.
        backButtonHandler();
    }

    private void backButtonHandler() {
        Intent ii = new Intent(getApplication(),MainActivity.class);
        ii.putExtra("exam_name", get_exam_name);
        ii.putExtra("get_language_name",get_language_name);
        startActivity(ii);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause always follows onResume, so the receiver unregistered here was registered there.
        unregisterReceiver(mybroadcast);
        OnPause = true;
        // Disables the CheckConnectivity component with DONT_KILL_APP so the app process keeps
        // running. Nothing in this class enables it again.
        PackageManager pm = getPackageManager(); // Disabling the Broadcast
        ComponentName compName = new ComponentName(ViewReport.this, CheckConnectivity.class);
        pm.setComponentEnabledSetting(compName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver listens only for network connectivity changes while this screen is in the
        // foreground.
        IntentFilter intent = new IntentFilter(); // Registering the Broadcast
        intent.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mybroadcast, intent);
        OnResume = true;
    }

    //download image
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            // Any failure (a bad URL, a network error or an undecodable stream) is caught and
            // leaves the result null.
            try {
                InputStream in = new URL(urldisplay).openStream();
                mIcon11 = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return mIcon11;
        }

        protected void onPostExecute(Bitmap result) {
            // A null result clears the image view rather than keeping the placeholder.
            bmImage.setImageBitmap(result);
        }
    }
}
