/*
 * Hosts ContactUs_Fragment directly in the window's content view, with no layout of its own.
 */
package com.garvario.mvg.my_virtual_guru;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The quick-contact screen: the contact-us call and email buttons.
 */
public class CmcQuickContact extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new ContactUs_Fragment()).commit();
        }
    }
}
