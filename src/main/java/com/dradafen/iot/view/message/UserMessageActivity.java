/*
 * Hosts two tabs in a ViewPager: a message list from UserMessageFragment for message types 1 and
 * 2, and the paged log list of LoggerInfoFragment. Tab titles come from the pager adapter. The
 * start type read in initVariables is passed on to the settings screen when the settings icon is
 * tapped.
 */
package com.dradafen.iot.view.message;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.tabLayout.TabLayout;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 1. 消息显示
 * 2. 系统日志显示
 */

public class UserMessageActivity extends BaseAddDeviceActivity {
    @BindView(R.id.tab_title)
    TabLayout tabTitle;
    @BindView(R.id.vp_view)
    ViewPager vpView;
    Unbinder unbinder;
    /**
     * Pre-built page fragments in tab order. The pager adapter returns them by position, so index
     * 0 must be the message page and index 1 the log page to match the titles.
     */
    private List<Fragment> views = new ArrayList<>();
    private int messageIgnoreStatus;
    @BindView(R.id.tb_setting)
    ImageView mTbSetting;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_message);
        unbinder = ButterKnife.bind(this);
        setTitleBar();
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        // Saved so the settings screen opened from the title bar receives the same start type.
        messageIgnoreStatus = getStartType();
        ArrayList<Integer> homeAndDevice  = new ArrayList<>();
        homeAndDevice.add(1);
        homeAndDevice.add(2);
        ArrayList<Integer> warning = new ArrayList<>();
        warning.add(3);

        views.add(UserMessageFragment.newInstance(homeAndDevice));
        views.add(LoggerInfoFragment.newInstance());
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return views.get(position);
            }

            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Any position other than 0 gets the log title.
                return getString(position == 0 ? R.string.user_message_page_msg : R.string.sensor_body_page_log);
            }
        };
        vpView.setAdapter(pagerAdapter);
        // With a limit of 1 and only two pages, the page next to the selected one is also created
        // and kept, so both fragments stay alive while switching tabs.
        vpView.setOffscreenPageLimit(1);
        tabTitle.setupWithViewPager(vpView);
        vpView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vpView.setCurrentItem(0);
    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.tb_setting)
    public void onViewClicked() {
        startActivity(UserMessageSettingsActivity.class, messageIgnoreStatus);
    }
}
