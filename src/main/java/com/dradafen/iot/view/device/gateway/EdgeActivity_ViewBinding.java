/*
 * Connects EdgeActivity to its layout. It fills the title, hint and icon views, a RelativeLayout
 * background and two DeviceSettingItem rows. ssi_manager is both a field and a click source, and
 * tb_setting is bound for its click only. Both listeners pass the view to onViewClicked(View),
 * which must branch on the id. unbind nulls the seven fields and then detaches both listeners.
 */
package com.dradafen.iot.view.device.gateway;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

/**
 * Binds EdgeActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class EdgeActivity_ViewBinding implements Unbinder {
  private EdgeActivity target;

  /**
   * Holds the view found under tb_setting; the activity has no field for it, so unbind needs this
   * reference.
   */
  private View view2131298301;
  private View viewSsiManager;

  public EdgeActivity_ViewBinding(EdgeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EdgeActivity_ViewBinding(final EdgeActivity target, View source) {
    this.target = target;

    View view;
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.mIvCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'mIvCircle'", ImageView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    // Here ll_bg must be a RelativeLayout, so a layout that uses another type under that id throws
    // at construction.
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
    // Found once, cast to DeviceSettingItem for mSSIManager, and kept in viewSsiManager so unbind
    // can remove the listener.
    view = Utils.findRequiredView(source, R.id.ssi_manager, "field 'mSSIManager' and method 'onViewClicked'");
    target.mSSIManager = Utils.castView(view, R.id.ssi_manager, "field 'mSSIManager'", DeviceSettingItem.class);
    viewSsiManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ssi_app is a field only; clicks on it are not routed by this binding.
    target.mSSIApp = Utils.findRequiredViewAsType(source, R.id.ssi_app, "field 'mSSIApp'", DeviceSettingItem.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    view2131298301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EdgeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.mIvCircle = null;
    target.tvHint = null;
    target.llBg = null;
    target.mSSIManager = null;
    target.mSSIApp = null;
    target.mIvIcon = null;

    // Detaches both listeners, which captured the activity, after all seven fields are cleared.
    view2131298301.setOnClickListener(null);
    view2131298301 = null;
    viewSsiManager.setOnClickListener(null);
    viewSsiManager = null;
  }
}
