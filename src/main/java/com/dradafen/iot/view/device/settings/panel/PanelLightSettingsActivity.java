/*
 * Lets the user choose which of eight keys acts as the plus key (type 0) or the minus key (type 1)
 * of a panel light. initView reads the mode and the current plus and minus key indices from the
 * intent and builds a single-choice list with the current key pre-checked. The row click listener
 * keeps at most one row checked. The save menu checks that the device is online and that the
 * chosen key is not already the other key, then sends setPlusButtonIndex or setMinusButtonIndex
 * and closes once the device accepts it.
 */
package com.dradafen.iot.view.device.settings.panel;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.auto.opertions.adapter.ModeSelectAdapter;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.ArrayList;
import java.util.List;

public class PanelLightSettingsActivity extends BaseControlActivity {

	private int        type          = 0; //0  是加键  1 是 减键
	private String[]   keyNames;
	private String     title;
	/**
	 * Index into keyNames of the current plus key. The default of 255 lies outside 0..7, so no row
	 * starts checked when the extra is absent.
	 */
	private int        plusIndex;
	private int        minusIndex;
	@BindView(R.id.rv)
	RecyclerView        mRv;

	private ModeSelectAdapter modeSelectAdapter;


	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_panel_light_settings);
		ButterKnife.bind(this);
		title = getIntent().getStringExtra("title");
		setTitleAndMenu(title, getString(R.string.common_btn_save));
		initBlackStatusBar();
		isNeedToRefreshCountDown = false;

		//按键名称
		keyNames = new String[]{
				getString(R.string.x_cmd_switch_key1),
				getString(R.string.x_cmd_switch_key2),
				getString(R.string.x_cmd_switch_key3),
				getString(R.string.x_cmd_switch_key4),
				getString(R.string.x_scene_key1),
				getString(R.string.x_scene_key2),
				getString(R.string.x_scene_key3),
				getString(R.string.x_scene_key4)
		};
		// These must be read before getItemBean runs at the adapter creation below, because it
		// reads type, plusIndex, minusIndex and keyNames.
		type = getIntent().getIntExtra("type", 0);
		plusIndex = getIntent().getIntExtra("plusIndex", 255);
		minusIndex = getIntent().getIntExtra("minusIndex", 255);

		modeSelectAdapter = new ModeSelectAdapter(getItemBean(),R.layout.item_scene_bind);
		mRv.setLayoutManager(new LinearLayoutManager(this));
		mRv.setAdapter(modeSelectAdapter);
	}

	@Override
	protected void initListener() {
		modeSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Clears every row before checking the tapped one, which keeps the list
				// single-choice.
				for (int i = 0; i < adapter.getData().size(); i++) {
					((ItemBean) adapter.getData().get(i)).itemCheck = false;
				}
				ItemBean itemBean = (ItemBean) adapter.getItem(position);
				if (itemBean != null) {
					itemBean.itemCheck = true;
				}
				modeSelectAdapter.notifyDataSetChanged();
			}
		});
	}

	private List<ItemBean> getItemBean() {
		List<ItemBean> list = new ArrayList<>();
		for (int i = 0; i < keyNames.length; i++) {
			ItemBean itemBean = new ItemBean();
			itemBean.itemTitle = keyNames[i];
			// Only the index that matches the mode is pre-checked. For example, type 0 with
			// plusIndex 2 checks the third row, and minusIndex is ignored.
			if (type == 0 && plusIndex==i) {
				itemBean.itemCheck = true;
			} else if (type == 1 && minusIndex==i) {
				itemBean.itemCheck = true;
			}
			list.add(itemBean);
		}
		return list;
	}

	@Override
	protected void notifyDeviceState() {
	}

	@Override
	protected void notifyDeviceInfo() {

	}

	@Override
	protected void notifyDeviceOnline() {

	}

	@Override
	protected void notifyDeviceOffline() {

	}

	@OnClick(R.id.tb_menu)
	public void onViewClicked() {

		if (!mIControlModel.isOnline()) {
			ToastUtils.show(R.string.device_off_line_hint);
			return;
		}

		// Takes the first checked row. If none is checked, index stays -1 and saving does nothing.
		int index=-1;
		for (int i = 0; i < modeSelectAdapter.getData().size(); i++) {
			ItemBean temp =  modeSelectAdapter.getData().get(i);
			if (temp.itemCheck) {
				index=i;
				break;
			}
		}

		if (index == -1) {
			return;
		}

		// Keeps plus and minus on different keys. With minusIndex 3, choosing row 3 in plus mode
		// shows an error and sends nothing.
		if (type == 0 && index == minusIndex) {
			ToastUtils.show(R.string.x_panel_error_tip_1);
			return;
		}

		if (type == 1 && index == plusIndex) {
			ToastUtils.show(R.string.x_panel_error_tip_2);
			return;
		}

		showProgress(R.string.global_tip_submit_ing);
		//设置加按键
		if (type == 0) {
			//设置加按键
			mIControlModel.setPlusButtonIndex(index, new ResultCallBack() {
				@Override
				public void onSuccess(Object result) {
					// The UI work goes through runOnUiThread, so it runs on the main thread
					// whatever thread delivers the callback.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissProgress();
							finish();
						}
					});
				}

				@Override
				public void onError(String s, String s1) {
					LogUtil.d(TAG, "onError() called with: s = [" + s + "], s1 = [" + s1 + "]");
					runOnUiThread(() -> {
						dismissProgress();
						AppHelper.processNetworkError(s, s1);
					});
				}

			});
		} else {
			//设置减按键
			mIControlModel.setMinusButtonIndex(index, new ResultCallBack() {
				@Override
				public void onSuccess(Object result) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							finish();
							dismissProgress();
						}
					});
				}

				@Override
				public void onError(String s, String s1) {
					LogUtil.d(TAG, "onError() called with: s = [" + s + "], s1 = [" + s1 + "]");
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissProgress();
							AppHelper.processNetworkError(s, s1);
						}
					});
				}
			});
		}
	}

	@Override
	public void onAuthChanged(boolean isAdmin) {
		super.onAuthChanged(isAdmin);
		// The screen closes once the user is no longer an admin.
		if (!isAdmin) {
			finish();
		}
	}

}
