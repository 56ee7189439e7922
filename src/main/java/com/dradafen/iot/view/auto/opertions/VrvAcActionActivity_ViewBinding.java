/*
 * Looks up the air-conditioner control screen's views in a source view tree, stores them in the
 * activity's fields, and routes clicks on eight of them to three activity handlers: the five
 * toggle items go to onClick, the title-bar menu to onViewClicked2, and the minus and plus icons
 * to onClick2. The constructor does all binding at once. unbind later nulls every field it set and
 * detaches the listeners through view references kept in this object, and it may run only once.
 */
package com.dradafen.iot.view.auto.opertions;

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
import com.dradafen.iot.ui.item.ImpMultiStateItem;
import com.dradafen.iot.ui.item.ImpStateItem;

public class VrvAcActionActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets this to null, which is how a second unbind is
     * detected.
     */
    private VrvAcActionActivity target;

    /**
     * Views that received click listeners, kept here because unbind clears the activity's fields
     * before it detaches the listeners.
     */
    private View impOnoffView;
    private View impModeView;
    private View impSpeedView;
    private View impColdView;
    private View impHeatView;
    private View tbMenuView;
    private View ivMinusView;
    private View ivPlusView;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set or the required lookups fail.
     */
    public VrvAcActionActivity_ViewBinding(VrvAcActionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequired call throws if the id is absent, and the typed lookups also throw if the
     * view has a different class; the quoted text names the field in that error.
     */
    public VrvAcActionActivity_ViewBinding(VrvAcActionActivity target, View source) {
        this.target = target;

        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        target.mItemCurrentTemp = Utils.findRequiredViewAsType(source, R.id.item_current_temp, "field 'mItemCurrentTemp'", TextView.class);
        target.mItemUnit = Utils.findRequiredViewAsType(source, R.id.item_unit, "field 'mItemUnit'", TextView.class);
        target.mTvOffline = Utils.findRequiredViewAsType(source, R.id.tv_offline, "field 'mTvOffline'", TextView.class);
        View view;
        // Clickable views are fetched as plain View first so the same reference can be cast into
        // the typed field and also kept for listener removal.
        view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'mImpOnoff' and method 'onClick'");
        target.mImpOnoff = Utils.castView(view, R.id.imp_onoff, "field 'mImpOnoff'", ImpStateItem.class);
        impOnoffView = view;
        // The debounced listener lets a burst of taps reach the activity once, and it passes the
        // clicked view so the shared onClick handler gets the toggle that was pressed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_mode, "field 'mImpMode' and method 'onClick'");
        target.mImpMode = Utils.castView(view, R.id.imp_mode, "field 'mImpMode'", ImpStateItem.class);
        impModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_speed, "field 'mImpSpeed' and method 'onClick'");
        target.mImpSpeed = Utils.castView(view, R.id.imp_speed, "field 'mImpSpeed'", ImpStateItem.class);
        impSpeedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_cold, "field 'mImpCold' and method 'onClick'");
        target.mImpCold = Utils.castView(view, R.id.imp_cold, "field 'mImpCold'", ImpStateItem.class);
        impColdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_heat, "field 'mImpHeat' and method 'onClick'");
        target.mImpHeat = Utils.castView(view, R.id.imp_heat, "field 'mImpHeat'", ImpStateItem.class);
        impHeatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The views below only display state, so they are assigned without listeners.
        target.mTvTemperatureRoom = Utils.findRequiredViewAsType(source, R.id.tv_temperature_room, "field 'mTvTemperatureRoom'", TextView.class);
        target.mViewMode = Utils.findRequiredViewAsType(source, R.id.view_mode, "field 'mViewMode'", ImpMultiStateItem.class);
        target.mViewSpeed = Utils.findRequiredViewAsType(source, R.id.view_speed, "field 'mViewSpeed'", ImpMultiStateItem.class);
        target.mSbLight = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'mSbLight'", SeekBar.class);
        target.mTbSetting = Utils.findRequiredViewAsType(source, R.id.tb_setting, "field 'mTbSetting'", ImageView.class);
        // The title-bar menu has its own handler, separate from the toggles.
        view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked2'");
        target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
        tbMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked2(clickedView);
            }
        });
        // Minus and plus share onClick2, which receives the clicked view and so can tell the two
        // apart.
        view = Utils.findRequiredView(source, R.id.iv_minus, "field 'mIvMinus' and method 'onClick2'");
        target.mIvMinus = Utils.castView(view, R.id.iv_minus, "field 'mIvMinus'", ImageView.class);
        ivMinusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick2(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_plus, "field 'mIvPlus' and method 'onClick2'");
        target.mIvPlus = Utils.castView(view, R.id.iv_plus, "field 'mIvPlus'", ImageView.class);
        ivPlusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick2(clickedView);
            }
        });
        target.mIvAirControl = Utils.findRequiredViewAsType(source, R.id.iv_air_control, "field 'mIvAirControl'", ImageView.class);
        target.mRlTemperature = Utils.findRequiredViewAsType(source, R.id.rl_temperature, "field 'mRlTemperature'", RelativeLayout.class);
        target.mLlViewState = Utils.findRequiredViewAsType(source, R.id.ll_view_state, "field 'mLlViewState'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is cleared, so the rest of the method
        // can still reach the activity.
        VrvAcActionActivity target = this.target;
        // A second call finds target already null and fails here instead of touching the views
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this the activity holds no references to the bound views.
        target.tbTitle = null;
        target.mItemCurrentTemp = null;
        target.mItemUnit = null;
        target.mTvOffline = null;
        target.mImpOnoff = null;
        target.mImpMode = null;
        target.mImpSpeed = null;
        target.mImpCold = null;
        target.mImpHeat = null;
        target.mTvTemperatureRoom = null;
        target.mViewMode = null;
        target.mViewSpeed = null;
        target.mSbLight = null;
        target.mTbSetting = null;
        target.mTbMenu = null;
        target.mIvMinus = null;
        target.mIvPlus = null;
        target.mIvAirControl = null;
        target.mRlTemperature = null;
        target.mLlViewState = null;

        // Removing each listener cuts the path from the view back to the activity through the
        // anonymous listener, which captured target.
        impOnoffView.setOnClickListener(null);
        impOnoffView = null;
        impModeView.setOnClickListener(null);
        impModeView = null;
        impSpeedView.setOnClickListener(null);
        impSpeedView = null;
        impColdView.setOnClickListener(null);
        impColdView = null;
        impHeatView.setOnClickListener(null);
        impHeatView = null;
        tbMenuView.setOnClickListener(null);
        tbMenuView = null;
        ivMinusView.setOnClickListener(null);
        ivMinusView = null;
        ivPlusView.setOnClickListener(null);
        ivPlusView = null;
    }
}
