package com.garvario.mvg.my_virtual_guru;

import android.app.Activity;

/**
 * Started by HomeFragment_2's sponsor pop-up, which nothing shows; it has no screen of its own.
 */
public class VG_CreateGpsActivity extends Activity {
}
