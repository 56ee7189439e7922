/*
 * Binds AlertMsgSelectLen's three NumberPickerView fields and its OK text view from the layout
 * under a root view, and routes debounced OK clicks to onViewClicked(). unbind clears the four
 * fields, removes the OK listener, and throws IllegalStateException if called a second time. The
 * one-argument constructor searches the dialog window's decor view, so the dialog's content must
 * already be set.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.NumberPickerView;

public class AlertMsgSelectLen_ViewBinding implements Unbinder {
  private AlertMsgSelectLen target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View dialogOkView;

  public AlertMsgSelectLen_ViewBinding(AlertMsgSelectLen target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlertMsgSelectLen_ViewBinding(final AlertMsgSelectLen target, View source) {
    this.target = target;

    View view;
    target.mPicker1 = Utils.findRequiredViewAsType(source, R.id.picker_1, "field 'mPicker1'", NumberPickerView.class);
    target.mPicker2 = Utils.findRequiredViewAsType(source, R.id.picker_2, "field 'mPicker2'", NumberPickerView.class);
    target.mPicker3 = Utils.findRequiredViewAsType(source, R.id.picker_3, "field 'mPicker3'", NumberPickerView.class);
    view = Utils.findRequiredView(source, R.id.dialog_ok, "field 'mDialogOk' and method 'onViewClicked'");
    target.mDialogOk = Utils.castView(view, R.id.dialog_ok, "field 'mDialogOk'", TextView.class);
    dialogOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AlertMsgSelectLen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPicker1 = null;
    target.mPicker2 = null;
    target.mPicker3 = null;
    target.mDialogOk = null;

    dialogOkView.setOnClickListener(null);
    dialogOkView = null;
  }
}
