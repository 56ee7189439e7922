/*
 * Connects WifiCurtainActivity to its layout. It fills the title and hint texts, the window and
 * the two curtain images, and two SeekBars. It also fills three ImpStateItem views and a
 * background view. Two click sources, iv_clock and tb_setting, both pass their view to
 * onViewClicked(View), which must branch on the id. unbind nulls all thirteen fields and then
 * detaches the two listeners.
 */
package com.dradafen.iot.view.device.curtain;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.ImpStateItem;

/**
 * Binds WifiCurtainActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class WifiCurtainActivity_ViewBinding implements Unbinder {
  private WifiCurtainActivity target;

  private View view2131298301;
  private View viewIvClock;

  public WifiCurtainActivity_ViewBinding(WifiCurtainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WifiCurtainActivity_ViewBinding(final WifiCurtainActivity target, View source) {
    this.target = target;

    View view;
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.mIvWindows = Utils.findRequiredViewAsType(source, R.id.iv_windows, "field 'mIvWindows'", ImageView.class);
    target.mLeftCurtain = Utils.findRequiredViewAsType(source, R.id.left_curtain, "field 'mLeftCurtain'", ImageView.class);
    target.mRightCurtain = Utils.findRequiredViewAsType(source, R.id.right_curtain, "field 'mRightCurtain'", ImageView.class);
    // Only the SeekBar views are bound here; their change listeners are not set by this binding.
    target.mLeftSeekbar = Utils.findRequiredViewAsType(source, R.id.left_seekbar, "field 'mLeftSeekbar'", SeekBar.class);
    target.mRightSeekbar = Utils.findRequiredViewAsType(source, R.id.right_seekbar, "field 'mRightSeekbar'", SeekBar.class);
    // imp_open, imp_stop and imp_close are bound as fields only, with no click listener attached
    // here.
    target.impOpen = Utils.findRequiredViewAsType(source, R.id.imp_open, "field 'impOpen'", ImpStateItem.class);
    target.impStop = Utils.findRequiredViewAsType(source, R.id.imp_stop, "field 'impStop'", ImpStateItem.class);
    target.impClose = Utils.findRequiredViewAsType(source, R.id.imp_close, "field 'impClose'", ImpStateItem.class);
    // llBg is kept as a plain View with no cast, so any view type under ll_bg is accepted.
    target.llBg = Utils.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
    // iv_clock is both a field and a click source; it is cast to ImageView and also kept in
    // viewIvClock for unbind.
    view = Utils.findRequiredView(source, R.id.iv_clock, "field 'ivClock' and method 'onViewClicked'");
    target.ivClock = Utils.castView(view, R.id.iv_clock, "field 'ivClock'", ImageView.class);
    viewIvClock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tb_setting has no activity field and shares the onViewClicked(View) handler with iv_clock.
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
    WifiCurtainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHint = null;
    target.tbTitle = null;
    target.tvNum = null;
    target.mIvWindows = null;
    target.mLeftCurtain = null;
    target.mRightCurtain = null;
    target.mLeftSeekbar = null;
    target.mRightSeekbar = null;
    target.impOpen = null;
    target.impStop = null;
    target.impClose = null;
    target.llBg = null;
    target.ivClock = null;

    // Detaches both listeners, which captured the activity, after its fields have been cleared.
    view2131298301.setOnClickListener(null);
    view2131298301 = null;
    viewIvClock.setOnClickListener(null);
    viewIvClock = null;
  }
}
