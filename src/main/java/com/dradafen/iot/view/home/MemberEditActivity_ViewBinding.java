/*
 * Binds six MemberEditActivity view fields to views found by id under a layout root, with no click
 * wiring, since the activity attaches its own listeners according to the viewer's rights. unbind
 * clears those fields once; any later call throws.
 */
package com.dradafen.iot.view.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class MemberEditActivity_ViewBinding implements Unbinder {
  private MemberEditActivity target;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set.
   */
  public MemberEditActivity_ViewBinding(MemberEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails immediately if its id is absent or the view has a different type, rather
   * than leaving a field null.
   */
  public MemberEditActivity_ViewBinding(MemberEditActivity target, View source) {
    this.target = target;

    target.mTbMenu = Utils.findRequiredViewAsType(source, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    target.mIvAdmin = Utils.findRequiredViewAsType(source, R.id.iv_admin, "field 'mIvAdmin'", ImageView.class);
    target.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'mBtnDelete'", Button.class);
    target.mRlAdmin = Utils.findRequiredViewAsType(source, R.id.rl_admin, "field 'mRlAdmin'", RelativeLayout.class);
    target.mSsiName = Utils.findRequiredViewAsType(source, R.id.ssi_name, "field 'mSsiName'", DeviceSettingItem.class);
    target.mSsiAccount = Utils.findRequiredViewAsType(source, R.id.ssi_account, "field 'mSsiAccount'", DeviceSettingItem.class);
  }

  @Override
  public void unbind() {
    MemberEditActivity target = this.target;
    // A second unbind throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbMenu = null;
    target.mIvAdmin = null;
    target.mBtnDelete = null;
    target.mRlAdmin = null;
    target.mSsiName = null;
    target.mSsiAccount = null;
  }
}
