/*
 * Lets the user pick existing scenes to run as actions of the automation being edited, then writes
 * the merged action list for the edit screen. Scenes arrive as JSON, first from the MMKV cache and
 * then from the SDK's wisdom list, which also refreshes that cache. refreshUi offers only type-1
 * scenes other than the one being edited that have no scene action of their own, and it pre-checks
 * those already among the actions. The action list is taken from AutoManager into
 * originImplements, edited in place on save and stored as JSON under "data_execute_data" before
 * NewAutoEditActivity opens.
 */
package com.dradafen.iot.view.auto.execute;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.lorretra.applib.utils.SPUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.view.auto.NewAutoEditActivity;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.wisdom.QueryWisdomParameter;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.bean.result.WisdomTrigger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * @describe：执行->绑定场景界面
 */
public class ExecuteSceneBindActivity extends BaseActionActivity {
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
     * The caller's mode from the "data_condition_dest" extra, default 0. On save, 0 also posts
     * event 22002.
     */
    int dest;
    /**
     * Id of the scene being edited. It is left out of the list, so a scene cannot pick itself.
     */
    private long curWid;
    private boolean isUpdate;
    /**
     * The action list being built. Save removes from and appends to this list directly, and
     * isExistInImplement reads it to pre-check rows.
     */
    List<WisdomImplement> originImplements;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_8key_wisdom_bind);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.x0053),getString(R.string.common_btn_save));
        mTvDelete.setVisibility(View.GONE);
    }

    @Override
    protected void initVariables() {
        dest = getIntent().getIntExtra("data_condition_dest", 0);
        curWid = getIntent().getLongExtra("data_wisdom_id",0);

        LogUtil.d(TAG, "initVariables() called curWid="+curWid);
        mItemParent.setVisibility(View.GONE);
        // The adapter starts empty and receives rows only from refreshUi.
        modeSelectAdapter = new WisdomSelectAdapter(getItemBean(), R.layout.item_scene_bind);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(modeSelectAdapter);
        // Inflated against the list's parent for layout params but not attached. refreshUi
        // installs it only when no scene qualifies, and its add button is hidden here.
        notDataView = getLayoutInflater().inflate(R.layout.empty_auto, (ViewGroup) mRv.getParent(), false);
        notDataView.findViewById(R.id.btn_add_auto).setVisibility(View.GONE);
        // originImplements must be loaded before refreshUi runs, since pre-checking reads it.
        // loadAutoList answers through a callback.
        initCheckedDevices();
        loadAutoList();
    }

    private void initCheckedDevices() {
        originImplements = AutoManager.getInstance().getWisdomImplement();
    }

    private List<ItemBean> getItemBean() {
        return new ArrayList<>();
    }


    @Override
    protected void initListener() {
        // Tapping a row flips its check state, and the whole list is redrawn rather than that
        // single row.
        modeSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemBean itemBean = (ItemBean) adapter.getItem(position);
                if (itemBean != null) {
                    itemBean.itemCheck = !itemBean.itemCheck;
                }
                modeSelectAdapter.notifyDataSetChanged();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadAutoList();
            }
        });
        // Scene JSON cached by the last successful load is shown at once, before the network
        // reply. An empty string means nothing was cached.
        String perfString = (String) MMKVUtils.getValue("auto_mmkv_key", CacheKeys.getUserAutoCacheKey(), "");
        if (!TextUtils.isEmpty(perfString)) {
            refreshUi(perfString);
        }

    }
    /**
     * Merges the checked scenes into originImplements. Scene actions (type 3) whose scene is no
     * longer checked are removed, other action types are kept, and each checked scene not yet
     * present is appended with one zero-delay trigger. Example: [non-scene action, scene 7, scene
     * 9] with scenes 9 and 12 checked becomes [non-scene action, scene 9, scene 12]. Any exception
     * is printed and the screen stays open.
     */
    @OnClick(R.id.tb_menu)
    public void onMenuViewClicked(){
        // 保存勾选的场景
        try {
            List<WisdomModel> wisdomModels = new ArrayList<>();
            for (int i = 0; i < modeSelectAdapter.getData().size(); i++) {
                ItemBean temp = modeSelectAdapter.getData().get(i);
                if(temp.itemCheck){
                    wisdomModels.add((WisdomModel) temp.model);
                }
            }

            // With nothing checked, the save is refused and originImplements stays untouched.
            if(wisdomModels.size() == 0){

                ToastUtils.show(getString(R.string.x0174));

                return;
            }

            // Removals are collected first and applied afterwards, so the index loop never walks a
            // list that is shrinking.
            List<WisdomImplement> toBeDelete = new ArrayList<>();

            for (int i = 0; i < originImplements.size(); i++) {
                if(isExistInChooseWisdom(originImplements.get(i), wisdomModels)){

                }else{
                    toBeDelete.add(originImplements.get(i));
                }
            }

            for (int i = 0; i < toBeDelete.size(); i++) {
                originImplements.remove(toBeDelete.get(i));
            }


            for (int i = 0; i < wisdomModels.size(); i++) {
                if(isExistInImplement(wisdomModels.get(i).getWisdom())){
                }else{
                    // Type 3 marks a scene action, and its id is the scene's wid, cast to int
                    // here.
                    WisdomImplement wisdomImplement = new WisdomImplement(3,
                            (int) wisdomModels.get(i).getWisdom().getWid(),"","");
                    wisdomImplement.setName(wisdomModels.get(i).getWisdom().getWisdomName());
                    wisdomImplement.setImplementName(wisdomModels.get(i).getWisdom().getWisdomName());
                    List<WisdomTrigger> wisdomTriggers = new ArrayList<>();
                    WisdomTrigger wisdomTrigger = new WisdomTrigger();
                    wisdomTrigger.setDelay(0);
                    wisdomTrigger.setName("");
                    wisdomTrigger.setValue("");
                    wisdomTrigger.setSort(0);
                    wisdomTriggers.add(wisdomTrigger);
                    wisdomImplement.setTriggers(wisdomTriggers);
                    originImplements.add(wisdomImplement);
                }
            }

            // The whole list, kept and new actions alike, is stored as one JSON string.
            SPUtil.put(App.getApp(), "data_execute_data", new Gson().toJson(originImplements));

            // Both branches open the edit screen. Only dest 0 also posts event 22002, and both
            // paths then post 22236.
            if (dest == 0)  {
                startActivity(NewAutoEditActivity.class);
                postEvent(EventMsgObjFactory.createEventMsgObj(22002));

            }else{
                startActivity(NewAutoEditActivity.class);
            }
            postEvent(EventMsgObjFactory.createEventMsgObj(22236));

            finish();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * An empty parameter object is sent, so no filter is set here, and the reply arrives through
     * the callback.
     */
    private void loadAutoList() {
        LogUtil.d(TAG, "loadAutoList() called");
        QueryWisdomParameter parameter = new QueryWisdomParameter();
        SYSdk.getWisdomInstance().getWisdomList(parameter, new ResultCallBack<List<WisdomModel>>() {
            @Override
            public void onSuccess(List<WisdomModel> wisdomModels) {
                // refreshLayout is nulled when the bindings are cleared, so a reply arriving after
                // that is dropped. Otherwise the fresh list is cached under the user's key and
                // rendered through the same JSON path as the cached copy.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    String json = GsonUtils.getGson().toJson(wisdomModels);
                    MMKVUtils.putWithKeyValue("auto_mmkv_key", CacheKeys.getUserAutoCacheKey(), json);
                    refreshUi(json);
                }
            }
            @Override
            public void onError(String code, String error) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                // The error is reported whether or not refreshLayout is still bound.
                AppHelper.processNetworkError(code, error);
            }
        });
    }

    /**
     * Parses the JSON, hands the full list to AutoManager and builds rows only for scenes that
     * pass the filter. A parse or data error is printed and leaves the current rows in place.
     */
    private void refreshUi(String perfString) {
        try {
            Type type = new TypeToken<List<WisdomModel>>() {
            }.getType();
            List<WisdomModel> infoList = new Gson().fromJson(perfString, type);
            AutoManager.getInstance().initData(infoList);

            List<ItemBean> infos = new ArrayList<>();

            for (int i = 0; i < infoList.size(); i++) {
                WisdomModel.WisdomBean wisdom = infoList.get(i).getWisdom();
                int curTypeId = wisdom.getWisdomType();
                LogUtil.d(TAG, "refreshUi() called curWid="+curWid+" wisdom.id="+wisdom.getWid());

                // A scene that has a scene action of its own, or the scene being edited, is never
                // offered.
                if (curTypeId == 1 && curWid != wisdom.getWid() && !isContainsSubScene(infoList.get(i))) {
                    ItemBean itemInfo = new ItemBean();
                    itemInfo.itemTitle = wisdom.getWisdomName();
                    itemInfo.model = infoList.get(i);
                    if(isExistInImplement(wisdom)){
                        itemInfo.itemCheck = true;
                    }
                    infos.add(itemInfo);
                }
            }
            modeSelectAdapter.setNewData(infos);
            if (infos.isEmpty()) {
                modeSelectAdapter.setEmptyView(notDataView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True as soon as any action has type 3. A null or empty action list counts as none.
     */
    private boolean isContainsSubScene(WisdomModel wisdom) {
        List<WisdomImplement> wisdomImplements = wisdom.getWisdomImplements();
        if(wisdomImplements == null || wisdomImplements.size() == 0){
            return false;
        }
        for (int i = 0; i < wisdomImplements.size(); i++) {
            int curType = wisdomImplements.get(i).getImplementType();
            if(curType == 3){
                return true;
            }
        }

        return false;
    }


    /**
     * A scene counts as present when some type-3 action carries its wid as id. When
     * originImplements is null or empty, nothing is pre-checked.
     */
    private boolean isExistInImplement(WisdomModel.WisdomBean wisdomBean){

        if(originImplements == null || originImplements.size() == 0){
            return false;
        }

        for (int i = 0; i < originImplements.size(); i++) {

            if(originImplements.get(i).getImplementType() == 3 &&
                    wisdomBean.getWid() == originImplements.get(i).getId()){
                return true;
            }

        }
        return false;
    }

    /**
     * Decides whether an action survives the save. Every non-scene action survives, and a scene
     * action survives only if its id matches a checked scene's wid. An empty choice returns false,
     * but the save has already returned before reaching that case.
     */
    private boolean isExistInChooseWisdom(WisdomImplement wisdomImplement,List<WisdomModel> wisdomModels){

        if(wisdomModels == null || wisdomModels.size() == 0){
            return false;
        }

        if(wisdomImplement.getImplementType() != 3){
            return true;
        }

        for (int i = 0; i < wisdomModels.size(); i++) {

            if(wisdomModels.get(i).getWisdom().getWid() == wisdomImplement.getId()){
                return true;
            }
        }

        return false;
    }

    /**
     * Losing admin rights closes the screen.
     */
    @Override
    public void onAuthChanged(boolean isAdmin) {
        if (!isAdmin) {
            finish();
        }
    }

    /**
     * Any scene deletion closes the screen, whatever its id.
     */
    @Override
    public void onWisdomDelete(int wisdomId) {
        finish();
    }



}
