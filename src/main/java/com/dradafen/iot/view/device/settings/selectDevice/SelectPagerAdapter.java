/*
 * Supplies the pages of the device picker: an all-devices page with room id 0 first, then one page
 * per room of the current home whose type isn't 1, all built with the same select data type. Item
 * ids and titles come from each fragment's "fragment_room_id" argument. init builds the list from
 * scratch. dataUpdate rebuilds it, retargets the fragments the FragmentManager already holds to
 * the new room ids position by position, and then swaps in the new list.
 */
package com.dradafen.iot.view.device.settings.selectDevice;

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
import com.dradafen.iot.common.Constant;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.ArrayList;
import java.util.List;

public class SelectPagerAdapter extends FragmentPagerAdapter {

    private static final String TAG = "SupperFragmentPagerAdap";
    /**
     * List order is tab order, and position 0 is always the all-devices page.
     */
    List<SelectDeviceListFragment> mFragmentList = new ArrayList<>();
    private FragmentManager mFragmentManager;
    /**
     * The constructor already runs init, so a value set later only affects pages built by
     * initForceRefresh.
     */
    private int selectDateType = Constant.DATA_SELECT_TYPE_EDGE;

    public SelectPagerAdapter(FragmentManager fm) {
        super(fm);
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
        // Room 0 is titled with the "my device" string, and any other room with its room name.
        int rid = getItemRid(position);
        if (rid == 0) {
            return App.getApp().getString(R.string.main_page_tab_my_device);
        } else {
            return AppHelper.getRoomName(rid);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The tag lookup here is only logged; super does the actual reuse or creation.
        long id = getItemId(position);
        String name = makeFragmentName(container.getId(), id);
        Fragment findFragmentByTag = mFragmentManager.findFragmentByTag(name);
        LogUtil.d(TAG, "instantiateItem name=" + name + " 查找fragment=" + findFragmentByTag);
        return super.instantiateItem(container, position);
    }

    @Override
    public long getItemId(int position) {
        Bundle bundle = mFragmentList.get(position).getArguments();
        if (bundle != null) {
            Log.d(TAG, "getItemId() called with: id = [" + bundle.getInt("fragment_room_id") + "]");
            return bundle.getInt("fragment_room_id");
        }
        return mFragmentList.get(position).hashCode();
    }


    /**
     * Fragments without arguments count as room 0.
     */
    public int getItemRid(int position) {
        Bundle bundle = mFragmentList.get(position).getArguments();
        if (bundle != null) {
            return bundle.getInt("fragment_room_id", 0);
        }
        return 0;
    }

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
        // The all-devices page and the first kept room both get index 0, because room pages use
        // index++ after passing the value. For example, rooms A, C (B has type 1) give indexes 0,
        // 0, 1.
        mFragmentList.add(SelectDeviceListFragment.newInstance(0, index,selectDateType));
        for (RoomModel roomModel : roomModelList) {
            // Rooms of type 1 get no page.
            if (roomModel.getRoomType() != 1) {
                mFragmentList.add(SelectDeviceListFragment.newInstance(roomModel.getRoomId(), index++,selectDateType));
            }
        }
        notifyDataSetChanged();
        LogUtil.d(TAG, "init() called mFragmentList.size()=" + mFragmentList.size());
    }

    public void initForceRefresh() {
        List<RoomModel> roomModelList = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());
        int index = 0;
        // The same page list init would build, but kept aside until live fragments are retargeted.
        List<SelectDeviceListFragment> tempToBeAddList = new ArrayList<>();
        tempToBeAddList.add(SelectDeviceListFragment.newInstance(0, index,selectDateType));
        for (RoomModel roomModel : roomModelList) {
            if (roomModel.getRoomType() != 1) {
                tempToBeAddList.add(SelectDeviceListFragment.newInstance(roomModel.getRoomId(), index++, selectDateType));
            }
        }

        List<SelectDeviceListFragment> tempToBeUpdatedList = new ArrayList<>();
        if(mFragmentManager != null){
            // getFragments lists every fragment this manager holds; only SelectDeviceListFragment
            // instances are kept, in the manager's order.
            List<Fragment>realList = mFragmentManager.getFragments();
            for(Fragment fragment:realList){
                if(fragment instanceof SelectDeviceListFragment){
                    tempToBeUpdatedList.add(((SelectDeviceListFragment) fragment));
                }
            }
        }

        //更新数据设备id更新并加载数据
        if (tempToBeUpdatedList.size() > tempToBeAddList.size()) {
            // Pairs the i-th live fragment with the i-th new one, over the shorter of the two
            // lists; live fragments past that point are left unchanged.
            for (int i = 0; i < tempToBeAddList.size(); i++) {
                changeFragmentRid(tempToBeAddList, tempToBeUpdatedList, i);
            }
        } else {
            for (int i = 0; i < tempToBeUpdatedList.size(); i++) {
                changeFragmentRid(tempToBeAddList, tempToBeUpdatedList, i);
            }
        }
        mFragmentList.clear();
        // FragmentPagerAdapter finds existing fragments by their tag, which uses the item id. A
        // retargeted live fragment whose argument now matches a new page's room id is attached
        // instead of the new instance.
        mFragmentList.addAll(tempToBeAddList);
        notifyDataSetChanged();
        LogUtil.d(TAG, "init() called mFragmentList.size()=" + mFragmentList.size());
    }

    /**
     * Acts only when the room id argument or curRid differs between the pair. The loaded list
     * isn't passed to the adapter here, so the page's rows follow the new room on the next 22238
     * reload.
     */
    private void changeFragmentRid(List<SelectDeviceListFragment> tempToBeAddList, List<SelectDeviceListFragment> deviceListFragmentList, int i) {
        SelectDeviceListFragment tobeAddFragment = tempToBeAddList.get(i);
        SelectDeviceListFragment deviceListFragment = deviceListFragmentList.get(i);
        try {
            int tobeAddRid = tobeAddFragment.getArguments().getInt("fragment_room_id");
            int updateRid = deviceListFragment.getArguments().getInt("fragment_room_id");
            if (tobeAddRid != updateRid || tobeAddFragment.getCurRid() != deviceListFragment.getCurRid()) {
                deviceListFragment.setCurRid(tobeAddRid);
                deviceListFragment.loadDeviceList(tobeAddRid);
                // Keeps getItemId and getItemRid for this fragment in step with its new room.
                deviceListFragment.getArguments().putInt("fragment_room_id", tobeAddRid);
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
        List<SelectDeviceListFragment> currentFragments = new ArrayList<>();
        for (SelectDeviceListFragment deviceListFragment : mFragmentList) {
            boolean isCurrentExsit = false;
            Bundle bundle = deviceListFragment.getArguments();
            if (bundle == null) {
                LogUtil.d(TAG, "initForceRefresh() called bundle == null");
                continue;
            } else {
                LogUtil.d(TAG, "initForceRefresh() called bundle=" + bundle.getInt("fragment_room_id"));
            }
            for (SelectDeviceListFragment curFragment : currentFragments) {
                Bundle curBundle = curFragment.getArguments();
                if (curBundle == null) {
                    LogUtil.d(TAG, "initForceRefresh() called curBundle == null");
                    continue;
                } else {
                    LogUtil.d(TAG, "initForceRefresh() called  curBundle=" + curBundle.getInt("fragment_room_id"));
                }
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

    private void removeItem(SelectDeviceListFragment tobeDelete, int rid) {
        LogUtil.d(TAG, "removeItem() called with: tobeDelete = [" + tobeDelete + "], rid = [" + rid + "]");
        // commitNowAllowingStateLoss removes the fragment synchronously and doesn't throw after
        // state has been saved.
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.remove(tobeDelete);
        ft.commitNowAllowingStateLoss();
    }

    /**
     * Builds the tag format FragmentPagerAdapter uses for its fragments, from the container view
     * id and the item id.
     */
    protected static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }


    public int getSelectDateType() {
        return selectDateType;
    }

    public void setSelectDateType(int selectDateType) {
        this.selectDateType = selectDateType;
    }
}
