/*
 * Shows the devices shared within the current home as a vertical list, using a cache-then-network
 * pattern. initVariables builds the adapter over mSharedDevices, renders any JSON cached under a
 * key derived from the current home id, then asks the share manager for the live list. A
 * successful response is turned back into JSON, stored under that same key and rendered through
 * refreshUi, so cached and fresh data share one parse path. Tapping a row opens the person screen
 * for that device.
 */
package com.dradafen.iot.view.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.MMKVUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.LinearItemDecoration;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.settings.share.SharedPersonActivity;
import com.dradafen.iot.view.my.adapter.SharedDeviceAdapter;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.SharedDevice;
import com.dradafen.smart.bean.result.SharedDeviceResult;

import java.util.ArrayList;
import java.util.List;

public class SharedDeviceListActivity extends BaseActionActivity {


    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Created in initVariables; initListener registers its click listener on it, so initListener
     * depends on initVariables having run first.
     */
    SharedDeviceAdapter mSharedDeviceAdapter;
    List<SharedDevice> mSharedDevices = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shared_device_list);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.my_page_shared_device));
        initBlackStatusBar();
        registerEventBus();

    }

    @Override
    protected void initVariables() {
        mSharedDeviceAdapter = new SharedDeviceAdapter(R.layout.item_shared_device, mSharedDevices);
        LinearItemDecoration itemDecoration = new LinearItemDecoration(12);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(itemDecoration);
        mRv.setAdapter(mSharedDeviceAdapter);

        // The key depends on the current home id, so each home reads its own entry; an empty
        // result skips the cached render and the list waits for the network reply.
        String cache = (String) MMKVUtils.getValue("device_mmkv_key",
                CacheKeys.getSharedDevicesCacheKey(SYSdk.getCacheInstance().getCurrentHomeId()), "");
        if (!TextUtils.isEmpty(cache)) refreshUi(cache);
        requestSharedDeviceList();
    }

    @Override
    protected void initListener() {
        mSharedDeviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {

                    Intent intent = new Intent(SharedDeviceListActivity.this, SharedPersonActivity.class);
                    // The device id travels under the extra name intentCode with showButton set to
                    // false; any exception here is only logged, so the tap then does nothing.
                    intent.putExtra("intentCode",mSharedDeviceAdapter.getItem(position).getDeviceId());
                    intent.putExtra("showButton",false);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void requestSharedDeviceList() {
        SYSdk.getShareManager().getHomeShareDeviceList(SYSdk.getCacheInstance().getCurrentHomeId(), new ResultCallBack<SharedDeviceResult>() {
            @Override
            public void onSuccess(SharedDeviceResult sharedDeviceResult) {
                try {
                    // The result is stored as JSON text so it can be read back the same way as the
                    // startup cache; if serializing or saving throws, the list stays as it was.
                    String response = GsonUtils.toJson(sharedDeviceResult);
                    MMKVUtils.putWithKeyValue("device_mmkv_key",
                            CacheKeys.getSharedDevicesCacheKey(SYSdk.getCacheInstance().getCurrentHomeId()), response);
                    refreshUi(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                // Errors leave the list untouched, so any rows drawn from the cache stay visible.
                AppHelper.processNetworkError(errorCode, message);

            }
        });
    }

    private void refreshUi(String response) {
        // Parses the JSON into a SharedDeviceResult and hands its device list to the adapter,
        // replacing whatever was shown before.
        mSharedDevices.clear();
        Gson gson = new Gson();
        SharedDeviceResult result = gson.fromJson(response, new TypeToken<SharedDeviceResult>() {
                }.getType());
        mSharedDeviceAdapter.setNewData(result.getShareDeviceList());
        // Visibility follows the adapter's item count after the swap: zero rows shows the empty
        // layout and hides the title, any other count does the reverse.
        if (mSharedDeviceAdapter.getItemCount() == 0) {
            mLlEmpty.setVisibility(View.VISIBLE);
            mTvTitle.setVisibility(View.GONE);
        }else {
            mLlEmpty.setVisibility(View.GONE);
            mTvTitle.setVisibility(View.VISIBLE);
        }
    }
}
