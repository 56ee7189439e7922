// Stand-in for the Ezviz camera open SDK (not served by any registry here; it talks to Ezviz's camera cloud
// and cameras): its build flags.
package ezviz.ezopensdk;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
