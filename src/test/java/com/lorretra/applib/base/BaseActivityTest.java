/*
 * Checks BaseActivity's creation hooks and its AppManager bookkeeping with StepsActivity, which
 * records each hook it gets. One test expects initView, initVariables and initListener in that
 * order, with the activity on AppManager's stack; finishAllActivity then finishes it and empties
 * the stack. The other test starts a second screen with startActivity extras and reads them back
 * there.
 */
package com.lorretra.applib.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.dradafen.iot.R;
import com.lorretra.applib.common.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseActivityTest {

    /**
     * Public and static so Robolectric can build it by class; each hook only appends its name to
     * steps.
     */
    public static class StepsActivity extends BaseActivity {
        final List<String> steps = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so the base class's setup runs with the app
            // theme in place.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        protected void initView(Bundle savedInstanceState) {
            steps.add("initView");
        }

        @Override
        protected void initVariables() {
            steps.add("initVariables");
        }

        @Override
        protected void initListener() {
            steps.add("initListener");
        }
    }

    @Test
    public void createsInOrderAndKeepsTheActivityStack() {
        ActivityController<StepsActivity> controller = Robolectric.buildActivity(StepsActivity.class).create();
        StepsActivity activity = controller.get();
        assertEquals("[initView, initVariables, initListener]", activity.steps.toString());
        assertSame(activity, AppManager.getInstance().currentActivity());

        AppManager.getInstance().finishAllActivity();
        assertTrue(activity.isFinishing());
        assertNull(AppManager.getInstance().currentActivity());
    }

    @Test
    public void startExtrasReadBackInTheStartedScreen() {
        StepsActivity from = Robolectric.buildActivity(StepsActivity.class).create().get();
        // 12, 1 and "AA:BB" go into the intent and come back from getStartType, getControlType and
        // getStartTypeString, in that order.
        from.startActivity(StepsActivity.class, 12, 1, "AA:BB");
        Intent sent = shadowOf(from).getNextStartedActivity();
        // The second activity is built from the captured intent, so the extras travel through a
        // real Intent.
        StepsActivity to = Robolectric.buildActivity(StepsActivity.class, sent).create().get();
        assertEquals(12, to.getStartType());
        assertEquals(1, to.getControlType());
        assertEquals("AA:BB", to.getStartTypeString());
    }
}
