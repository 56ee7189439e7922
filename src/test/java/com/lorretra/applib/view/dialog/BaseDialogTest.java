/*
 * Builds each dialog on the Robolectric application and reads its window attributes straight after
 * construction, so gravity and width must already be set when the constructor returns. BaseDialog
 * must sit at the bottom at full width. BaseDialog1 must be centred and wrap its content.
 */
package com.lorretra.applib.view.dialog;

import static org.junit.Assert.assertEquals;

import android.view.Gravity;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseDialogTest {

    @Test
    public void bottomSheetSpansTheWidthAndCentreDialogWrapsItsLayout() {
        WindowManager.LayoutParams bottom = new BaseDialog(RuntimeEnvironment.getApplication()).getWindow().getAttributes();
        assertEquals(Gravity.BOTTOM, bottom.gravity);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, bottom.width);

        WindowManager.LayoutParams centre = new BaseDialog1(RuntimeEnvironment.getApplication()).getWindow().getAttributes();
        assertEquals(Gravity.CENTER, centre.gravity);
        assertEquals(WindowManager.LayoutParams.WRAP_CONTENT, centre.width);
    }
}
