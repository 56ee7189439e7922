/*
 * Binds thirteen view fields of the activity from one view tree and attaches a debouncing click
 * listener to nine views, every one of which calls onViewClicked with the tapped view, so the
 * activity must tell taps apart by that view. Eight of the clickable views are also fields; the
 * title-bar setting view is bound for clicks only. Each listener's view is kept in a private field
 * so unbind can detach it after nulling the activity's fields.
 */
package com.dradafen.iot.view.device.aroma_light;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.ImpItem;

/**
 * Binds AromaLightActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class AromaLightActivity_ViewBinding implements Unbinder {
  private AromaLightActivity target;

  /**
   * Holds the tb_setting view; like the other view fields here it exists only so unbind can remove
   * its listener.
   */
  private View view2131298301;
  /**
   * view912, view916 and view931 hold imp_onoff, imp_mode and imp_timer respectively.
   */
  private View view912;
  private View view916;
  private View view931;
  private View viewImpLight;
  private View viewTvGear1;
  private View viewTvGear2;
  private View viewTvGear3;
  private View viewIvWuhuaOnoff;

  public AromaLightActivity_ViewBinding(AromaLightActivity target) {
    // Searches the window's decor view, so call it only after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public AromaLightActivity_ViewBinding(final AromaLightActivity target, View source) {
    this.target = target;

    View view;
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
    // One lookup serves both the field and the listener: findRequiredView fails if the id is
    // absent, then castView fails if the view is not an ImageView, and the description names both
    // uses so either failure message points at them.
    view = Utils.findRequiredView(source, R.id.iv_wuhua_onoff, "field 'mIvWuhuaOnoff' and method 'onViewClicked'");
    target.mIvWuhuaOnoff = Utils.castView(view, R.id.iv_wuhua_onoff, "field 'mIvWuhuaOnoff'", ImageView.class);
    viewIvWuhuaOnoff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on, so onViewClicked can branch on it, unlike the no-argument
        // handlers of the other screens here.
        target.onViewClicked(p0);
      }
    });
    // mIvMode, mTvWarn and, further down, mIvLight are fields only, so taps on them reach no
    // handler here.
    target.mIvMode = Utils.findRequiredViewAsType(source, R.id.iv_mode, "field 'mIvMode'", ImageView.class);
    target.mTvWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'mTvWarn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imp_timer, "field 'impTimer' and method 'onViewClicked'");
    // ImpItem is the app's own view type, so imp_timer in the layout must be an ImpItem or
    // castView throws.
    target.impTimer = Utils.castView(view, R.id.imp_timer, "field 'impTimer'", ImpItem.class);
    view931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_mode, "field 'impMode' and method 'onViewClicked'");
    target.impMode = Utils.castView(view, R.id.imp_mode, "field 'impMode'", ImpItem.class);
    view916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_light, "field 'mImpLight' and method 'onViewClicked'");
    target.mImpLight = Utils.castView(view, R.id.imp_light, "field 'mImpLight'", ImpItem.class);
    viewImpLight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gear_1, "field 'mTvGear1' and method 'onViewClicked'");
    target.mTvGear1 = Utils.castView(view, R.id.tv_gear_1, "field 'mTvGear1'", TextView.class);
    viewTvGear1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gear_2, "field 'mTvGear2' and method 'onViewClicked'");
    target.mTvGear2 = Utils.castView(view, R.id.tv_gear_2, "field 'mTvGear2'", TextView.class);
    viewTvGear2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gear_3, "field 'mTvGear3' and method 'onViewClicked'");
    target.mTvGear3 = Utils.castView(view, R.id.tv_gear_3, "field 'mTvGear3'", TextView.class);
    viewTvGear3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvLight = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'mIvLight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'impOnoff' and method 'onViewClicked'");
    target.impOnoff = Utils.castView(view, R.id.imp_onoff, "field 'impOnoff'", ImpItem.class);
    view912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tb_setting gets no field, only the shared click handler, so the activity cannot reach this
    // view through a field.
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
    AromaLightActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind throws at the check above rather than touching
    // the nulled fields.
    this.target = null;

    target.tbTitle = null;
    target.llBg = null;
    target.mIvWuhuaOnoff = null;
    target.mIvMode = null;
    target.mTvWarn = null;
    target.impTimer = null;
    target.impMode = null;
    target.mImpLight = null;
    target.mTvGear1 = null;
    target.mTvGear2 = null;
    target.mTvGear3 = null;
    target.mIvLight = null;
    target.impOnoff = null;

    // Each anonymous listener holds the final target parameter, so detaching all nine is what
    // stops the views from keeping the activity alive after unbind.
    view2131298301.setOnClickListener(null);
    view2131298301 = null;
    view912.setOnClickListener(null);
    view912 = null;
    view916.setOnClickListener(null);
    view916 = null;
    view931.setOnClickListener(null);
    view931 = null;
    viewImpLight.setOnClickListener(null);
    viewImpLight = null;
    viewTvGear1.setOnClickListener(null);
    viewTvGear1 = null;
    viewTvGear2.setOnClickListener(null);
    viewTvGear2 = null;
    viewTvGear3.setOnClickListener(null);
    viewTvGear3 = null;
    viewIvWuhuaOnoff.setOnClickListener(null);
    viewIvWuhuaOnoff = null;
  }
}
