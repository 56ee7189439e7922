/*
 * Stand-in for MPAndroidChart (not served by the Maven registry here): the line chart family that
 * the sensor statistics screen uses, with only the members it calls.
 */
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
