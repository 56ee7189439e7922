/*
 * Connects Eps118Activity to its layout. The constructor looks up each annotated view by ID and
 * stores it in the activity's fields. It also wires the four clickable IDs to onViewClicked
 * through debouncing listeners. It keeps the clickable views so that unbind can remove those
 * listeners, and unbind also nulls every view field it set. The binding is single-use: once unbind
 * has run, calling it again throws.
 */
package com.dradafen.iot.mi.Leishieps118light;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.ImpStateItem;

public class Eps118Activity_ViewBinding implements Unbinder {
    private Eps118Activity target;

    private View impModeView;
    private View impOnoffView;
    private View impClockView;
    private View tbSettingView;

    /**
     * Uses the window's decor view as the root for all lookups.
     */
    public Eps118Activity_ViewBinding(Eps118Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: ButterKnife throws if a view with that ID is missing from the
     * layout or has the wrong type.
     */
    public Eps118Activity_ViewBinding(final Eps118Activity target, View source) {
        this.target = target;

        View view;
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.llMode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'llMode'", LinearLayout.class);
        target.sbTemp = Utils.findRequiredViewAsType(source, R.id.sb_color, "field 'sbTemp'", SeekBar.class);
        target.rlColor = Utils.findRequiredViewAsType(source, R.id.rl_color, "field 'rlColor'", RelativeLayout.class);
        target.sbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'sbBrightness'", SeekBar.class);
        target.rlLight = Utils.findRequiredViewAsType(source, R.id.rl_light, "field 'rlLight'", RelativeLayout.class);
        target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
        target.impColor = Utils.findRequiredViewAsType(source, R.id.imp_color, "field 'impColor'", ImpStateItem.class);
        // Clickable views are looked up untyped first, so the same View can be both cast into the
        // activity's field and given the click listener.
        view = Utils.findRequiredView(source, R.id.imp_mode, "field 'impMode' and method 'onViewClicked'");
        target.impMode = Utils.castView(view, R.id.imp_mode, "field 'impMode'", ImpStateItem.class);
        impModeView = view;
        // ButterKnife's DebouncingOnClickListener drops a click that arrives while a previous
        // click is still being handled in the same frame. This is separate from the 300 ms check
        // the activity does for the power item.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'impOnoff' and method 'onViewClicked'");
        target.impOnoff = Utils.castView(view, R.id.imp_onoff, "field 'impOnoff'", ImpStateItem.class);
        impOnoffView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_clock, "field 'mImpClock' and method 'onViewClicked'");
        target.mImpClock = Utils.castView(view, R.id.imp_clock, "field 'mImpClock'", ImpStateItem.class);
        impClockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ptvTemp = Utils.findRequiredViewAsType(source, R.id.ptv_temp, "field 'ptvTemp'", TextView.class);
        target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tvTemp'", TextView.class);
        target.ptvLight = Utils.findRequiredViewAsType(source, R.id.ptv_light, "field 'ptvLight'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.mIvCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'mIvCircle'", ImageView.class);
        target.mLlCwMode = Utils.findRequiredViewAsType(source, R.id.ll_cw_mode, "field 'mLlCwMode'", LinearLayout.class);
        target.mImpSewen = Utils.findRequiredViewAsType(source, R.id.imp_sewen, "field 'mImpSewen'", ImpStateItem.class);
        // The setting button is bound only for its click, so no activity field is set; the view is
        // kept only so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
        tbSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        Eps118Activity target = this.target;
        // Clearing target first makes a second unbind fail fast rather than null the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbTitle = null;
        target.ivIcon = null;
        target.llMode = null;
        target.sbTemp = null;
        target.rlColor = null;
        target.sbBrightness = null;
        target.rlLight = null;
        target.llBg = null;
        target.impColor = null;
        target.impMode = null;
        target.impOnoff = null;
        target.mImpClock = null;
        target.ptvTemp = null;
        target.tvTemp = null;
        target.ptvLight = null;
        target.tvState = null;
        target.tvHint = null;
        target.mIvCircle = null;
        target.mLlCwMode = null;
        target.mImpSewen = null;

        // Removing the listeners drops their references to the activity along with the view
        // fields.
        impModeView.setOnClickListener(null);
        impModeView = null;
        impOnoffView.setOnClickListener(null);
        impOnoffView = null;
        impClockView.setOnClickListener(null);
        impClockView = null;
        tbSettingView.setOnClickListener(null);
        tbSettingView = null;
    }
}
