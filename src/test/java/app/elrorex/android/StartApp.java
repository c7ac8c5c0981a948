/*
 * Starts the app from its launcher, follows the activities it opens, and answers the site picker
 * and consent form when they come up, as a user would. It then prints the activity it ends on, its
 * top fragment, its texts and the path of a screenshot.
 */
package app.elrorex.android;

import android.app.Activity;
import androidx.fragment.app.Fragment;
import app.elrorex.android.Mvvm.views.activity.PortalActivity.SplashMvvm;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the app from its launcher under Robolectric, against the stand-in servers.
 * Not part of the test run (surefire leaves it out); `mvn -B test -Dtest=StartApp` runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The class does not extend `AppTest`, so it calls the start itself; it neither resets the
        // server data nor closes windows afterwards.
        AppDriver.startServers();
        Activity splash = AppDriver.launch(SplashMvvm.class, null);
        Activity screen = AppDriver.follow(splash, 15000);
        // the stand-in's store has two sites and a consent form: a user picks the first site, then accepts
        if (screen instanceof app.elrorex.android.Mvvm.views.activity.MultiSiteActivity.CustomerMultiSiteActivity) {
            final Activity picker = screen;
            // Waits for the list of sites to load before tapping one.
            AppDriver.await(v -> AppDriver.find(picker.getWindow().getDecorView(), "Corner Shop") != null, 5000);
            AppDriver.tap(picker.getWindow().getDecorView(), "Corner Shop");
            // The continue button is clicked directly once a site is chosen; `follow` then picks
            // up whatever that click starts.
            picker.findViewById(R.id.conti_nue).performClick();
            screen = AppDriver.follow(picker, 15000);
        }
        if (screen instanceof app.elrorex.android.Mvvm.views.activity.ConsentForm.NewConsentFormActvity) {
            AppDriver.tap(screen.getWindow().getDecorView(), "Accept");
            screen = AppDriver.follow(screen, 15000);
        }
        // Gives the final screen about three seconds of real time to load before it is read.
        AppDriver.await(v -> false, 3000);
        Fragment top = AppDriver.topFragment(screen);
        System.out.println("START | activity: " + screen.getClass().getName());
        System.out.println("START | top fragment: " + (top == null ? "none" : top.getClass().getName()));
        System.out.println("START | texts on screen:\n" + AppDriver.texts(screen));
        // `GraphicsMode` NATIVE makes `draw` render real pixels, so the image shows the screen as
        // laid out.
        System.out.println("START | screenshot: " + AppDriver.screenshot(screen, "start-screen").getAbsolutePath());
    }
}
