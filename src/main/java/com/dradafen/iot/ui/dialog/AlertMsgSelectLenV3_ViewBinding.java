/*
 * Connects AlertMsgSelectLenV3 to its layout through ButterKnife. It finds each bound view under a
 * root view, casts it to the field's type and stores it on the dialog. It attaches debouncing
 * click listeners: five of them forward to onViewClicked(View), and the close button forwards to
 * onViewClicked(). unbind reverses this by clearing the fields and detaching the listeners.
 * Binding needs the content view to be set first, which is why the dialog calls ButterKnife.bind
 * after setContentView in onCreate.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class AlertMsgSelectLenV3_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses null to detect a second call.
   */
  private AlertMsgSelectLenV3 target;

  /**
   * References to the six click-wired views, kept so unbind can remove their listeners.
   */
  private View btStep1NextView;
  private View btnRedView;
  private View btnGreenView;
  private View btStep2NextView;
  private View btStep3NextView;
  private View btCloseView;

  /**
   * Uses the dialog window's decor view as the search root; every view here is required, so
   * binding before the layout is set fails with ButterKnife's missing-view error.
   */
  public AlertMsgSelectLenV3_ViewBinding(AlertMsgSelectLenV3 target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlertMsgSelectLenV3_ViewBinding(final AlertMsgSelectLenV3 target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into its field, kept for unbind, and
    // given a listener.
    View view;
    target.mRb5m = Utils.findRequiredViewAsType(source, R.id.rb_5m, "field 'mRb5m'", RadioButton.class);
    target.mRb10m = Utils.findRequiredViewAsType(source, R.id.rb_10m, "field 'mRb10m'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.bt_step_1_next, "field 'mBtStep1Next' and method 'onViewClicked'");
    target.mBtStep1Next = Utils.castView(view, R.id.bt_step_1_next, "field 'mBtStep1Next'", Button.class);
    btStep1NextView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to the dialog's handler,
    // so one tap reaches the switch in onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlStep1 = Utils.findRequiredViewAsType(source, R.id.ll_step1, "field 'mLlStep1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_red, "field 'mBtnRed' and method 'onViewClicked'");
    target.mBtnRed = Utils.castView(view, R.id.btn_red, "field 'mBtnRed'", ImageView.class);
    btnRedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_green, "field 'mBtnGreen' and method 'onViewClicked'");
    target.mBtnGreen = Utils.castView(view, R.id.btn_green, "field 'mBtnGreen'", ImageView.class);
    btnGreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRbRed = Utils.findRequiredViewAsType(source, R.id.rb_red, "field 'mRbRed'", RadioButton.class);
    target.mRbGreen = Utils.findRequiredViewAsType(source, R.id.rb_green, "field 'mRbGreen'", RadioButton.class);
    target.mRbBlue = Utils.findRequiredViewAsType(source, R.id.rb_blue, "field 'mRbBlue'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.bt_step_2_next, "field 'mBtStep2Next' and method 'onViewClicked'");
    target.mBtStep2Next = Utils.castView(view, R.id.bt_step_2_next, "field 'mBtStep2Next'", Button.class);
    btStep2NextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlStep2 = Utils.findRequiredViewAsType(source, R.id.ll_step2, "field 'mLlStep2'", LinearLayout.class);
    target.mRbRed2 = Utils.findRequiredViewAsType(source, R.id.rb_red_2, "field 'mRbRed2'", RadioButton.class);
    target.mRbGreen2 = Utils.findRequiredViewAsType(source, R.id.rb_green_2, "field 'mRbGreen2'", RadioButton.class);
    target.mRbBlue2 = Utils.findRequiredViewAsType(source, R.id.rb_blue_2, "field 'mRbBlue2'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.bt_step_3_next, "field 'mBtStep3Next' and method 'onViewClicked'");
    target.mBtStep3Next = Utils.castView(view, R.id.bt_step_3_next, "field 'mBtStep3Next'", Button.class);
    btStep3NextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlStep3 = Utils.findRequiredViewAsType(source, R.id.ll_step3, "field 'mLlStep3'", LinearLayout.class);
    target.mRgStep2 = Utils.findRequiredViewAsType(source, R.id.rg_step2, "field 'mRgStep2'", RadioGroup.class);
    target.mRgStep3 = Utils.findRequiredViewAsType(source, R.id.rg_step3, "field 'mRgStep3'", RadioGroup.class);
    target.mRgStep2Circle = Utils.findRequiredViewAsType(source, R.id.rg_step2_circle, "field 'mRgStep2Circle'", RadioGroup.class);
    target.mRgStep3Circle = Utils.findRequiredViewAsType(source, R.id.rg_step3_circle, "field 'mRgStep3Circle'", RadioGroup.class);
    target.mRgLen = Utils.findRequiredViewAsType(source, R.id.rg_len, "field 'mRgLen'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.bt_close, "field 'mBtClose' and method 'onViewClicked'");
    target.mBtClose = Utils.castView(view, R.id.bt_close, "field 'mBtClose'", Button.class);
    btCloseView = view;
    // The close button forwards to the no-argument overload, which only dismisses.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTextStep3 = Utils.findRequiredViewAsType(source, R.id.text_step3, "field 'mTextStep3'", TextView.class);
    target.mRbRed2Circle = Utils.findRequiredViewAsType(source, R.id.rb_red_2_circle, "field 'mRbRed2Circle'", RadioButton.class);
    target.mRbGreen2Circle = Utils.findRequiredViewAsType(source, R.id.rb_green_2_circle, "field 'mRbGreen2Circle'", RadioButton.class);
    target.mRbBlue2Circle = Utils.findRequiredViewAsType(source, R.id.rb_blue_2_circle, "field 'mRbBlue2Circle'", RadioButton.class);
    target.mRbRedCircle = Utils.findRequiredViewAsType(source, R.id.rb_red_circle, "field 'mRbRedCircle'", RadioButton.class);
    target.mRbGreenCircle = Utils.findRequiredViewAsType(source, R.id.rb_green_circle, "field 'mRbGreenCircle'", RadioButton.class);
    target.mRbBlueCircle = Utils.findRequiredViewAsType(source, R.id.rb_blue_circle, "field 'mRbBlueCircle'", RadioButton.class);
  }

  /**
   * A second call throws IllegalStateException. The fields are nulled first and the listeners
   * detached afterwards, so the views stop pointing back at the dialog.
   */
  @Override
  public void unbind() {
    AlertMsgSelectLenV3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRb5m = null;
    target.mRb10m = null;
    target.mBtStep1Next = null;
    target.mLlStep1 = null;
    target.mBtnRed = null;
    target.mBtnGreen = null;
    target.mRbRed = null;
    target.mRbGreen = null;
    target.mRbBlue = null;
    target.mBtStep2Next = null;
    target.mLlStep2 = null;
    target.mRbRed2 = null;
    target.mRbGreen2 = null;
    target.mRbBlue2 = null;
    target.mBtStep3Next = null;
    target.mLlStep3 = null;
    target.mRgStep2 = null;
    target.mRgStep3 = null;
    target.mRgStep2Circle = null;
    target.mRgStep3Circle = null;
    target.mRgLen = null;
    target.mBtClose = null;
    target.mTextStep3 = null;
    target.mRbRed2Circle = null;
    target.mRbGreen2Circle = null;
    target.mRbBlue2Circle = null;
    target.mRbRedCircle = null;
    target.mRbGreenCircle = null;
    target.mRbBlueCircle = null;

    btStep1NextView.setOnClickListener(null);
    btStep1NextView = null;
    btnRedView.setOnClickListener(null);
    btnRedView = null;
    btnGreenView.setOnClickListener(null);
    btnGreenView = null;
    btStep2NextView.setOnClickListener(null);
    btStep2NextView = null;
    btStep3NextView.setOnClickListener(null);
    btStep3NextView = null;
    btCloseView.setOnClickListener(null);
    btCloseView = null;
  }
}
