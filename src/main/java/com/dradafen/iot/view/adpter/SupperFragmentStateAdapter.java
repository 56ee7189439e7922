/*
 * Supplies DeviceListFragment pages to a ViewPager2. The first fixed page is room 0 ("my device"),
 * the second is room -1, and then come the current home's rooms, skipping type 1. initForceRefresh
 * fills three parallel lists (fragments, room ids and string item ids) that share one index, and
 * until it runs the adapter is empty. Each item id packs a per-home sequence number above the room
 * id. After a home switch, rooms with the same id therefore get new ids, and containsItem drops
 * the old pages.
 */
package com.dradafen.iot.view.adpter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.fragment.DeviceListFragment;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.ArrayList;
import java.util.List;

public class SupperFragmentStateAdapter extends FragmentStateAdapter {
    private static final String TAG = "SupperFragmentStateAdapter";
    /**
     * Index-aligned with rids and ridsUnique; changing one list without the others breaks
     * getItemRid and getItemId.
     */
    List<Fragment> mFragmentList = new ArrayList<>();
    //为了在viewpager中获取该fragment的rid
    List<Integer> rids = new ArrayList<>();

    //去重后的ridlist
    List<String> ridsUnique = new ArrayList<>();

    // Home the current page ids belong to, and a sequence number that changes with the home
    private String idHomeId;
    /**
     * Starts at 0 and rises each time initForceRefresh sees a different home, so the first refresh
     * uses 1.
     */
    private long idHomeSeq;

    public SupperFragmentStateAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }


    /**
     * Returns the live list, not a copy.
     */
    public List<Fragment> getFragmentList() {
        return mFragmentList;
    }


    public CharSequence getPageTitle(int position) {
        int rid = getItemRid(position);
        LogUtil.i(TAG, "pageTitle:" + AppHelper.getRoomName(rid));
        // 0 and -1 are the two fixed leading pages; every other id is a real room.
        switch (rid) {
            case 0:
                return App.getApp().getString(R.string.main_page_tab_my_device);
            case -1:
                return App.getApp().getString(R.string.x0671);
            default:
                return AppHelper.getRoomName(rid);
        }


    }

    /**
     * Ids combine a sequence number that changes with the current home (upper 32 bits) and the
     * room id (lower 32 bits), so they differ between homes. If parsing fails, the
     * id falls back to the room-id argument or the identity hash.
     */
    @Override
    public long getItemId(int position) {

        // The catch also covers a position past the end of ridsUnique. Fallback ids have no home
        // bits, so containsItem will not find them.
        try {
            return Long.parseLong(ridsUnique.get(position));
        } catch (Exception e) {
            e.printStackTrace();
            Bundle bundle = mFragmentList.get(position).getArguments();
            if (bundle != null) {
                return bundle.getInt("fragment_room_id");
            } else {

                return mFragmentList.get(position).hashCode();
            }
        }
    }

    @Override
    public boolean containsItem(long itemId) {
        // Compares decimal strings, so it matches exactly the ids pageId produced for the current
        // list.
        return ridsUnique.contains(String.valueOf(itemId));
    }


    private String pageId(int roomId) {
        // The mask keeps a negative room id from sign-extending into the home bits. With sequence
        // 1, room 5 gives 4294967301 and room -1 gives 8589934591.
        return String.valueOf((idHomeSeq << 32) | (roomId & 0xFFFFFFFFL));
    }

    public int getItemRid(int position) {
        // Reads the parallel list rather than the fragment arguments and throws past its end.
        return rids.get(position);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        LogUtil.d(TAG, "createFragment() called with: position = [" + position + "] fragment=" + mFragmentList.get(position));
        // Hands out the prebuilt instance for the position.
        return mFragmentList.get(position);
    }


    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }


    @Override
    public int getItemCount() {
        return mFragmentList.size();
    }

    public void dataUpdate() {
        initForceRefresh();
        LogUtil.d(TAG, "dataUpdate() called");
    }


    public void initForceRefresh() {
        // The id lists are cleared and refilled in the same order as the fragments, so all three
        // stay index-aligned.
        rids.clear();
        ridsUnique.clear();
        List<RoomModel> roomModelList = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());

        // On the first call idHomeId is null, so equals is false and the sequence goes from 0 to
        // 1.
        String homeId = String.valueOf(SYSdk.getCacheInstance().getCurrentHomeId());
        if (!homeId.equals(idHomeId)) {
            idHomeId = homeId;
            idHomeSeq++;
        }

        int position = 0;

        List<DeviceListFragment> currentFragments = new ArrayList<>();
        currentFragments.add(DeviceListFragment.newInstance(0, position));

        // Page -1 takes position 1, so the first room lands at position 2.
        currentFragments.add(DeviceListFragment.newInstance(-1, ++position));

        rids.add(0);
        rids.add(-1);

        ridsUnique.add(pageId(0));
        ridsUnique.add(pageId(-1));

        for (RoomModel roomModel : roomModelList) {
            if (roomModel.getRoomType() != 1) {
                currentFragments.add(DeviceListFragment.newInstance(roomModel.getRoomId(), ++position));

                rids.add(roomModel.getRoomId());
                ridsUnique.add(pageId(roomModel.getRoomId()));
            }
        }


        // The fragment list is swapped only after both id lists are complete, just before
        // notifyDataSetChanged.
        mFragmentList.clear();
        mFragmentList.addAll(currentFragments);
        notifyDataSetChanged();
        LogUtil.d(TAG, "init() called mFragmentList.size()=" + mFragmentList.size());
    }

    protected static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    public int getCount() {
        // Gives the same value as getItemCount.
        return mFragmentList.size();
    }
}
