/*
 * Supplies the pages of a ViewPager that lists devices room by room for condition selection. Page
 * 0 has room id 0, and the rest follow the current home's non-default rooms from the SDK cache.
 * Each page's item id is its fragment_room_id argument, so FragmentPagerAdapter's tag ties a page
 * to a room, and getItemPosition makes every notifyDataSetChanged re-instantiate all pages. init
 * builds the list. initForceRefresh, reached through dataUpdate, rebuilds it and reloads fragments
 * the FragmentManager already holds. The constructor calls init, so the room list is read from the
 * SDK cache as soon as the adapter is created.
 */
package com.dradafen.iot.view.auto.condition.adapter;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.dradafen.iot.common.Constant;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.auto.condition.fragment.ConditionDeviceListFragment;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.ArrayList;
import java.util.List;

public class ConditionPagerAdapter extends FragmentPagerAdapter {
    private static final String TAG = "SupperFragmentPagerAdap";
    /**
     * List order is page order; getCount, getItem and the id and title lookups index into it
     * directly.
     */
    List<ConditionDeviceListFragment> mFragmentList = new ArrayList<ConditionDeviceListFragment>();
    private FragmentManager mFragmentManager;
    public ConditionPagerAdapter(FragmentManager fm) {
        super(fm);
        // Kept to find fragments that are already attached to the manager.
        mFragmentManager = fm;
        init();
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int rid = getItemRid(position);
        // Room id 0, which is also returned for a fragment without arguments, uses the
        // main_page_tab_my_device string; other ids use the room name.
        return  rid == 0 ? App.getApp().getString(R.string.main_page_tab_my_device) : AppHelper.getRoomName(rid);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        long itemId = getItemId(position);
        // Builds the same tag the superclass uses and logs whether the manager already holds that
        // page. The superclass then reattaches that fragment instead of calling getItem.
        String name = makeFragmentName(container.getId(), itemId);
        LogUtil.d(TAG, "instantiateItem name="+name+" 查找fragment="+mFragmentManager.findFragmentByTag(name));
        return super.instantiateItem(container, position);

    }

    @Override
    public long getItemId(int position) {
        // The room id doubles as the item id, so a room keeps the same tag across rebuilds. For
        // example, room 12 in a container with id 100 maps to "android:switcher:100:12". Fragments
        // without arguments fall back to hashCode, which differs for every new instance.
        Bundle bundle = mFragmentList.get(position).getArguments();
        if (bundle != null) {
            Log.d(TAG, "getItemId() called with: id = [" + bundle.getInt("fragment_room_id") + "]");
            return bundle.getInt("fragment_room_id");
        } else {
            return mFragmentList.get(position).hashCode();
        }
    }

    /**
     * Works like getItemId, but with an explicit default of 0 and no hashCode fallback.
     */
    public int getItemRid(int position) {
        Bundle bundle = mFragmentList.get(position).getArguments();
        if (bundle != null) {
            return bundle.getInt("fragment_room_id",0);
        } else {
            return 0;
        }
    }
    /**
     * Delegates to initForceRefresh rather than init, so fragments already held by the manager are
     * reloaded.
     */
    public void dataUpdate() {
        initForceRefresh();
        LogUtil.d(TAG, "dataUpdate() called");
    }

    public void dataDelete() {

    }

    public void dataAdd() {

    }


    public void init() {
        mFragmentList.clear();//构建新的fragment列表
        List<RoomModel> roomModels = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());
        int index = 0;
        // index is post-incremented, so page 0 and the first room both get 0 and the second room
        // gets 1.
        mFragmentList.add(ConditionDeviceListFragment.newInstance(0,index));
        for (RoomModel model : roomModels) {
            // Rooms of the default type get no page of their own.
            if(model.getRoomType() != Constant.ROOM_TYPE_DEFAULT){
                mFragmentList.add(ConditionDeviceListFragment.newInstance(model.getRoomId(),index++));
            }
        }

        notifyDataSetChanged();//通知更新数据
        LogUtil.d(TAG, "init() called mFragmentList.size()=" + mFragmentList.size());
    }

    public void initForceRefresh() {
        List<RoomModel> roomModels = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());
        int index = 0;
        // The new list is built first and replaces mFragmentList only after the cached fragments
        // have been updated.
        List<ConditionDeviceListFragment> tobeAddFragmentList = new ArrayList<ConditionDeviceListFragment>();
        tobeAddFragmentList.add(ConditionDeviceListFragment.newInstance(0,index));
        for (RoomModel model : roomModels) {
            if(model.getRoomType() != Constant.ROOM_TYPE_DEFAULT){
                tobeAddFragmentList.add(ConditionDeviceListFragment.newInstance(model.getRoomId(),index++));
            }
        }
        // Fragments already held by the manager are reused by tag and never rebuilt through
        // getItem, so they are refreshed in place.
        List<ConditionDeviceListFragment> cacheFragmentList = new ArrayList< ConditionDeviceListFragment >();
        if(mFragmentManager != null){
            // The manager may hold other fragments, so only this type is collected.
            List<Fragment> fragments = mFragmentManager.getFragments();
            for (Fragment fragment : fragments) {
                if(fragment instanceof  ConditionDeviceListFragment){
                    cacheFragmentList.add((ConditionDeviceListFragment) fragment);
                }
            }
        }
        // Pairs are matched by room id, so each cached fragment stays on the room its tag names.
        List<ConditionDeviceListFragment> matchedAddList = new ArrayList<ConditionDeviceListFragment>();
        List<ConditionDeviceListFragment> matchedCacheList = new ArrayList<ConditionDeviceListFragment>();
        // Each cached fragment is paired with the first new fragment that has the same room id.
        // Cached fragments for rooms that no longer exist stay unpaired and unchanged.
        for (ConditionDeviceListFragment cacheFragment : cacheFragmentList) {
            Bundle cacheBundle = cacheFragment.getArguments();
            for (ConditionDeviceListFragment tobeAddFragment : tobeAddFragmentList) {
                Bundle addBundle = tobeAddFragment.getArguments();
                if (cacheBundle != null && addBundle != null
                        && cacheBundle.getInt("fragment_room_id") == addBundle.getInt("fragment_room_id")) {
                    matchedAddList.add(tobeAddFragment);
                    matchedCacheList.add(cacheFragment);
                    break;
                }
            }
        }
        // The two matched lists are parallel: index i in both lists is one pair.
        for (int i = 0; i < matchedCacheList.size(); i++) {
            changeFragmentRid(matchedAddList, matchedCacheList, i);
        }
        mFragmentList.clear();
        // Matched rooms keep showing their cached fragment through the tag lookup, and the new
        // instance in this list then serves getItemId and getPageTitle.
        mFragmentList.addAll(tobeAddFragmentList);
        notifyDataSetChanged();//通知更新数据
        LogUtil.d(TAG, "init() called mFragmentList.size()=" + mFragmentList.size());
    }

    private void changeFragmentRid(List<ConditionDeviceListFragment> tobeAddFragmentList, List<ConditionDeviceListFragment> cacheFragmentList, int i) {
        ConditionDeviceListFragment tobeAddFragment = tobeAddFragmentList.get(i);
        ConditionDeviceListFragment cacheFragment = cacheFragmentList.get(i);
        // Null arguments or a failure in loadDeviceList is caught, so one bad pair does not stop
        // the others.
        try {
            int rid = tobeAddFragment.getArguments().getInt("fragment_room_id");
            int cacheRid = cacheFragment.getArguments().getInt("fragment_room_id");
            // Pairs share a room id by construction, so only a curRid difference triggers the
            // reload.
            if(rid != cacheRid || tobeAddFragment.getCurRid() != cacheFragment.getCurRid()){
                cacheFragment.setCurRid(rid);
                cacheFragment.loadDeviceList(rid);
                // Writing the id back keeps this fragment's tag and title lookups on the room it
                // now shows.
                cacheFragment.getArguments().putInt("fragment_room_id", rid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyDataSetChanged() {

        super.notifyDataSetChanged();

    }

    /**
     * POSITION_NONE makes the ViewPager destroy every page on each notifyDataSetChanged and call
     * instantiateItem again.
     */
    @Override
    public int getItemPosition(Object object) {
        // Pages are looked up again by room id tag after every change.
        return POSITION_NONE;
    }

    private void test() {
        List<ConditionDeviceListFragment> mCurrentFragmentList = new ArrayList<ConditionDeviceListFragment>();
        for (ConditionDeviceListFragment deviceListFragment : mFragmentList) {
            boolean isCurrentExsit = false;
            Bundle bundle = deviceListFragment.getArguments();
            if(bundle == null){
                LogUtil.d(TAG, "initForceRefresh() called bundle == null");
                continue;
            }
            LogUtil.d(TAG, "initForceRefresh() called bundle="+bundle.getInt("fragment_room_id"));
            for (ConditionDeviceListFragment curFragment : mCurrentFragmentList) {
                Bundle curBundle = curFragment.getArguments();
                if(curBundle == null){
                    LogUtil.d(TAG, "initForceRefresh() called curBundle == null");
                    continue;
                }
                LogUtil.d(TAG, "initForceRefresh() called  curBundle="+curBundle.getInt("fragment_room_id"));
                if(bundle.getInt("fragment_room_id") == curBundle.getInt("fragment_room_id")){
                    isCurrentExsit = true;
                    break;
                }
            }
            if(!isCurrentExsit){
                removeItem(deviceListFragment,bundle.getInt("fragment_room_id"));
            }
        }
    }

    private void removeItem(ConditionDeviceListFragment tobeDelete, int rid) {
        LogUtil.d(TAG, "removeItem() called with: tobeDelete = [" + tobeDelete + "], rid = [" + rid + "]");
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.remove(tobeDelete);
        ft.commitNowAllowingStateLoss();
    }


    protected static String makeFragmentName(int viewId, long id) {
        // Must match the superclass's tag format, or the logged lookup in instantiateItem finds
        // nothing.
        return "android:switcher:" + viewId + ":" + id;
    }


}
