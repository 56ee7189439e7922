/*
 * Binds the views of an eight-key wall panel layout to the fields of its activity, and sends
 * clicks on seven of those views to the activity's single onViewClicked handler. The constructor
 * finds each view by id under a root view, casts it to the field's type and stores it in the
 * target. For each clickable view it also keeps the view in a private field, so that unbind can
 * later remove the listener. The layout must already be set when binding runs, because every
 * lookup is required. unbind reverses the work and can succeed only once.
 */
package com.dradafen.iot.view.device.panel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gcssloop.widget.ArcSeekBar;
import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.ImpStateItem;

public class WallPanel8KeyActivity_ViewBinding implements Unbinder {

  /**
   * The activity being bound. It stays set until unbind, and null afterwards marks the bindings as
   * cleared.
   */
  private WallPanel8KeyActivity target;

  /**
   * These views received click listeners and are kept only so that unbind can detach those
   * listeners. tbSettingView has no matching field in the activity.
   */
  private View impClockView;
  private View impTimerView;
  private View impOpenAllView;
  private View impCloseAllView;
  private View impMinusView;
  private View impPlusView;
  private View tbSettingView;

  /**
   * Uses the window's decor view as the root, so the lookups search the whole activity window. The
   * content view must therefore already be set before this runs.
   */
  public WallPanel8KeyActivity_ViewBinding(WallPanel8KeyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup below is required. A missing id throws, and the quoted field or method
   * description appears in the error message, which tells you which binding failed.
   */
  public WallPanel8KeyActivity_ViewBinding(final WallPanel8KeyActivity target, View source) {
    this.target = target;

    View view;
    // The view with id imp_clock is stored in the field impTime. The names differ, so renaming
    // either one means updating this lookup and its description string.
    view = Utils.findRequiredView(source, R.id.imp_clock, "field 'impTime' and method 'onViewClicked'");
    target.impTime = Utils.castView(view, R.id.imp_clock, "field 'impTime'", ImpStateItem.class);
    impClockView = view;
    // Every clickable view passes itself to the same onViewClicked method. That method has to tell
    // the keys apart by view id, so a new key needs a new case there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_timer, "field 'impTimer' and method 'onViewClicked'");
    target.impTimer = Utils.castView(view, R.id.imp_timer, "field 'impTimer'", ImpStateItem.class);
    impTimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that have no click handler are found and cast in a single call. If the layout's widget
    // type doesn't match the field type, the cast throws.
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.mTvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'mTvCountdown'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imp_open_all, "field 'mImpOpenAll' and method 'onViewClicked'");
    target.mImpOpenAll = Utils.castView(view, R.id.imp_open_all, "field 'mImpOpenAll'", ImpStateItem.class);
    impOpenAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_close_all, "field 'mImpCloseAll' and method 'onViewClicked'");
    target.mImpCloseAll = Utils.castView(view, R.id.imp_close_all, "field 'mImpCloseAll'", ImpStateItem.class);
    impCloseAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRbLeft = Utils.findRequiredViewAsType(source, R.id.rb_left, "field 'mRbLeft'", RadioButton.class);
    target.mRbRight = Utils.findRequiredViewAsType(source, R.id.rb_right, "field 'mRbRight'", RadioButton.class);
    target.mCsSwitch = Utils.findRequiredViewAsType(source, R.id.cs_switch, "field 'mCsSwitch'", ConstraintLayout.class);
    target.mArcSeekBar = Utils.findRequiredViewAsType(source, R.id.arc_seek_bar, "field 'mArcSeekBar'", ArcSeekBar.class);
    target.mRlLight = Utils.findRequiredViewAsType(source, R.id.rl_light, "field 'mRlLight'", RelativeLayout.class);
    target.mRgFun = Utils.findRequiredViewAsType(source, R.id.rg_fun, "field 'mRgFun'", RadioGroup.class);
    // left_1 and left_2 are LinearLayouts, while left_3 and left_4 are TextViews, and the right
    // side follows the same pattern. If the layout changes these types, the classes here must
    // change with it.
    target.mLeft1 = Utils.findRequiredViewAsType(source, R.id.left_1, "field 'mLeft1'", LinearLayout.class);
    target.mLeft2 = Utils.findRequiredViewAsType(source, R.id.left_2, "field 'mLeft2'", LinearLayout.class);
    target.mLeft3 = Utils.findRequiredViewAsType(source, R.id.left_3, "field 'mLeft3'", TextView.class);
    target.mLeft4 = Utils.findRequiredViewAsType(source, R.id.left_4, "field 'mLeft4'", TextView.class);
    target.mRight1 = Utils.findRequiredViewAsType(source, R.id.right_1, "field 'mRight1'", LinearLayout.class);
    target.mRight2 = Utils.findRequiredViewAsType(source, R.id.right_2, "field 'mRight2'", LinearLayout.class);
    target.mRight3 = Utils.findRequiredViewAsType(source, R.id.right_3, "field 'mRight3'", TextView.class);
    target.mRight4 = Utils.findRequiredViewAsType(source, R.id.right_4, "field 'mRight4'", TextView.class);
    target.mRlBottomSwitch = Utils.findRequiredViewAsType(source, R.id.rl_bottom_switch, "field 'mRlBottomSwitch'", RelativeLayout.class);
    target.mRlBottomLight = Utils.findRequiredViewAsType(source, R.id.rl_bottom_light, "field 'mRlBottomLight'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.imp_minus, "field 'mImpMinus' and method 'onViewClicked'");
    target.mImpMinus = Utils.castView(view, R.id.imp_minus, "field 'mImpMinus'", ImpStateItem.class);
    impMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_plus, "field 'mImpPlus' and method 'onViewClicked'");
    target.mImpPlus = Utils.castView(view, R.id.imp_plus, "field 'mImpPlus'", ImpStateItem.class);
    impPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tb_setting only gets a click listener and is never stored in an activity field, so its
    // description names the method alone.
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
    // The target is copied to a local before the field is cleared. A second call then sees null
    // and throws instead of running twice.
    WallPanel8KeyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the activity no longer holds references to views from the bound
    // layout.
    target.impTime = null;
    target.impTimer = null;
    target.llBg = null;
    target.tbTitle = null;
    target.mTvCountdown = null;
    target.mImpOpenAll = null;
    target.mImpCloseAll = null;
    target.mRbLeft = null;
    target.mRbRight = null;
    target.mCsSwitch = null;
    target.mArcSeekBar = null;
    target.mRlLight = null;
    target.mRgFun = null;
    target.mLeft1 = null;
    target.mLeft2 = null;
    target.mLeft3 = null;
    target.mLeft4 = null;
    target.mRight1 = null;
    target.mRight2 = null;
    target.mRight3 = null;
    target.mRight4 = null;
    target.mRlBottomSwitch = null;
    target.mRlBottomLight = null;
    target.mImpMinus = null;
    target.mImpPlus = null;

    // Each stored view drops its listener. This matters because the anonymous listeners capture
    // the target, so leaving them in place would keep the activity reachable through its views.
    impClockView.setOnClickListener(null);
    impClockView = null;
    impTimerView.setOnClickListener(null);
    impTimerView = null;
    impOpenAllView.setOnClickListener(null);
    impOpenAllView = null;
    impCloseAllView.setOnClickListener(null);
    impCloseAllView = null;
    impMinusView.setOnClickListener(null);
    impMinusView = null;
    impPlusView.setOnClickListener(null);
    impPlusView = null;
    tbSettingView.setOnClickListener(null);
    tbSettingView = null;
  }
}
