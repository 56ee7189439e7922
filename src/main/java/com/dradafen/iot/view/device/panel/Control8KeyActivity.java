/*
 * Screen that shows, for each of four keys on a remote panel, which devices are bound to it, and
 * opens the binding screen for a tapped key. Setup first draws the rows from cached bindings, then
 * fetches the list from the SDK, redraws and caches it again. A bind event whose what is 11
 * triggers another fetch. Each row is matched to a binding by a key built from the key number and
 * part of the panel's MAC.
 */
package com.dradafen.iot.view.device.panel;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EventBleRemoteControlBind;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.CacheHelper;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.remote_control.BindDeviceAdapter;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.request.RemoteBind;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Control8KeyActivity extends BaseControlActivity {


	@BindView(R.id.tb_title)
	TextView      tbTitle;
	@BindView(R.id.rv_device)
	RecyclerView  mRv;
	@BindView(R.id.rl_vew_container)
	RelativeLayout mRlVewContainer;
	BindDeviceAdapter bindDeviceAdapter;
	List<ItemBean>    mBleDeviceBeanList = new ArrayList<>();
	List<RemoteBind>  bindBean           = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// These flags are set before super.onCreate so they are already in place while the base
		// class's onCreate runs.
		isNeedShowLoadingDialog = false;
		isNeedToRefreshCountDown = false;
		isNeedToRefreshDeviceState = false;
		isNeedShowOfflineDialog = false;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView(final Bundle savedInstanceState) {
		setContentView(R.layout.activity_ble_remote_8key);
		ButterKnife.bind(this);
		initBlackStatusBar();
		setTitleBar();
		setLoadSir(mRlVewContainer);
		showLoading();
	}

	@Override
	protected void initVariables() {
		super.initVariables();
		registerEventBus();

		bindDeviceAdapter = new BindDeviceAdapter(R.layout.item_8key_bind_device, mBleDeviceBeanList);
		mRv.setAdapter(bindDeviceAdapter);
		mRv.setLayoutManager(new CustomLinearLayoutManager(this));
		// The list cached under the class name plus modelId lets rows show before the network
		// answers. It may be null, which getBindInfo handles.
		bindBean = (List<RemoteBind>)CacheHelper.get(RemoteBind.class.getSimpleName() + modelId, new TypeToken<List<RemoteBind>>() {
		}.getType());
		updateRecycleView();
		getData();
	}

	private void updateRecycleView() {
		mBleDeviceBeanList.clear();
		// Rows 1 to 4 take these titles in order. itemCheck is true only for a key with no usable
		// binding.
		String[] titles = new String[]{getString(R.string.x0588), getString(R.string.x0589), getString(R.string.x0590), getString(R.string.x0591)};
		for (int i = 1; i <= 4; i++) {
			ItemBean itemBean = new ItemBean(titles[i - 1]);
			RemoteBind bindInfo = getBindInfo(i);
			itemBean.itemHint = bindInfo == null ? getString(R.string.wireless_page_not_association) : bindInfo.getName();
			itemBean.itemCheck = bindInfo == null;
			itemBean.model = bindInfo;
			mBleDeviceBeanList.add(itemBean);
		}
		bindDeviceAdapter.setNewData(mBleDeviceBeanList);
		showContent();
	}

	public RemoteBind getBindInfo(int index) {
		String mac = SYSdk.getCacheInstance().getDeviceForId(modelId).getDeviceMac();
		// For example, index 3 with a MAC of "AABBCC112233" gives "03" + "112233" = "03112233".
		String key = String.format("%02X", index) + mac.substring(6, 12);
		if (bindBean != null && bindBean.size() > 0) {
			for (RemoteBind remoteBind : bindBean) {
				List<Integer> nullList = new ArrayList<>();
				// Collects ids of devices no longer in the SDK cache. This changes the stored
				// binding itself, and a binding left with no devices counts as unbound.
				for (Integer did : remoteBind.getList()) {
					if (SYSdk.getCacheInstance().getDeviceForId(did) == null) {
						nullList.add(did);
					}
				}
				// Removal happens after the loop so the list is not changed while it is being
				// iterated.
				remoteBind.getList().removeAll(nullList);

				if (remoteBind.getRcId().equals(key) && remoteBind.getList().size() != 0) {
					return remoteBind;
				}
			}
		}
		return null;
	}

	@Override
	public void onRetryBtnClick() {
		getData();
		showLoading();
	}

	protected void getData() {
		SYSdk.getDeviceInstance().getRemotePanelBindList(modelId, new ResultCallBack<List<RemoteBind>>() {
			@Override
			public void onSuccess(List<RemoteBind> remoteBinds) {
				bindBean = remoteBinds;
				updateRecycleView();
				// The cache is written after the redraw, so the next visit starts from this list.
				CacheHelper.put(RemoteBind.class.getSimpleName() + modelId, bindBean);

			}

			@Override
			public void onError(String code, String error) {
				// Code 10196 keeps the current rows on screen. Every other code shows the failure
				// page.
				if ("10196".equalsIgnoreCase(code)) {
					showContent();
				} else if ("10155".equalsIgnoreCase(code)) {
					showFailure(code, error);
				} else {
					showFailure(code, error);
				}
			}
		});
	}

	private void initOnOffView() {
		if (mIControlModel.isOnline()) {
			openView();
		} else {
			closeView();
		}
	}

	@Override
	protected void initListener() {
		bindDeviceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				// When AppHelper.isCurrentHomeMember() is true the tap is ignored and the binding
				// screen never opens.
				if (AppHelper.isCurrentHomeMember()) {
					return;
				}
				// Passes the row's binding, which is null if unbound, through the cache. The key
				// number is position + 1, matching the 1-based index used by getBindInfo.
				CacheHelper.put("data_control_8key_bind", bindDeviceAdapter.getData().get(position).model);
				startActivity(DeviceRelationActivity.class, modelId, position + 1);
			}
		});
	}

	@Override
	protected void notifyDeviceState() {
		try {
			mIControlModel.processDeviceStateInform();
			initOnOffView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void notifyDeviceInfo() {
		if (mIControlModel.getControlModel() != null) {
			tbTitle.setText(mIControlModel.getName());
		}
	}

	@Override
	protected void notifyDeviceOnline() {
		if (mIControlModel != null && mIControlModel.getControlModel() != null) {
			mIControlModel.isOn();
		}
	}

	@Override
	protected void notifyDeviceOffline() {
		closeView();
	}

	private void openView() {

	}

	private void closeView() {

	}

	@OnClick({R.id.tb_setting})
	public void onViewClicked2(View view) {
		// A second tap on the same view id within 300 ms is dropped.
		if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300)) {
			LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
			return;
		}
		if (view.getId() == R.id.tb_setting) {
			startActivity(SettingActivity.class, mIControlModel.getControlModelId());
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventBleRemoteControlBind bleRemoteControlBind) {
		// Only what == 11 causes a refetch; other values are ignored.
		if (bleRemoteControlBind.getWhat() == 11) {
			getData();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The control model is released after the base class's teardown.
		mIControlModel.destroy();
	}

	@Override
	public void updateAuthRelationViews(boolean isCanControl) {
		super.updateAuthRelationViews(isCanControl);
	}
}
