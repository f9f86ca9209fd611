/*
 * Static helpers shared by the activity tests, plus a TelephonyManager shadow that a test opts
 * into with @Config to make getAllCellInfo depend on a location permission.
 */
package com.ralbemex.networkinfo.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.List;

/** What the screen tests share: reading a view's text and granting runtime permissions. */
final class Screens {

    /**
     * Private, so this holder of static helpers is never instantiated.
     */
    private Screens() {
    }

    /** A device's TelephonyManager: getAllCellInfo throws unless a location permission is granted. */
    @Implements(TelephonyManager.class)
    public static class ShadowTelephonyNeedingLocation extends ShadowTelephonyManager {
        @Implementation
        @Override
        protected List<CellInfo> getAllCellInfo() {
            Context app = RuntimeEnvironment.getApplication();
            // Either location permission is enough; it throws only when both are missing.
            if (app.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && app.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("getAllCellInfo needs a location permission");
            }
            // With a permission held, the cells set through setAllCellInfo are returned as usual.
            return super.getAllCellInfo();
        }
    }

    static String text(Activity activity, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // activity has no view with that id.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void grant(String... permissions) {
        // Grants on the application, which activities started afterwards see when they check their
        // permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }
}
