/*
 * Shows general device details. init binds the text views, measures the largest back and front
 * camera picture sizes with the legacy Camera API, then fills the remaining views from
 * android.os.Build, Settings.Secure and the default display's metrics. Each camera method writes
 * its result into a view as well as returning it. The back button finishes the activity.
 */
package com.ralbemex.networkinfo.activity;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralbemex.networkinfo.R;

public class GeneralInfo extends AppCompatActivity implements View.OnClickListener {

    private Activity activity;
    private TextView device_name,software_vrsn,api_level,hardware,android_id_,android_version,host_value,
            resolution,pixel_density,camera,back_camera;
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
    private String screen_density;
    private String ScreenResolution_value;
    private int densityDpi;
    private int ht,wt;
    private ViewGroup back_button;
    private ImageView back_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_info);
        init();
    }

    private void init() {

        activity = this;

        device_name = findViewById(R.id.device_name);
        software_vrsn = findViewById(R.id.software_vrsn);
        // api_level is bound to the model_vlu view, which receives the SDK level.
        api_level = findViewById(R.id.model_vlu);
        hardware = findViewById(R.id.hardware);
        android_id_ = findViewById(R.id.android_id);
        android_version = findViewById(R.id.android_version);
        host_value = findViewById(R.id.host_value);
        back_btn = findViewById(R.id.back_btn);
        back_button = findViewById(R.id.back_button);
        resolution = findViewById(R.id.resolution);
        pixel_density = findViewById(R.id.pixel_density);
        back_camera = findViewById(R.id.back_camera);
        camera = findViewById(R.id.camera);


        // Each camera method opens every camera facing its direction that it can open, reads its
        // picture sizes and releases it before the display details are read.
        getBackCameraResolutionInMp();
        frontCameraResolutionInMp();

        DisplayHardwareDetails();

        back_button.setOnClickListener(this);




    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

          if (id == back_button.getId()) {

            finish();

        }
    }

    private void DisplayHardwareDetails() {

        DisplayMetrics metrics = new DisplayMetrics();
        // Only heightPixels, widthPixels and densityDpi are taken from these metrics.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);


        //device name

        Model_value = android.os.Build.MODEL;  //!< The end-user-visible name for the end product.

        Board_value = android.os.Build.BOARD;

        device_name.setText(Model_value);

        // The software_vrsn view receives Build.BOARD.
        software_vrsn.setText(Board_value);

        Hardware_value = android.os.Build.HARDWARE;

        hardware.setText(Hardware_value);

        android_id = Settings.Secure.getString(activity.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        bluetooth = Settings.Secure.getString(activity.getContentResolver(), "bluetooth_on");

        android_id_.setText(android_id);

        ht = metrics.heightPixels ;
        wt = metrics.widthPixels ;


        // Height comes first, e.g. a display reporting 1080 wide and 2340 high gives "2340 * 1080
        // Pixels".
        ScreenResolution_value =  ht + " * " + wt +" Pixels";

        resolution.setText(ScreenResolution_value);

        screen_density = metrics.densityDpi + " dpi";

        pixel_density.setText(screen_density);

        BootLoader_value = android.os.Build.BOOTLOADER;

        User_value = android.os.Build.USER;

        Host_value = android.os.Build.HOST;

        host_value.setText(Host_value);

        Version = android.os.Build.VERSION.RELEASE;  //!< The user-visible version string.

        android_version.setText(Version);

        // Joining with an empty string turns the int into text, e.g. 34 becomes "34".
        API_level = android.os.Build.VERSION.SDK_INT + "";

        api_level.setText(API_level);

        Build_ID = android.os.Build.ID;  //!< Either a changelist number, or a label like "M4-rc20".

     }

    /**
     * Opens each back-facing camera in turn and keeps the largest width times height over all
     * their supported picture sizes, so with several back cameras the biggest size of any of them
     * wins.
     */
    public float getBackCameraResolutionInMp() {
        int noOfCameras = Camera.getNumberOfCameras();
        float mp = -1;

        long pixelCount = -1;
        for (int i = 0; i < noOfCameras; i++) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing
                    == Camera.CameraInfo.CAMERA_FACING_BACK) {
                Camera camera;
                try {
                    camera = Camera.open(i);
                } catch (RuntimeException e) {
                    // Camera permission denied, or another app holds this camera: it is skipped.
                    continue;
                }
                Camera.Parameters p = camera.getParameters();
                // Each size's width times height is compared with the largest so far;
                // getSupportedPictureSizes is fetched again on every use.
                for (int j = 0; j < p.getSupportedPictureSizes().size(); j++) {
                    long pixelCountTemp = p.getSupportedPictureSizes().get(j).width * p.getSupportedPictureSizes().get(j).height;
                    if (pixelCountTemp > pixelCount) {
                        pixelCount = pixelCountTemp;
                        // Divides by 1024000, so 4000 x 3000 = 12000000 pixels gives about 11.72
                        // MP. With no back camera that opens the result stays -1 and the view
                        // shows "-1.0 MP".
                        mp = pixelCount / 1024000.0f;
                    }
                }

                // Releasing here frees the camera for other apps and for
                // frontCameraResolutionInMp, which opens cameras after this method.
                camera.release();
            }
        }

        // Float concatenation gives text such as "11.71875 MP" for a 4000 x 3000 size.
        back_camera.setText(""+mp+" MP");

        return mp;
    }
    /**
     * Same scan for front-facing cameras, writing to the camera view; e.g. 3264 x 2448 = 7990272
     * pixels gives 7990272 / 1024000, about 7.80 MP.
     */
    public float frontCameraResolutionInMp() {
        int noOfCameras = Camera.getNumberOfCameras();
        float mp = -1;

        long pixelCount = -1;
        for (int i = 0; i < noOfCameras; i++) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing
                    == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                Camera camera;
                try {
                    camera = Camera.open(i);
                } catch (RuntimeException e) {
                    // Camera permission denied, or another app holds this camera: it is skipped.
                    continue;
                }
                Camera.Parameters p = camera.getParameters();
                for (int j = 0; j < p.getSupportedPictureSizes().size(); j++) {
                    long pixelCountTemp = p.getSupportedPictureSizes().get(j).width * p.getSupportedPictureSizes().get(j).height;
                    if (pixelCountTemp > pixelCount) {
                        pixelCount = pixelCountTemp;
                        mp = pixelCount / 1024000.0f;
                    }
                }

                camera.release();
            }
        }

        // this.camera is the TextView field; the Camera local of the same name exists only inside
        // the loop.
        this.camera.setText(""+mp+" MP");

        return mp;
    }
}
