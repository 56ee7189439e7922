/*
 * Connects MyFragment's profile header and settings rows to fields and click handlers, searching
 * under the fragment's root view. The constructor binds the user icon, name and device count, and
 * ten SettingItem rows. It wires thirteen clickable views through debouncing listeners. Most
 * clicks go to onViewClicked with the clicked view, but si_third_service calls onViewClicked with
 * no argument and si_ez calls onViewClicked2. unbind nulls the fragment's thirteen fields and then
 * removes each listener through the private View references.
 */
package com.dradafen.iot.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.SettingItem;

/**
 * Binds MyFragment's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class MyFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind nulls it, and the null check there rejects a second call.
   */
  private MyFragment target;

  /**
   * One reference for each of the thirteen clickable views. si_home and view_top have no fragment
   * field, so unbind can reach them only through these.
   */
  private View viewSiHome;
  private View viewSiSettings;
  private View viewSiAuthMi;
  private View viewSiShare;
  private View viewSiFeedback;
  private View viewSiSafe;
  private View viewViewTop;
  private View viewIvUserIcon;
  private View viewSiAbout;
  private View viewSiMessage;
  private View viewSiUpdate;
  private View viewSiThirdService;
  private View viewSiEz;

  /**
   * The source must be the fragment's inflated root; any required id missing under it throws
   * IllegalStateException during construction.
   */
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // iv_user_icon is stored in the fragment and is also wired for clicks, so one lookup serves
    // both.
    view = Utils.findRequiredView(source, R.id.iv_user_icon, "field 'ivUserIcon' and method 'onViewClicked'");
    target.ivUserIcon = Utils.castView(view, R.id.iv_user_icon, "field 'ivUserIcon'", ImageView.class);
    viewIvUserIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, and it is the only way onViewClicked can tell the eleven
        // rows that share it apart.
        target.onViewClicked(p0);
      }
    });
    // These two text views are display-only and get no listener.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvDeviceCount = Utils.findRequiredViewAsType(source, R.id.tv_device_count, "field 'tvDeviceCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.si_update, "field 'siUpdate' and method 'onViewClicked'");
    // castView throws if si_update is not a SettingItem; the same holds for each row below.
    target.siUpdate = Utils.castView(view, R.id.si_update, "field 'siUpdate'", SettingItem.class);
    viewSiUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_third_service, "field 'mSiThirdService' and method 'onViewClicked'");
    target.mSiThirdService = Utils.castView(view, R.id.si_third_service, "field 'mSiThirdService'", SettingItem.class);
    viewSiThirdService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // si_third_service calls the no-argument onViewClicked, so the clicked view is not passed
        // for this row.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.si_message, "field 'siMessage' and method 'onViewClicked'");
    target.siMessage = Utils.castView(view, R.id.si_message, "field 'siMessage'", SettingItem.class);
    viewSiMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Debouncing ignores a click that closely follows another, so a double tap opens a row's
        // action once.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_auth_mi, "field 'mSiAuthMi' and method 'onViewClicked'");
    target.mSiAuthMi = Utils.castView(view, R.id.si_auth_mi, "field 'mSiAuthMi'", SettingItem.class);
    viewSiAuthMi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_safe, "field 'siSafe' and method 'onViewClicked'");
    target.siSafe = Utils.castView(view, R.id.si_safe, "field 'siSafe'", SettingItem.class);
    viewSiSafe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_share, "field 'siShare' and method 'onViewClicked'");
    target.siShare = Utils.castView(view, R.id.si_share, "field 'siShare'", SettingItem.class);
    viewSiShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_feedback, "field 'siFeedback' and method 'onViewClicked'");
    target.siFeedback = Utils.castView(view, R.id.si_feedback, "field 'siFeedback'", SettingItem.class);
    viewSiFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_about, "field 'siAbout' and method 'onViewClicked'");
    target.siAbout = Utils.castView(view, R.id.si_about, "field 'siAbout'", SettingItem.class);
    viewSiAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_ez, "field 'mSiEz' and method 'onViewClicked2'");
    target.mSiEz = Utils.castView(view, R.id.si_ez, "field 'mSiEz'", SettingItem.class);
    viewSiEz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // si_ez is the only row routed to onViewClicked2, which takes no argument.
        target.onViewClicked2();
      }
    });
    view = Utils.findRequiredView(source, R.id.si_settings, "field 'mSiSettings' and method 'onViewClicked'");
    target.mSiSettings = Utils.castView(view, R.id.si_settings, "field 'mSiSettings'", SettingItem.class);
    viewSiSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // si_home and view_top are bound only for their clicks, with no field in the fragment.
    view = Utils.findRequiredView(source, R.id.si_home, "method 'onViewClicked'");
    viewSiHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_top, "method 'onViewClicked'");
    viewViewTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // Reading and nulling target first makes a repeated unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields assigned in the constructor are nulled; si_home and view_top never had
    // fragment fields.
    target.ivUserIcon = null;
    target.tvUserName = null;
    target.tvDeviceCount = null;
    target.siUpdate = null;
    target.mSiThirdService = null;
    target.siMessage = null;
    target.mSiAuthMi = null;
    target.siSafe = null;
    target.siShare = null;
    target.siFeedback = null;
    target.siAbout = null;
    target.mSiEz = null;
    target.mSiSettings = null;

    // Each listener captured the fragment, so removing all thirteen keeps the views from holding
    // it after unbind.
    viewSiHome.setOnClickListener(null);
    viewSiHome = null;
    viewSiSettings.setOnClickListener(null);
    viewSiSettings = null;
    viewSiAuthMi.setOnClickListener(null);
    viewSiAuthMi = null;
    viewSiShare.setOnClickListener(null);
    viewSiShare = null;
    viewSiFeedback.setOnClickListener(null);
    viewSiFeedback = null;
    viewSiSafe.setOnClickListener(null);
    viewSiSafe = null;
    viewViewTop.setOnClickListener(null);
    viewViewTop = null;
    viewIvUserIcon.setOnClickListener(null);
    viewIvUserIcon = null;
    viewSiAbout.setOnClickListener(null);
    viewSiAbout = null;
    viewSiMessage.setOnClickListener(null);
    viewSiMessage = null;
    viewSiUpdate.setOnClickListener(null);
    viewSiUpdate = null;
    viewSiThirdService.setOnClickListener(null);
    viewSiThirdService = null;
    viewSiEz.setOnClickListener(null);
    viewSiEz = null;
  }
}
