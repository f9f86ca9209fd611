/*
 * Feeds the disk screen fixed RAM and StatFs figures and checks the text it derives, then checks
 * the static formatSize helper on its own. The first test has no card; the second adds one through
 * a ContextImpl shadow that reports two external files directories.
 */
package com.ralbemex.networkinfo.activity;

import static com.ralbemex.networkinfo.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;

import com.ralbemex.networkinfo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DiskInfoTest {

    /** A phone with a removable card: a second external files directory. */
    @Implements(className = "android.app.ContextImpl")
    public static class ShadowContextWithCard {
        @Implementation
        protected File[] getExternalFilesDirs(String type) {
            return new File[]{new File("/storage/emulated/0"), new File("/storage/card")};
        }
    }

    @Test
    public void showsRamInternalStorageAndNoCard() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.totalMem = 4096L * 1048576L;
        // The extra 1000 bytes are less than one MB, so the expected 1536 MB shows that the value
        // is truncated. Used memory is then 4096 - 1536 = 2560 MB.
        memoryInfo.availMem = 1536L * 1048576L + 1000;
        ActivityManager activityManager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activityManager).setMemoryInfo(memoryInfo);
        // 2,000,000 blocks of 4 KB, 100,000 of them available.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 2000000, 100000, 100000);

        DiskInfo screen = Robolectric.setupActivity(DiskInfo.class);

        assertEquals("4096 MB", text(screen, R.id.ram_size));
        assertEquals("1536 MB", text(screen, R.id.avail_mem));
        assertEquals("2560 MB", text(screen, R.id.used_mem));
        // 2,000,000 blocks x 4096 bytes = 8,192,000,000 bytes, about 7.6 GB, truncated to 7GB. The
        // free 409,600,000 bytes are 390.6 MB, shown as 390MB with a trailing space.
        assertEquals("7GB", text(screen, R.id.total_rom));
        assertEquals("390MB ", text(screen, R.id.free_rom));
        // With no external storage state set, both card fields keep their no-card text.
        assertEquals("Not Inserted", text(screen, R.id.expand_rom));
        assertEquals("NO SD CARD", text(screen, R.id.external_mem));
    }

    @Test
    @Config(shadows = ShadowContextWithCard.class)
    public void aCardShowsInsertedAndItsSize() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The built-in external storage is twice the card's size; the card is the one shown.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 16000000, 0, 0);
        ShadowStatFs.registerStats(new File("/storage/card"), 8000000, 0, 0);

        DiskInfo screen = Robolectric.setupActivity(DiskInfo.class);

        assertEquals("Inserted", text(screen, R.id.expand_rom));
        // 8,000,000 blocks x 4096 bytes = 32,768,000,000 bytes, which is 30.5 GB, truncated to
        // 30GB.
        assertEquals("30GB", text(screen, R.id.external_mem));
    }

    @Test
    public void formatSizeDividesAtMostToGbWithCommas() {
        // Below 1024 the number gets no unit. 1,048,000 / 1024 = 1023.4 gives 1,023KB. The 7 spare
        // bytes drop out of 5MB. GB is the largest unit, so 1,234,567 GB is not divided further.
        // Thousands are separated by commas at every unit.
        assertEquals("1,000", DiskInfo.formatSize(1000));
        assertEquals("1,023KB", DiskInfo.formatSize(1048000));
        assertEquals("5MB", DiskInfo.formatSize(5L * 1024 * 1024 + 7));
        assertEquals("1,234,567GB", DiskInfo.formatSize(1234567L * 1024 * 1024 * 1024));
    }
}
