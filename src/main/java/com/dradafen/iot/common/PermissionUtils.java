/*
 * Checks whether Bluetooth can be used, and shows the dialogs that follow refused permissions or
 * notifications that are switched off. Each dialog offers a Cancel button that only closes it. It
 * also offers a button that opens a system settings page for this app's package. The dialog
 * methods return without showing anything when the activity is null or finishing.
 */
package com.dradafen.iot.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.dradafen.iot.R;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.PermissionItem;

/**
 * Follow-ups of permission requests: sending the user to the system settings for what was denied.
 */
public class PermissionUtils {

    /**
     * Bluetooth exists and is switched on.
     */
    public static boolean checkBluetooth() {
        // getDefaultAdapter returns null on a device without Bluetooth, which counts as not
        // available here.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Names the denied permissions and offers the app's settings page.
     */
    public static void showPermissionFailedDialog(List<PermissionItem> deniedPermissions, final Activity activity) {
        // Showing a dialog on a finishing activity would attach it to a window that is going away.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        List<String> names = new ArrayList<>();
        // A null list gives an empty name list, and the dialog then has an empty message.
        if (deniedPermissions != null) {
            for (PermissionItem item : deniedPermissions) {
                names.add(item.PermissionName);
            }
        }
        // The message is the permission names joined with ", ", for example "Camera, Location".
        new AlertDialog.Builder(activity)
                .setMessage(TextUtils.join(", ", names))
                .setNegativeButton(R.string.common_btn_cancel, null)
                .setPositiveButton(R.string.permission_go_to_setting, (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // A "package:" URI with this app's name makes the settings screen open on this
                    // app's own details page.
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                })
                .show();
    }

    /**
     * When the app's notifications are off, offers the system page to switch them on.
     */
    public static void showNotifySettingDialog(final Activity activity) {
        // When notifications are already enabled, the method shows nothing.
        if (activity == null || activity.isFinishing()
                || NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.comm_setting_page_msg_setting)
                .setNegativeButton(R.string.common_btn_cancel, null)
                .setPositiveButton(R.string.permission_go_to_setting, (dialog, which) -> {
                    Intent intent = new Intent();
                    // From Android 8.0 there is a notification page for each app, chosen by the
                    // package extra. Older versions fall back to the app details page.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                    } else {
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    }
                    activity.startActivity(intent);
                })
                .show();
    }
}
