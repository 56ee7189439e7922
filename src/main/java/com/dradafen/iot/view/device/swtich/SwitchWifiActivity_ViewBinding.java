/*
 * Connects SwitchWifiActivity's fields to its layout. It binds three clickable ImpStateItem rows
 * and the tb_setting button to target.onViewClicked through debouncing listeners. It also binds
 * the display views for background, title, state, hint, icons, countdown and menu without
 * listeners. unbind nulls every activity field and detaches the four listeners, using the private
 * View references kept for that purpose. A second unbind call throws IllegalStateException.
 */
package com.dradafen.iot.view.device.swtich;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.ImpStateItem;

/**
 * Binds SwitchWifiActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class SwitchWifiActivity_ViewBinding implements Unbinder {
  private SwitchWifiActivity target;

  /**
   * The four clickable views, kept so unbind can clear their listeners. The tb_setting view is
   * stored only here.
   */
  private View view2131298301;
  private View view912;
  private View viewImpClock;
  private View view931;

  /**
   * Uses the window decor view as the search root, so the content layout must be set before this
   * constructor runs.
   */
  public SwitchWifiActivity_ViewBinding(SwitchWifiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SwitchWifiActivity_ViewBinding(final SwitchWifiActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'impOnoff' and method 'onViewClicked'");
    // All three imp_* rows in this binding are cast to ImpStateItem. A layout that uses another
    // class for them makes castView throw.
    target.impOnoff = Utils.castView(view, R.id.imp_onoff, "field 'impOnoff'", ImpStateItem.class);
    view912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The imp_clock id is stored in the field named impTime.
    view = Utils.findRequiredView(source, R.id.imp_clock, "field 'impTime' and method 'onViewClicked'");
    target.impTime = Utils.castView(view, R.id.imp_clock, "field 'impTime'", ImpStateItem.class);
    viewImpClock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_timer, "field 'impTimer' and method 'onViewClicked'");
    target.impTimer = Utils.castView(view, R.id.imp_timer, "field 'impTimer'", ImpStateItem.class);
    view931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These required views get no click listener, so nothing needs to be undone for them in unbind
    // beyond nulling the field.
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.mIvCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'mIvCircle'", ImageView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'mTvCountdown'", TextView.class);
    target.mLlMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'mLlMenu'", LinearLayout.class);
    // tb_setting has no activity field; it is bound only so its click reaches onViewClicked.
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
    SwitchWifiActivity target = this.target;
    // A null target means unbind already ran, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.impOnoff = null;
    target.impTime = null;
    target.impTimer = null;
    target.llBg = null;
    target.tbTitle = null;
    target.tvState = null;
    target.tvHint = null;
    target.mIvCircle = null;
    target.mIvIcon = null;
    target.mTvCountdown = null;
    target.mLlMenu = null;

    // Detaching listeners removes the anonymous listeners' references to the activity.
    view2131298301.setOnClickListener(null);
    view2131298301 = null;
    view912.setOnClickListener(null);
    view912 = null;
    viewImpClock.setOnClickListener(null);
    viewImpClock = null;
    view931.setOnClickListener(null);
    view931 = null;
  }
}
