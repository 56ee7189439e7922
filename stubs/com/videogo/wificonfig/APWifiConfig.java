// Stand-in for the Ezviz camera open SDK (not served by any registry here; it talks to Ezviz's camera cloud
// and cameras): the access-point Wi-Fi configuration callback.
package com.videogo.wificonfig;

public class APWifiConfig {
    public interface APConfigCallback {
        void onSuccess();

        void onInfo(int processCode, String msg);

        void OnError(int errorCode);
    }
}
