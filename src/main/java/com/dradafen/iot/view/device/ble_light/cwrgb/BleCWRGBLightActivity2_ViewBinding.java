/*
 * Connects a BleCWRGBLightActivity2 to the views in its layout and releases them again. The
 * constructor finds each view by resource id under one root view, casts it to the type the
 * activity field expects, and stores it in that field. Seven of the views also get a debouncing
 * click listener that calls the activity's onViewClicked. Those clickable views are kept in this
 * object's own fields, so unbind can detach their listeners after it has nulled the activity's
 * fields. An instance is bound once and unbound once, and a second unbind throws.
 */
package com.dradafen.iot.view.device.ble_light.cwrgb;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gcssloop.widget.ArcColorSeekBar1;
import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.ImpStateItem;

/**
 * The activity is held only from construction until unbind. The anonymous listeners also capture
 * it, so they keep a reference to it until unbind detaches them.
 */
public class BleCWRGBLightActivity2_ViewBinding implements Unbinder {
  private BleCWRGBLightActivity2 target;

  /**
   * Clickable views are kept here, apart from the activity's fields, because unbind still needs
   * them to remove listeners after the activity's references are nulled.
   */
  private View impColorView;

  private View impModeView;

  private View impOnoffView;

  private View mImpClockView;

  private View mImpSewenView;

  private View mItemEditColorView;

  private View tbSettingView;

  /**
   * Searches the window's decor view, so this must run after the activity's content view is set.
   * Before that, the required lookups find none of these ids and throw.
   */
  public BleCWRGBLightActivity2_ViewBinding(BleCWRGBLightActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. A missing id, or a view of the wrong class, makes ButterKnife throw
   * IllegalStateException with the quoted description, so layout ids and field types must stay in
   * step.
   */
  public BleCWRGBLightActivity2_ViewBinding(final BleCWRGBLightActivity2 target, View source) {
    this.target = target;

    View view;
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.llMode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'llMode'", LinearLayout.class);
    // Field names do not match the ids: sbTemp reads sb_color and sbBrightness reads sb_light. A
    // rename in the layout has to be made on these exact lines.
    target.sbTemp = Utils.findRequiredViewAsType(source, R.id.sb_color, "field 'sbTemp'", SeekBar.class);
    target.rlColor = Utils.findRequiredViewAsType(source, R.id.rl_color, "field 'rlColor'", RelativeLayout.class);
    target.sbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'sbBrightness'", SeekBar.class);
    target.rlLight = Utils.findRequiredViewAsType(source, R.id.rl_light, "field 'rlLight'", RelativeLayout.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
    // Clickable views are found as plain View first, so the same object can be cast into the typed
    // field and also given a listener. The listener passes the tapped view on, so onViewClicked
    // can branch on its id.
    view = Utils.findRequiredView(source, R.id.imp_color, "field 'impColor' and method 'onViewClicked'");
    target.impColor = Utils.castView(view, R.id.imp_color, "field 'impColor'", ImpStateItem.class);
    impColorView = view;
    // ButterKnife's debouncing listener drops taps that arrive before it re-enables itself on the
    // main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_mode, "field 'impMode' and method 'onViewClicked'");
    target.impMode = Utils.castView(view, R.id.imp_mode, "field 'impMode'", ImpStateItem.class);
    impModeView = view;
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
    mImpClockView = view;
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
    target.mPtvLightColor = Utils.findRequiredViewAsType(source, R.id.ptv_light_color, "field 'mPtvLightColor'", TextView.class);
    target.mPtvTempSaturation = Utils.findRequiredViewAsType(source, R.id.ptv_temp_saturation, "field 'mPtvTempSaturation'", TextView.class);
    target.mLlRgbMode = Utils.findRequiredViewAsType(source, R.id.ll_rgb_mode, "field 'mLlRgbMode'", LinearLayout.class);
    // Bound like the other state items: it is cast to ImpStateItem and forwards the tapped view to
    // the shared handler.
    view = Utils.findRequiredView(source, R.id.imp_sewen, "field 'mImpSewen' and method 'onViewClicked'");
    target.mImpSewen = Utils.castView(view, R.id.imp_sewen, "field 'mImpSewen'", ImpStateItem.class);
    mImpSewenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mHueSeekBar = Utils.findRequiredViewAsType(source, R.id.arc_seek_bar, "field 'mHueSeekBar'", ArcColorSeekBar1.class);
    target.mItemCurrentColor = Utils.findRequiredViewAsType(source, R.id.item_current_color, "field 'mItemCurrentColor'", ImageView.class);
    // This view is cast to TextView rather than ImpStateItem.
    view = Utils.findRequiredView(source, R.id.item_edit_color, "field 'mItemEditColor' and method 'onViewClicked'");
    target.mItemEditColor = Utils.castView(view, R.id.item_edit_color, "field 'mItemEditColor'", TextView.class);
    mItemEditColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument onViewClicked overload, unlike the other clickable views. Its
        // handler receives no view and cannot tell taps apart by id.
        target.onViewClicked();
      }
    });
    target.rvColor = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'rvColor'", RecyclerView.class);
    target.mSbColorLightness = Utils.findRequiredViewAsType(source, R.id.sb_light_color, "field 'mSbColorLightness'", SeekBar.class);
    target.mSbSaturation = Utils.findRequiredViewAsType(source, R.id.sb_color_saturation, "field 'mSbSaturation'", SeekBar.class);
    target.mIvOutside = Utils.findRequiredViewAsType(source, R.id.iv_outside, "field 'mIvOutside'", ImageView.class);
    target.mRlHint = Utils.findRequiredViewAsType(source, R.id.rl_hint, "field 'mRlHint'", RelativeLayout.class);
    // The settings button has no activity field, and only its listener is bound. tbSettingView
    // exists so unbind can remove that listener.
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
    // The field is copied to a local and nulled before anything else. A repeated unbind then hits
    // the null check and throws instead of clearing twice.
    BleCWRGBLightActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields read null, so activity code that runs after unbind
    // must check them before use.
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
    target.mPtvLightColor = null;
    target.mPtvTempSaturation = null;
    target.mLlRgbMode = null;
    target.mImpSewen = null;
    target.mHueSeekBar = null;
    target.mItemCurrentColor = null;
    target.mItemEditColor = null;
    target.rvColor = null;
    target.mSbColorLightness = null;
    target.mSbSaturation = null;
    target.mIvOutside = null;
    target.mRlHint = null;

    // Listeners are removed last, through this object's stored views, because the activity's
    // fields are already cleared. Each one is set to null so the views stop referring to the
    // activity.
    impColorView.setOnClickListener(null);
    impColorView = null;
    impModeView.setOnClickListener(null);
    impModeView = null;
    impOnoffView.setOnClickListener(null);
    impOnoffView = null;
    mImpClockView.setOnClickListener(null);
    mImpClockView = null;
    mImpSewenView.setOnClickListener(null);
    mImpSewenView = null;
    mItemEditColorView.setOnClickListener(null);
    mItemEditColorView = null;
    tbSettingView.setOnClickListener(null);
    tbSettingView = null;
  }
}
