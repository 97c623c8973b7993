/*
 * Resolves the activity Android's launcher would open from the package's launch intent, builds it
 * with that intent and prints its class and the URL its WebView last loaded. It asserts nothing,
 * so it passes whenever the launch succeeds.
 */
package br.com.zaltarex.oshi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as Android's launcher does, under Robolectric, and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher component is not an Activity; with
        // no launcher entry, launch is null and this line throws NullPointerException.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        WebView browser = activity.findViewById(R.id.browser);
        System.out.println("Activity: " + activity.getClass().getName());
        System.out.println("WebView loads: " + shadowOf(browser).getLastLoadedUrl());
    }
}
