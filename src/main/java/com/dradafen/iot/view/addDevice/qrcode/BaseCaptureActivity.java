package com.dradafen.iot.view.addDevice.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.view.base.BaseActionActivity;

import java.io.IOException;

/**
 * Base of the QR scan screen: opens the camera onto the screen's preview surface while the screen
 * is shown and closes it when it leaves; a decoded code goes to dealDecode. Where the camera cannot
 * be opened, a toast says that scanning failed and the screen stays usable (the gallery pick).
 */
public abstract class BaseCaptureActivity extends BaseActionActivity implements SurfaceHolder.Callback {
    private static final String TAG = "BaseCaptureActivity";
    protected CameraManager cameraManager;
    private boolean hasSurface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        cameraManager = new CameraManager(getApplicationContext());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = getSurfaceView();
        if (surfaceView == null) {
            return;
        }
        SurfaceHolder holder = surfaceView.getHolder();
        if (hasSurface) {
            initCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        cameraManager.closeDriver();
        SurfaceView surfaceView = getSurfaceView();
        if (!hasSurface && surfaceView != null) {
            surfaceView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    private void initCamera(SurfaceHolder holder) {
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(holder);
        } catch (IOException | RuntimeException e) {
            LogUtil.e(TAG, "initCamera() failed", e);
            ToastUtils.show(R.string.scan_page_failed_tip1);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * Scans again after a result was handled: opens the camera if it is not open.
     */
    public void reScan() {
        SurfaceView surfaceView = getSurfaceView();
        if (hasSurface && surfaceView != null) {
            initCamera(surfaceView.getHolder());
        }
    }

    /**
     * The signal of a decoded code: a short beep and/or a vibration.
     */
    protected void playBeepSoundAndVibrate(boolean playBeep, boolean vibrate) {
        if (playBeep) {
            try {
                ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
                tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
            } catch (RuntimeException e) {
                LogUtil.e(TAG, "playBeepSoundAndVibrate() beep failed", e);
            }
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(200);
            }
        }
    }

    /**
     * The view the camera preview is drawn on.
     */
    public abstract SurfaceView getSurfaceView();

    /**
     * A decoded code with the frame it was found in; rawResult is null when nothing was found.
     */
    public abstract void dealDecode(Result rawResult, Bitmap barcode, float scaleFactor);

    /**
     * The frame the last code was decoded from.
     */
    public abstract void setBitmap(Bitmap bitmap);
}
