/*
 * Builds the add-device screen in two steps. initView sets the layout and binds the fields.
 * initVariables then puts two fragments into a pager and lets the tab bar take its tabs and titles
 * from that pager. The scan button opens the QR scanner activity, and fast repeated taps on it are
 * dropped.
 */
package com.dradafen.iot.view.addDevice;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.ui.tabLayout.TabLayout;
import com.dradafen.iot.view.addDevice.fragment.ManualDeviceFragment;
import com.dradafen.iot.view.addDevice.fragment.ScanDeviceFragment;
import com.dradafen.iot.view.addDevice.qrcode.ScanQRCodeActivity2;
import com.dradafen.iot.view.base.BaseActionActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Adding a device: the devices found nearby and the product list to pick from by hand, as two
 * tabs; the scan button opens the QR code scanner.
 */
public class AddDeviceNewActivity extends BaseActionActivity {
    @BindView(R.id.vp_view)
    ViewPager vpView;
    @BindView(R.id.tab_title)
    TabLayout tabTitle;
    @BindView(R.id.tb_scan)
    ImageView mTbScan;

    /**
     * Filled once per activity instance; the adapter hands out these same fragment objects rather
     * than making new ones.
     */
    private final List<Fragment> views = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_device_new);
        // Must follow setContentView: binding looks ids up in the window, and before the layout is
        // set they are absent and binding throws.
        ButterKnife.bind(this);
        setTitleBar();
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        // Position 0 is the nearby scan and 1 the manual list, as getPageTitle names them.
        views.add(new ScanDeviceFragment());
        views.add(new ManualDeviceFragment());
        // Uses vpView, so this can run only after initView has bound it.
        vpView.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return views.get(position);
            }

            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Any position other than 0 gets the manual page title.
                return getString(position == 0 ? R.string.scan_page_scan_device : R.string.add_device_page_title);
            }
        });
        // The tabs are built from the adapter's count and page titles, so the adapter must be set
        // first.
        tabTitle.setupWithViewPager(vpView);
        vpView.setCurrentItem(0);
    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.tb_scan)
    public void onViewClicked() {
        // A tap the helper judges too soon after the last one on this id is ignored, so a double
        // tap does not open two scanners.
        if (ButtonFastUtil.isFastDoubleClick(R.id.tb_scan)) {
            return;
        }
        startActivity(ScanQRCodeActivity2.class);
    }
}
