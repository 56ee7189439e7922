/*
 * Shows a reorderable list of device and group cards for one room id, built from the SDK's cached
 * device and group lists. initView reads the room id from the arguments and binds the views.
 * initVariables loads the sorted cards into the adapter and switches between the list and the
 * empty view. initListener adds long-press dragging and a tap that moves a card to the top. The
 * card list and room id are exposed so the pager adapter can point an existing fragment at another
 * room and refill it in place.
 */
package com.dradafen.iot.view.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.CardBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.GroupHelper;
import com.dradafen.iot.ui.recycleview.OnRecyclerItemClickListener;
import com.dradafen.iot.ui.recycleview.RecyItemTouchHelperCallback;
import com.dradafen.iot.view.adpter.DeviceSortAdapter;
import com.dradafen.iot.view.base.BaseActionFragment;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoomDeviceFragment extends BaseActionFragment {

    private static final String TAG = "DeviceListFragment";

    @BindView(R.id.rv_device)
    RecyclerView rvDevice;
    Unbinder unbinder;

    /**
     * Room id this page lists; 0 means no room filter. It stays 0 when there are no arguments.
     */
    private int curRid;
    /**
     * This instance is passed to the adapter in initVariables, and getCurCardList returns the same
     * reference, which SortPagerAdapter clears and refills.
     */
    private List<CardBean> curCardList = new ArrayList<>();
    private DeviceSortAdapter mDeviceSortAdapter;

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;


    /**
     * The index is stored in the arguments but only the room id is read back in this class.
     */
    public static RoomDeviceFragment newInstance(int rid, int index) {
        LogUtil.d(TAG, "newInstance() called with: rid = [" + rid + "], index = [" + index + "]");
        RoomDeviceFragment deviceListFragment = new RoomDeviceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_room_id", rid);
        bundle.putInt("fragment_room_index", index);
        deviceListFragment.setArguments(bundle);
        return deviceListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        registerEventBus();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_condition_device_list, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key gives 0, so the page falls back to the unfiltered list.
            curRid = bundle.getInt("fragment_room_id", 0);
            LogUtil.d(TAG, "initView() called with: curRid = [" + curRid + "]");
        }
        // rvDevice and llEmpty stay null until this bind; initVariables and initListener
        // dereference them.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initVariables() {
        curCardList = loadDeviceList(curRid);
        mDeviceSortAdapter = new DeviceSortAdapter(R.layout.item_sort_device, curCardList);
        rvDevice.setLayoutManager(new LinearLayoutManager(mContext));
        rvDevice.setAdapter(mDeviceSortAdapter);
        // A null or empty card list shows the empty layout and hides the list; otherwise the
        // reverse.
        llEmpty.setVisibility((curCardList == null || curCardList.isEmpty()) ? View.VISIBLE : View.GONE);
        rvDevice.setVisibility((curCardList == null || curCardList.isEmpty()) ? View.GONE : View.VISIBLE);
    }

    RecyItemTouchHelperCallback itemTouchHelperCallback;

    @Override
    protected void initListener() {
        itemTouchHelperCallback = new RecyItemTouchHelperCallback(mDeviceSortAdapter, false, false);
        // Dragging is enabled, and each drag is started by hand from the long-click handler below.
        itemTouchHelperCallback.setCanDrag(true);
        itemTouchHelperCallback.setOnDragFinishListener(new RecyItemTouchHelperCallback.OnDragFinishListener() {
            @Override
            public void onDragFinish() {
                // The whole list is rebound once a drag ends.
                mDeviceSortAdapter.notifyDataSetChanged();
            }
        });
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(rvDevice);
        rvDevice.addOnItemTouchListener(new OnRecyclerItemClickListener(rvDevice) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {

            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder viewHolder) {
                LogUtil.d(TAG, "onLongClick() called with: mAdapter.getState()  = [" + mDeviceSortAdapter + "]");
                itemTouchHelper.startDrag(viewHolder);
            }
        });
        mDeviceSortAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.item_sort) {
                // Move the clicked item to the top of the list
                for (int i = position; i > 0; i--) {
                    // Swapping neighbours downward keeps the order of the other cards; for
                    // position 3 the swaps are 3↔2, 2↔1, 1↔0, so the card lands at 0 and the cards
                    // above it shift down by one.
                    Collections.swap(mDeviceSortAdapter.getData(), i, i - 1);
                }
                // For position 0 the loop does nothing and these calls just redraw.
                mDeviceSortAdapter.notifyItemMoved(position, 0);
                mDeviceSortAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * For a non-zero rid, keeps devices and groups whose room id equals rid. For rid 0, keeps
     * every group and only the devices that are in no group, so a device D inside group G shows up
     * only through G's card. A null or empty cache list adds nothing, and the result is sorted by
     * CardBean's natural order.
     */
    public List<CardBean> loadDeviceList(int rid) {
        List<CardBean> cardList = new ArrayList<>();
        List<DeviceModel> deviceList = SYSdk.getCacheInstance().getDeviceList();
        List<GroupModel> groupModels = SYSdk.getCacheInstance().getGroupList();
        if (deviceList != null && deviceList.size() > 0) {
            for (DeviceModel deviceModel : deviceList) {
                if (rid != 0 && rid != deviceModel.getRoomId()) {
                    continue;
                } else if (GroupHelper.getInstance().isDeviceInGroup(deviceModel.getDeviceId()) && rid == 0) {
                    continue;
                }
                String roomName = AppHelper.getRoomName(deviceModel.getRoomId());
                // The room name is written onto the model object returned by the cache.
                deviceModel.setRoomName(roomName);
                CardBean cardBean = new CardBean(deviceModel, rid, 0);
                cardList.add(cardBean);
            }
        }

        if (groupModels != null && groupModels.size() > 0) {
            for (GroupModel groupModel : groupModels) {
                if (rid != 0 && rid != groupModel.getRoomId()) {
                    continue;
                }
                CardBean cardBean = new CardBean(groupModel, rid,  0);
                cardList.add(cardBean);
            }
        }
        Collections.sort(cardList);
        return cardList;
    }


    public List<CardBean> getCurCardList() {
        return curCardList;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.d(TAG, "onDestroyView() called" + this);
        // Unbinding after the view is gone leaves rvDevice and llEmpty cleared, which
        // changeFragmentRid checks before touching them.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy() called " + this + " curRid=[" + curRid + "]");
    }

    public int getCurRid() {
        return curRid;
    }

    /**
     * Changes only the field, not the arguments or the card list; changeFragmentRid updates those
     * itself.
     */
    public void setCurRid(int curRid) {
        this.curRid = curRid;
    }
}
