/*
 * Connects SceneBindActivity to its layout. It looks up the four views from a root view, stores
 * them in the activity's fields, and routes clicks on tv_delete to onViewClicked and on tb_menu to
 * onMenuViewClicked through debouncing listeners. unbind reverses all of this exactly once.
 */
package com.dradafen.iot.view.device.panel;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dradafen.iot.R;

public class SceneBindActivity_ViewBinding implements Unbinder {
  private SceneBindActivity target;

  private View deleteView;
  private View menuView;

  public SceneBindActivity_ViewBinding(SceneBindActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public SceneBindActivity_ViewBinding(final SceneBindActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has the wrong type, naming the
    // field in the message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    // tv_delete is both a field and a click target, so it is looked up once and cast afterward.
    View view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onViewClicked'");
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mItemParent = Utils.findRequiredViewAsType(source, R.id.item_parent, "field 'mItemParent'", RelativeLayout.class);
    // tb_menu has only a click method and no field; menuView keeps it so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onMenuViewClicked'");
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SceneBindActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mRv = null;
    target.mTvDelete = null;
    target.mItemParent = null;

    // Listeners are removed so the views stop holding references to the activity.
    deleteView.setOnClickListener(null);
    deleteView = null;
    menuView.setOnClickListener(null);
    menuView = null;
  }
}
