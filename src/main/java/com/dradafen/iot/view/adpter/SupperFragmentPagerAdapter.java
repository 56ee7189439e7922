/*
 * Builds one DeviceListFragment page per room of the current home for a ViewPager. The first page
 * always has room id 0, and rooms whose type is 1 are skipped. The constructor fills mFragmentList
 * through init(). dataUpdate() rebuilds it through initForceRefresh(). Before the new instances
 * are swapped in, that method writes the new room ids, index by index, into the
 * DeviceListFragments the FragmentManager already holds, and those fragments reload their device
 * lists. Page ids and titles come from each fragment's "fragment_room_id" argument. Because
 * getItemPosition returns POSITION_NONE, every notifyDataSetChanged re-instantiates all pages.
 */
package com.dradafen.iot.view.adpter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.fragment.DeviceListFragment;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@Deprecated
public class SupperFragmentPagerAdapter extends FragmentPagerAdapter {
    private static final String TAG = "SupperFragmentPagerAdap";
    /**
     * Pages in display order; after init or initForceRefresh, index 0 is the room-0 page. The
     * field is package-private, so code in the same package can change it without calling
     * notifyDataSetChanged.
     */
    List<DeviceListFragment> mFragmentList = new ArrayList<>();
    /**
     * Optional and may stay null; only initForceRefresh reads it, to log the current item.
     */
    private ViewPager viewPager;
    /**
     * Kept for the tag lookup in instantiateItem, the fragment scan in initForceRefresh and the
     * transaction in removeItem.
     */
    private FragmentManager mFragmentManager;

    public SupperFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        mFragmentManager = fm;
        // Pages are built from the SDK room cache at construction, so the cache must already
        // answer getRoomList when the adapter is created.
        init();
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the prebuilt instance; FragmentPagerAdapter asks for it only when no fragment
        // with this page's tag is attached yet.
        return mFragmentList.get(position);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // A page without arguments also yields 0 here, so it gets the "my device" title.
        int rid = getItemRid(position);
        LogUtil.i(TAG, "pageTitle:" + AppHelper.getRoomName(rid));
        if (rid == 0) {
            return App.getApp().getString(R.string.main_page_tab_my_device);
        } else {
            return AppHelper.getRoomName(rid);
        }

    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every page as gone makes the pager destroy and rebuild all pages after a room
        // list change, instead of keeping fragments at stale positions.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // Rebuilds the tag FragmentPagerAdapter gives the page; the lookup result only goes to the
        // log, and super does the real attach or create.
        long itemId = getItemId(position);
        String name = makeFragmentName(container.getId(), itemId);
        LogUtil.d(TAG, "instantiateItem name=" + name + " 查找fragment=" + mFragmentManager.findFragmentByTag(name));
        return super.instantiateItem(container, position);
    }

    /**
     * 如果这个复写方法返回值不变 那么就会使用缓存 不会创建新的fragment实例，notifyDataSetChanged时会更新
     */
    @Override
    public long getItemId(int position) {

        // The id is the room id, e.g. room 12 gives 12 and the first page gives 0. Two pages with
        // the same room id would share a tag. A fragment without arguments falls back to its
        // hashCode.
        Bundle bundle = mFragmentList.get(position).getArguments();
        if (bundle != null) {
            LogUtil.d(TAG, "getItemId() called with: id = [" + bundle.getInt("fragment_room_id") + "]");

            return bundle.getInt("fragment_room_id");
        } else {

            return mFragmentList.get(position).hashCode();
        }
    }

    public int getItemRid(int position) {
        // Returns 0 both when there is no bundle and when the key is missing.
        Bundle bundle = mFragmentList.get(position).getArguments();
        if (bundle != null) {

            return bundle.getInt("fragment_room_id", 0);
        } else {

            return 0;
        }
    }


    public void dataUpdate() {
        // Refresh path for callers; unlike init, it also updates the fragments the FragmentManager
        // already holds.
        initForceRefresh();
        LogUtil.d(TAG, "dataUpdate() called");
    }


    public void dataDelete() {
    }

    public void dataAdd() {
    }

    /**
     * Rebuilds the list from scratch. For rooms [id 5 type 0, id 7 type 1, id 9 type 2] it builds
     * pages (rid 0, pos 0), (rid 5, pos 1), (rid 9, pos 2). The position counter advances only for
     * rooms that get a page.
     */
    public void init() {
        mFragmentList.clear();
        // The for loop that follows expects a non-null list for the current home.
        List<RoomModel> roomModelList = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());

        int position = 0;
        mFragmentList.add(DeviceListFragment.newInstance(0, position));
        for (RoomModel roomModel : roomModelList) {
            if (roomModel.getRoomType() != 1) {
                LogUtil.i(TAG, "roomModel.getRoomId():" + roomModel.getRoomId());
                mFragmentList.add(DeviceListFragment.newInstance(roomModel.getRoomId(), ++position));
            }
        }
        notifyDataSetChanged();
        LogUtil.d(TAG, "init() called mFragmentList.size()=" + mFragmentList.size());
    }

    public void initForceRefresh() {

        // Builds fresh fragments with the same rules as init, into a separate list so the old
        // pages stay in place while they are compared.
        List<RoomModel> roomModelList = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());

        int position = 0;


        List<DeviceListFragment> currentFragments = new ArrayList<>();
        currentFragments.add(DeviceListFragment.newInstance(0, position));
        for (RoomModel roomModel : roomModelList) {
            if (roomModel.getRoomType() != 1) {
                currentFragments.add(DeviceListFragment.newInstance(roomModel.getRoomId(), ++position));
            }
        }

        List<DeviceListFragment> cachedFragments = new ArrayList<>();

        if (mFragmentManager != null) {
            // Collects every DeviceListFragment the manager holds, in the manager's order,
            // whichever code added it.
            List<Fragment> fragments = mFragmentManager.getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof DeviceListFragment) {
                    cachedFragments.add(((DeviceListFragment) fragment));
                    LogUtil.d(TAG, "initForceRefresh() called fragment=[" + fragment + "]");
                }
            }

        }

        //如果原有的大于当前的 则说明是delelte
        if (cachedFragments.size() > currentFragments.size()) {
            // The current item is read only for logging; which cached fragment is updated depends
            // only on the index.
            int currentItem = 0;
            if (viewPager != null) {
                currentItem = viewPager.getCurrentItem();
                LogUtil.d(TAG, "initForceRefresh() called currentItem=[" + currentItem + "]");
            }

            // Only the first currentFragments.size() cached fragments get new room ids. E.g. 4
            // cached and 3 current update indices 0 to 2, and the fourth cached fragment keeps its
            // old room.
            for (int i = 0; i < currentFragments.size(); i++) {
                changeFragmentRid(currentFragments, cachedFragments, i);
            }


        } else if (cachedFragments.size() <= currentFragments.size()) {
            //如果原有的小于等于当前的 则说全部还原
            for (int i = 0; i < cachedFragments.size(); i++) {
                // Every cached fragment is updated; e.g. 2 cached and 3 current update indices 0
                // and 1. With no cached fragments, as on a first refresh, nothing runs.
                changeFragmentRid(currentFragments, cachedFragments, i);
            }
        }


        // The adapter now hands out the new instances; POSITION_NONE makes the pager
        // re-instantiate every page.
        mFragmentList.clear();
        mFragmentList.addAll(currentFragments);
        notifyDataSetChanged();
        LogUtil.d(TAG, "init() called mFragmentList.size()=" + mFragmentList.size());
    }


    private List<RoomModel> sortList(List<RoomModel> list) {
        //若有位于房间中的data则移除进行排序
        RoomModel roomModel = null;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getRoomType() == 1) {
                roomModel = list.get(i);
                list.remove(i);
            }
        }
        //根据排序号排序
        Collections.sort(list, new Comparator<RoomModel>() {
            @Override
            public int compare(RoomModel o1, RoomModel o2) {
                return o1.getSortNum() > o2.getSortNum() ? 1 : o1.getSortNum() == o2.getSortNum() ? 0 : -1;
            }
        });

        //排序后加入当前列表
        list.add(0, roomModel);
        return list;
    }

    /**
     * Points the cached fragment at index i to the room of the new fragment at the same index. Any
     * exception, such as missing arguments, is printed, and that index is left as it was at the
     * failure point. Later indices still run because each index is a separate call.
     */
    private void changeFragmentRid(List<DeviceListFragment> currentFragments, List<DeviceListFragment> cachedFragments, int i) {
        DeviceListFragment tobeAddFragment = currentFragments.get(i);
        DeviceListFragment cachedFragment = cachedFragments.get(i);

        try {
            int tobeAddRid = tobeAddFragment.getArguments().getInt("fragment_room_id");
            int cacheRid = cachedFragment.getArguments().getInt("fragment_room_id");

            LogUtil.i(TAG, "tobeAddRid:" + tobeAddRid + "cacheRid:" + cacheRid + "tobeAddFragment.getCurRid():" + tobeAddFragment.getCurRid() + "cachedFragment.getCurRid():" + cachedFragment.getCurRid());

            if (tobeAddRid == cacheRid) {
                tobeAddFragment.getCurRid();
                cachedFragment.getCurRid();
            }
            // Sets the fragment's current room and reloads its device list for that room.
            cachedFragment.setCurRid(tobeAddRid);
            cachedFragment.loadDeviceList(tobeAddRid);
            // The argument is written back so getItemId and getItemRid on this instance report the
            // new room.
            cachedFragment.getArguments().putInt("fragment_room_id", tobeAddRid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    private void test() {
        List<DeviceListFragment> currentFragments = new ArrayList<>();

        for (DeviceListFragment fragment : mFragmentList) {
            boolean isCurrentExsit = false;
            Bundle bundle = fragment.getArguments();
            if (bundle == null) {
                LogUtil.d(TAG, "initForceRefresh() called bundle == null");
                continue;
            }

            LogUtil.d(TAG, "initForceRefresh() called bundle=" + bundle.getInt("fragment_room_id"));

            for (DeviceListFragment curFragment : currentFragments) {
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
                removeItem(fragment, bundle.getInt("fragment_room_id"));
            }
        }
    }

    private void removeItem(DeviceListFragment tobeDelete, int rid) {
        LogUtil.d(TAG, "removeItem() called with: tobeDelete = [" + tobeDelete + "], rid = [" + rid + "]");
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.remove(tobeDelete);
        ft.commitNowAllowingStateLoss();

    }

    /**
     * Matches the "android:switcher:<viewId>:<id>" tag format FragmentPagerAdapter uses; e.g. view
     * id 100 and room 12 give "android:switcher:100:12".
     */
    protected static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }
}
