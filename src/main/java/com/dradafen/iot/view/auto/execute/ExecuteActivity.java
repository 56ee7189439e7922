/*
 * Lets the user pick which devices an automation will execute, with one tab per room and each page
 * an ExecuteDeviceListFragment. The page fragments post EventBus events carrying the check state
 * of their devices, and the handler folds those into checkedImplements, reusing the entries
 * AutoManager already held where id and type match. The select-all icon follows the current page,
 * found through its FragmentManager tag. Pressing next saves the chosen list as Gson JSON in
 * shared preferences, opens NewAutoEditActivity and closes this screen.
 */
package com.dradafen.iot.view.auto.execute;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.Constant;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.RoomBean;
import com.dradafen.iot.data.type.RoomType;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.ui.ScrollViewpager;
import com.dradafen.iot.ui.tabLayout.TabLayout;
import com.dradafen.iot.view.auto.NewAutoEditActivity;
import com.dradafen.iot.view.auto.execute.bean.ExecuteDevice;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExecuteActivity extends BaseActionActivity {

    @BindView(R.id.item_select)
    ImageView mItemSelect;
    @BindView(R.id.tab_room)
    TabLayout tabRoom;
    @BindView(R.id.vp_device)
    ScrollViewpager vpDevice;
    /**
     * Room id of the page currently shown; set from the first page's fragment at start-up and
     * updated on each page selection, and stays 0 if that lookup fails.
     */
    private int curRid;
    ExecuteDeviceListFragment mCurrentFragment;
    ExecutePagerAdapter mAdapter;
    private List<RoomBean> curRoomList = new ArrayList<>();
    /**
     * Working selection: entries are removed and appended by the 22234 event handler, saved on
     * next, and returned by reference from getCheckedImplements.
     */
    List<WisdomImplement> checkedImplements;
    List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Intent extra data_condition_dest, default 0; when it is 0, next also posts event 22002.
     */
    int dest;
    private int fromDeviceType;
    /**
     * Looked up by getOriginWisdomImplement so a device checked again gets back its existing entry
     * rather than a new, empty one.
     */
    List<WisdomImplement> originImplements ;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_execute);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.scene_implement_page_title), getString(R.string.common_text_next));
    }

    @Override
    protected void initListener() {


    }

    @Override
    protected void initVariables() {
        Intent intent = getIntent();
        // Registered before the pages are built, so events posted while the fragments start up are
        // not missed.
        registerEventBus();
        dest = intent.getIntExtra("data_condition_dest", 0);
        fromDeviceType = (int) SPUtil.get(App.getApp(),"data_auto_dest_device_type",0);

        // Must run before initViewPager, because the event handler reads checkedImplements and
        // originImplements as soon as pages begin posting.
        initCheckedDevices();
        initViewPager();
        initOnPageChangeListener();
    }

    private void initCheckedDevices() {
          checkedImplements = AutoManager.getInstance().getWisdomImplement();
          originImplements = AutoManager.getInstance().getWisdomImplement();
    }

    /**
     * 初始化Viewpager数据，使页面和Viewpager的Fragment进行绑定
     */
    private void initViewPager() {
        curRoomList=getRoomList();
        try {
            mAdapter = new ExecutePagerAdapter(getSupportFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
        vpDevice.setAdapter(mAdapter);
        vpDevice.setCanScroll(true);
        // Keeps up to four pages on each side of the current one alive, so their fragments stay in
        // the FragmentManager and the tag lookup in getCurrentFragment can still find them.
        vpDevice.setOffscreenPageLimit(4);
        tabRoom.setupWithViewPager(vpDevice, true);
        try {
            // A failed cast or lookup is only logged, leaving mCurrentFragment null and curRid at
            // 0.
            mCurrentFragment = (ExecuteDeviceListFragment) mAdapter.getItem(0);
            curRid = mCurrentFragment.getCurRid();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initOnPageChangeListener() {
        vpDevice.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                mAdapter.getItemRid(position);
                try {
                    mCurrentFragment = getCurrentFragment();
                    if (mCurrentFragment != null)
                        curRid = mCurrentFragment.getCurRid();
                    LogUtil.d(TAG, "onPageSelected() called with: position = [" + position + "]  mCurrentFragment=[" + mCurrentFragment + "]");

                    // Shows the selected icon only when every device on the newly shown page is
                    // checked; any exception here is logged and ignored.
                    mItemSelect.setImageResource(getCurrentFragment().isAllSelected() ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Finds the live fragment by the tag built from the pager's view id and the current page's
     * room id, and returns null if the lookup throws or nothing is registered under that tag.
     */
    public ExecuteDeviceListFragment getCurrentFragment() {
        try {
            FragmentManager fragmentManager = ExecuteActivity.this.getSupportFragmentManager();
            long rid = mAdapter.getItemRid(vpDevice.getCurrentItem());
            return (ExecuteDeviceListFragment) fragmentManager.findFragmentByTag(makeFragmentName(vpDevice.getId(), rid));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Example: viewId 100 and id 5 give "android:switcher:100:5".
     */
    public String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    /**
     * The list always begins with the default-named NORMAL room, so a null or empty cache yields
     * exactly one entry.
     */
    public List<RoomBean> getRoomList() {
        List<RoomModel> roomModelList = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());
        List<RoomBean> roomList = new ArrayList<>();
        RoomBean normal = new RoomBean(RoomType.NORMAL, getString(R.string.room_name_default));
        roomList.add(normal);
        if (roomModelList != null && roomModelList.size() > 0) {
            for (RoomModel roomModel : roomModelList) {
                // Cached rooms of type ROOM_TYPE_DEFAULT are skipped, since the NORMAL entry added
                // above already takes their place.
                if (roomModel.getRoomType() != Constant.ROOM_TYPE_DEFAULT) {
                    roomList.add(AppHelper.toRoomBean(roomModel));
                }
            }
        }
        return roomList;
    }

    /**
     * 接收event
     *
     * @param eventMsgObject
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject eventMsgObject) {
        if (eventMsgObject == null) {
            return;
        }
        switch (eventMsgObject.what) {
            // 22233 closes the screen, 22234 carries a page's device list to merge into the
            // selection, and 22235 refreshes the select-all icon; other codes are ignored.
            case 22233:
                finish();
                break;
            case 22234:
                try {
                    // Any exception stops the merge at the failing device, leaving the earlier
                    // devices of the batch already applied.
                    List<ExecuteDevice> autoDevices = (List<ExecuteDevice>) eventMsgObject.object;
                    for (int i = 0; i < autoDevices.size(); i++) {
                        ExecuteDevice executeDevice = autoDevices.get(i);
                        // Only the first entry with the same id and type is removed, so a checked
                        // device ends up once at the end of the list and an unchecked one drops
                        // out.
                        if (getIndex(executeDevice) != -1) {
                            checkedImplements.remove(getIndex(executeDevice));
                        }
                        if (executeDevice.isCheck()) {
                            // If the device was in the original selection, that same entry is put
                            // back; otherwise a new entry with an empty list is built, with its
                            // pid looked up from id and type.
                            WisdomImplement wisdomImplement = getOriginWisdomImplement(executeDevice);
                            if(wisdomImplement==null){
                                wisdomImplement = new WisdomImplement(executeDevice.getModelType(), executeDevice.getModelId(), new ArrayList<>());
                                String pid = AppHelper.getPidByIdAndType(executeDevice.getModelId(), executeDevice.getModelType());
                                wisdomImplement.setPid(pid);
                            }
                            checkedImplements.add(wisdomImplement);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 22235:
                mItemSelect.setImageResource(getCurrentFragment().isAllSelected() ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
                break;
        }
    }

    /**
     * Linear search for the first entry whose id equals the model id and whose type equals the
     * model type; returns -1 when there is none.
     */
    private int getIndex(ExecuteDevice executeDevice) {
        int toBeDelete = -1;
        for (int i = 0; i < checkedImplements.size(); i++) {
            if (checkedImplements.get(i).getId() == executeDevice.getModelId() && checkedImplements.get(i).getImplementType() == executeDevice.getModelType()) {
                toBeDelete = i;
                break;
            }
        }
        return toBeDelete;
    }

    /**
     * Same id-and-type match as getIndex, but over the original list, returning the entry itself
     * or null.
     */
    private WisdomImplement getOriginWisdomImplement(ExecuteDevice executeDevice) {
        for (int i = 0; i < originImplements.size(); i++) {
            if (originImplements.get(i).getId() == executeDevice.getModelId() && originImplements.get(i).getImplementType() == executeDevice.getModelType()) {
                return originImplements.get(i);
            }
        }
        return null;
    }

    /**
     * Returns the live list, so callers see every later change made by the event handler.
     */
    public List<WisdomImplement> getCheckedImplements() {
        return checkedImplements;
    }

    @OnClick(R.id.item_select)
    public void onViewClicked() {
        boolean allSelect = getCurrentFragment().isAllSelected();
        // Checks everything when the page is not fully checked, otherwise unchecks everything; a
        // return of 0 gets a toast.
        int selectedNum = getCurrentFragment().selectAll(!allSelect);
        if (selectedNum == 0) {
            ToastUtils.show(R.string.scene_execute_no_tips);
        }
    }

    @OnClick(R.id.tb_menu)
    public void onNextViewClicked() {
        // An empty selection shows a toast and keeps the screen open.
        if (checkedImplements.size() == 0) {
            ToastUtils.show(getString(R.string.auto_page_select_auto_device_toast));
            return;
        }
        // NewAutoEditActivity is started after this write, so the saved JSON is already stored
        // when it opens.
        SPUtil.put(App.getApp(),"data_execute_data",new Gson().toJson(checkedImplements));
        // Both branches open the same screen; only dest 0 also posts 22002, and 22236 is posted in
        // both cases before closing.
        if(dest==0){
            startActivity(NewAutoEditActivity.class);
            postEvent(EventMsgObjFactory.createEventMsgObj(22002));
        }else{
            startActivity(NewAutoEditActivity.class);
        }
        postEvent(EventMsgObjFactory.createEventMsgObj(22236));
        finish();
    }

    @Override
    public void onAuthChanged(boolean isGrant) {
        // Closes only when access is revoked; a grant leaves the screen as it is.
        if(!isGrant){
            finish();
        }
    }

    @Override
    public void onWisdomDelete(int wisdomId) {
        // Closes on any automation deletion, whatever its id.
        finish();
    }

}
