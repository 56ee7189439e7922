/*
 * Lets the user choose which scenes a smart screen shows and saves that choice. On start it reads
 * the screen's current display list from SmartScreenManager. It then fetches all scenes from the
 * SDK, caches them as JSON in MMKV, and rebuilds the list, pre-checking scenes already present as
 * type 3 entries. Pull-to-refresh repeats the fetch, and taps toggle a row. Saving reconciles the
 * display list with the checked scenes and sends it for curDeviceId, closing the screen on
 * success.
 */
package com.dradafen.iot.view.device.screen;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.MMKVUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.view.auto.execute.WisdomSelectAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.wisdom.QueryWisdomParameter;
import com.dradafen.smart.bean.request.DisplayData;
import com.dradafen.smart.bean.result.WisdomModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ScreenSceneBindActivity extends BaseActionActivity {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.item_parent)
    RelativeLayout mItemParent;
    private WisdomSelectAdapter modeSelectAdapter;
    private View notDataView;
    /**
     * Screen id sent with the saved list; read once in initVariables from getStartType.
     */
    private int curDeviceId;
    /**
     * Current display entries; the save handler edits this list in place before sending it.
     */
    List<DisplayData> displayDatas;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_8key_wisdom_bind);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.x0053), getString(R.string.common_btn_save));
        mTvDelete.setVisibility(View.GONE);
    }

    @Override
    protected void initVariables() {
        curDeviceId = getStartType();
        mItemParent.setVisibility(View.GONE);
        modeSelectAdapter = new WisdomSelectAdapter(getItemBean(), R.layout.item_scene_bind);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(modeSelectAdapter);
        // Inflated against the list's parent without attaching, so it is used only when refreshUi
        // sets it as the empty view.
        notDataView = getLayoutInflater().inflate(R.layout.empty_auto, (ViewGroup) mRv.getParent(), false);
        notDataView.findViewById(R.id.btn_add_auto).setVisibility(View.GONE);
        // Must run before loadAutoList, because refreshUi uses displayDatas to pre-check rows.
        initCheckedDevices();
        loadAutoList();
    }

    private void initCheckedDevices() {
        displayDatas = SmartScreenManager.getInstance().getSceneDisplayData();
    }

    private List<ItemBean> getItemBean() {
        return new ArrayList<>();
    }

    @Override
    protected void initListener() {
        modeSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemBean itemBean = (ItemBean) adapter.getItem(position);
                if (itemBean != null) {
                    itemBean.itemCheck = !itemBean.itemCheck;
                }
                // A full redraw is needed because the check flag is changed directly on the item.
                modeSelectAdapter.notifyDataSetChanged();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadAutoList();
            }
        });
    }


    @OnClick(R.id.tb_menu)
    public void onMenuViewClicked() {
        try {
            List<WisdomModel> wisdomModels = new ArrayList<>();
            for (int i = 0; i < modeSelectAdapter.getData().size(); i++) {
                ItemBean temp = modeSelectAdapter.getData().get(i);
                if (temp.itemCheck) {
                    wisdomModels.add((WisdomModel) temp.model);
                }
            }
            wisdomModels.size();
            List<DisplayData> toBeDelete=new ArrayList<>();
            // Every entry, whatever its type, stays only if its id equals a checked scene's wid.
            // Entries are collected first and removed afterwards, so the index loop never runs
            // over a list that is shrinking.
            for (int i = 0; i < displayDatas.size(); i++) {
                if(!isExistInChooseWisdom(displayDatas.get(i),wisdomModels)){
                    toBeDelete.add(displayDatas.get(i));
                }
            }
            for (int i = 0; i < toBeDelete.size(); i++) {
                displayDatas.remove(toBeDelete.get(i));
            }
            // Checked scenes missing from the list are appended as type 3 with sortNum 0. For
            // example, entries for wid 5 and 7 with 7 and 9 checked leave 7 and add 9.
            for (int i = 0; i < wisdomModels.size(); i++) {
                if(!isExistInDisplayDatas(wisdomModels.get(i).getWisdom())){
                    DisplayData displayData = new DisplayData();
                    displayData.setType(3);
                    displayData.setId((int) wisdomModels.get(i).getWisdom().getWid());
                    displayData.setSortNum(0);
                    displayDatas.add(displayData);
                }
            }
            // The screen closes only on success; on error the choice stays on screen. Any
            // exception thrown while building the list is printed and nothing is sent.
            SYSdk.getAuthDeviceInstance().setSmartScreenDisplay(curDeviceId, 2, displayDatas, new ResultCallBack() {
                @Override
                public void onSuccess(Object data) {
                    finish();
                }

                @Override
                public void onError(String code, String message) {
                    AppHelper.processNetworkError(code, message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取场景集合
     */
    private void loadAutoList() {
        LogUtil.d(TAG, "loadAutoList() called");

        QueryWisdomParameter parameter = new QueryWisdomParameter();
        SYSdk.getWisdomInstance().getWisdomList(parameter, new ResultCallBack<List<WisdomModel>>() {
            @Override
            public void onSuccess(List<WisdomModel> wisdomModels) {
                // A null refreshLayout means the views are already unbound, so the result is
                // dropped and nothing is cached.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    // The same JSON string is both cached under the user's auto key and parsed
                    // back in refreshUi.
                    String response = GsonUtils.getGson().toJson(wisdomModels);
                    MMKVUtils.putWithKeyValue("auto_mmkv_key", CacheKeys.getUserAutoCacheKey(), response);
                    refreshUi(response);
                }
            }

            @Override
            public void onError(String code, String message) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                AppHelper.processNetworkError(code, message);
            }
        });
    }

    /**
     * 刷新列表
     *
     * @param response 获取到自动化的结果
     */
    private void refreshUi(String response) {
        try {
            Type type = new TypeToken<List<WisdomModel>>() {
            }.getType();
            List<WisdomModel> infoList = new Gson().fromJson(response, type);

            //初始化自动化静态数据
            AutoManager.getInstance().initData(infoList);
            List<ItemBean> itemBeans = new ArrayList<>();
            for (int i = 0; i < infoList.size(); i++) {
                WisdomModel.WisdomBean wisdomBean = infoList.get(i).getWisdom();
                ItemBean itemBean = new ItemBean();
                itemBean.itemTitle = wisdomBean.getWisdomName();
                itemBean.model = infoList.get(i);
                // Rows whose scene already has a type 3 display entry start checked.
                if (isExistInDisplayDatas(wisdomBean)) {
                    itemBean.itemCheck = true;
                }
                itemBeans.add(itemBean);
            }
            modeSelectAdapter.setNewData(itemBeans);
            // The empty view is set only when no scenes came back.
            if (itemBeans.isEmpty()) {
                modeSelectAdapter.setEmptyView(notDataView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only type 3 entries are compared, matching a scene's wid against the entry id; a null or
     * empty list gives false.
     */
    private boolean isExistInDisplayDatas(WisdomModel.WisdomBean wisdomBean) {
        if (displayDatas == null || displayDatas.size() == 0) {
            return false;
        }
        for (int i = 0; i < displayDatas.size(); i++) {
            if (displayDatas.get(i).getType() == 3) {
                if (wisdomBean.getWid() == displayDatas.get(i).getId()) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isExistInChooseWisdom(DisplayData displayData, List<WisdomModel> wisdomModels) {
        // With nothing checked this returns false for every entry, so saving with no selection
        // empties the display list.
        if (wisdomModels == null || wisdomModels.size() == 0) {
            return false;
        }
        for (int i = 0; i < wisdomModels.size(); i++) {
                if (wisdomModels.get(i).getWisdom().getWid() ==displayData.getId()) {
                    return true;
                }
        }
        return false;
    }
}
