/*
 * Shows a dialog listing home-page scenes in a three-column grid, where a tap runs a scene behind
 * a timed loading animation and a long press starts drag reordering. onCreate builds the adapter,
 * fills it first from the JSON cached in MMKV and then from a fresh SDK query, whose result is
 * re-cached and goes through the same parse-and-sort path. The OK button saves the adapter's
 * current order through AutoManager, posts an event and dismisses; a tap outside the content panel
 * dismisses without saving.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.MMKVUtils;
import com.lorretra.applib.view.dialog.BaseDialog1;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.AnimationUtils;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.NetStatusUtil;
import com.dradafen.iot.common.SoundPoolUtil;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.common.WiFiUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.ui.recycleview.OnRecyclerItemClickListener;
import com.dradafen.iot.ui.recycleview.RecyItemTouchHelperCallback;
import com.dradafen.iot.view.adpter.AutoHomeAdapter;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.wisdom.QueryWisdomParameter;
import com.dradafen.smart.bean.result.WisdomModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AlertAutoCenterDialog extends BaseDialog1 {
    private static final String TAG = "AlertAutoCenterDialog";
    @BindView(R.id.item_title)
    TextView mItemTitle;
    @BindView(R.id.rv_auto)
    RecyclerView mRvAuto;
    @BindView(R.id.line)
    View mLine;

    @BindView(R.id.alert_ok)
    TextView mAlertOk;
    @BindView(R.id.rl_parent)
    RelativeLayout mRlParent;
    @BindView(R.id.rl_content)
    RelativeLayout mRlContent;

    AutoHomeAdapter autoAdapter;
    private Context mContext;
    /**
     * Runs the delayed restore of a tapped item after its loading animation; it is bound to the
     * looper of the thread that constructs the dialog.
     */
    Handler handler;


    public AlertAutoCenterDialog(Context context, View.OnClickListener onClickListener) {
        super(context);
        mContext = context;
        handler = new Handler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_auto_center);

        // Binding must follow setContentView, since the views are looked up in the window's decor
        // view.
        ButterKnife.bind(this);
        // Both branches use the same item layout with different backgrounds and icons; the click
        // handler below branches on the same check to pick which child views it animates.
        if (AppHelper.isLsOrDongdong()){
            autoAdapter = new AutoHomeAdapter(R.layout.item_dialog_auto, R.mipmap.ic_auto_dialog_item_bg,R.mipmap.icon_auto_dialog_grey1, new ArrayList<>());
        }else {
            autoAdapter = new AutoHomeAdapter(R.layout.item_dialog_auto, 1, new ArrayList<>());
        }
        mRvAuto.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Drag is enabled on the callback; drags are started from the long-press handler below
        // through startDrag.
        RecyItemTouchHelperCallback recyItemTouchHelperCallback = new RecyItemTouchHelperCallback(autoAdapter, false, false);
        recyItemTouchHelperCallback.setCanDrag(true);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(recyItemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(mRvAuto);
        mRvAuto.addOnItemTouchListener(new OnRecyclerItemClickListener(mRvAuto) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {

            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                // Besides starting the drag, the OK button is relabelled, since that button is
                // what saves the new order.
                itemTouchHelper.startDrag(vh);
                mAlertOk.setText(R.string.common_btn_sure);
            }
        });
        mRvAuto.setAdapter(autoAdapter);

        // The cached list shows at once, before the network query returns; a missing or empty
        // cache leaves the grid empty until then.
        String autoJsonStr = (String) MMKVUtils.getValue("auto_mmkv_key", CacheKeys.getHomeAutoCacheKey(), "");
        if (!TextUtils.isEmpty(autoJsonStr)) {
            refreshAutoUi(autoJsonStr);
        }


        // initListener uses autoAdapter, so it has to run after the adapter is created above.
        initListener();
        loadAutoList();
    }

    private void initListener() {
        mRlParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // An empty listener makes the content panel consume taps, so they do not fall through to
        // the parent, whose click dismisses the dialog.
        mRlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        autoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
                if (v.getId() == R.id.item_parent) {
                    // Taps in quick succession on the same view id are dropped.
                    if (ButtonFastUtil.isFastDoubleClick(v.getId())) {
                        LogUtil.d(TAG, "onItemChildClick() called with: 快速点击情景过滤");
                        return;
                    }
                    WisdomModel wisdomModel = autoAdapter.getItem(position);
                    if (wisdomModel != null) {
                        //智慧不在首页列表中时不执行
                        if (AutoManager.getInstance().getAutoHomePage(wisdomModel.getWisdom().getWid()) == null) {
                            ToastUtils.show(R.string.global_tip_execute_failure);
                            return;
                        }

                        //解决动作为空
                        if (wisdomModel.getWisdomImplements() == null || wisdomModel.getWisdomImplements().size() == 0) {
                            LogUtil.e(TAG, "onItemChildClick() called 空的一键执行，不支持执行");
                            ToastUtils.show(R.string.toast_empty_widom);
                            return;
                        }

                        //家居首页智慧相关动画处理
                        boolean connected = NetStatusUtil.isConnected(App.getApp());
                        // Execution goes ahead when a network is connected or Wi-Fi is at least
                        // switched on; otherwise an error toast shows and nothing runs.
                        if (connected || WiFiUtil.getInstance(App.getApp()).checkWifiOpen()) {
                            ImageView iconLoading = null;
                            View itemParent = null;
                            View itemMask = null;
                            // The spin lasts 1000 ms in the isLsOrDongdong layout and 2500 ms
                            // otherwise; the same value schedules the restore below.
                            int duration = 2500;
                            if (AppHelper.isLsOrDongdong()) {
                                iconLoading = (ImageView) v.findViewById(R.id.icon_left);
                                // v already has id item_parent, and View.findViewById returns the
                                // view itself on a match, so itemParent is v.
                                itemParent = v.findViewById(R.id.item_parent);
                                itemMask = v.findViewById(R.id.item_mask);
                                duration = 1000;
                            } else {

                                itemParent = v.findViewById(R.id.item_parent);
                                itemMask = v.findViewById(R.id.item_mask);
                                itemMask.setVisibility(View.VISIBLE);
                                iconLoading = (ImageView) v.findViewById(R.id.item_loading);
                                duration = 2500;
                            }
                            if (iconLoading != null) {
                                if (AppHelper.isLsOrDongdong()) {
                                    iconLoading.setImageResource(R.mipmap.ic_auto_loading);
                                }else{
                                    iconLoading.setImageResource(R.mipmap.ic_auto_loading_white);
                                }

                                Animation anim = AnimationUtils.getRotateAnimation(duration);
                                iconLoading.startAnimation(anim);
                                // The item stays disabled during the spin so it cannot be tapped
                                // again mid-animation; the runnable re-enables it.
                                itemParent.setEnabled(false);
                                // Effectively final copies so the anonymous runnable can capture
                                // them.
                                View itemParentView = itemParent;
                                ImageView loadingImageView = iconLoading;
                                View itemMaskView = itemMask;
                                // The restore depends only on the timer, not on any result from
                                // executeWisdom; an exception inside is printed and swallowed.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            itemParentView.setEnabled(true);
                                            if (AppHelper.isLsOrDongdong()) {
                                                loadingImageView.setImageResource(R.mipmap.icon_auto_click);
                                                ToastUtils.show(R.string.scene_execute_success);
                                            } else {
                                                loadingImageView.clearAnimation();
                                                loadingImageView.setImageResource(R.mipmap.ic_auto_loading_succeed_white);
                                                if (itemMaskView != null)
                                                    itemMaskView.setVisibility(View.GONE);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, duration);
                            }
                        } else {
                            ToastUtils.show(R.string.http_response_error1);
                            return;
                        }
                        // The sound and the SDK call still run when no loading icon was found, as
                        // long as the network check above passed.
                        SoundPoolUtil.getInstance(getContext()).play(1);
                        SYSdk.getWisdomInstance().executeWisdom(wisdomModel);
                    }
                }
            }
        });
    }

    /**
     * Returns the active network's availability; with a null context or no active network it shows
     * a network-error toast and returns false.
     */
    public boolean checkNetConnect(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();

            }
        }
        ToastUtils.show(R.string.global_tip_network_error);
        return false;
    }


    @OnClick(R.id.alert_ok)
    public void onViewClicked() {
        // getData reflects any drag reordering done in the grid, so the order saved is the one the
        // user left.
        List<WisdomModel> data = autoAdapter.getData();
        AutoManager.getInstance().saveSortOfHomeAuto(data);
        // The event is posted only after the save call returns.
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22033));
        dismiss();
    }

    private void refreshAutoUi(String autoJsonStr) {
        try {
            // The anonymous TypeToken subclass keeps the generic List<WisdomModel> type, so Gson
            // builds WisdomModel elements rather than maps.
            Type listType = new TypeToken<List<WisdomModel>>() {
            }.getType();
            List<WisdomModel> wisdomModels = new Gson().fromJson(autoJsonStr, listType);
            // Sorting before setNewData makes cached and freshly fetched lists display in the same
            // AutoManager order.
            AutoManager.getInstance().sortHomePageAuto(wisdomModels);
            autoAdapter.setNewData(wisdomModels);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void loadAutoList() {
        QueryWisdomParameter queryWisdomParameter = new QueryWisdomParameter();
        // Restricts the query to scenes flagged for the home page.
        queryWisdomParameter.setSupportHomePage(true);
        //拉取列表操作
        SYSdk.getWisdomInstance().getWisdomList(queryWisdomParameter, new ResultCallBack<List<WisdomModel>>() {
            @Override
            public void onSuccess(List<WisdomModel> wisdomModels) {
                String json = GsonUtils.getGson().toJson(wisdomModels);
                // Stored under the same store and key that onCreate reads, so the next opening
                // starts from this list.
                MMKVUtils.putWithKeyValue("auto_mmkv_key", CacheKeys.getHomeAutoCacheKey(), json);
                refreshAutoUi(json);
            }

            @Override
            public void onError(String code, String error) {
                // On failure the grid keeps whatever the cache supplied.
                AppHelper.processNetworkError(code, error);
            }
        });
    }


}
