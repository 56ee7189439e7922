/*
 * Wires MainActivity's pager, bottom tab radio buttons, edit-mode menu bars, first-run guide pager
 * and message placeholder to its fields, and sets click listeners on six views. The four menu
 * views (all, move, delete, cancel) go to onViewClicked, and the guide's skip and next texts go to
 * onClick. Each passes the tapped view, so the handler can tell its sources apart by id. Each
 * clickable view is also held in a private field here, because unbind must clear those listeners
 * after the activity's fields are nulled.
 */
package com.dradafen.iot.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.ScrollViewpager;

/**
 * Binds MainActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind; that null is how a repeated unbind is
   * detected.
   */
  private MainActivity target;

  private View viewMenuCancel;
  private View viewMenuAll;
  private View viewMenuDelete;
  private View viewMenuMove;
  private View viewTvSkip;
  private View viewTvNext;

  public MainActivity_ViewBinding(MainActivity target) {
    // Binding against the decor view needs the activity's content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", ScrollViewpager.class);
    target.mRbHome = Utils.findRequiredViewAsType(source, R.id.rb_home, "field 'mRbHome'", RadioButton.class);
    target.mRbMall = Utils.findRequiredViewAsType(source, R.id.rb_mall, "field 'mRbMall'", RadioButton.class);
    target.mRbAuto = Utils.findRequiredViewAsType(source, R.id.rb_auto, "field 'mRbAuto'", RadioButton.class);
    target.mRbMy = Utils.findRequiredViewAsType(source, R.id.rb_my, "field 'mRbMy'", RadioButton.class);
    target.rlMenuTop = Utils.findRequiredViewAsType(source, R.id.rl_menu_top, "field 'rlMenuTop'", RelativeLayout.class);
    target.menuHint = Utils.findRequiredViewAsType(source, R.id.menu_select_hint, "field 'menuHint'", TextView.class);
    // One lookup serves both the field and the listener; the message names both, so a missing id
    // reports what needed it.
    view = Utils.findRequiredView(source, R.id.menu_all, "field 'menuAll' and method 'onViewClicked'");
    // castView checks that the found view is a TextView and throws if it is not.
    target.menuAll = Utils.castView(view, R.id.menu_all, "field 'menuAll'", TextView.class);
    viewMenuAll = view;
    // The listener captures target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view passed in is menu_all itself; onViewClicked shares this entry point with move,
        // delete and cancel.
        target.onViewClicked(p0);
      }
    });
    target.rlMenuBottom = Utils.findRequiredViewAsType(source, R.id.rl_menu_bottom, "field 'rlMenuBottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.menu_move, "field 'menuMove' and method 'onViewClicked'");
    target.menuMove = Utils.castView(view, R.id.menu_move, "field 'menuMove'", TextView.class);
    viewMenuMove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_delete, "field 'menuDelete' and method 'onViewClicked'");
    target.menuDelete = Utils.castView(view, R.id.menu_delete, "field 'menuDelete'", TextView.class);
    viewMenuDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rgTab = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'rgTab'", RadioGroup.class);
    target.mRlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'mRlMain'", RelativeLayout.class);
    target.mVpGuide = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'mVpGuide'", ViewPager2.class);
    target.mRgIndicate = Utils.findRequiredViewAsType(source, R.id.rg_indicate, "field 'mRgIndicate'", RadioGroup.class);
    // Skip and next go to onClick, a handler separate from the menu one.
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'mTvSkip' and method 'onClick'");
    target.mTvSkip = Utils.castView(view, R.id.tv_skip, "field 'mTvSkip'", TextView.class);
    viewTvSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onClick'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlGuide = Utils.findRequiredViewAsType(source, R.id.rl_guide, "field 'mRlGuide'", RelativeLayout.class);
    target.mLlMsgPlaceholder = Utils.findRequiredViewAsType(source, R.id.ll_msg_placeholder, "field 'mLlMsgPlaceholder'", LinearLayout.class);
    // Cancel is wanted only as a click source, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.menu_cancel, "method 'onViewClicked'");
    viewMenuCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Throws on any call after the first, since target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpMain = null;
    target.mRbHome = null;
    target.mRbMall = null;
    target.mRbAuto = null;
    target.mRbMy = null;
    target.rlMenuTop = null;
    target.menuHint = null;
    target.menuAll = null;
    target.rlMenuBottom = null;
    target.menuMove = null;
    target.menuDelete = null;
    target.rgTab = null;
    target.mRlMain = null;
    target.mVpGuide = null;
    target.mRgIndicate = null;
    target.mTvSkip = null;
    target.mTvNext = null;
    target.mRlGuide = null;
    target.mLlMsgPlaceholder = null;

    // Each held view drops its listener and with it the captured activity; the views themselves
    // stay in the layout.
    viewMenuCancel.setOnClickListener(null);
    viewMenuCancel = null;
    viewMenuAll.setOnClickListener(null);
    viewMenuAll = null;
    viewMenuDelete.setOnClickListener(null);
    viewMenuDelete = null;
    viewMenuMove.setOnClickListener(null);
    viewMenuMove = null;
    viewTvSkip.setOnClickListener(null);
    viewTvSkip = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
  }
}
