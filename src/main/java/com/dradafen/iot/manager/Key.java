/*
 * Groups the string key constants the app uses for home, menu and fragment values; each value is
 * its constant's name in lower snake case.
 */
package com.dradafen.iot.manager;

public class Key {
    public static final String HOME_CURRENT_RID = "home_current_rid";
    public static final String MENU_CHECK_DEVICES = "menu_check_devices";
    public static final String FRAGMENT_ROOM_ID = "fragment_room_id";
    public static final String FRAGMENT_ROOM_INDEX = "fragment_room_index";
    public static final String FRAGMENT_DATA_TYPE = "fragment_data_type";
}
