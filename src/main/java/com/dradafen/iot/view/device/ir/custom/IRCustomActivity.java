/*
 * Lets the user operate or build a custom infrared remote shown as a three-column grid of named
 * keys. In control mode the keys come from a cached virtual device, and tapping one sends the
 * key's stored code. In add mode the user names a key, addIR puts the device into learning, and
 * IRCustomHelpActivity waits for the code. The learned code arrives as an EventIR with what 80001,
 * which this screen turns into an IRButton kept both in mVirtualDevice's customize list and in the
 * adapter; the save menu then posts the whole device. haveUpdate tracks unsaved keys and makes
 * back ask for confirmation.
 */
package com.dradafen.iot.view.device.ir.custom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.SpacesItemDecoration2;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventIR;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.ui.dialog.AlertEditDialog;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.adpter.CustomGridLayoutManager;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.IRButton;
import com.dradafen.smart.manager.model.VirtualDevice;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IRCustomActivity extends BaseActionActivity {
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.tb_blink)
    ImageView tbBlink;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * The main device the remote drives: it is passed to controlIR and addIR, saved as the
     * remote's main device id, and used as the request code for the learning screen.
     */
    int modelId;


    /**
     * Start types read from getStartType(); only CONTROL and ADD set up a device and a key list,
     * while UPDATE leaves both null.
     */
    public static final int IR_CUSTOM_CONTROL = 0;
    public static final int IR_CUSTOM_ADD = 1;
    public static final int IR_CUSTOM_UPDATE = 2;

    int curType;
    /**
     * Id of the virtual device that control mode looks up in the SDK cache.
     */
    int vid;

    VirtualDevice mVirtualDevice;
    IRCustomAdapter mIRCustomAdapter;
    @BindView(R.id.tb_menu)
    TextView tbMenu;
    @BindView(R.id.tb_share)
    ImageView tbShare;
    /**
     * Set when a key is learned and cleared only when saving succeeds; while it is set, back asks
     * before leaving.
     */
    boolean haveUpdate;
    @Override
    protected void initVariables() {
        // Registering here lets the 80001 learning event reach onEventMainThread.
        registerEventBus();

        curType = getStartType();
        modelId = getControlType();
        vid = getStartType1();


        // Defaults to send mode; only the add case switches to edit, which is what makes delete
        // buttons show.
        int useMode = IRCustomAdapter.MODE_SEND;
        List<IRCustomAdapter.IRBean> irBeans = null;
        switch (curType) {
            case IR_CUSTOM_CONTROL:  //控制
                // Null when vid is not cached; the bean list then stays null and the empty view is
                // shown.
                mVirtualDevice = SYSdk.getCacheInstance().getVirtualForId(vid);
                if (mVirtualDevice != null) {
                    tbTitle.setText(mVirtualDevice.getDeviceName());
                    tbShare.setImageResource(R.mipmap.ic_more_menu_grey);
                    tbShare.setVisibility(View.VISIBLE);
                    tbMenu.setVisibility(View.GONE);
                    irBeans = new ArrayList<>();
                    // Each stored button becomes a bean whose mObject is its pulse string, which
                    // item clicks send as is.
                    for (IRButton irButton : mVirtualDevice.getCustomizeInfoList()) {
                        irBeans.add(new IRCustomAdapter.IRBean().toBean(irButton));
                    }
                }
                break;
            case IR_CUSTOM_ADD: //添加
                tbTitle.setText("自定义");
                tbMenu.setText("保存");

                // A fresh device with an empty button list, so learned keys can be appended and
                // the whole device posted on save.
                mVirtualDevice = new VirtualDevice();
                mVirtualDevice.setButtonList("");
                mVirtualDevice.setCustomizeInfoList(new ArrayList<IRButton>());

                // Starts with no beans at all; the add placeholder first appears when addCustom
                // runs for the first learned key.
                irBeans = new ArrayList<>();
                useMode = IRCustomAdapter.MODE_EDIT;
                llEmpty.setVisibility(View.VISIBLE);
                break;
            case IR_CUSTOM_UPDATE: //更新
                break;
        }

        mIRCustomAdapter = new IRCustomAdapter(irBeans);
        mIRCustomAdapter.setUseMode(useMode);

        // Three columns with 20 spacing, matching the 3-column grid manager below.
        SpacesItemDecoration2 itemDecoration = new SpacesItemDecoration2(3, 20, false);
        rv.setLayoutManager(new CustomGridLayoutManager(mContext, 3));
        rv.addItemDecoration(itemDecoration);

        rv.setAdapter(mIRCustomAdapter);

        showEmpty(irBeans);
    }

    private void showEmpty(List<?> keys) {
        // Null and empty both show the empty view; callers pass either the bean list or the
        // device's button list.
        llEmpty.setVisibility((keys != null && keys.size() > 0) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initListener() {
        tbMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remote is posted only from the name dialog's text callback, so saving always
                // goes through naming.
                showIRNameDialog();
            }
        });
        mIRCustomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                IRCustomAdapter.IRBean irBean = mIRCustomAdapter.getData().get(position);

                // A bean with no name is the add placeholder that addCustom keeps at the end.
                if (irBean.name == null) { //点击添加遥控按钮
                    showButtonNameDialog();
                } else {
                    if (irBean.mObject == null) {
                        ToastUtils.show("无效红外码");
                    } else {
                        // The stored pulse string is sent for modelId; the results are ignored and
                        // the indicator blinks right away, not on success.
                        DeviceHelper.getInstance()
                                .controlIR(modelId, (String) irBean.mObject, false, new ResultCallBack() {
                                    @Override
                                    public void onSuccess(Object o) {
                                    }

                                    @Override
                                    public void onError(String errorCode, String errorMsg) {
                                    }
                                });
                        AppHelper.blinkView(tbBlink);
                    }
                }
            }
        });
        mIRCustomAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only edit mode shows this button, and the adapter hides it on the placeholder.
                if (view.getId() == R.id.item_delete) {
                    // The learned keys are listed in the order of the remote's button list, the add
                    // placeholder (which shows no delete) last.
                    mVirtualDevice.getCustomizeInfoList().remove(position);
                    mIRCustomAdapter.remove(position);
                    // Emptiness is judged by the stored buttons, so deleting the last key shows
                    // the empty view even though the placeholder stays in the grid.
                    showEmpty(mVirtualDevice.getCustomizeInfoList());
                }
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ir_custom);
        ButterKnife.bind(this);
        initBlackStatusBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Name typed for the key being learned; it is read when the code event arrives, so a later key
     * dialog overwrites it.
     */
    String curButtonName;
    /**
     * Remote name from the save dialog, applied by saveIR.
     */
    String curIRName;

    /**
     * Fills the device's fixed fields and posts it through the IR plugin; success clears
     * haveUpdate so back no longer asks, and a failure leaves the flag set.
     */
    private void saveIR() {
        mVirtualDevice.setDeviceName(curIRName);
        mVirtualDevice.setDeviceType("0");
        mVirtualDevice.setMainDeviceId(modelId);
        mVirtualDevice.setHid(0);
        mVirtualDevice.setRoomId(0);
        mVirtualDevice.setType(4);

        SYSdk.getIRDevicePlugin().addIRRemoteControl(mVirtualDevice, new ResultCallBack<VirtualDevice>() {
            @Override
            public void onSuccess(VirtualDevice virtualDevice) {
                ToastUtils.show("保存成功");
                haveUpdate = false;
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                AppHelper.processNetworkError(errorCode, errorMsg);
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventIR eventIR) {
        // 80001 carries a learned code; the help screen handles the same event and closes itself.
        if (eventIR.getWhat() == 80001) {
            IRButton irButton = new IRButton();
            // Pairs the name from the last key dialog with the code string from the event.
            irButton.setButtonName(curButtonName);
            irButton.setPulse(eventIR.getCodeString());
            mVirtualDevice.getCustomizeInfoList().add(irButton);
            // addCustom replaces the placeholder with this key and appends a new placeholder at
            // the end.
            mIRCustomAdapter.addCustom(new IRCustomAdapter.IRBean().toBean(irButton));
            haveUpdate = true;
            showEmpty(mVirtualDevice.getCustomizeInfoList());
        }
    }


    @OnClick({R.id.bt_add, R.id.tb_back})
    public void onClick(View view) {
        // Repeated taps on the same view within the fast-click window are dropped.
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.bt_add:  //自定义 点击添加遥控按钮
                showButtonNameDialog();
                break;
            case R.id.tb_back:
                // Going through onBackPressed lets unsaved keys trigger the confirmation.
                onBackPressed();
                break;
        }
    }

    private void showIRNameDialog() {
        AlertEditDialog dialog = new AlertEditDialog(mContext, "遥控器名称", "");
        dialog.setEditListener(new AlertEditDialog.onEditListener() {
            @Override
            public void onText(String text) {
                curIRName = text;
                saveIR();
            }
        });
        dialog.setView(new EditText(mContext));
        dialog.show();
    }

    private void showButtonNameDialog() {
        AlertEditDialog dialog = new AlertEditDialog(mContext, "按键名称", "");
        dialog.setEditListener(new AlertEditDialog.onEditListener() {
            @Override
            public void onText(String text) {
                curButtonName = text;
                // Learning starts only after a name is given, so curButtonName is set before the
                // code event can arrive.
                sendIRAddCmd();
            }
        });
        dialog.setView(new EditText(mContext));
        dialog.show();
    }

    private void showBackDialog() {
        // The listener finishes the screen without saving the learned keys.
        AlertMsgDialog dialog = new AlertMsgDialog(mContext, "返回后已配对按键的红外码无法生效，\n 确认要返回操作吗？", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        dialog.show();
    }

    private void sendIRAddCmd() {
        // true puts modelId into learning; the help screen sends false on exit unless a code
        // arrived, and it only opens once this call succeeds.
        DeviceHelper.getInstance().addIR(modelId, true, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                Intent intent = new Intent(mContext, IRCustomHelpActivity.class);
                intent.putExtra("intentCode", modelId);
                // modelId doubles as the request code; onActivityResult does not check it.
                startActivityForResult(intent, modelId);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                AppHelper.processNetworkError(errorCode, errorMsg);
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Unsaved learned keys make back ask first; otherwise it leaves normally.
        if (haveUpdate) showBackDialog();
        else super.onBackPressed();
    }

    /**
     * Runs for every result code; only reading the extras depends on RESULT_OK. The learned key
     * reaches the list with its IR code event (onEventMainThread).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            int codeType = data.getIntExtra("IRCodeType", 0);
            String codeString = data.getStringExtra("IRCodeString");
        }

        // The null check covers update mode, where no device is set up.
        showEmpty(mVirtualDevice == null ? null : mVirtualDevice.getCustomizeInfoList());
    }
}
