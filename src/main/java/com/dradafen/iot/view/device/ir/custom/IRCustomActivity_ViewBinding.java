/*
 * Binds IRCustomActivity's toolbar views, empty-state layout and RecyclerView into its fields. It
 * also attaches debounced listeners to the add button and the toolbar back view, and both forward
 * to onClick. unbind clears the six fields, detaches both listeners and refuses to run twice.
 */
package com.dradafen.iot.view.device.ir.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds IRCustomActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class IRCustomActivity_ViewBinding implements Unbinder {
  private IRCustomActivity target;

  private View viewBtAdd;
  /**
   * Holds the tb_back view. Like viewBtAdd, it is kept only so unbind can remove its listener,
   * because neither view is a field of the activity.
   */
  private View view2131298295;

  public IRCustomActivity_ViewBinding(IRCustomActivity target) {
    // The decor view includes the content view only after it has been set, so this must follow
    // setContentView or the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public IRCustomActivity_ViewBinding(final IRCustomActivity target, View source) {
    this.target = target;

    View view;
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.tbBlink = Utils.findRequiredViewAsType(source, R.id.tb_blink, "field 'tbBlink'", ImageView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tbMenu = Utils.findRequiredViewAsType(source, R.id.tb_menu, "field 'tbMenu'", TextView.class);
    target.tbShare = Utils.findRequiredViewAsType(source, R.id.tb_share, "field 'tbShare'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_add, "method 'onClick'");
    viewBtAdd = view;
    // bt_add and tb_back share onClick, which receives the clicked view as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_back, "method 'onClick'");
    view2131298295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IRCustomActivity target = this.target;
    // target is null only after an earlier unbind, so this check rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.tbBlink = null;
    target.llEmpty = null;
    target.rv = null;
    target.tbMenu = null;
    target.tbShare = null;

    // Detaching matters because each listener holds the activity through the captured target.
    viewBtAdd.setOnClickListener(null);
    viewBtAdd = null;
    view2131298295.setOnClickListener(null);
    view2131298295 = null;
  }
}
