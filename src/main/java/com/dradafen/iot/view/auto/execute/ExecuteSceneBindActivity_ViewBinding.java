/*
 * Binds ExecuteSceneBindActivity's views. The constructor looks up four required views by id,
 * stores them in the activity's fields and routes clicks on the tb_menu view to onMenuViewClicked
 * through a debouncing listener. unbind nulls those fields and detaches the listener, and a second
 * unbind throws IllegalStateException.
 */
package com.dradafen.iot.view.auto.execute;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dradafen.iot.R;

public class ExecuteSceneBindActivity_ViewBinding implements Unbinder {
  private ExecuteSceneBindActivity target;

  private View tbMenuView;

  public ExecuteSceneBindActivity_ViewBinding(ExecuteSceneBindActivity target) {
    // The window's decor view is the search root, so every bound id must be present in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public ExecuteSceneBindActivity_ViewBinding(final ExecuteSceneBindActivity target,
      View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    target.mItemParent = Utils.findRequiredViewAsType(source, R.id.item_parent, "field 'mItemParent'", RelativeLayout.class);
    View view;
    // The view is kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onMenuViewClicked'");
    tbMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ExecuteSceneBindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail fast.
    this.target = null;

    target.refreshLayout = null;
    target.mRv = null;
    target.mTvDelete = null;
    target.mItemParent = null;

    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
  }
}
