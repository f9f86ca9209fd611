/*
 * Checks the SIM screen against shadow TelephonyManager and SubscriptionManager data, with and
 * without the phone-state and location permissions, on the default SDK and on SDK 28. setUp gives
 * every test an operator name and a serial number. A field that stays at its layout placeholder
 * "-" therefore shows that the screen did not read it.
 */
package com.ralbemex.networkinfo.activity;

import static com.ralbemex.networkinfo.activity.Screens.grant;
import static com.ralbemex.networkinfo.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.ralbemex.networkinfo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class SimInfoTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private ShadowTelephonyManager telephony;

    @Before
    public void setUp() {
        telephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        telephony.setSimOperatorName("Operator");
        telephony.setSimSerialNumber("8944");
    }

    @Test
    public void showsEachSlotAndTheSimNumber() {
        grant(Manifest.permission.READ_PHONE_STATE);
        telephony.setDeviceId(0, "111");
        telephony.setDeviceId(1, "222");
        // Both slots are ready and both device ids are set, so each per-slot field is filled;
        // TelephonyInfo reads slot 1 on Android 8 and above.
        telephony.setSimState(0, TelephonyManager.SIM_STATE_READY);
        telephony.setSimState(1, TelephonyManager.SIM_STATE_READY);
        // The phone number is expected to come from the active subscription rather than from
        // TelephonyManager.
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).setNumber("5550100").buildSubscriptionInfo());

        SimInfo screen = Robolectric.setupActivity(SimInfo.class);

        assertEquals("111", text(screen, R.id.imei_1));
        assertEquals("222", text(screen, R.id.imei_2));
        assertEquals("true", text(screen, R.id.sim_one_ready));
        assertEquals("true", text(screen, R.id.sim_two_ready));
        assertEquals("true", text(screen, R.id.dual_sim));
        assertEquals("Operator", text(screen, R.id.operator_name));
        assertEquals("5550100", text(screen, R.id.sim_1));
    }

    @Test
    public void oneSlotIsNotDualSim() {
        grant(Manifest.permission.READ_PHONE_STATE);
        telephony.setDeviceId(0, "111");

        SimInfo screen = Robolectric.setupActivity(SimInfo.class);

        assertEquals("111", text(screen, R.id.imei_1));
        // Without a device id in slot 1, the second id stays null and TelephonyInfo.isDualSIM
        // reports false.
        assertEquals("false", text(screen, R.id.dual_sim));
    }

    @Test
    public void withoutPhoneStatePermissionTheSimIsNotRead() {
        // With no permission granted, the screen skips these reads and leaves the placeholders.
        SimInfo screen = Robolectric.setupActivity(SimInfo.class);

        assertEquals("-", text(screen, R.id.operator_name));
        assertEquals("-", text(screen, R.id.sim_1));
    }

    @Test
    @Config(sdk = 28)
    public void belowAndroid10NullsKeepTheLayoutTextAndRoamingIsAlwaysShown() {
        grant(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION);
        telephony.setSimCountryIso("us");
        telephony.setNetworkOperator("310260");

        SimInfo screen = Robolectric.setupActivity(SimInfo.class);

        assertEquals("us", text(screen, R.id.ntwrk_iso));
        assertEquals("310260", text(screen, R.id.ntwrk_operator));
        assertEquals("8944", text(screen, R.id.sim_serial_no));
        // The arfcn view is expected to hold the operator name set in setUp.
        assertEquals("Operator", text(screen, R.id.arfcn));
        // No voicemail number is set, and the null result keeps the layout text instead of
        // clearing it.
        assertEquals("-", text(screen, R.id.voice_mailbox_number));
        assertEquals("false", text(screen, R.id.roaming));
    }

    @Test
    @Config(sdk = 28)
    public void withLocationButWithoutPhoneStatePermissionNoIdIsRead() {
        grant(Manifest.permission.ACCESS_COARSE_LOCATION);
        // The shadow throws SecurityException on reads that need phone state, as a device does
        // without the grant.
        telephony.setReadPhoneStatePermission(false);
        telephony.setDeviceId(0, "111");

        SimInfo screen = Robolectric.setupActivity(SimInfo.class);

        // The IMEI field is emptied rather than left at "-", because TelephonyInfo skips the id
        // read without READ_PHONE_STATE and leaves the id null. The serial and roaming reads are
        // skipped too, and those fields keep their placeholders.
        assertEquals("", text(screen, R.id.imei_1));
        assertEquals("-", text(screen, R.id.sim_serial_no));
        assertEquals("-", text(screen, R.id.roaming));
    }
}
