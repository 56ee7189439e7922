/*
 * Connects the eight view fields of an AlertAppUpdateProgressDialog to views in its window by id,
 * and clears all of them on unbind.
 */
package com.dradafen.iot.update;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class AlertAppUpdateProgressDialog_ViewBinding implements Unbinder {
  private AlertAppUpdateProgressDialog target;

  public AlertAppUpdateProgressDialog_ViewBinding(AlertAppUpdateProgressDialog target) {
    // Searches the dialog window's decor view, so the layout must already be inflated there or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public AlertAppUpdateProgressDialog_ViewBinding(AlertAppUpdateProgressDialog target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view that is not of the given class, throws, and
    // the message names the field.
    target.mAlertTitle = Utils.findRequiredViewAsType(source, R.id.alert_title, "field 'mAlertTitle'", TextView.class);
    target.mPbUpdateProgress = Utils.findRequiredViewAsType(source, R.id.pb_update_progress, "field 'mPbUpdateProgress'", ProgressBar.class);
    target.mAlertForceUpdate = Utils.findRequiredViewAsType(source, R.id.alert_force_update, "field 'mAlertForceUpdate'", TextView.class);
    // The divider is bound as a TextView, so the layout element with this id has to be a TextView
    // for the type check to pass.
    target.mAlertLineDivider = Utils.findRequiredViewAsType(source, R.id.alert_line_divider, "field 'mAlertLineDivider'", TextView.class);
    target.mAlertRetry = Utils.findRequiredViewAsType(source, R.id.alert_retry, "field 'mAlertRetry'", TextView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    target.mParentView = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'mParentView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AlertAppUpdateProgressDialog target = this.target;
    // Calling unbind twice throws. The target reference is cleared before the fields, so the
    // binding no longer holds the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field is null until the dialog is bound again.
    target.mAlertTitle = null;
    target.mPbUpdateProgress = null;
    target.mAlertForceUpdate = null;
    target.mAlertLineDivider = null;
    target.mAlertRetry = null;
    target.mLlBottom = null;
    target.mTvProgress = null;
    target.mParentView = null;
  }
}
