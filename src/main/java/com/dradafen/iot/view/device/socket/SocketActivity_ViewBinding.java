/*
 * Connects SocketActivity's annotated view fields and click handler to the views in its layout,
 * and undoes that on unbind. The constructor looks up each view by id, casts it to the field's
 * type and assigns it into the activity. It also wraps onViewClicked in a debouncing listener on
 * the six clickable views. It keeps its own references to those six views so unbind can remove
 * their listeners after the activity's fields are cleared. It must be built after the layout is
 * set, because every lookup is required.
 */
package com.dradafen.iot.view.device.socket;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.AlertBar;
import com.dradafen.iot.ui.item.SocketInfoItem;

public class SocketActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private SocketActivity target;

  /**
   * Clickable views are kept here only so unbind can detach their listeners. tb_setting and
   * tb_share have no field on the activity, so these are their only references.
   */
  private View ivOnoffView;
  private View ivGuardView;
  private View ivTimeView;
  private View ivTimerView;
  private View tbSettingView;
  private View tbShareView;

  public SocketActivity_ViewBinding(SocketActivity target) {
    // Without an explicit root, views are searched for in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SocketActivity_ViewBinding(final SocketActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type. The quoted text names the field in that error.
    target.llSocket = Utils.findRequiredViewAsType(source, R.id.ll_socket, "field 'llSocket'", LinearLayout.class);
    target.llSocketInfo = Utils.findRequiredViewAsType(source, R.id.ll_socket_info, "field 'llSocketInfo'", LinearLayout.class);
    target.ivSocketIcon = Utils.findRequiredViewAsType(source, R.id.iv_socket_icon, "field 'ivSocketIcon'", ImageView.class);
    // iv_onoff is both a field and a click target, so it is found once, cast for the field, and
    // kept for the listener.
    view = Utils.findRequiredView(source, R.id.iv_onoff, "field 'ivOnoff' and method 'onViewClicked'");
    target.ivOnoff = Utils.castView(view, R.id.iv_onoff, "field 'ivOnoff'", ImageView.class);
    ivOnoffView = view;
    // Each click listener forwards the tapped view to onViewClicked, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_guard, "field 'ivGuard' and method 'onViewClicked'");
    target.ivGuard = Utils.castView(view, R.id.iv_guard, "field 'ivGuard'", ImageView.class);
    ivGuardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_time, "field 'ivTime' and method 'onViewClicked'");
    target.ivTime = Utils.castView(view, R.id.iv_time, "field 'ivTime'", ImageView.class);
    ivTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_timer, "field 'ivTimer' and method 'onViewClicked'");
    target.ivTimer = Utils.castView(view, R.id.iv_timer, "field 'ivTimer'", ImageView.class);
    ivTimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.siiPower = Utils.findRequiredViewAsType(source, R.id.sii_power, "field 'siiPower'", SocketInfoItem.class);
    target.siiUse = Utils.findRequiredViewAsType(source, R.id.sii_use, "field 'siiUse'", SocketInfoItem.class);
    target.siiVoltage = Utils.findRequiredViewAsType(source, R.id.sii_voltage, "field 'siiVoltage'", SocketInfoItem.class);
    target.siiAmpere = Utils.findRequiredViewAsType(source, R.id.sii_ampere, "field 'siiAmpere'", SocketInfoItem.class);
    target.siiElectricity = Utils.findRequiredViewAsType(source, R.id.sii_electricity, "field 'siiElectricity'", SocketInfoItem.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.abAlert = Utils.findRequiredViewAsType(source, R.id.ab_alert, "field 'abAlert'", AlertBar.class);
    // The settings and share buttons bind only a click handler, and no activity field receives
    // them.
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    tbSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_share, "method 'onViewClicked'");
    tbShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SocketActivity target = this.target;
    // A second unbind call fails fast instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields and the listeners means the views and the activity no longer
    // reference each other after unbind.
    target.llSocket = null;
    target.llSocketInfo = null;
    target.ivSocketIcon = null;
    target.ivOnoff = null;
    target.ivGuard = null;
    target.ivTime = null;
    target.ivTimer = null;
    target.tvState = null;
    target.siiPower = null;
    target.siiUse = null;
    target.siiVoltage = null;
    target.siiAmpere = null;
    target.siiElectricity = null;
    target.tbTitle = null;
    target.abAlert = null;

    ivOnoffView.setOnClickListener(null);
    ivOnoffView = null;
    ivGuardView.setOnClickListener(null);
    ivGuardView = null;
    ivTimeView.setOnClickListener(null);
    ivTimeView = null;
    ivTimerView.setOnClickListener(null);
    ivTimerView = null;
    tbSettingView.setOnClickListener(null);
    tbSettingView = null;
    tbShareView.setOnClickListener(null);
    tbShareView = null;
  }
}
