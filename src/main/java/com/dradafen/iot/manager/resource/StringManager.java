/*
 * Supplies the string tables used by the resource helpers. These are fixed key arrays that other
 * code matches against, plus display labels read from the app's resources through App.getApp() at
 * call time. Access goes through a lazily created singleton that holds no data, so every table
 * method builds and returns a fresh array on each call. Several tables are positional:
 * getRoomIconStrings is indexed in step with IconManager's room arrays, and getCameraStateHint
 * reads the online and offline labels by position. Helper methods convert arrays to lists, find an
 * entry's position and resolve resource ids to text with a supplied Context.
 */
package com.dradafen.iot.manager.resource;

import android.content.Context;

import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：字符串的管理工具类
 */
public class StringManager {
    /**
     * Stays null until the first getInstance call. The class has no other state.
     */
    private static StringManager instance = null;

    private StringManager() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static StringManager getInstance() {
        if (instance == null) {
            synchronized (StringManager.class) {
                if (instance == null) {
                    instance = new StringManager();
                }
            }
        }
        return instance;
    }

    /**
     * Two labels read from resources on every call, so a caller may modify the returned array
     * freely. getIconSelectList wraps them in a list.
     */
    public String[] getIconSelectStrings() {
        String[] strings = new String[]{
                App.getApp().getString(R.string.userinfo_page_icon_phone),
                App.getApp().getString(R.string.userinfo_page_icon_gallery)
        };
        return strings;
    }

    /**
     * Twenty-four room name labels, the same count as IconManager.room_add_icons and
     * room_add_iconChecks.
     */
    public String[] getRoomAddStrings() {
        String[] iconStrings = new String[]{
                App.getApp().getString(R.string.room_manager_name_1),
                App.getApp().getString(R.string.room_manager_name_2),
                App.getApp().getString(R.string.room_manager_name_3),
                App.getApp().getString(R.string.room_manager_name_4),
                App.getApp().getString(R.string.room_manager_name_5),
                App.getApp().getString(R.string.room_manager_name_6),
                App.getApp().getString(R.string.room_manager_name_7),
                App.getApp().getString(R.string.room_manager_name_8),
                App.getApp().getString(R.string.room_manager_name_9),
                App.getApp().getString(R.string.room_manager_name_10),
                App.getApp().getString(R.string.room_manager_name_11),
                App.getApp().getString(R.string.room_manager_name_12),
                App.getApp().getString(R.string.room_manager_name_13),
                App.getApp().getString(R.string.room_manager_name_14),
                App.getApp().getString(R.string.room_manager_name_15),
                App.getApp().getString(R.string.room_manager_name_16),
                App.getApp().getString(R.string.room_manager_name_17),
                App.getApp().getString(R.string.room_manager_name_18),
                App.getApp().getString(R.string.room_manager_name_19),
                App.getApp().getString(R.string.room_manager_name_20),
                App.getApp().getString(R.string.room_manager_name_21),
                App.getApp().getString(R.string.room_manager_name_22),
                App.getApp().getString(R.string.room_manager_name_23),
                App.getApp().getString(R.string.room_manager_name_24),
        };
        return iconStrings;
    }

    /**
     * These are stored keys, not display text. IconManager.getRoomIconIndex uses a key's position
     * here as the index into its 32-entry room icon arrays, so inserting, removing or reordering
     * entries shifts the icon of every later room.
     */
    public String[] getRoomIconStrings() {
        String[] userStrings = new String[]{
                "ic_drawing",
                "ic_master",
                "ic_secondarybed",
                "ic_guest",
                "ic_childrens",
                "ic_babys",
                "ic_cloak",
                "ic_school",
                "ic_kitchen",
                "ic_dining",
                "ic_shower",
                "ic_toilet",
                "ic_work",
                "ic_fitness",
                "ic_dancing",
                "ic_piano",
                "ic_lounge",
                "ic_toy",
                "ic_video",
                "ic_kboxday",
                "ic_pethouse",
                "ic_laundry",
                "ic_balcony",
                "ic_light",
                "ic_television",
                "ic_computer",
                "ic_whitelight",
                "ic_tablelamp",
                "ic_refrigerator",
                "ic_appliance",
                "ic_cabinet",
                "ic_cabinetdesklamp",
        };
        return userStrings;
    }

    /**
     * Six mode keys, the same set that IconManager.getAutoIcon recognizes, although that method
     * tests them in a different order.
     */
    public String[] getAutoIconStrings() {
        String[] userStrings = new String[]{
                "ic_mode_ordinary",
                "ic_mode_hightemp",
                "ic_mode_getup",
                "ic_mode_sleep",
                "ic_mode_gohome",
                "ic_mode_leavehome",
        };
        return userStrings;
    }

    /**
     * Twelve socket keys. getSocketIconHints and each socket array in IconManager also hold twelve
     * entries.
     */
    public String[] getSocketIconStrings() {
        String[] iconStrings = new String[]{
                "ic_desklamp",
                "ic_changetv",
                "ic_waterdispenser",
                "ic_changeheater",
                "ic_washingmachine",
                "ic_changerefrige",
                "ic_airconditioner",
                "ic_changefanner",
                "ic_humidifier",
                "ic_microwave",
                "ic_ricecooker",
                "ic_changesocket",
        };

        return iconStrings;
    }

    public String[] getSocketIconHints() {
        String[] iconStrings = new String[]{
                App.getApp().getString(R.string.device_image_page_1),
                App.getApp().getString(R.string.device_image_page_2),
                App.getApp().getString(R.string.device_image_page_3),
                App.getApp().getString(R.string.device_image_page_4),
                App.getApp().getString(R.string.device_image_page_5),
                App.getApp().getString(R.string.device_image_page_6),
                App.getApp().getString(R.string.device_image_page_7),
                App.getApp().getString(R.string.device_image_page_8),
                App.getApp().getString(R.string.device_image_page_9),
                App.getApp().getString(R.string.device_image_page_10),
                App.getApp().getString(R.string.device_image_page_11),
                App.getApp().getString(R.string.device_image_page_12),

        };
        return iconStrings;
    }

    /**
     * Five repeat keys; getRepeatStrings also returns five labels.
     */
    public String[] getTimeRepeatStrings() {
        String[] userStrings = new String[]{
                "once",
                "every",
                "week",
                "rest",
                "self",
        };
        return userStrings;
    }

    public String[] getRepeatStrings() {
        String[] userStrings = new String[]{
                App.getApp().getString(R.string.common_clock_page_execute_once),
                App.getApp().getString(R.string.device_timer_page_repeat_1),
                App.getApp().getString(R.string.device_timer_page_repeat_2),
                App.getApp().getString(R.string.device_timer_page_repeat_3),
                App.getApp().getString(R.string.device_countdown_page_date_6),
        };
        return userStrings;
    }

    public String[] getWeekStrings() {
        String[] userStrings = new String[]{
                App.getApp().getString(R.string.device_timer_page_date_1),
                App.getApp().getString(R.string.device_timer_page_date_2),
                App.getApp().getString(R.string.device_timer_page_date_3),
                App.getApp().getString(R.string.device_timer_page_date_4),
                App.getApp().getString(R.string.device_timer_page_date_5),
                App.getApp().getString(R.string.device_timer_page_date_6),
                App.getApp().getString(R.string.device_timer_page_date_7),
        };
        return userStrings;
    }

    /**
     * Same seven-entry layout as getWeekStrings, but built from the every-day resource variants.
     */
    public String[] getWeekStringsEvery() {
        String[] userStrings = new String[]{
                App.getApp().getString(R.string.device_timer_page_every_date_1),
                App.getApp().getString(R.string.device_timer_page_every_date_2),
                App.getApp().getString(R.string.device_timer_page_every_date_3),
                App.getApp().getString(R.string.device_timer_page_every_date_4),
                App.getApp().getString(R.string.device_timer_page_every_date_5),
                App.getApp().getString(R.string.device_timer_page_every_date_6),
                App.getApp().getString(R.string.device_timer_page_every_date_7),
        };

        return userStrings;
    }

    /**
     * Three labels, which getCmdSelectList returns as a list.
     */
    public String[] getFanlmpTimerStrings() {
        String[] userStrings = new String[]{
                App.getApp().getString(R.string.common_clock_page_open),
                App.getApp().getString(R.string.common_clock_page_close),
                App.getApp().getString(R.string.common_btn_cancel)
        };
        return userStrings;
    }

    //camera online state string
    public String[] getCameraStates() {
        // Index 0 is the online label and index 1 the offline label, and getCameraStateHint
        // depends on this order.
        String[] states = new String[]{
                App.getApp().getString(R.string.device_power_online),
                App.getApp().getString(R.string.device_power_offline)
        };

        return states;
    }

    public List<String> getIconSelectList() {
        String[] starredStrings = getIconSelectStrings();
        return (getStringList(starredStrings));
    }

    public List<String> getCmdSelectList() {
        String[] starredStrings = getFanlmpTimerStrings();
        return (getStringList(starredStrings));
    }

    /**
     * Picks the status text in order: offline first, then online with no manifest, then
     * single-switch devices that have an on/off capability, which get their open or close hint.
     * Example: an online product whose config reports two switches skips the hint branch and shows
     * the plain online label. An online single-switch product that is on but has no open hint
     * resource (id 0) shows an empty string.
     */
    public String getDeviceStateHint(String pid, boolean isOn, boolean isOnLine) {
        int hintRes;
        String hint;
        if (isOnLine) {
            // The manifest is looked up only when the device is online, so offline devices never
            // need one.
            BaseDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest(pid);
            if (baseDeviceManifest == null) {
                hint = App.getApp().getString(R.string.device_power_online);
            } else {
                boolean isOnOFF = baseDeviceManifest.getDeviceConfig().isHaveOnOff(); //没有开关的不显示开关的状态
                if (isOnOFF && baseDeviceManifest.getDeviceConfig().getDeviceSwitchNum() == 1) {
                    if (isOn) {
                        hintRes = ManifestHelper.getDeviceOpenHint(pid);
                        // A hint id of 0 means the manifest defines no hint, and getString(0)
                        // would throw Resources.NotFoundException, so an empty string is used
                        // instead.
                        if (hintRes == 0) {
                            hint = "";
                        } else {
                            hint = App.getApp().getString(hintRes);
                        }
                    } else {
                        hintRes = ManifestHelper.getDeviceCloseHint(pid);
                        if (hintRes == 0) {
                            hint = "";
                        } else {
                            hint = App.getApp().getString(hintRes);
                        }
                    }
                } else {
                    hint = App.getApp().getString(R.string.device_power_online);
                }
            }
        } else {
            hint = App.getApp().getString(R.string.device_power_offline);
        }

        return hint;
    }

    /**
     * Any onlineState other than 2, including 0 or negative values, yields the online label.
     * getCameraStates rebuilds both labels on each call even though only one is read.
     */
    public String getCameraStateHint(int onlineState) {
        String hint;

        // state 2 means offline
        if (onlineState == 2) {
            hint = getCameraStates()[1];
        } else {
            hint = getCameraStates()[0];
        }

        return hint;
    }

    /**
     * Copies the array into a new mutable ArrayList in the same order. A null array throws
     * NullPointerException at the length read, and an empty one gives an empty list.
     */
    public List<String> getStringList(String[] sStrings) {
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < sStrings.length; i++) {
            strings.add(sStrings[i]);
        }
        return strings;
    }

    /**
     * Returns the first position where an entry equals iconStr, or -1 if none does. Duplicates
     * resolve to their earliest position, and a null iconStr never matches.
     */
    public int getStringIndex(String[] sStrings, String iconStr) {
        int index = -1;
        for (int i = 0; i < sStrings.length; i++) {
            if (sStrings[i].equals(iconStr)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * res list to string
     *
     * @param resList  字符id
     * @param context  字符上下文
     */
    public String[] getResListToStrings(List<Integer> resList, Context context) {
        // A null or empty list returns null rather than an empty array, so callers must check for
        // null.
        if (resList == null || resList.size() <= 0) {
            return null;
        }

        String[] array = new String[resList.size()];
        for (int i = 0; i < resList.size(); i++) {
            // Uses the caller's context rather than App.getApp(), so the text comes from that
            // context's resources, and an invalid id makes getString throw.
            array[i] = context.getString(resList.get(i));
        }

        return array;
    }
}
