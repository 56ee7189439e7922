/*
 * Stand-in for MPAndroidChart (not served by the Maven registry here): the line chart family that
 * the sensor statistics screen uses, with only the members it calls.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
