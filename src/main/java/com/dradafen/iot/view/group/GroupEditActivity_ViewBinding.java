/*
 * Connects a GroupEditActivity to its layout: the second constructor fills six view fields and
 * hooks five clickable views. The toolbar menu goes to onViewClicked, while select-all, top
 * select-all, cancel and move go to onMenuViewClicked, each through a debouncing listener.
 * item_cancel and menu_move have no field in the activity and are reached only through their
 * listeners. The five clickable views are kept here so unbind can clear their listeners and then
 * drop them; a second unbind throws.
 */
package com.dradafen.iot.view.group;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds GroupEditActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class GroupEditActivity_ViewBinding implements Unbinder {
  private GroupEditActivity target;

  /**
   * The tb_menu view, saved only for unbind.
   */
  private View view2131298298;
  private View viewItemCancel;
  private View viewItemSelectAll;
  private View viewMenuMove;
  private View viewSelectAllTop;

  /**
   * Uses the window's decor view, so setContentView must have run before this binding is made.
   */
  public GroupEditActivity_ViewBinding(GroupEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is declared final so the anonymous listeners below can capture it.
   */
  public GroupEditActivity_ViewBinding(final GroupEditActivity target, View source) {
    this.target = target;

    View view;
    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'tbMenu' and method 'onViewClicked'");
    target.tbMenu = Utils.castView(view, R.id.tb_menu, "field 'tbMenu'", TextView.class);
    view2131298298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    // item_select_all, select_all_top, item_cancel and menu_move all feed onMenuViewClicked. The
    // clicked View is passed on, so the handler can tell them apart by id.
    view = Utils.findRequiredView(source, R.id.item_select_all, "field 'mItemSelectAll' and method 'onMenuViewClicked'");
    target.mItemSelectAll = Utils.castView(view, R.id.item_select_all, "field 'mItemSelectAll'", TextView.class);
    viewItemSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuViewClicked(p0);
      }
    });
    target.mLlBottomMenu = Utils.findRequiredViewAsType(source, R.id.ll_bottom_menu, "field 'mLlBottomMenu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.select_all_top, "field 'mSelectAllTop' and method 'onMenuViewClicked'");
    target.mSelectAllTop = Utils.castView(view, R.id.select_all_top, "field 'mSelectAllTop'", TextView.class);
    viewSelectAllTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuViewClicked(p0);
      }
    });
    // Only a listener is bound here and no field receives this view, so any View type is accepted.
    // A missing item_cancel id still makes construction throw.
    view = Utils.findRequiredView(source, R.id.item_cancel, "method 'onMenuViewClicked'");
    viewItemCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_move, "method 'onMenuViewClicked'");
    viewMenuMove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field first makes any later unbind throw instead
    // of clearing twice.
    GroupEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDevice = null;
    target.tbMenu = null;
    target.tvHint = null;
    target.mItemSelectAll = null;
    target.mLlBottomMenu = null;
    target.mSelectAllTop = null;

    // Detaching the listeners drops the views' hold on the activity, which each listener captured
    // as target.
    view2131298298.setOnClickListener(null);
    view2131298298 = null;
    viewItemCancel.setOnClickListener(null);
    viewItemCancel = null;
    viewItemSelectAll.setOnClickListener(null);
    viewItemSelectAll = null;
    viewMenuMove.setOnClickListener(null);
    viewMenuMove = null;
    viewSelectAllTop.setOnClickListener(null);
    viewSelectAllTop = null;
  }
}
