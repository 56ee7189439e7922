/*
 * Connects a GroupAddActivity to its layout. The constructor looks up five required views by id
 * and stores them in the activity's fields. Clicks on the toolbar menu, the name item and the
 * select-all text go to the activity's onViewClicked through debouncing listeners. Those three
 * clickable views are also kept here so unbind can detach their listeners. unbind must come after
 * construction and only once, since a second call throws.
 */
package com.dradafen.iot.view.group;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

/**
 * Binds GroupAddActivity's annotated views and click handlers.
 * Every required id must exist in the source view, or construction throws.
 */
public class GroupAddActivity_ViewBinding implements Unbinder {
  private GroupAddActivity target;

  /**
   * The tb_menu view, kept only so unbind can remove its click listener.
   */
  private View view2131298298;
  private View viewSsiName;
  private View viewSelectAll;

  /**
   * Binds against the activity's whole window, so the layout must already be set when this runs.
   */
  public GroupAddActivity_ViewBinding(GroupAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupAddActivity_ViewBinding(final GroupAddActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found as a plain View first, then cast, so a wrong
    // view type fails with the field named in the message.
    View view;
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'tbMenu' and method 'onViewClicked'");
    target.tbMenu = Utils.castView(view, R.id.tb_menu, "field 'tbMenu'", TextView.class);
    view2131298298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_name, "field 'ssiName' and method 'onViewClicked'");
    target.ssiName = Utils.castView(view, R.id.ssi_name, "field 'ssiName'", DeviceSettingItem.class);
    viewSsiName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_hint and rv_device get no listener, so no View of theirs is saved here.
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_all, "field 'mItemSelectAll' and method 'onViewClicked'");
    target.mItemSelectAll = Utils.castView(view, R.id.select_all, "field 'mItemSelectAll'", TextView.class);
    viewSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The fields are nulled first; the listeners can still be removed afterwards because the
    // clickable Views are held in this object, not read back from the activity.
    GroupAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbMenu = null;
    target.ssiName = null;
    target.tvHint = null;
    target.mItemSelectAll = null;
    target.rvDevice = null;

    view2131298298.setOnClickListener(null);
    view2131298298 = null;
    viewSsiName.setOnClickListener(null);
    viewSsiName = null;
    viewSelectAll.setOnClickListener(null);
    viewSelectAll = null;
  }
}
