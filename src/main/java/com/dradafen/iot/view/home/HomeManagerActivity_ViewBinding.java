/*
 * Connects a HomeManagerActivity to its layout. The menu text and the list go into the activity's
 * fields. Clicks on the menu and the back button go to onViewClicked through debouncing listeners.
 * unbind nulls the fields, detaches both listeners, and throws if the binding is already cleared.
 */
package com.dradafen.iot.view.home;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds HomeManagerActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class HomeManagerActivity_ViewBinding implements Unbinder {
  private HomeManagerActivity target;

  /**
   * The saved tb_menu view; view2131298295 below holds the tb_back view.
   */
  private View view2131298298;
  private View view2131298295;

  /**
   * Uses the window's decor view, so the content must be set before binding.
   */
  public HomeManagerActivity_ViewBinding(HomeManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeManagerActivity_ViewBinding(final HomeManagerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked'");
    target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    view2131298298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // tb_back is bound only for its click, so any View type passes and the activity gets no field
    // for it.
    view = Utils.findRequiredView(source, R.id.tb_back, "method 'onViewClicked'");
    view2131298295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbMenu = null;
    target.rv = null;

    view2131298298.setOnClickListener(null);
    view2131298298 = null;
    view2131298295.setOnClickListener(null);
    view2131298295 = null;
  }
}
