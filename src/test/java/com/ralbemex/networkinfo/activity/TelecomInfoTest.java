/*
 * Robolectric tests for the TelecomInfo screen. Each test sets the shadow telephony service's
 * network type and cell list, grants location permissions through Screens where needed, starts the
 * activity, and compares view texts read through Screens.text. The values are set before the
 * activity starts, so the asserted texts come from what the screen read while starting up. The
 * tests also pin down the placeholder "-" that a view keeps when its data is skipped, missing or
 * not permitted.
 */
package com.ralbemex.networkinfo.activity;

import static com.ralbemex.networkinfo.activity.Screens.grant;
import static com.ralbemex.networkinfo.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import com.ralbemex.networkinfo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.CellIdentityGsmBuilder;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellIdentityWcdmaBuilder;
import org.robolectric.shadows.CellInfoGsmBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellInfoWcdmaBuilder;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.CellSignalStrengthWcdmaBuilder;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TelecomInfoTest {

    /**
     * JUnit makes a new instance for each test, so these fields belong to that test's environment.
     * Every open call in one test reuses the same shadow.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The shadow of the real TelephonyManager service: values set on it are what the activity's
     * telephony calls return.
     */
    private final ShadowTelephonyManager telephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));

    /**
     * Overwrites the network type and the whole cell list on each call. This is how
     * eachReaderSkipsCellsOfOtherTechnologies can open three screens with different inputs in one
     * test.
     */
    private TelecomInfo open(int networkType, CellInfo... cells) {
        telephony.setNetworkType(networkType);
        telephony.setAllCellInfo(Arrays.asList(cells));
        return Robolectric.setupActivity(TelecomInfo.class);
    }

    /**
     * The numbers are chosen to be told apart on screen: timestamp 4242, connection status 1, CI
     * 1234, PCI 56, TAC 78 and RSRP -100 each appear in exactly one expected text.
     */
    private static CellInfo lteCell(boolean registered) {
        return CellInfoLteBuilder.newBuilder().setRegistered(registered).setTimeStampNanos(4242).setCellConnectionStatus(1)
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("310").setMnc("260").setCi(1234).setPci(56)
                        .setTac(78).setLongOperatorName("Long Operator").build())
                .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-100).setRsrq(-10).build()).build();
    }

    /**
     * A distinct rssi, cid and lac for each cell lets a test tell which cell, and what order,
     * produced a shown value.
     */
    private static CellInfo gsmCell(boolean registered, int rssi, int cid, int lac) {
        return CellInfoGsmBuilder.newBuilder().setRegistered(registered)
                .setCellIdentity(CellIdentityGsmBuilder.newBuilder().setCid(cid).setLac(lac).build())
                .setCellSignalStrength(CellSignalStrengthGsmBuilder.newBuilder().setRssi(rssi).build()).build();
    }

    /**
     * UARFCN 10700, CID 31, LAC 41 and RSCP -90 are what wcdmaShowsThreeGLabelsAndTheCell expects
     * to see.
     */
    private static CellInfo wcdmaCell() {
        return CellInfoWcdmaBuilder.newBuilder().setRegistered(true)
                .setCellIdentity(CellIdentityWcdmaBuilder.newBuilder().setUarfcn(10700).setCid(31).setLac(41).build())
                .setCellSignalStrength(CellSignalStrengthWcdmaBuilder.newBuilder().setRscp(-90).build()).build();
    }

    @Test
    public void lteShowsFourGLabelsServingCellAndNeighbourLists() {
        grant(Manifest.permission.ACCESS_COARSE_LOCATION);
        TelecomInfo screen = open(TelephonyManager.NETWORK_TYPE_LTE, lteCell(true));

        assertEquals("4G", text(screen, R.id.ntwrk_type));
        assertEquals("LTE", text(screen, R.id.netwrk_info));
        // "15 MHz" is not set on the cell, so it follows from the LTE network type alone.
        assertEquals("15 MHz", text(screen, R.id.Carrier_frequency));
        assertEquals("310", text(screen, R.id.mcc_txt));
        assertEquals("Long Operator", text(screen, R.id.alpha_long));
        // For LTE the LAC label reads "TRACKING AREA CODE :" and lac_id shows the TAC (78).
        assertEquals("TRACKING AREA CODE :", text(screen, R.id.lac_txt));
        assertEquals("78", text(screen, R.id.lac_id));
        assertEquals("1234", text(screen, R.id.ci_txt));
        assertEquals("-100dBm", text(screen, R.id.rsrp_txt));
        // The detail lists put a space before each value, while rsrp_txt appends "dBm" with no
        // space.
        assertEquals(" -100", text(screen, R.id.rsrp_details));
        assertEquals(" -10", text(screen, R.id.rsrq_details));
        assertEquals(" 56", text(screen, R.id.pci_details));
        assertEquals("4242", text(screen, R.id.mobile_time_stamp));
        assertEquals("1", text(screen, R.id.connection_status));
        assertEquals("true", text(screen, R.id.mobile_reg));
        assertEquals("-100dBm", text(screen, R.id.lte_txt));
    }

    @Test
    public void gsmShowsTwoGLabelsAndEachCellOnce() {
        grant(Manifest.permission.ACCESS_COARSE_LOCATION);
        TelecomInfo screen = open(TelephonyManager.NETWORK_TYPE_EDGE, gsmCell(true, -85, 11, 21), gsmCell(false, -95, 12, 22));

        assertEquals("2G", text(screen, R.id.ntwrk_type));
        assertEquals("GSM", text(screen, R.id.netwrk_info));
        assertEquals("GSM", text(screen, R.id.network_type));
        // The registered cell (-85) comes first, then the other (-95), one line each with a
        // leading space. No value is repeated.
        assertEquals(" -85\n -95", text(screen, R.id.rssi_details));
        assertEquals(" 11\n 12", text(screen, R.id.cid_details));
        assertEquals(" 21\n 22", text(screen, R.id.lac_details));
        // The single-value views show the first cell only.
        assertEquals("-85", text(screen, R.id.rssi_txt));
        assertEquals("-85dBm", text(screen, R.id.gsm_txt));
    }

    @Test
    public void wcdmaShowsThreeGLabelsAndTheCell() {
        // No permission is granted here, yet the WCDMA values are still expected.
        TelecomInfo screen = open(TelephonyManager.NETWORK_TYPE_UMTS, wcdmaCell());

        assertEquals("3G", text(screen, R.id.ntwrk_type));
        assertEquals("CDMA", text(screen, R.id.netwrk_info));
        assertEquals("10700", text(screen, R.id.arfcn));
        assertEquals("31", text(screen, R.id.ci_txt));
        assertEquals("41", text(screen, R.id.lac_id));
        assertEquals("-90dBm", text(screen, R.id.wcdma_txt));
    }

    @Test
    public void eachReaderSkipsCellsOfOtherTechnologies() {
        // The WCDMA cell comes first, so lac_id can only be 21 if the GSM reading passes over it.
        // Without a permission grant, rssi_txt keeps "-".
        TelecomInfo gsm = open(TelephonyManager.NETWORK_TYPE_EDGE, wcdmaCell(), gsmCell(true, -85, 11, 21));
        assertEquals("21", text(gsm, R.id.lac_id));
        assertEquals("-", text(gsm, R.id.rssi_txt));

        // The WCDMA cell sits between a GSM and an LTE cell, and arfcn must still come from it.
        TelecomInfo wcdma = open(TelephonyManager.NETWORK_TYPE_UMTS, gsmCell(false, -95, 12, 22), wcdmaCell(), lteCell(false));
        assertEquals("10700", text(wcdma, R.id.arfcn));

        TelecomInfo lte = open(TelephonyManager.NETWORK_TYPE_LTE, gsmCell(false, -95, 12, 22), lteCell(true));
        assertEquals("4G", text(lte, R.id.ntwrk_type));
        // The type label fills, but ci_txt stays "-" with the GSM cell placed ahead of the LTE
        // one.
        assertEquals("-", text(lte, R.id.ci_txt));
    }

    @Test
    @Config(sdk = 28, shadows = Screens.ShadowTelephonyNeedingLocation.class)
    public void withoutLocationPermissionTheCellViewsKeepTheirText() {
        TelecomInfo screen = open(TelephonyManager.NETWORK_TYPE_LTE, lteCell(true));

        assertEquals("4G", text(screen, R.id.ntwrk_type));
        assertEquals("-", text(screen, R.id.ci_txt));
        assertEquals("-", text(screen, R.id.lte_txt));
    }

    @Test
    public void unknownTypeLeavesEveryLabel() {
        // A registered LTE cell is present, but the unknown type must leave every listed label,
        // ci_txt included, at "-".
        TelecomInfo screen = open(TelephonyManager.NETWORK_TYPE_UNKNOWN, lteCell(true));

        for (int id : new int[]{R.id.ntwrk_type, R.id.netwrk_info, R.id.frquency_range, R.id.Carrier_frequency,
                R.id.application, R.id.Technology, R.id.ci_txt}) {
            assertEquals("-", text(screen, id));
        }
    }

    @Test
    public void withoutCoarseLocationTheNeighbourListsStayEmpty() {
        // A GPRS type with a cell but no coarse location grant: all three neighbour lists keep
        // "-".
        TelecomInfo screen = open(TelephonyManager.NETWORK_TYPE_GPRS, gsmCell(true, -85, 11, 21));

        assertEquals("-", text(screen, R.id.rssi_details));
        assertEquals("-", text(screen, R.id.cid_details));
        assertEquals("-", text(screen, R.id.lac_details));
    }

    @Test
    public void locationUpdatesFillLatitudeAndLongitudeUntilTheScreenIsDestroyed() {
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        // buildActivity keeps the controller so the test can destroy the activity later; setup
        // drives it to the resumed state.
        ActivityController<TelecomInfo> controller = Robolectric.buildActivity(TelecomInfo.class).setup();
        TelecomInfo screen = controller.get();
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(51.5);
        location.setLongitude(-0.25);
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));

        locations.simulateLocation(location);
        // The location is delivered through the main looper, so the test idles it before reading
        // the texts.
        ShadowLooper.idleMainLooper();

        assertEquals("51.5", text(screen, R.id.lat_txt));
        assertEquals("-0.25", text(screen, R.id.long_txt));

        // After destroy, a new latitude (10) is sent the same way. lat_txt must still read 51.5,
        // so the destroyed screen takes no more updates.
        controller.destroy();
        location.setLatitude(10);
        locations.simulateLocation(location);
        ShadowLooper.idleMainLooper();
        assertEquals("51.5", text(screen, R.id.lat_txt));
    }

    @Test
    @Config(sdk = 28)
    public void belowAndroid10LoadCellInfoShowsAnyLteCell() {
        grant(Manifest.permission.ACCESS_COARSE_LOCATION);
        // With the type unknown and the LTE cell unregistered, lte_txt still gets the RSRP on API
        // 28, but mobile_reg stays "-".
        TelecomInfo screen = open(TelephonyManager.NETWORK_TYPE_UNKNOWN, lteCell(false));

        assertEquals("-100dBm", text(screen, R.id.lte_txt));
        assertEquals("-", text(screen, R.id.mobile_reg));
    }
}
