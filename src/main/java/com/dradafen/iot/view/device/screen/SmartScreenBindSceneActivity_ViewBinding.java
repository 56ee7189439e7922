/*
 * Connects a SmartScreenBindSceneActivity to its layout. The constructor fills ten activity
 * fields: a menu text, a title, the list, four bottom-menu actions, the bottom bar and an
 * empty-state view with its text. It wires the menu and the four actions to debounced
 * onViewClicked calls. Five clicked views are kept here so that unbind can detach their listeners
 * after clearing the fields. The activity's layout must already be set, and unbind works only
 * once.
 */
package com.dradafen.iot.view.device.screen;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds SmartScreenBindSceneActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class SmartScreenBindSceneActivity_ViewBinding implements Unbinder {
  private SmartScreenBindSceneActivity target;

  private View view2131298298;
  private View viewItemSelectAll;
  private View viewItemCancel;
  private View viewItemDelete;
  private View viewItemSort;

  public SmartScreenBindSceneActivity_ViewBinding(SmartScreenBindSceneActivity target) {
    // Uses the decor view as the root, so every id must already be in the activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  public SmartScreenBindSceneActivity_ViewBinding(final SmartScreenBindSceneActivity target, View source) {
    this.target = target;

    View view;
    // The menu lookup both fills mTbMenu and becomes a click source, so its view is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked'");
    target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    view2131298298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The menu goes to the no-argument overload. The four bottom actions pass their view and
        // share the one-argument handler.
        target.onViewClicked();
      }
    });
    target.mTvGatewayTitle = Utils.findRequiredViewAsType(source, R.id.tv_gateway_title, "field 'mTvGatewayTitle'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.item_select_all, "field 'mItemSelectAll' and method 'onViewClicked'");
    target.mItemSelectAll = Utils.castView(view, R.id.item_select_all, "field 'mItemSelectAll'", TextView.class);
    viewItemSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Select all, delete, sort and cancel all reach the same method, which must switch on the
        // view id to act.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_delete, "field 'mItemDelete' and method 'onViewClicked'");
    target.mItemDelete = Utils.castView(view, R.id.item_delete, "field 'mItemDelete'", TextView.class);
    viewItemDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_sort, "field 'mItemSort' and method 'onViewClicked'");
    target.mItemSort = Utils.castView(view, R.id.item_sort, "field 'mItemSort'", TextView.class);
    viewItemSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Cancel is bound last even though its field is declared earlier; the lookup order does not
    // affect the result.
    view = Utils.findRequiredView(source, R.id.item_cancel, "field 'mItemCancel' and method 'onViewClicked'");
    target.mItemCancel = Utils.castView(view, R.id.item_cancel, "field 'mItemCancel'", TextView.class);
    viewItemCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlBottomMenu = Utils.findRequiredViewAsType(source, R.id.ll_bottom_menu, "field 'mLlBottomMenu'", RelativeLayout.class);
    // Found without a type, so mRlEmpty stays a plain View and no cast can fail here.
    target.mRlEmpty = Utils.findRequiredView(source, R.id.rl_empty, "field 'mRlEmpty'");
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    SmartScreenBindSceneActivity target = this.target;
    // Throws on a repeated call, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor, so the activity keeps no views after unbinding.
    target.mTbMenu = null;
    target.mTvGatewayTitle = null;
    target.mRv = null;
    target.mItemSelectAll = null;
    target.mItemDelete = null;
    target.mItemSort = null;
    target.mItemCancel = null;
    target.mLlBottomMenu = null;
    target.mRlEmpty = null;
    target.mTvNoData = null;

    // Detaching the listeners breaks each view's hold on the activity through the captured target.
    view2131298298.setOnClickListener(null);
    view2131298298 = null;
    viewItemSelectAll.setOnClickListener(null);
    viewItemSelectAll = null;
    viewItemCancel.setOnClickListener(null);
    viewItemCancel = null;
    viewItemDelete.setOnClickListener(null);
    viewItemDelete = null;
    viewItemSort.setOnClickListener(null);
    viewItemSort = null;
  }
}
