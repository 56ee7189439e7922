/*
 * Lists brands, each with a name and an int index from 1 to 8, and looks a brand up by index or by
 * name. Both lookups fall back to NVC when nothing matches, so the result alone cannot tell an
 * unknown value from NVC itself.
 */
package com.dradafen.smart.manager.device.pid;

import android.text.TextUtils;

public enum BrandType {
    NVC("NVC", 1),
    SYKJ("SYKJ",2),
    DZ("DZ",3),
    ETI("ETI",4),
    DD("DD",5),
    HD("HD",6),
    DS("DS",7),
    LS("LS",8),
    ;



    private int index;
    private String name;

    BrandType(String name, int index) {
        this.index = index;
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    /**
     * PidManager feeds this the first four pid characters parsed as hex, so "0005" gives 5 and DD,
     * while "0009" gives NVC.
     */
    public static BrandType getType(int index) {
        for (BrandType value : BrandType.values()) {
            if (value.index == index) {
                return value;
            }
        }
        return NVC;
    }

    /**
     * Matching ignores case, so "sykj" gives SYKJ; a null or empty name gives NVC.
     */
    public static BrandType getType(String name) {
        if (TextUtils.isEmpty(name)) {
            return NVC;
        }

        for (BrandType value : BrandType.values()) {
            if (name.equalsIgnoreCase(value.name)) {
                return value;
            }
        }
        return NVC;
    }


    /**
     * Joins index and name, so DZ prints as 3_DZ rather than DZ.
     */
    public String toString() {
        return index + "_" + name;
    }
}
