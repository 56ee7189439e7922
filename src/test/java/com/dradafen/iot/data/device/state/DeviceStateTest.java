/*
 * Builds DeviceState objects from text attribute maps through Gson and checks the typed getters.
 * It then sets values and checks that getAttrs writes them as text that reads back into an equal
 * state.
 */
package com.dradafen.iot.data.device.state;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

/**
 * A device's attribute map (all values text) read into DeviceState as BaseDeviceState does it,
 * and the state's setters read back through getAttrs.
 */
public class DeviceStateTest {

    /**
     * Serialises the map to JSON and reads it as DeviceState, so a value lands only where a
     * field's Gson name matches its key, and every value arrives as a string.
     */
    private static DeviceState fromAttrs(Map<String, String> attrs) {
        return new Gson().fromJson(new Gson().toJson(attrs), DeviceState.class);
    }

    @Test
    public void readsAttributesByTheirKeys() {
        Map<String, String> attrs = new LinkedHashMap<>();
        // Only STATUS1 and STATUS3 are set. Indexes 0 to 3 then read 1, 0, 1, 0, so index 0 is
        // STATUS1 and an absent status reads 0.
        attrs.put(DeviceStateAttrKey.STATUS1, "1");
        attrs.put(DeviceStateAttrKey.STATUS3, "1");
        attrs.put(DeviceStateAttrKey.HSL, "0100ffff8000");
        attrs.put(DeviceStateAttrKey.BRIGHTNESS, "0.5");
        attrs.put(DeviceStateAttrKey.CHILD_LOCK, "1");
        attrs.put(DeviceStateAttrKey.TEMPERATURE, "23.46");
        attrs.put(DeviceStateAttrKey.TYPE, "5");
        DeviceState state = fromAttrs(attrs);

        assertArrayEquals(new int[]{1, 0, 1, 0}, new int[]{state.getStatusByIndex(0), state.getStatusByIndex(1),
                state.getStatusByIndex(2), state.getStatusByIndex(3)});
        // "0100ffff8000" splits into four-digit parts, giving S 0xffff and L 0x8000.
        assertEquals(0xffff, state.getHsl_S());
        assertEquals(0x8000, state.getHsl_L());
        assertEquals(0.5f, state.getBrightnessFloat(), 0f);
        assertTrue(state.getChildLock());
        // From "23.46", the int getter gives 23 while the float getter keeps the fraction.
        assertEquals(23, state.getTemperature());
        assertEquals(23.46f, state.getTemperatureFloat(), 0.001f);
        // Key types are the bits of type: 5 = keys 0 and 2 are scene keys.
        assertArrayEquals(new int[]{1, 0, 1, 0}, state.getKeyTypes(0, 1, 2, 3));
        // 0x08 has only bit 3 set, so key 3 reads 1.
        assertEquals(1, DeviceState.getKeyTypeByIndex((byte) 0x08, 3));
        // Unreported: the battery reads as unknown, the sensor battery as full.
        assertEquals(-1, state.getBattery());
        assertEquals(5, state.getBatterySensorDefault5());
    }

    @Test
    public void settersShowInTheAttributeMap() {
        DeviceState state = new DeviceState();
        // modelId is set but must not appear in the map.
        state.setModelId(7);
        state.setStatus1(1);
        state.setHsl("0000ffff7fff");
        state.setChildLock(false);
        // The int 80 has to survive the text round trip as 80.
        state.setBrightness(80);
        LinkedHashMap<String, String> attrs = state.getAttrs();

        assertEquals("1", attrs.get(DeviceStateAttrKey.STATUS1));
        assertEquals("0000ffff7fff", attrs.get(DeviceStateAttrKey.HSL));
        // false is written as "0".
        assertEquals("0", attrs.get(DeviceStateAttrKey.CHILD_LOCK));
        assertFalse(attrs.containsKey("modelId"));
        // The map reads back into the same state.
        DeviceState back = fromAttrs(attrs);
        assertEquals(80, back.getBrightness());
        assertEquals(1, back.getStatus1());
        assertFalse(back.getChildLock());
    }
}
