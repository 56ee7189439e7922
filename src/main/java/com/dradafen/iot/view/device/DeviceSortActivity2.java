/*
 * Lets an admin reorder the devices and groups in each room of the current home. A ScrollViewpager
 * holds one RoomDeviceFragment per room, with the TabLayout bound to it, and mCurrentFragment
 * follows the selected page. Saving walks every fragment in the adapter's list and turns each
 * card's position into a SortData record. The whole list goes out in one updateDeviceAndGroupSort
 * call, and success closes the page and posts event 22232.
 */
package com.dradafen.iot.view.device;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.data.bean.CardBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.ScrollViewpager;
import com.dradafen.iot.ui.tabLayout.TabLayout;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.request.SortData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeviceSortActivity2 extends BaseActionActivity {

    @BindView(R.id.tb_back)
    ImageView mTbBack;
    @BindView(R.id.tb_left_menu)
    TextView mTbLeftMenu;
    @BindView(R.id.tb_menu)
    TextView mTbMenu;
    @BindView(R.id.vp_device)
    ScrollViewpager vpDevice;
    @BindView(R.id.tab_room)
    TabLayout tabRoom;
    @BindView(R.id.view_title)
    TextView mViewTitle;

    SortPagerAdapter mAdapter;

    /**
     * Fragment of the visible page. It is set to page 0 at start, updated on each page change, and
     * null if a lookup fails.
     */
    RoomDeviceFragment mCurrentFragment;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_sort2);
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.home_page_device_sort), getString(R.string.common_btn_save));
        initBlackStatusBar();
        AppHelper.isCurrentHomeAdmin();
        mViewTitle.setText(getString(R.string.x0540));
    }

    @Override
    protected void initVariables() {
        initViewPager();
        initOnPageChangeListener();
    }

    @Override
    protected void initListener() {

    }

    private void initViewPager() {
        try {
            mAdapter = new SortPagerAdapter(getSupportFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
        vpDevice.setAdapter(mAdapter);
        vpDevice.setCanScroll(true);
        // Up to four pages on each side of the current one stay alive, which keeps more room
        // fragments and their card lists in memory.
        vpDevice.setOffscreenPageLimit(4);
        tabRoom.setupWithViewPager(vpDevice,true);
        try {
            mCurrentFragment = (RoomDeviceFragment) mAdapter.getItem(0);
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
                try {
                    mCurrentFragment = getCurrentFragment();
                    LogUtil.d(TAG, "onPageSelected() called with: position = [" + position + "]  mCurrentFragment=[" + mCurrentFragment + "]");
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
     * Finds the live fragment by the tag a FragmentPagerAdapter gives it, built from the pager id
     * and the room id of the current page. It returns null when no fragment has that tag or the
     * lookup throws, so callers must check for null.
     */
    public RoomDeviceFragment getCurrentFragment() {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            int itemId = mAdapter.getItemRid(vpDevice.getCurrentItem());
            return (RoomDeviceFragment) fragmentManager.findFragmentByTag(makeFragmentName(vpDevice.getId(), itemId));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Follows the android:switcher:<viewId>:<id> tag format; viewId 5 and id 3 give
     * android:switcher:5:3.
     */
    public String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }


    /**
     * Every fragment in mFragmentList is saved, not just the visible one, so all rooms send their
     * order in one request.
     */
    private void save() {
        List<SortData> sortDataList = new ArrayList<>();
        for (RoomDeviceFragment fragment : mAdapter.mFragmentList) {
            for (int i = 0; i < fragment.getCurCardList().size(); i++) {
                CardBean cardBean = fragment.getCurCardList().get(i);
                SortData sortData = new SortData();
                sortData.setHid(SYSdk.getCacheInstance().getCurrentHomeId());
                // Positions are 1-based within each room. A room 3 list [device 11, group 4]
                // yields (room 3, id 11, type 2, sort 1) and (room 3, id 4, type 1, sort 2).
                sortData.setSortNum(i + 1);
                sortData.setRoomId(fragment.getCurRid());
                if (cardBean.deviceModel != null) {
                    sortData.setId(cardBean.deviceModel.getDeviceId());
                    sortData.setType(2);
                } else {
                    sortData.setId(cardBean.mGroupModel.getGroupId());
                    sortData.setType(1);
                }
                sortDataList.add(sortData);
            }
        }
        showProgress(R.string.global_tip_saving);
        // The progress dialog is dismissed on both outcomes. Only success closes the page, and
        // errors go to AppHelper.processNetworkError.
        SYSdk.getDeviceInstance().updateDeviceAndGroupSort(sortDataList, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                dismissProgress();
                finish();
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22232));
            }

            @Override
            public void onError(String code, String error) {
                dismissProgress();
                AppHelper.processNetworkError(code,error);
            }
        });
    }

    @OnClick(R.id.tb_menu)
    public void onViewClicked() {
        // Debouncing comes from the click listener that the view binding installs on tb_menu.
        save();
    }

    @Override
    public void onAuthChanged(boolean admin) {
        super.onAuthChanged(admin);
        if (!admin){
            finish();
        }
    }
}
