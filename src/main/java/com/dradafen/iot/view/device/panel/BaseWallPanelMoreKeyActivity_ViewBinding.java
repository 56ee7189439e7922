/*
 * Connects the multi-key wall panel screen to its layout. Eight display views become plain fields,
 * and the open-all, close-all, timer and clock items plus the settings button each get a debounced
 * listener that forwards the tapped view to onViewClicked. The five clicked views are kept only so
 * unbind can remove their listeners after clearing every field it set.
 */
package com.dradafen.iot.view.device.panel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.ImpStateMiddleItem;

/**
 * Binds BaseWallPanelMoreKeyActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class BaseWallPanelMoreKeyActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind; a second unbind finds it null and
   * throws.
   */
  private BaseWallPanelMoreKeyActivity target;

  /**
   * Each of these holds one clicked view for listener removal on unbind; view931 holds the timer
   * item and view2131298301 holds the settings button.
   */
  private View viewImpOpenAll;
  private View viewImpCloseAll;
  private View viewImpClock;
  private View view931;
  private View view2131298301;

  public BaseWallPanelMoreKeyActivity_ViewBinding(BaseWallPanelMoreKeyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseWallPanelMoreKeyActivity_ViewBinding(final BaseWallPanelMoreKeyActivity target, View source) {
    this.target = target;

    View view;
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // A view that is both a field and a click target is looked up once, cast for the field, and
    // kept raw for unbinding. The quoted text names the field and method in the exception if the
    // id is missing or of another type.
    view = Utils.findRequiredView(source, R.id.imp_open_all, "field 'mImpOpenAll' and method 'onViewClicked'");
    target.mImpOpenAll = Utils.castView(view, R.id.imp_open_all, "field 'mImpOpenAll'", ImpStateMiddleItem.class);
    viewImpOpenAll = view;
    // The debouncing listener lets a tap through only when no earlier debounced tap is still
    // pending, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_close_all, "field 'mImpCloseAll' and method 'onViewClicked'");
    target.mImpCloseAll = Utils.castView(view, R.id.imp_close_all, "field 'mImpCloseAll'", ImpStateMiddleItem.class);
    viewImpCloseAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPanelBottom = Utils.findRequiredViewAsType(source, R.id.iv_panel_bottom, "field 'ivPanelBottom'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv4'", TextView.class);
    target.mTvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'mTvCountdown'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imp_timer, "field 'impTimer' and method 'onViewClicked'");
    target.impTimer = Utils.castView(view, R.id.imp_timer, "field 'impTimer'", ImpStateMiddleItem.class);
    view931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_clock, "field 'impTime' and method 'onViewClicked'");
    // The clock id fills the field impTime, while the imp_timer id above fills impTimer.
    target.impTime = Utils.castView(view, R.id.imp_clock, "field 'impTime'", ImpStateMiddleItem.class);
    viewImpClock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The settings button has no field, so only its view is kept for unbinding.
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
    BaseWallPanelMoreKeyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later unbind call fails at the check above.
    this.target = null;

    target.tbTitle = null;
    target.tvTip = null;
    target.mImpOpenAll = null;
    target.mImpCloseAll = null;
    target.ivPanelBottom = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.mTvCountdown = null;
    target.impTimer = null;
    target.impTime = null;

    // Removing the listeners drops their references to the activity. Each view was set by the
    // constructor and is nulled only here, behind the target check, so these calls never meet
    // null.
    viewImpOpenAll.setOnClickListener(null);
    viewImpOpenAll = null;
    viewImpCloseAll.setOnClickListener(null);
    viewImpCloseAll = null;
    viewImpClock.setOnClickListener(null);
    viewImpClock = null;
    view931.setOnClickListener(null);
    view931 = null;
    view2131298301.setOnClickListener(null);
    view2131298301 = null;
  }
}
