/*
 * Displays the sponsorship_activity layout; it keeps no state and overrides only onCreate.
 */
package com.garvario.mvg.my_virtual_guru;

import android.app.Activity;
import android.os.Bundle;

public class Sponsorship_Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sponsorship_activity);
    }
}
