/*
 * Reads the phone's cellular state once, when the screen opens, and shows it. It shows the network
 * generation, serving-cell identity and signal values, per-cell lists, and a location that keeps
 * updating. onCreate calls init, which binds the views, starts network-provider location updates
 * and collects per-cell lists in netInfo. init then picks a generation from the network type and
 * fills that generation's detail views, and finally writes the registration and per-technology dBm
 * views. Each reader calls TelephonyManager.getAllCellInfo again instead of sharing one snapshot.
 * The readers do share the instance lists and several views, so the order of calls in init decides
 * which value a view ends up showing.
 */
package com.ralbemex.networkinfo.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.ralbemex.networkinfo.R;

import java.util.ArrayList;
import java.util.List;

import static android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT;
import static android.telephony.TelephonyManager.NETWORK_TYPE_CDMA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EDGE;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B;
import static android.telephony.TelephonyManager.NETWORK_TYPE_GPRS;
import static android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_HSPA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP;
import static android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_IDEN;
import static android.telephony.TelephonyManager.NETWORK_TYPE_LTE;
import static android.telephony.TelephonyManager.NETWORK_TYPE_NR;
import static android.telephony.TelephonyManager.NETWORK_TYPE_UMTS;
import static java.util.Collections.singleton;

/**
 * Every reading happens once, from onCreate, so the cell values on screen are a single snapshot.
 * Only the latitude and longitude change afterwards, through the location listener. The activity
 * is its own click listener, and only the back button is handled.
 */
public class TelecomInfo extends AppCompatActivity implements View.OnClickListener {

    ViewGroup back_button;
    /**
     * Views bound in init. Each reader writes only the views for the cells it finds, so a view
     * that no path reaches keeps the text it has in the layout.
     */
    TextView netwrk_info, ntwrk_type, mobile_reg, connection_status, mobile_time_stamp, application, Technology,
            arfcn, mnc, Carrier_frequency, imsi_id, lat_txt, long_txt, frquency_range, network_type, lac_id, lte_txt, gsm_txt
            , alpha_long, alpha_short, mcc_txt, mnc_txt, rsrp_txt, rsrq_txt, rsnnr_txt, cqi_txt, bandwidth_txt, ta_txt, ci_txt
            , pci_txt, lac_txt, rssi_details, cid_details, lac_details, wcdma_txt, rsrq_details, pci_details, rsrp_details
            , rssi, hash_txt;
    Activity activity;
    TextView bandwidth;
    ViewGroup bandwidth_layout;
    CardView card_view;
    /**
     * Per-cell strings collected by netInfo and shown as newline-separated lists. rssiList,
     * cidList and lacList each get one entry per GSM cell. rsrp, rsrq and pci each get one entry
     * per LTE cell on API 26+. Within each group, index k in every list belongs to the same cell.
     */
    ArrayList<String> rssiList = new ArrayList<>();
    ArrayList<String> rsrp = new ArrayList<>();
    ArrayList<String> rsrq = new ArrayList<>();
    ArrayList<String> pci = new ArrayList<>();
    ArrayList<String> cidList = new ArrayList<>();
    ArrayList<String> lacList = new ArrayList<>();
    TextView nebour_cell;
    private final Handler handler = new Handler();
    /** Set by latlong, and removed from the location updates when the screen is destroyed. */
    private LocationListener locationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before init, because every findViewById call there would
        // return null otherwise.
        setContentView(R.layout.activity_telecom_info);
        init();

    }

    /**
     * The order of the calls below matters. netInfo fills the shared lists before getNetworkClass
     * runs the GSM or LTE detail method that formats them. getSignalStrength then runs after the
     * detail method, so it overwrites wcdma_txt with its own dBm text whenever it finds a
     * registered WCDMA cell.
     */
    private void init() {
        activity = this;
        back_button = findViewById(R.id.back_button);
        netwrk_info = findViewById(R.id.netwrk_info);
        ntwrk_type = findViewById(R.id.ntwrk_type);
        mobile_reg = findViewById(R.id.mobile_reg);
        connection_status = findViewById(R.id.connection_status);
        mobile_time_stamp = findViewById(R.id.mobile_time_stamp);
        arfcn = findViewById(R.id.arfcn);
        mnc = findViewById(R.id.mnc);
        imsi_id = findViewById(R.id.imsi_id);
        lat_txt = findViewById(R.id.lat_txt);
        long_txt = findViewById(R.id.long_txt);
        frquency_range = findViewById(R.id.frquency_range);
        lac_id = findViewById(R.id.lac_id);
        lte_txt = findViewById(R.id.lte_txt);
        gsm_txt = findViewById(R.id.gsm_txt);
        network_type = findViewById(R.id.network_type);
        lac_id = findViewById(R.id.lac_id);
        alpha_long = findViewById(R.id.alpha_long);
        alpha_short = findViewById(R.id.alpha_short);
        mcc_txt = findViewById(R.id.mcc_txt);
        mnc_txt = findViewById(R.id.mnc_txt);
        rsrp_txt = findViewById(R.id.rsrp_txt);
        rsrq_txt = findViewById(R.id.rsrq_txt);
        rsnnr_txt = findViewById(R.id.rsnnr_txt);
        cqi_txt = findViewById(R.id.cqi_txt);
        bandwidth_txt = findViewById(R.id.bandwidth_txt);
        ta_txt = findViewById(R.id.ta_txt);
        ci_txt = findViewById(R.id.ci_txt);
        pci_txt = findViewById(R.id.pci_txt);
        rssi = findViewById(R.id.rssi_txt);
        hash_txt = findViewById(R.id.hash_txt);
        lac_txt = findViewById(R.id.lac_txt);
        rssi_details = findViewById(R.id.rssi_details);
        cid_details = findViewById(R.id.cid_details);
        lac_details = findViewById(R.id.lac_details);
        wcdma_txt = findViewById(R.id.wcdma_txt);
        rsrq_details = findViewById(R.id.rsrq_details);
        pci_details = findViewById(R.id.pci_details);
        rsrp_details = findViewById(R.id.rsrp_details);
        Carrier_frequency = findViewById(R.id.Carrier_frequency);
        application = findViewById(R.id.application);
        Technology = findViewById(R.id.Technology);
        // latlong calls checkSelfPermission, which exists only from API 23, so below that no
        // location updates are requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            latlong();
        }
        // getAllCellInfo exists from API 17, and netInfo runs outside the try below, so it returns
        // early by itself when the coarse location permission is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            netInfo();
        }
        back_button.setOnClickListener(this);
        // Without a location permission getAllCellInfo throws SecurityException in the cell
        // readers. The generation labels already set stay, and the cell views keep their text.
        try {
            // Sets the generation labels from the reported network type and then calls the one
            // detail method for that generation.
            getNetworkClass(activity);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                getSignalStrength(activity);
            }
        } catch (SecurityException ex) {
            Log.d("Constraints", "init: no location permission for cell information: ", ex);
        }

        isSimAvailable(activity);
        // versionCheck runs last, so on API 17 to 28 the views that loadCellInfo writes (time
        // stamp, mnc, lte_txt) end up showing its values rather than earlier ones.
        versionCheck();
    }

    @Override
    protected void onDestroy() {
        // The anonymous listener holds a reference to this activity and writes its views. Removing
        // it stops the LocationManager from keeping a destroyed activity alive and delivering
        // fixes to it.
        if (locationListener != null) {
            ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
        }
        super.onDestroy();
    }

    public void isSimAvailable(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

            }

        }

    }

    @Override
    public void onClick(View view) {
        // Views are compared by id, so a click from any other view that used this listener would
        // be ignored.
        if (view.getId() == back_button.getId()) {
            finish();
        }
    }

    /**
     * Maps the raw network type to a generation. For example, NETWORK_TYPE_EDGE falls through its
     * empty case into the 2G group, which writes "2G" and "GSM" and calls signalDetailsGSM. A type
     * with no case here, such as an unknown or unlisted type, leaves every label as it was and
     * calls no detail method.
     */
    @SuppressLint("MissingPermission")
    private void getNetworkClass(Context context) {
        TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int networkType = mTelephonyManager.getNetworkType();
        switch (networkType) {
            case NETWORK_TYPE_GPRS:
            case NETWORK_TYPE_EDGE:

            case NETWORK_TYPE_CDMA:
            case NETWORK_TYPE_1xRTT:
            case NETWORK_TYPE_IDEN:
                ntwrk_type.setText("2G");
                netwrk_info.setText("GSM");
                frquency_range.setText("GSM: 900MHZ, 1800MHz CDMA: 800MHz");
                Carrier_frequency.setText("200 KHz");
                application.setText("Voice calls, Short messages, browsing (partial)");
                Technology.setText("IS-95, GSM");
                signalDetailsGSM();
                break;
            // UMTS has no body of its own and falls through into the 3G group.
            case NETWORK_TYPE_UMTS:

            case NETWORK_TYPE_EVDO_0:
            case NETWORK_TYPE_EVDO_A:
            case NETWORK_TYPE_HSDPA:
            case NETWORK_TYPE_HSUPA:
            case NETWORK_TYPE_HSPA:
            case NETWORK_TYPE_EVDO_B:
            case NETWORK_TYPE_EHRPD:
            case NETWORK_TYPE_HSPAP:
                ntwrk_type.setText("3G");
                netwrk_info.setText("CDMA");
                frquency_range.setText("  800MHz,2100 MHz");
                Carrier_frequency.setText("5 MHz");
                application.setText("Video Conferencing, Mobile TV, GPS");
                Technology.setText("IMT2000, WCDMA");
                signalDetailsWCDMA();
                break;
            // NR shares the LTE branch, so a 5G connection is labelled 4G and uses
            // signalDetailsLTE. That method fills its views only if the first cell in the list is
            // a CellInfoLte.
            case NETWORK_TYPE_NR:
            case NETWORK_TYPE_LTE:
                ntwrk_type.setText("4G");
                netwrk_info.setText("LTE");
                frquency_range.setText("850 MHz, 1800 MHz");
                Carrier_frequency.setText("15 MHz");
                application.setText("High speed applications, Mobile TV, Wearable devices");
                Technology.setText("LTE, WiMAX");
                signalDetailsLTE();
                break;
        }
    }

    /**
     * From API 29 nothing is done here. On API 17 to 28 the cell list is read again by
     * loadCellInfo.
     */
    public void versionCheck() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            //api 17+
            loadCellInfo();
        }
    }

    /**
     * Walks every cell and overwrites the same views for each one. When several cells share a
     * type, the last one in the list decides what is shown; a GSM cell, for example, followed by a
     * CDMA cell leaves the CDMA time stamp. A NullPointerException from the cell objects is
     * logged, and the views keep whatever was written before it was thrown.
     */
    @SuppressLint("MissingPermission")
    private void loadCellInfo() {
        TelephonyManager telManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);

        try {
            // getAllCellInfo needs either location permission, and checkSelfPermission needs API 23.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            List<CellInfo> infos = telManager.getAllCellInfo();
            if (infos != null) {
                for (CellInfo info : infos) {
                    if (info instanceof CellInfoGsm) {
                        CellSignalStrengthGsm  strengthGsm = ((CellInfoGsm) info).getCellSignalStrength();
                        CellIdentityGsm identGsm = ((CellInfoGsm) info).getCellIdentity();
                        // The time stamp is written as the raw number that getTimeStamp returns,
                        // with no formatting.
                        String timeStamp = "" + info.getTimeStamp();
                        mobile_time_stamp.setText(timeStamp);

                    } else if (info instanceof CellInfoCdma) {
                        CellSignalStrengthCdma strengthCdma = ((CellInfoCdma) info).getCellSignalStrength();
                        CellIdentityCdma identCdma = ((CellInfoCdma) info).getCellIdentity();
                        String timeStamp = "" + info.getTimeStamp();
                        mobile_time_stamp.setText(timeStamp);
                        // For CDMA cells the mnc view is given the system id.
                        mnc.setText(identCdma.getSystemId() + "");
                    } else if (info instanceof CellInfoLte) {
                        CellSignalStrengthLte strengthLte = ((CellInfoLte) info).getCellSignalStrength();
                        CellIdentityLte identLte = ((CellInfoLte) info).getCellIdentity();
                        String timeStamp = "" + info.getTimeStamp();
                        // This overwrites the lte_txt value that getSignalStrength set for the
                        // registered LTE cell with the dBm of the last LTE cell in the list,
                        // registered or not.
                        lte_txt.setText(strengthLte.getDbm()+"dBm");

                    } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && info instanceof CellInfoWcdma) {
                        CellSignalStrengthWcdma strengthWcdma = ((CellInfoWcdma) info).getCellSignalStrength();
                        CellIdentityWcdma identWcdma = ((CellInfoWcdma) info).getCellIdentity();
                        String timeStamp = "" + info.getTimeStamp();

                    } else {
                        // Any other CellInfo subclass is only logged, with its class name and
                        // toString, and changes no view.
                        Log.d("Constraints", "Unknown type of cell signal!"
                                + "\n ClassName: " + info.getClass().getSimpleName()
                                + "\n ToString: " + info.toString());
                    }
                }
            }
        } catch (
                NullPointerException ex) {
            Log.d("Constraints", "loadCellInfo: Unable to obtain cell signal information: ", ex);
        }

    }



    /**
     * Only cells that report isRegistered are used, so neighbour cells in the list are ignored.
     * When more than one cell is registered, the last one in the list sets the time stamp, status
     * and dBm views. A missing location permission surfaces here as SecurityException, which init
     * catches.
     */
    @SuppressLint("MissingPermission")
    private void getSignalStrength(Context context) throws SecurityException {

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        List<CellInfo> cellInfoList = telephonyManager.getAllCellInfo();
        if (cellInfoList != null) {
            for (int i = 0; i < cellInfoList.size(); i++) {
                if (cellInfoList.get(i).isRegistered()) {
                    String timestamp = cellInfoList.get(i).getTimeStamp() + "";
                    mobile_time_stamp.setText(timestamp + "");

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        String status = cellInfoList.get(i).getCellConnectionStatus() + "";
                        // getCellConnectionStatus returns an int constant, and the number is shown
                        // as is rather than as a name.
                        connection_status.setText(status + "");
                    }
                    // This sits inside the isRegistered branch, so the text written here is always
                    // "true".
                    String register = String.valueOf(cellInfoList.get(i).isRegistered());
                    mobile_reg.setText(register);

                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (cellInfoList.get(i).isRegistered()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            if (cellInfoList.get(i) instanceof CellInfoWcdma) {
                                String dbm = String.valueOf(((CellInfoWcdma) cellInfoList.get(i)).getCellSignalStrength().getDbm());
                                wcdma_txt.setText(dbm + "dBm");
                            } else if (cellInfoList.get(i) instanceof CellInfoGsm) {
                                String dbm = String.valueOf(((CellInfoGsm) cellInfoList.get(i)).getCellSignalStrength().getDbm());
                                gsm_txt.setText(dbm + "dBm");
                            } else if (cellInfoList.get(i) instanceof CellInfoLte) {
                                String dbm = String.valueOf(((CellInfoLte) cellInfoList.get(i)).getCellSignalStrength().getDbm());
                                lte_txt.setText(dbm + "dBm");
                            } else if (cellInfoList.get(i) instanceof CellInfoCdma) {
                                String dbm = String.valueOf(((CellInfoCdma) cellInfoList.get(i)).getCellSignalStrength().getDbm());
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Collects per-cell values into the shared lists and shows the GSM lists. Only the coarse
     * location permission is tested on API 23+. Without it the method returns before reading
     * anything, and the lists stay empty for the later detail methods.
     */
    private void netInfo() {
        List<CellInfo> cellInfo = null;
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // The list can be null. The loop condition tests for that on each pass, so a null list
        // simply runs zero iterations and the list views below keep their layout text.
        cellInfo = telephonyManager.getAllCellInfo();
        // The whole list is logged under an empty tag.
        Log.d("",String.valueOf(cellInfo));

        for (int i = 0; cellInfo != null && i < cellInfo.size(); i++) {

            // All classification is gated on API 18, so on API 17 the loop collects nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {

                if (cellInfo.get(i) instanceof CellInfoWcdma) {
                    CellInfoWcdma wcdma = (CellInfoWcdma) cellInfo.get(i);

                    int describeContents = wcdma.getCellSignalStrength().describeContents();
                    int asu_level = wcdma.getCellSignalStrength().getAsuLevel();
                    int signal_power = wcdma.getCellSignalStrength().getDbm();
                    int signal_level = wcdma.getCellSignalStrength().getLevel();
                    int cid = wcdma.getCellIdentity().getCid();

                } else if (cellInfo.get(i) instanceof CellInfoGsm) {
                    CellIdentityGsm identityGsm = ((CellInfoGsm) cellInfo.get(i)).getCellIdentity();
                    CellInfoGsm gsm = (CellInfoGsm) cellInfo.get(i);
                    int describeContents = gsm.getCellSignalStrength().describeContents();
                    int asu_level = gsm.getCellSignalStrength().getAsuLevel();
                    int signal_power = gsm.getCellSignalStrength().getDbm();
                    // Each GSM cell overwrites gsm_txt, so the last GSM cell in the list decides
                    // it. For a registered GSM cell, getSignalStrength later replaces it again.
                    gsm_txt.setText(signal_power+"dBm");
                    int signal_level = gsm.getCellSignalStrength().getLevel();
                    // Entries added here stay in the activity's field lists, which
                    // signalDetailsGSM shows again without adding to them.
                    cidList.addAll(singleton(gsm.getCellIdentity().getCid()+""));
                    lacList.addAll(singleton(gsm.getCellIdentity().getLac()+""));
                    // The RSSI list stores getDbm, in the same order as the cid and lac entries
                    // added just above.
                    rssiList.addAll(singleton(gsm.getCellSignalStrength().getDbm() + ""));
                    int bit = 0;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        bit = gsm.getCellSignalStrength().getBitErrorRate();
                    }
                    int timming = 0;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        timming = gsm.getCellSignalStrength().getTimingAdvance();
                    }
                    int cid = gsm.getCellIdentity().getCid();

                } else if (cellInfo.get(i) instanceof CellInfoLte) {
                    CellInfoLte lte = (CellInfoLte) cellInfo.get(i);
                    int describeContents = lte.getCellSignalStrength().describeContents();
                    int asu_level = lte.getCellSignalStrength().getAsuLevel();
                    int cqi = 0;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        cqi = lte.getCellSignalStrength().getCqi();
                    }
                    int signal_power = lte.getCellSignalStrength().getDbm();

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        lte.getCellSignalStrength().getRsrp();
                        // The three LTE lists are filled under one version test, so they always
                        // have the same length and stay aligned by cell.
                        this.rsrp.addAll(singleton(lte.getCellSignalStrength().getRsrp() + ""));
                        rsrq.addAll(singleton(lte.getCellSignalStrength().getRsrq() + ""));
                        this.pci.addAll(singleton(lte.getCellIdentity().getPci() + ""));
                    }
                    int rssi = 0;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        rssi = lte.getCellSignalStrength().getRssi();
                    }
                    int rssnr = 0;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        rssnr = lte.getCellSignalStrength().getRssnr();
                    }
                    int timming = lte.getCellSignalStrength().getTimingAdvance();
                    int i1 = lte.getCellIdentity().getCi();
                    int bandwidth = 0;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        bandwidth = lte.getCellIdentity().getBandwidth();
                    }
                    // From here to the end of this branch, the local pci hides the list field of
                    // the same name. That is why the list is reached as this.pci above.
                    int pci = lte.getCellIdentity().getPci();
                    int tracke_area = lte.getCellIdentity().getTac();

                } else if (cellInfo.get(i) instanceof CellInfoCdma) {
                    CellInfoCdma cdma = (CellInfoCdma) cellInfo.get(i);
                    int asu_level = cdma.getCellSignalStrength().getAsuLevel();
                    int describeContents = cdma.getCellSignalStrength().describeContents();
                    int signal_power = cdma.getCellSignalStrength().getCdmaDbm();
                    int signal_level = cdma.getCellSignalStrength().getCdmaLevel();
                    int cdma_ecio = cdma.getCellSignalStrength().getEvdoEcio();
                    int signal_noise = cdma.getCellSignalStrength().getEvdoSnr();
                    int cdma_power = cdma.getCellSignalStrength().getDbm();
                    int base_id = cdma.getCellIdentity().getBasestationId();
                    int system_id = cdma.getCellIdentity().getSystemId();
                    int network_id = cdma.getCellIdentity().getNetworkId();

                }
            }
        }
        // List formatting example: a list holding "101" and "202" prints as "[101, 202]". The "["
        // becomes a space, the "]" is dropped and each comma becomes a newline, giving " 101" and
        // " 202" on two lines, each line starting with a space.
        if (rssiList.size() > 0) {

            rssi_details.setText(rssiList.toString().replace("[", " ").replace("]", "")
                    .replace(",", "\n"));
        }
        if (cidList.size() > 0) {
            cid_details.setText(cidList.toString().replace("[", " ").replace("]", "")
                    .replace(",", "\n"));
        }
        if (lacList.size() > 0) {
            lac_details.setText(lacList.toString().replace("[", " ").replace("]", "")
                    .replace(",", "\n"));
        }

    }

    /**
     * The listener is stored in the field before the permission test. So when neither location
     * permission is granted, onDestroy still finds a listener, but one that was never registered.
     */
    private void latlong() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Coordinates are shown as the full double values, with no rounding or formatting.
                lat_txt.setText(location.getLatitude() + "");
                long_txt.setText(location.getLongitude() + "");

            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {

            }

            @Override
            public void onProviderEnabled(String s) {

            }

            @Override
            public void onProviderDisabled(String s) {

            }
        };
        if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // A minimum time of 0 and a minimum distance of 0 ask for every fix the network provider
        // produces. Updates arrive on the calling thread's looper, which is the main thread here,
        // so the setText calls in the listener run on the UI thread.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);

    }

    /**
     * Reads the cell list itself instead of using netInfo's copy, and fills the LTE views from the
     * first entry. The RSRQ, RSRP and PCI detail lists come from the entries netInfo appended
     * earlier, and they are shown even when the first cell is not LTE.
     */
    @SuppressLint("MissingPermission")
    private void signalDetailsLTE() throws SecurityException {
        List<CellInfo> cellInfo = null;
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            cellInfo = telephonyManager.getAllCellInfo();

        }
        if (cellInfo != null) {
            for (int i = 0; i < cellInfo.size(); i++) {
                // The views show the first entry of the list, and only when it is an LTE cell.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && cellInfo.get(0) instanceof CellInfoLte) {
                    // Every pass of the loop reads index 0, so the views get the same values once
                    // for each entry in the list.
                    CellInfoLte lte = (CellInfoLte) cellInfo.get(0);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        bandwidth_txt.setText(lte.getCellIdentity().getBandwidth() + "");
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        String mcc = lte.getCellIdentity().getMccString();
                        mcc_txt.setText(mcc + "");

                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // This local String mnc hides the TextView field mnc inside this block.
                        // The view being written is mnc_txt.
                        String mnc = lte.getCellIdentity().getMncString();
                        mnc_txt.setText(mnc + "");
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        CharSequence alpha_long = lte.getCellIdentity().getOperatorAlphaLong();
                        this.alpha_long.setText(alpha_long + "");
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        CharSequence alpha_short = lte.getCellIdentity().getOperatorAlphaShort();

                        this.alpha_short.setText(alpha_short + "");
                        // For LTE the label next to lac_id is changed to the tracking area code,
                        // and lac_id then shows the TAC in place of a location area code.
                        lac_txt.setText("TRACKING AREA CODE :");
                        lac_id.setText(lte.getCellIdentity().getTac() + "");
                    }


                    int lte_ci = lte.getCellIdentity().getCi();
                    ci_txt.setText(lte_ci + "");
                    // The hash view shows the hashCode of the signal-strength object. This is a
                    // Java object hash, not an identifier reported by the network.
                    int hashCode = lte.getCellSignalStrength().hashCode();
                    hash_txt.setText(hashCode + "");
                    int lte_pci = lte.getCellIdentity().getPci();
                    pci_txt.setText(lte_pci + "");


                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Units are appended only to RSRP (dBm) and RSRQ (dB). RSSI, RSSNR, CQI
                        // and timing advance are shown as bare numbers.
                        rsrp_txt.setText(lte.getCellSignalStrength().getRsrp() + "dBm");
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        int rssi_4g = lte.getCellSignalStrength().getRssi();
                        rssi.setText(rssi_4g + "");
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        rsrq_txt.setText(lte.getCellSignalStrength().getRsrq() + "dB");
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        int rssnr = lte.getCellSignalStrength().getRssnr();
                        rsnnr_txt.setText(rssnr + "");
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        int cqi = lte.getCellSignalStrength().getCqi();
                        cqi_txt.setText(cqi + "");
                    }

                    int timing_adv = lte.getCellSignalStrength().getTimingAdvance();
                    ta_txt.setText(timing_adv+"");

                }


            }
            // These lists are never cleared, so they show whatever netInfo collected earlier in
            // the same init call.
            if (rsrq.size() > 0) {

                rsrq_details.setText(rsrq.toString().replace("[", " ").replace("]", "")
                        .replace(",", "\n"));
            }
            if (rsrp.size() > 0) {
                rsrp_details.setText(rsrp.toString().replace("[", " ").replace("]", "")
                        .replace(",", "\n"));

            }
            if (pci.size() > 0) {
                pci_details.setText(pci.toString().replace("[", " ").replace("]", "")
                        .replace(",", "\n"));
            }

        }

    }

    /**
     * Fills the WCDMA views from every WCDMA cell in turn, so the last WCDMA cell in the list
     * wins. On API 17 no filtering happens and cellinfoWcdma stays null, but every read below
     * needs API 26 or 28, so nothing runs there.
     */
    private void signalDetailsWCDMA() throws SecurityException {

        List<CellInfo> cellInfo = null;
        CellInfoWcdma cellinfoWcdma = null;
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            cellInfo = telephonyManager.getAllCellInfo();
        }
        Log.d("dfdfsdfsdf", String.valueOf(cellInfo));

        if (cellInfo != null) {
            for (int i = 0; i < cellInfo.size(); i++) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    // Cells of other technologies in the list are skipped.
                    if (!(cellInfo.get(i) instanceof CellInfoWcdma)) {
                        continue;
                    }
                    cellinfoWcdma = (CellInfoWcdma) cellInfo.get(i);
                }
               // Inside this block the local mnc hides the TextView field mnc, just as in
               // signalDetailsLTE. The view being written is mnc_txt.
               if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                    String mnc = cellinfoWcdma.getCellIdentity().getMncString();
                mnc_txt.setText(mnc+"");
                    String mcc = cellinfoWcdma.getCellIdentity().getMccString();
                mcc_txt.setText(mcc+"");
                    // The arfcn view is given the UARFCN from the WCDMA cell identity.
                    String arfcn1 = cellinfoWcdma.getCellIdentity().getUarfcn()+"";
                arfcn.setText(arfcn1+"");
                    String ci = cellinfoWcdma.getCellIdentity().getCid()+"";
                ci_txt.setText(ci+"");
                    String lac = cellinfoWcdma.getCellIdentity().getLac()+"";
                lac_id.setText(lac+"");
                    // The hash view shows the identity object's hashCode, not a value reported by
                    // the network.
                    String hashCode = cellinfoWcdma.getCellIdentity().hashCode()+"";
                hash_txt.setText(hashCode+"");
            }
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                    CharSequence alphaLong = cellinfoWcdma.getCellIdentity().getOperatorAlphaLong();
                    alpha_long.setText(alphaLong+"");
                }
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    CharSequence alpha_short = cellinfoWcdma.getCellIdentity().getOperatorAlphaShort();
                    this.alpha_short.setText(alpha_short + "");
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    int signal_power = cellinfoWcdma.getCellSignalStrength().getDbm();
                    Log.d("sdcsdsdf", signal_power + "");
                    // The value is written without a unit. For a registered WCDMA cell,
                    // getSignalStrength replaces it afterwards with its own text ending in "dBm".
                    wcdma_txt.setText(signal_power+"");

                }
                    }

            }



    }


    /**
     * Fills the GSM views from each GSM cell in turn, so for the fields read per cell the last GSM
     * cell in the list wins. RSSI and timing advance come only from index 0.
     */
    @SuppressLint("MissingPermission")
    private void signalDetailsGSM() throws SecurityException {
        List<CellInfo> cellInfo ;
        CellInfoGsm gsm = null;
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            cellInfo = telephonyManager.getAllCellInfo();
        }else {
            cellInfo = null;
        }
        if (cellInfo != null) {
            for (int i = 0; i < cellInfo.size(); i++) {

                // Cells of other technologies in the list are skipped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && cellInfo.get(i) instanceof CellInfoGsm) {
                    gsm = (CellInfoGsm) cellInfo.get(i);

                    // GSM timing advance is API 26.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        int timing = gsm.getCellSignalStrength().getTimingAdvance();
                        Log.d("fssdfsd", timing+"");
                        // RSSI and timing advance always come from the first entry in the list, and
                        // only when it is a GSM cell.
                        if (cellInfo.get(0) instanceof CellInfoGsm) {
                            int signal_power =  ((CellInfoGsm) cellInfo.get(0)).getCellSignalStrength().getDbm();
                            rssi.setText(signal_power+"");
                            int timing_gsm = ( (CellInfoGsm) cellInfo.get(0)).getCellSignalStrength().getTimingAdvance();
                            ta_txt.setText(timing_gsm+"");
                        }
                    }

                    // The LAC read here overwrites lac_id with the location area code of the
                    // current GSM cell.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        int arfcn1 = gsm.getCellIdentity().getArfcn();
                        int lac_gsm = gsm.getCellIdentity().getLac();
                        lac_id.setText(lac_gsm+"");
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                         int BSIC = gsm.getCellIdentity().getBsic();
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        String mnc_gsm = gsm.getCellIdentity().getMncString();
                        mnc_txt.setText(mnc_gsm+"");
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        String mcc_gsm = gsm.getCellIdentity().getMccString();
                        mcc_txt.setText(mcc_gsm+"");
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        CharSequence alpha_long = gsm.getCellIdentity().getOperatorAlphaLong();
                        this.alpha_long.setText(alpha_long+"");
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        CharSequence short_gsm = gsm.getCellIdentity().getOperatorAlphaShort();
                        this.alpha_short.setText(short_gsm+"");
                        int hashCode = gsm.getCellIdentity().hashCode();
                        hash_txt.setText(hashCode+"");
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        bandwidth_txt.setText(gsm.getCellIdentity().getPsc()+"");
                    }


                }

            }
            // network_type is set to "GSM" only when netInfo collected at least one GSM cell. An
            // empty list leaves that view unchanged.
            if (rssiList.size() > 0) {
                network_type.setText("GSM");

                // The entries shown here are those that netInfo appended, one per GSM cell.
                rssi_details.setText(rssiList.toString().replace("[", " ").replace("]", "")
                        .replace(",", "\n"));

            }
            if (cidList.size() > 0) {
                cid_details.setText(cidList.toString().replace("[", " ").replace("]", "")
                        .replace(",", "\n"));
            }
            if (lacList.size() > 0) {
                lac_details.setText(lacList.toString().replace("[", " ").replace("]", "")
                        .replace(",", "\n"));
            }

        }


    }



}
