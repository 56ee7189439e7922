/*
 * Stands in for HiPermission (me.weyye.hipermission), which no registry reached here serves. It asks
 * for the permissions not yet granted through the Android runtime-permission API (a headless
 * fragment added to the FragmentActivity receives the result) and reports each result and the end
 * to the PermissionCallback. It shows no explanation dialog of its own, so style() is kept only.
 */
package me.weyye.hipermission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class HiPermission {

    private static final String FRAGMENT_TAG = "HiPermissionRequest";
    private static final int REQUEST_CODE = 0x7a1;

    private final Context mContext;
    private List<PermissionItem> mCheckPermissions;
    private int mStyleId = -1;

    private HiPermission(Context context) {
        mContext = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    public HiPermission permissions(List<PermissionItem> permissionItems) {
        mCheckPermissions = permissionItems;
        return this;
    }

    public HiPermission style(int styleResId) {
        mStyleId = styleResId;
        return this;
    }

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks for every listed permission not granted yet; the context must be a FragmentActivity. */
    public void checkMutiPermission(PermissionCallback callback) {
        List<PermissionItem> items = mCheckPermissions == null ? new ArrayList<PermissionItem>() : mCheckPermissions;
        List<PermissionItem> missing = new ArrayList<>();
        for (PermissionItem item : items) {
            if (!checkPermission(mContext, item.Permission)) {
                missing.add(item);
            }
        }
        if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (callback != null) {
                callback.onFinish();
            }
            return;
        }
        if (!(mContext instanceof FragmentActivity) || ((FragmentActivity) mContext).isFinishing()) {
            if (callback != null) {
                callback.onClose();
            }
            return;
        }
        FragmentManager manager = ((FragmentActivity) mContext).getSupportFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.items = missing;
        fragment.callback = callback;
        // Not committed synchronously: the caller may run inside another transaction (a pager
        // building its pages); the fragment asks once it is created.
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /** Asks for the permissions once created, receives the result and reports it; removes itself afterwards. */
    public static class RequestFragment extends Fragment {
        List<PermissionItem> items = new ArrayList<>();
        PermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            String[] permissions = new String[items.size()];
            for (int i = 0; i < items.size(); i++) {
                permissions[i] = items.get(i).Permission;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            List<PermissionItem> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                if (granted) {
                    if (callback != null) {
                        callback.onGuarantee(permissions[i], i);
                    }
                } else {
                    if (i < items.size()) {
                        denied.add(items.get(i));
                    }
                    if (callback != null) {
                        callback.onDeny(permissions[i], i);
                    }
                }
            }
            if (callback != null) {
                if (denied.isEmpty()) {
                    callback.onFinish();
                } else {
                    callback.onFinishDenyPermissions(denied);
                }
            }
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
