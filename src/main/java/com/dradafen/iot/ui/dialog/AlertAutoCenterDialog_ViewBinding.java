/*
 * Connects AlertAutoCenterDialog's bound fields to views looked up by id and routes OK-button
 * clicks to onViewClicked, then undoes both in unbind. The single-argument constructor searches
 * the dialog window's decor view, so setContentView must already have run; a missing required view
 * fails with an exception naming the field.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class AlertAutoCenterDialog_ViewBinding implements Unbinder {
  private AlertAutoCenterDialog target;

  private View alertOkView;

  @UiThread
  public AlertAutoCenterDialog_ViewBinding(AlertAutoCenterDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlertAutoCenterDialog_ViewBinding(final AlertAutoCenterDialog target, View source) {
    this.target = target;

    target.mItemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mItemTitle'", TextView.class);
    target.mRvAuto = Utils.findRequiredViewAsType(source, R.id.rv_auto, "field 'mRvAuto'", RecyclerView.class);
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    // One lookup serves both the field and the click handler, and the view is kept so unbind can
    // detach the listener.
    View view = Utils.findRequiredView(source, R.id.alert_ok, "field 'mAlertOk' and method 'onViewClicked'");
    target.mAlertOk = Utils.castView(view, R.id.alert_ok, "field 'mAlertOk'", TextView.class);
    alertOkView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, which keeps a double
    // tap from saving and dismissing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'mRlParent'", RelativeLayout.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertAutoCenterDialog target = this.target;
    // Nulling target first makes a second unbind throw rather than clear the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemTitle = null;
    target.mRvAuto = null;
    target.mLine = null;
    target.mAlertOk = null;
    target.mRlParent = null;
    target.mRlContent = null;

    // The listener holds the dialog, so removing it drops that reference from the button.
    alertOkView.setOnClickListener(null);
    alertOkView = null;
  }
}
