/*
 * Classifies a device's connection-mode string, a comma-separated list of mode tokens, by testing
 * whether it holds exactly one given combination of modes. Every method takes the same path: split
 * on commas, trim each token, require an exact token count, then require each expected token by
 * exact, case-sensitive list match. Null or empty input yields false. The methods are independent
 * static predicates sharing only the token constants. Outside the exception fallback, at most one
 * returns true for a given string, since each demands a different count or token set.
 */
package com.dradafen.iot.view.addDevice.fragment;

import java.util.ArrayList;
import java.util.List;

public class ConnectionModeHelper {
    /**
     * Mode tokens as they must appear after trimming; matching is exact and case-sensitive, so
     * "WiFi" or "AP" do not count.
     */
    public static final String AP = "ap";
    public static final String WIFI = "wifi";
    public static final String BLUETOOTH = "bluetooth";
    public static final String CABLE = "cable";
    public static final String BLE_CONFIG_WIFI = "bleConfigWifi";
    public static final String CAMERA = "camera";
    public static final String AUTH = "auth";
    public static final String BLE = "ble";
    public static final String ROUTER = "router";

    /**
     * True only for exactly the two tokens ap and wifi, in either order: "wifi, ap" trims to
     * [wifi, ap], size 2, both present, so true; "ap,ap" is also size 2 but lacks wifi, so false.
     */
    public static boolean isWifiApDevice(String connectionMode) {
        try {
            if (connectionMode != null && !connectionMode.isEmpty()) {
                // String.split drops trailing empty strings, so "wifi," yields one token; a
                // leading comma, as in ",wifi", keeps an empty first token and raises the count to
                // 2.
                String[] array = connectionMode.split(",");
                List<String> list = new ArrayList<>();
                for (int i = 0; i < array.length; i++) {
                    // Trimming lets "ap, wifi" match even though a space follows the comma.
                    list.add(array[i].trim());
                }

                // The count check makes this an exact-set test: a duplicate token or any extra
                // mode fails even when both wanted tokens are present.
                if (list.size() != 2) {
                    return false;
                } else {
                    return list.contains(AP) && list.contains(WIFI);
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception the result falls back to a plain substring test on the whole
            // string, with no count check, so any string containing wifi counts here.
            return connectionMode.contains(WIFI);
        }
    }

    /**
     * Single-token test: "wifi" and "wifi," pass, while "wifi,wifi" splits into two tokens and
     * fails.
     */
    public static boolean isWifiOnlyDevice(String connectionMode) {
        try {
            if (connectionMode != null && !connectionMode.isEmpty()) {
                String[] array = connectionMode.split(",");
                List<String> list = new ArrayList<>();
                for (int i = 0; i < array.length; i++) {
                    list.add(array[i].trim());
                }

                if (list.size() != 1) {
                    return false;
                } else {
                    return list.contains(WIFI);
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return connectionMode.contains(WIFI);
        }
    }

    /**
     * Same single-token shape as isWifiOnlyDevice, with ap as the only accepted token.
     */
    public static boolean isApOnlyDevice(String connectionMode) {
        try {
            if (connectionMode != null && !connectionMode.isEmpty()) {
                String[] array = connectionMode.split(",");
                List<String> list = new ArrayList<>();
                for (int i = 0; i < array.length; i++) {
                    list.add(array[i].trim());
                }
                if (list.size() != 1) {
                    return false;
                } else {
                    return list.contains(AP);
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return connectionMode.contains(AP);
        }
    }

    /**
     * Same single-token shape, with bluetooth as the only accepted token.
     */
    public static boolean isBluetoothOnlyDevice(String connectionMode) {
        try {
            if (connectionMode != null && !connectionMode.isEmpty()) {
                String[] array = connectionMode.split(",");
                List<String> list = new ArrayList<>();
                for (int i = 0; i < array.length; i++) {
                    list.add(array[i].trim());
                }
                if (list.size() != 1) {
                    return false;
                } else {
                    return list.contains(BLUETOOTH);
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return connectionMode.contains(BLUETOOTH);
        }
    }

    /**
     * Needs exactly three tokens, ap, wifi and bluetooth, in any order; "ap,wifi,wifi" has three
     * tokens but lacks bluetooth, so false.
     */
    public static boolean isWifiApBlueToothDevice(String connectionMode) {
        try {
            if (connectionMode != null && !connectionMode.isEmpty()) {
                String[] array = connectionMode.split(",");
                List<String> list = new ArrayList<>();
                for (int i = 0; i < array.length; i++) {
                    list.add(array[i].trim());
                }
                if (list.size() != 3) {
                    return false;
                } else {
                    return list.contains(AP) && list.contains(WIFI) && list.contains(BLUETOOTH);
                }
            } else {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // This fallback looks only for bluetooth as a substring, not for all three tokens.
            return connectionMode.contains(BLUETOOTH);
        }

    }

    /**
     * The match is on whole elements, so a lone "bleConfigWifi" token is not ble even though it
     * begins with it; only the substring fallback would find ble inside it.
     */
    public static boolean isMeshBleDevice(String connectionMode) {
        try {
            if (connectionMode != null && !connectionMode.isEmpty()) {
                String[] array = connectionMode.split(",");
                List<String> list = new ArrayList<>();
                for (int i = 0; i < array.length; i++) {
                    list.add(array[i].trim());
                }
                if (list.size() != 1) {
                    return false;
                } else {
                    return list.contains(BLE);
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return connectionMode.contains(BLE);
        }
    }

    /**
     * Same single-token shape, with router as the only accepted token.
     */
    public static boolean isRouterDevice(String connectionMode) {
        try {
            if (connectionMode != null && !connectionMode.isEmpty()) {
                String[] array = connectionMode.split(",");
                List<String> list = new ArrayList<>();
                for (int i = 0; i < array.length; i++) {
                    list.add(array[i].trim());
                }
                if (list.size() != 1) {
                    return false;
                } else {
                    return list.contains(ROUTER);
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return connectionMode.contains(ROUTER);
        }
    }

    /**
     * Needs exactly cable, wifi and ap; it cannot be true together with isWifiApBlueToothDevice,
     * because both need three tokens but differ in the third.
     */
    public static boolean isCableWifiDevice(String connectionMode) {
        try {
            if (connectionMode != null && !connectionMode.isEmpty()) {
                String[] array = connectionMode.split(",");
                List<String> list = new ArrayList<>();
                for (int i = 0; i < array.length; i++) {
                    list.add(array[i].trim());
                }
                if (list.size() != 3) {
                    return false;
                } else {
                    return list.contains(CABLE) && list.contains(WIFI)&& list.contains(AP);
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // This fallback looks only for cable as a substring.
            return connectionMode.contains(CABLE);
        }
    }

    /**
     * Same single-token shape, with auth as the only accepted token.
     */
    public static boolean isAuthDevice(String connectionMode) {
        try {
            if (connectionMode != null && !connectionMode.isEmpty()) {
                String[] array = connectionMode.split(",");
                List<String> list = new ArrayList<>();
                for (int i = 0; i < array.length; i++) {
                    list.add(array[i].trim());
                }
                if (list.size() != 1) {
                    return false;
                } else {
                    return list.contains(AUTH);
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return connectionMode.contains(AUTH);
        }
    }

    /**
     * Same single-token shape, with camera as the only accepted token.
     */
    public static boolean isYSCameraDevice(String connectionMode) {
        try {
            if (connectionMode != null && !connectionMode.isEmpty()) {
                String[] array = connectionMode.split(",");
                List<String> list = new ArrayList<>();
                for (int i = 0; i < array.length; i++) {
                    list.add(array[i].trim());
                }
                if (list.size() != 1) {
                    return false;
                } else {
                    return list.contains(CAMERA);
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return connectionMode.contains(CAMERA);
        }
    }
}
