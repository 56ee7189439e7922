/*
 * Shows a device's status records as a paged pull-to-refresh list, with an optional filter by type
 * and date range chosen in a search dialog. getMessage is the only loader. A refresh resets
 * pageNum to 0 and replaces the list. A load-more requests the current pageNum and appends the
 * results. pageNum moves forward only while the server reports more pages. The first unfiltered
 * success is stored in CacheHelper under a key built from the device id and language.
 * initVariables fills the list from that cache after starting the first request, so older records
 * can show until the first response replaces them.
 */
package com.dradafen.iot.view.device.sensor;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.CacheHelper;
import com.dradafen.iot.ui.dialog.AlertSearchConditionDialog;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.message.StateInfoListAdapter;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.StatusInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class SensorRecordActivity extends BaseActionActivity {

    @BindView(R.id.rl_search)
    RelativeLayout mRlSearch;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private int deviceId;
    /**
     * Dates in yyyy/MM/dd form as the search dialog returns them; null means that side of the
     * range is open.
     */
    private String startDate;
    private String endDate;
    public static final int PAGE_SIZE = 20;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    private View notDataView;
    /**
     * Next page to request, starting at 0.
     */
    private int pageNum = 0;
    /**
     * Ensures the unfiltered result is written to the cache at most once per activity instance.
     */
    private boolean isCached = false;
    /**
     * The first success always replaces the list, even on a load-more, so records shown from the
     * cache are never appended to.
     */
    private boolean isSuccess = false;
    //标识是否条件查询
    private boolean conditionSearch = false;
    StateInfoListAdapter mMessageListAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sensor_record);
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.lock_0042), getString(R.string.lock_0071));

        initBlackStatusBar();

    }

    @Override
    protected void initVariables() {
        deviceId = getStartType();
        mMessageListAdapter = new StateInfoListAdapter(new ArrayList<>());
        mRv.setLayoutManager(new CustomLinearLayoutManager(this));
        mRv.setAdapter(mMessageListAdapter);

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getMessage(false));
        refreshLayout.setOnRefreshListener(refreshLayout -> getMessage(true));
        // The empty view is inflated here but only attached to the adapter in onSuccess, so no
        // empty message shows before a response arrives.
        notDataView = getLayoutInflater().inflate(R.layout.empty_message, (ViewGroup) mRv.getParent(), false);
        ((TextView) notDataView.findViewById(R.id.tv_empty)).setText(R.string.x0293);
        getMessage(true);

        try {
            // The key must match the one used in onSuccess, including the language, so each
            // language keeps its own cached records.
            StatusInfo result = CacheHelper.get("data_device_recode" + deviceId + LanguageUtils.getLanguage2(App.getApp()), StatusInfo.class);
            if (result != null)
                mMessageListAdapter.setData(result.getDeviceStatusRecordList());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH);
    /**
     * Record type filter from the search dialog; 0 when no filter is set, and only type 0 results
     * are cached.
     */
    private int type = 0;

    private void getMessage(boolean isRefrsh) {
        if (isRefrsh) {
            pageNum = 0;
            refreshLayout.setEnableLoadMore(true);
        }
        // A bound stays 0 when its date is absent or fails to parse. A start date expands to
        // 00:00:00 and an end date to 23:59:59, so a one-day range covers that whole day.
        long endDateTime = 0;
        long beginTime = 0;
        if (startDate != null) {
            try {
                beginTime = sdf.parse(startDate + " 00:00:00").getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (endDate != null) {
            try {
                endDateTime = sdf.parse(endDate + " 23:59:59").getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        SYSdk.getDeviceInstance().getDeviceStatusRecord(deviceId, pageNum, beginTime, endDateTime, type, new ResultCallBack<StatusInfo>() {
            @Override
            public void onSuccess(StatusInfo result) {
                // Returning here leaves pageNum and the list unchanged.
                if (refreshLayout == null) return;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                mMessageListAdapter.setEmptyView(notDataView);
                if (conditionSearch) {
                    ((TextView) notDataView.findViewById(R.id.tv_empty)).setText(R.string.x0300);
                } else {
                    ((TextView) notDataView.findViewById(R.id.tv_empty)).setText(R.string.x0293);
                }
                LogUtil.d(TAG, "onSuccess() called with: result.getTotalPageNum = [" + result.getTotalPageNum() + "] pageNum=" + pageNum);
                // With totalPageNum 3, the responses for pages 0, 1 and 2 each advance pageNum,
                // and the response for page 3 marks the list as having no more data.
                if (result.getTotalPageNum() <= pageNum) {
                    refreshLayout.finishLoadMore(0, true, true);
                } else {
                    refreshLayout.finishLoadMore(0, true, false);
                    pageNum++;
                }

                if(!isSuccess){
                    isSuccess = true;
                    mMessageListAdapter.setData(result.getDeviceStatusRecordList());
                }else {
                    if (isRefrsh)
                        mMessageListAdapter.setData(result.getDeviceStatusRecordList());
                    else
                        mMessageListAdapter.appendData(result.getDeviceStatusRecordList());
                }

                // Only a result with no type and no dates is cached, so a filtered list never
                // overwrites the default cache.
                if (!isCached && type == 0 && startDate == null && endDate == null) {
                    LogUtil.d(TAG, "onSuccess() called with:缓存了 result = [" + result + "]");
                    CacheHelper.put("data_device_recode" + deviceId + LanguageUtils.getLanguage2(App.getApp()), result);
                    isCached = true;
                }
            }

            @Override
            public void onError(String s, String s1) {
                // pageNum is left unchanged, so the next load-more asks for the same page again.
                AppHelper.processNetworkError(s, s1);
                if (refreshLayout == null) return;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore(false);
            }

        });
    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.tb_menu)
    public void onViewClicked() {
        // The dialog opens with the current filter. Its callback parameters shadow the date
        // fields, which is why the fields are assigned through SensorRecordActivity.this.
        new AlertSearchConditionDialog(this, type, startDate, endDate, (type1, startDate, endDate) -> {
            LogUtil.d(TAG, "onViewClicked() called type=" + type1 + " startDate=" + startDate + " endDate=" + endDate);
            conditionSearch = true;
            type = type1;
            // The chosen range is shown in red between two fixed strings, rendered through
            // Html.fromHtml.
            String textVal = "<font color='red'>" + startDate + "-" + endDate + "</font>";
            mTvSearch.setText(Html.fromHtml(getString(R.string.x0303) + textVal + getString(R.string.x0304)));
            SensorRecordActivity.this.startDate = startDate;
            SensorRecordActivity.this.endDate = endDate;
            mRlSearch.setVisibility(View.VISIBLE);
            getMessage(true);
        }, dialog1 -> {

        }).show();
    }

    @OnClick(2131298542)
    public void onViewClicked2() {


    }


    @OnClick(R.id.iv_delete)
    public void onViewClicked3() {
        // Clears the filter and reloads from page 0; the empty message goes back to the unfiltered
        // text on the next response.
        mRlSearch.setVisibility(View.GONE);
        conditionSearch = false;
        type = 0;
        startDate = null;
        endDate = null;
        getMessage(true);
    }
}
