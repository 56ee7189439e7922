/*
 * Binds views from a timezone settings layout onto fields of the activity and sends clicks on five
 * of them to its onViewClicked handlers through debouncing listeners. The constructor looks up
 * each required view by id under the given root, casts it, stores it on the target, and keeps the
 * clickable ones in its own fields. unbind undoes this once: it clears the activity's fields,
 * detaches every listener it set and drops the kept views. A second unbind throws, so bind must
 * precede use and unbind must run at most once.
 */
package com.dradafen.iot.view.device.settings.timezone;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.ui.item.SettingItem;

public class TimezoneSettingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only while bindings are live; unbind uses it as the flag that the bindings have not
     * yet been cleared.
     */
    private TimezoneSettingActivity target;

    /**
     * Kept only so unbind can remove the listeners; tb_menu has a listener but no matching
     * activity field.
     */
    private View dsTimezoneView;
    private View dsDstView;
    private View tvDateMethodView;
    private View tvDateWeekView;
    private View tbMenuView;

    public TimezoneSettingActivity_ViewBinding(TimezoneSettingActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the activity's
        // whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    public TimezoneSettingActivity_ViewBinding(final TimezoneSettingActivity target, View source) {
        this.target = target;

        // Throws at bind time if the id is absent or the view is not a TextView, instead of
        // failing later on use.
        target.mTvDeviceTime = Utils.findRequiredViewAsType(source, R.id.tv_device_time, "field 'mTvDeviceTime'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.ds_timezone, "field 'mDsTimezone' and method 'onViewClicked'");
        target.mDsTimezone = Utils.castView(view, R.id.ds_timezone, "field 'mDsTimezone'", SettingItem.class);
        dsTimezoneView = view;
        // Ignores a repeat click that arrives right after the previous one, so a quick double tap
        // runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view so the single handler can tell the four items apart by
                // id.
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ds_dst, "field 'mDsDst' and method 'onViewClicked'");
        target.mDsDst = Utils.castView(view, R.id.ds_dst, "field 'mDsDst'", DeviceSettingItem.class);
        dsDstView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_date_method, "field 'mTvDateMethod' and method 'onViewClicked'");
        target.mTvDateMethod = Utils.castView(view, R.id.tv_date_method, "field 'mTvDateMethod'", TextView.class);
        tvDateMethodView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_date_week, "field 'mTvDateWeek' and method 'onViewClicked'");
        target.mTvDateWeek = Utils.castView(view, R.id.tv_date_week, "field 'mTvDateWeek'", TextView.class);
        tvDateWeekView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // These three are bound as fields only and get no click listener.
        target.mRvDate = Utils.findRequiredViewAsType(source, R.id.rv_date, "field 'mRvDate'", RecyclerView.class);
        target.mRvWeek = Utils.findRequiredViewAsType(source, R.id.rv_week, "field 'mRvWeek'", RecyclerView.class);
        target.mLlDst = Utils.findRequiredViewAsType(source, R.id.ll_dst, "field 'mLlDst'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
        tbMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The toolbar menu calls the no-argument overload, separating it from the four
                // item clicks.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        TimezoneSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvDeviceTime = null;
        target.mDsTimezone = null;
        target.mDsDst = null;
        target.mTvDateMethod = null;
        target.mTvDateWeek = null;
        target.mRvDate = null;
        target.mRvWeek = null;
        target.mLlDst = null;

        // Detaching the listeners means the views no longer reach the activity through the
        // anonymous listeners after unbind.
        dsTimezoneView.setOnClickListener(null);
        dsTimezoneView = null;
        dsDstView.setOnClickListener(null);
        dsDstView = null;
        tvDateMethodView.setOnClickListener(null);
        tvDateMethodView = null;
        tvDateWeekView.setOnClickListener(null);
        tvDateWeekView = null;
        tbMenuView.setOnClickListener(null);
        tbMenuView = null;
    }
}
