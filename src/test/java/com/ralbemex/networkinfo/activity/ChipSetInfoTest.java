/*
 * Checks that the chipset screen copies each Build field set through ShadowBuild into its own
 * view, with hardware shown as the processor and board as the die size.
 */
package com.ralbemex.networkinfo.activity;

import static com.ralbemex.networkinfo.activity.Screens.text;
import static org.junit.Assert.assertEquals;

import com.ralbemex.networkinfo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChipSetInfoTest {

    @Test
    public void showsBuildPropertiesAndTheLastLineOfPossibleCores() throws Exception {
        ShadowBuild.setHardware("qcom");
        ShadowBuild.setBoard("sdm845");
        ShadowBuild.setModel("Pixel 3");
        ShadowBuild.setId("PQ3A");
        ShadowBuild.setManufacturer("Google");
        ShadowBuild.setBrand("google");
        ShadowBuild.setVersionIncremental("5012");
        ShadowBuild.setFingerprint("google/blueline");
        ShadowBuild.setVersionRelease("9");
        // The expected core value comes from the real file on the machine running the test, so the
        // host must have that file; readAllLines throws if it is missing. Only its last line is
        // expected on screen: for example, a file ending in 0-7 should show 0-7.
        List<String> possible = Files.readAllLines(Paths.get("/sys/devices/system/cpu/possible"));

        ChipSetInfo screen = Robolectric.setupActivity(ChipSetInfo.class);

        assertEquals("qcom", text(screen, R.id.processor));
        assertEquals("sdm845", text(screen, R.id.die_size));
        assertEquals("Pixel 3", text(screen, R.id.model));
        assertEquals("PQ3A", text(screen, R.id.id));
        assertEquals("Google", text(screen, R.id.manufacture));
        assertEquals("google", text(screen, R.id.brand));
        assertEquals("5012", text(screen, R.id.incremental));
        assertEquals("google/blueline", text(screen, R.id.finger_print));
        assertEquals("9", text(screen, R.id.version_code));
        assertEquals(possible.get(possible.size() - 1), text(screen, R.id.cpu_core));
    }
}
