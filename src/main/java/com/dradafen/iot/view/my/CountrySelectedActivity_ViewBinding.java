/*
 * Gives a CountrySelectedActivity its tv_search EditText and rv RecyclerView, and sends taps on
 * tv_menu to its no-argument onViewClicked. Only tv_menu carries a listener, so it is the only
 * view kept here for unbind to detach. The two typed fields are simply nulled on the activity.
 */
package com.dradafen.iot.view.my;

import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds CountrySelectedActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class CountrySelectedActivity_ViewBinding implements Unbinder {
  private CountrySelectedActivity target;

  private View viewTvMenu;

  public CountrySelectedActivity_ViewBinding(CountrySelectedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CountrySelectedActivity_ViewBinding(final CountrySelectedActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also throws when the type does not match. For example, a tv_search
    // laid out as a plain TextView fails, because it is not an EditText.
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", EditText.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_menu, "method 'onViewClicked'");
    viewTvMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CountrySelectedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSearch = null;
    target.mRv = null;

    viewTvMenu.setOnClickListener(null);
    viewTvMenu = null;
  }
}
