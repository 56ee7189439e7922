/*
 * Connects MixDIYEditActivity to its layout: the tool bar views, the list, the bottom menu and six
 * click sources. Each click source gets a debounced listener that forwards to the activity.
 * tb_menu calls onViewClicked1() and tv_delete calls onViewClicked(). The other four pass the
 * clicked view to onViewClicked(View), which can tell them apart by id. Every view that has a
 * listener is also kept in a private field, so that unbind can detach it after nulling the
 * activity's fields.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds MixDIYEditActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class MixDIYEditActivity_ViewBinding implements Unbinder {
  private MixDIYEditActivity target;

  private View viewTvDelete;
  private View viewItemCancel;
  private View viewItemDelete;
  private View viewItemSelectAll;
  private View viewItemSort;
  /**
   * Holds the view found under tb_menu, so its listener can be removed in unbind.
   */
  private View view2131298298;

  public MixDIYEditActivity_ViewBinding(MixDIYEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MixDIYEditActivity_ViewBinding(final MixDIYEditActivity target, View source) {
    this.target = target;

    View view;
    target.mTbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'mTbBack'", ImageView.class);
    // tb_menu is both a field and a click source. It is found once, then castView checks that it
    // is a TextView before assigning it, and a wrong type throws there.
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked1'");
    target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    view2131298298 = view;
    // Routes to onViewClicked1(), a separate handler that takes no view, so the tool bar menu does
    // not go through the switch that the bottom items share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked1();
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.show_rv, "field 'rv'", RecyclerView.class);
    // The select-all item passes the clicked view, so the shared onViewClicked(View) has to branch
    // on the view's id.
    view = Utils.findRequiredView(source, R.id.item_select_all, "field 'mItemSelectAll' and method 'onViewClicked'");
    target.mItemSelectAll = Utils.castView(view, R.id.item_select_all, "field 'mItemSelectAll'", TextView.class);
    viewItemSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Kept as a plain View with no cast, so any view type under ll_bottom_menu is accepted.
    target.mLlBottomMenu = Utils.findRequiredView(source, R.id.ll_bottom_menu, "field 'mLlBottomMenu'");
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onViewClicked'");
    // tv_delete must be a Button. It calls the no-argument onViewClicked(), unlike item_delete
    // further down, which passes its view.
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", Button.class);
    viewTvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // item_cancel, item_delete and item_sort bind only a listener; the activity gets no field for
    // them.
    view = Utils.findRequiredView(source, R.id.item_cancel, "method 'onViewClicked'");
    viewItemCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_delete, "method 'onViewClicked'");
    viewItemDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_sort, "method 'onViewClicked'");
    viewItemSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MixDIYEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the rest is cleared, so a repeated call is caught by the guard above.
    this.target = null;

    target.mTbBack = null;
    target.mTbMenu = null;
    target.rv = null;
    target.mItemSelectAll = null;
    target.mLlBottomMenu = null;
    target.mTvDelete = null;

    // Clearing the six listeners releases the anonymous handlers, each of which captured the
    // activity.
    viewTvDelete.setOnClickListener(null);
    viewTvDelete = null;
    viewItemCancel.setOnClickListener(null);
    viewItemCancel = null;
    viewItemDelete.setOnClickListener(null);
    viewItemDelete = null;
    viewItemSelectAll.setOnClickListener(null);
    viewItemSelectAll = null;
    viewItemSort.setOnClickListener(null);
    viewItemSort = null;
    view2131298298.setOnClickListener(null);
    view2131298298 = null;
  }
}
