/*
 * Binds NewAutoEditActivity's views and click handlers, and undoes the binding. The constructor
 * looks up the RecyclerView, the delete TextView and the effect-time RelativeLayout by id, and
 * fails if a required view is missing or of the wrong type. It attaches debouncing click listeners
 * that call the activity's handler methods; the toolbar menu view gets only a listener. unbind
 * clears the fields and listeners and works only once.
 */
package com.dradafen.iot.view.auto;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class NewAutoEditActivity_ViewBinding implements Unbinder {
  private NewAutoEditActivity target;

  /**
   * Kept so unbind can detach the listener after the activity field is cleared.
   */
  private View mBtnDeleteView;

  private View mRlEffectTimeView;

  private View tbMenuView;

  public NewAutoEditActivity_ViewBinding(NewAutoEditActivity target) {
    // Searches from the window's decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  public NewAutoEditActivity_ViewBinding(final NewAutoEditActivity target, View source) {
    this.target = target;

    View view;
    target.rvAuto = Utils.findRequiredViewAsType(source, R.id.rv_auto, "field 'rvAuto'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onDeleteViewClicked'");
    target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", TextView.class);
    mBtnDeleteView = view;
    // ButterKnife's debouncing listener drops a click that follows another too closely, so a fast
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_effect_time, "field 'mRlEffectTime' and method 'onEffectViewClicked'");
    target.mRlEffectTime = Utils.castView(view, R.id.rl_effect_time, "field 'mRlEffectTime'", RelativeLayout.class);
    mRlEffectTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEffectViewClicked();
      }
    });
    // Only the click handler is bound; no field receives this view.
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    tbMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NewAutoEditActivity target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAuto = null;
    target.mBtnDelete = null;
    target.mRlEffectTime = null;

    mBtnDeleteView.setOnClickListener(null);
    mBtnDeleteView = null;
    mRlEffectTimeView.setOnClickListener(null);
    mRlEffectTimeView = null;
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
  }
}
