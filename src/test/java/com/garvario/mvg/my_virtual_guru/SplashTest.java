package com.garvario.mvg.my_virtual_guru;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void newUserReachesLogin() {
        Screens.setUp();
        Splash_Activity splash = Screens.start(Splash_Activity.class, null);
        assertNotNull(Screens.next(splash, Login.class));
    }
}
