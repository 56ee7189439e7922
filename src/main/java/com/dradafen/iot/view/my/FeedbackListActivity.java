/*
 * Lists the user's feedback threads and opens one in FeedbackDetailsActivity when it is tapped.
 * Data flows from the SDK through JSON: each fetched list is cached under the user's key and then
 * parsed into the adapter by refreshUi. At startup the cached JSON is shown first. The list
 * reloads on every onResume, and an EventBus subscriber changes an item's solve status when the
 * detail screen reports a change.
 */
package com.dradafen.iot.view.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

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
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventFeedbackStateChanged;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.my.adapter.FeedbackAdapter2;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.FeedbackInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 反馈列表
 */
public class FeedbackListActivity extends BaseActionActivity {


  @BindView(R.id.rl_empty)
  RelativeLayout mRlEmpty;
  @BindView(R.id.rv)
  RecyclerView mRv;
  /**
   * The adapter starts with mFeedInfoList, but each refresh hands it a newly parsed list.
   */
  FeedbackAdapter2 mFeedbackAdapter;
  List<FeedbackInfo> mFeedInfoList = new ArrayList<>();

  @Override
  protected void initView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_feedback_list);
    ButterKnife.bind(this);
    setTitleBar(getString(R.string.x0178));
    initBlackStatusBar();
    registerEventBus();
  }

  @Override
  protected void initVariables() {
    //----适配器对象初始化
    mFeedbackAdapter = new FeedbackAdapter2(R.layout.item_feedbcak_list, mFeedInfoList);
    LinearItemDecoration itemDecoration = new LinearItemDecoration(0, 0, 15, 15);
    mRv.setLayoutManager(new LinearLayoutManager(this));
    mRv.addItemDecoration(itemDecoration);
    mRv.setAdapter(mFeedbackAdapter);
    //缓存内容读取
    String mmkvString = (String) MMKVUtils.getValue("question_mmkv_key", CacheKeys.getFeedbackCacheKey(SYSdk.getCacheInstance().getUserId()), "");
    if (!TextUtils.isEmpty(mmkvString)) {
      refreshUi(mmkvString);
    }
    //----找请求反馈列表
    requestFeedList();
  }


  @Override
  protected void onResume() {
    super.onResume();
    // This runs on every return to the foreground, so changes made on the detail screen, including
    // new follow-ups, show up here.
    requestFeedList();
  }


  @Override
  protected void initListener() {
    mFeedbackAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
          Intent intent = new Intent(FeedbackListActivity.this, FeedbackDetailsActivity.class);
          // The detail screen reads this JSON back from the "feed" extra. Any exception is only
          // printed, and no screen opens.
          intent.putExtra("feed", GsonUtils.toJson(mFeedbackAdapter.getItem(position)));
          startActivity(intent);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }



  /**
   * 获取反馈列表
   */
  public void requestFeedList() {
    SYSdk.getCommonInstance().getFeedbackList(new ResultCallBack<List<FeedbackInfo>>() {
      @Override
      public void onSuccess(List<FeedbackInfo> feedbackBeans) {
        String json = new Gson().toJson(feedbackBeans);
        // The cache key is built from the current user id.
        MMKVUtils.putWithKeyValue("question_mmkv_key", CacheKeys.getFeedbackCacheKey(SYSdk.getCacheInstance().getUserId()), json);
        refreshUi(json);
      }

      @Override
      public void onError(String errorCode, String message) {
        // Errors only show the server message, and the cached or previous list stays on screen.
        ToastUtils.show(message);
      }
    });
  }

  /**
   * 刷新界面
   */
  private void refreshUi(String json) {
    try {
      // A fresh list is parsed each time, so the adapter's items are new objects built from the
      // JSON.
      List<FeedbackInfo> feedbackBean = new Gson().fromJson(json, new TypeToken<List<FeedbackInfo>>() {
      }.getType());
      mFeedbackAdapter.setNewData(feedbackBean);
      // Example: "[]" or "null" parses to an empty or null list, which shows the empty view and
      // hides the RecyclerView; a list with one or more items does the reverse.
      mRlEmpty.setVisibility(feedbackBean == null || feedbackBean.isEmpty() ? View.VISIBLE : View.GONE);
      mRv.setVisibility(feedbackBean == null || feedbackBean.isEmpty() ? View.GONE : View.VISIBLE);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 接收反馈状态变更，更新对应条目的解决状态
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(EventFeedbackStateChanged event) {
    switch (event.getWhat()) {
      case EventFeedbackStateChanged.STATE_SOLVED:
        // The event's object is the feedback id appended by the detail screen. The matching
        // adapter item, if it is still present, gets status 2 in place.
        FeedbackInfo feedbackInfo = mFeedbackAdapter.getItemById((Integer) event.getObject());
        if (feedbackInfo != null) {
          feedbackInfo.setSolveStatus(2);
        }
        break;
      case EventFeedbackStateChanged.STATE_UNSOLVED:
        FeedbackInfo unsolvedInfo = mFeedbackAdapter.getItemById((Integer) event.getObject());
        // Same as the solved case, with status 1. Event codes other than these two fall through
        // the switch without changes.
        if (unsolvedInfo != null) {
          unsolvedInfo.setSolveStatus(1);
        }
        break;
    }
  }

}
