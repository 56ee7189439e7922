/*
 * Connects a CWTopLightActivity to its inflated layout. The constructor looks up each view by
 * resource id and writes it into the activity's package-visible fields. It also attaches debounced
 * click listeners, and every one of them sends its click to the activity's onViewClicked. The four
 * clickable views are also kept in this object's own fields so that unbind can later detach their
 * listeners. unbind may run only once; it nulls the activity fields and the listeners, releasing
 * the view references when the screen goes away.
 */
package com.dradafen.iot.view.device.nvclight;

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
import com.dradafen.iot.ui.item.ImpStateItem;

public class CWTopLightActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views; it becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  private CWTopLightActivity target;

  /**
   * Kept only so unbind can remove the click listener placed on this view; the three fields below
   * serve the same purpose.
   */
  private View impModeView;

  private View impOnoffView;

  private View impClockView;

  private View tbSettingView;

  public CWTopLightActivity_ViewBinding(CWTopLightActivity target) {
    // Uses the window's decor view as the search root, so every id must be in the activity's
    // content hierarchy; call only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public CWTopLightActivity_ViewBinding(final CWTopLightActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the quoted field, if the id is absent or the view has
    // another type, so a layout mismatch shows up at bind time instead of as a later null pointer.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.llMode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'llMode'", LinearLayout.class);
    target.sbTemp = Utils.findRequiredViewAsType(source, R.id.sb_color, "field 'sbTemp'", SeekBar.class);
    target.rlColor = Utils.findRequiredViewAsType(source, R.id.rl_color, "field 'rlColor'", RelativeLayout.class);
    target.sbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'sbBrightness'", SeekBar.class);
    target.rlLight = Utils.findRequiredViewAsType(source, R.id.rl_light, "field 'rlLight'", RelativeLayout.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
    target.impColor = Utils.findRequiredViewAsType(source, R.id.imp_color, "field 'impColor'", ImpStateItem.class);
    View view;
    // Looked up as a plain View first because the same reference is both cast into the field and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.imp_mode, "field 'impMode' and method 'onViewClicked'");
    target.impMode = Utils.castView(view, R.id.imp_mode, "field 'impMode'", ImpStateItem.class);
    impModeView = view;
    // The debouncing listener suppresses rapid repeated clicks before forwarding to onViewClicked,
    // which then tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'impOnoff' and method 'onViewClicked'");
    target.impOnoff = Utils.castView(view, R.id.imp_onoff, "field 'impOnoff'", ImpStateItem.class);
    impOnoffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_clock, "field 'mImpClock' and method 'onViewClicked'");
    target.mImpClock = Utils.castView(view, R.id.imp_clock, "field 'mImpClock'", ImpStateItem.class);
    impClockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ptvTemp = Utils.findRequiredViewAsType(source, R.id.ptv_temp, "field 'ptvTemp'", TextView.class);
    target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tvTemp'", TextView.class);
    target.ptvLight = Utils.findRequiredViewAsType(source, R.id.ptv_light, "field 'ptvLight'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.mIvCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'mIvCircle'", ImageView.class);
    target.mLlCwMode = Utils.findRequiredViewAsType(source, R.id.ll_cw_mode, "field 'mLlCwMode'", LinearLayout.class);
    target.mImpSewen = Utils.findRequiredViewAsType(source, R.id.imp_sewen, "field 'mImpSewen'", ImpStateItem.class);
    // The settings button gets a listener but no activity field, so it appears only in the
    // listener cleanup of unbind.
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    tbSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CWTopLightActivity target = this.target;
    // A second unbind is rejected with an exception rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its view references even if it outlives its
    // layout.
    target.tbTitle = null;
    target.ivIcon = null;
    target.llMode = null;
    target.sbTemp = null;
    target.rlColor = null;
    target.sbBrightness = null;
    target.rlLight = null;
    target.llBg = null;
    target.impColor = null;
    target.impMode = null;
    target.impOnoff = null;
    target.mImpClock = null;
    target.ptvTemp = null;
    target.tvTemp = null;
    target.ptvLight = null;
    target.tvState = null;
    target.tvHint = null;
    target.mIvCircle = null;
    target.mLlCwMode = null;
    target.mImpSewen = null;

    // Listeners are removed because each one holds the activity as its target.
    impModeView.setOnClickListener(null);
    impModeView = null;
    impOnoffView.setOnClickListener(null);
    impOnoffView = null;
    impClockView.setOnClickListener(null);
    impClockView = null;
    tbSettingView.setOnClickListener(null);
    tbSettingView = null;
  }
}
