/*
 * Stores nine views from LightStripActivity's layout in its fields. Four of them are ImpStateItem
 * rows that also receive clicks, and a fifth click source, tb_setting, has no field. Every
 * listener passes the tapped view to onViewClicked. Field lookups and listener wiring are
 * interleaved, so if a required lookup throws partway through, the fields and listeners set before
 * it stay set. unbind clears all nine fields, detaches all five listeners and may be called once.
 */
package com.dradafen.iot.view.device.lightstrip;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.ImpStateItem;

/**
 * Binds LightStripActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class LightStripActivity_ViewBinding implements Unbinder {
  private LightStripActivity target;

  /**
   * The five private View fields mirror the five click sources and exist only so unbind can reach
   * them. viewImpColor, view912, viewImpClock, view916 and view2131298301 hold imp_color,
   * imp_onoff, imp_clock, imp_mode and tb_setting respectively.
   */
  private View viewImpColor;
  private View view912;
  private View viewImpClock;
  private View view916;
  private View view2131298301;

  public LightStripActivity_ViewBinding(LightStripActivity target) {
    // The decor view contains the content view only once it has been set, so call this after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public LightStripActivity_ViewBinding(final LightStripActivity target, View source) {
    this.target = target;

    View view;
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.mIvCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'mIvCircle'", ImageView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    // Found first as a plain View and then cast to ImpStateItem, so the same reference fills both
    // the activity field and the private field; a view of another class throws at castView.
    view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'impOnoff' and method 'onViewClicked'");
    target.impOnoff = Utils.castView(view, R.id.imp_onoff, "field 'impOnoff'", ImpStateItem.class);
    view912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_color, "field 'impColor' and method 'onViewClicked'");
    target.impColor = Utils.castView(view, R.id.imp_color, "field 'impColor'", ImpStateItem.class);
    viewImpColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The activity field is mImpClock and the private field is viewImpClock; both point to the
    // imp_clock view.
    view = Utils.findRequiredView(source, R.id.imp_clock, "field 'mImpClock' and method 'onViewClicked'");
    target.mImpClock = Utils.castView(view, R.id.imp_clock, "field 'mImpClock'", ImpStateItem.class);
    viewImpClock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_mode, "field 'impMode' and method 'onViewClicked'");
    target.impMode = Utils.castView(view, R.id.imp_mode, "field 'impMode'", ImpStateItem.class);
    view916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A plain field lookup placed between listener bindings. Its position only matters when an
    // earlier lookup throws, in which case this field is never set.
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
    // tb_setting binds only a method, so it is never assigned to the activity.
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
    LightStripActivity target = this.target;
    // target becomes null only in unbind, so this check rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.mIvCircle = null;
    target.tvHint = null;
    target.mIvIcon = null;
    target.impOnoff = null;
    target.impColor = null;
    target.mImpClock = null;
    target.impMode = null;
    target.llBg = null;

    // Each listener captures the activity, so every one is removed before its view reference is
    // dropped.
    viewImpColor.setOnClickListener(null);
    viewImpColor = null;
    view912.setOnClickListener(null);
    view912 = null;
    viewImpClock.setOnClickListener(null);
    viewImpClock = null;
    view916.setOnClickListener(null);
    view916 = null;
    view2131298301.setOnClickListener(null);
    view2131298301 = null;
  }
}
