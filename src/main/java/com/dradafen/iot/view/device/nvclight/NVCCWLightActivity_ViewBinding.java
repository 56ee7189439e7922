/*
 * Wires an NVCCWLightActivity to its layout. Each @BindView field is filled from the view tree by
 * resource id. The mode, on/off, clock and settings views get debounced click listeners that
 * forward to onViewClicked. References to those four clickable views are held here so that unbind,
 * which may run only once, can detach their listeners after clearing every activity field.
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
import com.dradafen.iot.ui.item.ImpStateMiddleItem;

public class NVCCWLightActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private NVCCWLightActivity target;

  /**
   * Saved so unbind can later remove this view's click listener; the next three fields serve the
   * same purpose.
   */
  private View impModeView;

  private View impOnoffView;

  private View impClockView;

  private View tbSettingView;

  public NVCCWLightActivity_ViewBinding(NVCCWLightActivity target) {
    // Binds against the window's decor view, which holds the layout only after the activity has
    // called setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public NVCCWLightActivity_ViewBinding(final NVCCWLightActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws immediately, with the quoted text naming
    // the field in the message.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.llMode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'llMode'", LinearLayout.class);
    target.sbTemp = Utils.findRequiredViewAsType(source, R.id.sb_color, "field 'sbTemp'", SeekBar.class);
    target.sbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'sbBrightness'", SeekBar.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
    View view;
    // The click target is fetched once, cast into the typed field, and then reused for listener
    // registration.
    view = Utils.findRequiredView(source, R.id.imp_mode, "field 'impMode' and method 'onViewClicked'");
    target.impMode = Utils.castView(view, R.id.imp_mode, "field 'impMode'", ImpStateMiddleItem.class);
    impModeView = view;
    // Quick repeated taps are swallowed by the debouncing listener; onViewClicked tells the source
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'impOnoff' and method 'onViewClicked'");
    target.impOnoff = Utils.castView(view, R.id.imp_onoff, "field 'impOnoff'", ImpStateMiddleItem.class);
    impOnoffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_clock, "field 'mImpClock' and method 'onViewClicked'");
    target.mImpClock = Utils.castView(view, R.id.imp_clock, "field 'mImpClock'", ImpStateMiddleItem.class);
    impClockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ptvTemp = Utils.findRequiredViewAsType(source, R.id.ptv_temp, "field 'ptvTemp'", TextView.class);
    target.ptvLight = Utils.findRequiredViewAsType(source, R.id.ptv_light, "field 'ptvLight'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.mRlState = Utils.findRequiredViewAsType(source, R.id.rl_state, "field 'mRlState'", RelativeLayout.class);
    // Bound without a type check because the field is declared as a plain View.
    target.mViewCloseDivider = Utils.findRequiredView(source, R.id.view_close_divider, "field 'mViewCloseDivider'");
    target.mLlOpen = Utils.findRequiredViewAsType(source, R.id.ll_open, "field 'mLlOpen'", LinearLayout.class);
    target.mTvOffline = Utils.findRequiredViewAsType(source, R.id.tv_offline, "field 'mTvOffline'", TextView.class);
    // Only a listener is attached to the settings button; the activity has no field for it.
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
    NVCCWLightActivity target = this.target;
    // Calling unbind twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.ivIcon = null;
    target.llMode = null;
    target.sbTemp = null;
    target.sbBrightness = null;
    target.llBg = null;
    target.impMode = null;
    target.impOnoff = null;
    target.mImpClock = null;
    target.ptvTemp = null;
    target.ptvLight = null;
    target.tvState = null;
    target.tvHint = null;
    target.mRlState = null;
    target.mViewCloseDivider = null;
    target.mLlOpen = null;
    target.mTvOffline = null;

    // Listener removal runs after the fields are cleared and drops the last link from these views
    // back to the activity.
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
