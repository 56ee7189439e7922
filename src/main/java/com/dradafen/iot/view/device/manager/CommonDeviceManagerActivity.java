/*
 * Screen for choosing which devices are marked common, meaning daily is 1. initVariables keeps
 * each cached device that is neither local nor illegal, storing its clone() result in
 * mDeviceModels. It also hosts two fragment pages that read that list through getDeviceModels and
 * change its daily flags in place. Tab taps switch pages, and page scrolling slides an indicator
 * line and recolors the tabs. Saving sends the sorted ids of all daily-1 devices to the SDK; on
 * success it posts event 22015 with the list and closes.
 */
package com.dradafen.iot.view.device.manager;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommonDeviceManagerActivity extends BaseActionActivity {

    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_line_light)
    TextView tvLineLight;
    @BindView(R.id.tv_device_type)
    TextView tvDeviceType;
    @BindView(R.id.tv_device_room)
    TextView tvDeviceRoom;
    @BindView(R.id.vp_device)
    ViewPager vpDevice;

    List<Fragment> fragmentList = new ArrayList<>();
    @BindView(R.id.tb_menu)
    TextView tbMenu;
    /**
     * Working device list shared by reference with both pages; its daily flags are the selection
     * state read when saving.
     */
    List<DeviceModel> mDeviceModels = new ArrayList<>();
    /**
     * Ids of the devices whose daily was 1 when the screen opened, sorted ascending.
     */
    int[] originSelected;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common_device_manager);
        ButterKnife.bind(this);
        setTitleBar();

    }

    @Override
    protected void initVariables() {
        List<DeviceModel> commonDevices = SYSdk.getCacheInstance().getDeviceList();
        for (int i = 0; i < commonDevices.size(); i++) {
            // Local and illegal devices are left out here, so they never appear on the pages or in
            // the saved id list.
            if (!commonDevices.get(i).isLocalDevice() && !commonDevices.get(i).isIllegalDevice()) {
                DeviceModel model = commonDevices.get(i).clone();
                mDeviceModels.add(model);
            }
        }
        //存储已经选择过得常用设备id
        List<Integer> orginSelectedList = new ArrayList<>();

        for (int i = 0; i < mDeviceModels.size(); i++) {
            if (mDeviceModels.get(i).getDaily() == 1) {
                orginSelectedList.add(mDeviceModels.get(i).getDeviceId());
            }
        }
        // Converted to an int array and sorted ascending, the same form setCommonDevice builds for
        // the save.
        originSelected = new int[orginSelectedList.size()];
        for (int i = 0; i < orginSelectedList.size(); i++) {
            originSelected[i] = orginSelectedList.get(i);
        }
        Arrays.sort(originSelected);
        fragmentList.add(new DeviceTypeFragment());
        fragmentList.add(new DeviceRoomFragment());
        // The pager's fragments are created once and held in fragmentList; pages 0 and 1 match the
        // indexes selected by the tab clicks.
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }
            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };
        vpDevice.setAdapter(pagerAdapter);
    }



    @Override
    protected void initListener() {
        vpDevice.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View view, float position) {
                //position: {-1,0} 左移
                //position:  0,1 右移
                if (position < -1) {//view是左侧的界面
                    view.setAlpha(1);
                } else if (position < 0) {//view是中间的界面
                    int strat = (tvDeviceType.getRight() - tvDeviceType.getLeft()) / 2 + (tvDeviceType.getLeft());
                    int target = (tvDeviceRoom.getRight() - tvDeviceRoom.getLeft()) / 2 + (tvDeviceRoom.getLeft());
                    int distance = target - strat;
                    float translationX = -position * (distance);
                    tvLineLight.setTranslationX(translationX);
                } else {//view是右侧的界面
                    view.setAlpha(1);
                }
            }
        });

        vpDevice.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                int colorSelect = ContextCompat.getColor(mContext, R.color.text_select);
                int colorNormal = ContextCompat.getColor(mContext, R.color.text_normal);
                // Page 0 highlights the type tab; any other page highlights the room tab.
                if (position == 0) {
                    tvDeviceType.setTextColor(colorSelect);
                    tvDeviceRoom.setTextColor(colorNormal);
                } else {
                    tvDeviceType.setTextColor(colorNormal);
                    tvDeviceRoom.setTextColor(colorSelect);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Returns the live list, not a copy, so the daily flags the pages change are the ones
     * setCommonDevice reads.
     */
    public List<DeviceModel> getDeviceModels() {
        return mDeviceModels;
    }


    @Override
    protected void loadData() {
        super.loadData();
    }


    @OnClick({R.id.tv_device_type, R.id.tv_device_room, R.id.tb_menu})
    public void onViewClicked(View view) {
        // Returns early when ButtonFastUtil reports a fast repeat click for this view's id.
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_device_type:
                vpDevice.setCurrentItem(0);
                break;
            case R.id.tv_device_room:
                vpDevice.setCurrentItem(1);
                break;
            case R.id.tb_menu:
                setCommonDevice();
                break;
            default:
                break;
        }

    }

    /**
     * Collects the ids of devices with daily 1 and sorts them ascending. For example, daily set on
     * devices 7 and 3 gives [3, 7], and an empty selection sends an empty array.
     */
    private void setCommonDevice() {
        List<DeviceModel> selected = new ArrayList<>();
        List<Integer> selectedDids = new ArrayList<>();
        for (int i = 0; i < mDeviceModels.size(); i++) {
            if (mDeviceModels.get(i).getDaily() == 1) {
                selected.add(mDeviceModels.get(i));
            }
        }
        int[] dids = new int[selected.size()];
        for (int i = 0; i < selected.size(); i++) {
            dids[i] = selected.get(i).getDeviceId();
            selectedDids.add(selected.get(i).getDeviceId());
        }
        Arrays.sort(dids);
        Arrays.equals(dids, originSelected);

        // The progress dialog stays up until one of the two callbacks dismisses it.
        showProgress(getString(R.string.global_tip_saving));
        SYSdk.getDeviceInstance().updateCommonDeviceList(dids, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                dismissProgress();
                // Posts the whole list, unselected devices included, then closes the screen.
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22015).append(mDeviceModels));
                finish();
            }

            @Override
            public void onError(String s, String s1) {
                // Shows the callback's second string and leaves the screen open, so the save can
                // be tried again.
                ToastUtils.show(s1);
                dismissProgress();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
