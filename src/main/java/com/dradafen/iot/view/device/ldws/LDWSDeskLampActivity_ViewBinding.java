/*
 * Connects LDWSDeskLampActivity to its layout. The constructor looks up each view by id under the
 * source root, casts it, and stores it in the activity's field. Clicks on the four state items and
 * the settings button are routed to onViewClicked, and clicks on the four temperature buttons are
 * routed to onClick. unbind clears those fields and removes the listeners, and it may run only
 * once.
 */
package com.dradafen.iot.view.device.ldws;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.ImpStateMiddleItem;

public class LDWSDeskLampActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; that null is what makes a second unbind fail.
   */
  private LDWSDeskLampActivity target;

  /**
   * These references are kept only so unbind can remove the click listeners it set.
   */
  private View impOnoffView;
  private View impClockView;
  private View impAutoView;
  private View impModeView;
  private View rbItem1View;
  private View rbItem2View;
  private View rbItem3View;
  private View rbItem4View;
  private View tbSettingView;

  public LDWSDeskLampActivity_ViewBinding(LDWSDeskLampActivity target) {
    // The decor view is the lookup root, so the activity's content view must already be set, as
    // initView(Bundle) does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public LDWSDeskLampActivity_ViewBinding(final LDWSDeskLampActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.llMode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'llMode'", LinearLayout.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
    // One lookup serves both the field and the click handler, and the description names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'impOnoff' and method 'onViewClicked'");
    target.impOnoff = Utils.castView(view, R.id.imp_onoff, "field 'impOnoff'", ImpStateMiddleItem.class);
    impOnoffView = view;
    // The debouncing listener may drop a click that arrives right after another, on top of the
    // activity's own 300 ms guard.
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
    view = Utils.findRequiredView(source, R.id.imp_auto, "field 'mImpAuto' and method 'onViewClicked'");
    target.mImpAuto = Utils.castView(view, R.id.imp_auto, "field 'mImpAuto'", ImpStateMiddleItem.class);
    impAutoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_mode, "field 'mImpMode' and method 'onViewClicked'");
    target.mImpMode = Utils.castView(view, R.id.imp_mode, "field 'mImpMode'", ImpStateMiddleItem.class);
    impModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlOpen = Utils.findRequiredViewAsType(source, R.id.ll_open, "field 'mLlOpen'", LinearLayout.class);
    target.sbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'sbBrightness'", SeekBar.class);
    // The temperature buttons go to onClick, not onViewClicked, so the 300 ms same-id guard does
    // not apply to them.
    view = Utils.findRequiredView(source, R.id.rb_item1, "field 'mRbItem1' and method 'onClick'");
    target.mRbItem1 = Utils.castView(view, R.id.rb_item1, "field 'mRbItem1'", RadioButton.class);
    rbItem1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_item2, "field 'mRbItem2' and method 'onClick'");
    target.mRbItem2 = Utils.castView(view, R.id.rb_item2, "field 'mRbItem2'", RadioButton.class);
    rbItem2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_item3, "field 'mRbItem3' and method 'onClick'");
    target.mRbItem3 = Utils.castView(view, R.id.rb_item3, "field 'mRbItem3'", RadioButton.class);
    rbItem3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_item4, "field 'mRbItem4' and method 'onClick'");
    target.mRbItem4 = Utils.castView(view, R.id.rb_item4, "field 'mRbItem4'", RadioButton.class);
    rbItem4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRgTemp = Utils.findRequiredViewAsType(source, R.id.rg_temp, "field 'mRgTemp'", RadioGroup.class);
    // The settings button has no field in the activity and gets only a click handler.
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
    LDWSDeskLampActivity target = this.target;
    // A second unbind throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer refers to the activity even if a later
    // step fails.
    this.target = null;

    // After this, any use of these activity fields throws NullPointerException until the layout is
    // bound again.
    target.tbTitle = null;
    target.ivIcon = null;
    target.llMode = null;
    target.llBg = null;
    target.impOnoff = null;
    target.mImpClock = null;
    target.ptvTemp = null;
    target.ptvLight = null;
    target.mImpAuto = null;
    target.mImpMode = null;
    target.mLlOpen = null;
    target.sbBrightness = null;
    target.mRbItem1 = null;
    target.mRbItem2 = null;
    target.mRbItem3 = null;
    target.mRbItem4 = null;
    target.mRgTemp = null;

    // Removing each listener drops the reference that the anonymous listener holds to the
    // activity.
    impOnoffView.setOnClickListener(null);
    impOnoffView = null;
    impClockView.setOnClickListener(null);
    impClockView = null;
    impAutoView.setOnClickListener(null);
    impAutoView = null;
    impModeView.setOnClickListener(null);
    impModeView = null;
    rbItem1View.setOnClickListener(null);
    rbItem1View = null;
    rbItem2View.setOnClickListener(null);
    rbItem2View = null;
    rbItem3View.setOnClickListener(null);
    rbItem3View = null;
    rbItem4View.setOnClickListener(null);
    rbItem4View = null;
    tbSettingView.setOnClickListener(null);
    tbSettingView = null;
  }
}
