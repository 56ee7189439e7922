/*
 * Lists log entries in pages fetched from the SDK and shows them through LoggerListAdapter grouped
 * by date, with pull-to-refresh and load-more both going through getMessage. getMessage(true)
 * restarts at page 0 and replaces the list, while getMessage(false) requests the next page and
 * appends it. pageNum is shared between these calls and advances only on success. On start, a list
 * cached per user and language is shown via CacheHelper, and the first successful response is
 * written back to that cache. An EventBus event whose what is 22301 also triggers a refresh.
 */
package com.dradafen.iot.view.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.CacheHelper;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseActionFragment;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.LoggerResult;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoggerInfoFragment extends BaseActionFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_msg)
    RecyclerView mRvMsg;
    LoggerListAdapter mMessageListAdapter;
    protected Unbinder unbinder;
    private View notDataView;
    private int pageNum = 0;
    public static final int PAGE_SIZE = 20;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers this fragment so onEventMainThread receives posted EventMsgObject events.
        registerEventBus();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public static LoggerInfoFragment newInstance() {
        LoggerInfoFragment fragment = new LoggerInfoFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_user_message, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initVariables() {
        mMessageListAdapter = new LoggerListAdapter(new ArrayList<>());
        mRvMsg.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        mRvMsg.setAdapter(mMessageListAdapter);

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getMessage(false);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getMessage(true);
            }
        });
        notDataView = getLayoutInflater().inflate(R.layout.empty_message, (ViewGroup) mRvMsg.getParent(), false);
        TextView tvEmpty = notDataView.findViewById(R.id.tv_empty);
        tvEmpty.setText(R.string.user_message_page_no_message);
        // The first page is requested before the cache is read, and isSuccess makes the first
        // successful response replace the whole list whether or not cached data was set.
        getMessage(true);
        // load cache
        try {
            // A failure while reading the cache is only printed, so the screen still falls back to
            // the network result.
            LoggerResult loggerResult = CacheHelper.get(getCacheKey(), LoggerResult.class);
            if (loggerResult != null) {
                mMessageListAdapter.setData(loggerResult.getDataList());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        LogUtil.d(TAG, this + "onEventMainThread() called with: event = [" + event + "] ");
        if (event == null) return;
        switch (event.what) {
            // Only what == 22301 is handled; any other value is ignored.
            case 22301:
                getMessage(true);
                break;
        }
    }

    /**
     * Set after the first response is cached, so later pages and refreshes of this fragment
     * instance never overwrite the stored list.
     */
    private boolean isCached = false;
    /**
     * Stays false until the first successful response, which then always replaces the list, even
     * when that call was a load-more.
     */
    private boolean isSuccess = false;

    private void getMessage(final boolean refresh) {
        if (refresh) {
            pageNum = 0;
        }
        SYSdk.getCommonInstance().getLoggerList(pageNum, PAGE_SIZE, new ResultCallBack<LoggerResult>() {
            @Override
            public void onSuccess(LoggerResult result) {
                // ButterKnife's unbind in onDestroyView clears bound fields, so a response that
                // arrives after the view is gone returns here without touching any views.
                if (refreshLayout == null) return;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                mMessageListAdapter.setEmptyView(notDataView);
                // pageNum is the page just requested. With totalPage 2, page 0 succeeds and
                // pageNum becomes 1, then page 1 succeeds and pageNum becomes 2. The next
                // load-more requests page 2, and since 2 <= 2, load-more is switched off.
                if (result.getTotalPage() <= pageNum) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    pageNum++;
                    refreshLayout.setEnableLoadMore(true);
                }
                if (!isSuccess) {
                    isSuccess = true;
                    mMessageListAdapter.setData(result.getDataList());
                } else if (refresh) {
                    mMessageListAdapter.setData(result.getDataList());
                } else {
                    mMessageListAdapter.appendData(result.getDataList());
                }
                if (!isCached) {
                    CacheHelper.put(getCacheKey(), result);
                    isCached = true;
                }
            }

            @Override
            public void onError(String error, String msg) {
                AppHelper.processNetworkError(error, msg);
                if (refreshLayout == null) return;
                refreshLayout.finishRefresh();
                // Load-more is marked as failed, and pageNum is left unchanged so the next attempt
                // requests the same page.
                refreshLayout.finishLoadMore(false);
            }
        });

    }

    private String getCacheKey() {
        // Joins the result class name, the current user ID and the app language, so each user and
        // language keeps its own cached list.
        return LoggerResult.class.getSimpleName() + SYSdk.getCacheInstance().getUserId() + LanguageUtils.getLanguage2(App.getApp());
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


}
