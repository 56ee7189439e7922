/*
 * Assigns the popup's three annotated fields from views in its inflated content, and sets them
 * back to null on unbind.
 */
package com.dradafen.iot.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class HomeAddPopupWindow_ViewBinding implements Unbinder {
  private HomeAddPopupWindow target;

  public HomeAddPopupWindow_ViewBinding(HomeAddPopupWindow target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view's type differs.
    target.mItem1 = Utils.findRequiredViewAsType(source, R.id.item_1, "field 'mItem1'", TextView.class);
    target.mItem2 = Utils.findRequiredViewAsType(source, R.id.item_2, "field 'mItem2'", TextView.class);
    target.mRlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'mRlParent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomeAddPopupWindow target = this.target;
    // Unbind may run only once; the target reference is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItem1 = null;
    target.mItem2 = null;
    target.mRlParent = null;
  }
}
