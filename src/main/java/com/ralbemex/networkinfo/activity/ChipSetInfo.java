/*
 * Shows build and CPU details of the device on one screen. onCreate inflates the layout and init
 * binds the text views, then fills them from android.os.Build, from the CPU range files under /sys
 * and from cpu0's frequency statistics. DisplayHardwareDetails copies Build values into views and
 * fields and logs most of them. The two sysfs readers run on the main thread. cpu_freq is static
 * because getMaxCPUFreqMHz is static, so init must assign it before that method runs.
 */
package com.ralbemex.networkinfo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralbemex.networkinfo.R;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;

public class ChipSetInfo extends AppCompatActivity implements View.OnClickListener {

    Activity activity;
    TextView processor,cpu_core,die_size,brand,model,serail_no,id,user,host,incremental,version_code,manufacture,finger_print;
    /**
     * Static so the static getMaxCPUFreqMHz can write to it; each init rebinds it to the view of
     * the newest instance.
     */
    static TextView cpu_freq;
    private String Board_value;
    private String User_value;
    private String Host_value;
    private String BootLoader_value;
    private String android_id;
    private String Hardware_value;
    private String Model_value;
    private String API_level;
    private String Version;
    private String Build_ID;
    private String bluetooth;
    private String Build_Time;
    private String screen_density;
    private String Manufacturer_value;
    private String Brand_value;
    private String ScreenResolution_value;
    private String getDeviceId;
    private String Serial_nO_value;
    private String UID_value;
    private String screen_size;
    private String Fingerprint;
    private ViewGroup back_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chip_set_info);
        // init must run after setContentView, since every findViewById in it looks up views of
        // that layout.
        init();
    }

    /**
     * Views are bound first and filled after, because the three fill steps write into views bound
     * here.
     */
    private void init() {

       activity = this;

        back_button = findViewById(R.id.back_button);
        processor = findViewById(R.id.processor);
        cpu_core = findViewById(R.id.cpu_core);
        die_size = findViewById(R.id.die_size);
        cpu_freq = findViewById(R.id.cpu_freq);
        brand = findViewById(R.id.brand);
        model = findViewById(R.id.model);
        serail_no = findViewById(R.id.serail_no);
        id = findViewById(R.id.id);
        user = findViewById(R.id.user);
        host = findViewById(R.id.host);
        incremental = findViewById(R.id.incremental);
        version_code = findViewById(R.id.version_code);
        manufacture = findViewById(R.id.manufacture);
        finger_print = findViewById(R.id.finger_print);

        back_button.setOnClickListener(this);

        DisplayHardwareDetails();
        printNumberOfCores();
        getMaxCPUFreqMHz();
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // Only the back button is registered with this listener, so any other id does nothing.
        if (id == back_button.getId()) {
            finish();
        }
    }

    private void DisplayHardwareDetails() {

        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics fills metrics from the default display; its densityDpi becomes
        // screen_density, e.g. 420 becomes "420 dpi".
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        Model_value = android.os.Build.MODEL;  //!< The end-user-visible name for the end product.

        Board_value = android.os.Build.BOARD;

        // The die_size view receives the board name, and the processor view receives
        // Build.HARDWARE.
        die_size.setText(Board_value);


        Hardware_value = android.os.Build.HARDWARE;

        processor.setText(Hardware_value);

        android_id = Settings.Secure.getString(activity.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        bluetooth = Settings.Secure.getString(activity.getContentResolver(), "bluetooth_on");

        screen_density = metrics.densityDpi + " dpi";

        BootLoader_value = android.os.Build.BOOTLOADER;

        User_value = android.os.Build.USER;

        Host_value = android.os.Build.HOST;

        Version = android.os.Build.VERSION.RELEASE;  //!< The user-visible version string.

        // Joining with an empty string turns the int into text, e.g. 33 becomes "33"; Build.TIME
        // is handled the same way.
        API_level = android.os.Build.VERSION.SDK_INT + "";

        Build_ID = android.os.Build.ID;  //!< Either a changelist number, or a label like "M4-rc20".

        Build_Time = android.os.Build.TIME + "";

        // Each Log.i under tag "TAG" is followed by a setText showing the same Build value, except
        // TYPE, BASE, SDK and BOARD, which are only logged.
        Log.i ("TAG", "SERIAL: " + android.os.Build.SERIAL);

        serail_no.setText(android.os.Build.SERIAL);

        Log.i ("TAG", "MODEL: " + android.os.Build.MODEL);

        model.setText(android.os.Build.MODEL);

        Log.i ("TAG", "ID: " + android.os.Build.ID);

        id.setText(android.os.Build.ID);

        Log.i ("TAG", "Manufacture: " + android.os.Build.MANUFACTURER);

        manufacture.setText(android.os.Build.MANUFACTURER);

        Log.i ("TAG", "brand: " + android.os.Build.BRAND);


        brand.setText(android.os.Build.BRAND);

        Log.i ("TAG", "type: " + android.os.Build.TYPE);


        Log.i ("TAG", "user: " + android.os.Build.USER);

        user.setText(android.os.Build.USER);

        Log.i ("TAG", "BASE: " + android.os.Build.VERSION_CODES.BASE);

        Log.i ("TAG", "INCREMENTAL " + android.os.Build.VERSION.INCREMENTAL);

        incremental.setText(android.os.Build.VERSION.INCREMENTAL);

        Log.i ("TAG", "SDK  " + android.os.Build.VERSION.SDK);

        Log.i ("TAG", "BOARD: " + android.os.Build.BOARD);


        Log.i ("TAG", "HOST " + android.os.Build.HOST);

        host.setText(android.os.Build.HOST);

        Log.i ("TAG", "FINGERPRINT: " + android.os.Build.FINGERPRINT);

        finger_print.setText(android.os.Build.FINGERPRINT);

        Log.i ("TAG", "Version Code: " + android.os.Build.VERSION.RELEASE);

        version_code.setText(android.os.Build.VERSION.RELEASE);


        Fingerprint = android.os.Build.FINGERPRINT;  //!< A string that uniquely identifies this build.
    }


    /**
     * present is read before possible; because printFile overwrites cpu_core for each line, the
     * possible range, e.g. "0-7", stays on screen when both files read.
     */
    private void printNumberOfCores() {
        printFile("/sys/devices/system/cpu/present");
        printFile("/sys/devices/system/cpu/possible");
    }

    /**
     * Any exception, such as a missing or unreadable file, ends the read quietly and leaves the
     * view as it was; finally still closes the stream.
     */
    private void printFile(String filePath) {
        InputStream is = null;
        try {
            is = new FileInputStream(filePath);

            BufferedReader buf = new BufferedReader(new InputStreamReader(is));
            String line;

            while ((line = buf.readLine()) != null) {

                Log.d(filePath, line);

                // Each line replaces the previous text, so only the file's last line remains
                // shown.
                cpu_core.setText(line);

            }


        } catch (Exception e) {
            return;
        } finally {
            try {
                // is stays null when the FileInputStream constructor threw, so there is nothing to
                // close.
                if(is != null)
                    is.close();
            } catch ( IOException e ) {
            }
        }
    }

    /**
     * Finds the highest cpu0 frequency with nonzero time in state, converts it to MHz and shows it
     * in the static cpu_freq view.
     */
    public static void getMaxCPUFreqMHz() {
        int maxFreq = -1;

        try {
            RandomAccessFile reader = new RandomAccessFile("/sys/devices/system/cpu/cpu0/cpufreq/stats/time_in_state", "r");

            boolean done = false;
            while (!done) {
                String line = reader.readLine();
                if (null == line) {
                    done = true;
                    break;
                }

                // Each line holds a frequency in kHz and a time; e.g. "1804800 2310" has time 2310
                // > 0 and gives 1804800 / 1000 = 1804 MHz by integer division.
                String[] splits = line.split("\\s+");
                int timeInState = Integer.parseInt(splits[1]);
                // Frequencies with zero recorded time are skipped, so only frequencies the core
                // actually ran at count.
                if (timeInState > 0) {
                    int freq = Integer.parseInt(splits[0]) / 1000;
                    if (freq > maxFreq) {
                        maxFreq = freq;

                        // The view is updated at each new maximum, so after the loop it shows the
                        // largest; if no line qualifies it is left unchanged.
                        cpu_freq.setText(""+maxFreq+"Mhz");
                    }
                }
            }
            reader.close();
        } catch (IOException ex) {
            // An unreadable or absent stats file lands here; only the stack trace is printed and
            // the view keeps its layout text.
            ex.printStackTrace();
        }
    }
}
