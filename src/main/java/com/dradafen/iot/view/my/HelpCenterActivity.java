/*
 * Shows the help centre's question list using a cache-then-network flow. Cached JSON from MMKV is
 * shown first, then the SDK's top-question list is fetched. On success it is serialised to JSON,
 * stored under the same key, and re-parsed through the same update path. List taps open question
 * details by id, and the header and row buttons route to the feedback screens.
 */
package com.dradafen.iot.view.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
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
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.my.adapter.QuestionAdapter;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.QuestionInfo;
import com.dradafen.smart.bean.result.QuestionResult;

import java.util.ArrayList;
import java.util.List;

public class HelpCenterActivity extends BaseActionActivity {

    @BindView(R.id.help_center_card)
    CardView help_center_card;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    @BindView(R.id.help_center)
    LinearLayout help_center;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tb_menu)
    TextView mTbMenu;
    @BindView(R.id.rl_my_feedback)
    RelativeLayout mRlMyFeedback;
    @BindView(R.id.rl_go_feedback)
    RelativeLayout mRlGoFeedback;
    QuestionAdapter mQuestionAdapter;
    List<QuestionInfo> mQuestionInfos = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_help_center);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.x0177));
        initBlackStatusBar();
        // Hides the "my feedback" row in NVC builds. The tb_menu button still opens the same
        // feedback list.
        if (AppHelper.isNvcApp()) {
            mRlMyFeedback.setVisibility(View.GONE);
        }
        mTbMenu.setText(R.string.x0178);

    }

    @Override
    protected void initVariables() {
        // The adapter starts on the empty mQuestionInfos list until cached or fetched data
        // replaces it.
        mQuestionAdapter = new QuestionAdapter(R.layout.item_question, mQuestionInfos);
        mRv.setAdapter(mQuestionAdapter);
        mRv.setLayoutManager(new CustomLinearLayoutManager(this));
        // loadDataWithCache must run first because it assigns cacheKey, which the network success
        // callback reads as its storage key.
        loadDataWithCache();
        requestQuestionList();
    }

    String cacheKey;
    /**
     * 先加载本地缓存数据
     */
    private void loadDataWithCache() {
        cacheKey = CacheKeys.getQuestionListCacheKey();
        // The default is an empty string, so a missing cache entry skips the update and the list
        // stays empty until the request returns.
        String dataCache = (String) MMKVUtils.getValue("question_mmkv_key", cacheKey, "");
        if (!TextUtils.isEmpty(dataCache)) {
            updateViewWithResponse(dataCache);
        }
    }



    @Override
    protected void initListener() {
        mQuestionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try{
                    // Any exception from the item lookup or the launch is printed and the tap is
                    // ignored.
                    startActivity(QuestionDetailsActivity.class,mQuestionAdapter.getItem(position).getQuestionId());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * bt_submit and rl_go_feedback both open the feedback form. rl_my_feedback and tb_menu both
     * open the feedback list.
     */
    @OnClick({R.id.tb_back, R.id.rl_go_feedback, R.id.rl_my_feedback, R.id.tb_menu, R.id.bt_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_back:
                finish();
                break;
            case R.id.bt_submit:
            case R.id.rl_go_feedback:
                startActivity(FeedbackActivity.class);
                break;
            case R.id.rl_my_feedback:
            case R.id.tb_menu:
                startActivity(FeedbackListActivity.class);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /*-------------------------------------------------------------------网络请求---------------------------------------------------------*/

    public void requestQuestionList() {
        SYSdk.getCommonInstance().getQuestionTopList( new ResultCallBack<QuestionResult>() {
            @Override
            public void onSuccess(QuestionResult questionResult) {
                try {
                    // The result is converted to JSON so the cached copy and the live copy go
                    // through the same parsing in updateViewWithResponse.
                    String result = new Gson().toJson(questionResult);
                    MMKVUtils.putWithKeyValue("question_mmkv_key", cacheKey, result);
                    updateViewWithResponse(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {

            }
        });
    }

    private void updateViewWithResponse(String response) {
        // Parse failures are printed and leave the current list unchanged. A successful parse
        // replaces the adapter's data with the result's data list.
        try {
            // 使用Gson解析
            QuestionResult questionResult = new Gson().fromJson(response, new TypeToken<QuestionResult>() {
            }.getType());
            mQuestionAdapter.setNewData(questionResult.getDataList());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
