/*
 * Binds the VRV air-conditioner control screen's views to fields of VrvAcControlActivity and
 * routes their clicks to its handlers, then undoes both in unbind. The constructor looks up each
 * required view by id under a source view and casts it to the field's type. For clickable views it
 * also keeps the view here and installs a debouncing listener that forwards to onClick,
 * onViewClicked2 or onClick2. unbind may run only once after binding: it nulls the activity's
 * fields, detaches every stored listener and drops the stored views.
 */
package com.dradafen.iot.view.device.vrv;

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

public class VrvAcControlActivity_ViewBinding implements Unbinder {
  private VrvAcControlActivity target;

  /**
   * Clickable views are also held here, apart from the activity's fields, so that unbind can still
   * reach them to remove their listeners after it has nulled the activity's fields.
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
   * Searches from the window's decor view, so the activity's content view must already be set.
   * Otherwise the required-view lookups throw for the missing ids.
   */
  public VrvAcControlActivity_ViewBinding(VrvAcControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VrvAcControlActivity_ViewBinding(final VrvAcControlActivity target, View source) {
    this.target = target;

    // Reused for each clickable binding: the view is first found untyped so that the same
    // reference can be cast into the field, stored here and given a listener.
    View view;
    // Display-only views are bound by type alone, with no listener, so nothing about them is kept
    // here and unbind only nulls them on the activity.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.mItemCurrentTemp = Utils.findRequiredViewAsType(source, R.id.item_current_temp, "field 'mItemCurrentTemp'", TextView.class);
    target.mItemUnit = Utils.findRequiredViewAsType(source, R.id.item_unit, "field 'mItemUnit'", TextView.class);
    target.mTvOffline = Utils.findRequiredViewAsType(source, R.id.tv_offline, "field 'mTvOffline'", TextView.class);
    // The description names both the field and the click method and is used in the exception
    // message if the id is not found.
    view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'mImpOnoff' and method 'onClick'");
    target.mImpOnoff = Utils.castView(view, R.id.imp_onoff, "field 'mImpOnoff'", ImpStateItem.class);
    impOnoffView = view;
    // The debouncing listener suppresses repeated clicks delivered in quick succession, so a rapid
    // double tap reaches the activity's handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through. This is how the single onClick handler tells the
        // on/off, mode, speed, cold and heat items apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_mode, "field 'mImpMode' and method 'onClick'");
    target.mImpMode = Utils.castView(view, R.id.imp_mode, "field 'mImpMode'", ImpStateItem.class);
    impModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_speed, "field 'mImpSpeed' and method 'onClick'");
    target.mImpSpeed = Utils.castView(view, R.id.imp_speed, "field 'mImpSpeed'", ImpStateItem.class);
    impSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_cold, "field 'mImpCold' and method 'onClick'");
    target.mImpCold = Utils.castView(view, R.id.imp_cold, "field 'mImpCold'", ImpStateItem.class);
    impColdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_heat, "field 'mImpHeat' and method 'onClick'");
    target.mImpHeat = Utils.castView(view, R.id.imp_heat, "field 'mImpHeat'", ImpStateItem.class);
    impHeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTemperatureRoom = Utils.findRequiredViewAsType(source, R.id.tv_temperature_room, "field 'mTvTemperatureRoom'", TextView.class);
    target.mViewMode = Utils.findRequiredViewAsType(source, R.id.view_mode, "field 'mViewMode'", ImpMultiStateItem.class);
    target.mViewSpeed = Utils.findRequiredViewAsType(source, R.id.view_speed, "field 'mViewSpeed'", ImpMultiStateItem.class);
    target.mSbLight = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'mSbLight'", SeekBar.class);
    target.mTbSetting = Utils.findRequiredViewAsType(source, R.id.tb_setting, "field 'mTbSetting'", ImageView.class);
    // The title-bar menu is routed to onViewClicked2 rather than onClick, so that handler must
    // cover the tb_menu id.
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked2'");
    target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    tbMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    target.mLlViewState = Utils.findRequiredViewAsType(source, R.id.ll_view_state, "field 'mLlViewState'", LinearLayout.class);
    target.mRlTemperature = Utils.findRequiredViewAsType(source, R.id.rl_temperature, "field 'mRlTemperature'", RelativeLayout.class);
    // Minus and plus both forward to onClick2, which has to distinguish them by the clicked view's
    // id.
    view = Utils.findRequiredView(source, R.id.iv_minus, "field 'mIvMinus' and method 'onClick2'");
    target.mIvMinus = Utils.castView(view, R.id.iv_minus, "field 'mIvMinus'", ImageView.class);
    ivMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_plus, "field 'mIvPlus' and method 'onClick2'");
    target.mIvPlus = Utils.castView(view, R.id.iv_plus, "field 'mIvPlus'", ImageView.class);
    ivPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    target.mIvAirControl = Utils.findRequiredViewAsType(source, R.id.iv_air_control, "field 'mIvAirControl'", ImageView.class);
  }

  @Override
  public void unbind() {
    VrvAcControlActivity target = this.target;
    // The target is copied to a local and the field is nulled first. A second call then fails with
    // this exception instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.mLlViewState = null;
    target.mRlTemperature = null;
    target.mIvMinus = null;
    target.mIvPlus = null;
    target.mIvAirControl = null;

    // Removing the listeners matters because each anonymous listener captures target. Without this
    // step, the stored views would keep the activity reachable after unbind.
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
