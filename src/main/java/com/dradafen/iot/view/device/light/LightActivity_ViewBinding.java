/*
 * Stores eight views from LightActivity's layout in its fields. Two of them are ImpItem rows that
 * are also click sources, and a third click source, tb_setting, has no field. All three listeners
 * pass the clicked view to onViewClicked, so one handler serves them all. The three private View
 * fields keep the click sources reachable, so unbind can detach them after clearing the activity's
 * fields; unbind works only once.
 */
package com.dradafen.iot.view.device.light;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.ImpItem;

/**
 * Binds LightActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class LightActivity_ViewBinding implements Unbinder {
  private LightActivity target;

  /**
   * Holds tb_setting, which has no activity field, so this reference is the only way unbind can
   * reach its listener.
   */
  private View view2131298301;
  /**
   * view912 holds imp_onoff and view931 holds imp_timer, as assigned in the constructor.
   */
  private View view912;
  private View view931;

  public LightActivity_ViewBinding(LightActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LightActivity_ViewBinding(final LightActivity target, View source) {
    this.target = target;

    View view;
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.ptvLight = Utils.findRequiredViewAsType(source, R.id.ptv_light, "field 'ptvLight'", TextView.class);
    target.sbLight = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'sbLight'", SeekBar.class);
    // Found as a plain View, so one reference fills impOnoff after a cast to ImpItem and is also
    // kept for unbind; a view of the wrong type throws at castView.
    view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'impOnoff' and method 'onViewClicked'");
    target.impOnoff = Utils.castView(view, R.id.imp_onoff, "field 'impOnoff'", ImpItem.class);
    view912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_timer, "field 'impTimer' and method 'onViewClicked'");
    target.impTimer = Utils.castView(view, R.id.imp_timer, "field 'impTimer'", ImpItem.class);
    view931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tb_setting binds only a method, so the view is stored here but not on the activity.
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
    LightActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so that a repeat call fails at the check above.
    this.target = null;

    target.tbTitle = null;
    target.llBg = null;
    target.ivIcon = null;
    target.tvState = null;
    target.ptvLight = null;
    target.sbLight = null;
    target.impOnoff = null;
    target.impTimer = null;

    // Each listener captures the activity, so removing the listeners stops the views from keeping
    // the activity alive.
    view2131298301.setOnClickListener(null);
    view2131298301 = null;
    view912.setOnClickListener(null);
    view912 = null;
    view931.setOnClickListener(null);
    view931 = null;
  }
}
