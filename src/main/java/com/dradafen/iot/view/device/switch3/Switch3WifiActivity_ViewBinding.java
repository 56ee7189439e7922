/*
 * Connects Switch3WifiActivity's fields to the views in its layout. The constructor looks up each
 * required view by id and stores it in the activity. For each clickable view it installs a
 * debouncing listener that forwards to target.onViewClicked. The private View fields keep their
 * own reference to every clickable view, so unbind can still detach the listeners after it has
 * nulled the activity's fields. Construction must happen once the layout is present, and unbind
 * may be called only once.
 */
package com.dradafen.iot.view.device.switch3;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.ImpItem;
import com.dradafen.iot.ui.item.ImpStateItem;

/**
 * Binds Switch3WifiActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class Switch3WifiActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bindings. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private Switch3WifiActivity target;

  /**
   * Clickable views are held here only so that unbind can remove their listeners. tb_setting has
   * no activity field, so this is the only reference to it.
   */
  private View view2131298301;
  private View viewBtnOnoff1;
  private View viewBtnOnoff3;
  private View viewBtnOnoff2;
  private View viewImpCloseAll;
  private View viewImpOpenAll;
  private View viewImpClock;
  private View view931;

  /**
   * Binds against the activity's window decor view, so setContentView must already have put the
   * layout in place; otherwise the first required lookup throws.
   */
  public Switch3WifiActivity_ViewBinding(Switch3WifiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Switch3WifiActivity_ViewBinding(final Switch3WifiActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // absent or the view has another type. A layout change therefore breaks construction instead
    // of leaving a null field.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imp_open_all, "field 'mImpOpenAll' and method 'onViewClicked'");
    // castView checks the found view against ImpStateItem. The quoted description is used only in
    // the error message.
    target.mImpOpenAll = Utils.castView(view, R.id.imp_open_all, "field 'mImpOpenAll'", ImpStateItem.class);
    viewImpOpenAll = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a fast double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view here shares this handler and passes the clicked view, which is the
        // only thing that tells the calls apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_close_all, "field 'mImpCloseAll' and method 'onViewClicked'");
    target.mImpCloseAll = Utils.castView(view, R.id.imp_close_all, "field 'mImpCloseAll'", ImpStateItem.class);
    viewImpCloseAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_timer, "field 'impTimer' and method 'onViewClicked'");
    // The timer and clock rows are cast to ImpItem, while the two imp_*_all rows are cast to
    // ImpStateItem.
    target.impTimer = Utils.castView(view, R.id.imp_timer, "field 'impTimer'", ImpItem.class);
    view931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_clock, "field 'impTime' and method 'onViewClicked'");
    // The imp_clock id is stored in the field named impTime.
    target.impTime = Utils.castView(view, R.id.imp_clock, "field 'impTime'", ImpItem.class);
    viewImpClock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_onoff_1, "field 'btnOnoff1' and method 'onViewClicked'");
    target.btnOnoff1 = Utils.castView(view, R.id.btn_onoff_1, "field 'btnOnoff1'", ImageButton.class);
    viewBtnOnoff1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_onoff_2, "field 'btnOnoff2' and method 'onViewClicked'");
    target.btnOnoff2 = Utils.castView(view, R.id.btn_onoff_2, "field 'btnOnoff2'", ImageButton.class);
    viewBtnOnoff2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_onoff_3, "field 'btnOnoff3' and method 'onViewClicked'");
    target.btnOnoff3 = Utils.castView(view, R.id.btn_onoff_3, "field 'btnOnoff3'", ImageButton.class);
    viewBtnOnoff3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
    target.mTvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'mTvCountdown'", TextView.class);
    // tb_setting is bound only for its click, with no field in the activity.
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
    Switch3WifiActivity target = this.target;
    // Reading and clearing target first makes a repeated unbind fail here, instead of nulling the
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.mImpOpenAll = null;
    target.mImpCloseAll = null;
    target.impTimer = null;
    target.impTime = null;
    target.btnOnoff1 = null;
    target.btnOnoff2 = null;
    target.btnOnoff3 = null;
    target.llBg = null;
    target.mTvCountdown = null;

    // Removing each listener drops the anonymous listener's captured reference to the activity, so
    // a view that outlives the activity does not keep it reachable.
    view2131298301.setOnClickListener(null);
    view2131298301 = null;
    viewBtnOnoff1.setOnClickListener(null);
    viewBtnOnoff1 = null;
    viewBtnOnoff3.setOnClickListener(null);
    viewBtnOnoff3 = null;
    viewBtnOnoff2.setOnClickListener(null);
    viewBtnOnoff2 = null;
    viewImpCloseAll.setOnClickListener(null);
    viewImpCloseAll = null;
    viewImpOpenAll.setOnClickListener(null);
    viewImpOpenAll = null;
    viewImpClock.setOnClickListener(null);
    viewImpClock = null;
    view931.setOnClickListener(null);
    view931 = null;
  }
}
