/*
 * Shows identity and operator details of the device's SIM cards on one screen, all read once from
 * onCreate. init looks up the views. networkInfo then fills the IMEI, dual-SIM and ready flags
 * from TelephonyInfo and wires the back button. isSimAvailable sets the operator name and the
 * subscription number, and versionCheck adds TelephonyManager details below Q. Steps guarded by a
 * runtime permission return early when it is missing, and those views keep their layout text.
 */
package com.ralbemex.networkinfo.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralbemex.networkinfo.R;
import com.ralbemex.networkinfo.extra_classes.TelephonyInfo;

import java.util.Iterator;
import java.util.List;

public class SimInfo extends AppCompatActivity implements View.OnClickListener {

    TextView imei_1,imei_2,dual_sim,sim_two_ready,sim_one_ready,ntwrk_iso;
    TextView ntwrk_operator;
    TextView operator_name;
    TextView voice_mailbox_number;
    TextView roaming;
    TextView sim_serial_no;
    TextView sim_1;
    TextView arfcn;
    ViewGroup back_button;
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sim_info);

        init();
    }


    private void init() {

        activity = this;

        imei_1 = findViewById(R.id.imei_1);
        imei_2 = findViewById(R.id.imei_2);
        dual_sim = findViewById(R.id.dual_sim);
        sim_one_ready = findViewById(R.id.sim_one_ready);
        sim_two_ready = findViewById(R.id.sim_two_ready);
        back_button = findViewById(R.id.back_button);
        ntwrk_iso = findViewById(R.id.ntwrk_iso);
        ntwrk_operator = findViewById(R.id.ntwrk_operator);
        operator_name = findViewById(R.id.operator_name);
        voice_mailbox_number = findViewById(R.id.voice_mailbox_number);
        roaming = findViewById(R.id.roaming);
        sim_1 = findViewById(R.id.sim_1);
        sim_serial_no = findViewById(R.id.sim_serial_no);
        arfcn = findViewById(R.id.arfcn);


        // Order matters. networkInfo must run after back_button is found, because it sets the
        // listener on it. versionCheck runs last, so a non-null network operator name replaces the
        // SIM operator name that isSimAvailable put in operator_name.
        networkInfo();
        isSimAvailable(activity);
        versionCheck();


    }

    /**
     * A non-null SIM serial number counts as a SIM being present, and it also triggers dualNumber.
     * On M and later without READ_PHONE_STATE this returns true before reading anything, and init
     * ignores the result.
     */
    public boolean isSimAvailable(Context ctx) {
        TelephonyManager telephonyManager = (TelephonyManager) ctx
                .getSystemService(Context.TELEPHONY_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        String simOperatorName = telephonyManager.getSimOperatorName();
        operator_name.setText(simOperatorName);
        if (telephonyManager.getSimSerialNumber() != null) {


            dualNumber();
            return true;
        }
        return false;
    }

    private void networkInfo() {

        activity = this;

        TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(activity);
        String imeiSIM1 = telephonyInfo.getImeiSIM1();
        String imeiSIM2 = telephonyInfo.getImeiSIM2();

        boolean isSIM1Ready = telephonyInfo.isSIM1Ready();
        boolean isSIM2Ready = telephonyInfo.isSIM2Ready();

        boolean isDualSIM = telephonyInfo.isDualSIM();

        back_button.setOnClickListener(this);

        imei_1.setText(imeiSIM1);
        imei_2.setText(imeiSIM2);
        // Each boolean is shown as the text "true" or "false".
        dual_sim.setText(""+isDualSIM);
        sim_one_ready.setText(""+isSIM1Ready);
        sim_two_ready.setText(""+isSIM2Ready);



    }

    /**
     * This listener is registered only on the back button, whose click closes the screen.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == back_button.getId()) {
            finish();
        }

    }

    /**
     * simDetail runs only on SDK levels from JELLY_BEAN_MR2 up to, but not including, Q.
     */
    private void versionCheck() {
        final int sdk = android.os.Build.VERSION.SDK_INT;
        if (sdk < Build.VERSION_CODES.Q) {
            if ( android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ){
                simDetail();
            }
        }
    }

    private void simDetail() {

        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // The phone state getters below need READ_PHONE_STATE, and getAllCellInfo needs either
        // location permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                || activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            return;
        }

        telephonyManager.getLine1Number();
        telephonyManager.getDeviceId();
        telephonyManager.getDeviceId();
        String simSerialNum = telephonyManager.getSimSerialNumber();
        telephonyManager.getNetworkCountryIso();
        String simCountryCode = telephonyManager.getSimCountryIso();
        telephonyManager.getDeviceSoftwareVersion();

        String voiceMailNumber = telephonyManager.getVoiceMailNumber();
        // arfcn first gets the voicemail number. If simOperatorName is non-null further down, it
        // replaces that text.
        arfcn.setText(voiceMailNumber);
        telephonyManager.getLine1Number();
        telephonyManager.getAllCellInfo();

        if (simSerialNum != null){

            sim_serial_no.setText(simSerialNum);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            telephonyManager.getManufacturerCode();
        }
        String networkOperator = telephonyManager.getNetworkOperator();
        String networkOperatorName = telephonyManager.getNetworkOperatorName();
        telephonyManager.getSimOperator();
        String simOperatorName = telephonyManager.getSimOperatorName();
        telephonyManager.getCallState();
        telephonyManager.getPhoneType();
        boolean isRoaming = telephonyManager.isNetworkRoaming();

        // Each view is set only when its value is non-null, so a null keeps the earlier text. For
        // example, operator_name keeps the SIM operator name from isSimAvailable.
        if (simCountryCode != null) {
            ntwrk_iso.setText(simCountryCode);

        }
        if (networkOperator != null) {
            ntwrk_operator.setText(networkOperator);
        }
        if (networkOperatorName != null) {
            operator_name.setText(networkOperatorName);
        }
        if (voiceMailNumber != null) {
            voice_mailbox_number.setText(voiceMailNumber);
        }
        if (simOperatorName != null) {
            arfcn.setText(simOperatorName);
        }
        // roaming is always written, as "true" or "false".
        roaming.setText(""+isRoaming);



    }

    /**
     * Needs API 22 for SubscriptionManager, and on M and later it also returns without
     * READ_PHONE_STATE. Each subscription overwrites sim_1, so with two active SIMs only the
     * second in list order stays visible, while every number is logged.
     */
    private void dualNumber() {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            SubscriptionManager subscriptionManager = SubscriptionManager.from(getApplicationContext());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            List<SubscriptionInfo> subscriptions = subscriptionManager.getActiveSubscriptionInfoList();
            Log.d("Test", "Current list = " + subscriptions);
            for (Iterator<SubscriptionInfo> iterator = subscriptions.iterator(); iterator.hasNext(); ) {
                SubscriptionInfo subscriptionInfo = iterator.next();
                String number = subscriptionInfo.getNumber();
                sim_1.setText(number);
                Log.d("Test", " Number is  " + number);
            }
        }
    }
}
