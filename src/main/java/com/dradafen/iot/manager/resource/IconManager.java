/*
 * Maps app keys and states to Android drawable resource ids for rooms, device cards, weather codes
 * and automatic modes. Room lookups turn a key into its position in StringManager's room key list
 * and then read the icon or checked-icon array at that same position, so those arrays are parallel
 * by index. Device icon lookups first fetch the product's manifest through AppHelper and, when one
 * exists, pass the product id to ManifestHelper, choosing device or group variants by
 * configUiType. Every member is static, and several methods return 0 to mean no icon.
 */
package com.dradafen.iot.manager.resource;

import android.text.TextUtils;

import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;

/**
 * 描述：图片的管理工具类
 */
public class IconManager {
    private static final String TAG = "IconManager";

    //房间图标
    public static int[] room_icons = new int[]{
            R.mipmap.ic_room_drawing,
            R.mipmap.ic_room_master,
            R.mipmap.ic_room_secondary,
            R.mipmap.ic_room_guest,
            R.mipmap.ic_room_children,
            R.mipmap.ic_room_baby,
            R.mipmap.ic_room_cloak,
            R.mipmap.ic_room_school,
            R.mipmap.ic_room_kitchen,
            R.mipmap.ic_room_dining,
            R.mipmap.ic_room_shower,
            R.mipmap.ic_room_toilet,
            R.mipmap.ic_room_work,
            R.mipmap.ic_room_fitness,
            R.mipmap.ic_room_dancing,
            R.mipmap.ic_room_piano,
            R.mipmap.ic_room_lounge,
            R.mipmap.ic_room_toy,
            R.mipmap.ic_room_video,
            R.mipmap.ic_room_ktv,
            R.mipmap.ic_room_pethouse,
            R.mipmap.ic_room_laundry,
            R.mipmap.ic_room_balcony,
            R.mipmap.ic_room_light,
            R.mipmap.ic_room_television2,
            R.mipmap.ic_room_television,
            R.mipmap.ic_room_white_light,
            R.mipmap.ic_room_tablelamp,
            R.mipmap.ic_room_refrigerator,
            R.mipmap.ic_room_appliance,
            R.mipmap.ic_room_cabinet,
            R.mipmap.ic_room_cabinetdesklamp,
    };
    //房间图标
    public static int[] room_iconChecks = new int[]{
            R.mipmap.ic_room_drawing_per,
            R.mipmap.ic_room_master_per,
            R.mipmap.ic_room_secondary_per,
            R.mipmap.ic_room_guest_per,
            R.mipmap.ic_room_children_per,
            R.mipmap.ic_room_baby_per,
            R.mipmap.ic_room_cloak_per,
            R.mipmap.ic_room_school_per,
            R.mipmap.ic_room_kitchen_per,
            R.mipmap.ic_room_dining_per,
            R.mipmap.ic_room_shower_per,
            R.mipmap.ic_room_toilet_per,
            R.mipmap.ic_room_work_per,
            R.mipmap.ic_room_fitness_per,
            R.mipmap.ic_room_dancing_per,
            R.mipmap.ic_room_piano_per,
            R.mipmap.ic_room_lounge_per,
            R.mipmap.ic_room_toy_per,
            R.mipmap.ic_room_video_per,
            R.mipmap.ic_room_ktv_per,
            R.mipmap.ic_room_pethouse_per,
            R.mipmap.ic_room_laundry_per,
            R.mipmap.ic_room_balcony_per,
            R.mipmap.ic_room_light_per,
            R.mipmap.ic_room_television2_per,
            R.mipmap.ic_room_television_per,
            R.mipmap.ic_room_white_light_per,
            R.mipmap.ic_room_tablelamp_per,
            R.mipmap.ic_room_refrigerator_per,
            R.mipmap.ic_room_appliance_per,
            R.mipmap.ic_room_cabinet_per,
            R.mipmap.ic_room_cabinetdesklamp_per,
    };
    //添加房间图标
    public static int[] room_add_icons = new int[]{
            R.mipmap.ic_room_drawing,
            R.mipmap.ic_room_master,
            R.mipmap.ic_room_secondary,
            R.mipmap.ic_room_guest,
            R.mipmap.ic_room_children,
            R.mipmap.ic_room_baby,
            R.mipmap.ic_room_cloak,
            R.mipmap.ic_room_school,
            R.mipmap.ic_room_kitchen,
            R.mipmap.ic_room_dining,
            R.mipmap.ic_room_shower,
            R.mipmap.ic_room_toilet,
            R.mipmap.ic_room_work,
            R.mipmap.ic_room_fitness,
            R.mipmap.ic_room_dancing,
            R.mipmap.ic_room_piano,
            R.mipmap.ic_room_lounge,
            R.mipmap.ic_room_toy,
            R.mipmap.ic_room_video,
            R.mipmap.ic_room_ktv,
            R.mipmap.ic_room_pethouse,
            R.mipmap.ic_room_laundry,
            R.mipmap.ic_room_balcony,
            R.mipmap.ic_room_div,
    };
    //添加房间图标
    public static int[] room_add_iconChecks = new int[]{
            R.mipmap.ic_room_drawing_per,
            R.mipmap.ic_room_master_per,
            R.mipmap.ic_room_secondary_per,
            R.mipmap.ic_room_guest_per,
            R.mipmap.ic_room_children_per,
            R.mipmap.ic_room_baby_per,
            R.mipmap.ic_room_cloak_per,
            R.mipmap.ic_room_school_per,
            R.mipmap.ic_room_kitchen_per,
            R.mipmap.ic_room_dining_per,
            R.mipmap.ic_room_shower_per,
            R.mipmap.ic_room_toilet_per,
            R.mipmap.ic_room_work_per,
            R.mipmap.ic_room_fitness_per,
            R.mipmap.ic_room_dancing_per,
            R.mipmap.ic_room_piano_per,
            R.mipmap.ic_room_lounge_per,
            R.mipmap.ic_room_toy_per,
            R.mipmap.ic_room_video_per,
            R.mipmap.ic_room_ktv_per,
            R.mipmap.ic_room_pethouse_per,
            R.mipmap.ic_room_laundry_per,
            R.mipmap.ic_room_balcony_per,
            R.mipmap.ic_room_div_per,
    };

    //插座小图标
    public static int[] socket_icons = new int[]{
            R.mipmap.ic_socket_icon_lamp,
            R.mipmap.ic_socket_icon_tv,
            R.mipmap.ic_socket_icon_dispenser,
            R.mipmap.ic_socket_icon_calorifier,
            R.mipmap.ic_socket_icon_washer,
            R.mipmap.ic_socket_icon_fridge,
            R.mipmap.ic_socket_icon_conditioner,
            R.mipmap.ic_socket_icon_fan,
            R.mipmap.ic_socket_icon_humidifier,
            R.mipmap.ic_socket_icon_pansonic,
            R.mipmap.ic_socket_icon_cooker,
            R.mipmap.ic_socket_icon_other,
    };

    //关的大图标
    public static int[] socket_BigIcons = new int[]{
            R.mipmap.ic_socket_lamp_close,
            R.mipmap.ic_socket_tv_close,
            R.mipmap.ic_socket_dispenser_close,
            R.mipmap.ic_socket_calorifier_close,
            R.mipmap.ic_socket_washer_close,
            R.mipmap.ic_socket_fridge_close,
            R.mipmap.ic_socket_conditioner_close,
            R.mipmap.ic_socket_fan_close,
            R.mipmap.ic_socket_humidifier_close,
            R.mipmap.ic_socket_pansonic_close,
            R.mipmap.ic_socket_rice_cooker_close,
            R.mipmap.ic_socket_other_close,
    };
    //开的大图标
    public static int[] socket_BigIconChecks = new int[]{
            R.mipmap.ic_socket_lamp,
            R.mipmap.ic_socket_tv,
            R.mipmap.ic_socket_dispenser,
            R.mipmap.ic_socket_calorifier,
            R.mipmap.ic_socket_washer,
            R.mipmap.ic_socket_fridge,
            R.mipmap.ic_socket_conditioner,
            R.mipmap.ic_socket_fan,
            R.mipmap.ic_socket_humidifier,
            R.mipmap.ic_socket_pansonic,
            R.mipmap.ic_socket_rice_cooker,
            R.mipmap.ic_socket_other,
    };
    //设备图标
    public static int[] device_icons = new int[]{
            R.mipmap.ic_socket,
            R.mipmap.ic_light,
    };

    //展示图标
    public static int[] show_icons = new int[]{
            R.mipmap.ic_cwdownlight_pattern_1,
            R.mipmap.ic_cwdownlight_pattern_2,
            R.mipmap.ic_cwdownlight_pattern_3,
            R.mipmap.ic_cwdownlight_pattern_4,
            R.mipmap.ic_cwdownlight_pattern_5,
            R.mipmap.ic_cwdownlight_pattern_6,
            R.mipmap.ic_cwdownlight_pattern_7,
            R.mipmap.ic_cwdownlight_pattern_8,
            R.mipmap.ic_cwdownlight_pattern_9,
            R.mipmap.ic_cwdownlight_pattern_10,
            R.mipmap.ic_cwdownlight_pattern_11,
            R.mipmap.ic_cwdownlight_pattern_12,
            R.mipmap.ic_cwdownlight_pattern_13,
            R.mipmap.ic_cwdownlight_pattern_14,
            R.mipmap.ic_cwdownlight_pattern_15,
            R.mipmap.ic_cwdownlight_pattern_16,
    };

    //diy picture
    public static int[] diy_icons = new int[]{
            R.drawable.ic_dazzling_light_picture_01,
            R.drawable.ic_dazzling_light_picture_02,
            R.drawable.ic_dazzling_light_picture_03,
            R.drawable.ic_dazzling_light_picture_04,
            R.drawable.ic_dazzling_light_picture_05,
            R.drawable.ic_dazzling_light_picture_06,
            R.drawable.ic_dazzling_light_picture_07,
            R.drawable.ic_dazzling_light_picture_08,
            R.drawable.ic_dazzling_light_picture_09,
            R.drawable.ic_dazzling_light_picture_10,
            R.drawable.ic_dazzling_light_picture_11,
            R.drawable.ic_dazzling_light_picture_12,
            R.drawable.ic_dazzling_light_picture_13,
            R.drawable.ic_dazzling_light_picture_14,
            R.drawable.ic_dazzling_light_picture_15,
            R.drawable.ic_dazzling_light_picture_16,
    };

    //房间图标
    public static int getRoomIconIndex(String roomIconStr) {
        // Linear scan over the 32 room keys from StringManager, where the first equal entry wins
        // and -1 means no match. A null roomIconStr never equals a key, so it also yields -1. The
        // position returned is used directly as an index into room_icons and room_iconChecks, so
        // all three lists must keep the same order and length.
        int index = -1;
        // A new key array is built on every call, so each lookup costs one allocation plus up to
        // 32 string comparisons.
        String[] iconStrings = StringManager.getInstance().getRoomIconStrings();
        for (int i = 0; i < iconStrings.length; i++) {
            if (iconStrings[i].equals(roomIconStr)) {
                index = i;
                break;
            }
        }
        return index;
    }

    //房间图标
    public static int getRoomIcon(String roomIconStr) {
        // Example: "ic_kitchen" sits at position 8 of the key list, so room_icons[8], the kitchen
        // icon, is returned. An unknown key such as "ic_garage" gives -1 and falls back to the
        // generic room icon below.
        int index = getRoomIconIndex(roomIconStr);

        if (index != -1) {
            // The index stays within bounds only because room_icons has as many entries as the key
            // list, 32. A key added without a matching icon would throw
            // ArrayIndexOutOfBoundsException here.
            return room_icons[index];
        } else {
            return R.mipmap.ic_room;
        }
    }

    //房间图标
    public static int getRoomIconCheck(String roomIconStr) {
        // Same lookup as getRoomIcon, but it reads the parallel checked array and falls back to
        // the checked generic room icon, so the unselected and selected icons for one key come
        // from the same position.
        int index = getRoomIconIndex(roomIconStr);

        if (index != -1) {
            return room_iconChecks[index];
        } else {
            return R.mipmap.ic_room_per;
        }
    }



    //获取当前图标
    public static int getDeviceCardIcon(String productId, boolean onoff, int configUiType) {
        // A null or empty productId, which TextUtils.isEmpty treats alike, returns 0, and callers
        // must treat 0 as no drawable.
        int icon = 0;
        if (TextUtils.isEmpty(productId)) {
            return icon;
        }

        // onoff picks between the open and closed variants. Both still return the common device
        // icon when no manifest exists for the product.
        if (onoff) {
            icon = getDeviceOpenIcon(productId, configUiType);
        } else {
            icon = getDeviceCloseIcon(productId, configUiType);
        }

        return icon;
    }

    // device online state icon
    public static int getDeviceCardStateIcon(String productId, boolean online) {
        // productId is checked only for emptiness, and the result depends solely on online, so any
        // non-empty id gets the same on or off state badge.
        int icon = 0;
        if (TextUtils.isEmpty(productId)) {
            return icon;
        }

        if (online) {
            icon = R.mipmap.ic_device_state_on;
        } else {
            icon = R.mipmap.ic_device_state_off;
        }

        return icon;
    }

    //获取设备图标
    public static int getDeviceIcon(String pid, int configUiType) {
        // Unlike the open, close and auto variants, this method checks for an empty pid itself and
        // returns 0 before any manifest lookup.
        if (TextUtils.isEmpty(pid)) {
            return 0;
        }

        // A product without a manifest gets the common device icon rather than 0, so the card
        // still has something to draw.
        BaseDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest(pid);
        if (baseDeviceManifest == null) {
            return R.mipmap.ic_common_device;
        }

        // type 2 uses the device icons, any other type the group icons
        if (configUiType == 2) {
            // ManifestHelper resolves the icon from the product id alone; the manifest fetched
            // above only decides whether it is consulted.
            return ManifestHelper.getDeviceIcon(pid);
        } else {
            return ManifestHelper.getGroupIcon(pid);
        }
    }


    //获取设备开的图标
    public static int getDeviceOpenIcon(String productId, int configUiType) {
        // There is no emptiness check here, since getDeviceCardIcon performs it before calling.
        // Example: configUiType 2 returns the device open icon, while 0, 1 or any other value
        // returns the group open icon.
        BaseDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest(productId);
        if (baseDeviceManifest == null) {
            return R.mipmap.ic_common_device;
        }

        if (configUiType == 2) {
            return ManifestHelper.getDeviceOpenIcon(productId);
        } else {
            return ManifestHelper.getGroupOpenIcon(productId);
        }
    }

    //获取设备关的图标
    public static int getDeviceCloseIcon(String productId, int configUiType) {
        // Mirror of getDeviceOpenIcon for the off state, with the same manifest fallback and the
        // same rule that only configUiType 2 selects the device variant.
        BaseDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest(productId);
        if (baseDeviceManifest == null) {
            return R.mipmap.ic_common_device;
        }

        if (configUiType == 2) {
            return ManifestHelper.getDeviceCloseIcon(productId);
        } else {
            return ManifestHelper.getGroupCloseIcon(productId);
        }
    }

    //获取老化后的图标
    public static int getDeviceAutoIcon(String productId, int configUiType) {
        // Third variant of the same pattern, returning the auto icon. It shares the fallback and
        // the configUiType 2 test with the open and close methods, so a product's icons come from
        // the same device or group family in every state.
        BaseDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest(productId);
        if (baseDeviceManifest == null) {
            return R.mipmap.ic_common_device;
        }

        if (configUiType == 2) {
            return ManifestHelper.getDeviceAutoIcon(productId);
        } else {
            return ManifestHelper.getGroupAutoIcon(productId);
        }
    }

    /**
     * Maps a numeric weather code, given as text, to one of six icons by range. Codes outside
     * every listed range, such as 200 or 105, keep the generic weather icon.
     */
    public static int getWeatherRes(String code) {
        int res = R.mipmap.ic_weather;
        // Integer.parseInt throws NumberFormatException for null, empty or non-numeric text, so
        // code must be a plain integer string such as "305".
        int codeInt = Integer.parseInt(code);

        // Worked example: "305" parses to 305, fails the 100 test and the 101 to 104 test, then
        // matches 300 to 399 and gives the rain icon. "510" lands in 500 to 515 and gives fog.
        if (codeInt == 100) {
            res = R.mipmap.ic_weather_sunny;
        } else if (codeInt >= 101 && codeInt <= 104) {
            res = R.mipmap.ic_weather_cloudy;
        } else if (codeInt >= 300 && codeInt <= 399) {
            res = R.mipmap.ic_weather_rain;
        } else if (codeInt >= 400 && codeInt <= 499) {
            res = R.mipmap.ic_weather_snow;
        } else if (codeInt >= 500 && codeInt <= 515) {
            res = R.mipmap.ic_weather_fog;
        }
        return res;
    }

    //自動模式的圖標
    public static int getAutoIcon(String icon) {
        // Recognizes the same six mode keys listed by StringManager.getAutoIconStrings, by exact,
        // case-sensitive equality. The null check keeps a null icon from throwing on equals.
        if (icon != null) {
            if (icon.equals("ic_mode_ordinary")) {
                return R.mipmap.ic_auto_mode1_nromal;
            } else if (icon.equals("ic_mode_hightemp")) {
                return R.mipmap.ic_auto_mode1_high;
            } else if (icon.equals("ic_mode_getup")) {
                return R.mipmap.ic_auto_mode1_up;
            } else if (icon.equals("ic_mode_sleep")) {
                return R.mipmap.ic_auto_mode1_sleep;
            } else if (icon.equals("ic_mode_leavehome")) {
                return R.mipmap.ic_auto_mode1_back;
            } else if (icon.equals("ic_mode_gohome")) {
                return R.mipmap.ic_auto_mode1_go;
            }
        }
        // Null or any unrecognized key, for example "ic_mode_party", ends here, so callers receive
        // 0, meaning no icon.
        return 0;
    }
}
