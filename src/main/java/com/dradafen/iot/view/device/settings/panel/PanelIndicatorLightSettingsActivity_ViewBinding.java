/*
 * Binds four widget fields of PanelIndicatorLightSettingsActivity to their views and routes clicks
 * on both toggle images to onViewClicked. The constructor looks each view up by id under the
 * source view and fails if one is missing or of the wrong type. unbind reverses this by clearing
 * the fields and the click listeners, and it may be called only once.
 */
package com.dradafen.iot.view.device.settings.panel;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class PanelIndicatorLightSettingsActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private PanelIndicatorLightSettingsActivity target;

    /**
     * Kept so unbind can remove the click listener set on this view.
     */
    private View view7f090340;
    private View view7f090341;

    public PanelIndicatorLightSettingsActivity_ViewBinding(PanelIndicatorLightSettingsActivity target) {
        // Uses the activity's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    public PanelIndicatorLightSettingsActivity_ViewBinding(final PanelIndicatorLightSettingsActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.item_toggle, "field 'mItemToggle' and method 'onViewClicked'");
        target.mItemToggle = Utils.castView(view, R.id.item_toggle, "field 'mItemToggle'", ImageView.class);
        view7f090340 = view;
        // ButterKnife's debouncing listener ignores further clicks until the current one has been
        // handled and clicks are re-enabled on the main thread, so a fast double tap triggers one
        // toggle.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mSbLight = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'mSbLight'", SeekBar.class);
        view = Utils.findRequiredView(source, R.id.item_toggle_off, "field 'mItemToggleOff' and method 'onViewClicked'");
        target.mItemToggleOff = Utils.castView(view, R.id.item_toggle_off, "field 'mItemToggleOff'", ImageView.class);
        view7f090341 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mSbLightOff = Utils.findRequiredViewAsType(source, R.id.sb_light_off, "field 'mSbLightOff'", SeekBar.class);
    }

    @Override
    public void unbind() {
        PanelIndicatorLightSettingsActivity target = this.target;
        // A second unbind call hits this guard and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mItemToggle = null;
        target.mSbLight = null;
        target.mItemToggleOff = null;
        target.mSbLightOff = null;

        view7f090340.setOnClickListener(null);
        view7f090340 = null;
        view7f090341.setOnClickListener(null);
        view7f090341 = null;
    }
}
