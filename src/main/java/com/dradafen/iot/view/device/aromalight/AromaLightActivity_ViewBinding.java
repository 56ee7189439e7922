/*
 * Binds the aroma light screen's layout views to AromaLightActivity fields and routes their taps
 * to onViewClicked. The constructor finds each view by id in the given root, casts it, assigns the
 * field, and for clickable views keeps the view and sets a debouncing listener. unbind then clears
 * the target's fields and removes those listeners, and may run only once.
 */
package com.dradafen.iot.view.device.aromalight;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.ImpItem;

public class AromaLightActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private AromaLightActivity target;

  /**
   * Views that got a click listener, kept so unbind can remove the listeners; tbSettingView has no
   * matching activity field.
   */
  private View impOnoffView;
  private View impModeView;
  private View impTimerView;
  private View mIvWuhuaOnoffView;
  private View mTvGear1View;
  private View mTvGear2View;
  private View mTvGear3View;
  private View mImpLightView;
  private View tbSettingView;

  public AromaLightActivity_ViewBinding(AromaLightActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set, as
    // initView does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public AromaLightActivity_ViewBinding(final AromaLightActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field if the id is missing or the view
    // is of another type.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
    // Found and cast in two steps because the same view also needs the click listener.
    view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'impOnoff' and method 'onViewClicked'");
    target.impOnoff = Utils.castView(view, R.id.imp_onoff, "field 'impOnoff'", ImpItem.class);
    impOnoffView = view;
    // The debouncing listener ignores a tap that follows the previous one too quickly, then passes
    // the view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_mode, "field 'impMode' and method 'onViewClicked'");
    target.impMode = Utils.castView(view, R.id.imp_mode, "field 'impMode'", ImpItem.class);
    impModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_timer, "field 'impTimer' and method 'onViewClicked'");
    target.impTimer = Utils.castView(view, R.id.imp_timer, "field 'impTimer'", ImpItem.class);
    impTimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views are bound as fields only and take no clicks.
    target.mTvWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'mTvWarn'", TextView.class);
    target.mIvLight = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'mIvLight'", ImageView.class);
    target.mIvMode = Utils.findRequiredViewAsType(source, R.id.iv_mode, "field 'mIvMode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_wuhua_onoff, "field 'mIvWuhuaOnoff' and method 'onViewClicked'");
    target.mIvWuhuaOnoff = Utils.castView(view, R.id.iv_wuhua_onoff, "field 'mIvWuhuaOnoff'", ImageView.class);
    mIvWuhuaOnoffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gear_1, "field 'mTvGear1' and method 'onViewClicked'");
    target.mTvGear1 = Utils.castView(view, R.id.tv_gear_1, "field 'mTvGear1'", TextView.class);
    mTvGear1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gear_2, "field 'mTvGear2' and method 'onViewClicked'");
    target.mTvGear2 = Utils.castView(view, R.id.tv_gear_2, "field 'mTvGear2'", TextView.class);
    mTvGear2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gear_3, "field 'mTvGear3' and method 'onViewClicked'");
    target.mTvGear3 = Utils.castView(view, R.id.tv_gear_3, "field 'mTvGear3'", TextView.class);
    mTvGear3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_light, "field 'mImpLight' and method 'onViewClicked'");
    target.mImpLight = Utils.castView(view, R.id.imp_light, "field 'mImpLight'", ImpItem.class);
    mImpLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The settings button is wired for clicks only and assigned to no activity field.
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
    AromaLightActivity target = this.target;
    // A second call throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity code that reads these fields afterwards gets null.
    target.tbTitle = null;
    target.llBg = null;
    target.impOnoff = null;
    target.impMode = null;
    target.impTimer = null;
    target.mTvWarn = null;
    target.mIvLight = null;
    target.mIvMode = null;
    target.mIvWuhuaOnoff = null;
    target.mTvGear1 = null;
    target.mTvGear2 = null;
    target.mTvGear3 = null;
    target.mImpLight = null;

    // Removing the listeners drops the views' references to the anonymous listeners that hold
    // target.
    impOnoffView.setOnClickListener(null);
    impOnoffView = null;
    impModeView.setOnClickListener(null);
    impModeView = null;
    impTimerView.setOnClickListener(null);
    impTimerView = null;
    mIvWuhuaOnoffView.setOnClickListener(null);
    mIvWuhuaOnoffView = null;
    mTvGear1View.setOnClickListener(null);
    mTvGear1View = null;
    mTvGear2View.setOnClickListener(null);
    mTvGear2View = null;
    mTvGear3View.setOnClickListener(null);
    mTvGear3View = null;
    mImpLightView.setOnClickListener(null);
    mImpLightView = null;
    tbSettingView.setOnClickListener(null);
    tbSettingView = null;
  }
}
