/*
 * Connects HomeFragment's fields to views found under the fragment's root view. The constructor
 * binds the app bar, toolbar, humidity label, refresh layout, room tabs, device pager and the auto
 * and room sections. It puts debouncing listeners on six views that call target.onViewClicked. The
 * private View fields keep those six views so unbind can remove their listeners after the
 * fragment's fields are nulled.
 */
package com.dradafen.iot.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds HomeFragment's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * The six clickable views, kept only so unbind can clear their listeners.
   */
  private View viewIvMenu;
  private View viewIvMsg;
  private View viewTvHomeName;
  private View viewIvAdd;
  private View viewIvRoomMenu;
  private View viewRlAutoEdit;

  /**
   * Only the explicit-source constructor exists, so the caller passes the fragment's inflated
   * root, and every id must be found under it.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type makes findRequiredViewAsType throw IllegalStateException
    // naming the quoted field.
    target.mAblBar = Utils.findRequiredViewAsType(source, R.id.abl_bar, "field 'mAblBar'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_room_menu, "field 'mIvRoomMenu' and method 'onViewClicked'");
    target.mIvRoomMenu = Utils.castView(view, R.id.iv_room_menu, "field 'mIvRoomMenu'", ImageView.class);
    viewIvRoomMenu = view;
    // Debouncing drops a click that follows another too quickly, so a double tap triggers the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Five of the six clickable views pass the clicked view to onViewClicked, which is how
        // that handler tells them apart.
        target.onViewClicked(p0);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvHumidity = Utils.findRequiredViewAsType(source, R.id.tvHumidity, "field 'mTvHumidity'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.tabRoom = Utils.findRequiredViewAsType(source, R.id.tab_room, "field 'tabRoom'", TabLayout.class);
    target.vpDevice = Utils.findRequiredViewAsType(source, R.id.vp_device, "field 'vpDevice'", ViewPager2.class);
    view = Utils.findRequiredView(source, R.id.tv_home_name, "field 'tvHomeName' and method 'onViewClicked'");
    target.tvHomeName = Utils.castView(view, R.id.tv_home_name, "field 'tvHomeName'", TextView.class);
    viewTvHomeName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onViewClicked'");
    target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    viewIvMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    viewIvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_msg, "field 'ivMsg' and method 'onViewClicked'");
    target.ivMsg = Utils.castView(view, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    viewIvMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlAuto = Utils.findRequiredViewAsType(source, R.id.rl_auto, "field 'mRlAuto'", RelativeLayout.class);
    target.mRlRoom = Utils.findRequiredViewAsType(source, R.id.rl_room, "field 'mRlRoom'", RelativeLayout.class);
    // rl_auto_edit is stored in mRlAutoEdit and is also wired for clicks.
    view = Utils.findRequiredView(source, R.id.rl_auto_edit, "field 'mRlAutoEdit' and method 'onViewClicked'");
    target.mRlAutoEdit = Utils.castView(view, R.id.rl_auto_edit, "field 'mRlAutoEdit'", RelativeLayout.class);
    viewRlAutoEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This listener calls the no-argument onViewClicked, so the handler for rl_auto_edit does
        // not receive the view.
        target.onViewClicked();
      }
    });
    target.mRvAuto = Utils.findRequiredViewAsType(source, R.id.rv_auto, "field 'mRvAuto'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAblBar = null;
    target.mIvRoomMenu = null;
    target.mToolbar = null;
    target.mTvHumidity = null;
    target.mRefreshLayout = null;
    target.tabRoom = null;
    target.vpDevice = null;
    target.tvHomeName = null;
    target.ivMenu = null;
    target.ivAdd = null;
    target.ivMsg = null;
    target.mRlAuto = null;
    target.mRlRoom = null;
    target.mRlAutoEdit = null;
    target.mRvAuto = null;

    // Detaching the listeners removes their captured reference to the fragment, so the views no
    // longer keep it reachable.
    viewIvMenu.setOnClickListener(null);
    viewIvMenu = null;
    viewIvMsg.setOnClickListener(null);
    viewIvMsg = null;
    viewTvHomeName.setOnClickListener(null);
    viewTvHomeName = null;
    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;
    viewIvRoomMenu.setOnClickListener(null);
    viewIvRoomMenu = null;
    viewRlAutoEdit.setOnClickListener(null);
    viewRlAutoEdit = null;
  }
}
