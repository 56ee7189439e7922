/*
 * Connects a SensorRecordActivity to its layout. It stores the search bar, delete icon, list,
 * refresh layout and search text in activity fields. It routes three clickable views to separate
 * no-argument handlers: the delete icon to onViewClicked3, the toolbar menu to onViewClicked, and
 * a view found by numeric id to onViewClicked2. Because no handler gets the view, each one is tied
 * to its own control. Unbind clears the fields, then detaches the three listeners.
 */
package com.dradafen.iot.view.device.sensor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds SensorRecordActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class SensorRecordActivity_ViewBinding implements Unbinder {
  private SensorRecordActivity target;

  private View view2131298298;
  private View view2131298542;
  private View viewIvDelete;

  public SensorRecordActivity_ViewBinding(SensorRecordActivity target) {
    // Looks up views from the decor view, so the layout must already be attached.
    this(target, target.getWindow().getDecorView());
  }

  public SensorRecordActivity_ViewBinding(final SensorRecordActivity target, View source) {
    this.target = target;

    View view;
    target.mRlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'mRlSearch'", RelativeLayout.class);
    // The delete icon is both a field and a click source; the cast throws if it is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onViewClicked3'");
    target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    viewIvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked3();
      }
    });
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    // The cast throws unless the view with id refreshLayout is a SmartRefreshLayout.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    view2131298298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Looked up by numeric id, and stored only so unbind can detach its listener.
    view = Utils.findRequiredView(source, 2131298542, "method 'onViewClicked2'");
    view2131298542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2();
      }
    });
  }

  @Override
  public void unbind() {
    SensorRecordActivity target = this.target;
    // Throws when called again after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlSearch = null;
    target.mIvDelete = null;
    target.mRv = null;
    target.refreshLayout = null;
    target.mTvSearch = null;

    // Each listener captures the activity, so detaching them ends the views' reference to it.
    view2131298298.setOnClickListener(null);
    view2131298298 = null;
    view2131298542.setOnClickListener(null);
    view2131298542 = null;
    viewIvDelete.setOnClickListener(null);
    viewIvDelete = null;
  }
}
