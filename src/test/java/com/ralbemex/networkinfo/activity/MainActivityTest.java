/*
 * Checks the home screen's wiring: each button starts the matching screen, the permission request
 * holds four permissions in a fixed order, and the back control on every screen finishes it.
 */
package com.ralbemex.networkinfo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import com.ralbemex.networkinfo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Listed in the same order as the buttons array below, which the first test pairs with these
     * classes by index.
     */
    private static final List<Class<? extends Activity>> SCREENS = Arrays.asList(GeneralInfo.class,
            ChipSetInfo.class, DiskInfo.class, NetworkInfo.class, SimInfo.class, TelecomInfo.class);

    @Test
    public void eachButtonStartsItsScreenAndThePermissionsAreAskedFor() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        int[] buttons = {R.id.general_btn, R.id.chipset_btn, R.id.disk_btn, R.id.network_btn, R.id.sim_btn, R.id.telecom_btn};

        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is checked
            // against its own intent only.
            assertEquals(SCREENS.get(i).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA),
                Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void everyBackControlClosesItsScreen() {
        WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // The network screen shows the gateway from WifiManager's DhcpInfo, so one is set before
        // any screen is started.
        shadowOf(wifiManager).setDhcpInfo(new DhcpInfo());
        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = Robolectric.setupActivity(screen);
            activity.findViewById(R.id.back_button).performClick();
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }
}
