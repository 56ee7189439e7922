/*
 * Supplies the pages of a room pager, one RoomDeviceFragment per page. Room id 0 comes first, then
 * each room of the current home whose type is not 1. Item ids are the room ids taken from each
 * fragment's arguments, so FragmentPagerAdapter tags and finds attached fragments by room id
 * rather than by position. initForceRefresh rebuilds the page list. Where the fragment manager
 * still holds a fragment for an old page's room, that fragment is retargeted to the room now at
 * the same position and its cards are reloaded.
 */
package com.dradafen.iot.view.device;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.CardBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.ArrayList;
import java.util.List;

public class SortPagerAdapter extends FragmentPagerAdapter {

    private static final String TAG = "SupperFragmentPagerAdap";
    /**
     * Page order: index 0 is always the room id 0 page.
     */
    List<RoomDeviceFragment> mFragmentList = new ArrayList<>();

    public SortPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        // Kept for the tag lookups in instantiateItem and initForceRefresh and for the transaction
        // in removeItem.
        mFragmentManager = fragmentManager;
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
        // Page 0's room id 0 gets the fixed "my device" string; every other page uses the room's
        // name.
        return rid == 0 ? App.getApp().getString(R.string.main_page_tab_my_device) : AppHelper.getRoomName(rid);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        long itemId = getItemId(position);
        // Rebuilds the tag FragmentPagerAdapter uses so the log shows whether a fragment already
        // exists for this id before super looks it up.
        String name = makeFragmentName(container.getId(), itemId);

        LogUtil.d(TAG, "instantiateItem name=" + name + " 查找fragment=" + mFragmentManager.findFragmentByTag(name));

        return super.instantiateItem(container, position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the room id, so the id for page 0 is 0; the hash code is used only when a
        // fragment has no arguments.
        Bundle bundle = mFragmentList.get(position).getArguments();
        if (bundle != null) {
            Log.d(TAG, "getItemId() called with: id = [" + bundle.getInt("fragment_room_id") + "]");
            return bundle.getInt("fragment_room_id");
        }
        return mFragmentList.get(position).hashCode();
    }

    public int getItemRid(int position) {
        Bundle bundle = mFragmentList.get(position).getArguments();
        if (bundle != null) {
            // Defaults to 0 when the key is absent, the same value used for the unfiltered page.
            return bundle.getInt("fragment_room_id", 0);
        }
        return 0;
    }


    /**
     * 数据更新
     */
    public void dataUpdate() {
        initForceRefresh();
        LogUtil.d(TAG, "dataUpdate() called");
    }


    public void dataDelete() {

    }

    public void dataAdd() {

    }

    /**
     * Because index++ is postfix, both the rid 0 page and the first room get index 0. For rooms A
     * (type 0), B (type 1) and C (type 0), the pages are 0, A, C with indexes 0, 0, 1.
     */
    public void init() {
        mFragmentList.clear();
        List<RoomModel> roomModelList = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());
        int index = 0;
        mFragmentList.add(RoomDeviceFragment.newInstance(0, index));

        for (RoomModel roomModel : roomModelList) {
            // Rooms of type 1 get no page.
            if (roomModel.getRoomType() != 1)
                mFragmentList.add(RoomDeviceFragment.newInstance(roomModel.getRoomId(), index++));
        }
        notifyDataSetChanged();
        LogUtil.d(TAG, "init() called mFragmentList.size()=" + mFragmentList.size());
    }

    private FragmentManager mFragmentManager;

    /**
     * New fragments are always created for the new room list, but existing fragments are matched
     * against the old list's positions before that list is replaced. The old list must therefore
     * still be in mFragmentList during the matching loop.
     */
    public void initForceRefresh() {
        List<RoomModel> roomModelList = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());
        int index = 0;
        List<RoomDeviceFragment> currentFragments = new ArrayList<>();
        currentFragments.add(RoomDeviceFragment.newInstance(0, index));
        for (RoomModel roomModel : roomModelList) {
            if (roomModel.getRoomType() != 1)
                currentFragments.add(RoomDeviceFragment.newInstance(roomModel.getRoomId(), index++));
        }

        // Aligned with the old page positions; an entry is null when the manager holds no
        // RoomDeviceFragment with that page's room id. Only the first match is taken.
        List<RoomDeviceFragment> cachedFragments = new ArrayList<>();

        // Without a manager this list stays empty, so no fragment is retargeted.
        if (mFragmentManager != null) {
            List<Fragment> fragments = mFragmentManager.getFragments();
            for (int i = 0; i < mFragmentList.size(); i++) {
                int pageRid = getItemRid(i);
                RoomDeviceFragment found = null;
                for (Fragment fragment : fragments) {
                    if (fragment instanceof RoomDeviceFragment && fragment.getArguments() != null
                            && fragment.getArguments().getInt("fragment_room_id") == pageRid) {
                        found = (RoomDeviceFragment) fragment;
                        break;
                    }
                }
                cachedFragments.add(found);
            }
        }
        // Reassign room ids of the cached fragments for the overlapping positions
        if (cachedFragments.size() > currentFragments.size()) {
            // Both branches walk only the positions present in both lists. With 4 old pages and 3
            // new ones, positions 0–2 are checked.
            for (int i = 0; i < currentFragments.size(); i++) {
                changeFragmentRid(currentFragments, cachedFragments, i);
            }
        } else {
            for (int i = 0; i < cachedFragments.size(); i++) {
                changeFragmentRid(currentFragments, cachedFragments, i);
            }
        }
        // The fresh instances replace the page list; the retargeted cached fragments are separate
        // objects from these.
        mFragmentList.clear();
        mFragmentList.addAll(currentFragments);
        notifyDataSetChanged();
        LogUtil.d(TAG, "init() called mFragmentList.size()=" + mFragmentList.size());
    }

    /**
     * Does nothing for a null entry. On a mismatch in either the argument room id or curRid, it
     * moves the cached fragment to the new room id, refills its existing card list, updates its
     * views if they exist and stores the id in its arguments. Any exception is printed and
     * swallowed.
     */
    private void changeFragmentRid(List<RoomDeviceFragment> currentFragments, List<RoomDeviceFragment> cachedFragments, int i) {
        RoomDeviceFragment tobeAddFragment = currentFragments.get(i);
        RoomDeviceFragment cachedFragment = cachedFragments.get(i);
        if (cachedFragment == null) {
            return;
        }
        try {
            int tobeAddRid = tobeAddFragment.getArguments().getInt("fragment_room_id");
            int cacheRid = cachedFragment.getArguments().getInt("fragment_room_id");
            if (tobeAddRid != cacheRid || tobeAddFragment.getCurRid() != cachedFragment.getCurRid()) {
                cachedFragment.setCurRid(tobeAddRid);
                // The page's adapter shows the fragment's own card list, so the loaded cards go into it.
                List<CardBean> cards = cachedFragment.getCurCardList();
                cards.clear();
                cards.addAll(cachedFragment.loadDeviceList(tobeAddRid));
                // rvDevice is null when the cached fragment has no view, so only the data is
                // refreshed then.
                if (cachedFragment.rvDevice != null) {
                    cachedFragment.rvDevice.getAdapter().notifyDataSetChanged();
                    cachedFragment.llEmpty.setVisibility(cards.isEmpty() ? View.VISIBLE : View.GONE);
                    cachedFragment.rvDevice.setVisibility(cards.isEmpty() ? View.GONE : View.VISIBLE);
                }
                // The arguments are written last, so an exception in an earlier step leaves the
                // old room id in them.
                cachedFragment.getArguments().putInt("fragment_room_id", tobeAddRid);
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
        List<RoomDeviceFragment> currentFragments = new ArrayList<>();
        for (RoomDeviceFragment deviceListFragment : mFragmentList) {
            boolean isCurrentExsit = false;
            Bundle bundle = deviceListFragment.getArguments();
            if (bundle == null) {
                LogUtil.d(TAG, "initForceRefresh() called bundle == null");
                continue;
            }
            LogUtil.d(TAG, "initForceRefresh() called bundle=" + bundle.getInt("fragment_room_id"));
            for (RoomDeviceFragment curFragment : currentFragments) {

                Bundle curBundle = curFragment.getArguments();
                if (curBundle == null) {
                    LogUtil.d(TAG, "initForceRefresh() called curBundle == null");
                    continue;
                }
                LogUtil.d(TAG, "initForceRefresh() called  curBundle=" + curBundle.getInt("fragment_room_id"));
                if (bundle.getInt("fragment_room_id") == curBundle.getInt("fragment_room_id")) {
                    isCurrentExsit = true;
                    break;
                }
            }
            if (!isCurrentExsit) {
                removeItem(deviceListFragment, bundle.getInt("fragment_room_id"));
            }
        }
    }

    /**
     * commitNowAllowingStateLoss runs the removal synchronously, even after state has been saved;
     * rid is only logged.
     */
    private void removeItem(RoomDeviceFragment tobeDelete, int rid) {
        LogUtil.d(TAG, "removeItem() called with: tobeDelete = [" + tobeDelete + "], rid = [" + rid + "]");
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.remove(tobeDelete);
        ft.commitNowAllowingStateLoss();
    }


    /**
     * Same "android:switcher:viewId:id" format FragmentPagerAdapter uses for its fragment tags.
     */
    protected static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }
}
