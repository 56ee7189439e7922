/*
 * Shows AlertNumPickDialog in a Robolectric activity. Its picker must start at the index of the
 * target string, and OK must pass the picked entry's text to the callback.
 */
package com.dradafen.iot.ui.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.NumberPickerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AlertNumPickDialogTest {

    @Test
    public void startsAtTheTargetAndReportsThePickedEntry() {
        // The dialog needs an activity window to show in, and a set-up Activity supplies one.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] data = {"5min", "10min", "15min"};
        List<String> picked = new ArrayList<>();
        AlertNumPickDialog dialog = new AlertNumPickDialog(activity, data, "15min", "title", picked::add);
        dialog.show();
        NumberPickerView picker = dialog.findViewById(R.id.picker);
        // "15min" is at index 2 of data.
        assertEquals(2, picker.getValue());
        picker.setValue(1);
        // OK reports data[1], "10min", the value set just before.
        dialog.findViewById(R.id.dialog_ok).performClick();
        assertEquals("[10min]", picked.toString());
        // A target that is not in the list starts at the first entry.
        AlertNumPickDialog other = new AlertNumPickDialog(activity, data, "7min", "title", picked::add);
        other.show();
        assertEquals(0, ((NumberPickerView) other.findViewById(R.id.picker)).getValue());
    }
}
