/*
 * Supplies the ViewPager pages of the execute list. The first page is a device-list fragment for
 * room id 0, the "my device" tab, followed by one page per room of the current home whose type is
 * not the default room type, read from the SDK's room cache. Each page's item id is the room id
 * stored in its fragment arguments, so FragmentPagerAdapter tags and reuses fragments per room.
 * init builds the list from scratch. dataUpdate goes through initForceRefresh, which first reloads
 * fragments the FragmentManager already holds, pairing them with the new pages by position, and
 * then swaps in the new list.
 */
package com.dradafen.iot.view.auto.execute;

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
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于执行列表的分类显示
 */
public class ExecutePagerAdapter extends FragmentPagerAdapter {

    /**
     * Page order of the pager. Position 0 is always the room-0 page after init or
     * initForceRefresh, and the list is replaced as a whole rather than edited in place.
     */
    List<ExecuteDeviceListFragment> mFragmentList = new ArrayList<>();
    private static final String TAG = "SupperFragmentPagerAdap";
    /**
     * Kept so the adapter can find fragments by tag and list the fragments already attached.
     */
    private FragmentManager mFragmentManager;

    public ExecutePagerAdapter(FragmentManager fm) {
        super(fm);
        mFragmentManager = fm;
        // Builds the pages at once, so getCount is valid as soon as the adapter is set on a pager.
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

    /**
     * Room id 0 gets the fixed "my device" string. Any other id is turned into its room name
     * through AppHelper.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        int rid = getItemRid(position);


        return rid == 0 ? App.getApp().getString(R.string.main_page_tab_my_device) : AppHelper.getRoomName(rid);
    }

    /**
     * The tag lookup here only feeds the log line. The superclass call uses the same tag,
     * reattaching a fragment it finds and otherwise adding getItem(position).
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        long itemId = getItemId(position);

        String name = makeFragmentName(container.getId(), itemId);
        Fragment fragment = mFragmentManager.findFragmentByTag(name);
        LogUtil.d(TAG, "instantiateItem name=" + name + " 查找fragment=" + fragment);

        return super.instantiateItem(container, position);
    }

    /**
     * The stored room id becomes the tag suffix, so a room keeps the same tag across rebuilds. A
     * fragment without arguments falls back to its hashCode. getInt returns 0 when the key is
     * missing from a non-null bundle.
     */
    @Override
    public long getItemId(int position) {

        Bundle bundle = mFragmentList.get(position).getArguments();
        if(bundle != null){
            Log.d(TAG, "getItemId() called with: id = [" + bundle.getInt("fragment_room_id") + "]");
            return bundle.getInt("fragment_room_id");
        }

        return mFragmentList.get(position).hashCode();
    }


    /**
     * Same lookup as getItemId, but returns 0 for a fragment without arguments, so such a page is
     * titled as the "my device" tab.
     */
    public int getItemRid(int position) {
        Bundle bundle = mFragmentList.get(position).getArguments();
        if(bundle != null){
            return bundle.getInt("fragment_room_id",0);
        }
        return 0;
    }


    /**
     * Refreshes the pages from the current room cache through initForceRefresh, which unlike init
     * also updates fragments the FragmentManager already holds.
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
     * Rebuilds the pages from the room cache without touching fragments already attached to the
     * FragmentManager. Example: rooms [default, Kitchen, Bedroom] give three pages: room 0,
     * Kitchen and Bedroom.
     */
    public void init() {
        mFragmentList.clear();
        // Only rooms of the current home are read. The list is iterated directly, so it must not
        // be null.
        List<RoomModel> roomModelList = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());
        int index = 0;
        // The room-0 page is added before any room, so it always sits at position 0.
        mFragmentList.add(ExecuteDeviceListFragment.newInstance(0,index));
        for (RoomModel roomModel : roomModelList) {
            if (roomModel.getRoomType() == Constant.ROOM_TYPE_DEFAULT) {
                continue;
            }
            mFragmentList.add(ExecuteDeviceListFragment.newInstance(roomModel.getRoomId(),index++));
        }

        this.notifyDataSetChanged();
        LogUtil.d(TAG, "init() called mFragmentList.size()=" + mFragmentList.size());
    }


    /**
     * Same page list as init, but existing fragments are first brought up to date through
     * changeFragmentRid.
     */
    public void initForceRefresh() {
        List<RoomModel> roomModelList = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());

        int index = 0;
        List<ExecuteDeviceListFragment> curRoomFragmentList = new ArrayList<>();
        curRoomFragmentList.add(ExecuteDeviceListFragment.newInstance(0,index));
        ExecuteDeviceListFragment executeDeviceListFragment;

        for (RoomModel roomModel : roomModelList) {
            if (roomModel.getRoomType() == Constant.ROOM_TYPE_DEFAULT) {
                continue;
            }

            executeDeviceListFragment =
                    ExecuteDeviceListFragment.newInstance(roomModel.getRoomId(),index++);
            curRoomFragmentList.add(executeDeviceListFragment);
        }

        // The superclass reattaches existing fragments by tag instead of the fresh instances, so
        // these are the ones that must show current data.
        List<ExecuteDeviceListFragment> cacheRoomFragmentList = new ArrayList<>();

        ExecuteDeviceListFragment deviceListFragment;
        if (mFragmentManager != null) {
            // The order follows the FragmentManager's list, which need not match page order.
            // changeFragmentRid acts only on a pair whose stored room ids agree.
            List<Fragment> fragments = mFragmentManager.getFragments();
            for (Fragment fragment:fragments){
                if(fragment instanceof ExecuteDeviceListFragment){
                    deviceListFragment = (ExecuteDeviceListFragment) fragment;
                    cacheRoomFragmentList.add(deviceListFragment);
                }
            }
        }

        // Both branches loop up to the smaller of the two sizes, so each index is valid in both
        // lists. Example: 3 cached and 5 new fragments pair indices 0 to 2, and the two extra new
        // pages are left for getItem.
        if(cacheRoomFragmentList.size() > curRoomFragmentList.size()){
            for (int i = 0; i < curRoomFragmentList.size(); i++) {
                changeFragmentRid(curRoomFragmentList, cacheRoomFragmentList, i);
            }
        }else{
            for (int i = 0; i < cacheRoomFragmentList.size(); i++) {
                changeFragmentRid(curRoomFragmentList, cacheRoomFragmentList, i);
            }
        }




        // The fresh instances replace the list. Because getItemPosition returns POSITION_NONE, the
        // pager re-instantiates every position. The superclass then reuses any fragment already
        // tagged with that room id and calls getItem only for rooms without one.
        mFragmentList.clear();
        mFragmentList.addAll(curRoomFragmentList);
        this.notifyDataSetChanged();
        LogUtil.d(TAG, "init() called mFragmentList.size()=" + mFragmentList.size());
    }

    /**
     * Leaves the cached fragment alone when its room id differs from the new page's, since its tag
     * stays tied to its own room, or when room id and current rid already match. Otherwise it
     * reloads it for its room and updates its current rid. A
     * fragment without arguments throws here; the exception is caught, and that pair stays
     * unchanged.
     */
    private void changeFragmentRid(List<ExecuteDeviceListFragment> curRoomFragmentList,
                                   List<ExecuteDeviceListFragment> cacheRoomFragmentList, int i) {
        ExecuteDeviceListFragment tobeAddFragment = curRoomFragmentList.get(i);
        ExecuteDeviceListFragment cacheFragment = cacheRoomFragmentList.get(i);

        try {
            int tobeAdd = tobeAddFragment.getArguments().getInt("fragment_room_id");
            int cache = cacheFragment.getArguments().getInt("fragment_room_id");
            if (tobeAdd != cache || tobeAddFragment.getCurRid() == cacheFragment.getCurRid()) {
            } else {
                cacheFragment.setCurRid(tobeAdd);
                cacheFragment.loadDeviceList(tobeAdd);
                cacheFragment.getArguments().putInt("fragment_room_id",tobeAdd);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are looked up again by their room's tag after every change.
        return POSITION_NONE;
    }

    private void test() {
        List<ExecuteDeviceListFragment> curSupportFragment = new ArrayList<>();
        Bundle bundle;
        Bundle curbuilBundle;
        for (ExecuteDeviceListFragment deviceListFragment : mFragmentList) {
            boolean isCurrentExsit = false;
            bundle = deviceListFragment.getArguments();
            if (bundle == null) {
                LogUtil.d(TAG, "initForceRefresh() called bundle == null");
                continue;
            }
            LogUtil.d(TAG, "initForceRefresh() called bundle=" + bundle.getInt("fragment_room_id"));


            for (ExecuteDeviceListFragment curFragment : curSupportFragment) {
                curbuilBundle = curFragment.getArguments();
                if (curbuilBundle == null) {
                    LogUtil.d(TAG, "initForceRefresh() called curBundle == null");
                    continue;
                }
                LogUtil.d(TAG, "initForceRefresh() called  curBundle=" + curbuilBundle.getInt("fragment_room_id"));


                if (bundle.getInt("fragment_room_id") == curbuilBundle.getInt("fragment_room_id")) {
                    isCurrentExsit = true;
                    break;
                }
            }

            if (!isCurrentExsit) {
                removeItem(deviceListFragment, bundle.getInt("fragment_room_id"));
            }
        }
    }

    private void removeItem(ExecuteDeviceListFragment tobeDelete, int rid) {
        LogUtil.d(TAG, "removeItem() called with: tobeDelete = [" + tobeDelete + "], rid = [" + rid + "]");

        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.remove(tobeDelete);
        ft.commitNowAllowingStateLoss();
    }


    /**
     * 参照 FragmentPagerAdapter.makeFragmentName
     *
     * @param viewId view id
     * @param id     id
     * @return 唯一字符串
     */
    protected static String makeFragmentName(int viewId, long id) {
        // Example: container id 2131 and room 12 give "android:switcher:2131:12", the same tag the
        // superclass assigns, which lets instantiateItem find that page's fragment.
        return "android:switcher:" + viewId + ":" + id;
    }

}
