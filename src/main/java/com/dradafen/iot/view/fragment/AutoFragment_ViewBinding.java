/*
 * ButterKnife view binding for AutoFragment. The constructor finds each of the four views in the
 * source view, stores them in the fragment's fields, and attaches debouncing click listeners that
 * route tb_add to onViewClicked and tb_more to onClick. unbind clears those fields and listeners,
 * and it can run only once.
 */
package com.dradafen.iot.view.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.NoScrollViewPager;
import com.dradafen.iot.ui.tabLayout.TabLayout;

public class AutoFragment_ViewBinding implements Unbinder {
  private AutoFragment target;

  /**
   * The two clickable views are kept here so that unbind can remove their listeners after the
   * fragment's fields are nulled.
   */
  private View tbAddView;

  private View tbMoreView;

  public AutoFragment_ViewBinding(final AutoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, using this text to name the
    // field and method in the error.
    view = Utils.findRequiredView(source, R.id.tb_add, "field 'tbAdd' and method 'onViewClicked'");
    target.tbAdd = Utils.castView(view, R.id.tb_add, "field 'tbAdd'", ImageView.class);
    tbAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vpView = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'vpView'", NoScrollViewPager.class);
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.tb_more, "field 'mTbMore' and method 'onClick'");
    target.mTbMore = Utils.castView(view, R.id.tb_more, "field 'mTbMore'", ImageView.class);
    tbMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    AutoFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbAdd = null;
    target.vpView = null;
    target.tabTitle = null;
    target.mTbMore = null;

    tbAddView.setOnClickListener(null);
    tbAddView = null;
    tbMoreView.setOnClickListener(null);
    tbMoreView = null;
  }
}
