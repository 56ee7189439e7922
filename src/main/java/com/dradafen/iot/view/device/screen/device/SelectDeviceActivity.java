/*
 * Lets the user choose which devices and groups a smart screen displays, with one pager page per
 * room under a tab strip, and saves that choice through the SDK. initVariables reads the screen id
 * and loads the current display list from SmartScreenManager into checkedDatas (the working
 * selection) and originDatas (used to look up existing entries). It then builds the room pager and
 * hooks page changes. EventBus messages carrying ExecuteDevice lists are merged into checkedDatas,
 * and the select-all icon tracks the visible page. The save menu sends checkedDatas and closes the
 * screen once the SDK reports success.
 */
package com.dradafen.iot.view.device.screen.device;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.RoomBean;
import com.dradafen.iot.data.type.RoomType;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.ScrollViewpager;
import com.dradafen.iot.ui.tabLayout.TabLayout;
import com.dradafen.iot.view.auto.execute.bean.ExecuteDevice;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.screen.SmartScreenManager;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.request.DisplayData;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectDeviceActivity extends BaseActionActivity {

    @BindView(R.id.item_select)
    ImageView mItemSelect;
    @BindView(R.id.tab_room)
    TabLayout tabRoom;
    @BindView(R.id.vp_device)
    ScrollViewpager vpDevice;
    /**
     * Rooms shown as pages, rebuilt by getRoomList in initViewPager; it always starts with the
     * default room.
     */
    private List<RoomBean> curRoomList = new ArrayList<>();

    SelectedPagerAdapter mAdapter;
    SelectedDeviceListFragment mCurrentFragment;
    /**
     * Id of the screen being configured, taken from the start type and passed to
     * setSmartScreenDisplay on save.
     */
    private int curDeviceId;
    /**
     * Room id of the visible page; it stays 0 if no fragment could be read.
     */
    private int curRid;
    /**
     * Working selection; onEventMainThread removes and appends entries here, and it is the list
     * that gets saved.
     */
    List<DisplayData> checkedDatas;
    /**
     * Read only for lookups, so a device that is checked again gets back its existing DisplayData
     * instead of a fresh one.
     */
    List<DisplayData> originDatas;

    List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_execute);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.scene_implement_page_title), getString(R.string.common_btn_save));
    }

    @Override
    protected void initVariables() {
        getIntent();
        registerEventBus();
        // The start type doubles as the target screen id.
        curDeviceId = getStartType();
        // The selection lists are loaded before the pager exists, so they are already set when any
        // page is created.
        initCheckedDevices();
        initViewPager();
        initOnPageChangeListener();
    }

    private void initCheckedDevices() {
        checkedDatas = SmartScreenManager.getInstance().getDeviceOrGroupDisplayData();
        originDatas = SmartScreenManager.getInstance().getDeviceOrGroupDisplayData();
    }


    private void initViewPager() {
        curRoomList = getRoomList();
        try {
            mAdapter = new SelectedPagerAdapter(getSupportFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
        vpDevice.setAdapter(mAdapter);
        vpDevice.setCanScroll(true);
        // ViewPager keeps up to four pages on each side of the current one alive, so nearby room
        // pages keep their fragments while the user swipes.
        vpDevice.setOffscreenPageLimit(4);
        tabRoom.setupWithViewPager(vpDevice, true);
        try {
            // Seeds mCurrentFragment and curRid from the first page; any failure is only printed,
            // which leaves curRid at 0.
            mCurrentFragment = (SelectedDeviceListFragment) mAdapter.getItem(0);
            curRid = mCurrentFragment.getCurRid();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initOnPageChangeListener() {
        vpDevice.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mAdapter.getItemRid(position);
                try {
                    mCurrentFragment = getCurrentFragment();
                    if (mCurrentFragment != null)
                        curRid = mCurrentFragment.getCurRid();
                    LogUtil.d(TAG, "onPageSelected() called with: position = [" + position + "]  mCurrentFragment=[" + mCurrentFragment + "]");
                    mItemSelect.setImageResource(getCurrentFragment().isAllSelected() ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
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
     * Finds the live fragment of the visible page by its tag, built from the pager's view id and
     * the room id of the current item; it returns null if no fragment carries that tag or any step
     * throws.
     */
    public SelectedDeviceListFragment getCurrentFragment() {
        try {
            FragmentManager manager = getSupportFragmentManager();
            int rid = mAdapter.getItemRid(vpDevice.getCurrentItem());
            return (SelectedDeviceListFragment) manager.findFragmentByTag(makeFragmentName(vpDevice.getId(), rid));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Example: viewPagerId 100 and id 7 give "android:switcher:100:7".
     */
    public String makeFragmentName(int viewPagerId, long id) {
        return "android:switcher:" + viewPagerId + ":" + id;
    }

    //获得当前家庭的房间列表
    public List<RoomBean> getRoomList() {
        // Builds the room list for the current home: the default room comes first, then each
        // cached room in cache order. Example: three cached rooms, one of type 1, give a list of
        // three entries.
        List<RoomModel> roomModelList = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());
        List<RoomBean> roomList = new ArrayList<>();
        RoomBean normal = new RoomBean(RoomType.NORMAL, getString(R.string.room_name_default));
        roomList.add(normal);
        if (roomModelList != null && roomModelList.size() > 0) {
            for (RoomModel roomModel : roomModelList) {
                // Rooms of type 1 are left out of the tabs.
                if (roomModel.getRoomType() == 1) {
                    continue;
                }
                roomList.add(AppHelper.toRoomBean(roomModel));
            }
        }
        return roomList;
    }


    @Override
    protected void initListener() {

    }

    /**
     * Returns the live list, not a copy, so changes made through it change what gets saved.
     */
    public List<DisplayData> getCheckedDatas() {
        return checkedDatas;
    }

    public int getCurDeviceId() {
        return curDeviceId;
    }

    public void setCurDeviceId(int curDeviceId) {
        this.curDeviceId = curDeviceId;
    }

    @OnClick(R.id.item_select)
    public void onViewClicked() {
        // Toggles the visible page: if every item is selected they are all cleared, otherwise they
        // are all selected.
        boolean allSelect = getCurrentFragment().isAllSelected();
        int selectedNum = getCurrentFragment().selectAll(!allSelect);
        // selectAll reports how many items ended up selected, and 0 triggers a hint toast.
        if (selectedNum == 0) {
            ToastUtils.show(R.string.scene_execute_no_tips);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject message) {
        if (null == message) {
            return;
        }
        switch (message.what) {
            case 22233:
                // Code 22233 closes the screen without saving.
                finish();
                break;
            case 22234:
                List<ExecuteDevice> autoDevices;
                try {
                    // Code 22234 carries a list of ExecuteDevice; a wrong payload type is caught
                    // and printed, which leaves the entries merged so far in place.
                    autoDevices = (List<ExecuteDevice>) message.object;
                    for (int i = 0; i < autoDevices.size(); i++) {
                        ExecuteDevice executeDevice = autoDevices.get(i);
                        // Any existing entry for the same id and type is dropped first, so a
                        // device appears at most once per event. Example: device id 5, type 2,
                        // unchecked is removed and not added back.
                        if (getIndex(executeDevice) != -1) {
                            checkedDatas.remove(getIndex(executeDevice));
                        }
                        if (executeDevice.isCheck()) {
                            // A checked device is appended at the end of the list. It reuses its
                            // original DisplayData if it had one, otherwise it gets a new entry
                            // with sort number 0.
                            DisplayData displayData = getOriginDisplayData(executeDevice);
                            if (displayData == null) {
                                displayData = new DisplayData();
                                displayData.setId(executeDevice.getModelId());
                                displayData.setSortNum(0);
                                displayData.setType(executeDevice.getModelType());
                            }
                            checkedDatas.add(displayData);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 22235:
                // Code 22235 only refreshes the select-all icon for the visible page.
                mItemSelect.setImageResource(getCurrentFragment().isAllSelected() ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
                break;
        }
    }

    /**
     * Linear search on both id and type; it returns the first match, or -1 when the list has none.
     */
    private int getIndex(ExecuteDevice executeDevice) {
        int toBeDelete = -1;
        for (int i = 0; i < checkedDatas.size(); i++) {
            if (checkedDatas.get(i).getId() == executeDevice.getModelId() && checkedDatas.get(i).getType() == executeDevice.getModelType()) {
                toBeDelete = i;
                break;
            }
        }
        return toBeDelete;
    }

    /**
     * Same match rule against originDatas; null means the device was not displayed when the screen
     * opened.
     */
    private DisplayData getOriginDisplayData(ExecuteDevice executeDevice) {
        for (int i = 0; i < originDatas.size(); i++) {
            if (originDatas.get(i).getId() == executeDevice.getModelId() && originDatas.get(i).getType() == executeDevice.getModelType()) {
                return originDatas.get(i);
            }
        }
        return null;
    }

    @OnClick(R.id.tb_menu)
    public void onNextViewClicked() {
        //保存
        checkedDatas.size();
        // Sends the whole current selection for curDeviceId. On success the screen closes; on
        // error the failure goes to the shared network-error handler and the screen stays open so
        // the user can retry.
        SYSdk.getAuthDeviceInstance().setSmartScreenDisplay(curDeviceId, 1, checkedDatas, new ResultCallBack() {
            @Override
            public void onSuccess(Object object) {
                finish();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                AppHelper.processNetworkError(errorCode, errorMsg);
            }
        });
    }

}
