/*
 * Runs the app without a device: it resolves the screen class, builds its intent from system
 * properties, starts it, then keeps starting whatever activity the current one launches before
 * printing the last screen, its title, texts and any dialog.
 */
package com.garvario.mvg.my_virtual_guru;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the backend replacement, launches Splash_Activity, or the
 * activity named by -Dscreen=ClassName with -Dextras=key=value,..., follows the screens it opens
 * until it settles, and prints the screen reached.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Screens.setUp();
        String name = System.getProperty("screen", "Splash_Activity");
        // The screen name is a simple class name looked up in this test's own package.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(getClass().getPackage().getName() + "." + name));
        // Pairs split on commas and each pair at its first '=', so a value may hold '=' but not
        // ','; pieces with no '=', such as the empty one when no extras are given, are skipped,
        // and every value is put as a string.
        for (String pair : System.getProperty("extras", "").split(",")) {
            if (pair.contains("=")) {
                intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        Activity activity = Screens.start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        // quiet is reset whenever a new activity starts, so the loop ends only after 20 rounds in
        // a row start nothing.
        for (int quiet = 0; quiet < 20; quiet++) {
            Screens.settle(250);
            Intent next = shadowOf(activity).getNextStartedActivity();
            // An intent without a component is not followed.
            if (next != null && next.getComponent() != null) {
                activity = Screens.start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
                quiet = 0;
            }
        }
        Toolbar toolbar = Screens.toolbar(activity.getWindow().getDecorView());
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        // Falls back to the activity title when the window has no toolbar.
        System.out.println("Title: " + (toolbar != null ? toolbar.getTitle() : activity.getTitle()));
        System.out.println("Texts: " + Screens.texts(activity.getWindow().getDecorView()));
        Dialog dialog = Screens.dialog();
        if (dialog != null) {
            System.out.println("Dialog: " + Screens.texts(dialog.getWindow().getDecorView()));
        }
    }
}
