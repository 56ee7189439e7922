/*
 * Wires an AromaLightColorActivity to its layout. The constructor looks up each required view by
 * id and stores it in the activity's fields. For the on/off icon, the six colour buttons and the
 * settings icon, it also keeps the view and sends its clicks to the activity's single
 * onViewClicked(View). unbind() undoes this by nulling the activity's fields and detaching those
 * listeners. It must follow construction and run once, because a second call throws.
 */
package com.dradafen.iot.view.device.aroma_light;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds AromaLightColorActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class AromaLightColorActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); a null value marks the bindings as already cleared.
   */
  private AromaLightColorActivity target;

  /**
   * view2131298301 holds the tb_setting view and view2131297143 the iv_light_onoff view. They are
   * kept only so unbind() can detach their click listeners.
   */
  private View view2131298301;
  private View view2131297143;
  /**
   * viewBtnColor1 to viewBtnColor6 hold btn_color_1 to btn_color_6 in that order, kept for the
   * same reason as the two views above.
   */
  private View viewBtnColor1;
  private View viewBtnColor2;
  private View viewBtnColor3;
  private View viewBtnColor4;
  private View viewBtnColor5;
  private View viewBtnColor6;

  public AromaLightColorActivity_ViewBinding(AromaLightColorActivity target) {
    // Binding from the activity alone searches its whole window decor view, so the content view
    // must already be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public AromaLightColorActivity_ViewBinding(final AromaLightColorActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field and method, when the id is
    // absent. castView throws when the found view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_light_onoff, "field 'mIvLightOnoff' and method 'onViewClicked'");
    target.mIvLightOnoff = Utils.castView(view, R.id.iv_light_onoff, "field 'mIvLightOnoff'", ImageView.class);
    view2131297143 = view;
    // The anonymous listener captures target. ButterKnife's DebouncingOnClickListener drops rapid
    // repeat clicks. All eight clickable views share one handler, so the activity must tell them
    // apart by the id of the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_color_1, "field 'mBtnColor1' and method 'onViewClicked'");
    target.mBtnColor1 = Utils.castView(view, R.id.btn_color_1, "field 'mBtnColor1'", Button.class);
    viewBtnColor1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_color_2, "field 'mBtnColor2' and method 'onViewClicked'");
    target.mBtnColor2 = Utils.castView(view, R.id.btn_color_2, "field 'mBtnColor2'", Button.class);
    viewBtnColor2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_color_3, "field 'mBtnColor3' and method 'onViewClicked'");
    target.mBtnColor3 = Utils.castView(view, R.id.btn_color_3, "field 'mBtnColor3'", Button.class);
    viewBtnColor3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_color_4, "field 'mBtnColor4' and method 'onViewClicked'");
    target.mBtnColor4 = Utils.castView(view, R.id.btn_color_4, "field 'mBtnColor4'", Button.class);
    viewBtnColor4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_color_5, "field 'mBtnColor5' and method 'onViewClicked'");
    target.mBtnColor5 = Utils.castView(view, R.id.btn_color_5, "field 'mBtnColor5'", Button.class);
    viewBtnColor5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_color_6, "field 'mBtnColor6' and method 'onViewClicked'");
    target.mBtnColor6 = Utils.castView(view, R.id.btn_color_6, "field 'mBtnColor6'", Button.class);
    viewBtnColor6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two seek bars are bound as fields only; no click or change listener is attached here.
    target.mSbColorDisable = Utils.findRequiredViewAsType(source, R.id.sb_color_disable, "field 'mSbColorDisable'", SeekBar.class);
    target.mSbColor = Utils.findRequiredViewAsType(source, R.id.sb_color, "field 'mSbColor'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.tb_setting, "field 'mTbSetting' and method 'onViewClicked'");
    target.mTbSetting = Utils.castView(view, R.id.tb_setting, "field 'mTbSetting'", ImageView.class);
    view2131298301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These text views and the RelativeLayout are plain fields, so unbind() only nulls them.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.mTvClosed = Utils.findRequiredViewAsType(source, R.id.tv_closed, "field 'mTvClosed'", TextView.class);
    target.mTvColorName = Utils.findRequiredViewAsType(source, R.id.tv_color_name, "field 'mTvColorName'", TextView.class);
    target.mTvS = Utils.findRequiredViewAsType(source, R.id.tv_s, "field 'mTvS'", TextView.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AromaLightColorActivity target = this.target;
    // target is nulled on the first call, so any later call fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that reads these fields gets null, and the views no longer stay
    // reachable through the activity.
    target.mIvLightOnoff = null;
    target.mBtnColor1 = null;
    target.mBtnColor2 = null;
    target.mBtnColor3 = null;
    target.mBtnColor4 = null;
    target.mBtnColor5 = null;
    target.mBtnColor6 = null;
    target.mSbColorDisable = null;
    target.mSbColor = null;
    target.mTbSetting = null;
    target.tbTitle = null;
    target.mTvClosed = null;
    target.mTvColorName = null;
    target.mTvS = null;
    target.llBg = null;

    // Removing each listener drops the anonymous listeners, which hold target, from views that may
    // outlive the binding. Each stored view reference is then nulled as well.
    view2131298301.setOnClickListener(null);
    view2131298301 = null;
    view2131297143.setOnClickListener(null);
    view2131297143 = null;
    viewBtnColor1.setOnClickListener(null);
    viewBtnColor1 = null;
    viewBtnColor2.setOnClickListener(null);
    viewBtnColor2 = null;
    viewBtnColor3.setOnClickListener(null);
    viewBtnColor3 = null;
    viewBtnColor4.setOnClickListener(null);
    viewBtnColor4 = null;
    viewBtnColor5.setOnClickListener(null);
    viewBtnColor5 = null;
    viewBtnColor6.setOnClickListener(null);
    viewBtnColor6 = null;
  }
}
