/*
 * Shows RAM and storage figures. init binds the views, then fills the RAM rows from
 * ActivityManager, draws a three-slice pie chart and sizes the data partition and a removable card
 * with StatFs. The storage helpers are static and write to static text views, so they depend on
 * init having bound those views first. formatSize turns byte counts into comma-grouped text with a
 * KB, MB or GB suffix. The back button finishes the activity.
 */
package com.ralbemex.networkinfo.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.ralbemex.networkinfo.R;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.io.File;
import java.util.ArrayList;

public class DiskInfo extends AppCompatActivity implements View.OnClickListener {

    Activity activity;
    private PieChart piechart_1;
    /**
     * Static so the static storage methods can set them; each init rebinds them to the newest
     * instance's views.
     */
    static TextView ram_size,memory_type,avail_mem,used_mem,total_rom,expand_rom,free_rom,external_mem;
    private ViewGroup back_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disk_info);
        init();
    }

    private void init() {

        activity = this;

        ram_size = findViewById(R.id.ram_size);
        piechart_1 = findViewById(R.id.piechart_1);
        memory_type = findViewById(R.id.memory_type);
        avail_mem = findViewById(R.id.avail_mem);
        used_mem = findViewById(R.id.used_mem);
        total_rom = findViewById(R.id.total_rom);
        expand_rom = findViewById(R.id.expand_rom);
        free_rom = findViewById(R.id.free_rom);
        external_mem = findViewById(R.id.external_mem);
        back_button = findViewById(R.id.back_button);

        back_button.setOnClickListener(this);

        totalMemory();
        setPieChart();

        // Looks for a second external files directory and, when one exists, also sizes that volume
        // through getTotalExternalMemorySize.
        externalMemoryAvailable(activity);

        getTotalInternalMemorySize();

        // This call only computes a string and sets no view.
        getAvailableExternalMemorySize();

        getAvailableInternalMemorySize();

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == back_button.getId()) {

            finish();

        }
    }
    private void totalMemory() {

        long usedSize = 0;
        long freeSize = 0;
        long totalSize = 0;


        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);

        // Dividing by 1048576 (1024 * 1024) gives whole MB, truncated, e.g. 3221225472 bytes
        // becomes 3072.
        freeSize = mi.availMem / 1048576L;

        // Below JELLY_BEAN totalMem is not read, so totalSize stays 0 and usedSize comes out as
        // minus freeSize.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            totalSize = mi.totalMem / 1048576L;
        }

        // Used RAM is derived as total minus available, e.g. 5632 - 2048 = 3584 MB.
        usedSize = totalSize -freeSize;

        ram_size.setText(totalSize+" MB");

        avail_mem.setText(freeSize+" MB");

        used_mem.setText(usedSize+" MB");
    }

    //if SD card is preset in device Show SD card Avilable :-)

    private boolean externalMemoryAvailable(Activity context) {

        // getExternalFilesDirs lists the primary external storage first and secondary volumes
        // after it, with a null entry for a volume that is unavailable.
        File[] dirs = ContextCompat.getExternalFilesDirs(context, null);

        // A non-null second entry is taken as a card being present, and that second directory, not
        // the primary one, is sized.
        if (dirs.length > 1 && dirs[0] != null && dirs[1] != null) {
            // Device has physical external storage

            expand_rom.setText("Inserted");
            getTotalExternalMemorySize(dirs[1]);
            return true;

        }
        expand_rom.setText("Not Inserted");
        external_mem.setText("NO SD CARD");
        return false;
    }

    /**
     * True only when the primary external storage state equals MEDIA_MOUNTED; both external size
     * methods check it first.
     */
    public static boolean externalMemoryAvailable() {
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * Free space on the data partition is available blocks times block size.
     */
    public static String getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = 0;
        long availableBlocks = 0;
        // Below JELLY_BEAN_MR2 both values stay 0, so the product is 0 and formatSize gives "0".
        if(android.os.Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            blockSize = stat.getBlockSizeLong();
            availableBlocks = stat.getAvailableBlocksLong();
        }

        // free_rom gets the text with a trailing space; the return value is the same text without
        // it.
        free_rom.setText(formatSize(availableBlocks * blockSize)+" ");

        return formatSize(availableBlocks * blockSize);
    }

    /**
     * Uses the total block count instead, e.g. 4096-byte blocks times 15000000 blocks =
     * 61440000000 bytes, which formatSize turns into "57GB".
     */
    public static String getTotalInternalMemorySize() {

        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = 0;
        long totalBlocks = 0;
        if(android.os.Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            blockSize = stat.getBlockSizeLong();
            totalBlocks = stat.getBlockCountLong();
        }
        total_rom.setText(""+formatSize(totalBlocks * blockSize));

        return formatSize(totalBlocks * blockSize);
    }

    /**
     * Sizes free space under the primary external storage directory, returning "error" when it is
     * not mounted; it writes to no view.
     */
    public static String getAvailableExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = 0;
            long availableBlocks = 0;
            if(android.os.Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN_MR2)
            {
                blockSize = stat.getBlockSizeLong();
                availableBlocks = stat.getAvailableBlocksLong();
            }
            return formatSize(availableBlocks * blockSize);
        } else {
            return "error";
        }
    }

    /**
     * Sizes the storage that holds path, which is the removable card's files directory.
     */
    public static String getTotalExternalMemorySize(File path) {
        // The mounted check is on the primary storage, while the size is taken from the volume
        // that holds path.
        if (externalMemoryAvailable()) {
            StatFs stat = new StatFs(path.getPath());
            long blockSize = 0;
            long totalBlocks = 0;
            if(android.os.Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN_MR2)
            {
                blockSize = stat.getBlockSizeLong();
                totalBlocks = stat.getBlockCountLong();
            }

            external_mem.setText(formatSize(totalBlocks * blockSize));
            return formatSize(totalBlocks * blockSize);
        } else {
            external_mem.setText("Please Insert SD Card");
            return "error";
        }
    }

    /**
     * Divides by 1024 up to three times with truncation, so GB is the largest unit and values
     * under 1024 get no suffix.
     */
    public static String formatSize(long size) {
        String suffix = null;

        if (size >= 1024) {
            suffix = "KB";
            size /= 1024;
            if (size >= 1024) {
                suffix = "MB";
                size /= 1024;
                if (size >= 1024) {
                    suffix = "GB";
                    size /= 1024;
                }
            }
        }

        StringBuilder resultBuffer = new StringBuilder(Long.toString(size));

        // A comma goes in every three digits from the right, e.g. 1048575 bytes becomes 1023 KB
        // and then "1,023KB".
        int commaOffset = resultBuffer.length() - 3;
        while (commaOffset > 0) {
            resultBuffer.insert(commaOffset, ',');
            commaOffset -= 3;
        }

        if (suffix != null) resultBuffer.append(suffix);
        return resultBuffer.toString();
    }



    /**
     * The three entries are constants; with setUsePercentValues(true) they show as shares of 34 +
     * 56 + 66 = 156, e.g. 34 becomes about 21.8%.
     */
    public void setPieChart() {
        piechart_1.setUsePercentValues(true);
        piechart_1.getDescription().setEnabled(true);
        piechart_1.setExtraOffsets(5, 10, 5, 5);

        piechart_1.setDragDecelerationFrictionCoef(0.9f);


        piechart_1.setTransparentCircleRadius(61f);


        piechart_1.setHoleColor(Color.WHITE);


        piechart_1.animateY(1000, Easing.EaseInBounce);


        ArrayList<PieEntry> yValues = new ArrayList<>();

        yValues.add(new PieEntry(34f,"Free Space"));
        yValues.add(new PieEntry(56f,"Available Space"));
        yValues.add(new PieEntry(66f,"Used Space"));




        PieDataSet dataSet = new PieDataSet(yValues, "NetStats");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        // COLORFUL_COLORS gives each of the three slices its own colour from the library's
        // template.
        dataSet.setColors(ColorTemplate.COLORFUL_COLORS);

        PieData data = new PieData(dataSet);
        data.setValueTextSize(10f);
        data.setValueTextColor(Color.YELLOW);

        piechart_1.setData(data);

    }


}
