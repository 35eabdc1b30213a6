package com.garvario.mvg.my_virtual_guru;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * The home screen. It shows three spinners filled with fixed entries, a rotating banner, and six
 * tiles that animate when the scroll view is touched. Some of the tiles open other screens.
 */
public class HomeFragment extends Fragment {

    Button btn_go;
    Spinner spn_category,spn_sub_category,spn_language;
    ArrayList<String>Category_val = new ArrayList<String>();
    ArrayList<String>Sub_Category_val=new ArrayList<String>();
    ArrayList<String>language_val=new ArrayList<String>();
    ArrayAdapter<String> categoryAdapter;
    ArrayAdapter<String>sub_categoryAdapter;
    ArrayAdapter<String>languageAdapter;
    TextView txt_username1;
    ViewFlipper flipper1;
    String get_exam_name,get_language_name;
    int[]images={R.drawable.banner1,R.drawable.banner2};
    LinearLayout linear_first,linear_second,linear3,linear4,linear5,linear6;
    ScrollView scrollView;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.activity_home_activity,container,false);

        btn_go=v.findViewById(R.id.btn_go);
        spn_category=v.findViewById(R.id.spn_category);
        spn_sub_category=v.findViewById(R.id.spn_sub_category);
        spn_language=v.findViewById(R.id.spn_language);
        flipper1=v.findViewById(R.id.flipper1);

        linear_first=v.findViewById(R.id.linear_first) ;
        linear_second=v.findViewById(R.id.linear_second) ;
        linear3=v.findViewById(R.id.linear3) ;
        linear4=v.findViewById(R.id.linear4) ;
        linear5=v.findViewById(R.id.linear5) ;
        linear6=v.findViewById(R.id.linear6) ;
        scrollView=v.findViewById(R.id.scrollView) ;

        // The host activity's intent must carry extras. The exam and language names are passed on
        // unchanged to Mock_test.
        Bundle b = getActivity().getIntent().getExtras();
        get_exam_name = b.getString("exam_name");
        get_language_name = b.getString("language_name");


        // The listener returns false, so the ScrollView still scrolls normally. Replaying the tile
        // animations is a side effect of each touch event that reaches it.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            private ViewTreeObserver observer;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (observer == null)
                {
                    // Each tile gets its own Animation instance, so the six tiles animate
                    // independently. The top two use alert_down, the middle two anim_alpha and the
                    // bottom two alert_up.
                    Animation myFadeInAnimation =
                            AnimationUtils.loadAnimation(getActivity(), R.anim.alert_down);
                    //enabling all properties of the animation
                    //on how much time gap animation take or other
                    myFadeInAnimation.setDuration(500);
                    linear_first.startAnimation(myFadeInAnimation);

                    Animation myFadeInAnimation1 =
                            AnimationUtils.loadAnimation(getActivity(), R.anim.alert_down);
                    //enabling all properties of the animation
                    //on how much time gap animation take or other
                    myFadeInAnimation1.setDuration(500);
                    linear_second.startAnimation(myFadeInAnimation1);

                    Animation myFadeInAnimation2 =
                            AnimationUtils.loadAnimation(getActivity(), R.anim.anim_alpha);
                    //enabling all properties of the animation
                    //on how much time gap animation take or other
                    myFadeInAnimation2.setDuration(500);
                    linear3.startAnimation(myFadeInAnimation2);

                    Animation myFadeInAnimation3 =
                            AnimationUtils.loadAnimation(getActivity(), R.anim.anim_alpha);
                    //enabling all properties of the animation
                    //on how much time gap animation take or other
                    myFadeInAnimation3.setDuration(500);
                    linear4.startAnimation(myFadeInAnimation3);

                    Animation myFadeInAnimation4 =
                            AnimationUtils.loadAnimation(getActivity(), R.anim.alert_up);
                    //enabling all properties of the animation
                    //on how much time gap animation take or other
                    myFadeInAnimation4.setDuration(500);
                    linear5.startAnimation(myFadeInAnimation4);

                    Animation myFadeInAnimation5 =
                            AnimationUtils.loadAnimation(getActivity(), R.anim.alert_up);
                    //enabling all properties of the animation
                    //on how much time gap animation take or other
                    myFadeInAnimation5.setDuration(500);
                    linear6.startAnimation(myFadeInAnimation5);

                } else if (!observer.isAlive())
                {
                    Animation myFadeInAnimation =
                            AnimationUtils.loadAnimation(getActivity(), R.anim.alert_down);
                    //enabling all properties of the animation
                    //on how much time gap animation take or other
                    myFadeInAnimation.setDuration(500);
                    linear_first.startAnimation(myFadeInAnimation);

                    Animation myFadeInAnimation1 =
                            AnimationUtils.loadAnimation(getActivity(), R.anim.alert_down);
                    //enabling all properties of the animation
                    //on how much time gap animation take or other
                    myFadeInAnimation1.setDuration(500);
                    linear_second.startAnimation(myFadeInAnimation1);

                    Animation myFadeInAnimation2 =
                            AnimationUtils.loadAnimation(getActivity(), R.anim.anim_alpha);
                    //enabling all properties of the animation
                    //on how much time gap animation take or other
                    myFadeInAnimation2.setDuration(500);
                    linear3.startAnimation(myFadeInAnimation2);

                    Animation myFadeInAnimation3 =
                            AnimationUtils.loadAnimation(getActivity(), R.anim.anim_alpha);
                    //enabling all properties of the animation
                    //on how much time gap animation take or other
                    myFadeInAnimation3.setDuration(500);
                    linear4.startAnimation(myFadeInAnimation3);

                    Animation myFadeInAnimation4 =
                            AnimationUtils.loadAnimation(getActivity(), R.anim.alert_up);
                    //enabling all properties of the animation
                    //on how much time gap animation take or other
                    myFadeInAnimation4.setDuration(500);
                    linear5.startAnimation(myFadeInAnimation4);

                    Animation myFadeInAnimation5 =
                            AnimationUtils.loadAnimation(getActivity(), R.anim.alert_up);
                    //enabling all properties of the animation
                    //on how much time gap animation take or other
                    myFadeInAnimation5.setDuration(500);
                    linear6.startAnimation(myFadeInAnimation5);
                }
                return false;
            }
        });

        linear4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(getActivity(),Mock_test.class);
                intent.putExtra("exam_name", get_exam_name);
                intent.putExtra("language_name", get_language_name);
                // test_type is always "mock" for this tile, while ExamCode_Validate sends
                // "special".
                intent.putExtra("test_type", "mock");
                startActivity(intent);
            }
        });

        linear3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(),"Under Construction",Toast.LENGTH_SHORT).show();
            }
        });

        linear_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),Quote_Of_Days.class);
                startActivity(intent);

            }
        });


        // Position 0 of each spinner holds the prompt text, so real choices start at index 1.
        Category_val.clear();
        Category_val.add(0,"Select Category");
        Category_val.add(1,"test1");
        Category_val.add(2,"test2");


        // gps_spinner_item must contain a TextView with id tv_spinner, because the adapter writes
        // each entry's text into it.
        categoryAdapter=new ArrayAdapter<String>(getActivity(),R.layout.gps_spinner_item,R.id.tv_spinner,Category_val);
        spn_category.setAdapter(categoryAdapter);


        Sub_Category_val.clear();
        Sub_Category_val.add(0,"Select Sub Category");
        Sub_Category_val.add(1,"test1");
        Sub_Category_val.add(2,"test2");


        sub_categoryAdapter=new ArrayAdapter<String>(getActivity(),R.layout.gps_spinner_item,R.id.tv_spinner,Sub_Category_val);
        spn_sub_category.setAdapter(sub_categoryAdapter);



        // The language spinner offers two fixed entries after the prompt. Its value is not read
        // anywhere in this fragment.
        language_val.clear();
        language_val.add(0,"Select language");
        language_val.add(1,"Tamil");
        language_val.add(2,"English");

        languageAdapter=new ArrayAdapter<String>(getActivity(),R.layout.gps_spinner_item,R.id.tv_spinner,language_val);
        spn_language.setAdapter(languageAdapter);


        // Adds one ImageView per banner resource, so adding a drawable to images adds a slide.
        for(int i=0;i<images.length;i++)

        {
            ImageView imageView=new ImageView(getActivity());
            imageView.setImageResource(images[i]);
            flipper1.addView(imageView);
        }

        // Each banner shows for 3000 ms. With two banners, a full cycle takes 6 seconds.
        flipper1.setFlipInterval(3000);
        // Flipping starts on its own once the flipper is attached to the window.
        flipper1.setAutoStart(true);

        return v;
    }



}
