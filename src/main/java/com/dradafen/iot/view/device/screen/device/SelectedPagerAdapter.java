/*
 * Supplies the device-selection pager with one SelectedDeviceListFragment per page. Room id 0
 * comes first, titled with main_page_tab_my_device, followed by one page per room of the current
 * home whose room type is not 1. getItemId returns each page's room id, so FragmentPagerAdapter
 * tags the fragments by room id and reuses any fragment it already holds under that tag. When
 * rooms change, dataUpdate rebuilds the list through initForceRefresh, which pairs the held
 * fragments with the new pages position by position and retargets any whose room id differs.
 */
package com.dradafen.iot.view.device.screen.device;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.ArrayList;
import java.util.List;

public class SelectedPagerAdapter extends FragmentPagerAdapter {
    private static final String TAG = "SupperFragmentPagerAdap";

    /**
     * Pages in display order. The room id in each fragment's arguments is its identity for
     * getItemId and getItemRid.
     */
    List<SelectedDeviceListFragment> mFragmentList = new ArrayList<>();
    private FragmentManager mFragmentManager;

    public SelectedPagerAdapter(FragmentManager fm) {
        super(fm);
        mFragmentManager = fm;
        // Pages exist as soon as the adapter is constructed, read from the SDK cache at that
        // moment.
        init();
    }
    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment under the page's tag, so
        // a newly returned instance may never be shown.
        return mFragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int rid = getItemRid(position);
        return rid == 0 ? App.getApp().getString(R.string.main_page_tab_my_device) : AppHelper.getRoomName(rid);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        long mCurItemId = getItemId(position);
        String childName = makeFragmentName(container.getId(), mCurItemId);
        // Logs whether the manager already holds a fragment under this page's tag; super does the
        // actual lookup or creation.
        LogUtil.d(TAG, "instantiateItem name=" + childName + " 查找fragment=" + mFragmentManager.findFragmentByTag(childName));
        return super.instantiateItem(container, position);
    }

    @Override
    public long getItemId(int position) {
        // Returning the room id keeps a page's tag stable across rebuilds. A fragment without
        // arguments falls back to its hashCode.
        Bundle bundle = mFragmentList.get(position).getArguments();
        if (null != bundle) {
            Log.d(TAG, "getItemId() called with: id = [" + bundle.getInt("fragment_room_id") + "]");
            return bundle.getInt("fragment_room_id");
        }
        return mFragmentList.get(position).hashCode();
    }

    public int getItemRid(int position) {
        Bundle bundle = mFragmentList.get(position).getArguments();
        if (null != bundle) {
            return bundle.getInt("fragment_room_id", 0);
        }
        return 0;
    }

    /**
     * 房间切换更新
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
        mFragmentList.clear();
        List<RoomModel> roomModelList = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());
        int index = 0;
        mFragmentList.add(SelectedDeviceListFragment.newInstance(0, index));//我的设备
        for (RoomModel roomModel : roomModelList) {
            // Rooms of type 1 get no page.
            if (roomModel.getRoomType() != 1) {
                mFragmentList.add(SelectedDeviceListFragment.newInstance(roomModel.getRoomId(), index++));
            }
        }
        notifyDataSetChanged();
        LogUtil.d(TAG, "init() called mFragmentList.size()=" + mFragmentList.size());
    }

    public void initForceRefresh() {
        List<RoomModel> roomModelList = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());
        int index = 0;
        List<SelectedDeviceListFragment> currentList = new ArrayList<SelectedDeviceListFragment>();
        currentList.add(SelectedDeviceListFragment.newInstance(0, index));//我的设备
        for (RoomModel roomModel : roomModelList) {
            if (roomModel.getRoomType() != 1) {
                currentList.add(SelectedDeviceListFragment.newInstance(roomModel.getRoomId(), index++));
            }
        }
        List<SelectedDeviceListFragment> cacheList = new ArrayList<SelectedDeviceListFragment>();

        if (mFragmentManager != null) {
            List<Fragment> fragments = mFragmentManager.getFragments();
            // Only SelectedDeviceListFragment instances are collected, in page order, matched to
            // the current pages by room id.
            for (int p = 0; p < mFragmentList.size(); p++) {
                int pageRid = getItemRid(p);
                SelectedDeviceListFragment found = null;
                for (Fragment tem : fragments) {
                    if (tem instanceof SelectedDeviceListFragment && tem.getArguments() != null
                            && tem.getArguments().getInt("fragment_room_id") == pageRid) {
                        found = (SelectedDeviceListFragment) tem;
                        break;
                    }
                }
                // A page the manager does not hold keeps its place as null (skipped below).
                cacheList.add(found);
            }
        }

        // Both branches loop up to the smaller of the two sizes, so only positions present in both
        // lists are paired. Example: old pages 0, 5, 7 and new pages 0, 7 pair position 1 as the
        // room-5 fragment with new room 7, so that fragment is retargeted to 7.
        if (cacheList.size() > currentList.size()) {//房间删除
            for (int i = 0; i < currentList.size(); i++) {
                changeFragmentRid(currentList, cacheList, i);
            }
        } else {
            for (int i = 0; i < cacheList.size(); i++) {//房间添加
                changeFragmentRid(currentList, cacheList, i);
            }
        }
        // The new instances replace the list, but the manager keeps serving the fragments it holds
        // under tags that match the new room ids.
        mFragmentList.clear();
        mFragmentList.addAll(currentList);
        notifyDataSetChanged();
        LogUtil.d(TAG, "init() called mFragmentList.size()=" + mFragmentList.size());
    }

    /**
     * A null cache entry throws inside the try, and that position is left as it is. A pair that
     * differs in room id or curRid moves the held fragment to the new room id.
     */
    private void changeFragmentRid(List<SelectedDeviceListFragment> currentList, List<SelectedDeviceListFragment> cacheList, int i) {
        SelectedDeviceListFragment tobeAddFragment = currentList.get(i);
        SelectedDeviceListFragment cacheFragment = cacheList.get(i);
        try {
            int addRid = tobeAddFragment.getArguments().getInt("fragment_room_id");
            int cacheRid = cacheFragment.getArguments().getInt("fragment_room_id");
            if (addRid != cacheRid || tobeAddFragment.getCurRid() != cacheFragment.getCurRid()) {
                //有变化了
                cacheFragment.setCurRid(addRid);
                cacheFragment.loadDeviceList(addRid);//添加 额外重新加载设备

                // Updating the bundle keeps getItemRid and initView reading the new room id for
                // this fragment.
                cacheFragment.getArguments().putInt("fragment_room_id", addRid);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    private void test() {
        List<SelectedDeviceListFragment> currentList = new ArrayList<SelectedDeviceListFragment>();
        for (SelectedDeviceListFragment tem : mFragmentList) {
            boolean hasCuurent = false;
            Bundle bundle = tem.getArguments();
            if (bundle == null) {
                LogUtil.d(TAG, "initForceRefresh() called bundle == null");
                continue;
            }
            LogUtil.d(TAG, "initForceRefresh() called bundle=" + bundle.getInt("fragment_room_id"));
            for (SelectedDeviceListFragment curTem : currentList) {
                Bundle curBundle = curTem.getArguments();
                if (curBundle == null) {
                    LogUtil.d(TAG, "initForceRefresh() called curBundle == null");
                    continue;
                }

                LogUtil.d(TAG, "initForceRefresh() called  curBundle=" + curBundle.getInt("fragment_room_id"));
                if (bundle.getInt("fragment_room_id") == curBundle.getInt("fragment_room_id")) {//rid相同则不删除
                    hasCuurent = true;
                    break;
                }
            }
            if (!hasCuurent) {
                removeItem(tem, bundle.getInt("fragment_room_id"));
            }
        }

    }

    //硬性移除Fragment
    private void removeItem(SelectedDeviceListFragment tobeDelete, int rid) {
        LogUtil.d(TAG, "removeItem() called with: tobeDelete = [" + tobeDelete + "], rid = [" + rid + "]");
        // commitNowAllowingStateLoss removes the fragment immediately and does not throw if the
        // activity state has already been saved.
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.remove(tobeDelete);
        ft.commitNowAllowingStateLoss();
    }

    protected static String makeFragmentName(int viewId, long id) {
        // Matches the tag format FragmentPagerAdapter gives to the fragments it adds.
        return "android:switcher:" + viewId + ":" + id;
    }
}
