/*
 * Checks that NumberPickerView keeps its value within min and max. Swapping in a shorter list of
 * displayed values must pull the value down to the new last index.
 */
package com.dradafen.iot.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NumberPickerViewTest {

    @Test
    public void valueStaysWithinMinAndMax() {
        // The picker is built from the application context alone, with no activity.
        NumberPickerView picker = new NumberPickerView(RuntimeEnvironment.getApplication());
        picker.setDisplayedValues(new String[]{"a", "b", "c", "d", "e"});
        picker.setMaxValue(4);
        picker.setMinValue(0);
        // 9 is above the max of 4 and comes back as 4; -3 below the min comes back as 0.
        picker.setValue(9);
        assertEquals(4, picker.getValue());
        picker.setValue(-3);
        assertEquals(0, picker.getValue());
        // A shorter list (the days of a shorter month) pulls the picked value down to its end.
        picker.setValue(4);
        picker.setDisplayedValues(new String[]{"a", "b"}, true);
        picker.setMaxValue(1);
        assertEquals(1, picker.getValue());
        // Picked index 7 in a three-entry list comes back as the last index, 2.
        picker.setDisplayedValuesAndPickedIndex(new String[]{"x", "y", "z"}, 7, true);
        assertEquals(2, picker.getValue());
    }
}
