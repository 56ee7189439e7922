/*
 * Connects IRAirConditionerActivity to its layout. It looks up each annotated view by id under a
 * root view and stores it in the activity's fields, failing if one is missing or has the wrong
 * type. It routes clicks on the settings and add views to onViewClicked through debouncing
 * listeners. unbind undoes all of this once.
 */
package com.dradafen.iot.view.device.ir.aircoditioner;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class IRAirConditionerActivity_ViewBinding implements Unbinder {
  private IRAirConditionerActivity target;

  private View tbSettingView;

  private View tvAddView;

  public IRAirConditionerActivity_ViewBinding(IRAirConditionerActivity target) {
    // With no root given, the window decor view is used, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public IRAirConditionerActivity_ViewBinding(final IRAirConditionerActivity target, View source) {
    this.target = target;

    View view;
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.tbMenu = Utils.findRequiredViewAsType(source, R.id.tb_share, "field 'tbMenu'", ImageView.class);
    target.rlDisconnect = Utils.findRequiredViewAsType(source, R.id.rl_disconn, "field 'rlDisconnect'", RelativeLayout.class);
    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    // The view is kept in a field so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    tbSettingView = view;
    // DebouncingOnClickListener passes the click to doClick, which forwards it to the activity's
    // shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IRAirConditionerActivity target = this.target;
    // Clearing target marks the binding as undone, so a second call fails here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.tbMenu = null;
    target.rlDisconnect = null;
    target.rvDevice = null;
    target.llEmpty = null;

    // Removing the listeners drops their references to the activity held by the captured target.
    tbSettingView.setOnClickListener(null);
    tbSettingView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
