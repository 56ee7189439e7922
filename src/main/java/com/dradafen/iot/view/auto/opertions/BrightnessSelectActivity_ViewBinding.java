/*
 * Connects BrightnessSelectActivity's annotated fields and click handlers to views in a layout
 * tree. Each field is looked up by id and cast to its declared type. The four preset radio buttons
 * route clicks to onClick, and the tb_menu view routes to onViewClicked. unbind later clears every
 * field and listener. Lookups use ButterKnife's required variants, so a missing id or a wrong view
 * type throws while binding.
 */
package com.dradafen.iot.view.auto.opertions;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class BrightnessSelectActivity_ViewBinding implements Unbinder {
  private BrightnessSelectActivity target;

  /**
   * These views are kept so unbind can remove their click listeners. The activity has no field for
   * tb_menu, so its view is held only here.
   */
  private View rbItem1View;
  private View rbItem2View;
  private View rbItem3View;
  private View rbItem4View;
  private View tbMenuView;

  /**
   * Binds against the window's decor view, so the content view must already be set. initView calls
   * ButterKnife.bind right after setContentView.
   */
  public BrightnessSelectActivity_ViewBinding(BrightnessSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BrightnessSelectActivity_ViewBinding(final BrightnessSelectActivity target, View source) {
    this.target = target;

    View view;
    target.sbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'sbBrightness'", SeekBar.class);
    target.mPtvLight = Utils.findRequiredViewAsType(source, R.id.ptv_light, "field 'mPtvLight'", TextView.class);
    target.mSbTemp = Utils.findRequiredViewAsType(source, R.id.sb_temp, "field 'mSbTemp'", SeekBar.class);
    target.mPtvTemp = Utils.findRequiredViewAsType(source, R.id.ptv_temp, "field 'mPtvTemp'", TextView.class);
    target.mRlTempParent = Utils.findRequiredViewAsType(source, R.id.rl_temp_parent, "field 'mRlTempParent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rb_item1, "field 'mRbItem1' and method 'onClick'");
    target.mRbItem1 = Utils.castView(view, R.id.rb_item1, "field 'mRbItem1'", RadioButton.class);
    rbItem1View = view;
    // The debouncing listener ignores further clicks until a re-enable it posts to the main thread
    // runs, which shields the handlers from rapid repeat taps.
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
    target.mRlTemp = Utils.findRequiredViewAsType(source, R.id.rl_temp, "field 'mRlTemp'", RelativeLayout.class);
    // The description names only the method, because no field receives this view.
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    tbMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BrightnessSelectActivity target = this.target;
    // A second unbind throws instead of running against already cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbBrightness = null;
    target.mPtvLight = null;
    target.mSbTemp = null;
    target.mPtvTemp = null;
    target.mRlTempParent = null;
    target.mRbItem1 = null;
    target.mRbItem2 = null;
    target.mRbItem3 = null;
    target.mRbItem4 = null;
    target.mRgTemp = null;
    target.mRlTemp = null;

    // Removing the anonymous listeners drops their captured reference to the activity.
    rbItem1View.setOnClickListener(null);
    rbItem1View = null;
    rbItem2View.setOnClickListener(null);
    rbItem2View = null;
    rbItem3View.setOnClickListener(null);
    rbItem3View = null;
    rbItem4View.setOnClickListener(null);
    rbItem4View = null;
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
  }
}
