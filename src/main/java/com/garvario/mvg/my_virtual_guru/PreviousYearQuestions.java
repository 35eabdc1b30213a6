/*
 * Runs a timed multiple-choice test built from a past exam paper, one question at a time, and
 * submits the answers for scoring. onCreate reads the exam details from the launching Intent and
 * sends them as a Base64 "Case" query parameter. QuestionAsync then fills a set of parallel lists,
 * one entry per question, and starts both the countdown and the per-question clock. The Next,
 * Previous and Finish handlers walk the shared index k and append or remove one answer and one
 * duration per question. Finish, or the countdown running out, calls Answer_Case, which posts
 * everything through AnswerAsync and then opens the report screen.
 */
package com.garvario.mvg.my_virtual_guru;

import android.app.Activity;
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
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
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
 * Assumes single-threaded use on the UI thread: the lists, k and startTime are changed by click
 * handlers, Handler callbacks and AsyncTask onPostExecute, all of which run on the main looper.
 */
public class PreviousYearQuestions extends Activity {

    Toolbar mToolbar;
    JSONObject object, object1;
    Integer x;
    public String Case_param;
    public String Case_param1;
    public String Case_param_ans;
    public String Case_url;
    public String final_endode_case;
    public String final_case1;
    public String url, url2;
    public String A_url;
    public String response_code;
    public String response_msg = "";
    String[] duration_val;
    String response_totalScore, res_correct_answer, res_un_answer, res_in_correct_answer, res_test_Id, response_score;
    String res_answers, res_Questions, res_Subject;
    /**
     * Filled by AnswerAsync from the nested "Result" entries of the scoring response; they only
     * grow, so a second submission appends to the first one's entries.
     */
    ArrayList<String> res_Answer_list = new ArrayList<>();
    ArrayList<String> res_Question_list = new ArrayList<>();
    ArrayList<String> res_Subject_list = new ArrayList<>();
    String get_year, get_exam_name, get_exam_type, get_question_paper_code, get_language_name, get_Select_year;
    /**
     * Question, option1 to option4, Question_ids, subject_array and given_answer_array are filled
     * in one loop in QuestionAsync, so index i in each refers to the same question.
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
     * Holds one selection per question already passed, as "Option1" to "Option4" or "0" when
     * nothing was checked; while question k is shown it holds k entries.
     */
    ArrayList<String> answer = new ArrayList<String>();
    /**
     * Parallel to answer: one "mm:ss" elapsed-time string per passed question, or "0" for
     * questions padded in when the countdown ends.
     */
    ArrayList<String> timer = new ArrayList<String>();
    String str_question, str_option1, str_option2, str_option3, str_option4, str_time, total_question;
    String given_answer, question_id,subject;
    TextView txt_question, txt_opt1, txt_opt2, txt_opt3, txt_opt4, txt_counter, tzxt_question_no;
    WebView wv_question, wv_option1, wv_option2, wv_option3, wv_option4;
    Handler timerHandler;

    Runnable timerRunnable;
    Button btn_next, btn_finish, btn_previous;
    RadioButton rd_option1, rd_option2, rd_option3, rd_option4;
    ImageView img_rd1;
    /**
     * k is the zero-based index of the question on screen; every handler that loads a question
     * reads Question.get(k) and the matching option lists.
     */
    int k = 0, imageNumber;
    private final BroadcastReceiver mybroadcast = new CheckConnectivity();
    /**
     * Set to true by onPause and onResume; this class never sets them back to false.
     */
    public static boolean OnPause, OnResume;
    /**
     * Shared by two clocks: updateTimerMethod subtracts it from SystemClock.uptimeMillis(), while
     * timerRunnable subtracts it from System.currentTimeMillis() after it has been reset to
     * wall-clock time.
     */
    private long startTime = 0;
    TextView timerTextView;
    private Handler myHandler = new Handler();
    /**
     * timeInMillies is the latest reading of updateTimerMethod, and timeSwap adds that reading up
     * each time Next stops that runnable.
     */
    long timeInMillies = 0L;
    long timeSwap = 0L;
    long finalTime = 0L;
    long timeMillies_value;
    long millis = System.currentTimeMillis() - startTime;
    int seconds = (int) (millis / 1000);
    int minutes = seconds / 60;
    int seconds1 = seconds % 60;
    int timme;
    LinearLayout opt1, opt2, opt3, opt4;
    String get_email_id, get_login_status, get_profile_id, get_user_id, type, device_token;
    /**
     * The keys below must match the ones used when the login preferences were written, or the
     * getString calls fall back to their defaults.
     */
    public static final String mypreferenceLogin = "myLoginprefType";
    public static final String Login_status = "Login_status_key";
    private static final String cur_profilename = "cur_profilename_key";
    public static final String cur_userid = "cur_userid_key";
    public static final String device_tokenId = "device_token_key";
    private static final String cur_emailId = "cur_emailId_key";
    SharedPreferences sharedpreferences;


    /**
     * Sets up the views, builds and sends the question request, and wires up the handlers;
     * questions reach the screen only later, in QuestionAsync.onPostExecute.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.previous_questions);

        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setLogo(R.drawable.logo_42);
        mToolbar.setTitle(" Take Test ");
        mToolbar.setTitleTextColor(Color.GRAY);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Auth_Url obj = new Auth_Url();
        A_url = obj.getAuthUrl();
        // Missing entries give "0" for status and email, "" for profile and user id, and a single
        // space for the device token; get_user_id is later trimmed into every submitted answer.
        sharedpreferences = getSharedPreferences(mypreferenceLogin,
                Context.MODE_PRIVATE);
        get_login_status = sharedpreferences.getString(Login_status, "0");
        get_email_id = sharedpreferences.getString(cur_emailId, "0");
        get_profile_id = sharedpreferences.getString(cur_profilename, "");
        get_user_id = sharedpreferences.getString(cur_userid, "");
        device_token = sharedpreferences.getString(device_tokenId, " ");
        System.out.println("get_login_status-----------------------------" + get_login_status);
        System.out.println("get_email_id-----------------------------" + get_email_id);
        System.out.println("get_profile_id-----------------------------" + get_profile_id);
        System.out.println("get_user_id-----------------------------" + get_user_id);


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

        opt1 = findViewById(R.id.ll_opt_1);
        opt2 = findViewById(R.id.ll_opt_2);
        opt3 = findViewById(R.id.ll_opt_3);
        opt4 = findViewById(R.id.ll_opt_4);

        timerTextView = findViewById(R.id.timerTextView);


        // The Intent must carry "exam_name", "language_name", "test_type" and "test_year"; without
        // extras, or without test_year, the code below throws.
        Bundle bundle = getIntent().getExtras();
        get_exam_name = bundle.getString("exam_name");
        System.out.println("get_exam_bname---" + get_exam_name);
        get_language_name = bundle.getString("language_name");
        get_exam_type = bundle.getString("test_type");
        System.out.println("get_exam_type---" + get_exam_type);
        get_Select_year = bundle.getString("test_year");
        System.out.println("get_Select_year---" + get_Select_year);

        // The year is the part before the first "-"
        String yrsplit = get_Select_year;
        String[] aa = yrsplit.split("-");
        yrsplit = aa[0];
        get_year = yrsplit;
        System.out.println("get_year---" + get_year);

        // The question paper code starts after the first five characters
        String ic = get_Select_year;
        // For a value such as "2019-P1" the year above is "2019" and this gives "P1". The offset
        // assumes a four-character year followed by one separator; a value of exactly five
        // characters gives "", and a shorter one throws StringIndexOutOfBoundsException.
        String aa1 = ic.substring(5, ic.length());
        System.out.println("aa---" + aa1);
        get_question_paper_code = aa1;

        JSON_questions_Case();
        // Case_param is set only by JSON_questions_Case; if that call failed it is still null here
        // and getBytes throws.
        byte[] data = Base64.encode(Case_param.getBytes(), Base64.DEFAULT);
        final_endode_case = new String(data);
        Case_url = "Case=" + final_endode_case;
        url = A_url + "&" + Case_url;
        url2 = url.trim();
        // Base64.DEFAULT wraps its output with newlines, so these are stripped, along with any
        // spaces, before the string is used as a URL.
        url2 = url2.replaceAll("\\n", "");
        url2 = url2.replaceAll(" ", "");
        new QuestionAsync().execute(url2);
        System.out.println("url2---Previous_question----" + url2);
        /*For Button sound*/
        final MediaPlayer mp = MediaPlayer.create(PreviousYearQuestions.this, R.raw.acorn);
        // The same player is captured by the Next and Previous handlers and restarted there, so
        // each navigation replays this sound.
        mp.start();

        /*Slide Option 1 (right to left)*/
        Animation slide_left = AnimationUtils.loadAnimation(PreviousYearQuestions.this,
                R.anim.slide_out_left_new);
        slide_left.setDuration(500);
        opt1.startAnimation(slide_left);

        /*Slide Option 2 (left to right)*/
        Animation slide_right = AnimationUtils.loadAnimation(PreviousYearQuestions.this,
                R.anim.slide_in_right_new);
        slide_right.setDuration(500);
        opt2.startAnimation(slide_right);


        /*Slide Option 3 (right to left)*/
        Animation slide_left1 = AnimationUtils.loadAnimation(PreviousYearQuestions.this,
                R.anim.slide_out_left_new);
        slide_left1.setDuration(500);
        opt3.startAnimation(slide_left1);

        /*Slide Option 4 (left to right)*/
        Animation slide_right1 = AnimationUtils.loadAnimation(PreviousYearQuestions.this,
                R.anim.slide_in_right_new);
        slide_right1.setDuration(500);
        opt4.startAnimation(slide_right1);


        // Touching an option's WebView selects it: its row turns orange, the other three turn
        // grey, and only the matching radio button is checked.
        wv_option1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                System.out.println("siiiOption 1");
                opt1.setBackgroundColor(getResources().getColor(R.color.colorOrange));
                opt2.setBackgroundColor(getResources().getColor(R.color.grey_500));
                opt3.setBackgroundColor(getResources().getColor(R.color.grey_500));
                opt4.setBackgroundColor(getResources().getColor(R.color.grey_500));
                rd_option1.setChecked(true);
                rd_option2.setChecked(false);
                rd_option3.setChecked(false);
                rd_option4.setChecked(false);
                // Returning false leaves the event unconsumed, so the WebView still gets the touch
                // for its own scrolling and clicks.
                return false;
            }
        });

        wv_option2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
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
            public boolean onTouch(View v, MotionEvent event) {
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
            public boolean onTouch(View v, MotionEvent event) {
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


        // updateTimerMethod measures from this uptimeMillis value until the questions load. It reposts itself every
        // second until the first Next click removes it.
        startTime = SystemClock.uptimeMillis();
        System.out.println("startTime" + startTime);
        myHandler.postDelayed(updateTimerMethod, 0);
        timerTextView.setText(String.format("%02d:%02d", 0, 0));
        timerHandler = new Handler();

        // defining timer runnable for next button click
        timerRunnable = new Runnable() {

            @Override
            public void run() {


                int seconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
                int minutes = seconds / 60;
                seconds = seconds % 60;

                timerTextView.setText(String.format("%02d:%02d", minutes, seconds));

                timerHandler.postDelayed(this, 500);

            }
        };

        // Records the current question's answer and elapsed time, then moves to the next question
        // and restarts the per-question clock.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards the last index: with 5 questions and k = 4 the check is 5 >= 5, so
                // nothing is recorded; in normal use Next is already hidden at that point.
                if (k + 1 >= Question.size()) {
                    return;
                }


                opt1.setBackgroundColor(getResources().getColor(R.color.grey_500));
                opt2.setBackgroundColor(getResources().getColor(R.color.grey_500));
                opt3.setBackgroundColor(getResources().getColor(R.color.grey_500));
                opt4.setBackgroundColor(getResources().getColor(R.color.grey_500));

                Animation slide_left2 = AnimationUtils.loadAnimation(PreviousYearQuestions.this,
                        R.anim.slide_out_left);
                slide_left2.setDuration(500);
                opt1.startAnimation(slide_left2);

                Animation slide_left3 = AnimationUtils.loadAnimation(PreviousYearQuestions.this,
                        R.anim.slide_out_left);
                slide_left3.setDuration(500);
                opt2.startAnimation(slide_left3);

                Animation slide_left4 = AnimationUtils.loadAnimation(PreviousYearQuestions.this,
                        R.anim.slide_in_right);
                slide_left4.setDuration(500);
                opt3.startAnimation(slide_left4);

                Animation slide_left5 = AnimationUtils.loadAnimation(PreviousYearQuestions.this,
                        R.anim.slide_in_right);
                slide_left5.setDuration(500);
                opt4.startAnimation(slide_left5);

                // Adds the first-question uptime reading to timeSwap and stops updateTimerMethod;
                // after the first click the removal finds nothing to remove, so later clicks add
                // the same stale timeInMillies.
                timeSwap += timeInMillies;
                myHandler.removeCallbacks(updateTimerMethod);

                mp.start();

                total_question = String.valueOf(Question.size());
                System.out.println("url2---total_question----" + total_question);

                btn_previous.setVisibility(View.VISIBLE);
                // Only one radio button is checked at a time, so the if-chain records exactly one
                // value; "0" marks an unanswered question and is sent as the selected_answer.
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


                // Cleared before k moves on, so the next question starts with no selection.
                rd_option1.setChecked(false);
                rd_option2.setChecked(false);
                rd_option3.setChecked(false);
                rd_option4.setChecked(false);

                k++;
                // With 5 questions, moving to k = 4 makes 4 + 1 == 5, so Next is swapped for
                // Finish on the last question and Finish records its answer.
                if (k + 1 == Integer.parseInt(total_question)) {
                    btn_finish.setVisibility(View.VISIBLE);
                    btn_next.setVisibility(View.GONE);

                } else {

                    System.out.println("url2---question----" + Question.get(k));
                    System.out.println("url2---opt1----" + option1.get(k));
                    System.out.println("url2---opt2----" + option2.get(k));
                    System.out.println("url2---opt3----" + option3.get(k));
                    System.out.println("url2---opt4----" + option4.get(k));
                }

                // Options 3 and 4 are trimmed before loading, but the question and options 1 and 2
                // are handled differently: the question is trimmed, options 1 and 2 are not.
                tzxt_question_no.setText(String.valueOf(k + 1) + ".");
                wv_question.loadDataWithBaseURL(null, Question.get(k).trim(), "text/html", "utf-8", null);
                wv_option1.loadDataWithBaseURL(null, option1.get(k), "text/html", "utf-8", null);
                wv_option2.loadDataWithBaseURL(null, option2.get(k), "text/html", "utf-8", null);
                wv_option3.loadDataWithBaseURL(null, option3.get(k).toString().trim(), "text/html", "utf-8", null);
                wv_option4.loadDataWithBaseURL(null, option4.get(k).toString().trim(), "text/html", "utf-8", null);

                Button stopButton = (Button) v;

                // Compares the button's label with "stop". The label is never set to that here, so
                // in practice the else branch always runs.
                if (stopButton.getText().equals("stop")) {
                    // if stop button is clicked
                    timerHandler.removeCallbacks(timerRunnable);
                } else {
                    // Restarts the per-question clock. postDelayed with 0 runs only after this
                    // click handler returns, so timerTextView still shows the time of the question
                    // just left when it is read below.
                    startTime = System.currentTimeMillis();
                    timerHandler.postDelayed(timerRunnable, 0);
                }

                // That previous question's "mm:ss" text becomes its duration; it lines up with the
                // answer added above, so both lists grow by one.
                String abs = timerTextView.getText().toString();
                System.out.println("abs---" + abs);
                timer.add(String.valueOf(abs));
                System.out.println("timer---" + timer.toString());

            }
        });


        // Steps back one question. It drops the answer and duration recorded for that question so
        // they can be entered again, and keeps both lists at k entries.
        btn_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Animation slide_left2 = AnimationUtils.loadAnimation(PreviousYearQuestions.this, R.anim.slide_out_left);
                slide_left2.setDuration(500);
                opt1.startAnimation(slide_left2);

                Animation slide_left3 = AnimationUtils.loadAnimation(PreviousYearQuestions.this, R.anim.slide_out_left);
                slide_left3.setDuration(500);
                opt2.startAnimation(slide_left3);

                Animation slide_left4 = AnimationUtils.loadAnimation(PreviousYearQuestions.this, R.anim.slide_in_right);
                slide_left4.setDuration(500);
                opt3.startAnimation(slide_left4);

                Animation slide_left5 = AnimationUtils.loadAnimation(PreviousYearQuestions.this, R.anim.slide_in_right);
                slide_left5.setDuration(500);
                opt4.startAnimation(slide_left5);

                opt1.setBackgroundColor(getResources().getColor(R.color.grey_500));
                opt2.setBackgroundColor(getResources().getColor(R.color.grey_500));
                opt3.setBackgroundColor(getResources().getColor(R.color.grey_500));
                opt4.setBackgroundColor(getResources().getColor(R.color.grey_500));
                mp.start();

                // While question k is shown, the lists hold entries 0 to k-1. Removing index k-1
                // and then decrementing k leaves entries 0 to k-2, the right state for showing
                // question k-1 again. With k = 0 this would be index -1, so the button must be
                // hidden on the first question, as done below.
                answer.remove(k - 1);
                timer.remove(k - 1);
                btn_finish.setVisibility(View.GONE);
                btn_next.setVisibility(View.VISIBLE);
                System.out.println("url2---answer----" + answer.toString());
                rd_option1.setChecked(false);
                rd_option2.setChecked(false);
                rd_option3.setChecked(false);
                rd_option4.setChecked(false);
                k--;
                // Hiding Previous on the first question is what keeps k - 1 from reaching -1 on
                // the next click.
                if (k == 0) {

                    btn_previous.setVisibility(View.GONE);
                }

                tzxt_question_no.setText(String.valueOf(k + 1) + ".");
                wv_question.loadDataWithBaseURL(null, Question.get(k).trim(), "text/html", "utf-8", null);
                wv_option1.loadDataWithBaseURL(null, option1.get(k), "text/html", "utf-8", null);
                wv_option2.loadDataWithBaseURL(null, option2.get(k), "text/html", "utf-8", null);
                wv_option3.loadDataWithBaseURL(null, option3.get(k).toString().trim(), "text/html", "utf-8", null);
                wv_option4.loadDataWithBaseURL(null, option4.get(k).toString().trim(), "text/html", "utf-8", null);

            }
        });


        // Submits the test from the last question. It appends the final answer and duration so
        // that answer and timer each hold one entry per question before Answer_Case reads them.
        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // counter() created countDownTimer when the questions loaded; cancelling it here
                // stops onFinish from submitting the answers a second time.
                countDownTimer.cancel();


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

                String abs = timerTextView.getText().toString();
                System.out.println("abs_finish---" + abs);
                timer.add(abs);
                System.out.println("timer---finish----" + timer.toString());

                // Answer_Case reads answer.get(i) and timer.get(i) for every question index, so
                // both lists need at least Question_ids.size() entries by now.
                Answer_Case();
            }
        });

        // The four radio buttons are kept mutually exclusive by hand: each click checks its own
        // button and clears the other three.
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
     * Measures uptime since startTime plus earlier swapped time and reposts itself every second.
     * The minutes and seconds it computes are local and are not shown anywhere.
     */
    private Runnable updateTimerMethod = new Runnable() {

        @Override
        public void run() {

            // The subtraction mixes clocks once QuestionAsync has set startTime to
            // System.currentTimeMillis(), so its readings count only while the startTime set in
            // onCreate is in place.
            timeInMillies = SystemClock.uptimeMillis() - startTime;
            finalTime = timeSwap + timeInMillies;

            int seconds = (int) (finalTime / 1000);
            int minutes = seconds / 60;
            seconds = seconds % 60;
            long milliseconds = finalTime % 1000;
            // The 1000 ms repost keeps this running until btn_next removes it.
            myHandler.postDelayed(this, 1000);

        }

    };


    /**
     * Builds the answer payload, encodes it the same way as the question request, and sends it
     * with AnswerAsync. JSON_answer_Case must set Case_param1 first; if it never did, getBytes
     * throws on null.
     */
    private void Answer_Case() {
        JSON_answer_Case();
        // The DEFAULT flag inserts line breaks, so the same newline and space stripping as in
        // onCreate follows before the URL is sent.
        byte[] data = Base64.encode(Case_param1.getBytes(), Base64.DEFAULT);
        final_endode_case = new String(data);
        Case_url = "Case=" + final_endode_case;
        url = A_url + "&" + Case_url;
        url2 = url.trim();
        url2 = url2.replaceAll("\\n", "");
        url2 = url2.replaceAll(" ", "");
        System.out.println("url2---answer123----" + url2);
        new AnswerAsync().execute(url2);
    }

    /**
     * Fetches the paper's questions. doInBackground reads only the status fields, and
     * onPostExecute parses the rest on the UI thread and shows the first question.
     */
    private class QuestionAsync extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(PreviousYearQuestions.this);
            pDialog.setMessage("Getting Data ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            // args[0] is the complete request URL built in onCreate; the fetch and the status
            // parse run off the UI thread.
            String jsonStr = args[0];
            HTTPDataHandler jsonParser = new HTTPDataHandler();
            String json = jsonParser.GetHTTPData(jsonStr);
            try {

                JSONObject obj = new JSONObject(json);
                JSONArray posts = obj.getJSONArray("Response");
                JSONObject post = posts.getJSONObject(0);

                // response_code and response_msg are fields shared with onPostExecute and with
                // AnswerAsync. If parsing fails they keep their earlier values, which are null and
                // "" on the first request.
                response_code = post.getString("response_code");
                response_msg = post.getString("response_msg");

                System.out.println("response--------------" + response_code);

            } catch (JSONException e) {
                e.printStackTrace();
            }


            // The raw body is returned so that onPostExecute can parse it again for "questions"
            // and "Duration".
            return json;
        }


        @Override
        protected void onPostExecute(String s) {
            pDialog.cancel();

            // "1".equals tolerates a null code. Any other code leaves the screen empty with no
            // message, since this method has no else branch.
            if ("1".equals(response_code)) {
                try {
                    JSONObject reader = new JSONObject(s);

                    // Expects {"questions": {"questions": [ ... ]}, "Duration": [ ... ]}, where
                    // each array item has question, id, subject, answer and Option1 to Option4
                    // strings. A missing key throws JSONException and stops the parse.
                    JSONObject obj = reader.getJSONObject("questions");
                    JSONArray wArray = obj.getJSONArray("questions");

                    // Adds each item to all eight lists in the same pass, which keeps index i
                    // aligned across them. A failure partway through leaves the lists with only
                    // the items before it.
                    for (int i = 0; i < wArray.length(); i++) {
                        object = wArray.getJSONObject(i);
                        str_question = object.getString("question");
                        question_id = object.getString("id");
                        subject=object.getString("subject");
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

                    // Stored as a string and parsed back with Integer.parseInt wherever a count is
                    // needed.
                    total_question = String.valueOf(Question.size());


                    JSONArray duratioArray = reader.getJSONArray("Duration");
                    System.out.println("duratioArray--------------" + duratioArray);

                    // The duration in minutes is the first quoted value inside the array text
                    String bracketParts[] = duratioArray.toString().split("\\[");

                    System.out.println("duratioArray--------------" + bracketParts[0]);

                    System.out.println("duratioArray1--------------" + bracketParts[1]);

                    // Worked example: for the array text ["30"], splitting on "[" gives "" and
                    // "\"30\"]", and splitting that on the quote gives "", "30" and "]", so
                    // quoteParts[1] is "30". A bare number such as [30] has no quotes, which leaves
                    // quoteParts with one element, and quoteParts[1] then throws.
                    String quoteParts[] = bracketParts[1].split("\"");

                    System.out.println("acb1--------------" + quoteParts[1]);


                    str_time = quoteParts[1];
                    System.out.println("str_time_previous--------------" + str_time);


                    // With no questions, nothing is started; otherwise the countdown and the
                    // per-question clock begin and question k, which is 0 here, is shown.
                    if (Question.size() != 0) {
                        // str_time must already hold the parsed duration, since counter() converts
                        // it to milliseconds.
                        counter();
                        startTime = System.currentTimeMillis();
                        timerHandler.postDelayed(timerRunnable, 0);
                        // With a one-question paper, 0 + 1 == 1, so Finish replaces Next at once.
                        if (k + 1 == Integer.parseInt(total_question)) {
                            btn_finish.setVisibility(View.VISIBLE);
                            btn_next.setVisibility(View.GONE);

                        }

                        tzxt_question_no.setText(String.valueOf(k + 1) + ".");
                        wv_question.loadDataWithBaseURL(null, Question.get(k).trim(), "text/html", "utf-8", null);
                        wv_option1.loadDataWithBaseURL(null, option1.get(k), "text/html", "utf-8", null);
                        wv_option2.loadDataWithBaseURL(null, option2.get(k), "text/html", "utf-8", null);
                        wv_option3.loadDataWithBaseURL(null, option3.get(k).toString().trim(), "text/html", "utf-8", null);
                        wv_option4.loadDataWithBaseURL(null, option4.get(k).toString().trim(), "text/html", "utf-8", null);
                    } else {
                        // Hiding Next and the radio buttons stops any answer from being recorded
                        // against an empty paper.
                        btn_next.setVisibility(View.GONE);
                        rd_option1.setVisibility(View.GONE);
                        rd_option2.setVisibility(View.GONE);
                        rd_option3.setVisibility(View.GONE);
                        rd_option4.setVisibility(View.GONE);
                        // The dialog cannot be dismissed with Back; its Ok button starts
                        // MainActivity.
                        showAlertDialog_responsequestions(PreviousYearQuestions.this, "", "No Questions Available", false);

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


        }
    }


    /**
     * Builds {"questions" :{course, language, type, year, question_paper_code}} by wrapping the
     * object's text by hand. Any exception is swallowed and Case_param keeps its previous value.
     */
    private void JSON_questions_Case() {
        try {


            JSONObject outerObject = new JSONObject();
            outerObject.put("course", get_exam_name);
            outerObject.put("language", get_language_name);
            outerObject.put("type", get_exam_type);
            outerObject.put("year", get_year);

            outerObject.put("question_paper_code", get_question_paper_code);
            // JSONObject.put drops a key whose value is null, so a missing Intent extra simply
            // leaves that key out of the request.
            Case_param = "{\"questions\" :" + outerObject.toString() + "}";
            Case_param = Case_param.trim();
            System.out.println("previous_questions-----" + Case_param);
        } catch (Exception e) {
        }
    }

    /**
     * Builds {"answer_update": [ ... ]} with one object per question, joining the parallel
     * question lists with the answer and timer entries at the same index.
     */
    private void JSON_answer_Case() {

        try {

            JSONObject outerObject = new JSONObject();

            JSONArray tax_array = new JSONArray();

            System.out.println("question_id--------------" + Question_ids.size());
            System.out.println("question--------------" + Question.size());
            // Loops over Question_ids.size(), so any extra answer or timer entries are ignored.
            // Too few entries throws IndexOutOfBoundsException, which the catch below only prints,
            // leaving Case_param1 unchanged.
            for (int i = 0; i < Question_ids.size(); i++) {

                JSONObject tax_obj = new JSONObject();

                tax_obj.put("question_id", Question_ids.get(i).trim());
                tax_obj.put("course", get_exam_name.trim());
                tax_obj.put("type", get_exam_type.trim());
                tax_obj.put("subject", subject_array.get(i));
                tax_obj.put("year", get_year.trim());
                tax_obj.put("question_paper_code", get_question_paper_code.trim());
                tax_obj.put("answer", given_answer_array.get(i).trim());
                // For example, "Option2" if the second radio button was checked, or "0" if nothing
                // was checked or the question was padded when time ran out.
                tax_obj.put("selected_answer", answer.get(i).trim());
                tax_obj.put("user_id", get_user_id.trim());
                // Every row carries the same test_id, "1".
                tax_obj.put("test_id", "1".trim());
                tax_obj.put("duration", timer.get(i).trim());
                tax_array.put(tax_obj);

                System.out.println("tax_Namearray-i" + Question_ids.get(i));

                System.out.println("tax_Namearray-i" + subject_array.get(i));
                System.out.println("Tax_Per_array-i" + given_answer_array.get(i));
                System.out.println("Taxamount_array-i" + answer.get(i));
                System.out.println("get_exam_name-i" + get_exam_name);
                System.out.println("type-i" + type);

            }
            // The array has as many objects as there are questions, in the order they were served.
            outerObject.put("answer_update", tax_array);


            Case_param1 = outerObject.toString().trim();
            System.out.println("answer_Case_param--->" + Case_param1);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the answers and reads back the scores. onPostExecute keeps the last TestID for the
     * report and shows the server's message.
     */
    private class AnswerAsync extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(PreviousYearQuestions.this);
            pDialog.setMessage("Please Wait ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            String jsonStr = args[0];
            HTTPDataHandler jsonParser = new HTTPDataHandler();
            String json = jsonParser.GetHTTPData(jsonStr);
            try {

                JSONObject obj = new JSONObject(json);
                JSONArray posts = obj.getJSONArray("Response");
                JSONObject post = posts.getJSONObject(0);

                // These overwrite the values left by QuestionAsync; a parse failure leaves the
                // question request's "1" in place.
                response_code = post.getString("response_code");
                response_msg = post.getString("response_msg");
                System.out.println("response_code_answer--------------" + response_code);
                System.out.println("response_msg_answer--------------" + response_msg);

            } catch (JSONException e) {
                e.printStackTrace();
            }


            return json;
        }


        @Override
        protected void onPostExecute(String s) {
            pDialog.cancel();

            // Any other code shows response_msg as a Toast and opens no report.
            if ("1".equals(response_code)) {
                try {
                    System.out.println("accc--------------1111");

                    JSONObject reader = new JSONObject(s);
                    System.out.println("reader--------------" + reader);

                    // Expects a "Result" array whose items hold total_score, score, "Correct
                    // Answers", "Un Answered", "In Correct Answers", "TestID" and a nested
                    // "Result" array. The keys with spaces must match the response exactly.
                    JSONArray wArray = reader.getJSONArray("Result");


                    for (int i = 0; i < wArray.length(); i++) {
                        object1 = wArray.getJSONObject(i);
                        System.out.println("wArray--------------" + wArray);
                        response_totalScore = object1.getString("total_score");
                        response_score = object1.getString("score");
                        res_correct_answer = object1.getString("Correct Answers");
                        res_un_answer = object1.getString("Un Answered");
                        res_in_correct_answer = object1.getString("In Correct Answers");
                        res_test_Id = object1.getString("TestID");
                        JSONArray Result = object1.getJSONArray("Result");

                        // This loop variable k shadows the field k, so the question index is not
                        // changed by reading the results.
                        for (int k = 0; k < Result.length(); k++) {
                            object = Result.getJSONObject(k);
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


                        System.out.println("totalScore--------------" + response_totalScore);
                        System.out.println("score-------------" + response_score);
                        System.out.println("Correct_Answers--------------" + res_correct_answer);
                        System.out.println("Un_Answered--------------" + res_un_answer);
                        System.out.println("In_Correct_Answers--------------" + res_in_correct_answer);
                        System.out.println("TestID--------------" + res_test_Id);

                    }

                    // Shown after every item is read, so res_test_Id is the TestID of the last
                    // element of "Result".
                    showAlertDialog(PreviousYearQuestions.this, "", response_msg, false);


                } catch (Exception e) {
                    // Any parse failure is swallowed here, and no dialog is shown.
                    e.getMessage();
                }


            } else {

                // response_msg starts as "" and is only overwritten when the response parses, so
                // the Toast may be blank.
                Toast.makeText(PreviousYearQuestions.this, response_msg, Toast.LENGTH_SHORT).show();

            }
        }
    }


    /**
     * The dialog is always built on this activity. Its Ok button opens ViewReport_Webview with the
     * exam type and the TestID from the last scoring response. It stays cancelable, so dismissing
     * it without Ok opens nothing.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(PreviousYearQuestions.this);
        // Setting Dialog Title
        alertDialog.setTitle(title);
        // Setting Dialog Message
        alertDialog.setMessage(message);
        // Setting OK Button
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // get_exam_type comes from the Intent extras and is trimmed here, so it must not
                // be null.
                Intent intent = new Intent(PreviousYearQuestions.this, ViewReport_Webview.class);
                intent.putExtra("res_type", get_exam_type.trim());
                intent.putExtra("test_id", res_test_Id);
                startActivity(intent);
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }


    /**
     * Tells the user there are no questions and offers only one way out.
     */
    public void showAlertDialog_responsequestions(Context context, String title, String message, Boolean status) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(PreviousYearQuestions.this);
        // Setting Dialog Title
        alertDialog.setTitle(title);
        // Setting Dialog Message
        alertDialog.setMessage(message);
        // Back and outside touches cannot close the dialog, so Ok is the only way out.
        alertDialog.setCancelable(false);
        // Setting OK Button
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent1 = new Intent(PreviousYearQuestions.this, MainActivity.class);
                startActivity(intent1);
            }
        });
        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Set only by counter(); it stays null when no questions loaded, which is why onDestroy checks
     * it for null before cancelling.
     */
    private CountDownTimer countDownTimer;

    /**
     * Starts the countdown for the whole paper from str_time, in minutes. It updates txt_counter
     * every second and submits whatever was answered when time runs out.
     */
    private void counter() {
        // The multiplication is done in int before the value is widened. "30" gives 30 * 60 * 1000
        // = 1,800,000 ms, and a non-numeric str_time throws NumberFormatException.
        long millis = Integer.parseInt(str_time) * 60 * 1000;
        System.out.println("millis--------------" + millis);

        countDownTimer = new CountDownTimer(millis, 1000) {

            public void onTick(long millis) {

                // For example, 1,800,000 ms shows "Minutes remaining: 00:30:00".
                txt_counter.setText("Minutes remaining: " + hmsTimeFormatter(millis));
            }

            // When time runs out, the current question's answer is recorded and every question not
            // reached is padded with "0", so Answer_Case gets at least one answer and duration per
            // question.
            public void onFinish() {
                System.out.println("answer.size" + answer.size());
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

                String abs2 = timerTextView.getText().toString();
                System.out.println("abs_finish---" + abs2);
                // Records a "0" duration for the question on screen; in the branch where all
                // questions are answered, the displayed time is appended after it as well.
                timer.add("0");

                // The two sizes are equal only when time runs out on the last question, since the
                // answer added just above completes the list.
                if (Question.size() == answer.size()) {


                    answer.toString();
                    timer.add(abs2);
                    System.out.println("if_answer---" + answer.toString());
                    System.out.println("if_timer---" + timer.toString());
                } else {
                    // Fill the unanswered questions with "0" answers and durations
                    int ask = Question.size() - answer.size();
                    System.out.println("ask---" + ask);

                    // For example, with 10 questions and time running out on index 3: answer had 3
                    // entries and gained one, giving 4, so ask = 6 and six "0" answers and six "0"
                    // durations are added. Both lists then hold 10 entries.
                    int[] testArray = new int[ask];

                    int[] testArray1 = new int[ask];
                    for (int i = 0; i < testArray.length; i++) {

                        testArray[i] = 0;
                        testArray1[i] = 0;

                        System.out.println("testArray_answer---" + testArray[i]);

                        String.valueOf(testArray[i]);

                        answer.add(String.valueOf(testArray[i]));
                        timer.add(String.valueOf(testArray1[i]));
                    }
                    System.out.println("else_answer---" + answer.toString());

                    System.out.println("timer---finish----" + timer.toString());
                }

                // Submits through the same path as the Finish button, without waiting for the
                // user.
                Answer_Case();

            }
        }.start();
    }

    /**
     * Formats a millisecond count as hh:mm:ss by removing whole hours from the minutes and whole
     * minutes from the seconds. For example, 3,725,000 ms gives 1 hour, 62 - 60 = 2 minutes and
     * 3725 - 3720 = 5 seconds, so "01:02:05".
     */
    private String hmsTimeFormatter(long milliSeconds) {
        String hms = String.format(
                "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(milliSeconds),
                TimeUnit.MILLISECONDS.toMinutes(milliSeconds)
                        - TimeUnit.HOURS
                        .toMinutes(TimeUnit.MILLISECONDS
                                .toHours(milliSeconds)),
                TimeUnit.MILLISECONDS.toSeconds(milliSeconds)
                        - TimeUnit.MINUTES
                        .toSeconds(TimeUnit.MILLISECONDS
                                .toMinutes(milliSeconds)));

        // Fractions of a second are dropped, so 999 ms formats as "00:00:00".
        return hms;
    }

    /**
     * Cancelling the countdown stops onFinish from submitting answers after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Undoes what onResume registers. unregisterReceiver throws IllegalArgumentException for a
     * receiver that is not registered, so it relies on onResume always running before onPause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mybroadcast);
        OnPause = true;
        // Also disables the manifest-declared CheckConnectivity component. DONT_KILL_APP keeps the
        // app process alive while the setting changes.
        getPackageManager().setComponentEnabledSetting(new ComponentName(this, CheckConnectivity.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

    }

    /**
     * Registers mybroadcast for connectivity changes each time the activity comes to the front,
     * paired with the unregister call in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        // This is the plain action string for connectivity changes, passed as a literal rather
        // than as a constant.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

        registerReceiver(mybroadcast, filter);
        OnResume = true;
    }

}
