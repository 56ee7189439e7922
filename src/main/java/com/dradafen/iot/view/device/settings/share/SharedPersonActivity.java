/*
 * Shows the users a device is shared with and lets the owner remove them or add another. On start
 * it renders the last list cached in MMKV under a per-device key, then requests a fresh list. Each
 * successful response is stored back into that cache as JSON and rendered through the same
 * refreshUi path. A delete first asks for confirmation, removes the share on the server, and then
 * drops the matching row. Event 22029, posted by both this screen and ShareDeviceToUserActivity,
 * makes the list reload.
 */
package com.dradafen.iot.view.device.settings.share;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.MMKVUtils;
import com.lorretra.applib.utils.ScreenUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.LinearBottomItemDecoration;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.ShareItemBean;
import com.dradafen.smart.bean.result.ShareInfo;
import com.dradafen.smart.bean.result.SharedResult;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SharedPersonActivity extends BaseActionActivity {

    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.btn_add)
    Button mBtnAdd;
    @BindView(R.id.rv_title)
    TextView mRvTitle;
    /**
     * Holds the rows shown on screen. Deletes look up their index here by user and nud id instead
     * of trusting the clicked position.
     */
    SharedPersonAdapter mSharedDeviceAdapter;

    int curDeviceId;
    DeviceModel mDeviceModel;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_share);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.device_setting_share_device));
        initBlackStatusBar();
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        curDeviceId = getStartType();

        mDeviceModel = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        // This runs before the adapter exists, so only the title depends on mDeviceModel. The list
        // itself is keyed purely by curDeviceId.
        mRvTitle.setText(AppHelper.getDeviceName(mDeviceModel));
        mSharedDeviceAdapter = new SharedPersonAdapter(R.layout.item_share_device, new ArrayList<>());
        mRv.setLayoutManager(new CustomLinearLayoutManager(this));
        mRv.addItemDecoration(new LinearBottomItemDecoration(ScreenUtils.dp2px(this, 2.0F)));
        mRv.setAdapter(mSharedDeviceAdapter);

        // show the cached list first, then refresh from the server
        String cacheStr = (String) MMKVUtils.getValue("device_mmkv_key", CacheKeys.getSharedMemberCacheKey(curDeviceId), "");
        // An empty cache string means no earlier successful fetch for this device. The list then
        // stays empty until the request returns.
        if (!TextUtils.isEmpty(cacheStr)) {
            refreshUi(cacheStr);

        }
        // Always called, even after a cache hit, so stale cached data is replaced once the server
        // answers.
        requestSharedList();

    }

    @Override
    protected void initListener() {
        mSharedDeviceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                if (view.getId() == R.id.btn_delete) {

                    // The item is captured now so the dialog's callback deletes this specific
                    // share, even if the list changes while the dialog is open.
                    ShareInfo shareInfo = mSharedDeviceAdapter.getItem(position);
                    if (shareInfo == null) return;
                    AlertMsgDialog msgDialog = new AlertMsgDialog(SharedPersonActivity.this, AppHelper.format(Locale.ENGLISH, SharedPersonActivity.this.getString(R.string.device_page_delete_share_title3), shareInfo.getUserName()), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Any exception thrown while starting the removal is printed and
                                // swallowed, so a failed delete leaves the list untouched.
                                deleteItem(position, shareInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    msgDialog.show();
                }
            }
        });
    }

    private void deleteItem(int position, ShareInfo item) {
        ShareItemBean shareItemBean = new ShareItemBean();
        shareItemBean.setUserId(item.getUserId());
        shareItemBean.setNudId(item.getNudId());
        SYSdk.getShareManager().removeDeviceShare(shareItemBean, new ResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The list may have been replaced by a refresh between the click and this
                // callback, so the row is found again by identity. If it is gone, index is -1 and
                // nothing is removed.
                int index = indexOfShare(item);
                if (index >= 0) mSharedDeviceAdapter.remove(index);
                // Title and empty view are toggled together. With 0 items the title hides and the
                // empty placeholder shows, otherwise the reverse.
                mRvTitle.setVisibility(mSharedDeviceAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
                mLlEmpty.setVisibility(mSharedDeviceAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                // This activity also subscribes to 22029, so the post makes it fetch the list
                // again right after the local removal.
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22029));
            }

            @Override
            public void onError(String code, String error) {
                AppHelper.processNetworkError(code, error);
            }
        });


    }


    private int indexOfShare(ShareInfo item) {
        for (int i = 0; i < mSharedDeviceAdapter.getData().size(); i++) {
            ShareInfo info = mSharedDeviceAdapter.getItem(i);
            // A row matches only when both userId and nudId are equal. Objects.equals treats two
            // nulls as equal.
            if (info != null && Objects.equals(info.getUserId(), item.getUserId())
                    && Objects.equals(info.getNudId(), item.getNudId())) return i;
        }
        // -1 signals that no row matched. The caller checks for this before removing.
        return -1;
    }

    private void requestSharedList() {
        SYSdk.getShareManager().getDeviceSharedList(curDeviceId, new ResultCallBack<SharedResult>() {
            @Override
            public void onSuccess(SharedResult data) {
                // The response is serialized so the cache and the fresh result share one rendering
                // path through refreshUi.
                String jsonString = GsonUtils.getGson().toJson(data);
                MMKVUtils.putWithKeyValue("device_mmkv_key", CacheKeys.getSharedMemberCacheKey(curDeviceId), jsonString);
                refreshUi(jsonString);
            }

            @Override
            public void onError(String code, String error) {
                AppHelper.processNetworkError(code, error);

            }
        });
    }

    private void refreshUi(String jsonString) {
        // Parses the same JSON shape that requestSharedList stores, whether it came from the cache
        // or straight from the server.
        SharedResult sharedResult = new Gson().fromJson(jsonString, new TypeToken<SharedResult>() {
        }.getType());
        // setNewData replaces the whole list rather than merging, so rows from the cached copy
        // that the server no longer returns disappear.
        mSharedDeviceAdapter.setNewData(sharedResult.getShareList());
        mRvTitle.setVisibility(mSharedDeviceAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
        mLlEmpty.setVisibility(mSharedDeviceAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject eventMsgObj) {
        int what = eventMsgObj.what;
        // Only event 22029 is handled. Every other code is ignored.
        switch (what) {

            case 22029:
                requestSharedList();
                break;
        }
    }

    @OnClick(R.id.btn_add)
    public void onViewClicked() {
        // Passes curDeviceId as the start type, which ShareDeviceToUserActivity reads back in its
        // initVariables.
        startActivity(ShareDeviceToUserActivity.class, curDeviceId);
    }
}
