package com.ralbemex.networkinfo.extra_classes;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

/**
 * Device id (IMEI) and SIM state of each SIM slot, read through the context's TelephonyManager
 * when getInstance is called. Below Android 8, which has no per-slot SIM state, only the first
 * slot is read.
 */
public class TelephonyInfo {

    private String imeiSIM1;
    private String imeiSIM2;
    private boolean isSIM1Ready;
    private boolean isSIM2Ready;

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static TelephonyInfo getInstance(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        TelephonyInfo telephonyInfo = new TelephonyInfo();
        // Device ids need READ_PHONE_STATE. Without it they stay null, so no second SIM is seen;
        // the SIM states are still read.
        boolean mayReadIds = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mayReadIds) {
                telephonyInfo.imeiSIM1 = telephonyManager.getDeviceId(0);
                telephonyInfo.imeiSIM2 = telephonyManager.getDeviceId(1);
            }
            telephonyInfo.isSIM1Ready = telephonyManager.getSimState(0) == TelephonyManager.SIM_STATE_READY;
            telephonyInfo.isSIM2Ready = telephonyManager.getSimState(1) == TelephonyManager.SIM_STATE_READY;
        } else {
            if (mayReadIds) {
                telephonyInfo.imeiSIM1 = telephonyManager.getDeviceId();
            }
            telephonyInfo.isSIM1Ready = telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
        }
        return telephonyInfo;
    }

    public String getImeiSIM1() {
        return imeiSIM1;
    }

    public String getImeiSIM2() {
        return imeiSIM2;
    }

    public boolean isSIM1Ready() {
        return isSIM1Ready;
    }

    public boolean isSIM2Ready() {
        return isSIM2Ready;
    }

    public boolean isDualSIM() {
        return imeiSIM2 != null;
    }
}
