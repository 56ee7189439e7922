/*
 * Connects RouterWifiSettingsActivity to its layout by looking up each view id in a root view and
 * storing it in the matching activity field. Required views that are missing or of the wrong type
 * make the lookup fail at bind time. It also wires click handling: the three switch icons and the
 * save menu call onViewClicked, and the three password-visibility icons call onViewClicked2.
 * References to every clickable view are kept so unbind can remove their listeners and clear all
 * fields, and unbind can run only once.
 */
package com.dradafen.iot.view.device.router;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.ClearableEditText;

/**
 * Holds the activity while bound. The fields below hold the clicked views, kept only so unbind can
 * detach their listeners.
 */
public class RouterWifiSettingsActivity_ViewBinding implements Unbinder {
    private RouterWifiSettingsActivity target;
    private View ivToggleButtonView;
    private View ivToggle24View;
    private View ivToggle5gView;
    private View superHelpOnlyView;
    private View superHelp24gView;
    private View superHelp5gView;

    /**
     * The save menu has no activity field, so this reference exists only to remove its listener
     * later.
     */
    private View tbMenuView;

    public RouterWifiSettingsActivity_ViewBinding(RouterWifiSettingsActivity target) {
        // Uses the window's decor view as the root, so any id in the activity's content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public RouterWifiSettingsActivity_ViewBinding(RouterWifiSettingsActivity target, View source) {
        this.target = target;

        target.mRlCombine = Utils.findRequiredViewAsType(source, R.id.rl_combine, "field 'mRlCombine'", RelativeLayout.class);
        target.mLlOne = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'mLlOne'", LinearLayout.class);
        target.mLl24g = Utils.findRequiredViewAsType(source, R.id.ll_24g, "field 'mLl24g'", LinearLayout.class);
        target.mLl5g = Utils.findRequiredViewAsType(source, R.id.ll_5g, "field 'mLl5g'", LinearLayout.class);
        // The description string names both the field and the handler, so a failed lookup message
        // mentions both uses.
        View view = Utils.findRequiredView(source, R.id.iv_toggle_button, "field 'mIvToggleButton' and method 'onViewClicked'");
        target.mIvToggleButton = Utils.castView(view, R.id.iv_toggle_button, "field 'mIvToggleButton'", ImageView.class);
        ivToggleButtonView = view;
        // Each listener is debounced, so several quick taps on one view are turned into a single
        // call into the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // One handler serves all these views and tells them apart by the tapped view's id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_toggle24, "field 'mIvToggle24' and method 'onViewClicked'");
        target.mIvToggle24 = Utils.castView(view, R.id.iv_toggle24, "field 'mIvToggle24'", ImageView.class);
        ivToggle24View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_toggle5g, "field 'mIvToggle5g' and method 'onViewClicked'");
        target.mIvToggle5g = Utils.castView(view, R.id.iv_toggle5g, "field 'mIvToggle5g'", ImageView.class);
        ivToggle5gView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEtName24 = Utils.findRequiredViewAsType(source, R.id.et_name24, "field 'mEtName24'", ClearableEditText.class);
        target.mTvPwd24 = Utils.findRequiredViewAsType(source, R.id.tv_pwd24, "field 'mTvPwd24'", ClearableEditText.class);
        target.mEtName5g = Utils.findRequiredViewAsType(source, R.id.et_name5g, "field 'mEtName5g'", ClearableEditText.class);
        target.mTvPwd5g = Utils.findRequiredViewAsType(source, R.id.tv_pwd5g, "field 'mTvPwd5g'", ClearableEditText.class);
        target.mEtOnlyWifiName = Utils.findRequiredViewAsType(source, R.id.et_only_wifi_name, "field 'mEtOnlyWifiName'", ClearableEditText.class);
        target.mEtOnlyWifiPassword = Utils.findRequiredViewAsType(source, R.id.et_only_wifi_password, "field 'mEtOnlyWifiPassword'", ClearableEditText.class);
        // The three eye icons go to the separate handler that toggles password masking.
        view = Utils.findRequiredView(source, R.id.super_help_only, "field 'mSuperHelpOnly' and method 'onViewClicked2'");
        target.mSuperHelpOnly = Utils.castView(view, R.id.super_help_only, "field 'mSuperHelpOnly'", ImageView.class);
        superHelpOnlyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.super_help24g, "field 'mSuperHelp24g' and method 'onViewClicked2'");
        target.mSuperHelp24g = Utils.castView(view, R.id.super_help24g, "field 'mSuperHelp24g'", ImageView.class);
        superHelp24gView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.super_help5g, "field 'mSuperHelp5g' and method 'onViewClicked2'");
        target.mSuperHelp5g = Utils.castView(view, R.id.super_help5g, "field 'mSuperHelp5g'", ImageView.class);
        superHelp5gView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked2(p0);
            }
        });
        // Only a lookup is done here, with no cast or field assignment, because the activity
        // declares no field for the menu view.
        view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
        tbMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is taken into a local and the field cleared first, so a second call finds
        // null and throws instead of touching cleared views.
        RouterWifiSettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields lets the views be released even while the activity
        // object is still referenced.
        target.mRlCombine = null;
        target.mLlOne = null;
        target.mLl24g = null;
        target.mLl5g = null;
        target.mIvToggleButton = null;
        target.mIvToggle24 = null;
        target.mIvToggle5g = null;
        target.mEtName24 = null;
        target.mTvPwd24 = null;
        target.mEtName5g = null;
        target.mTvPwd5g = null;
        target.mEtOnlyWifiName = null;
        target.mEtOnlyWifiPassword = null;
        target.mSuperHelpOnly = null;
        target.mSuperHelp24g = null;
        target.mSuperHelp5g = null;

        // Listeners are removed because each one holds the target, and leaving them would keep the
        // activity reachable from its views.
        ivToggleButtonView.setOnClickListener(null);
        ivToggleButtonView = null;
        ivToggle24View.setOnClickListener(null);
        ivToggle24View = null;
        ivToggle5gView.setOnClickListener(null);
        ivToggle5gView = null;
        superHelpOnlyView.setOnClickListener(null);
        superHelpOnlyView = null;
        superHelp24gView.setOnClickListener(null);
        superHelp24gView = null;
        superHelp5gView.setOnClickListener(null);
        superHelp5gView = null;
        tbMenuView.setOnClickListener(null);
        tbMenuView = null;
    }
}
