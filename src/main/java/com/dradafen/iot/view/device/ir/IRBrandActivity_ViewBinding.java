/*
 * Binds IRBrandActivity's five annotated fields to views found by id and cast to each field's
 * type, and nulls them again on unbind; no listeners are attached here.
 */
package com.dradafen.iot.view.device.ir;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.SideBar;

public class IRBrandActivity_ViewBinding implements Unbinder {
  private IRBrandActivity target;

  public IRBrandActivity_ViewBinding(IRBrandActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public IRBrandActivity_ViewBinding(IRBrandActivity target, View source) {
    this.target = target;

    target.mTbMenu = Utils.findRequiredViewAsType(source, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", TextView.class);
    target.mEdSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'mEdSearch'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mSBaz = Utils.findRequiredViewAsType(source, R.id.sb_az, "field 'mSBaz'", SideBar.class);
  }

  @Override
  public void unbind() {
    IRBrandActivity target = this.target;
    // A second unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbMenu = null;
    target.mTbTitle = null;
    target.mEdSearch = null;
    target.mRv = null;
    target.mSBaz = null;
  }
}
