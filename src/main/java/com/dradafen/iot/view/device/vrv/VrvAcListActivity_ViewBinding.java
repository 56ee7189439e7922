/*
 * Connects VrvAcListActivity's fields to its layout and routes its clicks to
 * target.onViewClicked2. The constructor binds the title, the container, the temperature and unit
 * labels, the device list, the add button, the offline and count labels and the refresh layout.
 * Debouncing listeners go on tv_add, item_open_all, item_close_all and tb_setting. The private
 * View fields let unbind remove those four listeners after the activity's fields are nulled.
 */
package com.dradafen.iot.view.device.vrv;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds VrvAcListActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class VrvAcListActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind nulls it, which marks the binding as cleared.
   */
  private VrvAcListActivity target;

  /**
   * item_open_all, item_close_all and tb_setting have no activity field, so these references are
   * the only way unbind can reach them.
   */
  private View viewItemOpenAll;
  private View viewItemCloseAll;
  private View viewTvAdd;
  private View view2131298301;

  public VrvAcListActivity_ViewBinding(VrvAcListActivity target) {
    // Uses the window decor view, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  public VrvAcListActivity_ViewBinding(final VrvAcListActivity target, View source) {
    this.target = target;

    View view;
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.mRlVewContainer = Utils.findRequiredViewAsType(source, R.id.rl_vew_container, "field 'mRlVewContainer'", RelativeLayout.class);
    target.mItemCurrentTemp = Utils.findRequiredViewAsType(source, R.id.item_current_temp, "field 'mItemCurrentTemp'", TextView.class);
    target.mItemUnit = Utils.findRequiredViewAsType(source, R.id.item_unit, "field 'mItemUnit'", TextView.class);
    // The field mRv is filled from the id rv_device, not from an id named rv.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'mRv'", RecyclerView.class);
    // tv_add is both stored in mTvAdd and wired for clicks, so it is looked up once with
    // findRequiredView and then cast.
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'onViewClicked2'");
    target.mTvAdd = Utils.castView(view, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    viewTvAdd = view;
    // Every click in this binding goes to onViewClicked2 with the clicked view, and the debouncing
    // listener ignores rapid repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    target.mTvOffline = Utils.findRequiredViewAsType(source, R.id.tv_offline, "field 'mTvOffline'", TextView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // This id is bound for its click only, with no field in the activity.
    view = Utils.findRequiredView(source, R.id.item_open_all, "method 'onViewClicked2'");
    viewItemOpenAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_close_all, "method 'onViewClicked2'");
    viewItemCloseAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked2'");
    view2131298301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VrvAcListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind finds target null and throws.
    this.target = null;

    target.tbTitle = null;
    target.mRlVewContainer = null;
    target.mItemCurrentTemp = null;
    target.mItemUnit = null;
    target.mRv = null;
    target.mTvAdd = null;
    target.mTvOffline = null;
    target.mTvNum = null;
    target.mRefreshLayout = null;

    // Removing the listeners drops each listener's captured reference to the activity.
    viewItemOpenAll.setOnClickListener(null);
    viewItemOpenAll = null;
    viewItemCloseAll.setOnClickListener(null);
    viewItemCloseAll = null;
    viewTvAdd.setOnClickListener(null);
    viewTvAdd = null;
    view2131298301.setOnClickListener(null);
    view2131298301 = null;
  }
}
