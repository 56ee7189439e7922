// Stand-in for the Telink SIG mesh SDK's LeBluetooth (not served here): a thin wrapper over the
// Android BluetoothAdapter (real framework calls; under Robolectric its shadow answers).
package com.telink.sig.mesh.light;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;

public class LeBluetooth {
    private static final LeBluetooth INSTANCE = new LeBluetooth();

    private LeBluetooth() {
    }

    public static LeBluetooth getInstance() {
        return INSTANCE;
    }

    public BluetoothAdapter getAdapter(Context context) {
        return BluetoothAdapter.getDefaultAdapter();
    }

    public boolean isSupport(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
                && BluetoothAdapter.getDefaultAdapter() != null;
    }

    public boolean isEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    @SuppressWarnings("MissingPermission")
    public boolean enable(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && (adapter.isEnabled() || adapter.enable());
    }
}
