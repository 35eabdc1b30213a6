/*
 * Shows the parent login screen by inflating its layout, with no behavior of its own.
 */
package com.garvario.mvg.my_virtual_guru;

import android.app.Activity;
import android.os.Bundle;

public class ParentLogin extends Activity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmc_parent_login);
    }
}
