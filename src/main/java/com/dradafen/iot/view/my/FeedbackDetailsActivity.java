/*
 * Shows one feedback thread and lets the user mark it solved or unsolved, or add a follow-up
 * question. The thread arrives as JSON in the "feed" intent extra. A cached copy for the same user
 * and feedback id replaces it if one exists, and then a network request refreshes both the cache
 * and the list. mFeedInfo, mFeedbackAdapter and btSubmit are shared by setup, the click handlers
 * and the refresh path, and initListener needs the adapter that initVariables builds. Status
 * changes are posted on EventBus so the list screen can update its copy.
 */
package com.dradafen.iot.view.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.MMKVUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.FastClickOnClickListener;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventFeedbackStateChanged;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.my.adapter.FeedbackDetailAdapter;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.FeedbackInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * 反馈详情页
 */
public class FeedbackDetailsActivity extends BaseActionActivity {


  @BindView(R.id.rv)
  RecyclerView mRv;

  @BindView(R.id.bt_submit)
  Button btSubmit;

  /**
   * Current thread data, replaced as a whole on every refresh from the cache or the network.
   */
  FeedbackInfo            mFeedInfo;

  int           feedId;
  FeedbackDetailAdapter mFeedbackAdapter;
  /**
   * Request code for the follow-up form; onActivityResult does not compare it.
   */
  int feedbackNext = 10000;
  int readStatus;

  @Override
  protected void initView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_feedback_details);
    ButterKnife.bind(this);
    setTitleBar(getString(R.string.x0178));
    initBlackStatusBar();
  }

  @Override
  protected void initVariables() {
    //----数据取出与初始化
    mFeedInfo = GsonUtils.deSerializeModel(FeedbackInfo.class, getIntent().getStringExtra("feed"));
    // Without a parseable "feed" extra, no id, adapter or request is set up.
    if (mFeedInfo == null) return;
    //ID
    feedId = mFeedInfo.getFeedbackId();
    readStatus = mFeedInfo.getReadStatus();
    // The cached detail is keyed by both the current user id and feedId, so each user and thread
    // pair has its own entry.
    String mmkvString = (String) MMKVUtils.getValue("question_mmkv_key", CacheKeys.getFeedbackDetailCacheKey(SYSdk.getCacheInstance().getUserId(), feedId), "");
    if (!TextUtils.isEmpty(mmkvString)) {
      mFeedInfo = new Gson().fromJson(mmkvString, new TypeToken<FeedbackInfo>() {
      }.getType());
    }
    // Only solve status 0 shows the follow-up button; statuses 1 and 2 hide it.
    btSubmit.setVisibility(mFeedInfo.getSolveStatus() == 0 ? View.VISIBLE : View.GONE);
    //配置适配器, 加装可行按钮表
    mFeedbackAdapter = new FeedbackDetailAdapter(R.layout.item_feedbcak_record, mFeedInfo.getFeedbackDetailsList(), mFeedInfo.getSolveStatus());
    mFeedbackAdapter.setActivity(this);
    mRv.setLayoutManager(new LinearLayoutManager(this));
    mRv.setAdapter(mFeedbackAdapter);
    //获取反馈详情
    requestFeedDetails();
    //调用已读
    if (readStatus == 0) {
      // Marks an unread thread as read once on opening. Both callbacks are empty, so the outcome
      // does not change the screen.
      SYSdk.getCommonInstance().readFeedbackStatus(new int[]{feedId}, new ResultCallBack() {
        @Override
        public void onSuccess(Object o) {
        }

        @Override
        public void onError(String errorCode, String message) {
        }
      });
    }
  }

  @Override
  protected void initListener() {
    //----按钮点击事件
    mFeedbackAdapter.setOnItemChildClickListener((adapter, view, position) -> {
      // Once status 1 or 2 is recorded, both buttons only show a toast, so a thread can be
      // answered at most once from this screen.
      if (mFeedbackAdapter.getSolveStatus() == 2 || mFeedbackAdapter.getSolveStatus() == 1) {
        ToastUtils.show(R.string.x0209);
        return;
      }
      if (view.getId() == R.id.bt_solved) {//解决了
        showProgress(getString(R.string.global_tip_submit_ing));
        // Sends status 2 for solved. On success it updates the adapter and the submit button, and
        // posts an event with this feedback id appended.
        SYSdk.getCommonInstance().solveFeedbackStatus(feedId, 2, new ResultCallBack() {
          @Override
          public void onSuccess(Object o) {
            dismissProgress();
            ToastUtils.show(FeedbackDetailsActivity.this.getString(R.string.global_tip_submit_success));
            mFeedbackAdapter.setSolveStatus(2);
            btSubmit.setVisibility(View.GONE);
            EventBus.getDefault().post(new EventFeedbackStateChanged(EventFeedbackStateChanged.STATE_SOLVED).append(mFeedInfo.getFeedbackId()));
          }

          @Override
          public void onError(String errorCode, String message) {
            dismissProgress();
            AppHelper.processNetworkError(errorCode, message);
          }
        });
      } else if (view.getId() == R.id.bt_unsolved) {//没解决
        // Same flow as above, but with status 1 and the unsolved event.
        SYSdk.getCommonInstance().solveFeedbackStatus(feedId, 1, new ResultCallBack() {
          @Override
          public void onSuccess(Object o) {
            dismissProgress();
            ToastUtils.show(FeedbackDetailsActivity.this.getString(R.string.global_tip_submit_success));
            mFeedbackAdapter.setSolveStatus(1);
            btSubmit.setVisibility(View.GONE);
            EventBus.getDefault().post(new EventFeedbackStateChanged(EventFeedbackStateChanged.STATE_UNSOLVED).append(mFeedInfo.getFeedbackId()));
          }

          @Override
          public void onError(String errorCode, String message) {
            dismissProgress();
            AppHelper.processNetworkError(errorCode, message);
          }
        });
      }
    });
    //----提交按钮点击
    btSubmit.setOnClickListener(new FastClickOnClickListener() {
      @Override
      public void OnClick(View v) {//--已有19条问题时不再允许追问
        // Example: with 19 entries of fdType 1 the count is 19 and the form stays closed; with 18
        // it opens.
        if (getCountOfQuestion() >= 19) {
          ToastUtils.show(R.string.x0210);
          return;
        }
        Intent intent = new Intent(mContext, FeedbackActivity.class);
        // The form receives this thread's id under the "intentCode" extra.
        intent.putExtra("intentCode", feedId);
        startActivityForResult(intent, feedbackNext);
      }
    });
  }


  /**
   * 获取已经发生过的回合次数
   */
  private int getCountOfQuestion() {
    // Returns 0 when there is no data or no detail list, so the limit check then lets the form
    // open.
    if (mFeedInfo == null || mFeedInfo.getFeedbackDetailsList() == null) return 0;
    int count = 0;
    for (FeedbackInfo.FeedbackDetail feedbackDetail : mFeedInfo.getFeedbackDetailsList()) {
      // Only entries with fdType 1 are counted; every other type is skipped.
      if (feedbackDetail.getFdType() == 1) count++;
    }
    return count;
  }


  /**
   * 获取反馈详情
   */
  public void requestFeedDetails() {
    SYSdk.getCommonInstance().getFeedbackDetails(feedId, new ResultCallBack<FeedbackInfo>() {
      @Override
      public void onSuccess(FeedbackInfo FeedbackInfo) {
        // The SDK result is serialized once, and that same JSON goes to the cache and to
        // refreshUi, so the screen and the cache hold identical content.
        String json = new Gson().toJson(FeedbackInfo);
        MMKVUtils.putWithKeyValue("question_mmkv_key", CacheKeys.getFeedbackDetailCacheKey(SYSdk.getCacheInstance().getUserId(), feedId), json);
        refreshUi(json);
      }

      @Override
      public void onError(String errorCode, String message) {
        // A failed request leaves the cached or intent data on screen.
        AppHelper.processNetworkError(errorCode, message);
      }
    });
  }

  /**
   * 刷新界面
   */
  private void refreshUi(String json) {
    try {
      // A freshly parsed object replaces mFeedInfo, so later counts and ids use the latest data.
      mFeedInfo = new Gson().fromJson(json, new TypeToken<FeedbackInfo>() {
      }.getType());
      mFeedbackAdapter.setNewData(mFeedInfo.getFeedbackDetailsList(), mFeedInfo.getSolveStatus());
      btSubmit.setVisibility(mFeedInfo.getSolveStatus() == 0 ? View.VISIBLE : View.GONE);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any RESULT_OK return, whatever the request code, reloads the thread so a new follow-up shows
    // up.
    if (resultCode == RESULT_OK) {
      requestFeedDetails();
    }
  }

}
