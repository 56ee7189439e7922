/*
 * Binds MemberAddActivity's view fields to views found by id under a layout root, and sends taps
 * on two of those views to the activity's onViewClicked. The constructor looks up and casts each
 * required view, and keeps the two clickable views so that unbind can detach their listeners
 * later. unbind clears the activity's fields and the kept views; it works once, and any later call
 * throws.
 */
package com.dradafen.iot.view.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.SuperEditText;

public class MemberAddActivity_ViewBinding implements Unbinder {
  private MemberAddActivity target;

  /**
   * These are held only so unbind can remove their click listeners; the activity's own fields are
   * nulled separately.
   */
  private View tbMenuView;
  private View ivAdminView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public MemberAddActivity_ViewBinding(MemberAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemberAddActivity_ViewBinding(final MemberAddActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked'");
    target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    tbMenuView = view;
    // Both clickable views forward to the same onViewClicked, so that method must tell them apart
    // by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", SuperEditText.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", SuperEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_admin, "field 'mIvAdmin' and method 'onViewClicked'");
    target.mIvAdmin = Utils.castView(view, R.id.iv_admin, "field 'mIvAdmin'", ImageView.class);
    ivAdminView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvDesp = Utils.findRequiredViewAsType(source, R.id.tv_desp, "field 'mTvDesp'", TextView.class);
    target.mRlAdmin = Utils.findRequiredViewAsType(source, R.id.rl_admin, "field 'mRlAdmin'", RelativeLayout.class);
    target.mItemAuthDesp = Utils.findRequiredViewAsType(source, R.id.item_auth_desp, "field 'mItemAuthDesp'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberAddActivity target = this.target;
    // Clearing target first marks the binding as spent, so a second unbind hits the exception
    // above instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbMenu = null;
    target.mTvName = null;
    target.mTvAccount = null;
    target.mIvAdmin = null;
    target.mTvDesp = null;
    target.mRlAdmin = null;
    target.mItemAuthDesp = null;

    // Listeners are detached before the references are dropped, so the views stop calling back
    // into a torn-down activity.
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
    ivAdminView.setOnClickListener(null);
    ivAdminView = null;
  }
}
