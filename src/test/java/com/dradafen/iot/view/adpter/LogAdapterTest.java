/*
 * Builds a Robolectric activity and hosts a LogAdapter, started empty, in a RecyclerView with a
 * linear layout. It attaches the adapter before feeding it two log beans, then forces measure and
 * layout so rows exist to read. The test reads row texts through the text helper and checks that a
 * click on the second row reaches the listener with position and adapter.
 */
package com.dradafen.iot.view.adpter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A project adapter handed data by setNewData shows each item through its convert, and a tap on a
 * row reports that row's position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LogAdapterTest {

    @Test
    public void newDataIsBoundRowByRowAndClicksReportThePosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        LogAdapter adapter = new LogAdapter(new ArrayList<ItemBean>());
        // The one-element arrays let the anonymous listener write results back, because it may
        // only capture effectively final locals; -1 and null mean no click has arrived yet.
        final int[] clicked = {-1};
        final Object[] source = {null};
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                source[0] = a;
                clicked[0] = position;
            }
        });
        recyclerView.setAdapter(adapter);

        List<ItemBean> logs = new ArrayList<>();
        logs.add(log("Monday", "08:00", "Turned on"));
        logs.add(log("Tuesday", "21:30", "Turned off"));
        adapter.setNewData(logs);
        // Without an explicit measure and layout the RecyclerView has no children to read; the
        // exact 480x800 size leaves room for both rows, so child 0 and child 1 are positions 0 and
        // 1.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);

        assertEquals(2, recyclerView.getChildCount());
        View second = recyclerView.getChildAt(1);
        assertEquals("Monday", text(recyclerView.getChildAt(0), R.id.item_day));
        assertEquals("Tuesday", text(second, R.id.item_day));
        assertEquals("21:30", text(second, R.id.item_time));
        assertEquals("Turned off", text(second, R.id.item_hint));

        // The click goes through the row view itself, so the position 1 recorded below must come
        // from the adapter's own item-click wiring.
        second.performClick();
        assertEquals(1, clicked[0]);
        assertSame(adapter, source[0]);
    }

    private static ItemBean log(String day, String time, String action) {
        ItemBean bean = new ItemBean(day, time);
        // The action goes into itemHint2, which the second row's item_hint is asserted to show.
        bean.itemHint2 = action;
        return bean;
    }

    /**
     * Throws if the row has no view with that id or that view is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
