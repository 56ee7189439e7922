// Stand-in for the Ezviz camera open SDK (not served by any registry here; it talks to Ezviz's camera cloud
// and cameras): told when a camera's name, encryption or the account's authorization changes.
package com.videogo.ui.realplay;

public interface OnDeviceInfoChangeListener {
    void onNameChanged(int id);

    void onDeviceDeleted(int id);

    void onAuthChanged(boolean auth);

    void onEncryptChanged(int id, boolean isEncrypt);
}
