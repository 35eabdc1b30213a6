/*
 * Runs a timed multiple-choice test screen. onCreate sends the course, language and test type as a
 * base64-encoded JSON request, QuestionAsync fills parallel lists of questions, options, ids,
 * subjects and answer keys, and counter() starts a countdown whose ticks draw the question at
 * index k. The Next, Previous and Finish buttons move k and keep the answer and timer lists at one
 * entry per question already left, while a stopwatch in timerTextView measures time on the current
 * question. Finishing by button or by the countdown running out pads and sends these lists through
 * Answer_Case and AnswerAsync, and a successful reply offers the report screen. Connectivity
 * changes are watched by a receiver registered in onResume and removed in onPause.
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
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.MotionEvent;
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
 * Activity holding the whole test session; every list and counter below is shared between the
 * click handlers, the two AsyncTasks, the countdown and the lifecycle callbacks, all running on
 * the main thread except the two doInBackground bodies.
 */
public class Mock_test extends AppCompatActivity {

    /**
     * Public static flags that this class only ever sets to true, in onPause and onResume; they
     * are not reset here.
     */
    public static boolean OnPause, OnResume;
    /**
     * Receiver instance registered for connectivity changes in onResume and unregistered in
     * onPause, so the same object must be used for both calls.
     */
    private final BroadcastReceiver mybroadcast = new CheckConnectivity();

    /**
     * Name of the private shared-preferences file the session keys below are read from.
     */
    public static final String mypreferenceLogin = "myLoginprefType";//for All Pages
    private static final String Login_status = "Login_status_key";//comman
    private static final String cur_fname = "cur_first_Name_key";
    private static final String cur_lname = "cur_last_Name_key";
    private static final String cur_profile_image = "cur_profile_image_key";
    private static final String cur_emailId = "cur_emailId_key";
    private static final String cur_profilename = "cur_profilename_key";
    private static final String cur_mobile_no = "cur_mobile_no";

    public static final String cur_userid = "cur_userid_key";//comman
    public static final String cur_username = "cur_username_key";
    public static final String cur_master_id = "cur_master_id";

    public static final String device_tokenId = "device_token_key";
    public static final String cur_category_name = "cur_category_name_key";
    public static final String cur_exam_name = "cur_exam_name_key";
    public static final String cur_language_name = "cur_language_name_key";
    /**
     * Opened in onCreate on mypreferenceLogin; read once there and not written by this class.
     */
    SharedPreferences sharedpreferences;

    String get_login_status,get_email_id,get_profile_id,get_user_id,get_user_name,get_user_image,get_first_name,get_last_name;
    String get_category_name,get_exam_name,get_language_name;

    /**
     * Row layouts around each option; a touch on an option turns its row orange and the other
     * three grey, and Next/Previous reset all four to grey.
     */
    LinearLayout opt1, opt2, opt3, opt4;
    String get_exam_type;
    String subject;
    String type;
    Toolbar mToolbar;
    WebView wv_question, wv_option1, wv_option2, wv_option3, wv_option4;
    ImageView img_rd1;
    /**
     * k is the index of the question on screen; it starts at 0 and moves only through Next (k++)
     * and Previous (k--).
     */
    int imageNumber;
    int timme;

    String res_answers,res_Questions,res_Subject;
    TextView txt_counter,tzxt_question_no;
    RadioButton rd_option1, rd_option2, rd_option3, rd_option4;
    Button btn_next,btn_finish,btn_previous;

    public String Case_param,Case_param_ans;
    public String Case_param1;
    public String final_endode_case,final_case1;
    public String Case_url;
    public String url,url2;
    public String A_url;//authentication url

    public String response_code,response_msg = "";
    String response_totalScore,response_score;
    String res_correct_answer,res_un_answer,res_in_correct_answer,res_test_Id;
    String res_biology_answer,res_chemistry_answer,res_physical_answer;

    JSONObject object,object1;

    TextView txt_question, txt_opt1, txt_opt2, txt_opt3, txt_opt4;


    String  question_id,str_question, str_option1, str_option2, str_option3, str_option4,str_time;
    /**
     * Question, option1..option4, Question_ids, subject_array and given_answer_array are parallel
     * lists filled in the same loop in QuestionAsync, so index i in each belongs to the same
     * question.
     */
    ArrayList<String> Question = new ArrayList<String>();
    ArrayList<String> Question_ids = new ArrayList<String>();
    ArrayList<String> subject_array = new ArrayList<String>();
    /**
     * Holds each question's "answer" field from the server, sent back unchanged as "answer" in
     * JSON_answer_Case.
     */
    ArrayList<String> given_answer_array = new ArrayList<String>();
    ArrayList<String> option1 = new ArrayList<String>();
    ArrayList<String> option2 = new ArrayList<String>();
    ArrayList<String> option3 = new ArrayList<String>();
    ArrayList<String> option4 = new ArrayList<String>();
    /**
     * Selected option per question already left, as "Option1" to "Option4" or "0" when nothing was
     * checked; it holds k entries while question k is shown.
     */
    ArrayList<String> answer = new ArrayList<String>();
    /**
     * Time spent per question as the "mm:ss" text of timerTextView, or "0" for questions padded at
     * timeout; kept in step with answer.
     */
    ArrayList<String> timer = new ArrayList<String>();
    /**
     * Per-question entries from the submit reply, appended in AnswerAsync.onPostExecute and not
     * cleared, so a second submit would add after the first.
     */
    ArrayList<String> res_Answer_list = new ArrayList<String>();
    ArrayList<String> res_Question_list = new ArrayList<String>();
    ArrayList<String> res_Subject_list = new ArrayList<String>();


    /**
     * total_question is Question.size() as a string, refreshed on each Next click before it is
     * parsed back to an int.
     */
    String total_question,given_answer;


    int k=0;

    String[] duration_val;
    TextView timerTextView;
    /**
     * Reassigned with two different clocks: SystemClock.uptimeMillis() in onCreate for
     * updateTimerMethod, then System.currentTimeMillis() whenever the per-question stopwatch
     * restarts.
     */
    private long startTime = 0;
    long timeInMillies = 0;
    long timeSwap = 0;
    long finalTime = 0;
    Handler timerHandler;
    Runnable timerRunnable;

    /**
     * Evaluated once when the activity object is built, while startTime is still 0; nothing
     * updates these four fields afterward, and timerRunnable uses its own locals of the same
     * names.
     */
    long millis = System.currentTimeMillis() - startTime;
    int seconds = (int) (millis / 1000);
    int minutes = seconds / 60;
    int seconds1 = seconds % 60;
    private long miiis;
    long timeMillies_value;

    String device_token;
    /**
     * Handler on the main looper that runs updateTimerMethod.
     */
    private Handler myHandler = new Handler();


    /**
     * Builds the screen, loads session values, fires the question request and wires all listeners;
     * the question text itself is first drawn by the countdown's first tick, not here.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock);

        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setLogo(R.drawable.logo_42);

        mToolbar.setTitle(" Take Test ");
        mToolbar.setTitleTextColor(getResources().getColor(R.color.txt_grey));



        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Base address of the service; each request appends "&Case=..." to it as a further query
        // parameter.
        A_url = new Auth_Url().getAuthUrl();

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

        timerTextView = findViewById(R.id.timerTextView);


        // Missing keys fall back to "0", "" or " " depending on the key, so callers see a non-null
        // string in each case.
        sharedpreferences = getSharedPreferences(mypreferenceLogin, Context.MODE_PRIVATE);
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


        get_first_name = sharedpreferences.getString(cur_fname, " ");
        get_last_name = sharedpreferences.getString(cur_lname, " ");

        System.out.println("get_login_status-----------------------------" +get_login_status);
        System.out.println("get_email_id-----------------------------" +get_email_id);
        System.out.println("get_profile_id-----------------------------" +get_profile_id);
        System.out.println("get_user_id-----------------------------" +get_user_id);
        System.out.println("get_category_name-----------------------------" +get_category_name);
        System.out.println("get_exam_name-----------------------------" +get_exam_name);
        System.out.println("get_language_name-----------------------------" +get_language_name);
        System.out.println("get_user_name-----------------------------" +get_user_name);
        System.out.println("get_user_image-----------------------------" +get_user_image);
        System.out.println("get_first_name-----------------------------" +get_first_name);
        System.out.println("get_last_name-----------------------------" +get_last_name);

        Bundle b = getIntent().getExtras();
        // The intent extras replace the exam and language names just read from preferences; these,
        // with test_type, form the question request and are sent again with every answer.
        get_exam_name = b.getString("exam_name");
        System.out.println("get_exam_bname---" + get_exam_name);
        get_language_name = b.getString("language_name");
         get_exam_type = b.getString("test_type");
        System.out.println("get_exam_type---"+get_exam_type);

        // the request is sent as a base64-encoded "Case" query parameter
        JSON_questions_Case();
        // Case_param is set by JSON_questions_Case, which must run first.
        byte[] encrypt1 = Base64.encode(Case_param.getBytes(), Base64.DEFAULT);
        final_endode_case = new String(encrypt1);
        Case_url = "Case=" + final_endode_case;
        url = A_url + "&" + Case_url;
        url2 = url.trim();
        // Base64.DEFAULT breaks its output into lines with newline characters; stripping them and
        // any spaces keeps the encoded value on one line of the URL.
        url2 = url2.replaceAll("\\n", "");
        url2 = url2.replaceAll(" ", "");
        new QuestionAsync().execute(url2);
        System.out.println("url2---question_mock----" + url2);


       // The same player is captured by the Next and Previous listeners and restarted on each
       // click.
       final MediaPlayer mp = MediaPlayer.create(Mock_test.this, R.raw.acorn);
        mp.start();

        // Opening animations: rows one and three slide out to the left, rows two and four slide in
        // from the right, each over 500 ms.
        final Animation animation = AnimationUtils.loadAnimation(Mock_test.this, R.anim.slide_out_left_new);
        animation.setDuration(500);
        opt1.startAnimation(animation);

        final Animation animation1 = AnimationUtils.loadAnimation(Mock_test.this, R.anim.slide_in_right_new);
        animation1.setDuration(500);
        opt2.startAnimation(animation1);

        final Animation animation2 = AnimationUtils.loadAnimation(Mock_test.this, R.anim.slide_out_left_new);
        animation2.setDuration(500);
        opt3.startAnimation(animation2);

        final Animation animation3 = AnimationUtils.loadAnimation(Mock_test.this, R.anim.slide_in_right_new);
        animation3.setDuration(500);
        opt4.startAnimation(animation3);

        // onTouch runs for every touch event on the option's WebView, including moves, so any
        // contact selects option 1; returning false lets the WebView still handle the touch
        // itself.
        wv_option1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                System.out.println("siiiOption 1");
                opt1.setBackgroundColor(getResources().getColor(R.color.colorOrange));
                opt2.setBackgroundColor(getResources().getColor(R.color.grey_500));
                opt3.setBackgroundColor(getResources().getColor(R.color.grey_500));
                opt4.setBackgroundColor(getResources().getColor(R.color.grey_500));
                rd_option1.setChecked(true);
                rd_option2.setChecked(false);
                rd_option3.setChecked(false);
                rd_option4.setChecked(false);
                return false;
            }
        });
        wv_option2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                System.out.println("siiiOption 2");
                opt1.setBackgroundColor(getResources().getColor(R.color.grey_500));
                opt2.setBackgroundColor(getResources().getColor(R.color.colorOrange));
                opt3.setBackgroundColor(getResources().getColor(R.color.grey_500));
                opt4.setBackgroundColor(getResources().getColor(R.color.grey_500));
                rd_option1.setChecked(false);
                rd_option2.setChecked(true);
                rd_option3.setChecked(false);
                rd_option4.setChecked(false);
                return false;
            }
        });
        wv_option3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                System.out.println("siiiOption 3");
                opt1.setBackgroundColor(getResources().getColor(R.color.grey_500));
                opt2.setBackgroundColor(getResources().getColor(R.color.grey_500));
                opt3.setBackgroundColor(getResources().getColor(R.color.colorOrange));
                opt4.setBackgroundColor(getResources().getColor(R.color.grey_500));
                rd_option1.setChecked(false);
                rd_option2.setChecked(false);
                rd_option3.setChecked(true);
                rd_option4.setChecked(false);
                return false;
            }
        });
        wv_option4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                System.out.println("siiiOption 4");
                opt1.setBackgroundColor(getResources().getColor(R.color.grey_500));
                opt2.setBackgroundColor(getResources().getColor(R.color.grey_500));
                opt3.setBackgroundColor(getResources().getColor(R.color.grey_500));
                opt4.setBackgroundColor(getResources().getColor(R.color.colorOrange));
                rd_option1.setChecked(false);
                rd_option2.setChecked(false);
                rd_option3.setChecked(false);
                rd_option4.setChecked(true);
                return false;
            }
        });


        // Starts updateTimerMethod at once, measuring from this uptime mark.
        startTime = SystemClock.uptimeMillis();
        System.out.println("startTime----"+startTime);
        myHandler.postDelayed(updateTimerMethod, 0);

        // Stopwatch for the current question shown as minutes:seconds; it is started only after
        // questions load (QuestionAsync) and restarted on each Next.
        timerTextView.setText(String.format("%02d:%02d", 0, 0)); // initial value
        timerHandler = new Handler();
        // Redraws elapsed time since startTime every 500 ms; minutes are not capped at 59, so 125
        // s shows "02:05" and 3725 s shows "62:05".
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                long millis = System.currentTimeMillis() - startTime;
                int seconds = (int) (millis / 1000);
                int minutes = seconds / 60;
                seconds = seconds % 60;

                timerTextView.setText(String.format("%02d:%02d", minutes, seconds));

                timerHandler.postDelayed(this, 500);
            }
        };

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guard for the last question: with 5 questions and k = 4, 4 + 1 >= 5 so the click
                // does nothing and no answer is recorded here; Finish records that one.
                if (k + 1 >= Question.size()) {
                    return;
                }

                final Animation animation = AnimationUtils.loadAnimation(Mock_test.this, R.anim.slide_out_left);
                animation.setDuration(500);
                opt1.startAnimation(animation);

                final Animation animation1 = AnimationUtils.loadAnimation(Mock_test.this, R.anim.slide_out_left);
                animation1.setDuration(500);
                opt2.startAnimation(animation1);

                final Animation animation2 = AnimationUtils.loadAnimation(Mock_test.this, R.anim.slide_in_right);
                animation2.setDuration(500);
                opt3.startAnimation(animation2);

                final Animation animation3 = AnimationUtils.loadAnimation(Mock_test.this, R.anim.slide_in_right);
                animation3.setDuration(500);
                opt4.startAnimation(animation3);

                opt1.setBackgroundColor(getResources().getColor(R.color.grey_500));
                opt2.setBackgroundColor(getResources().getColor(R.color.grey_500));
                opt3.setBackgroundColor(getResources().getColor(R.color.grey_500));
                opt4.setBackgroundColor(getResources().getColor(R.color.grey_500));


                // Folds the uptime measured so far into timeSwap and removes the pending
                // updateTimerMethod; only onCreate and the runnable itself post it again.
                timeSwap += timeInMillies;
                myHandler.removeCallbacks(updateTimerMethod);

                mp.start();

                    total_question = String.valueOf(Question.size());
                    System.out.println("url2---total_question----" + total_question);

                btn_previous.setVisibility(View.VISIBLE);

                // Records the answer for the question being left before k moves; the radio
                // listeners keep at most one option checked, and "0" stands for no choice.
                if (rd_option1.isChecked() == true) {
                    answer.add("Option1");
                } else if (rd_option2.isChecked() == true) {
                    answer.add("Option2");
                } else if (rd_option3.isChecked() == true) {
                    answer.add("Option3");
                } else if (rd_option4.isChecked() == true) {
                    answer.add("Option4");
                } else {
                    answer.add("0");
                }
                System.out.println("url2---answer----" + answer.toString());



                // Clearing the radios here means the next question starts with nothing selected;
                // earlier choices are not restored when coming back.
                rd_option1.setChecked(false);
                rd_option2.setChecked(false);
                rd_option3.setChecked(false);
                rd_option4.setChecked(false);

                k++;

                // After the increment, k + 1 equal to the count means the last question is now
                // shown, so Finish replaces Next. Example: 3 questions, k becomes 2, 2 + 1 == 3.
                if(k+1 == Integer.parseInt(total_question))
                {
                        btn_finish.setVisibility(View.VISIBLE);
                        btn_next.setVisibility(View.GONE);
                }

                System.out.println("url2---question----" + Question.get(k));
                System.out.println("url2---opt1----" + option1.get(k));
                System.out.println("url2---opt2----" + option2.get(k));
                System.out.println("url2---opt3----" + option3.get(k));
                System.out.println("url2---opt4----" + option4.get(k));

                tzxt_question_no.setText(String.valueOf(k+1)+".");
                wv_question.loadDataWithBaseURL(null,Question.get(k).trim(), "text/html", "utf-8", null);
                wv_option1.loadDataWithBaseURL(null,option1.get(k), "text/html", "utf-8", null);
                wv_option2.loadDataWithBaseURL(null,option2.get(k), "text/html", "utf-8", null);
                wv_option3.loadDataWithBaseURL(null,option3.get(k).toString().trim(), "text/html", "utf-8", null);
                wv_option4.loadDataWithBaseURL(null,option4.get(k).toString().trim(), "text/html", "utf-8", null);

                // Unless the button text reads "stop", the stopwatch restarts from zero for the
                // new question.
                if (((Button) view).getText().equals("stop")) {
                    timerHandler.removeCallbacks(timerRunnable);
                } else {
                    startTime = System.currentTimeMillis();
                    timerHandler.postDelayed(timerRunnable, 0);
                }
                // postDelayed with 0 only queues timerRunnable, so this text still holds the last
                // value drawn for the question just left (up to 500 ms old), which becomes its
                // timer entry.
                String abs = timerTextView.getText().toString();

                System.out.println("abs---"+abs);

                timer.add(String.valueOf(abs));

                System.out.println("timer---"+timer.toString());

            } });

        // Steps back one question, dropping the answer and time recorded for it so it can be
        // answered again.
        btn_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Animation animation = AnimationUtils.loadAnimation(Mock_test.this, R.anim.slide_out_left);
                animation.setDuration(500);
                opt1.startAnimation(animation);

                final Animation animation1 = AnimationUtils.loadAnimation(Mock_test.this, R.anim.slide_out_left);
                animation1.setDuration(500);
                opt2.startAnimation(animation1);

                final Animation animation2 = AnimationUtils.loadAnimation(Mock_test.this, R.anim.slide_in_right);
                animation2.setDuration(500);
                opt3.startAnimation(animation2);

                final Animation animation3 = AnimationUtils.loadAnimation(Mock_test.this, R.anim.slide_in_right);
                animation3.setDuration(500);
                opt4.startAnimation(animation3);
                opt1.setBackgroundColor(getResources().getColor(R.color.grey_500));
                opt2.setBackgroundColor(getResources().getColor(R.color.grey_500));
                opt3.setBackgroundColor(getResources().getColor(R.color.grey_500));
                opt4.setBackgroundColor(getResources().getColor(R.color.grey_500));

                mp.start();
                // answer and timer hold k entries here, so index k - 1 is the last one, the entry
                // for the question about to be shown. Example: k = 3, entries for 0, 1, 2 exist
                // and entry 2 is removed.
                answer.remove(k-1);
                timer.remove(k-1);
                btn_finish.setVisibility(View.GONE);
                btn_next.setVisibility(View.VISIBLE);
                System.out.println("url2---answer----" + answer.toString());

                rd_option1.setChecked(false);
                rd_option2.setChecked(false);
                rd_option3.setChecked(false);
                rd_option4.setChecked(false);

                k--;
                // At k == 0 the views are not reloaded here; the countdown's onTick redraws
                // question k and its number k + 1 within the next second, also overwriting the
                // number set in the else branch.
                if(k == 0)
                {
                    btn_previous.setVisibility(View.GONE);
                }
                else {
                    tzxt_question_no.setText(String.valueOf(k)+".");
                    wv_question.loadDataWithBaseURL(null,Question.get(k).trim(), "text/html", "utf-8", null);
                    wv_option1.loadDataWithBaseURL(null,option1.get(k), "text/html", "utf-8", null);
                    wv_option2.loadDataWithBaseURL(null,option2.get(k), "text/html", "utf-8", null);
                    wv_option3.loadDataWithBaseURL(null,option3.get(k).toString().trim(), "text/html", "utf-8", null);
                    wv_option4.loadDataWithBaseURL(null,option4.get(k).toString().trim(), "text/html", "utf-8", null);
                }
            } });


        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the countdown so its onFinish cannot record and submit a second time.
                countDownTimer.cancel();
                // Adds the answer and time for the last question, bringing both lists to one entry
                // per question before Answer_Case reads them.
                if (rd_option1.isChecked() == true) {
                    answer.add("Option1");
                } else if (rd_option2.isChecked() == true) {
                    answer.add("Option2");
                } else if (rd_option3.isChecked() == true) {
                    answer.add("Option3");
                } else if (rd_option4.isChecked() == true) {
                    answer.add("Option4");
                } else {
                    answer.add("0");
                }
                System.out.println("url2---answer_finish----" + answer.toString());

                String abs = timerTextView.getText().toString();

                System.out.println("abs_finish---"+abs);
                timer.add(String.valueOf(abs));

                System.out.println("timer---finish----"+timer.toString());

                Answer_Case();
            }});

        // Each radio click checks its own option and clears the other three, keeping the four
        // buttons mutually exclusive.
        rd_option1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                rd_option1.setChecked(true);
                rd_option2.setChecked(false);
                rd_option3.setChecked(false);
                rd_option4.setChecked(false);

            } });

        rd_option2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                rd_option1.setChecked(false);
                rd_option2.setChecked(true);
                rd_option3.setChecked(false);
                rd_option4.setChecked(false);

            } });
        rd_option3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                rd_option1.setChecked(false);
                rd_option2.setChecked(false);
                rd_option3.setChecked(true);
                rd_option4.setChecked(false);

            } });
        rd_option4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                rd_option1.setChecked(false);
                rd_option2.setChecked(false);
                rd_option3.setChecked(false);
                rd_option4.setChecked(true);

            } });


    }

    /**
     * Builds the answer JSON, encodes it the same way as the question request and submits it with
     * AnswerAsync.
     */
    private void Answer_Case() {
        JSON_answer_Case();
        // Case_param1 is set by JSON_answer_Case; if that method failed, the encode runs on
        // whatever value the field holds.
        byte[] encrypt1 = Base64.encode(Case_param1.getBytes(), Base64.DEFAULT);
        final_endode_case = new String(encrypt1);
        Case_url = "Case=" + final_endode_case;
        url = A_url + "&" + Case_url;
        url2 = url.trim();
        url2 = url2.replaceAll("\\n", "");
        url2 = url2.replaceAll(" ", "");
        System.out.println("url2---answer123----" + url2);
        new AnswerAsync().execute(url2);

    }
    /**
     * Sends the answers and, on response_code "1", reads the score summary and offers the report
     * screen.
     */
    private class AnswerAsync extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;



        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(Mock_test.this);
            pDialog.setMessage("Please Wait ...");
            pDialog.setIndeterminate(false);
            // Not cancelable, so the user stays on the wait dialog until the reply is handled.
            pDialog.setCancelable(false);
            pDialog.show();


        }
        @Override
        protected String doInBackground(String... params) {

            String url = params[0];

            // HTTPDataHandler fetches the URL on this background thread; the reply is parsed
            // twice, here for the status and in onPostExecute for the result.
            final String data = new HTTPDataHandler().GetHTTPData(url);


            try {
                JSONObject jr = new JSONObject(data);
                JSONArray jArray = jr.getJSONArray("Response");
                JSONObject responseObj = jArray.getJSONObject(0);
                // response_code and response_msg are shared fields also written by QuestionAsync,
                // so if parsing fails here the values from the earlier request remain and decide
                // the branch below.
                response_code = responseObj.getString("response_code");
                response_msg = responseObj.getString("response_msg");

                System.out.println("response_code_answer--------------" + response_code);
                System.out.println("response_msg_answer--------------" + response_msg);
            } catch (JSONException e) { e.printStackTrace(); }




            return data;}

        @Override
        protected void onPostExecute(String data) {

            pDialog.cancel();
            if ("1".equals(response_code)) {
                Toast.makeText(Mock_test.this, response_msg,Toast.LENGTH_SHORT).show();

                try {
                    System.out.println("accc--------------1111");

                    JSONObject jr = new JSONObject(data);
                    System.out.println("reader--------------" + jr);

                    // Each element of "Result" overwrites the score fields, so after the loop they
                    // hold the last element's values, and its TestID is what the dialog and report
                    // use.
                    JSONArray wArray = jr.getJSONArray("Result");
                    for (int i = 0; i < wArray.length(); i++) {
                        object1 = wArray.getJSONObject(i);

                        System.out.println("wArray--------------" + wArray);
                        response_totalScore = object1.getString("total_score");
                        response_score = object1.getString("score");
                        res_correct_answer = object1.getString("Correct Answers");
                        res_un_answer = object1.getString("Un Answered");
                        res_in_correct_answer = object1.getString("In Correct Answers");
                        res_test_Id = object1.getString("TestID");

                        // Nested "Result" array with one entry per question, appended to the three
                        // res_ lists in reply order.
                        JSONArray jarray1 = object1.getJSONArray("Result");
                        for (int x = 0; x < jarray1.length(); x++) {
                            object = jarray1.getJSONObject(x);

                            res_answers = object.getString("Answer");
                            res_Questions = object.getString("Questions");
                            res_Subject = object.getString("Subject");

                            System.out.println("answer--------------" + res_answers);
                            System.out.println("Questions--------------" + res_Questions);
                            System.out.println("Subject--------------" + res_Subject);


                            res_Answer_list.add(res_answers);
                            res_Question_list.add(res_Questions);
                            res_Subject_list.add(res_Subject);


                            System.out.println("res_Question_list--------------" + res_Answer_list.toString());
                            System.out.println("res_Question_list-------------" + res_Question_list.toString());
                            System.out.println("res_Subject_list" + res_Subject_list.toString());

                        }

                        System.out.println("totalScore--------------" +response_totalScore);
                        System.out.println("score-------------" +response_score);
                        System.out.println("Correct_Answers--------------" +res_correct_answer);
                        System.out.println("Un_Answered--------------" +res_un_answer);
                        System.out.println("In_Correct_Answers--------------" +res_in_correct_answer);
                        System.out.println("TestID--------------" +res_test_Id);
                    }

                    // Shown only if all parsing above succeeded; any exception jumps to the catch,
                    // which shows nothing.
                    showAlertDialog(Mock_test.this, "Success", "Your Test(" + res_test_Id + ") Finished Successfully", false);

                } catch (Exception e) {
                    String fff = e.getMessage();


                }
            }
            else {
                Toast.makeText(Mock_test.this, response_msg, Toast.LENGTH_SHORT).show();
            }



        }
    }

    /**
     * Fetches the question set and duration, fills the parallel lists, then starts the countdown
     * and stopwatch.
     */
    private class QuestionAsync extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(Mock_test.this);
            pDialog.setMessage("loading ...");
            pDialog.setIndeterminate(false);
            // Cancelable, but cancelling only hides the dialog; the task keeps running and
            // onPostExecute still loads the questions.
            pDialog.setCancelable(true);
            pDialog.show();

        }

        @Override

        protected String doInBackground(String... params) {

            String url = params[0];

            final String data = new HTTPDataHandler().GetHTTPData(url);


            try {
                JSONObject jr = new JSONObject(data);
                JSONArray jArray = jr.getJSONArray("Response");
                JSONObject responseObj = jArray.getJSONObject(0);
                response_code = responseObj.getString("response_code");
                response_msg = responseObj.getString("response_msg");

                System.out.println("response--------------" + response_code);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return data;
        }


        @Override
        protected void onPostExecute(String data) {

            pDialog.cancel();
            // Only code "1" loads questions; any other code just closes the dialog and leaves the
            // screen without questions or a message.
            if ("1".equals(response_code)) {
                try {

                    JSONObject jr = new JSONObject(data);


                    JSONObject questions = jr.getJSONObject("questions");
                    JSONArray jArray = questions.getJSONArray("questions");
                    // One pass fills all eight parallel lists, so they always grow together and
                    // share indexes.
                    for (int i = 0; i < jArray.length(); i++) {
                        object = jArray.getJSONObject(i);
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
                    System.out.println("response--------------" +str_question);
                    System.out.println("questions.len--------------" + Question.size());
                    System.out.println("questions_ids.len--------------" + Question_ids.size());

                    // "Duration" is parsed before the empty check below, so it must be present
                    // even when no questions come back.
                    JSONArray duratioArray = jr.getJSONArray("Duration");
                    System.out.println("duratioArray--------------" + duratioArray);

                    // the duration in minutes is the first quoted value of the array text
                    String[] bracketParts = duratioArray.toString().split("\\[");

                    System.out.println("duratioArray--------------" + bracketParts[0]);
                    System.out.println("duratioArray1--------------" + bracketParts[1]);
                    // Worked trace: Duration ["30"] prints as ["30"]; splitting on "[" gives ""
                    // and "30"]; splitting that on the quote gives "", 30 and ], so quoteParts[1]
                    // is "30". The value has to be a JSON string, since a bare number prints
                    // without quotes and leaves no index 1.
                    String[] quoteParts = bracketParts[1].split("\"");


                    System.out.println("acb1--------------" + quoteParts[1]);

                    str_time = quoteParts[1];

                    System.out.println("str_time--------------" + str_time);

                    // With no questions, Next and the radios are hidden and no countdown starts,
                    // so countDownTimer stays null.
                    if(Question.size() == 0)
                    {
                        btn_next.setVisibility(View.GONE);

                        rd_option1.setVisibility(View.GONE);
                        rd_option2.setVisibility(View.GONE);
                        rd_option3.setVisibility(View.GONE);
                        rd_option4.setVisibility(View.GONE);

                        showAlertDialog_responsequestions(Mock_test.this, "", "No Questions Available", false);
                    }
                    else {
                        // counter() starts the countdown whose first tick draws question 0; the
                        // stopwatch starts from now for that question.
                        counter();
                        startTime = System.currentTimeMillis();
                        timerHandler.postDelayed(timerRunnable, 0);
                        // A single-question test shows Finish at once, since Next would have
                        // nowhere to go.
                        if (k + 1 == Question.size()) {
                            btn_finish.setVisibility(View.VISIBLE);
                            btn_next.setVisibility(View.GONE);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }


    /**
     * Created by counter() once questions load; onDestroy checks it for null before cancelling.
     */
    private CountDownTimer countDownTimer;

    /**
     * Starts the whole-test countdown from str_time minutes, ticking once a second.
     */
    private void counter(){
        // Minutes to milliseconds, computed in int arithmetic and then widened; 30 minutes gives
        // 30 * 60 * 1000 = 1,800,000 ms.
        long millis = Integer.parseInt(str_time)*60*1000;
        System.out.println("millis--------------" + millis);
        countDownTimer = new CountDownTimer(millis, 1000) {

            // Besides the remaining-time text, each tick redraws question k and its number, which
            // is how the first question and any question reached by Previous appear on screen.
            public void onTick(long millisUntilFinished) {
                txt_counter.setText("Minutes remaining: " + hmsTimeFormatter(millisUntilFinished));
                System.out.println("mins----" +hmsTimeFormatter(millisUntilFinished));


                tzxt_question_no.setText(String.valueOf(k+1)+".");
                wv_question.loadDataWithBaseURL(null,Question.get(k).trim(), "text/html", "utf-8", null);
                wv_option1.loadDataWithBaseURL(null,option1.get(k), "text/html", "utf-8", null);
                wv_option2.loadDataWithBaseURL(null,option2.get(k), "text/html", "utf-8", null);
                wv_option3.loadDataWithBaseURL(null,option3.get(k).toString().trim(), "text/html", "utf-8", null);
                wv_option4.loadDataWithBaseURL(null,option4.get(k).toString().trim(), "text/html", "utf-8", null);



            }

            // Time is up: records the current question's answer, pads both lists to one entry per
            // question and submits.
            public void onFinish() {
                System.out.println("answer.size"+answer.size());
                if (rd_option1.isChecked() == true) {
                    answer.add("Option1");
                } else if (rd_option2.isChecked() == true) {
                    answer.add("Option2");
                } else if (rd_option3.isChecked() == true) {
                    answer.add("Option3");
                } else if (rd_option4.isChecked() == true) {
                    answer.add("Option4");
                } else {
                    answer.add("0");
                }
                System.out.println("url2---answer_finish----" + answer.toString());


                String abs = timerTextView.getText().toString();

                System.out.println("abs_finish---"+abs);

                // The question shown at timeout gets a time of "0" rather than the stopwatch text.
                timer.add("0");



                // Array Sequence
                if(Question.size() == answer.size()) {
                    answer.toString();
                    timer.add(String.valueOf(abs));
                    System.out.println("if_answer---" + answer.toString());
                    System.out.println("if_timer---"+timer.toString());

                }
                else {
                    // Pads unvisited questions with answer "0" and time "0". Example: 10
                    // questions, timeout on index 3: answer reaches 4 after the add above, ansb =
                    // 6, and six pairs bring answer and timer to 10 each.
                    int ansb = Question.size() - answer.size();
                    System.out.println("ask---" + ansb);
                    int[] testArray = new int[ansb];
                    int[] teAr_time = new int[ansb];

                    for (int i = 0; i < testArray.length; i++) {
                        testArray[i] = 0;
                        teAr_time[i] = 0;
                        System.out.println("testArray_answer---" + testArray[i]);
                        String ans_string = String.valueOf(testArray[i]);
                        answer.add(String.valueOf(testArray[i]));
                        timer.add(String.valueOf(teAr_time[i]));

                    }
                    System.out.println("else_answer---" + answer.toString());
                    System.out.println("timer---finish----"+timer.toString());
                }

                Answer_Case();

            }

        }.start();
    }



    /**
     * Builds Case_param as {"questions" :{course, language, type, year}} from the intent values;
     * any exception is swallowed and leaves Case_param unchanged.
     */
    private void JSON_questions_Case()
    {
        try
        {
            JSONObject json = new JSONObject();
            // org.json removes a key whose value is null, so a missing intent extra drops that
            // field from the request.
            json.put("course", get_exam_name);
            json.put("language", get_language_name);
            json.put("type", get_exam_type);
            json.put("year", "");



            String str_param = json.toString();
            str_param = "{\"questions\" :" + str_param + "}";
            Case_param = str_param;
            Case_param = Case_param.trim();

            System.out.println("questions---mock----" + Case_param);
        }
        catch (Exception e)
        {
        }

    }
    /**
     * Builds Case_param1 as {"answer_update":[...]} with one object per question id, pairing each
     * with its subject, answer key, selected answer and duration at the same index.
     */
    private void JSON_answer_Case()
    {
        try
        {
            JSONObject posting = new JSONObject();
            JSONArray jsonArray = new JSONArray();

            System.out.println("question_id--------------" + Question_ids.size());
            System.out.println("question--------------" + Question.size());
            // answer and timer must each hold at least Question_ids.size() entries; otherwise
            // get(i) throws, the catch prints it and Case_param1 keeps its old value.
            for (int i = 0 ; i<Question_ids.size();i++)
            {


                JSONObject json = new JSONObject();
                json.put("question_id",Question_ids.get(i).trim());
                json.put("course",get_exam_name.trim());
                json.put("type",get_exam_type.trim());
                json.put("subject",subject_array.get(i));
                // Year, paper code and test id are sent as fixed values, not taken from the loaded
                // questions.
                json.put("year","".trim());
                json.put("question_paper_code","".trim());
                json.put("answer",given_answer_array.get(i).trim());
                json.put("selected_answer",answer.get(i).trim());
                json.put("user_id",get_user_id.trim());
                json.put("test_id","1".trim());
                json.put("duration",timer.get(i).trim());
                jsonArray.put(json);


                System.out.println("tax_Namearray-i" + Question_ids.get(i));
                System.out.println("tax_Namearray-i" + subject_array.get(i));
                System.out.println("Tax_Per_array-i" + given_answer_array.get(i));
                System.out.println("Taxamount_array-i" +answer.get(i));
                System.out.println("get_exam_name-i" +get_exam_name);
                System.out.println("type-i" +get_exam_type);
            }


            // The array goes under the "answer_update" key; trim only affects leading or trailing
            // whitespace of the whole text.
            posting.put("answer_update", jsonArray);
            Case_param1 = posting.toString().trim();
            System.out.println("answer_Case_param--->" + Case_param1);

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Non-cancelable dialog whose Ok button only closes it; used for the empty question set.
     */
    public void showAlertDialog_responsequestions(Context context, String title, String message, Boolean status) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Mock_test.this);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {


                    }
                });
        alertDialog.show();
    }
    /**
     * Cancelable result dialog; Ok opens ViewReport_Webview with the test type and the TestID from
     * the submit reply, while dismissing it any other way opens nothing.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Mock_test.this);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        alertDialog.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        Intent consult_intent = new Intent(Mock_test.this, ViewReport_Webview.class);
                        consult_intent.putExtra("res_type", get_exam_type.trim());
                        consult_intent.putExtra("test_id", res_test_Id);
                        startActivity(consult_intent);
                    }
                });
        alertDialog.show();
    }

    /**
     * Splits milliseconds into hours, minutes within the hour and seconds within the minute.
     * Example: 3,725,000 ms gives 1 h, 62 - 60 = 2 min, 3725 - 3720 = 5 s, so "01:02:05".
     */
    private String hmsTimeFormatter(long milliSeconds) {
        String hms = String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(milliSeconds),
                TimeUnit.MILLISECONDS.toMinutes(milliSeconds) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliSeconds)),
                TimeUnit.MILLISECONDS.toSeconds(milliSeconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliSeconds)));
        return hms;
    }
    /**
     * Cancelling here keeps a running countdown from reaching onFinish and submitting answers
     * after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Undoes onResume's registration, which Android always runs before onPause, then sets the
     * static flag and marks the CheckConnectivity component disabled without killing the app.
     */
    @Override
    protected void onPause() {
        super.onPause();

        unregisterReceiver(mybroadcast);
        OnPause =true;
        ComponentName receiver = new ComponentName(this, CheckConnectivity.class);
        PackageManager pm = getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Registers for connectivity changes each time the screen returns to the foreground.
     */
    @Override
    protected void onResume() {

        super.onResume();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mybroadcast, intentFilter);

        OnResume =true;
    }
    /**
     * Keeps finalTime as timeSwap plus uptime since startTime and reschedules itself every second
     * until Next removes it; the minute and second values it derives stay local.
     */
    private Runnable updateTimerMethod = new Runnable() {
        public void run() {
            timeInMillies = SystemClock.uptimeMillis() - startTime;
            finalTime = timeSwap + timeInMillies;

            int seconds = (int) (finalTime / 1000);
            int minutes = seconds / 60;
            seconds = seconds % 60;
            long milliseconds = finalTime % 1000;

            myHandler.postDelayed(this, 1000);
        }
    };

}
