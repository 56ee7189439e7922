/*
 * Draws a QR code of a home-share string into a 240 by 240 bitmap, saves it as a PNG in the cache
 * directory, stubs the home-share endpoint and opens the scanner with camera permission granted.
 * The menu button's started-for-result intent is then answered with the file's URI, as the gallery
 * would. The main looper is idled until the screen finishes, and the cloud's recorded request must
 * carry the same string as qrCode.
 */
package com.dradafen.iot.view.addDevice.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.smart.SdkServer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Adding by QR code from the gallery: the picked picture is decoded and a home-share code in it
 * is sent to the cloud, which lets the user join the home and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanQRCodeActivity2Test {

    /**
     * Stubbed below and read back through cloud.payload.
     */
    private static final String JOIN = "u-app-v3/auth/homeShare/add/homeShareMember";
    private SdkServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new SdkServer();
    }

    @After
    public void tearDown() throws Exception {
        cloud.shutdown();
    }

    @Test
    public void aHomeShareCodePickedFromTheGalleryJoinsTheHome() throws Exception {
        String code = "home_qr_code_5f3a9c";
        // Encodes the code as a 240 by 240 module matrix, one module per pixel.
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap picture = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                // Set modules become black pixels, the rest white.
                picture.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = new File(App.getApp().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Stubs the join call with an empty body.
        cloud.ok(JOIN, "");
        // Granted before the activity is built.
        shadowOf(App.getApp()).grantPermissions(Manifest.permission.CAMERA);
        ScanQRCodeActivity2 activity = Robolectric.buildActivity(ScanQRCodeActivity2.class).setup().get();
        // The torch is off: its switch offers to turn it on.
        assertEquals(activity.getString(R.string.scan_add_device_touch_open),
                ((TextView) activity.findViewById(R.id.tv_light_switch)).getText().toString());

        activity.findViewById(R.id.tb_menu).performClick();
        // The intent the menu button started for a result, answered next with the picture's URI.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        long end = System.currentTimeMillis() + 10000;
        // Polls up to 10 s, idling the main looper and sleeping 10 ms per pass, until the screen
        // finishes.
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(activity.isFinishing());
        assertEquals(code, cloud.payload(JOIN).getString("qrCode"));
    }
}
