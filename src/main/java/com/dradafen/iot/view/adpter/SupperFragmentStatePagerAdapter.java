/*
 * Builds one DeviceListFragment page per room of the current home for a FragmentStatePagerAdapter.
 * The first page has room id 0, and rooms of type 1 are skipped. init() runs in the constructor,
 * and dataUpdate() leads to initForceRefresh(), which replaces every page with new instances. It
 * does not touch the fragments the FragmentManager already holds. Titles and the logged ids come
 * from each fragment's "fragment_room_id" argument, and POSITION_NONE makes each
 * notifyDataSetChanged rebuild all pages.
 */
package com.dradafen.iot.view.adpter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.fragment.DeviceListFragment;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class SupperFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    private static final String TAG = "FragmentStatePagerAdapter";
    /**
     * Pages in display order, package-private; changes made outside init or initForceRefresh also
     * need notifyDataSetChanged.
     */
    List<DeviceListFragment> mFragmentList = new ArrayList<>();
    /**
     * Only stored and returned; nothing in this class reads it.
     */
    private ViewPager2 viewPager2;
    /**
     * Used only for the log lookup in instantiateItem.
     */
    private FragmentManager mFragmentManager;

    public SupperFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
        mFragmentManager = fm;
        // The SDK room cache must be ready when the adapter is constructed.
        init();
    }

    public ViewPager2 getViewPager() {
        return viewPager2;
    }

    public void setViewPager2(ViewPager2 viewPager) {
        this.viewPager2 = viewPager;
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public DeviceListFragment getItem(int position) {
        // Returns the prebuilt instance with its narrower DeviceListFragment type.
        return mFragmentList.get(position);
    }

    public List<DeviceListFragment> getFragmentList() {
        return mFragmentList;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Missing arguments also give 0, so such a page shows the "my device" title.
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
        // Every page is destroyed and rebuilt on notifyDataSetChanged, so pages follow the new
        // room order.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        long itemId = getItemId(position);
        // The tag lookup result only goes to the log; super does the real work.
        String name = makeFragmentName(container.getId(), itemId);
        LogUtil.d(TAG, "instantiateItem name=" + name + " 查找fragment=" + mFragmentManager.findFragmentByTag(name));
        return super.instantiateItem(container, position);
    }

    /**
     * Not a PagerAdapter override; in this class only instantiateItem calls it, for logging.
     */
    public long getItemId(int position) {

        Bundle bundle = mFragmentList.get(position).getArguments();
        if (bundle != null) {
            LogUtil.d(TAG, "getItemId() called with: id = [" + bundle.getInt("fragment_room_id") + "]");

            return bundle.getInt("fragment_room_id");
        } else {

            return mFragmentList.get(position).hashCode();
        }
    }

    public int getItemRid(int position) {
        Bundle bundle = mFragmentList.get(position).getArguments();
        if (bundle != null) {

            // Defaults to 0 when the key is missing and when there is no bundle.
            return bundle.getInt("fragment_room_id", 0);
        } else {

            return 0;
        }
    }


    public void dataUpdate() {
        initForceRefresh();
        LogUtil.d(TAG, "dataUpdate() called");
    }


    /**
     * Clears the list, then adds room 0 at position 0 and each room not of type 1 at the next
     * position. E.g. rooms [id 5 type 0, id 7 type 1] give pages (rid 0, pos 0) and (rid 5, pos
     * 1).
     */
    public void init() {
        mFragmentList.clear();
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

        // Same page rules as init, but built into a separate list first.
        List<RoomModel> roomModelList = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());

        int position = 0;


        List<DeviceListFragment> currentFragments = new ArrayList<>();
        currentFragments.add(DeviceListFragment.newInstance(0, position));
        for (RoomModel roomModel : roomModelList) {
            if (roomModel.getRoomType() != 1) {
                currentFragments.add(DeviceListFragment.newInstance(roomModel.getRoomId(), ++position));
            }
        }


        // Old instances are dropped and only new ones are handed out from here on; POSITION_NONE
        // forces the pager to replace them.
        mFragmentList.clear();
        mFragmentList.addAll(currentFragments);
        notifyDataSetChanged();
        LogUtil.d(TAG, "init() called mFragmentList.size()=" + mFragmentList.size());
    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }


    protected static String makeFragmentName(int viewId, long id) {
        // Same "android:switcher:<viewId>:<id>" format as FragmentPagerAdapter tags, e.g. view 100
        // and id 12 give "android:switcher:100:12".
        return "android:switcher:" + viewId + ":" + id;
    }
}
