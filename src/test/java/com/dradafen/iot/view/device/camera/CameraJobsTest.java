package com.dradafen.iot.view.device.camera;

import static com.dradafen.iot.view.Screens.await;
import static com.dradafen.iot.view.Screens.card;
import static com.dradafen.iot.view.Screens.open;
import static com.dradafen.iot.view.Screens.row;
import static com.dradafen.iot.view.Screens.shows;
import static com.dradafen.iot.view.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.cloud.Cloud;
import com.dradafen.iot.R;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.Screens;
import com.dradafen.iot.view.addDevice.AddDeviceNewActivity;
import com.dradafen.iot.view.addDevice.config.AddCameraDeviceConfigActivity;
import com.dradafen.iot.view.addDevice.config.AddCameraDevicePromptActivity;
import com.dradafen.iot.view.addDevice.config.AddMusicDeviceRecoveryActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRouterActivity;
import com.dradafen.iot.view.addDevice.qrcode.ScanQRCodeActivity2;
import com.dradafen.smart.ShadowRetrofitPlatform;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.videogo.ui.realplay.EZRealPlayActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * A camera through the app's screens against the cloud stand-in and its camera platform: picked by
 * type and its QR label read from a picture (plain text is refused), it is probed, set up on the home
 * Wi-Fi and added; its card opens the live view, whose settings rows and the rows of its alarm,
 * encryption and info screens are titled, and whose further settings keep two switches after the
 * screen is reopened; deleting it takes its card away (its first set-up, with a verify code not the
 * camera's, fails, and it is set up again from Retry). A camera
 * that sets up by sound wave only is added through the volume prompt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowRetrofitPlatform.class, instrumentedPackages = "retrofit2")
public class CameraJobsTest {

    private static Cloud cloud;

    @BeforeClass
    public static void startCloud() throws Exception {
        cloud = Cloud.start();
    }

    @AfterClass
    public static void stopCloud() throws Exception {
        cloud.stop();
    }

    @Test
    public void aScannedCameraIsSetUpAddedSetAndDeleted() throws Exception {
        MainActivity main = Screens.signIn(cloud, "camera@example.com");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo network = ShadowWifiInfo.newInstance();
        shadowOf(network).setSSID("\"HomeNet\"");
        shadowOf(network).setFrequency(2437);
        shadowOf(wifi).setConnectionInfo(network);

        // The scanner reads a label from a picture (no camera preview here): plain text is no camera's.
        ScanQRCodeActivity2 scan = scanner(main);
        pick(scan, "hello fridge 42");
        await("the wrong-code toast", 10, () -> scan.getString(R.string.scan_add_device_code_error).equals(ShadowToast.getTextOfLatestToast()));

        // The camera's label: the probe finds it offline and in no account, so it is set up on the
        // home Wi-Fi through its own access point. While the camera takes another verify code than its
        // label's, the set-up fails, and Retry brings back the router screen with the camera and the Wi-Fi
        // name, from which it is set up once its code is the label's.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        verifyCode("E12345678", "ZYXWVU");
        pick(scan, "ys7.com\nE12345678\nABCDEF\nCS-C6N");
        ActivityController<AddWifiDeviceRouterActivity> homeNet = Robolectric.buildActivity(AddWifiDeviceRouterActivity.class,
                started(AddWifiDeviceRouterActivity.class)).setup();
        router(homeNet.get());
        AddCameraDeviceConfigActivity failed = open(AddCameraDeviceConfigActivity.class);
        await("the set-up failed", 10, () -> failed.findViewById(R.id.bt_retry).isShown());
        Screens.tap(failed.findViewById(R.id.bt_retry));
        assertSame(homeNet.get(), reopen(homeNet));
        assertEquals("HomeNet", ((SuperEditText) homeNet.get().findViewById(R.id.set_wifi)).getEditText());
        verifyCode("E12345678", "ABCDEF");
        router(homeNet.get());
        setUp(main);

        // The card opens the live view (a placeholder), whose settings lead to the further settings.
        await("the account's cameras", 10, () -> DeviceCameraManager.getInstance().getCameraDeviceInfo("E12345678") != null);
        card(main, "Wi-Fi camera").performClick();
        EZRealPlayActivity play = open(EZRealPlayActivity.class);
        assertTrue(shows(play.getWindow().getDecorView(), "No camera video"));
        button(play.getWindow().getDecorView(), "Settings").performClick();
        CameraSettingsActivity settings = open(CameraSettingsActivity.class);
        // Every row of the settings and of its alarm, encryption and info screens shows its title.
        titled(settings.getWindow().getDecorView());
        int[] links = {R.id.ssi_device_alarm, R.id.ssi_device_password, R.id.ssi_device_info};
        Class<?>[] screens = {CameraAlarmSettingsActivity.class, CameraPasswordSettingsActivity.class, CameraInfoActivity.class};
        for (int i = 0; i < links.length; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            settings.findViewById(links[i]).performClick();
            Activity screen = open(screens[i].asSubclass(Activity.class));
            titled(screen.getWindow().getDecorView());
            screen.finish();
        }
        CameraSeniorSettingsActivity senior = senior(settings);
        DeviceSettingItem light = senior.findViewById(R.id.ssi_light_switch);
        await("the status light read", 10, light::isToggleIconSelected);
        for (int id : new int[]{R.id.ssi_full_day_record, R.id.ssi_mobile_tracking}) {
            DeviceSettingItem item = senior.findViewById(id);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            item.findViewById(R.id.item_toggle).performClick();
            await("the switch on", 10, item::isToggleIconSelected);
        }
        senior.finish();
        CameraSeniorSettingsActivity again = senior(settings);
        await("full-day recording and tracking read back on", 10, () -> again.<DeviceSettingItem>findViewById(R.id.ssi_full_day_record)
                .isToggleIconSelected() && again.<DeviceSettingItem>findViewById(R.id.ssi_mobile_tracking).isToggleIconSelected());
        again.finish();

        // Deleting the camera closes its screens and takes its card away.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settings.findViewById(R.id.tv_device_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok).performClick();
        await("the screens closed", 10, () -> settings.isFinishing() && play.isFinishing());
        await("the card gone", 10, () -> card(main, "Wi-Fi camera") == null);

        // A camera that sets up by sound wave only: the prompt asks for full volume, then it is added.
        pick(scanner(main), "ys7.com\nE87654321\nGHIJKL\nCS-C1C");
        router(open(AddWifiDeviceRouterActivity.class));
        AddCameraDevicePromptActivity prompt = open(AddCameraDevicePromptActivity.class);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        prompt.findViewById(R.id.bt_ok).performClick();
        setUp(main);
    }

    /** Home screen's add button -> the camera picked by type -> the reset guide -> the scanner. */
    private static ScanQRCodeActivity2 scanner(MainActivity main) throws Exception {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.findViewById(R.id.iv_add).performClick();
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_1).performClick();
        AddDeviceNewActivity products = open(AddDeviceNewActivity.class);
        RecyclerView types = products.findViewById(R.id.rv_type);
        await("the product groups", 10, () -> row(types, "Cameras") != null);
        row(types, "Cameras").performClick();
        RecyclerView productList = products.findViewById(R.id.rv_data);
        await("the camera product", 10, () -> row(productList, "Wi-Fi camera") != null);
        row(productList, "Wi-Fi camera").performClick();
        AddMusicDeviceRecoveryActivity guide = open(AddMusicDeviceRecoveryActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        guide.findViewById(R.id.bt_ok).performClick();
        return open(ScanQRCodeActivity2.class);
    }

    /** The scanner's gallery button, with a picture of the QR code of text picked. */
    private static void pick(ScanQRCodeActivity2 scan, String text) throws Exception {
        scan.findViewById(R.id.tb_menu).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(qrPicture(text))));
    }

    /** The home Wi-Fi's password given on the router screen. */
    private static void router(AddWifiDeviceRouterActivity router) {
        ((SuperEditText) router.findViewById(R.id.set_pwd)).getEdContent().setText("homenet-pass");
        router.findViewById(R.id.bt_ok).performClick();
    }

    /**
     * The system's part when the app starts the router screen while one is open: the manifest's singleTask
     * finishes the screens above it and brings it back with the intent; the standard mode makes a new one.
     */
    private static AddWifiDeviceRouterActivity reopen(ActivityController<AddWifiDeviceRouterActivity> open, Activity... above) throws Exception {
        Intent intent = started(AddWifiDeviceRouterActivity.class);
        if (open.get().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode != ActivityInfo.LAUNCH_SINGLE_TASK) {
            return Robolectric.buildActivity(AddWifiDeviceRouterActivity.class, intent).setup().get();
        }
        for (Activity screen : above) screen.finish();
        return open.pause().stop().restart().start().newIntent(intent).resume().get();
    }

    /** Sets the verify code the camera of serial takes (the start data's is its label's). */
    private static void verifyCode(String serial, String code) throws Exception {
        synchronized (cloud.store) {
            cloud.store.first("ezvizCamera", "deviceSerial", serial).put("validateCode", code);
        }
    }

    /** The set-up screen, waited on to complete and the camera's card to show. */
    private static void setUp(MainActivity main) throws Exception {
        AddCameraDeviceConfigActivity setUp = open(AddCameraDeviceConfigActivity.class);
        TextView progress = setUp.findViewById(R.id.tv_time_left);
        String complete = setUp.getString(R.string.add_device_config_complete);
        await("the set-up", 30, () -> complete.equals(progress.getText().toString()));
        await("the camera's card", 10, () -> card(main, "Wi-Fi camera") != null);
    }

    /** Opens the further settings (status light, full-day recording, tracking) from settings. */
    private static CameraSeniorSettingsActivity senior(CameraSettingsActivity settings) throws Exception {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settings.findViewById(R.id.ssi_device_senior).performClick();
        return open(CameraSeniorSettingsActivity.class);
    }

    /** Checks that each settings row shown under view shows a title. */
    private static void titled(View view) {
        if (view instanceof DeviceSettingItem && view.isShown()) {
            TextView title = view.findViewById(R.id.item_title);
            assertTrue(view.getResources().getResourceEntryName(view.getId()) + "'s title", title.isShown() && title.length() > 0);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            titled(((ViewGroup) view).getChildAt(i));
        }
    }

    private static Button button(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) return (Button) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static File qrPicture(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap picture = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                picture.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "camera-label.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
