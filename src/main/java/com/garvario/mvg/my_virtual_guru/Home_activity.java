/*
 * Home screen that takes the exam and language chosen on the previous screen and shows six
 * tappable panels with a rotating banner above them. Any touch on the scroll view replays the
 * entry animations of all six panels. Taps then route elsewhere: the mock-test panel opens
 * Mock_test and passes the exam and language on, the quotes panel opens Quote_Of_Days, and another
 * panel only shows a toast. The banner flipper gets one image per entry in the images array and
 * cycles through them by itself.
 */
package com.garvario.mvg.my_virtual_guru;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.util.ArrayList;

public class Home_activity extends AppCompatActivity{
    ScrollView scrollView;
    LinearLayout linear_first,linear_second,linear3,linear4,linear5,linear6;
    String get_exam_name,get_language_name;
    ViewFlipper flipper1;
    Spinner spn_category,spn_sub_category,spn_language;
    Button btn_go;
    ArrayAdapter<String> categoryAdapter,sub_categoryAdapter,languageAdapter;
    ArrayList<String> Category_val = new ArrayList<String>();
    ArrayList<String> Sub_Category_val = new ArrayList<String>();
    ArrayList<String> language_val = new ArrayList<String>();
    TextView txt_username1;

    /**
     * Banner drawables shown by flipper1; the loop near the end of onCreate adds one ImageView per
     * entry in this order, so adding an entry adds a slide.
     */
    int[] images = {R.drawable.banner_mobile,R.drawable.banner_mobile1 };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_activity);

        flipper1 = findViewById(R.id.flipper1);
        linear_first = findViewById(R.id.linear_first);
        linear_second= findViewById(R.id.linear_second);
        linear3= findViewById(R.id.linear3);
        linear4= findViewById(R.id.linear4);
        linear5= findViewById(R.id.linear5);
        linear6= findViewById(R.id.linear6);
        scrollView= findViewById(R.id.scrollView1);


        // get the exam and language passed in from the calling activity
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras: getExtras() returns null otherwise, and this
        // call would then throw before any listener is attached.
        get_exam_name = extras.getString("exam_name");
        get_language_name = extras.getString("language_name");

        // Fires for every touch event the scroll view receives (down, each move and up), so the
        // six animations restart repeatedly during one drag.
        scrollView.setOnTouchListener(new View.OnTouchListener()
        {
            private ViewTreeObserver observer;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Both branches start the same set: the top two panels use alert_down, the middle
                // two anim_alpha and the bottom two alert_up, each forced to 500 ms.
                if(observer == null)
                {

                    // Each panel loads its own Animation instance so that setDuration and playback
                    // state are not shared between views.
                    Animation view_animation = AnimationUtils.loadAnimation(Home_activity.this, R.anim.alert_down);
                    view_animation.setDuration(500);
                    linear_first.startAnimation(view_animation);

                    Animation view_animation2 = AnimationUtils.loadAnimation(Home_activity.this, R.anim.alert_down);
                    view_animation2.setDuration(500);
                    linear_second.startAnimation(view_animation2);

                    Animation view_animation3 = AnimationUtils.loadAnimation(Home_activity.this, R.anim.anim_alpha);
                    view_animation3.setDuration(500);
                    linear3.startAnimation(view_animation3);

                    Animation view_animation4 = AnimationUtils.loadAnimation(Home_activity.this, R.anim.anim_alpha);
                    view_animation4.setDuration(500);
                    linear4.startAnimation(view_animation4);

                    Animation view_animation5 = AnimationUtils.loadAnimation(Home_activity.this, R.anim.alert_up);
                    view_animation5.setDuration(500);
                    linear5.startAnimation(view_animation5);

                    Animation view_animation6 = AnimationUtils.loadAnimation(Home_activity.this, R.anim.alert_up);
                    view_animation6.setDuration(500);
                    linear6.startAnimation(view_animation6);


                }
                else if(!observer.isAlive())
                {
                    Animation view_animation = AnimationUtils.loadAnimation(Home_activity.this, R.anim.alert_down);
                    view_animation.setDuration(500);
                    linear_first.startAnimation(view_animation);

                    Animation view_animation2 = AnimationUtils.loadAnimation(Home_activity.this, R.anim.alert_down);
                    view_animation2.setDuration(500);
                    linear_second.startAnimation(view_animation2);

                    Animation view_animation3 = AnimationUtils.loadAnimation(Home_activity.this, R.anim.anim_alpha);
                    view_animation3.setDuration(500);
                    linear3.startAnimation(view_animation3);

                    Animation view_animation4 = AnimationUtils.loadAnimation(Home_activity.this, R.anim.anim_alpha);
                    view_animation4.setDuration(500);
                    linear4.startAnimation(view_animation4);

                    Animation view_animation5 = AnimationUtils.loadAnimation(Home_activity.this, R.anim.alert_up);
                    view_animation5.setDuration(500);
                    linear5.startAnimation(view_animation5);

                    Animation view_animation6 = AnimationUtils.loadAnimation(Home_activity.this, R.anim.alert_up);
                    view_animation6.setDuration(500);
                    linear6.startAnimation(view_animation6);

                }

                // Returning false leaves the event unconsumed, so the ScrollView still scrolls
                // normally after the animations start.
                return false;
            }
        });

        // Click event (mock test)
        linear4.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Forwards the received exam and language unchanged and adds test_type "mock", so
                // Mock_test sees the same selection this screen was opened with.
                Intent myintent = new Intent(Home_activity.this,Mock_test.class);

                myintent.putExtra("exam_name",get_exam_name);
                myintent.putExtra("language_name",get_language_name);
                myintent.putExtra("test_type","mock");
                startActivity(myintent);

            }
        });


        // Click event (not available yet)
        linear3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This panel opens nothing; it only shows a short toast.
                Toast.makeText(Home_activity.this,"Under Construction",Toast.LENGTH_SHORT).show();
            }
        });



        // Click event(i.e Quotes)
        linear_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent myintent = new Intent(Home_activity.this,Quote_Of_Days.class);
                startActivity(myintent);
            }
        });

        for (int i = 0; i < images.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(images[i]);
            flipper1.addView(imageView);
        }

        // Slides advance every 3000 ms; auto-start begins flipping once the flipper is attached to
        // the window, so no explicit startFlipping call is needed here.
        flipper1.setFlipInterval(3000);
        flipper1.setAutoStart(true);

    }


}
