/*
 * Covers the general screen's device, display and camera fields. Cameras are registered in
 * ShadowCamera with a facing, and addCamera can also open one to replace its picture sizes. The
 * screen picks its back and front camera by facing and reports megapixels, or -1.0 MP when it
 * finds none it can open.
 */
package com.ralbemex.networkinfo.activity;

import static com.ralbemex.networkinfo.activity.Screens.text;
import static org.junit.Assert.assertEquals;

import android.hardware.Camera;
import android.os.Build;

import com.ralbemex.networkinfo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class GeneralInfoTest {

    /**
     * With sizes given, they are written through the camera's parameters and the camera is
     * released, so the screen finds them when it opens the same id. Passing null keeps the
     * shadow's default sizes.
     */
    private static void addCamera(int id, int facing, String pictureSizes) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
        if (pictureSizes != null) {
            Camera camera = Camera.open(id);
            Camera.Parameters parameters = camera.getParameters();
            parameters.set("picture-size-values", pictureSizes);
            camera.setParameters(parameters);
            camera.release();
        }
    }

    /**
     * xhdpi is 320 dpi, twice the dp scale, so 360 x 640 dp becomes 720 x 1280 pixels, which the
     * screen shows height first.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void showsDeviceDisplayAndCameras() {
        ShadowBuild.setModel("Pixel 3");
        ShadowBuild.setBoard("blueline");
        ShadowBuild.setHardware("qcom");
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, "640x480,4000x3000,1920x1080");
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, null);

        GeneralInfo screen = Robolectric.setupActivity(GeneralInfo.class);

        assertEquals("Pixel 3", text(screen, R.id.device_name));
        assertEquals("blueline", text(screen, R.id.software_vrsn));
        assertEquals("qcom", text(screen, R.id.hardware));
        assertEquals(Build.VERSION.RELEASE, text(screen, R.id.android_version));
        assertEquals("35", text(screen, R.id.model_vlu));
        assertEquals("1280 * 720 Pixels", text(screen, R.id.resolution));
        assertEquals("320 dpi", text(screen, R.id.pixel_density));
        // The largest size decides: 4000 x 3000 / 1024000; the front camera has the default sizes, up to 800 x 600.
        assertEquals("11.71875 MP", text(screen, R.id.back_camera));
        assertEquals("0.46875 MP", text(screen, R.id.camera));
    }

    /** A device whose cameras another app holds, or that denies the camera permission: open fails. */
    @Implements(Camera.class)
    public static class ShadowCameraThatCannotOpen extends ShadowCamera {
        @Implementation
        protected static Camera open(int cameraId) {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    public void noCameraShowsMinusOne() {
        // With no CameraInfo registered, neither facing is found and both fields keep the -1
        // fallback.
        GeneralInfo screen = Robolectric.setupActivity(GeneralInfo.class);

        assertEquals("-1.0 MP", text(screen, R.id.back_camera));
        assertEquals("-1.0 MP", text(screen, R.id.camera));
    }

    @Test
    @Config(shadows = ShadowCameraThatCannotOpen.class)
    public void camerasThatCannotBeOpenedAreSkipped() {
        ShadowBuild.setModel("Pixel 3");
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, null);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, null);

        GeneralInfo screen = Robolectric.setupActivity(GeneralInfo.class);

        assertEquals("-1.0 MP", text(screen, R.id.back_camera));
        assertEquals("-1.0 MP", text(screen, R.id.camera));
        // Failed opens must not stop the rest of the screen from filling in, so the device name is
        // still set.
        assertEquals("Pixel 3", text(screen, R.id.device_name));
    }
}
