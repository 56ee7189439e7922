/*
 * Connects UserMessageActivity to its layout: the constructor finds the pager, tab layout and
 * settings icon by id in the given root view, stores them in the activity's fields and sends
 * clicks on the icon to the activity's onViewClicked. unbind undoes all of this and can run only
 * once per binding.
 */
package com.dradafen.iot.view.message;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.tabLayout.TabLayout;

public class UserMessageActivity_ViewBinding implements Unbinder {
  private UserMessageActivity target;

  private View mTbSettingView;

  /**
   * With no explicit root, views are searched in the window's decor view, so the activity's
   * content view must already be set.
   */
  public UserMessageActivity_ViewBinding(UserMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserMessageActivity_ViewBinding(final UserMessageActivity target, View source) {
    this.target = target;

    target.vpView = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'vpView'", ViewPager.class);
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", TabLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tb_setting, "field 'mTbSetting' and method 'onViewClicked'");
    target.mTbSetting = Utils.castView(view, R.id.tb_setting, "field 'mTbSetting'", ImageView.class);
    // Kept only so unbind can detach the click listener.
    mTbSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UserMessageActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpView = null;
    target.tabTitle = null;
    target.mTbSetting = null;

    mTbSettingView.setOnClickListener(null);
    mTbSettingView = null;
  }
}
