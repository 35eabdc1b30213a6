/*
 * Hosts the toolbar and the drawer fragment and sends both the first screen and each drawer
 * selection through displayView. A selection either swaps a fragment into container_body and
 * retitles the toolbar, starts Quiz, or, for any unlisted position, logs out.
 */
package com.garvario.mvg.my_virtual_guru;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * The main screen: a toolbar, the navigation drawer and the screen of the chosen drawer item.
 * Home is shown first.
 */
public class MainActivity extends AppCompatActivity implements FragmentDrawer.FragmentDrawerListener {
    /**
     * The same file name appears in other activities, so all of them use one preference store.
     */
    public static final String mypreferenceLogin = "myLoginprefType";
    private static final String Login_status = "Login_status_key";

    private Toolbar mToolbar;
    private FragmentDrawer drawerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        drawerFragment = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, findViewById(R.id.drawer_layout), mToolbar);
        drawerFragment.setDrawerListener(this);

        // Runs on every creation, including after rotation, so the home screen replaces whatever
        // was shown.
        displayView(0);
    }

    @Override
    public void onDrawerItemSelected(View view, int position) {
        displayView(position);
    }

    private void displayView(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0: fragment = new HomeFragment_2(); break;
            case 1: fragment = new ProfileFragment(); break;
            case 2: fragment = new NotificationFragment(); break;
            case 3: fragment = new InviteFriend_Fragment(); break;
            case 4: fragment = new ContactUs_Fragment(); break;
            case 5: fragment = new LiveVideoSessionFragment(); break;
            case 6: fragment = new RateUs_Fragment(); break;
            case 7: fragment = new QueriesFragment(); break;
            case 8: fragment = new Special_Test_Fragment(); break;
            // Position 9 opens Quiz as its own activity and returns early, so neither the fragment
            // nor the toolbar title changes.
            case 9:
                startActivity(new Intent(this, Quiz.class));
                return;
            case 10: fragment = new SponserShipFragment(); break;
            // Any position outside 0 to 10 logs out: the status is set to "0", Login is started
            // and this activity finishes so Back does not return to it.
            default:
                SharedPreferences.Editor editor = getSharedPreferences(mypreferenceLogin, Context.MODE_PRIVATE).edit();
                editor.putString(Login_status, "0");
                editor.apply();
                startActivity(new Intent(this, Login.class));
                finish();
                return;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, fragment).commit();
        // The title is the drawer label at the same index; e.g. position 4 shows label 4 above
        // ContactUs_Fragment, so the array order must match the switch.
        getSupportActionBar().setTitle(getResources().getStringArray(R.array.nav_drawer_labels)[position]);
    }
}
