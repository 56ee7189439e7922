/*
 * Fills the three item fields of the search condition popup when ButterKnife.bind is called with
 * it, and nulls them on unbind. Each lookup demands a TextView under the given id and fails
 * otherwise; a second unbind throws because the target reference is already cleared.
 */
package com.dradafen.iot.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class SearchConditionPopwindow_ViewBinding implements Unbinder {
  private SearchConditionPopwindow target;

  public SearchConditionPopwindow_ViewBinding(SearchConditionPopwindow target, View source) {
    this.target = target;

    target.mItem1 = Utils.findRequiredViewAsType(source, R.id.item_1, "field 'mItem1'", TextView.class);
    target.mItem2 = Utils.findRequiredViewAsType(source, R.id.item_2, "field 'mItem2'", TextView.class);
    target.mItem0 = Utils.findRequiredViewAsType(source, R.id.item_0, "field 'mItem0'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchConditionPopwindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItem1 = null;
    target.mItem2 = null;
    target.mItem0 = null;
  }
}
