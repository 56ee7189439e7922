/*
 * Connects IRAirConditionerAddActivity to its layout in one pass: fifteen views are stored in the
 * activity's fields, and ten clickable views get debounced listeners. tb_menu is the only view
 * that is both a field and a click source, and its clicks go to onMenu. The nine control views
 * (cold, hot, off, mode, speed, swing, direction and the two temperature buttons) are not stored
 * on the activity, and all of them forward to onClick. The private View fields keep those ten
 * views reachable, so unbind can detach every listener and then clear the activity's fields.
 */
package com.dradafen.iot.view.device.ir.aircoditioner;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DisplayStateItem;

/**
 * Binds IRAirConditionerAddActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class IRAirConditionerAddActivity_ViewBinding implements Unbinder {
  /**
   * Set once in the constructor and cleared by unbind; null means the bindings are gone.
   */
  private IRAirConditionerAddActivity target;

  /**
   * Holds the tb_menu view, the only view here whose listener calls onMenu rather than onClick.
   */
  private View view2131298298;
  /**
   * This field and the eight after it exist only for unbind, because the activity has no field
   * through which these control views could be reached.
   */
  private View viewImpControlCold;
  private View viewImpControlDirection;
  private View viewImpControlHot;
  private View viewImpControlMode;
  private View viewImpControlOff;
  private View viewImpControlSpeed;
  private View viewImpControlSwing;
  private View viewIvTempMinus;
  private View viewIvTempPlus;

  public IRAirConditionerAddActivity_ViewBinding(IRAirConditionerAddActivity target) {
    // Searches from the window's decor view, which contains the content view only after it has
    // been set; before that, every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public IRAirConditionerAddActivity_ViewBinding(final IRAirConditionerAddActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, naming the field, if the id is absent or the view
    // is not of the given class. A layout change therefore shows up as a crash at bind time rather
    // than as a null later.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.tbBlink = Utils.findRequiredViewAsType(source, R.id.tb_blink, "field 'tbBlink'", ImageView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.btNo = Utils.findRequiredViewAsType(source, R.id.bt_no, "field 'btNo'", Button.class);
    target.btYes = Utils.findRequiredViewAsType(source, R.id.bt_yes, "field 'btYes'", Button.class);
    target.btOk = Utils.findRequiredViewAsType(source, R.id.bt_ok, "field 'btOk'", Button.class);
    target.rlData = Utils.findRequiredViewAsType(source, R.id.rl_data, "field 'rlData'", RelativeLayout.class);
    // The mode, speed, direction and swing DisplayStateItem fields are display-only here; this
    // class attaches no listeners to them.
    target.impDisplayMode = Utils.findRequiredViewAsType(source, R.id.imp_display_mode, "field 'impDisplayMode'", DisplayStateItem.class);
    target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tvTemp'", TextView.class);
    target.impDisplaySpeed = Utils.findRequiredViewAsType(source, R.id.imp_display_speed, "field 'impDisplaySpeed'", DisplayStateItem.class);
    target.impDisplayDirection = Utils.findRequiredViewAsType(source, R.id.imp_display_direction, "field 'impDisplayDirection'", DisplayStateItem.class);
    target.impDisplaySwing = Utils.findRequiredViewAsType(source, R.id.imp_display_swing, "field 'impDisplaySwing'", DisplayStateItem.class);
    // Looked up as a plain View first, so the same reference can be cast into tbMenu and also kept
    // in view2131298298 for unbind.
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'tbMenu' and method 'onMenu'");
    target.tbMenu = Utils.castView(view, R.id.tb_menu, "field 'tbMenu'", TextView.class);
    view2131298298 = view;
    // The listener captures the final target parameter, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenu(p0);
      }
    });
    // From here on only a method is bound: each view is found and given a listener but never
    // assigned to the activity.
    view = Utils.findRequiredView(source, R.id.imp_control_cold, "method 'onClick'");
    viewImpControlCold = view;
    // All nine control listeners share onClick and pass it the clicked view, so the same handler
    // receives imp_control_cold, iv_temp_plus and the rest as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_control_direction, "method 'onClick'");
    viewImpControlDirection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_control_hot, "method 'onClick'");
    viewImpControlHot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_control_mode, "method 'onClick'");
    viewImpControlMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_control_off, "method 'onClick'");
    viewImpControlOff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_control_speed, "method 'onClick'");
    viewImpControlSpeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_control_swing, "method 'onClick'");
    viewImpControlSwing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_temp_minus, "method 'onClick'");
    viewIvTempMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_temp_plus, "method 'onClick'");
    viewIvTempPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IRAirConditionerAddActivity target = this.target;
    // A second unbind throws here because the first call set target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be collected even if the activity object
    // outlives its layout.
    target.tbTitle = null;
    target.tbBlink = null;
    target.ivIcon = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.btNo = null;
    target.btYes = null;
    target.btOk = null;
    target.rlData = null;
    target.impDisplayMode = null;
    target.tvTemp = null;
    target.impDisplaySpeed = null;
    target.impDisplayDirection = null;
    target.impDisplaySwing = null;
    target.tbMenu = null;

    // Listeners are removed through the stored views, because the activity has no field for nine
    // of these ten views.
    view2131298298.setOnClickListener(null);
    view2131298298 = null;
    viewImpControlCold.setOnClickListener(null);
    viewImpControlCold = null;
    viewImpControlDirection.setOnClickListener(null);
    viewImpControlDirection = null;
    viewImpControlHot.setOnClickListener(null);
    viewImpControlHot = null;
    viewImpControlMode.setOnClickListener(null);
    viewImpControlMode = null;
    viewImpControlOff.setOnClickListener(null);
    viewImpControlOff = null;
    viewImpControlSpeed.setOnClickListener(null);
    viewImpControlSpeed = null;
    viewImpControlSwing.setOnClickListener(null);
    viewImpControlSwing = null;
    viewIvTempMinus.setOnClickListener(null);
    viewIvTempMinus = null;
    viewIvTempPlus.setOnClickListener(null);
    viewIvTempPlus = null;
  }
}
