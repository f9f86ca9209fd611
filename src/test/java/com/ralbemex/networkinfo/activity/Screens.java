package com.ralbemex.networkinfo.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

/** What the screen tests share: reading a view's text and granting runtime permissions. */
final class Screens {

    private Screens() {
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }
}
