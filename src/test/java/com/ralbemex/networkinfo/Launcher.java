/*
 * Walks through the whole app for inspection rather than for assertions. main runs this class
 * through JUnit and turns the result into an exit status. start builds the home screen and each
 * screen it opens, and show and print dump what was built. Permissions are granted only after the
 * home screen has asked for them and before any other screen is built, so each screen is created
 * with them already held.
 */
package com.ralbemex.networkinfo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbemex.networkinfo.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app under Robolectric, its host, as a phone's launcher would: the home screen first,
 * then each screen through its button. Every view id is printed with its text, and each screen is
 * saved as a PNG under target/. As a phone does, the host grants the permissions that the app asks
 * for and has a DhcpInfo; it feeds nothing else.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    public static void main(String[] args) {
        // Run from the command line, so failures are printed as stack traces and the exit code is
        // 1 if any test failed, 0 otherwise.
        org.junit.runner.Result result = JUnitCore.runClasses(Launcher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setDhcpInfo(new DhcpInfo());

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Grants exactly the list MainActivity asked for in onCreate, read back from the shadow,
        // so the two lists cannot drift apart.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        show(home, "home");

        int[] buttons = {R.id.general_btn, R.id.chipset_btn, R.id.disk_btn, R.id.network_btn, R.id.sim_btn, R.id.telecom_btn};
        for (int button : buttons) {
            home.findViewById(button).performClick();
            // Each click queues one started intent, and taking it here empties the queue, so the
            // next click's intent is the next one read.
            Intent intent = shadowOf(home).getNextStartedActivity();
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            show(Robolectric.buildActivity(screen, intent).setup().get(), screen.getSimpleName());
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        System.out.println("== " + name);
        print(activity.findViewById(android.R.id.content));
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The target directory must already exist, or opening the file throws. The PNG is written
        // at full quality over any earlier file of the same name.
        try (OutputStream out = new FileOutputStream(new File("target", name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        // Only ids whose top byte is 0x7f, the package id Android gives an app's own resources,
        // are printed. Views with no id (-1, top byte 0xff) and framework ids such as
        // android.R.id.content are passed over, though their children are still visited.
        if (view.getId() >>> 24 == 0x7f) {
            String text = view instanceof TextView ? ": " + ((TextView) view).getText() : "";
            System.out.println(view.getResources().getResourceEntryName(view.getId()) + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
