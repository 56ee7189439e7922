/*
 * Stand-in for the camera part of the QR scanner library that the scan screen uses (not served by
 * the Maven registry here). This machine has no camera: openDriver reports that none was found, and
 * the torch stays off.
 */
package com.google.zxing.client.android.camera;

import android.content.Context;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraManager {
    private final Context context;
    private boolean torch;

    public CameraManager(Context context) {
        this.context = context;
    }

    /** Opens the camera onto the preview surface; throws where the device has none. */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (!context.getPackageManager().hasSystemFeature("android.hardware.camera.any")) {
            throw new IOException("No camera found");
        }
        throw new IOException("Camera preview is not available here");
    }

    public boolean isOpen() {
        return false;
    }

    public void closeDriver() {
        torch = false;
    }

    public void setTorch(boolean newSetting) {
        torch = newSetting && isOpen();
    }

    public boolean isTorchOn() {
        return torch;
    }

    /** The square in the middle of the screen that the scanner frame marks. */
    public Rect getFramingRect() {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        int size = Math.min(width, height) * 5 / 8;
        int left = (width - size) / 2;
        int top = (height - size) / 2;
        return new Rect(left, top, left + size, top + size);
    }
}
