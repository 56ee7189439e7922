/*
 * Finds five TextViews of AlertSearchConditionDialog under source, stores them in its fields and
 * wires their clicks. Cancel and OK go to onViewClicked; the end date, start date and type fields
 * go to onViewClicked2. Each handler gets the tapped view, so the dialog can tell the views apart.
 * The bound views are also kept here so that unbind can remove their listeners. Bind after the
 * dialog's content is set, and unbind only once.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds AlertSearchConditionDialog's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class AlertSearchConditionDialog_ViewBinding implements Unbinder {
  private AlertSearchConditionDialog target;

  /**
   * Held here because unbind clears the dialog's fields before it detaches the listeners.
   */
  private View viewAlertCancel;
  private View viewAlertOk;
  private View viewTvEndDate;
  private View viewTvStartDate;
  private View viewTvType;

  public AlertSearchConditionDialog_ViewBinding(AlertSearchConditionDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlertSearchConditionDialog_ViewBinding(final AlertSearchConditionDialog target, View source) {
    this.target = target;

    // One lookup serves both the field and the listener: findRequiredView throws when the id is
    // absent, and castView throws when the view is not a TextView.
    View view;
    view = Utils.findRequiredView(source, R.id.alert_cancel, "field 'mAlertCancel' and method 'onViewClicked'");
    target.mAlertCancel = Utils.castView(view, R.id.alert_cancel, "field 'mAlertCancel'", TextView.class);
    viewAlertCancel = view;
    // The debouncing listener drops a click that comes too soon after another, so a double tap
    // reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alert_ok, "field 'mAlertOk' and method 'onViewClicked'");
    target.mAlertOk = Utils.castView(view, R.id.alert_ok, "field 'mAlertOk'", TextView.class);
    viewAlertOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three condition fields share onViewClicked2.
    view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'mTvEndDate' and method 'onViewClicked2'");
    target.mTvEndDate = Utils.castView(view, R.id.tv_end_date, "field 'mTvEndDate'", TextView.class);
    viewTvEndDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_date, "field 'mTvStartDate' and method 'onViewClicked2'");
    target.mTvStartDate = Utils.castView(view, R.id.tv_start_date, "field 'mTvStartDate'", TextView.class);
    viewTvStartDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'mTvType' and method 'onViewClicked2'");
    target.mTvType = Utils.castView(view, R.id.tv_type, "field 'mTvType'", TextView.class);
    viewTvType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AlertSearchConditionDialog target = this.target;
    // Guards against a second unbind, which would otherwise reach the views already set to null
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAlertCancel = null;
    target.mAlertOk = null;
    target.mTvEndDate = null;
    target.mTvStartDate = null;
    target.mTvType = null;

    // Detaching the listeners drops their references to the dialog, so the views no longer reach
    // it after unbind.
    viewAlertCancel.setOnClickListener(null);
    viewAlertCancel = null;
    viewAlertOk.setOnClickListener(null);
    viewAlertOk = null;
    viewTvEndDate.setOnClickListener(null);
    viewTvEndDate = null;
    viewTvStartDate.setOnClickListener(null);
    viewTvStartDate = null;
    viewTvType.setOnClickListener(null);
    viewTvType = null;
  }
}
