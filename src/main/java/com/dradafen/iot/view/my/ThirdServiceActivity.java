/*
 * Shows the help or service topics as a three-column grid, first from a JSON cache and then from
 * the SDK's help list. The loading layer goes over rl_container in initView and again before each
 * request; refreshUi, used for both cache and network data, swaps the adapter's data and lifts
 * that layer with showContent. A failed request shows the failure layer, whose retry button
 * fetches again. Tapping an item opens ThirdServiceDetailsActivity with that item's question id
 * and title.
 */
package com.dradafen.iot.view.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.dradafen.iot.view.adpter.ThirdServiceAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.ThirdServiceResult;

import java.util.ArrayList;

public class ThirdServiceActivity extends BaseActionActivity {
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.rl_container)
    RelativeLayout mRlContainer;
    ThirdServiceAdapter mThirdServiceAdapter;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_third_service);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.my_page_service));
        initBlackStatusBar();
        setRightMenuGone();

        setLoadSir(mRlContainer);
        showLoading();
    }

    @Override
    protected void initVariables() {
        mThirdServiceAdapter = new ThirdServiceAdapter(new ArrayList<>());
        mRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRv.setAdapter(mThirdServiceAdapter);
        // The cache lives in the question_mmkv_key store under a key that does not depend on home
        // or user; when it is empty nothing is drawn until the request returns.
        String cache = (String) MMKVUtils.getValue("question_mmkv_key", CacheKeys.getThirdServiceCacheKey(), "");
        if (!TextUtils.isEmpty(cache)) refreshUi(cache);
        mThirdServiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // Passes the question id and title, which the details screen reads as id and
                    // title; any exception is only logged.
                    Intent intent = new Intent(ThirdServiceActivity.this, ThirdServiceDetailsActivity.class);
                    intent.putExtra("id", mThirdServiceAdapter.getItem(position).getQuestionId());
                    intent.putExtra("title", mThirdServiceAdapter.getItem(position).getTitle());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        getHelpList();
    }

    private void getHelpList() {
        showLoading();
        SYSdk.getCommonInstance().getHelpList(new ResultCallBack<ThirdServiceResult>() {
            @Override
            public void onSuccess(ThirdServiceResult thirdServiceResult) {
                String response = GsonUtils.toJson(thirdServiceResult);
                // Saved before rendering, so the next visit starts from this response even if
                // rendering then fails.
                MMKVUtils.putWithKeyValue("question_mmkv_key", CacheKeys.getThirdServiceCacheKey(), response);
                refreshUi(response);
            }

            @Override
            public void onError(String errorCode, String message) {
                showFailure(errorCode, message);
            }
        });
    }

    @Override
    public void onRetryBtnClick() {
        // The base handling runs first, then the list is fetched again; getHelpList puts the
        // loading layer back up itself.
        super.onRetryBtnClick();
        getHelpList();
    }

    private void refreshUi(String cache) {
        try {
            Gson gson = new Gson();
            ThirdServiceResult result = gson.fromJson(cache, new TypeToken<ThirdServiceResult>() {
            }.getType());
            // A null result or list is rendered as an empty adapter with the grid hidden; a list
            // with zero items also hides the grid, so an empty dataList gives GONE.
            if (result != null && result.getDataList() != null) {
                mThirdServiceAdapter.setNewData(result.getDataList());
                mRv.setVisibility(result.getDataList().size() == 0 ? View.GONE : View.VISIBLE);
            }else {
                mThirdServiceAdapter.setNewData(new ArrayList<>());
                mRv.setVisibility(View.GONE);
            }
            // Reached only when parsing did not throw; a parse exception is logged and leaves
            // whatever layer was already showing.
            showContent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {

    }
}
