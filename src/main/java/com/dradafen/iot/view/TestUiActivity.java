/*
 * Minimal activity that only inflates the activity_wifi_curtain_new layout on creation and keeps
 * no state or listeners.
 */
package com.dradafen.iot.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dradafen.iot.R;

public class TestUiActivity extends AppCompatActivity {
    private static final String TAG = "TestUiActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_curtain_new);

    }
}
