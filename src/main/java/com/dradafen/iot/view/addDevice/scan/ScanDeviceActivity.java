/*
 * Shows a single tabbed page that holds one nearby-device scan fragment, with a title-bar button
 * that opens the QR code scanner. initView sets the layout and binds the views, and initVariables
 * then needs those views for the pager and tabs. initListener wires the scan button.
 */
package com.dradafen.iot.view.addDevice.scan;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.ui.tabLayout.TabLayout;
import com.dradafen.iot.view.addDevice.fragment.ScanDeviceFragment;
import com.dradafen.iot.view.addDevice.qrcode.ScanQRCodeActivity2;
import com.dradafen.iot.view.base.BaseActionActivity;

/**
 * The nearby scan alone, opened from the product list's scan button (or with "mi_pid", the model
 * of the Xiaomi product picked there); the scan button opens the QR code scanner.
 */
public class ScanDeviceActivity extends BaseActionActivity {
    @BindView(R.id.vp_view)
    ViewPager vpView;
    @BindView(R.id.tab_title)
    TabLayout tabTitle;
    @BindView(R.id.tb_scan)
    ImageView mTbScan;

    /**
     * Created with the activity; the pager's adapter hands back this same instance for its only
     * page.
     */
    private final ScanDeviceFragment mScanDeviceFragment = new ScanDeviceFragment();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scan_device);
        ButterKnife.bind(this);
        setTitleBar();
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        // The extra is only logged here; this class reads it nowhere else.
        LogUtil.d(TAG, "initVariables() called mi_pid=" + getIntent().getStringExtra("mi_pid"));
        // There is one page whatever the position: getItem always returns the same fragment and
        // getCount is 1, so the tab row shows one tab titled from the scan string.
        vpView.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mScanDeviceFragment;
            }

            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(R.string.scan_page_scan_device);
            }
        });
        tabTitle.setupWithViewPager(vpView);
    }

    @Override
    protected void initListener() {
        mTbScan.setOnClickListener(v -> startActivity(ScanQRCodeActivity2.class));
    }
}
