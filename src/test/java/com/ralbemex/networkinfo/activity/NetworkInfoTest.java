/*
 * Drives the network screen through Robolectric shadows of WifiManager, TelephonyManager and
 * ConnectivityManager. Each test checks what a view shows: the connection label, Wi-Fi details,
 * gateway, scan summary, operator, and a cell signal that is read again on a one-second timer.
 * Every test starts with the gateway set in setUp. The helpers build the shadow state, and show
 * starts a new screen for each check, so state changed between checks is read afresh.
 */
package com.ralbemex.networkinfo.activity;

import static com.ralbemex.networkinfo.activity.Screens.grant;
import static com.ralbemex.networkinfo.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import com.ralbemex.networkinfo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.shadows.WifiScanResultBuilder;

import java.util.concurrent.TimeUnit;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NetworkInfoTest {

    /**
     * The screen is expected to read these same application services, so changes made through the
     * shadows are what it sees.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final ShadowWifiManager wifi = shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE));
    private final ShadowTelephonyManager telephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
    /**
     * Kept as a field so a test can change its values after setUp, as
     * zeroGatewayLeavesTheLayoutText does with the gateway.
     */
    private final DhcpInfo dhcpInfo = new DhcpInfo();

    @Before
    public void setUp() {
        dhcpInfo.gateway = 0x0101A8C0; // 192.168.1.1, stored as the device stores it
        wifi.setDhcpInfo(dhcpInfo);
    }

    private void connect(int activeType) {
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // The active network is cleared so that the connection state comes only from the per-type
        // infos set below.
        connectivity.setActiveNetworkInfo(null);
        // Both types are always set. An activeType that matches neither, such as -1, leaves both
        // disconnected.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            boolean up = type == activeType;
            connectivity.setNetworkInfo(type, ShadowNetworkInfo.newInstance(up ? DetailedState.CONNECTED : DetailedState.DISCONNECTED,
                    type, 0, true, up ? State.CONNECTED : State.DISCONNECTED));
        }
    }

    private static ScanResult accessPoint(String ssid, int level) {
        return new WifiScanResultBuilder().setSsid("\"" + ssid + "\"").setRssi(level).build();
    }

    /**
     * A registered LTE cell with the given RSRP, which the screen is expected to show as "<rsrp>
     * dbm".
     */
    private static CellInfo lteCell(int rsrp) {
        return CellInfoLteBuilder.newBuilder().setRegistered(true)
                .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(rsrp).build()).build();
    }

    /**
     * Builds a fresh screen on every call, so each assertion sees the shadow state as it is at
     * that moment.
     */
    private String show(int id) {
        return text(Robolectric.setupActivity(NetworkInfo.class), id);
    }

    @Test
    public void showsWifiConnectionAndAccessPoints() {
        grant(Manifest.permission.ACCESS_COARSE_LOCATION);
        connect(ConnectivityManager.TYPE_WIFI);
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setSSID("Home");
        shadowOf(wifiInfo).setBSSID("aa:bb:cc:dd:ee:ff");
        shadowOf(wifiInfo).setMacAddress("11:22:33:44:55:66");
        shadowOf(wifiInfo).setFrequency(5180);
        wifi.setConnectionInfo(wifiInfo);
        wifi.setScanResults(Arrays.asList(accessPoint("A", -70), accessPoint("B", -55), accessPoint("C", -80)));
        telephony.setSimOperatorName("Operator");

        NetworkInfo screen = Robolectric.setupActivity(NetworkInfo.class);

        assertEquals("WiFi", text(screen, R.id.ntwrk));
        // The WifiInfo's SSID comes back in quotes, and both SSID fields are expected to show it
        // that way.
        assertEquals("\"Home\"", text(screen, R.id.ntwrk_typ));
        assertEquals("\"Home\"", text(screen, R.id.network));
        assertEquals("aa:bb:cc:dd:ee:ff", text(screen, R.id.bss_id));
        assertEquals("11:22:33:44:55:66", text(screen, R.id.mac_add));
        assertEquals("192.168.1.1", text(screen, R.id.ip_add));
        assertEquals("5180", text(screen, R.id.frequency));
        // -55 is the highest of -70, -55 and -80, so B is named.
        assertEquals("3 networks found. B : -55 is the strongest.", text(screen, R.id.rssi));
        assertEquals("Operator", text(screen, R.id.sim_name));
    }

    @Test
    public void labelsMobileDataAndNoConnection() {
        connect(ConnectivityManager.TYPE_MOBILE);
        assertEquals("Mobile Data", show(R.id.ntwrk));
        connect(-1);
        assertEquals("Not Connected to Internet", show(R.id.ntwrk));
    }

    @Test
    public void scanResultsNullEmptyAndTied() {
        // With nothing set, the scan results are null, which gets a different text from an empty
        // list.
        assertEquals("No results. Check wireless is on", show(R.id.rssi));
        wifi.setScanResults(Collections.emptyList());
        assertEquals("No access points in range", show(R.id.rssi));
        wifi.setScanResults(Arrays.asList(accessPoint("first", -60), accessPoint("second", -60)));
        // On a tie the first access point is kept, so the strongest is replaced only by a strictly
        // higher level.
        assertEquals("2 networks found. first : -60 is the strongest.", show(R.id.rssi));
    }

    @Test
    public void zeroGatewayLeavesTheLayoutText() {
        dhcpInfo.gateway = 0;
        // A zero gateway is not formatted, so the layout's placeholder stays.
        assertEquals("-", show(R.id.ip_add));
    }

    @Test
    public void aDeviceWithoutMobileRadioShowsWifi() {
        connect(ConnectivityManager.TYPE_WIFI);
        // A null info for TYPE_MOBILE stands for a device without that radio; the Wi-Fi label must
        // still be found.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        assertEquals("WiFi", show(R.id.ntwrk));
    }

    @Test
    public void signalIsReadAgainEverySecondUntilTheScreenIsDestroyed() {
        telephony.setAllCellInfo(Collections.singletonList(lteCell(-100)));
        ActivityController<NetworkInfo> controller = Robolectric.buildActivity(NetworkInfo.class).setup();
        NetworkInfo screen = controller.get();
        // Nothing is read during setup. The first read comes one second later on the main looper.
        assertEquals("-", text(screen, R.id.signal_strngth));

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("-100 dbm", text(screen, R.id.signal_strngth));

        telephony.setAllCellInfo(Collections.singletonList(lteCell(-90)));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("-90 dbm", text(screen, R.id.signal_strngth));

        // After destroy the timer must be stopped, so the later -80 cell is never shown.
        controller.destroy();
        telephony.setAllCellInfo(Collections.singletonList(lteCell(-80)));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("-90 dbm", text(screen, R.id.signal_strngth));
    }

    @Test
    @Config(shadows = Screens.ShadowTelephonyNeedingLocation.class)
    public void withoutLocationPermissionTheSignalKeepsItsText() {
        telephony.setAllCellInfo(Collections.singletonList(lteCell(-100)));
        NetworkInfo screen = Robolectric.setupActivity(NetworkInfo.class);

        // Two seconds allow at least one timed read. The SecurityException from the shadow must be
        // caught, and the placeholder kept.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("-", text(screen, R.id.signal_strngth));
    }

    @Test
    @Config(sdk = 28)
    public void showsTheDualSimFlagBelowAndroid10() {
        // The flag is expected only below Android 10, hence SDK 28. With READ_PHONE_STATE granted,
        // a device id in the second slot makes it true.
        grant(Manifest.permission.READ_PHONE_STATE);
        telephony.setDeviceId(0, "111");
        telephony.setDeviceId(1, "222");
        assertEquals("true", show(R.id.dual_sim));
    }
}
