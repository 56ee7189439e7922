/*
 * Pins generated R constants to fixed values. These are the view ids that click handlers name by
 * literal number, and the styleable positions at which item views read their attributes. A failure
 * means the resource build assigned a different value, so a handler or an attribute read would
 * silently bind to the wrong thing while the code still compiles.
 */
package com.dradafen.iot;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Some click handlers name their views by number (@OnClick(2131298222) ...); values/public.xml
 * pins those numbers to the ids the handlers switch on.
 */
public class RTest {

    @Test
    public void numericViewIdsMatchTheirNames() {
        // Each literal must equal the number the handler uses as written, so changing either side
        // alone breaks the match.
        assertEquals(2131296929, R.id.imp_mode);
        assertEquals(2131296976, R.id.item_bt);
        assertEquals(2131297002, R.id.item_edit_color);
        assertEquals(2131297012, R.id.item_icon);
        assertEquals(2131298161, R.id.ssi_device_bind);
        assertEquals(2131298166, R.id.ssi_device_timezone);
        assertEquals(2131298184, R.id.ssi_mac);
        assertEquals(2131298205, R.id.ssi_room);
        assertEquals(2131298206, R.id.ssi_security);
        assertEquals(2131298220, R.id.ssi_update_device);
        assertEquals(2131298222, R.id.ssi_update_name);
        assertEquals(2131298298, R.id.tb_menu);
        assertEquals(2131298302, R.id.tb_setting);
        assertEquals(2131298447, R.id.tv_device_delete);
        assertEquals(2131298542, R.id.tv_search);
    }

    /** The item views read their attributes by position; these are the positions they read. */
    @Test
    public void styleablePositionsMatchTheViewsReads() {
        // These positions index the array of values read for each styleable, and the resource
        // build assigns them, so adding or renaming an attribute can move them.
        assertEquals(3, R.styleable.AnimationItemView_aivRadius);
        assertEquals(5, R.styleable.SuperEditText_editLeftTitle);
        assertEquals(8, R.styleable.ImpStateItem_impIconSelect);
        assertEquals(7, R.styleable.DisplayStateItem_impIconSelect);
        assertEquals(6, R.styleable.ImpItem_impIconSelect);
        assertEquals(4, R.styleable.SocketInfoItem_siiUnit);
        assertEquals(4, R.styleable.SettingItem_siType);
        assertEquals(8, R.styleable.DeviceSettingItem_dsiStatusVisible);
        assertEquals(12, R.styleable.DeviceSettingItem_dsiToggleVisible);
    }
}
