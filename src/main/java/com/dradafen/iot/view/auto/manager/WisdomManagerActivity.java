/*
 * Shows the current home's automations as a list the user can delete, drag to reorder or move to
 * the top, and then save in that order. Data arrives as JSON. A cached copy from MMKV is shown at
 * start, and a request-success event replaces it, caches it again and goes through the same
 * refreshUi path, which also loads AutoManager. The adapter turns the models into rows sorted by
 * the id order that the save button writes to CacheHelper, so a saved order survives reloads. Home
 * members cannot drag or save.
 */
package com.dradafen.iot.view.auto.manager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.MMKVUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EventWisdom;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.CacheHelper;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.ui.recycleview.OnRecyclerItemClickListener;
import com.dradafen.iot.ui.recycleview.RecyItemTouchHelperCallback;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.WisdomModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 智慧管理
 */

public class WisdomManagerActivity extends BaseActionActivity {

    @BindView(R.id.rv_room)
    RecyclerView rv;
    @BindView(R.id.tb_menu)
    TextView mTbMenu;
    @BindView(R.id.tb_back)
    ImageView mTbBack;
    @BindView(R.id.tb_left_menu)
    TextView mTbLeftMenu;
    @BindView(R.id.rl_empty)
    RelativeLayout mRlEmpty;
    @BindView(R.id.tv_my_room)
    TextView mTvMyRoom;
    /**
     * Built from mAdapter, so it depends on initVariables having created the adapter before
     * initListener runs.
     */
    RecyItemTouchHelperCallback itemTouchHelperCallback;
    WisdomManagerAdapter mAdapter;
    AlertMsgDialog alertDeleteDialog = null;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wisdom_manager);
        ButterKnife.bind(this);
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        registerEventBus();
        // The adapter starts empty, and rows arrive only through setData in refreshUi.
        mAdapter = new WisdomManagerAdapter(R.layout.item_wisdom_manager, getItemBeans());
        rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(mAdapter);
        // With no rows, the empty placeholder shows and the list heading hides. refreshUi and the
        // delete success path repeat this toggle after each change.
        mRlEmpty.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        mTvMyRoom.setVisibility(mAdapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
        // Home members get a plain title with no save button. Others get the title plus a save
        // menu.
        if (AppHelper.isCurrentHomeMember()) {
            setTitleBar(getString(R.string.x0541));
            mTbMenu.setVisibility(View.GONE);
        } else {
            setTitleAndMenu(getString(R.string.x0541), getString(R.string.common_btn_save));
        }
        // A cached JSON list from an earlier load is shown at once, before the request below. An
        // empty string means nothing was cached.
        String cache = (String) MMKVUtils.getValue("auto_mmkv_key", CacheKeys.getUserAutoCacheKey(), "");
        if(!TextUtils.isEmpty(cache)) refreshUi(cache);
        // Both callbacks are empty, so this call's result is not handled here. The list on screen
        // changes only through refreshUi.
        AppHelper.getUserAutoList(new ResultCallBack<List<WisdomModel>>() {
            @Override
            public void onSuccess(List<WisdomModel> objects) {
            }

            @Override
            public void onError(String code, String error) {
            }
        },true);
    }

    private List<ItemBean> getItemBeans() {
        return new ArrayList<>();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void onEventMainThread(EventWisdom event) {
        // Only request-success events are acted on, and any other what value is ignored.
        switch (event.getWhat()) {
            case EventWisdom.EVENT_WISDOM_REQUEST_SUCCESS:
                List<WisdomModel> wisdomModelList = (List<WisdomModel>) event.getObject();
                // The list is written to the cache as JSON and then shown by parsing that same
                // JSON, so the screen and a later cached start see identical data.
                String cacheJson = GsonUtils.getGson().toJson(wisdomModelList);
                MMKVUtils.putWithKeyValue("auto_mmkv_key",CacheKeys.getUserAutoCacheKey(), cacheJson);
                refreshUi(cacheJson);
                break;
        }
    }
    private void refreshUi(String json){
        try {
            // The anonymous TypeToken subclass keeps the generic List<WisdomModel> type, which
            // Gson needs to build WisdomModel elements rather than plain maps.
            Type type = new TypeToken<List<WisdomModel>>() {
            }.getType();
            Gson gson = new Gson();
            List<WisdomModel> infoList = gson.fromJson(json, type);
            // AutoManager gets the parsed list before the adapter, which rebuilds and re-sorts its
            // rows from it.
            AutoManager.getInstance().initData(infoList);
            mAdapter.setData(infoList);
            mRlEmpty.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
            mTvMyRoom.setVisibility(mAdapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
            // Save is shown only when there is something to order and the user is not a home
            // member.
            mTbMenu.setVisibility(mAdapter.getData().isEmpty() || AppHelper.isCurrentHomeMember() ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initTitlebar() {
        setTitleAndMenu(getString(R.string.x0541), getString(R.string.common_btn_save));
        mTbMenu.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
        itemTouchHelperCallback = new RecyItemTouchHelperCallback(mAdapter, false, false);
        //开启拖动
        itemTouchHelperCallback.setCanDrag(true);
        itemTouchHelperCallback.setOnDragFinishListener(new RecyItemTouchHelperCallback.OnDragFinishListener() {
            @Override
            public void onDragFinish() {
                // Rebinding every row after a drop refreshes item_sort visibility, which the
                // adapter hides only for the row at position 0.
                mAdapter.notifyDataSetChanged();
            }
        });
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(rv);
        rv.addOnItemTouchListener(new OnRecyclerItemClickListener(rv) {

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {

            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                // Home members cannot start a drag, and a plain tap does nothing.
                if (AppHelper.isCurrentHomeMember())
                    return;
                itemTouchHelper.startDrag(vh);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // item_icon and item_sort clicks reach here because the adapter registers them as
                // child clicks in convert.
                if (view.getId() == R.id.item_icon) {
                    new AlertMsgDialog(mContext, getString(R.string.global_tip_delete_auto), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showProgress(R.string.global_tip_delete_ing);
                            // Uses the position captured when the icon was clicked and reads the
                            // item when the user confirms.
                            ItemBean b = (ItemBean) adapter.getItem(position);
                            deleteWisdom(position,b.idLong);
                        }
                    }).show();
                } else if (view.getId() == R.id.item_sort) {
                    // Moves the row to the top by swapping it up one step at a time, so the rows
                    // above it shift down by one. For example, position 2 in [A,B,C,D] gives
                    // [A,C,B,D] and then [C,A,B,D].
                    for (int i = position; i > 0; i--) {
                        Collections.swap(mAdapter.getData(), i, i - 1);
                    }
                    mAdapter.notifyItemMoved(position, 0);
                    // The full refresh follows so the moved row hides its sort button and the old
                    // top row shows one.
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }
    private void deleteWisdom(int position,long sid){
                // Deletes on the server by wid. The progress shown on confirm is dismissed in both
                // callbacks.
                SYSdk.getWisdomInstance().deleteWisdom(sid, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        // Broadcasts a 22022 message carrying the deleted id on the default
                        // EventBus.
                        EventBus.getDefault().post(EventMsgObjFactory
                                .createEventMsgObj(22022)
                                .append(Long.valueOf(sid)));
                        dismissProgress();
                        ToastUtils.show(R.string.global_tip_delete_success);
                        // Removes the row at the captured position, then drops the id from
                        // AutoManager and clears its data.
                        mAdapter.remove(position);
                        AutoManager.getInstance().removeWisdom(sid);
                        AutoManager.getInstance().clearData();
                        mRlEmpty.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                        mTvMyRoom.setVisibility(mAdapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String code, String error) {
                        dismissProgress();
                        AppHelper.processNetworkError(code, error);
                        // Runs after the shared network error handling and checks the code for the
                        // not-exist case.
                        processWisdomNotExist(position, sid, code);
                    }
                });
    }
    //错误码10164时，从列表和缓存中移除该智能
    private void processWisdomNotExist(int position, long sid, String code){
        if("10164".equals(code)) {
            mAdapter.remove(position);
            AutoManager.getInstance().removeWisdom(sid);
        }
    }
    @OnClick(R.id.tb_menu)
    public void onClick() {
        // Collects ids in the adapter's current on-screen order, which includes drags and moves to
        // the top.
        long[] ids = new long[mAdapter.getData().size()];
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            ids[i] = mAdapter.getData().get(i).idLong;
        }
        // Stored under WisdomModel plus the home id. The adapter reads the same key to sort rows,
        // so the order applies on the next load for this home.
        CacheHelper.put(WisdomModel.class.getSimpleName() + AppHelper.getCurrentHomeModel().getHomeId(), ids);
        ToastUtils.show(R.string.common_0001);
        //拖动后发送
        EventBus.getDefault().post(new EventWisdom(EventWisdom.EVENT_WISDOM_SORT_CHANGED));
        finish();
    }
}
