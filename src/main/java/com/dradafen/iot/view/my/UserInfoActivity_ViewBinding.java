/*
 * Binds seven views of a UserInfoActivity to its fields: the iv_user_icon RoundImageView, five
 * DeviceSettingItem rows and the bt_logout Button. Clicks from those and from si_auth go to one
 * handler, onViewClicked(View), and si_auth is the only clicked view without an activity field.
 * Each of the eight clicked views is held in this binding so that unbind can detach its listener.
 * Unbind nulls the seven activity fields first, then the listeners, and throws on a second call.
 */
package com.dradafen.iot.view.my;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.RoundImageView;
import com.dradafen.iot.ui.item.DeviceSettingItem;

/**
 * Binds UserInfoActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * There are eight view fields, one per listener. They exist only for unbind and are null
   * afterwards.
   */
  private View viewSiAuth;
  private View viewIvUserIcon;
  private View viewSiName;
  private View viewSiChangePwd;
  private View viewSiCount;
  private View viewBtLogout;
  private View viewSiClearCache;
  private View viewSiStopAccount;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the decor view as the root, so the activity's layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each row here is fetched with findRequiredView and then cast, because it needs both the raw
    // view for the listener and a typed field. A failure at any step stops construction, with the
    // earlier rows already bound.
    view = Utils.findRequiredView(source, R.id.iv_user_icon, "field 'mIvUserIcon' and method 'onViewClicked'");
    target.mIvUserIcon = Utils.castView(view, R.id.iv_user_icon, "field 'mIvUserIcon'", RoundImageView.class);
    viewIvUserIcon = view;
    // This listener is debounced: a second tap that arrives before the first click has been
    // re-enabled on the main thread is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_name, "field 'mSiName' and method 'onViewClicked'");
    // mSiName, mSiCount, mSiChangePwd, mSiStopAccount and mSiClearCache must all be
    // DeviceSettingItem, or castView throws and names the field.
    target.mSiName = Utils.castView(view, R.id.si_name, "field 'mSiName'", DeviceSettingItem.class);
    viewSiName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_count, "field 'mSiCount' and method 'onViewClicked'");
    target.mSiCount = Utils.castView(view, R.id.si_count, "field 'mSiCount'", DeviceSettingItem.class);
    viewSiCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_change_pwd, "field 'mSiChangePwd' and method 'onViewClicked'");
    target.mSiChangePwd = Utils.castView(view, R.id.si_change_pwd, "field 'mSiChangePwd'", DeviceSettingItem.class);
    viewSiChangePwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_stop_account, "field 'mSiStopAccount' and method 'onViewClicked'");
    target.mSiStopAccount = Utils.castView(view, R.id.si_stop_account, "field 'mSiStopAccount'", DeviceSettingItem.class);
    viewSiStopAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_clear_cache, "field 'mSiClearCache' and method 'onViewClicked'");
    target.mSiClearCache = Utils.castView(view, R.id.si_clear_cache, "field 'mSiClearCache'", DeviceSettingItem.class);
    viewSiClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_logout, "field 'mBtLogout' and method 'onViewClicked'");
    // bt_logout must be a Button to satisfy this cast.
    target.mBtLogout = Utils.castView(view, R.id.bt_logout, "field 'mBtLogout'", Button.class);
    viewBtLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // si_auth is never cast, so any View with this id works, and the activity receives no
    // reference to it.
    view = Utils.findRequiredView(source, R.id.si_auth, "method 'onViewClicked'");
    viewSiAuth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the seven fields set above are cleared, because si_auth never had one.
    target.mIvUserIcon = null;
    target.mSiName = null;
    target.mSiCount = null;
    target.mSiChangePwd = null;
    target.mSiStopAccount = null;
    target.mSiClearCache = null;
    target.mBtLogout = null;

    // Each anonymous listener captures the activity. Setting the listener to null drops the view's
    // reference to it.
    viewSiAuth.setOnClickListener(null);
    viewSiAuth = null;
    viewIvUserIcon.setOnClickListener(null);
    viewIvUserIcon = null;
    viewSiName.setOnClickListener(null);
    viewSiName = null;
    viewSiChangePwd.setOnClickListener(null);
    viewSiChangePwd = null;
    viewSiCount.setOnClickListener(null);
    viewSiCount = null;
    viewBtLogout.setOnClickListener(null);
    viewBtLogout = null;
    viewSiClearCache.setOnClickListener(null);
    viewSiClearCache = null;
    viewSiStopAccount.setOnClickListener(null);
    viewSiStopAccount = null;
  }
}
