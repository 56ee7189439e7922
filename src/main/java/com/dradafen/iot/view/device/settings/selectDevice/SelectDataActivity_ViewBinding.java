/*
 * ButterKnife view binding for SelectDataActivity. The constructor looks up the select-all icon,
 * the room tabs and the pager in the source view and assigns them to the activity's fields. It
 * also wires the icon to onViewClicked and the menu to onNextViewClicked through debouncing click
 * listeners. unbind clears those fields and listeners and may run only once.
 */
package com.dradafen.iot.view.device.settings.selectDevice;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.ScrollViewpager;
import com.dradafen.iot.ui.tabLayout.TabLayout;

public class SelectDataActivity_ViewBinding implements Unbinder
{
	private SelectDataActivity target;

	private View itemSelectView;

	private View tbMenuView;

	public SelectDataActivity_ViewBinding(SelectDataActivity target)
	{
		// Uses the window's decor view as the source, so the activity's layout must already be set
		// before this constructor runs.
		this(target, target.getWindow().getDecorView());
	}

	public SelectDataActivity_ViewBinding(SelectDataActivity target, View source)
	{
		this.target = target;

		View view;
		// findRequiredView throws if the id is missing, and the description string is used in that
		// error message.
		view = Utils.findRequiredView(source, R.id.item_select, "field 'mItemSelect' and method 'onViewClicked'");
		target.mItemSelect = Utils.castView(view, R.id.item_select, "field 'mItemSelect'", ImageView.class);
		itemSelectView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onViewClicked();
			}
		});
		target.tabRoom = Utils.findRequiredViewAsType(source, R.id.tab_room, "field 'tabRoom'", TabLayout.class);
		target.vpDevice = Utils.findRequiredViewAsType(source, R.id.vp_device, "field 'vpDevice'", ScrollViewpager.class);
		view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onNextViewClicked'");
		tbMenuView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onNextViewClicked();
			}
		});
	}

	@Override
	public void unbind()
	{
		SelectDataActivity target = this.target;
		// A second unbind throws, because target is cleared on the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		this.target = null;

		target.mItemSelect = null;
		target.tabRoom = null;
		target.vpDevice = null;

		// Removing the listeners drops their captured reference to the activity.
		itemSelectView.setOnClickListener(null);
		itemSelectView = null;

		tbMenuView.setOnClickListener(null);
		tbMenuView = null;
	}
}
