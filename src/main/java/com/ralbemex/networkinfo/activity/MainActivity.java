/*
 * Home screen that sends each of six buttons to its info screen and, on every creation, asks for
 * phone-state, location and camera permissions. onCreate sets the layout and makes this activity
 * the single click listener of all six buttons, then fires the permission request. onClick maps
 * the clicked view's id to the screen class to start.
 */
package com.ralbemex.networkinfo.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.ralbemex.networkinfo.R;

/**
 * The app's start: one button for each screen. The runtime permissions that the screens check are
 * asked for here, once, since no screen asks for them itself.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        init();
        // The request is not awaited, so a screen can be opened before or without any grant.
        // Recreating the activity, for example on rotation, asks again.
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA}, 1);
    }

    private void init() {
        findViewById(R.id.general_btn).setOnClickListener(this);
        findViewById(R.id.chipset_btn).setOnClickListener(this);
        findViewById(R.id.disk_btn).setOnClickListener(this);
        findViewById(R.id.network_btn).setOnClickListener(this);
        findViewById(R.id.sim_btn).setOnClickListener(this);
        findViewById(R.id.telecom_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // An id that matches none of the branches starts nothing.
        int id = v.getId();

        if (id == R.id.general_btn) {
            startActivity(new Intent(this, GeneralInfo.class));
        } else if (id == R.id.chipset_btn) {
            startActivity(new Intent(this, ChipSetInfo.class));
        } else if (id == R.id.disk_btn) {
            startActivity(new Intent(this, DiskInfo.class));
        } else if (id == R.id.network_btn) {
            startActivity(new Intent(this, NetworkInfo.class));
        } else if (id == R.id.sim_btn) {
            startActivity(new Intent(this, SimInfo.class));
        } else if (id == R.id.telecom_btn) {
            startActivity(new Intent(this, TelecomInfo.class));
        }
    }
}
