/*
 * Device-selection screen with one ViewPager page per room and a select-all toggle. The selection
 * list is stored as JSON in preferences under "data_select_device", and each action re-reads it
 * instead of trusting mSelectList. Select-all flips the check flag on the stored entries, saves
 * them and posts event 22238, and onEventMainThread then redraws the select-all icon from the
 * current page. The Next menu first requires at least one checked entry and a stored target class
 * name, then branches on selectDateType. The 8-key type posts 22238 and closes. The BLE-remote
 * type binds up to ten devices through the edge device's control model. Any other type switches
 * the edge device's members and then opens the stored class.
 */
package com.dradafen.iot.view.device.settings.selectDevice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.Constant;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.NetStatusUtil;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.BleRemoteBindBean;
import com.dradafen.iot.data.bean.RoomBean;
import com.dradafen.iot.data.type.RoomType;
import com.dradafen.iot.event.EventBleRemoteControlBind;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.ctl.ControlModelCreateFactory;
import com.dradafen.iot.helper.ctl.DeviceControlModel;
import com.dradafen.iot.ui.ScrollViewpager;
import com.dradafen.iot.ui.dialog.AlertMsgActiveDialog;
import com.dradafen.iot.ui.tabLayout.TabLayout;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectDataActivity extends BaseActionActivity {

	SelectPagerAdapter mAdapter;
	@BindView(R.id.tab_room)
	TabLayout          tabRoom;
	@BindView(R.id.item_select)
	ImageView          mItemSelect;
	@BindView(R.id.vp_device)
	ScrollViewpager    vpDevice;

	List<SelectData> mSelectList = new ArrayList<>();

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_execute);
		ButterKnife.bind(this);
		initBlackStatusBar();
		setTitleAndMenu(getString(R.string.scene_implement_page_title), getString(R.string.common_text_next));
	}

	@Override
	protected void initVariables() {
		// initCheckedDevices must run before initViewPager, because it sets selectDateType, which
		// is passed to the pager adapter.
		registerEventBus();
		initCheckedDevices();
		initViewPager();
		initOnPageChangeListener();
	}

	private void initCheckedDevices() {
		String jsonData = (String) SPUtil.get(mContext, "data_select_device", "");
		// Falls back to DATA_SELECT_TYPE_EDGE when no type is stored.
		selectDateType = (int) SPUtil.get(mContext, "data_select_type", Constant.DATA_SELECT_TYPE_EDGE);
		mSelectList = GsonUtils.getGson().fromJson(jsonData, new TypeToken<List<SelectData>>() {
		}.getType());
	}

	private void initViewPager() {
		try {
			mAdapter = new SelectPagerAdapter(getSupportFragmentManager());
		} catch (Exception e) {
			e.printStackTrace();
		}

		mAdapter.setSelectDateType(selectDateType);

		vpDevice.setAdapter(mAdapter);
		vpDevice.setCanScroll(true);
		// Keeps up to four pages on each side of the current one alive, so switching between
		// nearby rooms does not rebuild their fragments.
		vpDevice.setOffscreenPageLimit(4);
		tabRoom.setupWithViewPager(vpDevice, true);

		try {
			mCurrentFragment = (SelectDeviceListFragment) mAdapter.getItem(0);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		vpDevice.setCurrentItem(0);
	}

	//选择类型
	private int selectDateType = Constant.DATA_SELECT_TYPE_EDGE;

	public int getSelectDateType() {
		return selectDateType;
	}

	public void setSelectDateType(int selectDateType) {
		this.selectDateType = selectDateType;
	}

	private void initOnPageChangeListener() {
		vpDevice.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				try {
					// Refreshes the cached fragment and sets the select-all icon to the new page's
					// all-selected state.
					mCurrentFragment = getCurrentFragment();
					LogUtil.d(TAG,"onPageSelected() called with: position = [" +
							position + "]" + "  mCurrentFragment=["+mCurrentFragment+"]");
					mItemSelect.setImageResource(getCurrentFragment().isAllSelected() ? R.mipmap.ic_day_select :
							R.mipmap.ic_day_normal);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}


	/**
	 * Finds the live fragment of the current page by its tag. The tag is built from the pager id
	 * and the room id of that page. Any exception yields null.
	 */
	public SelectDeviceListFragment getCurrentFragment() {
		try {
			FragmentManager manager = getSupportFragmentManager();
			int             rid     = mAdapter.getItemRid(vpDevice.getCurrentItem());
			return (SelectDeviceListFragment) manager.findFragmentByTag(makeFragmentName(vpDevice.getId(), rid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	SelectDeviceListFragment mCurrentFragment;

	/**
	 * Builds the same "android:switcher:" tag format that FragmentPagerAdapter uses. For example,
	 * viewId 100 and id 5 give "android:switcher:100:5".
	 */
	public String makeFragmentName(int viewId, long id) {
		return "android:switcher:" + viewId + ":" + id;
	}


	@Override
	protected void initListener() {

	}

	@OnClick(R.id.item_select)
	public void onViewClicked() {
		//点击全选，把超屋下的全部选中
		String jsonData = (String) SPUtil.get(mContext, "data_select_device", "");
		mSelectList = GsonUtils.getGson().fromJson(jsonData, new TypeToken<List<SelectData>>() {
		}.getType());

		boolean isAllSelect = getCurrentFragment().isAllSelected();
		int     curRid      = getCurrentFragment().getCurRid();
		int     count       = 0;

		for (SelectData data : mSelectList) {
			// curRid 0 covers every room, and any other value limits the toggle to that room.
			// Offline devices are never toggled. If the page is all selected, the entries are
			// unchecked; otherwise they are all checked.
			if (curRid != 0 && data.getRid() != curRid) continue;
			if (data.isOffline()) continue;
			data.setCheck(!isAllSelect);
			count++;
		}

		// A count of 0 means no online device is in scope. A tip is shown and nothing is saved or
		// posted.
		if (count == 0) {
			ToastUtils.show(R.string.scene_execute_no_tips);
			return;
		}

		// Saves the toggled list, then posts 22238 so onEventMainThread redraws the select-all
		// icon.
		SPUtil.put(mContext, "data_select_device", GsonUtils.getGson().toJson(mSelectList));
		EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22238));
	}

	public List<RoomBean> getRoomList() {
		List<RoomModel> roomModelList = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());
		List<RoomBean> roomList = new ArrayList<>();
		// The default room is always first, ahead of the cached rooms of the current home.
		RoomBean normal = new RoomBean(RoomType.NORMAL, getString(R.string.room_name_default));
		roomList.add(normal);
		if (roomModelList != null && roomModelList.size() > 0) {
			for (RoomModel roomModel : roomModelList) {
				// 剔除房间值为1的房间
				if (roomModel.getRoomType() != 1) {
					roomList.add(AppHelper.toRoomBean(roomModel));
				}
			}
		}
		return roomList;
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventMsgObject emo) {
		if (emo == null) return;
		// 22238 is posted after a selection changes, and only the icon is updated here.
		if (emo.what == 22238) {
			LogUtil.d(TAG, "getCurrentFragment().isAllSelected() " + getCurrentFragment().isAllSelected());
			mItemSelect.setImageResource(getCurrentFragment().isAllSelected() ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
		}
	}

	/**
	 * Returns true as soon as any stored entry is checked.
	 */
	private boolean checkSelect() {
		String jsonData = (String) SPUtil.get(mContext, "data_select_device", "");
		mSelectList = GsonUtils.getGson().fromJson(jsonData, new TypeToken<List<SelectData>>() {
		}.getType());
		for (SelectData data : mSelectList) {
			if (data.isCheck()) {
				return true;
			}
		}
		return false;
	}

	@OnClick(R.id.tb_menu)
	public void onNextViewClicked() {
		if (!checkSelect()) {
			ToastUtils.show(getString(R.string.auto_page_select_auto_device_toast));
			return;
		}
		// With no stored target class name, Next does nothing in every mode, including the 8-key
		// and BLE-remote modes that never open it.
		String cls = (String) SPUtil.get(mContext, "data_select_device_jump_class", "");
		if (TextUtils.isEmpty(cls)) return;
		String jsonData = (String) SPUtil.get(mContext, "data_select_device", "");
		mSelectList = GsonUtils.getGson().fromJson(jsonData, new TypeToken<List<SelectData>>() {
		}.getType());

		List<Integer> selectIdList = new ArrayList<>();
		for (SelectData data : mSelectList) {
			if (data.isCheck()) {
				selectIdList.add(data.getModelId());
			}
		}
		int edgeId = (int) SPUtil.get(mContext, "data_select_edge", 0);

		// The 8-key mode makes no network call. The selection stays in preferences, and the event
		// is posted before the screen closes.
		if (selectDateType == Constant.DATA_SELECT_TYPE_8KEY_CONTROL) {
			EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22238));
			finish();
		} else if (selectDateType == Constant.DATA_SELECT_TYPE_BLE_REMOTE_CONTROL) {
			if (!NetStatusUtil.isConnected(App.getApp())) {
				ToastUtils.show(R.string.global_tip_network_error);
				return;
			}
			// More than ten selected devices are refused. For example, eleven shows a toast and
			// sends nothing.
			if (selectIdList.size() > 10) {
				ToastUtils.show(R.string.x0142);
				return;
			}
			// The control model is built for the stored edge id. If it is null, nothing is sent
			// and no message is shown.
			DeviceControlModel remoteControlModel = (DeviceControlModel) ControlModelCreateFactory.createControlModel(edgeId,ControlModelCreateFactory.CONTROL_TYPE_DEVICE);
			if (remoteControlModel != null) {
				// A remote that is awake (wake-up state not 0) and online is bound at once.
				// Otherwise a dialog is shown, and tapping it performs the same bind.
				if (remoteControlModel.getCurrentDeviceState().getWakeUp() != 0
						&& remoteControlModel.isOnline()) {
					setRemoteBindDevices(selectIdList, remoteControlModel);
				}else {
					AlertMsgActiveDialog alertMsgActiveDialog = new AlertMsgActiveDialog(this, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							setRemoteBindDevices(selectIdList, remoteControlModel);
						}
					});
					alertMsgActiveDialog.show();
				}
			}
		} else {
			showProgress(getString(R.string.global_tip_sending));
			//切换边缘设备
			SYSdk.getDeviceInstance().switchEdgeDevice(edgeId, AppHelper.convertListToIntArray(selectIdList),
					new ResultCallBack() {
						@Override
						public void onSuccess(Object result) {
							dismissProgress();
							EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22239));
							try {
								startActivity(Class.forName(cls));
								finish();
							} catch (ClassNotFoundException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onError(String errorCode, String errorMsg) {
							dismissProgress();
						}
					});
		}
	}

	/**
	 * Asks the remote's model to bind the given device ids, with 2 as the first argument. On
	 * success it posts EventBleRemoteControlBind(10) carrying bind type 2 when the remote is
	 * mesh-controllable, else 0, together with the id list, then closes.
	 */
	private void setRemoteBindDevices(List<Integer> selectIdList, DeviceControlModel remoteControlModel) {
		showProgress(getString(R.string.global_tip_sending));
		remoteControlModel.setBleRemoteControl(2, AppHelper.convertListToIntArray(selectIdList), new ResultCallBack() {
			@Override
			public void onSuccess(Object result) {
				dismissProgress();
				ToastUtils.show(R.string.device_page_set_daylight_success);
				BleRemoteBindBean bleRemoteBindBean = new BleRemoteBindBean();
				bleRemoteBindBean.setBindType(remoteControlModel.isMeshControlable() ? 2 : 0);
				bleRemoteBindBean.setDeviceInfoList(selectIdList);
				EventBus.getDefault().post(new EventBleRemoteControlBind(10).append(bleRemoteBindBean));
				finish();
			}

			@Override
			public void onError(String errorCode, String errorMsg) {
				dismissProgress();
				AppHelper.processNetworkError(errorCode, errorMsg);
			}
		});
	}

	@Override
	public void onAuthChanged(boolean isAdmin) {
		// The screen closes once the user is no longer an admin.
		if (!isAdmin) {
			finish();
		}
	}
}
