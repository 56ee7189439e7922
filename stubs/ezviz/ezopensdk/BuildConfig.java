// Stand-in for the Ezviz camera open SDK (not served by any registry here; it talks to Ezviz's camera cloud
// and cameras): its build flags, and the camera platform's address (a fixed outside host on a phone).
package ezviz.ezopensdk;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    /**
     * The camera platform's open API (CameraRetrofitManager, EZOpenSDK); the setting ezviz.open.url,
     * this machine unless set.
     */
    public static final String OPEN_API_URL = System.getProperty("ezviz.open.url", "http://127.0.0.1:8080/");
}
