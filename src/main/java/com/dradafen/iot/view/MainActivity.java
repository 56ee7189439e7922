/*
 * Hosts the app's four-page main screen (home, shop, automation, profile) in a swipe pager whose
 * bottom radio tabs stay in sync with the current page. It also runs a four-step guide overlay on
 * the automation tab until the user skips or finishes it. The activity shows the device edit menus
 * on behalf of the home fragment, which drives them through the OnDeviceViewAction callbacks. At
 * creation it starts several one-off SDK and manager calls, such as the update check and app
 * settings. It listens on the EventBus for events that rebuild the pages or refresh the automation
 * list.
 */
package com.dradafen.iot.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.base.BaseActivity;
import com.lorretra.applib.common.AppManager;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.AppLifecycleCallback;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.PermissionUtils;
import com.dradafen.iot.common.SoundPoolUtil;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.result.UserAppSettings;
import com.dradafen.iot.event.EventHomePageError;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.DeviceUpdateManager;
import com.dradafen.iot.manager.mi.MiotManager;
import com.dradafen.iot.manager.resource.VendorManager;
import com.dradafen.iot.manager.view.OnDeviceViewAction;
import com.dradafen.iot.ui.ScrollViewpager;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.update.AppUpdateManager;
import com.dradafen.iot.view.adpter.GuideFragmentStateAdapter;
import com.dradafen.iot.view.fragment.AutoFragment;
import com.dradafen.iot.view.fragment.HomeFragment;
import com.dradafen.iot.view.fragment.MyFragment;
import com.dradafen.iot.view.fragment.ShopFragment;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.common.SPUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements OnDeviceViewAction {
    @BindView(R.id.vp_main)
    ScrollViewpager vpMain;
    @BindView(R.id.rb_home)
    RadioButton mRbHome;
    @BindView(R.id.rb_mall)
    RadioButton mRbMall;
    @BindView(R.id.rb_auto)
    RadioButton mRbAuto;
    @BindView(R.id.rb_my)
    RadioButton mRbMy;
    @BindView(R.id.rl_menu_top)
    RelativeLayout rlMenuTop;
    @BindView(R.id.menu_select_hint)
    TextView menuHint;
    @BindView(R.id.menu_all)
    TextView menuAll;
    @BindView(R.id.rl_menu_bottom)
    RelativeLayout rlMenuBottom;
    @BindView(R.id.menu_move)
    TextView menuMove;
    @BindView(R.id.menu_delete)
    TextView menuDelete;
    @BindView(R.id.rg_tab)
    RadioGroup rgTab;
    @BindView(R.id.rl_main)
    RelativeLayout mRlMain;
    @BindView(R.id.vp_guide)
    ViewPager2 mVpGuide;
    @BindView(R.id.rg_indicate)
    RadioGroup mRgIndicate;
    @BindView(R.id.tv_skip)
    TextView mTvSkip;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    @BindView(R.id.rl_guide)
    RelativeLayout mRlGuide;
    @BindView(R.id.ll_msg_placeholder)
    LinearLayout mLlMsgPlaceholder;
    /**
     * Page fragments in pager order; initViewList replaces the contents, and onKeyDown casts index
     * 1 to ShopFragment, so the order must match the tab constants below.
     */
    private List<Fragment> views = new ArrayList<>();
    /**
     * Bumped on every rebuild so the adapter gives the new fragments item ids that differ from the
     * old ones.
     */
    private int viewListVersion;
    private HomeFragment mHomeFragment;
    /**
     * Page indexes into views and vpMain; they must follow the add order in initViewList.
     */
    public final static  int tab_home = 0;
    public final static int tab_mall = 1;
    public final static  int tab_auto = 2;
    public final static int tab_my = 3;
    /**
     * Computed in selectDevice and passed to the home fragment's checkAll when the select-all menu
     * item is tapped.
     */
    private boolean isAllCheck = false;
    private int currentMenuType;
    private long mExitTime;
    /**
     * Loaded from preferences in onCreate and cleared for good once the guide is skipped or
     * finished; while true, every switch to the automation tab shows the guide again.
     */
    private boolean isNeedShowWisdomGuide;

    GuideFragmentStateAdapter guideFragmentStateAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkUpdate();
        SYSdk.getResourceManager().initOssToken();
        VendorManager.getInstance().initSupportVendor();

        PermissionUtils.showNotifySettingDialog(this);
        // A failed fetch or an unparsable reply leaves the sound settings as they were; parse
        // exceptions are caught and only printed.
        SYSdk.getCommonInstance().getAppSetting(new ResultCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtil.d(TAG, "onSuccess() called with: s = [" + s + "]");
                try {
                    UserAppSettings userAppSettings = GsonUtils.fromJson(s, UserAppSettings.class);
                    SoundPoolUtil.getInstance(MainActivity.this).resetUserAppSettings(userAppSettings);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorCode, String message) {

            }
        });
        DeviceUpdateManager.getInstance().initColorFulDeviceMCUTypes();
        // The stored flag defaults to true, so a fresh install shows the guide the first time the
        // automation tab is selected.
        isNeedShowWisdomGuide = (boolean) SPUtil.get("isNeedShowWisdomGuide", true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setStatusBar();

        // One branch builds tab icons from separate normal and pressed images, and the other tints
        // a single image with a colour selector.
        if (AppHelper.isMupaiApp()){
            Drawable drawHome = getSelectorFromDrawable(R.mipmap.ic_home,R.mipmap.ic_home_per);
            mRbHome.setCompoundDrawablesWithIntrinsicBounds(null,drawHome, null, null);

            Drawable drawMall = getSelectorFromDrawable(R.mipmap.ic_mall,R.mipmap.ic_mall_per);
            mRbMall.setCompoundDrawablesWithIntrinsicBounds(null,drawMall, null, null);

            Drawable drawAuto = getSelectorFromDrawable(R.mipmap.ic_auto,R.mipmap.ic_auto_per);
            mRbAuto.setCompoundDrawablesWithIntrinsicBounds(null,drawAuto, null, null);

            Drawable drawMy = getSelectorFromDrawable(R.mipmap.ic_my,R.mipmap.ic_my_per);
            mRbMy.setCompoundDrawablesWithIntrinsicBounds(null,drawMy, null, null);
        }else {
            Drawable drawHome =  getColorfulDrawable(R.mipmap.ic_home);
            // Plain setCompoundDrawables works here only because getColorfulDrawable has already
            // set the drawable's bounds; without bounds the icon would not be drawn.
            mRbHome.setCompoundDrawables(null, drawHome, null, null);

            Drawable drawMall =  getColorfulDrawable(R.mipmap.ic_mall);
            mRbMall.setCompoundDrawables(null, drawMall, null, null);

            Drawable drawAuto =  getColorfulDrawable(R.mipmap.ic_auto);
            mRbAuto.setCompoundDrawables(null, drawAuto, null, null);

            Drawable drawMy =  getColorfulDrawable(R.mipmap.ic_my);
            mRbMy.setCompoundDrawables(null, drawMy, null, null);
        }

        SYSdk.getResourceManager().getProductList(new ResultCallBack<List<ProductItemBean>>() {
            @Override
            public void onSuccess(List<ProductItemBean> productItemBeans) {
            }

            @Override
            public void onError(String errorCode, String message) {

            }
        });

        //引导
        guideFragmentStateAdapter = new GuideFragmentStateAdapter(this);
        // The guide pager is set up even when the guide is never shown; it only becomes visible
        // through checkTab.
        mVpGuide.setAdapter(guideFragmentStateAdapter);
        mVpGuide.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Page 3 is the last of the four guide pages, so Skip is hidden and the next
                // button gets the finishing label.
                if (position == 3) {
                    mTvSkip.setVisibility(View.INVISIBLE);
                    mTvNext.setText(R.string.x0551);
                } else {
                    mTvSkip.setVisibility(View.VISIBLE);
                    mTvNext.setText(R.string.common_text_next);
                }
                // Maps the page to its indicator button, so position must be 0 to 3, one entry per
                // guide page.
                mRgIndicate.check(new int[]{R.id.rb_1, R.id.rb_2, R.id.rb_3, R.id.rb_4}[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });

        if (AppHelper.isNvcLsApp()){
            MiotManager.getInstance().initUser();
        }
    }

    private void checkUpdate() {
        MainActivity mainActivity = this;
        AppUpdateManager.getInstance().checkUpdate(new ResultCallBack<AppUpdateManager.AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateManager.AppUpdateInfo appUpdateInfo) {
                // The dialog is shown on whichever activity is in front when the check returns; if
                // that is still WelcomeActivity, this activity is used instead.
                Activity activity = AppLifecycleCallback.getInstance().getCurrentActivity();
                LogUtil.d(TAG, "onSuccess() called with: appUpdateInfo = [" + appUpdateInfo + "] activity=" + activity);
                if (activity instanceof WelcomeActivity) {
                    activity = mainActivity;
                }
                // A dialog appears only when the result and its update info are both present;
                // otherwise the check counts as "no update" and is only logged.
                if (appUpdateInfo != null && appUpdateInfo.getUpdateInfo() != null) {
                    AppUpdateManager.getInstance().showUpdateDialog(activity, appUpdateInfo, null, appUpdateInfo.isForceUpdate());
                } else {
                    LogUtil.d(TAG, "检测更新没有更新 ： onSuccess() called with: appUpdateInfo = [" + appUpdateInfo + "] ");
                }

            }

            @Override
            public void onError(String errorCode, String message) {
                LogUtil.d(TAG, "checkUpdate onError() called with: s = [" + errorCode + "], s1 = [" + message + "]");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        changeStatusBarTextColor(true);
        // Refreshes the user's automation list each time the screen returns to the front; the
        // event handler below makes the same call with false instead.
        AppHelper.getUserAutoList(null,true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.d(TAG, "onNewIntent() called with: intent = [" + intent + "]");
        // Callers that reuse this activity can send it back to the home page by setting this
        // extra; without it the current page stays.
        if (intent.getBooleanExtra("isNeedChangePage", false)) {
            vpMain.setCurrentItem(0);
        }

    }



    //获取彩色图
    private Drawable getColorfulDrawable(int drawId){
        // The image is wrapped so it can be tinted; its bounds are set to its minimum size, and
        // then the R.color.selector_imageview state list colours it for checked and unchecked
        // tabs.
        final Drawable colorfulDrawable = getResources().getDrawable(drawId);
        Drawable drawable = DrawableCompat.wrap(colorfulDrawable);
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        DrawableCompat.setTintList(drawable, getResources().getColorStateList(R.color.selector_imageview));
        return drawable;
    }


    @Override
    protected void initVariables() {
        // Registration here is paired with unregister in onDestroy; initViewList needs the views
        // bound in initView, so this must run after ButterKnife.bind.
        EventBus.getDefault().register(this);
        initViewList();
    }

    /**
     * 设置选中与非选中效果的drawable
     */
    public Drawable getSelectorFromDrawable(int idNormal, int idPress) {
        StateListDrawable drawable = new StateListDrawable();
        Drawable normal = getResources().getDrawable(idNormal);
        Drawable press = getResources().getDrawable(idPress);
        // StateListDrawable uses the first state set that matches, so the checked image must be
        // added before the unchecked one.
        drawable.addState(new int[]{android.R.attr.state_checked},press);
        drawable.addState(new int[]{-android.R.attr.state_checked},normal);
        Drawable wrap = DrawableCompat.wrap(drawable);
        // Bounds are set so callers could also pass the result to setCompoundDrawables, which does
        // not size drawables itself.
        wrap.setBounds(0,0, wrap.getMinimumWidth(), wrap.getMinimumHeight());
        return wrap;
    }

    private void initViewList() {
        // Rebuilds all four pages from scratch; it is called once at start-up and again on
        // home-page error event 80001.
        views.clear();
        mHomeFragment = new HomeFragment();
        views.add(mHomeFragment);
        views.add(new ShopFragment());
        views.add(new AutoFragment());
        views.add(new MyFragment());
        viewListVersion++;
        // Shifting the version by 8 bits gives each rebuild its own id range, e.g. version 1 gives
        // ids 256 to 259 and version 2 gives 512 to 515. FragmentPagerAdapter tags fragments by
        // item id, so the old fragments are not reused after a rebuild.
        final long idBase = (long) viewListVersion << 8;
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return views.get(i);
            }

            @Override
            public long getItemId(int position) {
                return idBase + position;
            }

            @Override
            public int getCount() {
                return views.size();
            }


            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }
        };
        vpMain.setAdapter(adapter);
        // A limit of 4 with only four pages keeps every page alive, so switching tabs never
        // recreates a fragment.
        vpMain.setOffscreenPageLimit(4);
        mRlMain.setBackgroundColor(0xFFF6F6F6);
    }

    @Override
    protected void initListener() {
        vpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Swipes move the radio selection, and radio changes move the pager, so the two
                // stay in step in both directions.
                checkTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mRbMall.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The mall button never switches the page; it re-checks the tab for the page
                // already shown and offers to open the shop in a browser instead.
                checkTab(vpMain.getCurrentItem());
                new AlertMsgDialog(mContext, getString(R.string.camera_1002),
                        getString(R.string.x0723),
                        R.string.common_btn_cancel,
                        R.string.x0724,
                        v -> {
                             Uri uri = Uri.parse("https://shop.example/mall");
                             Intent it = new Intent(Intent.ACTION_VIEW, uri);
                             startActivity(it);
                        }, v -> {}).show();
            }
        });
        rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                LogUtil.d(TAG, "onCheckedChanged() called with: group = [" + group + "], checkedId = [" + checkedId + "]");
                // The pager jumps without animation (second argument false); rb_mall is handled by
                // its click listener, not here.
                switch (checkedId) {
                    case R.id.rb_home:
                        vpMain.setCurrentItem(tab_home, false);
                        break;
                    case R.id.rb_auto:
                        vpMain.setCurrentItem(tab_auto, false);
                        break;
                    case R.id.rb_my:
                        vpMain.setCurrentItem(tab_my, false);
                        break;
                }
            }
        });
    }

    /**
     * 动态设置选中项
     */
    private void checkTab(int position) {
        LogUtil.d(TAG, "checkTab() called with: position = [" + position + "]");
        switch (position) {
            case tab_home:
                mRbHome.setChecked(true);
                break;
            case tab_mall:
                break;
            case tab_auto:
                mRbAuto.setChecked(true);
                // The guide overlay appears only on the automation tab and only while the flag is
                // still true.
                if (isNeedShowWisdomGuide){
                    mRlGuide.setVisibility(View.VISIBLE);
                }
                break;
            case tab_my:
                mRbMy.setChecked(true);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventHomePageError event) {
        // Only event code 80001 is acted on; it rebuilds the page list and adapter, while other
        // codes are ignored.
        switch (event.getWhat()) {
            case 80001:
                initViewList();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject eventObj) {
        // Any of these five codes triggers the same refresh of the automation list; all other
        // codes are ignored.
        switch (eventObj.what) {
            case 22011:
            case 22017:
            case 22030:
            case 22023:
            case 22024:
                AppHelper.getUserAutoList(null,false);
                break;
        }
    }

    @OnClick({R.id.menu_cancel, R.id.menu_all, R.id.menu_delete, R.id.menu_move})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Cancel hides both the activity's top and bottom menu bars and the home fragment's
            // own edit state.
            case R.id.menu_cancel: //取消
                checkHomePageError();
                hideMenu();
                mHomeFragment.hideMenu();
                break;
            case R.id.menu_all: //全选
                checkHomePageError();
                // Sends the state last worked out in selectDevice, so the fragment learns whether
                // to select all or clear all.
                mHomeFragment.checkAll(isAllCheck, currentMenuType);
                break;
            case R.id.menu_delete://删除
                checkHomePageError();
                mHomeFragment.deleteDevice();
                break;
            case R.id.menu_move://移动
                checkHomePageError();
                if (mHomeFragment!=null){
                    Log.d(TAG, "onViewClicked() called with: menu_move ");
                    mHomeFragment.moveDevices();
                }

                break;
        }
    }

    private void checkHomePageError() {
        if (mHomeFragment != null && mHomeFragment.getVpDevice() == null) {
            LogUtil.d(TAG, "checkHomePageError() called");
        }

    }


    private void exit() {
        if (System.currentTimeMillis() - mExitTime > 2 * 1000) {
            if (rgTab.getCheckedRadioButtonId() == R.id.rb_home) {
                if (mHomeFragment != null) {
                    mHomeFragment.hideMenu();
                    hideMenu();
                }
            }
            ToastUtils.show(getString(R.string.main_page_once_more_exit_app));
            mExitTime = System.currentTimeMillis();
        } else {
            AppManager.getInstance().appExit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here only when this is the root of its task; otherwise the default
        // behaviour applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isTaskRoot()) {
                // On the shop page the fragment gets the first chance to use Back, for example for
                // its own navigation.
                if (vpMain.getCurrentItem() == 1) {
                    ShopFragment fragment = (ShopFragment) views.get(1);
                    if (fragment.onKeyDown()) {
                        return true;
                    }
                }
                // An open edit menu is closed before anything else, so Back first leaves edit
                // mode.
                if (rlMenuTop.getVisibility() == View.VISIBLE) {
                    hideMenu();
                    mHomeFragment.hideMenu();
                    return true;
                }
                // Rather than finishing, the task is sent to the background, so the app and its
                // pages stay as they are.
                moveTaskToBack(false);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void selectDevice(int size, int checkNumber) {
        // The count is formatted with an English locale. When the count is not one, "item" becomes
        // "items": e.g. 3 selected gives the plural, 1 keeps the singular.
        String hint = AppHelper.format(Locale.ENGLISH, this.getString(R.string.home_menu_check_num), checkNumber);
        if (checkNumber != 1) {
            hint = hint.replace("item", "items");
        }
        menuHint.setText(hint);
        // When every device is selected (e.g. size 5, checkNumber 5), the button offers
        // unselect-all and isAllCheck becomes false; otherwise it offers select-all and isAllCheck
        // is true.
        menuAll.setText(size == checkNumber ? R.string.main_page_unselect_all : R.string.main_page_select_all);
        isAllCheck = size != checkNumber;
    }

    @Override
    public void showMenu(int type) {
        rlMenuTop.setVisibility(View.VISIBLE);
        rlMenuBottom.setVisibility(View.VISIBLE);
        rlMenuTop.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.top_in));
        rlMenuBottom.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.bottom_in));
        // Menu type 3 shows no move action; every other type shows it.
        if (type == 3) {
            menuMove.setVisibility(View.GONE);
        } else {
            menuMove.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Dropping the saved fragment state stops the fragment manager from restoring old
            // fragments on recreation, so the pages come only from initViewList.
            outState.remove("android:support:fragments");
            LogUtil.d(TAG, "onSaveInstanceState() called with: remove  fragments ");
        }
        LogUtil.d(TAG, "onSaveInstanceState() called with: outState = [" + outState + "]");
    }

    @Override
    public void hideMenu() {
        // The views are set to GONE first and then given their exit animations, so the animations
        // run on views that no longer take up layout space.
        rlMenuTop.setVisibility(View.GONE);
        rlMenuBottom.setVisibility(View.GONE);

        rlMenuTop.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.bottom_out));
        rlMenuBottom.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.top_out));
    }

    /**
     * nums[0]: 总数，nums[1]: 选中数
     */
    public void updateMenu(int[] nums) {
        // The array needs at least two entries; it simply passes them on to selectDevice.
        selectDevice(nums[0], nums[1]);
    }

    @OnClick({R.id.tv_skip, R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_skip:
                mRlGuide.setVisibility(View.GONE);
                // Skipping stores the flag as false both in preferences and in memory, so checkTab
                // never shows the guide again.
                SPUtil.put("isNeedShowWisdomGuide", false);
                isNeedShowWisdomGuide = false;
                break;
            case R.id.tv_next:
                // On the last page (index 3), next finishes the guide just like Skip; on earlier
                // pages it moves one page forward with animation.
                if (mVpGuide.getCurrentItem() == 3) {
                    mRlGuide.setVisibility(View.GONE);
                    SPUtil.put("isNeedShowWisdomGuide", false);
                    isNeedShowWisdomGuide = false;
                } else {
                    mVpGuide.setCurrentItem(mVpGuide.getCurrentItem() + 1, true);
                }
                break;
        }
    }

}
