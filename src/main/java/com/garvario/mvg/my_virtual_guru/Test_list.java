/*
 * Shows the test selection layout and styles its toolbar with the app logo, a " Select Test "
 * title and gray title text.
 */
package com.garvario.mvg.my_virtual_guru;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

public class Test_list extends AppCompatActivity{

    Toolbar mToolbar;

    private static int SPLASH_TIME_OUT = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_list);

        //*************************** ToolBar *******************************************************************
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setLogo(R.drawable.app_logo);
        mToolbar.setTitle(" Select Test ");
        mToolbar.setTitleTextColor(Color.GRAY);
        //********************************************************************************************************
    }

}
