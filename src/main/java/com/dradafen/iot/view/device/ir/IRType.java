/*
 * Names each remote category by the type string that IRDeviceAdapter compares item types against,
 * with PRO, LIGHT and AIRCLEANER using mixed case.
 */
package com.dradafen.iot.view.device.ir;

enum IRType {
    STB("STB"),
    TV("TV"),
    BOX("BOX"),
    DVD("DVD"),
    AC("AC"),
    PRO("Pro"),
    PA("PA"),
    FAN("FAN"),
    SLR("SLR"),
    LIGHT("Light"),
    AIRCLEANER("AirCleaner");

    private String name;

    private IRType(String _name) {
        name = _name;
    }

    public String getName() {
        return name;
    }
}
