package com.dradafen.iot.view.device.settings;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dradafen.iot.App;
import com.lorretra.applib.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The edge manager, opened (as the edge screen opens it, by device id) for a device the app no
 * longer holds, e.g. one another member removed: the screen closes instead of crashing.
 */
@RunWith(RobolectricTestRunner.class)
public class EdgeManagerActivityTest {

    @Test
    public void aDeviceTheAppDoesNotHoldClosesTheScreen() {
        Intent intent = new Intent(App.getApp(), EdgeManagerActivity.class).putExtra(BaseActivity.EXTRA_START_TYPE, 9901);
        EdgeManagerActivity screen = Robolectric.buildActivity(EdgeManagerActivity.class, intent).setup().get();
        assertTrue("the screen closes", screen.isFinishing());
    }
}
