/*
 * Fills one screen of TextViews with Wi-Fi, mobile and SIM details read from the
 * ConnectivityManager, WifiManager and TelephonyManager services and from TelephonyInfo. init
 * looks up every view first, because each helper after it writes straight into those fields. Each
 * helper then reads its service once and sets its text. Several helpers run only above a minimum
 * SDK level, so on older releases those views keep their layout text. Only the cell signal reading
 * repeats, driven by a Handler runnable that onDestroy cancels.
 */
package com.ralbemex.networkinfo.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralbemex.networkinfo.R;
import com.ralbemex.networkinfo.extra_classes.TelephonyInfo;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteOrder;
import java.util.List;

public class NetworkInfo extends AppCompatActivity {

    private TextView bss_id,rssi,ip_add,mac_add,ntwrk,dual_sim,sim_name;
    private TextView ntwrk_typ;
    private Activity activity;
    private TextView frequency,phone_ntwrk_type;
    private ViewGroup back_button;
    private TextView down_speed,up_speed,network_iso,network;
    /**
     * Static so that the static getSignalStrength can write to it; it points at the view of
     * whichever instance ran init last.
     */
    private static TextView signal_strngth;
    /** Runs the signal refresh; its callbacks are removed when the screen is destroyed. */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_info);

        init();
    }

    /**
     * Runs once from onCreate after setContentView. The lookups must come first, since every later
     * call writes through these fields and would hit null otherwise.
     */
    private void init() {

        activity = this;

        // text view init
        ntwrk = findViewById(R.id.ntwrk);
        ntwrk_typ = findViewById(R.id.ntwrk_typ);
        ip_add = findViewById(R.id.ip_add);
        mac_add = findViewById(R.id.mac_add);
        bss_id = findViewById(R.id.bss_id);
        rssi = findViewById(R.id.rssi);
        frequency = findViewById(R.id.frequency);
        signal_strngth = findViewById(R.id.signal_strngth);
        dual_sim = findViewById(R.id.dual_sim);
        sim_name = findViewById(R.id.sim_name);
        back_button = findViewById(R.id.back_button);
        network = findViewById(R.id.network);


        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // These helpers run at once on the main thread and fill their views before the screen
        // shows. The signal view waits about a second for its first posted reading.
        getFrequency();
        networkConnection();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ){
            networkInformation();
        }

        versionCheck();

        // The runnable posts itself again on each run, so the signal reading refreshes about every
        // 1000 ms until onDestroy removes it. Without a location permission the reading throws,
        // and the view keeps its text.
        handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            try {
                                getSignalStrength(activity);
                            } catch (SecurityException e) {
                                Log.d("sdfsdfsdf", "No location permission for cell info", e);
                            }
                        }
                        handler.postDelayed(this,1000);
                    }
                }, 1000);


        // fuction callbacks
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ){
            bssid();
        }
        IPADDRESS();
        macAddress();
        wifiRSSI();
        getNetworkClasses(activity);

    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Acts only when there is an active network: Wi-Fi and mobile both go to linkSpeed, and any
     * other network type, or no network at all, does nothing.
     */
    private void getNetworkClasses(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null) { // connected to the internet
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                 // connected to wifi
                linkSpeed();
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                 activeNetwork.getSubtypeName();
                 // connected to the mobile provider's data plan
                linkSpeed();
            }
        }
    }

    /**
     * Mobile is tested before Wi-Fi, so with both up the screen shows Mobile Data and wifiName is
     * not called. The SSID views are filled only on the Wi-Fi branch, and a CONNECTING state
     * counts the same as CONNECTED.
     */
    private void networkConnection() {
        final ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A device without a cellular radio has no mobile network info, and counts as mobile
        // not connected.
        android.net.NetworkInfo mobileInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        android.net.NetworkInfo.State mobile = mobileInfo == null ? null : mobileInfo.getState();
        android.net.NetworkInfo.State wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

        if (mobile == android.net.NetworkInfo.State.CONNECTED || mobile == android.net.NetworkInfo.State.CONNECTING) {
            //mobile
            ntwrk.setText("Mobile Data");
        } else if (wifi == android.net.NetworkInfo.State.CONNECTED || wifi == android.net.NetworkInfo.State.CONNECTING) {
            //wifi
            ntwrk.setText("WiFi");
            wifiName();
        }else {
            ntwrk.setText("Not Connected to Internet");
        }
    }

    /**
     * init calls this only on Lollipop or later, and the BSSID string goes into bss_id as
     * returned.
     */
    private void bssid() {
        WifiManager wifiMan = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInf = wifiMan.getConnectionInfo();

        wifiInf.getMacAddress();
        String bssid = wifiInf.getBSSID();
        bss_id.setText(bssid);

    }


    /**
     * wifiName stays null when Wi-Fi is not connected or the SSID is empty, and setText(null) then
     * leaves both views empty. The same name goes into ntwrk_typ and network.
     */
    private void wifiName() {
        ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(CONNECTIVITY_SERVICE);
        String wifiName = null;
        if (connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {

            WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(WIFI_SERVICE);
            WifiInfo wifi=wifiManager.getConnectionInfo();
            if(wifi!= null && !TextUtils.isEmpty(wifi.getSSID())) {
                wifiName = wifi.getSSID();
            } // else -- nothing to get WIFI name.
        }
        ntwrk_typ.setText(wifiName);
        network.setText(wifiName);
    }

    /**
     * Reads the DHCP gateway as an int and turns it into dotted text. For example, on a
     * little-endian device 0x0101A8C0 reverses to 0xC0A80101. That is a negative int whose
     * toByteArray is C0 A8 01 01, shown as 192.168.1.1.
     */
    private void IPADDRESS() {
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(WIFI_SERVICE);
        int gateway = wifiManager.getDhcpInfo().gateway;

// Convert little-endian to big-endian if needed
        if (ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN)) {
            gateway = Integer.reverseBytes(gateway);
        }

        // toByteArray gives the shortest two's-complement form, so its length varies: a gateway of
        // 0 yields one byte, and 0x00A80101 yields three. getByAddress accepts only 4 or 16 bytes
        // and otherwise throws UnknownHostException, which is logged, and ip_add keeps its text.
        byte[] ipByteArray = BigInteger.valueOf(gateway).toByteArray();

        try {
            InetAddress address = InetAddress.getByAddress(ipByteArray);
            ip_add.setText(address.getHostAddress());
        } catch (UnknownHostException ex) {
            Log.e("Wifi Class", "Error getting Hotspot IP address ", ex);
        }
    }

    /**
     * The address string is shown exactly as the Wi-Fi service returns it, with no formatting.
     */
    private void macAddress() {
        WifiManager wifiManager = (WifiManager)activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String address = wifiInfo.getMacAddress();

        mac_add.setText(address);
    }

    private void linkSpeed() {

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // getActiveNetwork needs API 23.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        }

    }

    /**
     * Uses the scan results the Wi-Fi service already holds and does not start a scan. There are
     * three outcomes: a null list, an empty list, or a summary naming the strongest access point.
     */
    private void wifiRSSI() {
        String str = null;

        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(WIFI_SERVICE);
        List<ScanResult> results = wifiManager.getScanResults();
        if (results != null) {

            int size = results.size();
            if (size == 0) {
                str = "No access points in range";
            } else {
                ScanResult bestResult = results.get(0);
                for (ScanResult result : results) {
                    // compareSignalLevel is negative when the first level is weaker, so bestResult
                    // ends on the strongest. For levels -70, -48 and -60 it keeps -48, and on a
                    // tie the earlier entry stays.
                    if (WifiManager.compareSignalLevel(bestResult.level,
                            result.level) < 0) {
                        bestResult = result;
                    }
                }
                String netInfo = bestResult.SSID + " : " + bestResult.level;
                // The count fills the first %s. For example, three results with the strongest
                // named Lab at -48 give "3 networks found. Lab : -48 is the strongest."
                str = String.format("%s networks found. %s is the strongest.",
                        size, netInfo);
            }
        } else {
            str = "No results. Check wireless is on";
        }
        rssi.setText(str);

    }

    /**
     * frequencyMhz stays 0 below Lollipop, so the view shows "0". Otherwise it shows the current
     * connection's frequency in MHz, such as 2412 or 5180.
     */
    private void getFrequency() {
        int frequencyMhz =0;
        Context context = activity.getApplicationContext();
        WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm.getConnectionInfo();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            frequencyMhz = info.getFrequency();
        }
        Log.d("sdfsdfds", String.valueOf(frequencyMhz));
        frequency.setText(String.valueOf(frequencyMhz));
    }

    /**
     * Walks every cell and keeps the dBm of the last registered cell of the four handled types,
     * since each match overwrites signal. Unregistered cells and other types are skipped.
     * getAllCellInfo throws SecurityException without location permission, and the runnable in
     * init catches it.
     */
    private static String getSignalStrength(Context context) throws SecurityException {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        List<CellInfo> cellInfoList = telephonyManager.getAllCellInfo();
        String signal = null;
        String asu = null;
        if (cellInfoList != null) {
            for (int i = 0; i < cellInfoList.size(); i++) {
                if (cellInfoList.get(i).isRegistered()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        if (cellInfoList.get(i) instanceof CellInfoWcdma) {
                            CellInfoWcdma cellInfoWcdma = (CellInfoWcdma) cellInfoList.get(i);
                            signal = String.valueOf(cellInfoWcdma.getCellSignalStrength().getDbm());
                        }
                        else if (cellInfoList.get(i) instanceof CellInfoGsm) {
                            CellInfoGsm cellInfoGsm = (CellInfoGsm) cellInfoList.get(i);
                            signal = String.valueOf(cellInfoGsm.getCellSignalStrength().getDbm());
                        }

                        else if (cellInfoList.get(i) instanceof CellInfoLte) {
                            CellInfoLte cellInfoLte = (CellInfoLte) cellInfoList.get(i);
                            signal = String.valueOf(cellInfoLte.getCellSignalStrength().getDbm());
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // asu holds the LTE RSRP only on O and later, and it is only
                                // logged.
                                asu = cellInfoLte.getCellSignalStrength().getRsrp()+"";
                            }
                        } else if (cellInfoList.get(i) instanceof CellInfoCdma) {
                            CellInfoCdma cellInfoCdma = (CellInfoCdma) cellInfoList.get(i);
                            signal = String.valueOf(cellInfoCdma.getCellSignalStrength().getDbm());
                        }
                    }
                }
            }
        }
        // With no matching registered cell, signal is still null and the concatenation shows "null
        // dbm".
        signal_strngth.setText(signal+" dbm");
        Log.d("sdfsdfsdf", "" +asu);
        Log.d("sdfsdfsdf", "" +signal);
        return signal;
    }

    /**
     * Below Q only; there networkInfo writes the dual-SIM flag.
     */
    private void versionCheck() {
        final int sdk = android.os.Build.VERSION.SDK_INT;
        if (sdk < Build.VERSION_CODES.Q) {
            networkInfo();
        }
    }

    private void networkInfo() {

        TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(activity);
        telephonyInfo.getImeiSIM1();
        telephonyInfo.getImeiSIM2();

        telephonyInfo.isSIM1Ready();
        telephonyInfo.isSIM2Ready();

        boolean isDualSIM = telephonyInfo.isDualSIM();

        // The boolean from TelephonyInfo.isDualSIM is shown as the text "true" or "false".
        dual_sim.setText(""+isDualSIM);

    }

    /**
     * On M and later this returns before touching sim_name unless fine or coarse location is
     * granted; either one is enough. Otherwise sim_name shows the SIM operator name.
     */
    private void networkInformation() {

        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Log.d("asdfsadfsdf", String.valueOf(telephonyManager.getManufacturerCode()));
        }
        String simOperatorName = telephonyManager.getSimOperatorName();
        Log.d("asdfsadfsdf", String.valueOf(telephonyManager.getCallState()));
        sim_name.setText(simOperatorName);

    }

}
