/*
 * Wires ScreenSceneBindActivity to its layout. The one-argument constructor uses the window's
 * decor view as the root. It finds the four required views by id, assigns them to the activity's
 * fields, and routes menu clicks to onMenuViewClicked. A missing view or a wrong type fails at
 * bind time. unbind clears those fields and the listener.
 */
package com.dradafen.iot.view.device.screen;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dradafen.iot.R;

public class ScreenSceneBindActivity_ViewBinding implements Unbinder {
  private ScreenSceneBindActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View view7f0907fa;

  public ScreenSceneBindActivity_ViewBinding(ScreenSceneBindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScreenSceneBindActivity_ViewBinding(final ScreenSceneBindActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    target.mItemParent = Utils.findRequiredViewAsType(source, R.id.item_parent, "field 'mItemParent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onMenuViewClicked'");
    view7f0907fa = view;
    // Repeated taps in quick succession are ignored, so one tap triggers one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ScreenSceneBindActivity target = this.target;
    // A second call throws, because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mRv = null;
    target.mTvDelete = null;
    target.mItemParent = null;

    view7f0907fa.setOnClickListener(null);
    view7f0907fa = null;
  }
}
