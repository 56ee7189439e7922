/*
 * Builds a pager of device-list pages, with the whole home first and then each non-default room of
 * the current home from the SDK cache, and tabs titled by room. The constraint type read from the
 * Intent is kept for the pages to fetch through getTempConditionConstraintType. The screen closes
 * itself when event 22233 arrives, when admin rights are lost, or when onWisdomDelete fires,
 * whatever the id.
 */
package com.dradafen.iot.view.auto.condition;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dradafen.iot.R;
import com.dradafen.iot.common.Constant;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.ScrollViewpager;
import com.dradafen.iot.ui.tabLayout.TabLayout;
import com.dradafen.iot.view.auto.condition.fragment.ConditionDeviceListFragment;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The devices that can be a condition, one page per room after the page of the whole home (room
 * id 0). Its pages store the condition picked; "data_constraint_type" (0 when the editor did not
 * ask) is what they save as the constraint with it.
 */
public class ConditionActivity extends BaseActionActivity {
    TabLayout tabRoom;
    ScrollViewpager vpDevice;

    private int tempConditionConstraintType;
    /**
     * Page order equals tab order. Each page's arguments carry its room id, which roomIdAt reads
     * back for item ids and titles.
     */
    private final List<ConditionDeviceListFragment> fragmentList = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_condition);
        tabRoom = findViewById(R.id.tab_room);
        vpDevice = findViewById(R.id.vp_device);
        setTitleBar(getString(R.string.auto_page_device_execute));
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        tempConditionConstraintType = getIntent().getIntExtra("data_constraint_type", 0);
        // The whole-home page has room id 0 at index 0, and a room id of 0 is what gives it the
        // my-device title.
        fragmentList.add(ConditionDeviceListFragment.newInstance(0, 0));
        List<RoomModel> roomModelList = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());
        if (roomModelList != null) {
            for (RoomModel roomModel : roomModelList) {
                if (roomModel.getRoomType() != Constant.ROOM_TYPE_DEFAULT) {
                    // The second argument is the page's index at the time it is added. With a
                    // default room, then rooms 5 and 9, the pages become (0,0), (5,1), (9,2). A
                    // null room list leaves only the whole-home page.
                    fragmentList.add(ConditionDeviceListFragment.newInstance(roomModel.getRoomId(), fragmentList.size()));
                }
            }
        }
        vpDevice.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            /**
             * The room id, so that a page's tag stays tied to its room.
             */
            @Override
            public long getItemId(int position) {
                // FragmentPagerAdapter names and finds each page's fragment by this id, so each
                // page needs a distinct one.
                return roomIdAt(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                int rid = roomIdAt(position);
                return rid == 0 ? getString(R.string.main_page_tab_my_device) : AppHelper.getRoomName(rid);
            }
        });
        vpDevice.setCanScroll(true);
        // Keeps up to four pages on each side of the current one alive, so swiping back does not
        // rebuild their lists.
        vpDevice.setOffscreenPageLimit(4);
        tabRoom.setupWithViewPager(vpDevice);
    }

    @Override
    protected void initListener() {

    }

    private int roomIdAt(int position) {
        Bundle args = fragmentList.get(position).getArguments();
        // Pages without arguments count as room 0, which also gives them the whole-home title.
        return args == null ? 0 : args.getInt("fragment_room_id", 0);
    }

    public int getTempConditionConstraintType() {
        return tempConditionConstraintType;
    }

    /**
     * 22233: a condition was stored and the editor opened.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        // Only this code closes the screen; other event codes are ignored.
        if (event != null && event.what == 22233) {
            finish();
        }
    }

    @Override
    public void onAuthChanged(boolean isAdmin) {
        if (!isAdmin) {
            finish();
        }
    }

    @Override
    public void onWisdomDelete(int wisdomId) {
        finish();
    }
}
