/*
 * Automation screen with two tabbed pages in a view pager: a recommend page, which is the LDWS
 * variant when AppHelper.isLDWSApp() is true, and a "my" page. The pager and its pages are built
 * on first visibility, not in initView, and open on the "my" page. The add and more toolbar
 * buttons are shown only to the current home's admin, and that visibility is set again on event
 * codes 10006 and 22030 and in onAuthChanged.
 */
package com.dradafen.iot.view.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.ui.NoScrollViewPager;
import com.dradafen.iot.ui.tabLayout.TabLayout;
import com.dradafen.iot.view.auto.condition.ConditionSelectedActivity;
import com.dradafen.iot.view.auto.manager.WisdomManagerActivity;
import com.dradafen.iot.view.auto.my.AutoMyFragment;
import com.dradafen.iot.view.auto.recommend.AutoRecommendFragment;
import com.dradafen.iot.view.auto.recommend.LDWSAutoRecommendFragment;
import com.dradafen.iot.view.base.BaseActionFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AutoFragment extends BaseActionFragment {


    @BindView(R.id.tb_add)
    ImageView tbAdd;
    Unbinder unbinder;
    @BindView(R.id.vp_view)
    NoScrollViewPager vpView;
    @BindView(R.id.tab_title)
    TabLayout tabTitle;
    @BindView(R.id.tb_more)
    ImageView mTbMore;

    private List<Fragment> views = new ArrayList<>();

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_auto, container, false);
        unbinder = ButterKnife.bind(this, root);
        // In the LDWS app the pages cannot be swiped; the tabs still switch them.
        if (AppHelper.isLDWSApp()){
            vpView.setNoScroll(true);
        }else {
            vpView.setNoScroll(false);
        }
        return root;
    }

    @Override
    protected void initVariables() {
        registerEventBus();
        tbAdd.setVisibility(AppHelper.isCurrentHomeAdmin() ? View.VISIBLE : View.GONE);
        mTbMore.setVisibility(AppHelper.isCurrentHomeAdmin() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        if (AppHelper.isLDWSApp()){
            // Page order matters: index 0 must be the recommend page and index 1 the "my" page,
            // because getPageTitle and setCurrentItem(1) rely on those positions.
            views.add(new LDWSAutoRecommendFragment());
        }else{
            views.add(new AutoRecommendFragment());
        }
        views.add(new AutoMyFragment());
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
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
                // Any position other than 0 gets the "my" title.
                return position == 0 ? getString(R.string.auto_page_recommend) : getString(R.string.auto_page_my);
            }
        };
        vpView.setAdapter(pagerAdapter);
        tabTitle.setupWithViewPager(vpView);
        vpView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Opens on the "my" tab (index 1) instead of the first tab.
        vpView.setCurrentItem(1);
    }

    @Override
    protected void initListener() {
    }

    @OnClick({R.id.tb_add})
    public void onViewClicked(View view) {
        // The checks run in order: a quick repeat tap on the same view id is ignored first, then
        // the tap stops when checkNetConnect fails, and only after both does AutoManager get
        // cleared and condition selection open.
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) {
            return;
        }

        if (!checkNetConnect(getContext())) {
            return;
        }

        if (view.getId() == R.id.tb_add) {
            AutoManager.getInstance().clearData();
            startActivity(new Intent(mContext, ConditionSelectedActivity.class));
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        switch (event.what) {
            // Code 22011 switches to the "my" page, except in the LDWS app, where the current page
            // is kept.
            case 22011:
                if(AppHelper.isLDWSApp()){
                    break;
                }
                vpView.setCurrentItem(1);
                break;
            case 10006:
            case 22030:
                tbAdd.setVisibility(AppHelper.isCurrentHomeAdmin() ? View.VISIBLE : View.GONE);
                mTbMore.setVisibility(AppHelper.isCurrentHomeAdmin() ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super clears the ButterKnife-bound view fields and their click
        // listeners; unbinding a second time would throw.
        unbinder.unbind();
    }

    @Override
    public void onAuthChanged(boolean admin) {
        tbAdd.setVisibility(AppHelper.isCurrentHomeAdmin() ? View.VISIBLE : View.GONE);
        mTbMore.setVisibility(AppHelper.isCurrentHomeAdmin() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.tb_more)
    public void onClick() {
        Intent mIntent = new Intent(getContext(), WisdomManagerActivity.class);
        startActivity(mIntent);
    }
}
