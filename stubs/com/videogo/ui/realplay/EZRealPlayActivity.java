// Stand-in for the Ezviz camera open SDK (not served by any registry here; it talks to Ezviz's camera cloud
// and cameras): its live-view screen. With no camera to stream from, it shows a plain placeholder text in
// place of the video, and a settings button that opens the app's camera settings screen
// (EzvizApplication.getCamera().getDeviceSettingsClass()) with the device and camera info it was given,
// as the SDK's screen does. It closes when the app reports its device deleted. Declared in the manifest.
package com.videogo.ui.realplay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.videogo.EzvizApplication;

public class EZRealPlayActivity extends Activity implements OnDeviceInfoChangeListener {
    public static final String EXTRA_CAMERA_INFO = "com.videogo.EXTRA_CAMERA_INFO";
    public static final String EXTRA_DEVICE_INFO = "com.videogo.EXTRA_DEVICE_INFO";

    private int deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceId = getIntent().getIntExtra("DEVICE_ID", 0);
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.setGravity(Gravity.CENTER);
        TextView placeholder = new TextView(this);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setText("No camera video");
        screen.addView(placeholder);
        Button settings = new Button(this);
        settings.setText("Settings");
        settings.setOnClickListener(v -> openSettings());
        screen.addView(settings);
        setContentView(screen);
        EzvizApplication.getInstance().addOnDeviceInfoChangeListener(this);
    }

    private void openSettings() {
        Bundle info = new Bundle();
        info.putParcelable(EXTRA_DEVICE_INFO, getIntent().getParcelableExtra(EXTRA_DEVICE_INFO));
        info.putParcelable(EXTRA_CAMERA_INFO, getIntent().getParcelableExtra(EXTRA_CAMERA_INFO));
        Intent intent = new Intent(this, EzvizApplication.getCamera().getDeviceSettingsClass());
        intent.putExtra("Bundle", info);
        intent.putExtra("DEVICE_ID", deviceId);
        intent.putExtra("intentCode", deviceId);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        EzvizApplication.getInstance().removeOnDeviceInfoChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onNameChanged(int id) {
    }

    @Override
    public void onDeviceDeleted(int id) {
        if (id == deviceId) finish();
    }

    @Override
    public void onAuthChanged(boolean auth) {
    }

    @Override
    public void onEncryptChanged(int id, boolean isEncrypt) {
    }
}
