// Stand-in for the Ezviz camera open SDK (not served by any registry here; it talks to Ezviz's camera cloud and cameras).
package ezviz.ezopensdk;

public final class BuildConfig {
}
