/*
 * Runs a timed multiple-choice test screen. onCreate builds a Base64-wrapped JSON request from the
 * chosen exam, language and test type, and QuestionAsync loads the returned questions into
 * parallel lists indexed by question position. A 20-minute CountDownTimer starts once questions
 * arrive and redraws the question at index k in five WebViews every second. Next, Previous and
 * Finish move k and keep one stored answer per question left behind. Finish serializes every
 * question with its selected option into a second request sent by AnswerAsync, whose success
 * result opens ViewReport. Both tasks write the shared response_code and response_msg fields, and
 * the connectivity receiver is registered in onResume and removed in onPause.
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
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All test state lives in fields: the parallel question lists filled by QuestionAsync, the index k
 * of the shown question, and the answer list built by the button handlers. The two AsyncTasks are
 * inner classes, so they read and write these fields directly.
 */
public class Mock_test_Alter extends AppCompatActivity {


    /**
     * tzxt_question_no shows the one-based question number, and txt_counter shows the remaining
     * time as hh:mm:ss.
     */
    TextView txt_question, txt_opt1, txt_opt2, txt_opt3, txt_opt4, tzxt_question_no, txt_counter;
    /**
     * btn_finish takes the place of btn_next on the last question, and btn_previous is shown once
     * Next has moved past the first question.
     */
    Button btn_next, btn_finish, btn_previous;
    /**
     * url and url2 are rebuilt for each request. Case_url holds the Case= parameter carrying the
     * Base64 of Case_param (questions) or Case_param1 (answers).
     */
    public String A_url, url, url2, Case_url, Case_param, final_endode_case;
    public String Case_param1, final_case1;
    /**
     * Both tasks overwrite this with each array element they read.
     */
    JSONObject object;
    /**
     * Both AsyncTasks write these from doInBackground. A response that fails to parse leaves
     * whatever the earlier request stored, and response_msg starts as an empty string.
     */
    public String response_code, response_msg = "";
    /**
     * Scratch values for the question currently being parsed in QuestionAsync. total_question is
     * the question count as text, set by Next.
     */
    String str_question, question_id,subject, given_answer, str_option1, str_option2, str_option3, str_option4, total_question;
    RadioButton rd_option1, rd_option2, rd_option3, rd_option4;
    ImageView img_rd1;
    WebView wv_question, wv_option1, wv_option2, wv_option3, wv_option4;
    Toolbar mToolbar;
    LinearLayout opt1, opt2, opt3, opt4;
    /**
     * Question through option4 are parallel lists. QuestionAsync appends one entry to each per
     * question, so index i in every list refers to the same question.
     */
    ArrayList<String> Question = new ArrayList<String>();
    ArrayList<String> Question_ids = new ArrayList<String>();
    ArrayList<String> subject_array = new ArrayList<String>();
    ArrayList<String> given_answer_array = new ArrayList<String>();
    ArrayList<String> option1 = new ArrayList<String>();
    ArrayList<String> option2 = new ArrayList<String>();
    ArrayList<String> option3 = new ArrayList<String>();
    ArrayList<String> option4 = new ArrayList<String>();
    /**
     * The selection for each question the user has moved past: Option1 to Option4, or 0 when no
     * radio was checked. While question k is shown it holds k entries, and after Finish it holds
     * one per question.
     */
    ArrayList<String> answer = new ArrayList<String>();
    /**
     * Zero-based index of the shown question. The timer, Next and Previous all read it.
     */
    int k = 0;

    /**
     * Score values are filled from the answer response and passed to ViewReport. get_exam_name and
     * get_language_name end up holding the intent extras rather than the stored preferences.
     */
    String response_totalScore, response_score, get_exam_name, get_exam_type, get_language_name, res_test_Id;
    String res_correct_answer, res_un_answer, res_in_correct_answer, res_physical_answer, res_chemistry_answer, res_biology_answer;

    /**
     * Static, so every instance shares these values and other classes can read them. onResume and
     * onPause set them to true.
     */
    public static boolean OnPause = false;
    public static boolean OnResume = false;

    SharedPreferences sharedpreferences;
    /**
     * Name of the preference file read in onCreate. The key constants below must match the keys
     * used wherever these preferences are written.
     */
    public static final String mypreferenceLogin = "myLoginprefType";
    private static final String Login_status = "Login_status_key";
    private static final String cur_emailId = "cur_emailId_key";
    private static final String cur_profilename = "cur_profilename_key";
    public static final String cur_userid = "cur_userid_key";
    public static final String cur_username = "cur_username_key";
    public static final String cur_category_name = "cur_category_name_key";
    public static final String cur_exam_name = "cur_exam_name_key";
    public static final String cur_language_name = "cur_language_name_key";
    private static final String cur_profile_image = "cur_profile_image_key";
    private static final String cur_first_name = "cur_first_Name_key";
    private static final String cur_last_name = "cur_last_Name_key";
    private static final String cur_mobile_no = "cur_mobile_no";
    public static final String cur_master_id = "cur_master_id";
    public static final String device_tokenId = "device_token_key";

    String get_login_status, get_email_id, get_profile_id, get_category_name;
    String get_user_id, get_user_name, get_user_image, get_first_name, get_last_name, device_token;
    /**
     * Registered in onResume and unregistered in onPause, so it receives connectivity broadcasts
     * only while the screen is in the foreground.
     */
    private final BroadcastReceiver mybroadcast = new CheckConnectivity();

    /**
     * Sets up the views, reads the login preferences, builds and sends the question request, and
     * then wires the buttons. The buttons share a MediaPlayer created here. The first question
     * appears only once QuestionAsync starts the timer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock);

        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setLogo(R.drawable.logo_42);
        mToolbar.setTitle(" Take Test ");
        mToolbar.setTitleTextColor(getResources().getColor(R.color.txt_grey));

        // A_url is the base request URL, and every request appends a Case parameter to it.
        Auth_Url AuthUrl_obj = new Auth_Url();
        A_url = AuthUrl_obj.getAuthUrl();

        txt_counter = findViewById(R.id.txt_counter);
        tzxt_question_no = findViewById(R.id.tzxt_question_no);
        btn_next = findViewById(R.id.btn_next);
        btn_finish = findViewById(R.id.btn_finish);
        btn_previous = findViewById(R.id.btn_previous);
        rd_option1 = findViewById(R.id.rd_option1);
        rd_option2 = findViewById(R.id.rd_option2);
        rd_option3 = findViewById(R.id.rd_option3);
        rd_option4 = findViewById(R.id.rd_option4);
        wv_question = findViewById(R.id.wv_question);
        wv_option1 = findViewById(R.id.wv_option1);
        wv_option2 = findViewById(R.id.wv_option2);
        wv_option3 = findViewById(R.id.wv_option3);
        wv_option4 = findViewById(R.id.wv_option4);
        opt1 = findViewById(R.id.ll_opt_one);
        opt2 = findViewById(R.id.ll_opt_two);
        opt3 = findViewById(R.id.ll_opt_three);
        opt4 = findViewById(R.id.ll_opt_four);

        //Shared values
        sharedpreferences = getSharedPreferences(mypreferenceLogin, Context.MODE_PRIVATE);
        // Missing keys fall back to 0, an empty string or a single space depending on the field.
        // Apart from get_user_id, which goes into each answer entry, the values read here are only
        // printed or overwritten below.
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
        get_first_name = sharedpreferences.getString(cur_first_name, " ");
        get_last_name = sharedpreferences.getString(cur_last_name, " ");

        System.out.println("get_login_status-----------------------------" + get_login_status);
        System.out.println("get_email_id-----------------------------" + get_email_id);
        System.out.println("get_profile_id-----------------------------" + get_profile_id);
        System.out.println("get_user_id-----------------------------" + get_user_id);
        System.out.println("get_category_name-----------------------------" + get_category_name);
        System.out.println("get_exam_name-----------------------------" + get_exam_name);
        System.out.println("get_language_name-----------------------------" + get_language_name);
        System.out.println("get_user_name-----------------------------" + get_user_name);
        System.out.println("get_user_image-----------------------------" + get_user_image);
        System.out.println("get_first_name-----------------------------" + get_first_name);
        System.out.println("get_last_name-----------------------------" + get_last_name);

        // The launching Intent must carry extras. getExtras returns null when there are none, and
        // bundle.getString would then throw. exam_name and language_name replace the stored
        // values, and test_type supplies the type used in both requests.
        Bundle bundle = getIntent().getExtras();
        get_exam_name = bundle.getString("exam_name");
        System.out.println("get_exam_bname---" + get_exam_name);
        get_language_name = bundle.getString("language_name");
        get_exam_type = bundle.getString("test_type");
        System.out.println("get_exam_type---" + get_exam_type);

        // Fills Case_param with the question request JSON, which must be set before it is
        // Base64-encoded below.
        JSON_questions_Case();
        // Base64.DEFAULT wraps its output with line breaks and ends it with a newline, which is
        // why newlines are stripped from url2 below. Spaces are removed from the whole URL as
        // well.
        byte[] encodedBytes = Base64.encode(Case_param.getBytes(), Base64.DEFAULT);
        final_endode_case = new String(encodedBytes);
        Case_url = "Case="+final_endode_case;
        // The Case parameter is joined to A_url with an ampersand.
        url = A_url+"&"+Case_url;
        url2 = url.trim();
        url2 = url2.replaceAll("\\n", "");
        url2 = url2.replaceAll(" ", "");
        // Runs the question fetch off the main thread. Its onPostExecute fills the lists and
        // starts the timer, which draws the first question.
        new QuestionAsync().execute(url2);
        System.out.println("url2---question----" + url2);
        // Created once and captured by the Next and Previous handlers, which call start on it
        // again at each move.
        final MediaPlayer mp = MediaPlayer.create(this, R.raw.acorn);
        mp.start();
        // Entry animation: the first and third option rows slide out to the left and the second
        // and fourth slide in from the right, each over 500 ms.
        Animation slideLeft = AnimationUtils.loadAnimation(this, R.anim.slide_out_left_new);
        slideLeft.setDuration(500);
        opt1.startAnimation(slideLeft);
        Animation slideRight = AnimationUtils.loadAnimation(this, R.anim.slide_in_right_new);
        slideRight.setDuration(500);
        opt2.startAnimation(slideRight);
        Animation slideLeft1 = AnimationUtils.loadAnimation(this, R.anim.slide_out_left_new);
        slideLeft1.setDuration(500);
        opt3.startAnimation(slideLeft1);
        Animation slideRight1 = AnimationUtils.loadAnimation(this, R.anim.slide_in_right_new);
        slideRight1.setDuration(500);
        opt4.startAnimation(slideRight1);

        // Only the first option row has a row click handler. It checks the first radio button and
        // sets the row background to blue.
        opt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rd_option1.setChecked(true);
                opt1.setBackgroundColor(Color.BLUE);
            }
        });
        // Records the selection for question k, clears the radios, advances k and redraws. Example
        // with three questions: from k=0 it stores answer[0] and moves to k=1. From k=1 it stores
        // answer[1], moves to k=2, and because 2+1 equals 3 it swaps Next for Finish.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Covers the last question and an empty list. Without it, k would pass the end of
                // the lists and Question.get(k) below would throw.
                if (k + 1 >= Question.size()) {
                    return;
                }
                Animation slideLeft = AnimationUtils.loadAnimation(Mock_test_Alter.this, R.anim.slide_out_left);
                slideLeft.setDuration(500);
                opt1.startAnimation(slideLeft);
                Animation slideLeft1 = AnimationUtils.loadAnimation(Mock_test_Alter.this, R.anim.slide_out_left);
                slideLeft1.setDuration(500);
                opt2.startAnimation(slideLeft1);
                Animation slideRight2 = AnimationUtils.loadAnimation(Mock_test_Alter.this, R.anim.slide_in_right);
                slideRight2.setDuration(500);
                opt3.startAnimation(slideRight2);
                Animation slideRight3 = AnimationUtils.loadAnimation(Mock_test_Alter.this, R.anim.slide_in_right);
                slideRight3.setDuration(500);
                opt4.startAnimation(slideRight3);
                mp.start();

                // Recomputed from the list size on each press, then parsed back to an int below to
                // decide when Finish replaces Next.
                total_question = String.valueOf(Question.size());
                System.out.println("url2---total_question----" + total_question);

                // After any move forward there is a question to go back to.
                btn_previous.setVisibility(View.VISIBLE);

                // The first checked radio in order decides the label, and 0 is stored when none is
                // checked. Appending here keeps answer.size() equal to k once k is incremented.
                if (rd_option1.isChecked()) {
                    answer.add("Option1");
                } else if (rd_option2.isChecked()) {
                    answer.add("Option2");
                } else if (rd_option3.isChecked()) {
                    answer.add("Option3");
                } else if (rd_option4.isChecked()) {
                    answer.add("Option4");
                } else {
                    answer.add("0");
                }

                System.out.println("url2---answer----" + answer.toString());

                // Cleared so the next question starts with no selection. A choice made earlier is
                // not restored if the user comes back to that question.
                rd_option1.setChecked(false);
                rd_option2.setChecked(false);
                rd_option3.setChecked(false);
                rd_option4.setChecked(false);

                // k now points at the question to show. When it reaches the last index, Finish
                // replaces Next, so the last question's answer is recorded by Finish instead.
                k++;
                if (k + 1 == Integer.parseInt(total_question)) {
                    btn_finish.setVisibility(View.VISIBLE);
                    btn_next.setVisibility(View.GONE);
                }
                System.out.println("url2---question----" + Question.get(k));
                System.out.println("url2---opt1----" + option1.get(k));
                System.out.println("url2---opt2----" + option2.get(k));
                System.out.println("url2---opt3----" + option3.get(k));
                System.out.println("url2---opt4----" + option4.get(k));
                // The shown number is one-based: k=1 prints 2.
                tzxt_question_no.setText(String.valueOf(k + 1) + ".");
                // Each WebView renders its text as HTML with no base URL. The timer also redraws
                // these views from k every second.
                wv_question.loadDataWithBaseURL(null, Question.get(k).trim(), "text/html", "utf-8", null);
                wv_option1.loadDataWithBaseURL(null, option1.get(k), "text/html", "utf-8", null);

                wv_option2.loadDataWithBaseURL(null, option2.get(k), "text/html", "utf-8", null);

                wv_option3.loadDataWithBaseURL(null, option3.get(k).toString().trim(), "text/html", "utf-8", null);
                wv_option4.loadDataWithBaseURL(null, option4.get(k).toString().trim(), "text/html", "utf-8", null);
            }
        });

        // Steps back one question and brings Next back in place of Finish. It drops the stored
        // answer of the question being returned to, so Next records it again. Example: on k=2 with
        // answers [A, B], it removes index 1, leaving [A] with k=1, so answer.size() still equals
        // k.
        btn_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation slideLeft = AnimationUtils.loadAnimation(Mock_test_Alter.this, R.anim.slide_out_left);
                slideLeft.setDuration(500);
                opt1.startAnimation(slideLeft);
                Animation slideLeft1 = AnimationUtils.loadAnimation(Mock_test_Alter.this, R.anim.slide_out_left);
                slideLeft1.setDuration(500);
                opt2.startAnimation(slideLeft1);
                Animation slideRight2 = AnimationUtils.loadAnimation(Mock_test_Alter.this, R.anim.slide_in_right);
                slideRight2.setDuration(500);
                opt3.startAnimation(slideRight2);
                Animation slideRight3 = AnimationUtils.loadAnimation(Mock_test_Alter.this, R.anim.slide_in_right);
                slideRight3.setDuration(500);
                opt4.startAnimation(slideRight3);
                mp.start();
                // Index k-1 belongs to the question being returned to, so this must run before k
                // is decremented. It relies on the button being hidden at k=0, because remove(-1)
                // would throw.
                answer.remove(k - 1);

                btn_finish.setVisibility(View.GONE);
                btn_next.setVisibility(View.VISIBLE);

                System.out.println("url2---answer----" + answer.toString());

                rd_option1.setChecked(false);
                rd_option2.setChecked(false);
                rd_option3.setChecked(false);
                rd_option4.setChecked(false);

                k--;

                // At k=0 the views are not reloaded here, and the timer's next tick draws question
                // 0 from k. In the else branch the views are redrawn at once for the new k.
                if (k == 0) {
                    btn_previous.setVisibility(View.GONE);            }

                else {
                    tzxt_question_no.setText(String.valueOf(k) + ".");
                    wv_question.loadDataWithBaseURL(null, Question.get(k).trim(), "text/html", "utf-8", null);
                    wv_option1.loadDataWithBaseURL(null, option1.get(k), "text/html", "utf-8", null);
                    wv_option2.loadDataWithBaseURL(null, option2.get(k), "text/html", "utf-8", null);
                    wv_option3.loadDataWithBaseURL(null, option3.get(k).toString().trim(), "text/html", "utf-8", null);
                    wv_option4.loadDataWithBaseURL(null, option4.get(k).toString().trim(), "text/html", "utf-8", null);
                }
            }


        });

        // Records the selection for the last question the same way Next does, then builds and
        // sends the answer request. JSON_answer_Case reads answer.get(i) for every question id, so
        // answer needs one entry per question by this point.
        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rd_option1.isChecked()) {
                    answer.add("Option1");
                } else if (rd_option2.isChecked()) {
                    answer.add("Option2");
                } else if (rd_option3.isChecked()) {
                    answer.add("Option3");
                } else if (rd_option4.isChecked()) {
                    answer.add("Option4");
                } else {
                    answer.add("0");
                }

                System.out.println("url2---answer_finish----" + answer.toString());
                Answer_Case();
            }

        });

        // Each of the four radio handlers checks its own radio and clears the other three.
        rd_option1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rd_option1.setChecked(true);
                rd_option2.setChecked(false);
                rd_option3.setChecked(false);
                rd_option4.setChecked(false);
            }
        });

        rd_option2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rd_option1.setChecked(false);
                rd_option2.setChecked(true);
                rd_option3.setChecked(false);
                rd_option4.setChecked(false);
            }
        });

        rd_option3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rd_option1.setChecked(false);
                rd_option2.setChecked(false);
                rd_option3.setChecked(true);
                rd_option4.setChecked(false);
            }
        });

        rd_option4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rd_option1.setChecked(false);
                rd_option2.setChecked(false);
                rd_option3.setChecked(false);
                rd_option4.setChecked(true);
            }
        });

    }

    /**
     * Builds the answer JSON into Case_param1 and wraps it the same way as the question request:
     * Base64, a Case= parameter, and newlines and spaces stripped. It then sends it with
     * AnswerAsync.
     */
    private void Answer_Case() {
        JSON_answer_Case();

        byte[] encodedBytes = Base64.encode(Case_param1.getBytes(), Base64.DEFAULT);
        final_endode_case = new String(encodedBytes);
        Case_url = "Case="+final_endode_case;
        url = A_url+"&"+Case_url;
        url2 = url.trim();
        url2 = url2.replaceAll("\\n", "");
        url2 = url2.replaceAll(" ", "");
        System.out.println("url2---answer123----" + url2);
        new AnswerAsync().execute(url2);
    }

    /**
     * Produces a string of the form {questions :{...}}, where the inner object holds course,
     * language, type and an empty year. The outer wrapper is built by string concatenation around
     * jsonObject.toString(). Any exception is swallowed, and Case_param is then not assigned here.
     */
    private void JSON_questions_Case() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("course", get_exam_name);
            jsonObject.put("language", get_language_name);
            jsonObject.put("type", get_exam_type);
            jsonObject.put("year", "");

            Case_param = "{" + '"' + "questions" + '"' + " :" + jsonObject.toString() + "}";
            Case_param = Case_param.trim();
        } catch (Exception e) {
        }
    }
    /**
     * Starts a 1,200,000 ms (20-minute) countdown that ticks once per second. Each tick writes the
     * remaining time and redraws question k, so the display follows k within a second even when a
     * handler only changes k. It is called only from QuestionAsync when the list is non-empty,
     * which Question.get(k) needs. onFinish is empty, so at zero the timer simply stops updating.
     */
    private void counter() {

        new CountDownTimer(1200000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Example: about 1,199,000 ms left is 19 whole minutes and 1199 - 1140 = 59
                // seconds, shown as 00:19:59.
                txt_counter.setText("Minutes remaining: " + hmsTimeFormatter(millisUntilFinished));
                tzxt_question_no.setText(String.valueOf(k + 1) + ".");
                wv_question.loadDataWithBaseURL(null, Question.get(k).trim(), "text/html", "utf-8", null);
                wv_option1.loadDataWithBaseURL(null, option1.get(k), "text/html", "utf-8", null);
                wv_option2.loadDataWithBaseURL(null, option2.get(k), "text/html", "utf-8", null);
                wv_option3.loadDataWithBaseURL(null, option3.get(k).toString().trim(), "text/html", "utf-8", null);
                wv_option4.loadDataWithBaseURL(null, option4.get(k).toString().trim(), "text/html", "utf-8", null);

            }

            public void onFinish() {
            }
        }.start();
    }

    /**
     * Builds {answer_update: [...]} with one entry per question id. Each entry pairs the correct
     * answer from the question response with the user's selection at the same index. test_id,
     * duration, year and question_paper_code are fixed values. If answer holds fewer entries than
     * Question_ids, answer.get(i) throws, the catch prints the stack trace, and Case_param1 is not
     * updated.
     */
    private void JSON_answer_Case() {
        try {

            JSONObject jsonObject = new JSONObject();

            JSONArray tax_detailsJsonArray = new JSONArray();
            System.out.println("question_id--------------" + Question_ids.size());
            System.out.println("question--------------" + Question.size());
            // The loop runs over Question_ids, so subject_array, given_answer_array and answer
            // must be at least that long. QuestionAsync fills the first two together with
            // Question_ids.
            for (int i = 0; i < Question_ids.size(); i++) {
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("question_id", Question_ids.get(i).trim());
                jsonObject1.put("course", get_exam_name.trim());
                jsonObject1.put("type", get_exam_type.trim());
                jsonObject1.put("subject", subject_array.get(i));
                jsonObject1.put("year", "".trim());
                jsonObject1.put("question_paper_code", "".trim());
                // answer is the correct option from the question response, while selected_answer
                // is the user's label or 0.
                jsonObject1.put("answer", given_answer_array.get(i).trim());
                jsonObject1.put("selected_answer", answer.get(i).trim());
                jsonObject1.put("user_id", get_user_id.trim());
                jsonObject1.put("test_id", "1".trim());
                jsonObject1.put("duration", "03.05".trim());
                tax_detailsJsonArray.put(jsonObject1);

                System.out.println("tax_Namearray-i" + Question_ids.get(i));
                System.out.println("tax_Namearray-i" + subject_array.get(i));
                System.out.println("Tax_Per_array-i" + given_answer_array.get(i));
                System.out.println("Taxamount_array-i" + answer.get(i));
                System.out.println("get_exam_name-i" + get_exam_name);
                System.out.println("type-i" + get_exam_type);
            }
            jsonObject.put("answer_update", tax_detailsJsonArray);
            Case_param1 = jsonObject.toString().trim();
            System.out.println("answer_Case_param--->" + Case_param1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a non-cancelable message whose OK button has an empty listener, so pressing it just
     * closes the dialog. It is used when the question list comes back empty.
     */
    public void showAlertDialog_responsequestions(Context context, String title, String message, Boolean status) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Mock_test_Alter.this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * Shows a message whose OK button opens ViewReport with the score fields stored by
     * AnswerAsync. This builder keeps the default cancelable setting, so dismissing the dialog
     * another way opens nothing.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Mock_test_Alter.this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent_report = new Intent(Mock_test_Alter.this, ViewReport.class);
                intent_report.putExtra("response_totalScore", response_totalScore);
                intent_report.putExtra("response_score", response_score);
                intent_report.putExtra("res_correct_answer", res_correct_answer);
                intent_report.putExtra("res_un_answer", res_un_answer);
                intent_report.putExtra("res_in_correct_answer", res_in_correct_answer);
                intent_report.putExtra("res_physical_answer", res_physical_answer);
                intent_report.putExtra("res_chemistry_answer", res_chemistry_answer);
                intent_report.putExtra("res_biology_answer", res_biology_answer);
                intent_report.putExtra("res_type", get_exam_type.trim());
                intent_report.putExtra("test_id", res_test_Id);
                intent_report.putExtra("exam_name", get_exam_name);
                intent_report.putExtra("language_name", get_language_name);
                startActivity(intent_report);
            }
        });
        builder.show();
    }

    /**
     * Sends the answer request. On response code 1 it opens ViewReport with the scores, and
     * otherwise it shows the server message.
     */
    private class AnswerAsync extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the user waits until the submit finishes.
            pDialog = new ProgressDialog(Mock_test_Alter.this);
            pDialog.setMessage("Please Wait ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * Runs on a background thread: it fetches the response text and reads the first Response
         * element into the shared response_code and response_msg fields. A parse failure is only
         * printed, and those fields keep whatever the question request left in them.
         */
        protected String doInBackground(String... args) {
            String url = args[0];
            String Content = "";
            HTTPDataHandler hh = new HTTPDataHandler();
            Content = hh.GetHTTPData(url);

            try {
                JSONObject jsonObject = new JSONObject(Content);
                JSONArray jsonArray = jsonObject.getJSONArray("Response");
                JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                response_code = jsonObject1.getString("response_code");
                response_msg = jsonObject1.getString("response_msg");

                System.out.println("response_code_answer--------------" + response_code);
                System.out.println("response_msg_answer--------------" + response_msg);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return Content;
        }

        /**
         * Closes the progress dialog before branching. The string comparison also handles a null
         * response_code, which takes the Toast branch.
         */
        @Override
        protected void onPostExecute(String result) {
            pDialog.cancel();
            if ("1".equals(response_code)) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("Result");
                    System.out.println("length=" + response_code);
                    // startActivity runs inside the loop, so ViewReport opens once for each Result
                    // element.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        object = jsonArray.getJSONObject(i);
                        System.out.println("response_code_post=" + response_code);
                        response_totalScore = object.getString("total_score");
                        response_score = object.getString("score");
                        res_correct_answer = object.getString("Correct Answers");
                        res_un_answer = object.getString("Un Answered");
                        res_in_correct_answer = object.getString("In Correct Answers");
                        res_physical_answer = object.getString("Physics Answers");
                        res_chemistry_answer = object.getString("Chemistry Answers");
                        res_biology_answer = object.getString("Biology Answers");
                        res_test_Id = object.getString("TestID");
                        // Per-question lists read from the nested Result array. They are sent as
                        // List.toString() text, for example [A, B], not as arrays.
                        ArrayList<String> answers = new ArrayList<String>(), questions = new ArrayList<String>(), subjects = new ArrayList<String>();
                        JSONArray subjectArray = object.getJSONArray("Result");
                        for (int x = 0; x < subjectArray.length(); x++) {
                            answers.add(subjectArray.getJSONObject(x).getString("Answer"));
                            questions.add(subjectArray.getJSONObject(x).getString("Questions"));
                            subjects.add(subjectArray.getJSONObject(x).getString("Subject"));
                        }

                        System.out.println("response_totalScore=" + response_totalScore);
                        System.out.println("response_score=" + response_score);
                        System.out.println("res_correct_answer=" + res_correct_answer);
                        System.out.println("res_un_answer=" + res_un_answer);
                        System.out.println("res_in_correct_answer=" + res_in_correct_answer);
                        System.out.println("res_physical_answer=" + res_physical_answer);
                        System.out.println("res_chemistry_answer=" + res_chemistry_answer);
                        System.out.println("res_biology_answer=" + res_biology_answer);
                        System.out.println("res_test_Id=" + res_test_Id);

                        // ViewReport reads these extras. showAlertDialog opens it too, with the same
                        // keys but without the answer, question and subject lists.
                        Intent intent_report = new Intent(Mock_test_Alter.this, ViewReport.class);
                        intent_report.putExtra("response_totalScore", response_totalScore);
                        intent_report.putExtra("response_score", response_score);
                        intent_report.putExtra("res_correct_answer", res_correct_answer);
                        intent_report.putExtra("res_un_answer", res_un_answer);
                        intent_report.putExtra("res_in_correct_answer", res_in_correct_answer);
                        intent_report.putExtra("res_physical_answer", res_physical_answer);
                        intent_report.putExtra("res_chemistry_answer", res_chemistry_answer);
                        intent_report.putExtra("res_biology_answer", res_biology_answer);
                        intent_report.putExtra("res_type", get_exam_type.trim());
                        intent_report.putExtra("test_id", res_test_Id);
                        intent_report.putExtra("exam_name", get_exam_name);
                        intent_report.putExtra("language_name", get_language_name);
                        intent_report.putExtra("res_answers", answers.toString());
                        intent_report.putExtra("res_Questions", questions.toString());
                        intent_report.putExtra("res_Subject", subjects.toString());
                        startActivity(intent_report);

                    }
                } catch (Exception e) {
                    // Any error while reading the result is swallowed: the loop stops and no
                    // message is shown.
                    String c = e.getMessage();
                }
            } else {
                Toast.makeText(Mock_test_Alter.this, response_msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches the question set. On response code 1 it appends each question to the parallel lists
     * and starts the timer, and otherwise it only closes the dialog.
     */
    private class QuestionAsync extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Mock_test_Alter.this);
            pDialog.setMessage("loading ...");
            pDialog.setIndeterminate(false);
            // Cancelable, unlike the submit dialog. Cancelling only hides the dialog, and the task
            // still finishes and fills the lists.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        /**
         * Parses the first Response element the same way as AnswerAsync. This is the first write
         * of response_code, so if parsing fails the field stays null and onPostExecute shows
         * nothing.
         */
        protected String doInBackground(String... args) {
            String url = args[0];
            String Content = "";
            HTTPDataHandler hh = new HTTPDataHandler();
            Content = hh.GetHTTPData(url);

            try {
                JSONObject jsonObject = new JSONObject(Content);
                JSONArray jsonArray = jsonObject.getJSONArray("Response");
                JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                response_code = jsonObject1.getString("response_code");
                response_msg = jsonObject1.getString("response_msg");

                System.out.println("response--------------" + response_code);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return Content;
        }

        @Override
        protected void onPostExecute(String result) {
            pDialog.cancel();
            if ("1".equals(response_code)) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The question array sits under questions.questions in the response.
                    JSONObject jsonObject1 = jsonObject.getJSONObject("questions");

                    JSONArray jsonArray = jsonObject1.getJSONArray("questions");
                    // Entries are appended and the lists are not cleared here. onCreate starts
                    // this task once, so index i in each list is question i.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        object = jsonArray.getJSONObject(i);
                        str_question = object.getString("question");
                        question_id = object.getString("id");
                        subject = object.getString("subject");
                        given_answer = object.getString("answer");
                        str_option1 = object.getString("Option1");
                        str_option2 = object.getString("Option2");
                        str_option3 = object.getString("Option3");
                        str_option4 = object.getString("Option4");

                        Question.add(str_question);
                        option1.add(str_option1);
                        option2.add(str_option2);
                        option3.add(str_option3);
                        option4.add(str_option4);
                        Question_ids.add(question_id);
                        subject_array.add(subject);
                        given_answer_array.add(given_answer);
                    }
                    System.out.println("response--------------" + str_question);
                    System.out.println("questions.len--------------" + Question.size());
                    System.out.println("questions_ids.len--------------" + Question_ids.size());

                    // The timer starts only when there is something at index 0 to draw. With a
                    // single question, k+1 already equals the size, so Finish replaces Next
                    // straight away.
                    if (Question.size() != 0) {
                        counter();
                        if (k + 1 == Question.size()) {
                            btn_finish.setVisibility(View.VISIBLE);
                            btn_next.setVisibility(View.GONE);
                        }
                    } else {
                        // With no questions, Next and the radios are hidden and a dialog reports
                        // that none are available.
                        btn_next.setVisibility(View.GONE);
                        rd_option1.setVisibility(View.GONE);
                        rd_option2.setVisibility(View.GONE);
                        rd_option3.setVisibility(View.GONE);
                        rd_option4.setVisibility(View.GONE);
                        showAlertDialog_responsequestions(Mock_test_Alter.this, "", "No Questions Available", false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Splits milliseconds into hours, the minutes left after whole hours, and the seconds left
     * after whole minutes. Example: 3,723,000 ms gives 1 hour, 62 - 60 = 2 minutes and 3723 - 3720
     * = 3 seconds, formatted 01:02:03.
     */
    private String hmsTimeFormatter(long milliSeconds) {

        String hms = String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(milliSeconds),

                TimeUnit.MILLISECONDS.toMinutes(milliSeconds) - TimeUnit.HOURS
                        .toMinutes(TimeUnit.MILLISECONDS
                                .toHours(milliSeconds)),

                TimeUnit.MILLISECONDS.toSeconds(milliSeconds) - TimeUnit.MINUTES
                        .toSeconds(TimeUnit.MILLISECONDS
                                .toMinutes(milliSeconds)));
        return hms;
    }

    /**
     * Stops receiving connectivity broadcasts while paused. It then disables the CheckConnectivity
     * component through the package manager, and DONT_KILL_APP keeps the app process running after
     * that change.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Must pair with the registration in onResume, because unregistering a receiver that is
        // not registered throws IllegalArgumentException.
        unregisterReceiver(mybroadcast);
        OnPause = true;

        ComponentName receiver = new ComponentName(this, CheckConnectivity.class);
        PackageManager pm = this.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Registers the receiver for the connectivity-change action each time the screen returns to
     * the foreground, and onPause removes it again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(mybroadcast, intentfilter);
        OnResume = true;
    }

}
