/*
 * Connects LightStripActivity2's annotated fields and click handlers to the views in its layout,
 * in the form ButterKnife generates. The constructor looks up each required view, casts it to the
 * field's type and, for clickable views, installs a debouncing listener that forwards to one of
 * the activity's onViewClicked methods. unbind reverses this by clearing the activity's fields and
 * detaching every listener. The saved View fields exist only so unbind can reach those listeners,
 * and unbind may be called once per binding.
 */
package com.dradafen.iot.view.device.lightstrip;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gcssloop.widget.ArcColorSeekBar;
import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.ImpStateItem;

public class LightStripActivity2_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private LightStripActivity2 target;

    /**
     * Views that received click listeners, kept so unbind can detach them.
     */
    private View impModeView;
    private View impOnoffView;
    private View impClockView;
    private View itemEditColorView;
    private View tbSettingView;

    public LightStripActivity2_ViewBinding(LightStripActivity2 target) {
        // Binds against the window's decor view, so the layout must already be set; the activity
        // calls ButterKnife.bind after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public LightStripActivity2_ViewBinding(final LightStripActivity2 target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType fails with an exception whose message includes the
        // description passed here when the id is missing or the view has another type.
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.llMode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'llMode'", LinearLayout.class);
        target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
        // The message names both the field and the click method, since both depend on this view.
        View imp_mode = Utils.findRequiredView(source, R.id.imp_mode, "field 'impMode' and method 'onViewClicked'");
        target.impMode = Utils.castView(imp_mode, R.id.imp_mode, "field 'impMode'", ImpStateItem.class);
        impModeView = imp_mode;
        // ButterKnife's DebouncingOnClickListener filters repeat clicks before the activity
        // applies its own 300 ms same-view check.
        imp_mode.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View imp_onoff = Utils.findRequiredView(source, R.id.imp_onoff, "field 'impOnoff' and method 'onViewClicked'");
        target.impOnoff = Utils.castView(imp_onoff, R.id.imp_onoff, "field 'impOnoff'", ImpStateItem.class);
        impOnoffView = imp_onoff;
        imp_onoff.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // Timer button, same pattern; its clicks reach the shared onViewClicked(View).
        View clock = Utils.findRequiredView(source, R.id.imp_clock, "field 'mImpClock' and method 'onViewClicked'");
        target.mImpClock = Utils.castView(clock, R.id.imp_clock, "field 'mImpClock'", ImpStateItem.class);
        impClockView = clock;
        clock.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.mIvCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'mIvCircle'", ImageView.class);
        target.mLlCwMode = Utils.findRequiredViewAsType(source, R.id.ll_cw_mode, "field 'mLlCwMode'", LinearLayout.class);
        target.mPtvLightColor = Utils.findRequiredViewAsType(source, R.id.ptv_light_color, "field 'mPtvLightColor'", TextView.class);
        target.mPtvTempSaturation = Utils.findRequiredViewAsType(source, R.id.ptv_temp_saturation, "field 'mPtvTempSaturation'", TextView.class);
        target.mLlRgbMode = Utils.findRequiredViewAsType(source, R.id.ll_rgb_mode, "field 'mLlRgbMode'", LinearLayout.class);
        target.mHueSeekBar = Utils.findRequiredViewAsType(source, R.id.arc_seek_bar, "field 'mHueSeekBar'", ArcColorSeekBar.class);
        target.mItemCurrentColor = Utils.findRequiredViewAsType(source, R.id.item_current_color, "field 'mItemCurrentColor'", ImageView.class);


        View item_edit_color = Utils.findRequiredView(source, R.id.item_edit_color, "field 'mItemEditColor' and method 'onViewClicked'");
        target.mItemEditColor = Utils.castView(item_edit_color, R.id.item_edit_color, "field 'mItemEditColor'", TextView.class);
        itemEditColorView = item_edit_color;
        item_edit_color.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Unlike the other buttons, the edit button calls the no-argument onViewClicked.
                target.onViewClicked();
            }
        });


        target.rvColor = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'rvColor'", RecyclerView.class);
        target.mSbColorLightness = Utils.findRequiredViewAsType(source, R.id.sb_light_color, "field 'mSbColorLightness'", SeekBar.class);
        target.mSbSaturation = Utils.findRequiredViewAsType(source, R.id.sb_color_saturation, "field 'mSbSaturation'", SeekBar.class);

        // The settings button has no field, only a click handler, so tbSettingView is its only
        // reference.
        View setting = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
        tbSettingView = setting;
        setting.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    @Override
    public void unbind() {
        LightStripActivity2 target = this.target;
        if (target == null) {
            // A second unbind throws here, because the first one nulled target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the fields drops the activity's references to the layout's views.
        target.tbTitle = null;
        target.ivIcon = null;
        target.llMode = null;
        target.llBg = null;
        target.impMode = null;
        target.impOnoff = null;
        target.mImpClock = null;
        target.tvState = null;
        target.tvHint = null;
        target.mIvCircle = null;
        target.mLlCwMode = null;
        target.mPtvLightColor = null;
        target.mPtvTempSaturation = null;
        target.mLlRgbMode = null;
        target.mHueSeekBar = null;
        target.mItemCurrentColor = null;
        target.mItemEditColor = null;
        target.rvColor = null;
        target.mSbColorLightness = null;
        target.mSbSaturation = null;

        // Removing each listener breaks the reference from the view back to the activity, which
        // the anonymous listener holds through target.
        impModeView.setOnClickListener(null);
        impModeView = null;

        impOnoffView.setOnClickListener(null);
        impOnoffView = null;

        impClockView.setOnClickListener(null);
        impClockView = null;

        itemEditColorView.setOnClickListener(null);
        itemEditColorView = null;

        tbSettingView.setOnClickListener(null);
        tbSettingView = null;
    }
}
