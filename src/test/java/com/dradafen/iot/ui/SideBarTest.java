/*
 * Lays out a SideBar as 27 rows of 10 px and feeds it touch events. The listener must hear each
 * letter once as the finger enters its row. The first row answers touches above the bar, and a
 * touch below it adds nothing.
 */
package com.dradafen.iot.ui;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SideBarTest {

    @Test
    public void touchReportsTheLetterOfItsRow() {
        SideBar sideBar = new SideBar(RuntimeEnvironment.getApplication());
        // 27 rows of 10 px: A to Z, then #.
        sideBar.layout(0, 0, 20, 270);
        List<String> letters = new ArrayList<>();
        sideBar.setOnTouchingLetterChangedListener(letters::add);
        // y 5 and y 8 both fall in row 0, so A is reported only once.
        touch(sideBar, MotionEvent.ACTION_DOWN, 5);
        touch(sideBar, MotionEvent.ACTION_MOVE, 8);
        // 255 lies in row 25 (Z) and 265 in row 26 (#). 400, past the end, adds nothing; -20,
        // above the top, reports A.
        touch(sideBar, MotionEvent.ACTION_MOVE, 255);
        touch(sideBar, MotionEvent.ACTION_MOVE, 265);
        touch(sideBar, MotionEvent.ACTION_MOVE, 400);
        touch(sideBar, MotionEvent.ACTION_MOVE, -20);
        assertEquals("[A, Z, #, A]", letters.toString());
    }

    private static void touch(SideBar sideBar, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // x 10 lies inside the 20 px width.
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, y, 0);
        sideBar.onTouchEvent(event);
        // recycle hands the event back to MotionEvent's pool once it is used.
        event.recycle();
    }
}
